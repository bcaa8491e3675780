/*
 * Serves as one interstitial ad callback shared by several screens; the index only picks the
 * analytics event name. Indexes 0 to 7 map to fixed names, and any other value logs
 * dialer_themes_interstitial. onComplete logs the event, and onAdShown sets
 * InterstitialAdHolder.isLoadRequested to true and then logs it. onAdDismissed clears the flag for
 * every index. The activity must be a MainActivity, because each log call casts it without a
 * check.
 */
package app.ui.listeners2;

import androidx.fragment.app.FragmentActivity;
import ads.AdEventCallback;
import ads.InterstitialAdHolder;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;

public final class InterstitialCallback implements AdEventCallback {
    public final FragmentActivity activity;
    /**
     * Example: 4 logs sms_announcer_interstitial, while 8 or -1 fall to the default and log
     * dialer_themes_interstitial.
     */
    public final int index;

    public InterstitialCallback(FragmentActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // Every branch casts act to MainActivity, so another activity type throws
        // ClassCastException on the first log.
        FragmentActivity act = activity;
        // No ad was shown: only the event is logged.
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
            default:
                ((MainActivity) act).logEvent("dialer_themes_interstitial");
        }
    }

    @Override
    public void onAdShown() {
        FragmentActivity act = activity;
        // Each case marks the interstitial as on screen before logging the same event as onComplete.
        switch (index) {
            case 0:
                // Each branch sets the flag before logging, so the flag is already set even if
                // logging throws.
                InterstitialAdHolder.isLoadRequested = true;
                ((MainActivity) act).logEvent("battery_announcer_interstitial");
                return;
            case 1:
                InterstitialAdHolder.isLoadRequested = true;
                ((MainActivity) act).logEvent("call_announcer_interstitial");
                return;
            case 2:
                InterstitialAdHolder.isLoadRequested = true;
                ((MainActivity) act).logEvent("dnd_announcer_interstitial");
                return;
            case 3:
                InterstitialAdHolder.isLoadRequested = true;
                ((MainActivity) act).logEvent("flash_alerts_interstitial");
                return;
            case 4:
                InterstitialAdHolder.isLoadRequested = true;
                ((MainActivity) act).logEvent("sms_announcer_interstitial");
                return;
            case 5:
                InterstitialAdHolder.isLoadRequested = true;
                ((MainActivity) act).logEvent("time_announcer_interstitial");
                return;
            case 6:
                InterstitialAdHolder.isLoadRequested = true;
                ((MainActivity) act).logEvent("wa_announcer_interstitial");
                return;
            case 7:
                InterstitialAdHolder.isLoadRequested = true;
                ((MainActivity) act).logEvent("customize_contacts_interstitial");
                return;
            default:
                // Unmatched indexes get the same flag handling as the listed ones.
                InterstitialAdHolder.isLoadRequested = true;
                ((MainActivity) act).logEvent("dialer_themes_interstitial");
        }
    }

    @Override
    public void onAdDismissed() {
        // All nine branches are identical, so the index has no effect on dismissal.
        switch (index) {
            case 0:
                InterstitialAdHolder.isLoadRequested = false;
                return;
            case 1:
                InterstitialAdHolder.isLoadRequested = false;
                return;
            case 2:
                InterstitialAdHolder.isLoadRequested = false;
                return;
            case 3:
                InterstitialAdHolder.isLoadRequested = false;
                return;
            case 4:
                InterstitialAdHolder.isLoadRequested = false;
                return;
            case 5:
                InterstitialAdHolder.isLoadRequested = false;
                return;
            case 6:
                InterstitialAdHolder.isLoadRequested = false;
                return;
            case 7:
                InterstitialAdHolder.isLoadRequested = false;
                return;
            default:
                InterstitialAdHolder.isLoadRequested = false;
        }
    }
}
