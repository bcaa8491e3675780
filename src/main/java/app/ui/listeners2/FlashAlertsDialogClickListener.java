/*
 * Handles clicks on two buttons of a flash-alerts dialog, chosen by `kind`, which is set by which
 * constructor is used. Kind 0 (dialog first) dismisses the dialog, logs a back event and navigates
 * up, but only while the flash-alerts screen is the current destination. Kind 1 (fragment first)
 * dismisses the dialog and shows an interstitial ad, passing a result lambda with selector 2, but
 * only when the host activity is a MainActivity.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.InterstitialAdManager;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.FlashAlertsFragment;

import kotlin.jvm.internal.Intrinsics;
import navigation.NavigationHelper;
import androidx.navigation.NavDestination;

/**
 * One listener class serves both dialog buttons; `kind` is fixed at construction and never changes
 * afterward.
 */
public final class FlashAlertsDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;
    public final FlashAlertsFragment fragment;

    public FlashAlertsDialogClickListener(FlashAlertsFragment flashAlertsFragment, AlertDialog alertDialog) {
        this.kind = 1;
        this.fragment = flashAlertsFragment;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int defaultFlag = FlashAlertsFragment.DEFAULT_FLAG;
                FlashAlertsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                this.dialog.dismiss();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("flash_alert_back");
                }
                // `notEqual` is true only when the current destination is the flash-alerts screen,
                // so navigating up cannot pop some other screen if navigation has already moved
                // on.
                NavDestination currentDestination = NavigationHelper.findNavController(fragment).getCurrentDestination();
                boolean notEqual = currentDestination != null && currentDestination.getId() == R.id.flashAlertsFragment;
                if (notEqual) {
                    NavigationHelper.findNavController(fragment).navigateUp();
                }
                return;
            default:
                int defaultFlag2 = FlashAlertsFragment.DEFAULT_FLAG;
                FlashAlertsFragment alertsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(alertsFragment, "this$0");
                FragmentActivity hostActivity = alertsFragment.getActivity();
                // When there is no host or it is not a MainActivity, the dialog stays open and no
                // ad is requested.
                if (hostActivity != null && (hostActivity instanceof MainActivity)) {
                    this.dialog.dismiss();
                    InterstitialAdManager.showAndLoadInterstitial(hostActivity, new FlashAlertsResultLambda(alertsFragment, 2));
                }
                return;
        }
    }

    /**
     * Dialog-first constructor that fixes `kind` at 0, the back-button behavior.
     */
    public FlashAlertsDialogClickListener(AlertDialog alertDialog, FlashAlertsFragment flashAlertsFragment) {
        this.kind = 0;
        this.dialog = alertDialog;
        this.fragment = flashAlertsFragment;
    }
}
