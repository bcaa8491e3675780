/*
 * Wraps the views of a call-theme preview screen found under a given root. bind() looks every
 * child up with findViewById and checks none of them. A layout that lacks one of the ids therefore
 * yields a binding with that field null rather than an exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * View binding of the call-theme preview layouts (fragment_theme_view, and the same ids in
 * fragment_custom_theme_view / fragment_theme_apply): a sample incoming call over the theme.
 */
public final class CustomThemeViewBinding {
    private final ConstraintLayout rootView;
    public final ImageFilterView iv1;
    public final ImageView ivBack;
    public final View ivConnectCall;
    public final View ivDisConnectCall;
    public final ConstraintLayout ivEdit;
    public final ImageView ivSelectedTheme;
    public final TextView tvBack;
    public final TextView tvName;
    public final TextView tvNumber;
    public final TextView tvSetAsDialer;
    public final View vToolbar;
    public final View viewOverLay;
    /**
     * A tag set through the constructor. bind() always sets it to 0, and nothing in this class
     * reads it.
     */
    public final int kind;

    /**
     * Stores each argument as given, nulls included.
     */
    public CustomThemeViewBinding(ConstraintLayout rootView, ImageFilterView iv1, ImageView ivBack, View ivConnectCall,
            View ivDisConnectCall, ConstraintLayout ivEdit, ImageView ivSelectedTheme, TextView tvBack, TextView tvName,
            TextView tvNumber, TextView tvSetAsDialer, View vToolbar, View viewOverLay, int kind) {
        this.rootView = rootView;
        this.iv1 = iv1;
        this.ivBack = ivBack;
        this.ivConnectCall = ivConnectCall;
        this.ivDisConnectCall = ivDisConnectCall;
        this.ivEdit = ivEdit;
        this.ivSelectedTheme = ivSelectedTheme;
        this.tvBack = tvBack;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
        this.tvSetAsDialer = tvSetAsDialer;
        this.vToolbar = vToolbar;
        this.viewOverLay = viewOverLay;
        this.kind = kind;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root cast throws ClassCastException if the root is not a ConstraintLayout. A child whose
     * class differs from its field type also throws ClassCastException, because the generic
     * findViewById result is cast as the argument list is evaluated.
     */
    public static CustomThemeViewBinding bind(View view) {
        return new CustomThemeViewBinding((ConstraintLayout) view, view.findViewById(R.id.iv1), view.findViewById(R.id.ivBack),
                view.findViewById(R.id.ivConnectCall), view.findViewById(R.id.ivDisConnectCall), view.findViewById(R.id.ivEdit),
                view.findViewById(R.id.ivSelectedTheme), view.findViewById(R.id.tvBack), view.findViewById(R.id.tvName),
                view.findViewById(R.id.tvNumber), view.findViewById(R.id.tvSetAsDialer), view.findViewById(R.id.vToolbar),
                view.findViewById(R.id.viewOverLay), 0);
    }
}
