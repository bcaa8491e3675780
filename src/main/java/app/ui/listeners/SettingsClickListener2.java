package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.m0_2;
import androidx.fragment.app.FragmentActivity;
import app.util.LogHelper;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SettingsFragmentNew;
import gc.n_2;

/**
 * Handles the settings screen entries; navigation only happens while the settings screen is current.
 */
public final class SettingsClickListener2 implements View.OnClickListener {
    /**
     * actionIndex: 0 announcer settings, 1 flash alerts, 2 dial pad settings, 3 do not disturb, 4
     * dialer themes, 5 languages, 6 feedback, 7 privacy policy page. Any other value dismisses the
     * rate-us dialog.
     */
    public final int actionIndex;
    public final SettingsFragmentNew settingsFragment;

    public SettingsClickListener2(SettingsFragmentNew settingsFragmentNew, int i10) {
        this.actionIndex = i10;
        this.settingsFragment = settingsFragmentNew;
    }

    /**
     * Cases 0 to 7 log their event whether or not navigation or the page launch took place. The
     * default case logs nothing.
     */
    @Override
    public final void onClick(View view) {
        switch (this.actionIndex) {
            case 0:
                SettingsFragmentNew this_ = this.settingsFragment;
                int i10 = SettingsFragmentNew.defaultIndex;
                n_2.y(this_, "this$0");
                // Navigate only while settingsFragmentNew is the current destination. The action
                // ids start from that screen, so a second tap that arrives after the first has
                // already navigated away is ignored. A null current destination also skips
                // navigation.
                g2.z_2 navDestinationE = r8.a0_2.v(this_).e();
                if (navDestinationE != null && navDestinationE.i == R.id.settingsFragmentNew) {
                    r8.a0_2.v(this_).i(R.id.action_settingsFragmentNew_to_announcerSettingsFragment, null);
                }
                FragmentActivity activity = this_.x();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("settings_announcer_settings_clk");
                    return;
                }
                return;
            case 1:
                SettingsFragmentNew this_2 = this.settingsFragment;
                int i11 = SettingsFragmentNew.defaultIndex;
                n_2.y(this_2, "this$0");
                g2.z_2 navDestinationE2 = r8.a0_2.v(this_2).e();
                if (navDestinationE2 != null && navDestinationE2.i == R.id.settingsFragmentNew) {
                    r8.a0_2.v(this_2).i(R.id.action_settingsFragmentNew_to_flashAlertsFragment, null);
                }
                FragmentActivity activity2 = this_2.x();
                if (activity2 != null && (activity2 instanceof MainActivity)) {
                    ((MainActivity) activity2).logEvent("settings_flash_alerts_clk");
                    return;
                }
                return;
            case 2:
                SettingsFragmentNew this_3 = this.settingsFragment;
                int i12 = SettingsFragmentNew.defaultIndex;
                n_2.y(this_3, "this$0");
                g2.z_2 navDestinationE3 = r8.a0_2.v(this_3).e();
                if (navDestinationE3 != null && navDestinationE3.i == R.id.settingsFragmentNew) {
                    r8.a0_2.v(this_3).i(R.id.action_settingsFragmentNew_to_dialPadSettings, null);
                }
                FragmentActivity activity3 = this_3.x();
                if (activity3 != null && (activity3 instanceof MainActivity)) {
                    ((MainActivity) activity3).logEvent("settings_dial_pad_settings_clk");
                    return;
                }
                return;
            case 3:
                SettingsFragmentNew this_4 = this.settingsFragment;
                int i13 = SettingsFragmentNew.defaultIndex;
                n_2.y(this_4, "this$0");
                g2.z_2 navDestinationE4 = r8.a0_2.v(this_4).e();
                if (navDestinationE4 != null && navDestinationE4.i == R.id.settingsFragmentNew) {
                    r8.a0_2.v(this_4).i(R.id.action_settingsFragmentNew_to_doNotDisturbFragment, null);
                }
                FragmentActivity activity4 = this_4.x();
                if (activity4 != null && (activity4 instanceof MainActivity)) {
                    ((MainActivity) activity4).logEvent("settings_dnd_clk");
                    return;
                }
                return;
            case 4:
                SettingsFragmentNew this_5 = this.settingsFragment;
                int i14 = SettingsFragmentNew.defaultIndex;
                n_2.y(this_5, "this$0");
                g2.z_2 navDestinationE5 = r8.a0_2.v(this_5).e();
                if (navDestinationE5 != null && navDestinationE5.i == R.id.settingsFragmentNew) {
                    r8.a0_2.v(this_5).i(R.id.action_settingsFragmentNew_to_dialerThemesFragment, null);
                }
                FragmentActivity activity5 = this_5.x();
                if (activity5 != null && (activity5 instanceof MainActivity)) {
                    ((MainActivity) activity5).logEvent("settings_dialer_themes_clk");
                    return;
                }
                return;
            case 5:
                SettingsFragmentNew this_6 = this.settingsFragment;
                int i15 = SettingsFragmentNew.defaultIndex;
                n_2.y(this_6, "this$0");
                g2.z_2 navDestinationE6 = r8.a0_2.v(this_6).e();
                if (navDestinationE6 != null && navDestinationE6.i == R.id.settingsFragmentNew) {
                    // Languages here, and feedback in case 6, navigate by destination id instead
                    // of by a settings action, under the same guard.
                    r8.a0_2.v(this_6).i(R.id.innerLanguagesFragment, null);
                }
                FragmentActivity activity6 = this_6.x();
                if (activity6 != null && (activity6 instanceof MainActivity)) {
                    ((MainActivity) activity6).logEvent("settings_language_clk");
                    return;
                }
                return;
            case 6:
                SettingsFragmentNew this_7 = this.settingsFragment;
                int i16 = SettingsFragmentNew.defaultIndex;
                n_2.y(this_7, "this$0");
                g2.z_2 navDestinationE7 = r8.a0_2.v(this_7).e();
                if (navDestinationE7 != null && navDestinationE7.i == R.id.settingsFragmentNew) {
                    r8.a0_2.v(this_7).i(R.id.feedbackFragment, null);
                }
                FragmentActivity activity7 = this_7.x();
                if (activity7 != null && (activity7 instanceof MainActivity)) {
                    ((MainActivity) activity7).logEvent("settings_feedback_clk");
                    return;
                }
                return;
            case 7:
                SettingsFragmentNew this_8 = this.settingsFragment;
                int i17 = SettingsFragmentNew.defaultIndex;
                n_2.y(this_8, "this$0");
                // Any exception from starting the view intent, such as no app being able to handle
                // it, is logged under "AmbLogs" and swallowed so the click does not crash. The
                // event below is still logged.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://developer.example/privacy-policy.html"));
                    this_8.m0(intent);
                } catch (Exception e4) {
                    LogHelper.logException(e4, new StringBuilder("Exception: "), "AmbLogs");
                }
                FragmentActivity activity8 = this_8.x();
                if (activity8 != null && (activity8 instanceof MainActivity)) {
                    ((MainActivity) activity8).logEvent("settings_policy_clk");
                    return;
                }
                return;
            default:
                SettingsFragmentNew this_9 = this.settingsFragment;
                int i18 = SettingsFragmentNew.defaultIndex;
                n_2.y(this_9, "this$0");
                // rateUsDialog must be assigned before this listener can fire. If it is null, the
                // call ends in n_2.L1 and throw null.
                m0_2 dialog = this_9.rateUsDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    n_2.L1("rateUsDialog");
                    throw null;
                }
        }
    }
}
