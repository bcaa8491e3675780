package common;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * View binding of an announcer screen's native ad card (id native_container_old): the card itself
 * and the FrameLayout admob_native_container the ad view goes into.
 */
public final class NativeContainerBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView nativeContainerNew;
    @NonNull
    public final FrameLayout admobNativeContainer;

    private NativeContainerBinding(@NonNull MaterialCardView nativeContainerNew, @NonNull FrameLayout admobNativeContainer) {
        this.nativeContainerNew = nativeContainerNew;
        this.admobNativeContainer = admobNativeContainer;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return nativeContainerNew;
    }

    @NonNull
    public static NativeContainerBinding bind(@NonNull View rootView) {
        FrameLayout admobNativeContainer = ViewBindings.findChildViewById(rootView, R.id.admob_native_container);
        if (admobNativeContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.admob_native_container));
        }
        return new NativeContainerBinding((MaterialCardView) rootView, admobNativeContainer);
    }
}
