/*
 * Routes clicks from the buttons of an AlertDialog owned by CallAnnouncerFragment to one of six
 * static handlers, chosen by the action code fixed at construction. Every handler except
 * showAdAndContinue dismisses the dialog first. Then, if the fragment still has a host activity,
 * it opens a system settings screen, calls requestDefaultDialer, navigates up from the announcer
 * screen, or shows an interstitial ad. The handlers share no state beyond the dialog and fragment
 * passed in, so each listener instance performs one fixed action.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.InterstitialAdManager;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

public final class CallDialogClickListener implements android.view.View.OnClickListener {
    /**
     * Selects the handler in onClick: 0 notification settings, 1 app details settings, 2
     * requestDefaultDialer, 3 goBack, 4 ad then continue. Any other value, such as 5 or -1, opens
     * the default apps settings.
     */
    public final int action;
    public final AlertDialog dialog;
    public final CallAnnouncerFragment fragment;

    public CallDialogClickListener(AlertDialog alertDialog, CallAnnouncerFragment callAnnouncerFragment, int i) {
        this.action = i;
        this.dialog = alertDialog;
        this.fragment = callAnnouncerFragment;
    }

    /**
     * Launches the default apps settings through the fragment's roleRequestLauncher, so the result
     * comes back to that fragment. If launching throws, for instance when no activity handles the
     * action, it falls back to this app's details page. The fallback is skipped when the fragment
     * has no activity, and an exception thrown by the fallback is not caught.
     */
    public static final void openDefaultAppsSettings(AlertDialog alertDialog, CallAnnouncerFragment callAnnouncerFragment, View view) {
        // Dismissed before anything is launched, so the dialog closes on every path, including the
        // fallback and a detached fragment.
        alertDialog.dismiss();
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.MANAGE_DEFAULT_APPS_SETTINGS");
            callAnnouncerFragment.roleRequestLauncher.launch(intent);
        } catch (Exception e) {
            // Fall back to the app's details screen
            Context context = callAnnouncerFragment.getActivity();
            if (context != null) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                // FLAG_ACTIVITY_NEW_TASK
                intent.setFlags(268435456);
                callAnnouncerFragment.startActivity(intent);
            }
        }
    }

    /**
     * Opens this app's notification settings only when the host is MainActivity; otherwise the
     * click just closes the dialog.
     */
    public static final void openNotificationSettings(AlertDialog dialog, CallAnnouncerFragment callAnnouncerFragment, View view) {
        dialog.dismiss();
        FragmentActivity activity = callAnnouncerFragment.getActivity();
        if (activity != null && activity instanceof MainActivity) {
            Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            Context context = callAnnouncerFragment.getActivity();
            // The APP_PACKAGE extra tells the settings screen which app's notification page to
            // show; here it is this app's own package name.
            Intent settingsIntent = intent.putExtra("android.provider.extra.APP_PACKAGE",
                    context != null ? context.getPackageName() : null);
            callAnnouncerFragment.startActivity(settingsIntent);
        }
    }

    /**
     * Opens this app's details page in system settings; with no host activity, the click only
     * closes the dialog.
     */
    public static final void openAppDetailsSettings(AlertDialog dialog, CallAnnouncerFragment callAnnouncerFragment
            , View view) {
        dialog.dismiss();
        Context context = callAnnouncerFragment.getActivity();
        // Needed because the package name comes from the host context, which is null once the
        // fragment is detached.
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            // FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(268435456);
            callAnnouncerFragment.startActivity(intent);
        }
    }

    /**
     * Closes the dialog and hands the host activity to requestDefaultDialer; nothing is requested
     * while the fragment is detached.
     */
    public static final void askPermissionsAgain(CallAnnouncerFragment callAnnouncerFragment, AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        FragmentActivity activity = callAnnouncerFragment.getActivity();
        if (activity != null) {
            callAnnouncerFragment.requestDefaultDialer(activity);
        }
    }

    /**
     * The analytics event is logged only for a MainActivity host, but the navigation check below
     * runs regardless of the host type.
     */
    public static final void goBack(CallAnnouncerFragment callAnnouncerFragment, AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        FragmentActivity activity = callAnnouncerFragment.getActivity();
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).logEvent("call_announcer_back");
        }
        // navigateUp() is called only when this value's id equals R.id.callAnnouncerFragment, so a repeated
        // tap after leaving this screen does nothing.
        NavDestination destination = NavHostFragment.findNavController(callAnnouncerFragment).getCurrentDestination();
        if (destination != null && destination.getId() == R.id.callAnnouncerFragment) {
            NavHostFragment.findNavController(callAnnouncerFragment).navigateUp();
        }
    }

    /**
     * Unlike the other handlers, dismissal happens inside the MainActivity check, so with any
     * other host, or none, the dialog stays open and no ad is shown.
     */
    public static final void showAdAndContinue(CallAnnouncerFragment callAnnouncerFragment, AlertDialog alertDialog, View view) {
        FragmentActivity activity = callAnnouncerFragment.getActivity();
        if (activity != null && activity instanceof MainActivity) {
            alertDialog.dismiss();
            // The callback object is built with the fragment and the selector 2, and
            // InterstitialAdManager receives the host activity to show the ad on.
            InterstitialAdManager.showAndLoadInterstitial(activity, new CallAnnouncerResultLambda(callAnnouncerFragment, 2));
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                openNotificationSettings(this.dialog, this.fragment, view);
                return;
            case 1:
                openAppDetailsSettings(this.dialog, this.fragment, view);
                return;
            case 2:
                askPermissionsAgain(this.fragment, this.dialog, view);
                return;
            case 3:
                goBack(this.fragment, this.dialog, view);
                return;
            case 4:
                showAdAndContinue(this.fragment, this.dialog, view);
                return;
            default:
                openDefaultAppsSettings(this.dialog, this.fragment, view);
                return;
        }
    }

    /**
     * Shortcut for the ad button: action is fixed at 4, so onClick always runs showAdAndContinue.
     */
    public CallDialogClickListener(CallAnnouncerFragment callAnnouncerFragment, AlertDialog alertDialog) {
        this.action = 4;
        this.fragment = callAnnouncerFragment;
        this.dialog = alertDialog;
    }
}
