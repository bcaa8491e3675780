/*
 * Handles the two buttons of a do-not-disturb dialog, with the mode set by which constructor is
 * used. Mode 0 always dismisses the dialog, logs "dnd_back" when hosted by MainActivity, and then
 * may pop the navigation back stack. Mode 1 acts only when the host is MainActivity; then it
 * dismisses the dialog and passes a DoNotDisturbToggleCallback built with mode 3 to
 * InterstitialAdManager.showOrLoadInterstitial.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.InterstitialAdManager;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.DoNotDisturbFragment;
import androidx.navigation.NavDestination;
import navigation.NavigationHelper;

public final class DoNotDisturbDialogClickListener implements View.OnClickListener {
    /**
     * The constructor overloads differ only in argument order: (dialog, fragment) gives mode 0 and
     * (fragment, dialog) gives mode 1.
     */
    public final int mode;
    public final DoNotDisturbFragment fragment;
    public final AlertDialog dialog;

    // mode 0
    public DoNotDisturbDialogClickListener(AlertDialog dialog, DoNotDisturbFragment fragment) {
        this.mode = 0;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    // mode 1
    public DoNotDisturbDialogClickListener(DoNotDisturbFragment fragment, AlertDialog dialog) {
        this.mode = 1;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                DoNotDisturbFragment fragment = this.fragment;
                AlertDialog dialog = this.dialog;
                int i = DoNotDisturbFragment.NO_FLAGS;
                dialog.dismiss();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("dnd_back");
                }
                // The back-stack check runs for any host; only the logging depends on the host
                // being MainActivity.
                NavDestination currentDestination = NavigationHelper.findNavController(fragment).getCurrentDestination();
                boolean z = false;
                // popBackStack() runs only when the current destination id is R.id.doNotDisturbFragment. A
                // null destination or any other id leaves navigation unchanged.
                if (currentDestination != null && currentDestination.getId() == R.id.doNotDisturbFragment) {
                    z = true;
                }
                if (z) {
                    NavigationHelper.findNavController(fragment).popBackStack();
                }
                return;
            default:
                DoNotDisturbFragment fragment1 = this.fragment;
                AlertDialog dialog1 = this.dialog;
                int i1 = DoNotDisturbFragment.NO_FLAGS;
                FragmentActivity activity1 = fragment1.getActivity();
                // When the host is missing or is another activity type, the dialog stays open and
                // no ad is requested.
                if (activity1 == null || !(activity1 instanceof MainActivity)) {
                    return;
                }
                dialog1.dismiss();
                InterstitialAdManager.showOrLoadInterstitial(activity1, new DoNotDisturbToggleCallback(fragment1, 3));
                return;
        }
    }
}
