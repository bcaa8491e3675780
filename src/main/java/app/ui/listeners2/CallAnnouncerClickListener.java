package app.ui.listeners2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import ads.InterstitialAdManager;
import binding.FragmentCall29Binding;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment;
import ui.callbacks.DispatchLambda;
import com.google.android.gms.internal.measurement.v5_2;
import compat.ResourceDrawables;

import java.util.Locale;

/**
 * Click handler for the call announcer screen. Mode 0 is the main announcer switch, 1 the ringer
 * option, 2 and 3 the other two options (checkOptionTwo, checkOptionThree), 4 the first announce
 * mode, and any other value the second announce mode. Each switch is paired with one panel:
 * ringerSwitch with panelThree, checkOptionTwo with panelEight, checkOptionThree with panelFour,
 * firstModeSwitch with panelOne and secondModeSwitch with panelSix. On means bg_card_two_green
 * with the enabled thumb; off means bg_card_two_new with the small thumb.
 */
public final class CallAnnouncerClickListener implements View.OnClickListener {
    public final int mode;
    public final FragmentActivity activity;
    public final CallAnnouncerFragment fragment;

    /**
     * Shorthand for the main switch handler, so mode is fixed at 0.
     */
    public CallAnnouncerClickListener(FragmentActivity act, CallAnnouncerFragment fragment){
        this.mode = 0;
        this.activity = act;
        this.fragment = fragment;
    }

    public  CallAnnouncerClickListener(CallAnnouncerFragment fragment, FragmentActivity activity,int mode){
        this.mode = mode;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {

            case 0: {
                FragmentActivity act = this.activity;
                // With a network connection, the click goes to the interstitial helper. None of
                // the dialer or switch logic below runs on that click.
                if (InterstitialAdManager.isNetworkAvailable(act)) {
                    InterstitialAdManager.showOrLoadInterstitialWithHandler(act, new DispatchLambda(fragment, 10,act));
                } else if (!fragment.isDefaultDialer(act)) {

                    if (activity instanceof MainActivity) {
                        ((MainActivity) act).logEvent("call_dialer_dialog_appeared");
                    }
                    String str = "CALL_ANNOUNCER";
                    Log.i(str, "NotDialer: ");
                    // The switch is forced off right after the default dialer request. It never
                    // stays on while the app does not hold that role.
                    fragment.requestDefaultDialer(act);
                    FragmentCall29Binding fragmentCall29Binding = fragment.getBinding();
                    ((Switch) fragmentCall29Binding.announcerSwitch).setChecked(false);
                } else {
                    Log.i("CALL_ANNOUNCER", "Dialer: ");
                    FragmentCall29Binding fragmentCall29Binding = fragment.getBinding();
                    // Branches on the switch's current checked state. The on branch starts the
                    // announcer and stores true; the off branch stops it and stores false.
                    if (((Switch) fragmentCall29Binding.announcerSwitch).isChecked()) {
                        FragmentActivity act2 = fragment.getActivity();
                        if (act2 != null && act2 instanceof MainActivity) {
                            String str2 = Build.MANUFACTURER;
                            Locale locale = Locale.ROOT;
                            // Locale.ROOT makes the lowercase conversion independent of the device
                            // language. The comparison with "xiaomi" then holds even under locales
                            // such as Turkish, where "I" lowers differently.
                            String lowerCase = str2.toLowerCase(locale);
                            // On Xiaomi devices, ask for the first of these permissions that is still missing
                            if ("xiaomi".equals(lowerCase)) {
                                // At most one permission dialog is shown per click. The announcer
                                // is switched on below regardless of which dialog appears. It is
                                // also switched on when none appears, on other manufacturers, or
                                // when the activity is not a MainActivity.
                                MainActivity act3 = (MainActivity) act2;
                                if (MainActivity.isAppOpAllowed(act2, 10020)) {
                                    if (!MainActivity.isAppOpAllowed(act2, 10021)) {
                                        act3.showPermissionDialog(1);
                                    } else if (!Settings.canDrawOverlays(act2)) {
                                        act3.showPermissionDialog(2);
                                    }
                                } else {
                                    act3.showPermissionDialog(0);
                                }
                            }
                        }

                        fragment.turnOnAnnouncer();
                        fragment.getPreferences().setCallAnnouncerEnabled(true);
                    } else {
                        fragment.turnOffAnnouncer();
                        fragment.getPreferences().setCallAnnouncerEnabled(false);
                    }
                }
                break;
            }

            case 1: {
                // Save is enabled before the toggle. It stays enabled even when this click ends by
                // turning the whole announcer off.
                fragment.hasUnsavedChanges = true;
                fragment.setSaveButtonEnabled(true);

                FragmentCall29Binding fragmentCall29Binding2 = fragment.getBinding();
                if (((Switch) fragmentCall29Binding2.ringerSwitch).isChecked()) {
                    FragmentCall29Binding fragmentCall29Binding3 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding3.ringerSwitch).setChecked(false);

                    FragmentCall29Binding fragmentCall29Binding4 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_new);
                    fragmentCall29Binding4.panelThree.setBackground(drawableDrawable);

                    FragmentCall29Binding fragmentCall29Binding5 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding5.ringerSwitch).setThumbResource(R.drawable.custom_switch_thumb_small);

                    FragmentCall29Binding fragmentCall29Binding6 = fragment.getBinding();
                    // ringerSwitch was just unchecked, so this test always passes. The announcer
                    // therefore goes off exactly when checkOptionTwo and checkOptionThree are also
                    // off, meaning ringer was the last option on.
                    if (!((Switch) fragmentCall29Binding6.ringerSwitch).isChecked()) {
                        FragmentCall29Binding fragmentCall29Binding7 = fragment.getBinding();
                        if (!((Switch) fragmentCall29Binding7.checkOptionTwo).isChecked()) {
                            FragmentCall29Binding fragmentCall29Binding8 = fragment.getBinding();
                            if (!((Switch) fragmentCall29Binding8.checkOptionThree).isChecked()) {
                                fragment.turnOffAnnouncer();
                                fragment.getPreferences().setCallAnnouncerEnabled(false);
                                // This case passes the "callRinger" key with false. The other two
                                // option cases call setCallModesEnabled(false) instead.
                                v5_2.n(fragment.getPreferences().sharedPreferences, "callRinger", false);
                                break;
                            }
                        }
                    }
                    
                } else {
                    // Checking an option again only restyles it. It neither calls turnOnAnnouncer
                    // nor sets the enabled preference, even if an earlier click turned the
                    // announcer off.
                    FragmentCall29Binding fragmentCall29Binding9 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding9.ringerSwitch).setChecked(true);

