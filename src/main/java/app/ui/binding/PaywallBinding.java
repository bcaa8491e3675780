/*
 * Binds the paywall layout. inflate inflates it without attaching, optionally adds it to parent,
 * then calls bind. bind finds every required child by id, throws if one is absent, and casts each
 * view to the type of its constructor parameter. The id array and the constructor's argument list
 * must stay in the same order, because views are matched by index alone.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import sytanex.callernameannouncer.announcer.speaker.R;

/** View binding of R.layout.fragment_premium_dialog (the paywall). */
public final class PaywallBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageFilterView ivClose;
    public final ConstraintLayout ivContinue;
    public final MaterialCardView ivLifetime;
    public final ConstraintLayout ivLifetimeInternal;
    public final MaterialCardView ivMonthly;
    public final ConstraintLayout ivMonthlyInternal;
    public final MaterialCardView ivYearly;
    public final ConstraintLayout ivYearlyInternal;
    public final TextView tvContinueWithAds;
    public final TextView tvDescription;
    public final TextView tvLifeTime;
    public final TextView tvLifeTimePrice;
    public final TextView tvMontly;
    public final TextView tvMontlyPrice;
    public final View tvView;
    public final TextView tvYearly;
    public final TextView tvYearlyPrice;

    public PaywallBinding(ConstraintLayout rootView, ImageFilterView ivClose, ConstraintLayout ivContinue,
            MaterialCardView ivLifetime, ConstraintLayout ivLifetimeInternal, MaterialCardView ivMonthly,
            ConstraintLayout ivMonthlyInternal, MaterialCardView ivYearly, ConstraintLayout ivYearlyInternal,
            TextView tvContinueWithAds, TextView tvDescription, TextView tvLifeTime, TextView tvLifeTimePrice,
            TextView tvMontly, TextView tvMontlyPrice, View tvView, TextView tvYearly, TextView tvYearlyPrice) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivContinue = ivContinue;
        this.ivLifetime = ivLifetime;
        this.ivLifetimeInternal = ivLifetimeInternal;
        this.ivMonthly = ivMonthly;
        this.ivMonthlyInternal = ivMonthlyInternal;
        this.ivYearly = ivYearly;
        this.ivYearlyInternal = ivYearlyInternal;
        this.tvContinueWithAds = tvContinueWithAds;
        this.tvDescription = tvDescription;
        this.tvLifeTime = tvLifeTime;
        this.tvLifeTimePrice = tvLifeTimePrice;
        this.tvMontly = tvMontly;
        this.tvMontlyPrice = tvMontlyPrice;
        this.tvView = tvView;
        this.tvYearly = tvYearly;
        this.tvYearlyPrice = tvYearlyPrice;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null, since addView is called on it directly.
     */
    public static PaywallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_premium_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PaywallBinding bind(View root) {
        // Index i in this array becomes v[i] in the constructor call below; for example,
        // R.id.tvView is index 14 and is passed as v[14].
        int[] ids = {R.id.ivClose, R.id.ivContinue, R.id.ivLifetime, R.id.ivLifetimeInternal, R.id.ivMonthly,
                R.id.ivMonthlyInternal, R.id.ivYearly, R.id.ivYearlyInternal, R.id.tvContinueWithAds,
                R.id.tvDescription, R.id.tvLifeTime, R.id.tvLifeTimePrice, R.id.tvMontly, R.id.tvMontlyPrice,
                R.id.tvView, R.id.tvYearly, R.id.tvYearlyPrice};
        View[] v = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the children of root, so an id set only on root itself is
            // not found.
            v[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (v[i] == null) {
                // Stops at the first absent id and names it by its resource name.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // A view whose class differs from its field's makes the cast throw ClassCastException.
        // v[14] is passed uncast because tvView is declared as a plain View, and root must itself
        // be a ConstraintLayout.
        return new PaywallBinding((ConstraintLayout) root, (ImageFilterView) v[0], (ConstraintLayout) v[1],
                (MaterialCardView) v[2], (ConstraintLayout) v[3], (MaterialCardView) v[4], (ConstraintLayout) v[5],
                (MaterialCardView) v[6], (ConstraintLayout) v[7], (TextView) v[8], (TextView) v[9], (TextView) v[10],
                (TextView) v[11], (TextView) v[12], (TextView) v[13], v[14], (TextView) v[15], (TextView) v[16]);
    }
}
