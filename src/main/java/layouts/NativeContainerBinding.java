/*
 * Binds the native ad card from an existing view: bind checks three required children in turn and
 * builds the binding only when all are present, otherwise it throws naming the first one missing.
 * cardRoot and nativeAdCard both refer to the root card.
 */
package layouts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import sytanex.callernameannouncer.announcer.speaker.R;

/** View binding of the native ad card (native_container_old) a screen includes. */
public final class NativeContainerBinding implements ViewBinding {
    public final MaterialCardView cardRoot;
    public final MaterialCardView nativeAdCard;
    public final FrameLayout googleProgressLayout;
    public final TextView loadingAd;
    public final ConstraintLayout nativeContainer;

    private NativeContainerBinding(MaterialCardView cardRoot, FrameLayout googleProgressLayout, TextView loadingAd,
                                   ConstraintLayout nativeContainer) {
        this.cardRoot = cardRoot;
        this.nativeAdCard = cardRoot;
        this.googleProgressLayout = googleProgressLayout;
        this.loadingAd = loadingAd;
        this.nativeContainer = nativeContainer;
    }

    @Override
    public View getRoot() {
        return cardRoot;
    }

    public static NativeContainerBinding bind(View rootView) {
        // id is updated before each lookup, so the exception names the first absent view; for
        // example, with admob_native_container found but loading_ad missing, the message names
        // loading_ad and native_container is never looked up.
        int id = R.id.admob_native_container;
        FrameLayout admobNativeContainer = ViewBindings.findChildViewById(rootView, id);
        if (admobNativeContainer != null) {
            id = R.id.loading_ad;
            TextView loadingAd = ViewBindings.findChildViewById(rootView, id);
            if (loadingAd != null) {
                id = R.id.native_container;
                ConstraintLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
                if (nativeContainer != null) {
                    // The root itself must be a MaterialCardView, or this cast throws
                    // ClassCastException after all three children were found.
                    return new NativeContainerBinding((MaterialCardView) rootView, admobNativeContainer, loadingAd, nativeContainer);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