                    FragmentCall29Binding fragmentCall29Binding10 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_green);
                    fragmentCall29Binding10.panelThree.setBackground(drawableDrawable);

                    FragmentCall29Binding fragmentCall29Binding11 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding11.ringerSwitch).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                }

                break;
            }

            case 2: {
                fragment.hasUnsavedChanges = true;
                fragment.setSaveButtonEnabled(true);

                FragmentCall29Binding fragmentCall29Binding12 = fragment.getBinding();
                if (((Switch) fragmentCall29Binding12.checkOptionTwo).isChecked()) {
                    FragmentCall29Binding fragmentCall29Binding13 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding13.checkOptionTwo).setChecked(false);

                    FragmentCall29Binding fragmentCall29Binding14 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_new);
                    fragmentCall29Binding14.panelEight.setBackground(drawableDrawable);

                    FragmentCall29Binding fragmentCall29Binding15 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding15.checkOptionTwo).setThumbResource(R.drawable.custom_switch_thumb_small);

                    FragmentCall29Binding fragmentCall29Binding16 = fragment.getBinding();
                    // This follows the same last-option rule as the ringer case. With
                    // checkOptionTwo just unchecked, the announcer goes off only when ringerSwitch
                    // and checkOptionThree are off too.
                    if (!((Switch) fragmentCall29Binding16.ringerSwitch).isChecked()) {
                        FragmentCall29Binding fragmentCall29Binding17 = fragment.getBinding();
                        if (!((Switch) fragmentCall29Binding17.checkOptionTwo).isChecked()) {
                            FragmentCall29Binding fragmentCall29Binding18 = fragment.getBinding();
                            if (!((Switch) fragmentCall29Binding18.checkOptionThree).isChecked()) {
                                fragment.turnOffAnnouncer();
                                fragment.getPreferences().setCallAnnouncerEnabled(false);
                                fragment.getPreferences().setCallModesEnabled(false);
                                break;
                            }
                        }
                    }

                } else {
                    FragmentCall29Binding fragmentCall29Binding19 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding19.checkOptionTwo).setChecked(true);

                    FragmentCall29Binding fragmentCall29Binding20 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_green);
                    fragmentCall29Binding20.panelEight.setBackground(drawableDrawable);

                    FragmentCall29Binding fragmentCall29Binding21 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding21.checkOptionTwo).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                }

                break;
            }

            case 3: {
                fragment.hasUnsavedChanges = true;
                fragment.setSaveButtonEnabled(true);

                FragmentCall29Binding fragmentCall29Binding22 = fragment.getBinding();
                if (((Switch) fragmentCall29Binding22.checkOptionThree).isChecked()) {
                    FragmentCall29Binding fragmentCall29Binding23 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding23.checkOptionThree).setChecked(false);

                    FragmentCall29Binding fragmentCall29Binding24 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_new);
                    fragmentCall29Binding24.panelFour.setBackground(drawableDrawable);

                    FragmentCall29Binding fragmentCall29Binding25 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding25.checkOptionThree).setThumbResource(R.drawable.custom_switch_thumb_small);

                    FragmentCall29Binding fragmentCall29Binding26 = fragment.getBinding();
                    // This follows the same last-option rule. With checkOptionThree just
                    // unchecked, the announcer goes off only when ringerSwitch and checkOptionTwo
                    // are off too.
                    if (!((Switch) fragmentCall29Binding26.ringerSwitch).isChecked()) {
                        FragmentCall29Binding fragmentCall29Binding27 = fragment.getBinding();
                        if (!((Switch) fragmentCall29Binding27.checkOptionTwo).isChecked()) {
                            FragmentCall29Binding fragmentCall29Binding28 = fragment.getBinding();
                            if (!((Switch) fragmentCall29Binding28.checkOptionThree).isChecked()) {
                                fragment.turnOffAnnouncer();
                                fragment.getPreferences().setCallAnnouncerEnabled(false);
                                fragment.getPreferences().setCallModesEnabled(false);
                                break;
                            }
                        }
                    }
                  
                } else {
                    FragmentCall29Binding fragmentCall29Binding29 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding29.checkOptionThree).setChecked(true);

                    FragmentCall29Binding fragmentCall29Binding30 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_green);
                    fragmentCall29Binding30.panelFour.setBackground(drawableDrawable);

                    FragmentCall29Binding fragmentCall29Binding31 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding31.checkOptionThree).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                }

                break;
            }

            case 4: {
                fragment.hasUnsavedChanges = true;
                fragment.setSaveButtonEnabled(true);

                FragmentCall29Binding fragmentCall29Binding32 = fragment.getBinding();
                // The two announce modes may not both be off. Unchecking the first mode while the
                // second is already off is undone: a toast explains, the switch is checked again,
                // panelOne is styled on, and the handler leaves.
                if (((Switch) fragmentCall29Binding32.firstModeSwitch).isChecked()) {
                    FragmentCall29Binding fragmentCall29Binding33 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding33.firstModeSwitch).setChecked(false);

                    FragmentCall29Binding fragmentCall29Binding34 = fragment.getBinding();
                    if (!((Switch) fragmentCall29Binding34.firstModeSwitch).isChecked()) {
                        FragmentCall29Binding fragmentCall29Binding35 = fragment.getBinding();
                        if (!((Switch) fragmentCall29Binding35.secondModeSwitch).isChecked()) {
                            Toast.makeText(activity, fragment.getString(R.string.at_least_one_announce_mode_should_be_turned_on), Toast.LENGTH_SHORT).show();

                            FragmentCall29Binding fragmentCall29Binding36 = fragment.getBinding();
                            ((Switch) fragmentCall29Binding36.firstModeSwitch).setChecked(true);

                            FragmentCall29Binding fragmentCall29Binding37 = fragment.getBinding();
                            Context context2 = activity;
                            Drawable drawableDrawable = ResourceDrawables.getDrawable(context2, R.drawable.bg_card_two_green);
                            fragmentCall29Binding37.panelOne.setBackground(drawableDrawable);

                            FragmentCall29Binding fragmentCall29Binding38 = fragment.getBinding();
                            ((Switch) fragmentCall29Binding38.firstModeSwitch).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                            break;
                        }
                    }

                    // This is reached only while the second mode stays on. The first mode stays
                    // unchecked and panelOne is styled off. Unlike the option toggles, mode
                    // toggles never turn the announcer off.
                    FragmentCall29Binding fragmentCall29Binding39 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding39.firstModeSwitch).setChecked(false);

                    FragmentCall29Binding fragmentCall29Binding40 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_new);
                    fragmentCall29Binding40.panelOne.setBackground(drawableDrawable);

                    FragmentCall29Binding fragmentCall29Binding41 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding41.firstModeSwitch).setThumbResource(R.drawable.custom_switch_thumb_small);
                } else {

                    FragmentCall29Binding fragmentCall29Binding42 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding42.firstModeSwitch).setChecked(true);

                    FragmentCall29Binding fragmentCall29Binding43 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_green);
                    fragmentCall29Binding43.panelOne.setBackground(drawableDrawable);

                    FragmentCall29Binding fragmentCall29Binding44 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding44.firstModeSwitch).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);

                }

                break;
            }

            default: {
                fragment.hasUnsavedChanges = true;
                fragment.setSaveButtonEnabled(true);

                FragmentCall29Binding fragmentCall29Binding45 = fragment.getBinding();
                // This mirrors the first-mode case. The second mode can be unchecked only while
                // the first mode stays on; otherwise the uncheck is reverted with the same toast
                // and panelSix is styled on again.
                if (((Switch) fragmentCall29Binding45.secondModeSwitch).isChecked()) {
                    FragmentCall29Binding fragmentCall29Binding46 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding46.secondModeSwitch).setChecked(false);

                    FragmentCall29Binding fragmentCall29Binding47 = fragment.getBinding();
                    if (!((Switch) fragmentCall29Binding47.firstModeSwitch).isChecked()) {
                        FragmentCall29Binding fragmentCall29Binding48 = fragment.getBinding();
                        if (!((Switch) fragmentCall29Binding48.secondModeSwitch).isChecked()) {
                            Toast.makeText(activity, fragment.getString(R.string.at_least_one_announce_mode_should_be_turned_on), Toast.LENGTH_SHORT).show();

                            FragmentCall29Binding fragmentCall29Binding49 = fragment.getBinding();
                            ((Switch) fragmentCall29Binding49.secondModeSwitch).setChecked(true);

                            FragmentCall29Binding fragmentCall29Binding50 = fragment.getBinding();
                            Context context2 = activity;
                            Drawable drawableDrawable = ResourceDrawables.getDrawable(context2, R.drawable.bg_card_two_green);
                            fragmentCall29Binding50.panelSix.setBackground(drawableDrawable);

                            FragmentCall29Binding fragmentCall29Binding51 = fragment.getBinding();
                            ((Switch) fragmentCall29Binding51.secondModeSwitch).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                            break;
                        }
                    }

                    FragmentCall29Binding fragmentCall29Binding52 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding52.secondModeSwitch).setChecked(false);

                    FragmentCall29Binding fragmentCall29Binding53 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_new);
                    fragmentCall29Binding53.panelSix.setBackground(drawableDrawable);

                    FragmentCall29Binding fragmentCall29Binding54 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding54.secondModeSwitch).setThumbResource(R.drawable.custom_switch_thumb_small);
                } else {

                    FragmentCall29Binding fragmentCall29Binding55 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding55.secondModeSwitch).setChecked(true);

                    FragmentCall29Binding fragmentCall29Binding56 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_green);
                    fragmentCall29Binding56.panelSix.setBackground(drawableDrawable);

                    FragmentCall29Binding fragmentCall29Binding57 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding57.secondModeSwitch).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);

                }

                break;
            }
        }
    }
}
