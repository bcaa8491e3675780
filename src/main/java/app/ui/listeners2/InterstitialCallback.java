package app.ui.listeners2;

import androidx.fragment.app.FragmentActivity;
import ads.AdEventCallback;
import adstate.AdManager;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;

/**
 * Ad callback shared by several screens. The index picks the analytics event: 0 battery, 1 call, 2
 * dnd, 3 flash alerts, 4 sms, 5 time, 6 wa, 7 customize contacts, and any other value dialer
 * themes. The activity is cast without a check, so it must be a MainActivity.
 */
public final class InterstitialCallback implements AdEventCallback {
    public final FragmentActivity activity;
    public final int index;

    public InterstitialCallback(FragmentActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onPrimaryAction() {
        FragmentActivity act = activity;
        // The primary action only logs; it does not notify AdManager.
        switch (index) {
            case 0:
                ((MainActivity) act).logEvent("battery_announcer_interstitial");
                return;
            case 1:
                ((MainActivity) act).logEvent("call_announcer_interstitial");
                return;
            case 2:
                ((MainActivity) act).logEvent("dnd_announcer_interstitial");
                return;
            case 3:
                ((MainActivity) act).logEvent("flash_alerts_interstitial");
                return;
            case 4:
                ((MainActivity) act).logEvent("sms_announcer_interstitial");
                return;
            case 5:
                ((MainActivity) act).logEvent("time_announcer_interstitial");
                return;
            case 6:
                ((MainActivity) act).logEvent("wa_announcer_interstitial");
                return;
            case 7:
                ((MainActivity) act).logEvent("customize_contacts_interstitial");
                return;
            // Any index outside 0 to 7, including a negative one, logs the dialer themes event.
            default:
                ((MainActivity) act).logEvent("dialer_themes_interstitial");
        }
    }

    @Override
    public void onSecondaryAction() {
        FragmentActivity act = activity;
        // Each case notifies AdManager before logging the same event as the primary action.
        switch (index) {
            case 0:
                AdManager.handleSecondaryAction();
                ((MainActivity) act).logEvent("battery_announcer_interstitial");
                return;
            case 1:
                AdManager.handleSecondaryAction();
                ((MainActivity) act).logEvent("call_announcer_interstitial");
                return;
            case 2:
                AdManager.handleSecondaryAction();
                ((MainActivity) act).logEvent("dnd_announcer_interstitial");
                return;
            case 3:
                AdManager.handleSecondaryAction();
                ((MainActivity) act).logEvent("flash_alerts_interstitial");
                return;
            case 4:
                AdManager.handleSecondaryAction();
                ((MainActivity) act).logEvent("sms_announcer_interstitial");
                return;
            case 5:
                AdManager.handleSecondaryAction();
                ((MainActivity) act).logEvent("time_announcer_interstitial");
                return;
            case 6:
                AdManager.handleSecondaryAction();
                ((MainActivity) act).logEvent("wa_announcer_interstitial");
                return;
            case 7:
                AdManager.handleSecondaryAction();
                ((MainActivity) act).logEvent("customize_contacts_interstitial");
                return;
            default:
                AdManager.handleSecondaryAction();
                ((MainActivity) act).logEvent("dialer_themes_interstitial");
        }
    }

    @Override
    public void onDismissAction() {
        // Every index takes the same dismiss path.
        switch (index) {
            case 0:
                AdManager.handleDismissAction();
                return;
            case 1:
                AdManager.handleDismissAction();
                return;
            case 2:
                AdManager.handleDismissAction();
                return;
            case 3:
                AdManager.handleDismissAction();
                return;
            case 4:
                AdManager.handleDismissAction();
                return;
            case 5:
                AdManager.handleDismissAction();
                return;
            case 6:
                AdManager.handleDismissAction();
                return;
            case 7:
                AdManager.handleDismissAction();
                return;
            default:
                AdManager.handleDismissAction();
        }
    }
}
