/*
 * Holds the views of the onboarding language layout as public final fields for the ViewBinding
 * contract. The constructor only stores the arguments it gets, with no lookup and no checks, so
 * the caller must find each view and pass them in parameter order. getRoot returns the stored
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** View binding of layout/fragment_language_ob. */
public final class FragmentLanguageObBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout admobNativeContainer;
    public final ImageFilterView ivNextArrow;
    public final View lineLayout;
    public final MaterialCardView nativeContainerNew;
    public final RadioButton rbSelected;
    public final RadioGroup rgLanguageGroup;

    /**
     * Arguments are stored as given, so a null passed here stays null in the matching field, and
     * parameters of the same type can be swapped without a compile error.
     */
    public FragmentLanguageObBinding(ConstraintLayout rootView, FrameLayout admobNativeContainer,
                                     ImageFilterView ivNextArrow, View lineLayout,
                                     MaterialCardView nativeContainerNew, RadioButton rbSelected,
                                     RadioGroup rgLanguageGroup) {
        this.rootView = rootView;
        this.admobNativeContainer = admobNativeContainer;
        this.ivNextArrow = ivNextArrow;
        this.lineLayout = lineLayout;
        this.nativeContainerNew = nativeContainerNew;
        this.rbSelected = rbSelected;
        this.rgLanguageGroup = rgLanguageGroup;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
