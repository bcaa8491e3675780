/*
 * Click handler for the SMS-announcer screen. Mode 0 handles the main toggle, and modes 1 and
 * other restore the two text fields to their stored preference values. With a network, the toggle
 * click is handed to an interstitial-ad call whose callback depends on ZoneUtils.isRussiaZone().
 * Without a network, it checks notification-listener access and either unchecks the toggle or
 * applies its state to the announcer and the smsAnnouncer preference.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment;

import ads.InterstitialAdHolder;
import ads.InterstitialAdManager;
import ads.ZoneUtils;
import androidx.fragment.app.FragmentActivity;
import ui.callbacks.DispatchLambda;
import androidx.core.app.NotificationManagerCompat;

import java.util.Set;

public final class SmsAnnouncerClickListener implements View.OnClickListener {
    /**
     * 0 is the toggle, 1 resets overlayTwo ("smsBefore"), and every other value resets overlayOne
     * ("smsAfter").
     */
    public final int mode;
    public final SmsAnnouncerFragment fragment;

    public SmsAnnouncerClickListener(SmsAnnouncerFragment smsAnnouncerFragment, int mode) {
        this.mode = mode;
        this.fragment = smsAnnouncerFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity;
        switch (this.mode) {
            case 0:
                // With no attached activity, the click does nothing.
                activity = this.fragment.getActivity();
                if (activity != null) {
                    if (InterstitialAdManager.isNetworkAvailable(activity)) {
                        // On the network path, this method itself does not touch toggleOne or the
                        // smsAnnouncer preference; the callback passed to the ad call receives the
                        // activity and fragment.
                        if (!ZoneUtils.isRussiaZone()) {
                            InterstitialAdManager.showAndLoadInterstitial(activity, new DispatchLambda(activity, 12, this.fragment));
                        } else {
                            InterstitialAdHolder.showAdIfAllowed(activity, true, new CameraCallback(activity, this.fragment, 1));
                        }
                    } else {
                        // Access counts as granted only when this app's package name is in the
                        // enabled notification-listener set.
                        Set<String> enabledPackages = NotificationManagerCompat.getEnabledListenerPackages(activity);
                        if (!enabledPackages.contains(activity.getPackageName())) {
                            this.fragment.showNotificationPermissionDialog();
                            // Without access, the toggle is forced back to unchecked so it does
                            // not show an announcer that cannot run.
                            this.fragment.getBinding().toggleOne.setChecked(false);
                        } else if (this.fragment.getBinding().toggleOne.isChecked()) {
                            this.fragment.turnOnAnnouncer();
                            this.fragment.getPreferences().setSmsAnnouncer(true);
                        } else {
                            this.fragment.turnOffAnnouncer();
                            this.fragment.getPreferences().setSmsAnnouncer(false);
                        }
                    }
                }
                break;
            case 1:
                // Both reset modes call setAnnouncerEnabled(true) and applySaveButtonState(true)
                // before the field changes, regardless of the stored text.
                this.fragment.setAnnouncerEnabled(true);
                SmsAnnouncerFragment smsAnnouncerFragment = this.fragment;
                smsAnnouncerFragment.applySaveButtonState(true);

                // Clearing and then setting leaves exactly the stored text. With nothing stored,
                // the default "You have a new message from" appears.
                Editable text = ((EditText) smsAnnouncerFragment.getBinding().overlayTwo).getText();
                if (text != null) {
                    text.clear();
                }
                ((EditText) this.fragment.getBinding().overlayTwo).setText(String.valueOf(this.fragment.getPreferences().sharedPreferences.getString("smsBefore", "You have a new message from")));
                activity = this.fragment.getActivity();
                // The event names are the same ones the call-text reset uses, and they are logged
                // only when the host is MainActivity.
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("call_clear_txt_before");
                    break;
                }
                break;
            default:
                this.fragment.setAnnouncerEnabled(true);
                SmsAnnouncerFragment smsAnnouncerFragment2 = this.fragment;
                smsAnnouncerFragment2.applySaveButtonState(true);

                // Same sequence for overlayOne, with the fallback "and the message is".
                Editable text2 = ((EditText) smsAnnouncerFragment2.getBinding().overlayOne).getText();
                if (text2 != null) {
                    text2.clear();
                }
                ((EditText) this.fragment.getBinding().overlayOne).setText(String.valueOf(this.fragment.getPreferences().sharedPreferences.getString("smsAfter", "and the message is")));
                activity = this.fragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("call_clear_txt_after");
                    break;
                }
                break;
        }

    }
}
