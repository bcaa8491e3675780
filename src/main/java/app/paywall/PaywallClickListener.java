/*
 * Routes clicks on the premium dialog to one of five behaviours chosen by clickId, with each
 * listener bound to a PremiumDialogFragment. The cross button hides the dialog through
 * MainActivity. clickId 1 defers to the fragment's updatePlanUi. The monthly and yearly branches
 * write selectedPlan and restyle the three plan cards, and any other id starts the
 * continue-with-ads flow. That flow either shows an interstitial with a PaywallAction(0) callback,
 * which hides the dialog when the ad ends, or hands the activity to InterstitialAdManager with a
 * BooleanCallbackAdapter. Every branch except clickId 1 logs an event, and the event name gains an
 * "fo_" prefix when the stored open time is 0.
 */
package app.paywall;

import android.view.View;

import ads.InterstitialAdHolder;
import ads.InterstitialAdManager;
import ads.ZoneUtils;

import app.callbacks.BooleanCallbackAdapter;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;

import androidx.core.content.ContextCompat;

// Click handler shared by the premium screen's buttons
public final class PaywallClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 to 3, for example 4 or -1, is handled as the continue-with-ads
     * button.
     */
    public final int clickId;
    public final PremiumDialogFragment fragment;

    public PaywallClickListener(PremiumDialogFragment fragment, int clickId) {
        this.clickId = clickId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int id = clickId;
        PremiumDialogFragment f = fragment;
        switch (id) {
            case 0: // cross button
                // The dialog is hidden before the event is logged. Both steps need an attached
                // MainActivity host, and a detached fragment does neither.
                if (f.getActivity() != null && f.getActivity() instanceof MainActivity) {
                ((MainActivity) f.getActivity()).hidePremiumDialog();
            }
                if (f.getActivity() != null && f.getActivity() instanceof MainActivity) {
                if (f.getPreferences().getOpenTime() == 0) {
                    ((MainActivity) f.getActivity()).logEvent("fo_pre_cross_btn");
                } else {
                    ((MainActivity) f.getActivity()).logEvent("pre_cross_btn");
                }
            }
                break;
            case 1:
                // Does not change selectedPlan, so what this button shows depends entirely on
                // updatePlanUi.
                f.updatePlanUi();
                break;
            case 2: // monthly plan
                // The plan is recorded before the activity check, so the choice sticks even when a
                // detached fragment skips all logging and styling.
                f.selectedPlan = "Monthly";
            if (f.getActivity() != null) {
                // Only logging needs a MainActivity host. The restyling below only needs a
                // non-null activity to act as the Context.
                if (f.getActivity() instanceof MainActivity) {
                    if (f.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) f.getActivity()).logEvent("fo_pre_monthly");
                    } else {
                        ((MainActivity) f.getActivity()).logEvent("pre_monthly");
                    }
                }
                // The monthly and yearly branches mirror each other. Of those two, the chosen plan
                // gets a transparent stroke, a white label and button_bg. Lifetime keeps a
                // black stroke, a black label and the enabled background in both. Edit both
                // branches together so the three cards stay consistent.
                f.getBinding().ivYearly.setStrokeColor(ContextCompat.getColor(f.getActivity(), R.color.black));
                f.getBinding().ivMonthly.setStrokeColor(ContextCompat.getColor(f.getActivity(), R.color.transparentColor));
                f.getBinding().ivLifetime.setStrokeColor(ContextCompat.getColor(f.getActivity(), R.color.black));
                f.getBinding().tvYearly.setTextColor(ContextCompat.getColor(f.getActivity(), R.color.black));
                f.getBinding().tvMontly.setTextColor(ContextCompat.getColor(f.getActivity(), R.color.white));
                f.getBinding().tvLifeTime.setTextColor(ContextCompat.getColor(f.getActivity(), R.color.black));
                f.getBinding().ivYearlyInternal.setBackground(ContextCompat.getDrawable(f.getActivity(), R.drawable.enabled_button_background));
                f.getBinding().ivMonthlyInternal.setBackground(ContextCompat.getDrawable(f.getActivity(), R.drawable.button_bg));
                f.getBinding().ivLifetimeInternal.setBackground(ContextCompat.getDrawable(f.getActivity(), R.drawable.enabled_button_background));
                // The monthly and yearly branches set the same auto-renew description string.
                f.getBinding().tvDescription.setText(f.getString(R.string.payment_will_be_charged_from_your_google_play_account_subscription_automatically_renews_unless_it_is_cancelled_at_least_24_hours_before_the_end_of_current_period_your_account_will_be_charged_for_renewal_within_24_hours_prior_to_the_end_of_the_current_period_you_can_manage_and_cancel_your_subscription_at_any_time_from_the_google_play_store));
            }
                break;
            case 3: // yearly plan
                // Same order as monthly: the plan is recorded first, and logging and restyling
                // then run only with an attached activity.
                f.selectedPlan = "Yearly";
            if (f.getActivity() != null) {
                if (f.getActivity() instanceof MainActivity) {
                    if (f.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) f.getActivity()).logEvent("fo_pre_yearly");
                    } else {
                        ((MainActivity) f.getActivity()).logEvent("pre_yearly");
                    }
                }
                f.getBinding().ivYearly.setStrokeColor(ContextCompat.getColor(f.getActivity(), R.color.transparentColor));
                f.getBinding().ivMonthly.setStrokeColor(ContextCompat.getColor(f.getActivity(), R.color.black));
                f.getBinding().ivLifetime.setStrokeColor(ContextCompat.getColor(f.getActivity(), R.color.black));
                f.getBinding().tvYearly.setTextColor(ContextCompat.getColor(f.getActivity(), R.color.white));
                f.getBinding().tvMontly.setTextColor(ContextCompat.getColor(f.getActivity(), R.color.black));
                f.getBinding().tvLifeTime.setTextColor(ContextCompat.getColor(f.getActivity(), R.color.black));
                f.getBinding().ivYearlyInternal.setBackground(ContextCompat.getDrawable(f.getActivity(), R.drawable.button_bg));
                f.getBinding().ivMonthlyInternal.setBackground(ContextCompat.getDrawable(f.getActivity(), R.drawable.enabled_button_background));
                f.getBinding().ivLifetimeInternal.setBackground(ContextCompat.getDrawable(f.getActivity(), R.drawable.enabled_button_background));
                f.getBinding().tvDescription.setText(f.getString(R.string.payment_will_be_charged_from_your_google_play_account_subscription_automatically_renews_unless_it_is_cancelled_at_least_24_hours_before_the_end_of_current_period_your_account_will_be_charged_for_renewal_within_24_hours_prior_to_the_end_of_the_current_period_you_can_manage_and_cancel_your_subscription_at_any_time_from_the_google_play_store));
            }
                break;
            default: // continue with ads button
                if (f.getActivity() != null && f.getActivity() instanceof MainActivity) {
                if (f.getPreferences().getOpenTime() == 0) {
                    ((MainActivity) f.getActivity()).logEvent("fo_pre_conti_ad_btn");
                } else {
                    ((MainActivity) f.getActivity()).logEvent("pre_conti_ad_btn");
                }
            }
            // Unlike the logging above, the ad is requested for any attached activity, not only
            // MainActivity.
            if (f.getActivity() != null) {
                if (ZoneUtils.isRussiaZone()) {
                    // Passes true and a PaywallAction with id 0. Its case 0 then hides the dialog
                    // whether the ad is dismissed or skipped, and logs only on dismissal.
                    InterstitialAdHolder.showAdIfAllowed(f.getActivity(), true, new PaywallAction(0, f));
                } else {
                    InterstitialAdManager.showAndLoadInterstitial(f.getActivity(), new BooleanCallbackAdapter(7, f));
                }
            }
                break;
        }
    }
}
