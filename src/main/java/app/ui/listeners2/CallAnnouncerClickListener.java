/*
 * Handles clicks on the call-announcer screen, where the mode fixed at construction picks one of
 * six branches in onClick. Every branch works through the shared CallAnnouncerFragment, its view
 * binding and its preferences. Mode 0 drives the master switch swED: it either calls the
 * interstitial helper when a network is available, asks to become the default dialer, or turns the
 * announcer on or off and records that choice. Modes 1 to 3 flip the ringer, vibrate and silent
 * option switches and turn the announcer off once all three are unchecked. Mode 4 and any other
 * value flip the two announce-mode switches and keep at least one of them checked.
 */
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
import databinding.FragmentCallAnnouncerBinding;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment;
import ui.callbacks.DispatchLambda;
import com.google.android.gms.internal.measurement.v5_2;
import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Each instance runs one branch of onClick, chosen by mode at construction. Its fields never
 * change after that, and all state it reads or writes lives in the fragment, its binding and its
 * preferences.
 */
public final class CallAnnouncerClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 is the master switch swED, 1 ringer, 2 vibrate, 3 silent, 4
     * swName, and any other value swUName.
     */
    public final int mode;
    /**
     * Context for drawables and toasts, and the activity handed to the network, ad and dialer
     * calls in mode 0; the Xiaomi-style permission prompts instead use the fragment's current
     * host.
     */
    public final FragmentActivity activity;
    /**
     * Target of every branch: it supplies getBinding() for switches and cards, getPreferences()
     * for persisted flags, and the announcer on and off methods.
     */
    public final CallAnnouncerFragment fragment;

    /**
     * The two-argument form fixes mode at 0, so it can only build the master-switch handler; its
     * parameters come activity first, the reverse of the three-argument form.
     */
    public CallAnnouncerClickListener(FragmentActivity act, CallAnnouncerFragment fragment){
        this.mode = 0;
        this.activity = act;
        this.fragment = fragment;
    }

    /**
     * General form; a mode outside 0 to 4 falls into the default branch, which handles swUName.
     */
    public  CallAnnouncerClickListener(CallAnnouncerFragment fragment, FragmentActivity activity,int mode){
        this.mode = mode;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Besides the break that ends each case, several nested break statements leave the whole
        // switch early and skip the rest of their case.
        switch (mode) {

            case 0: {
                FragmentActivity act = this.activity;
                // With a network available, the click only calls the interstitial helper with a
                // DispatchLambda built from the fragment, the value 10 and the activity; none of
                // the dialer or switch logic below runs on that path.
                if (InterstitialAdManager.isNetworkAvailable(act)) {
                    InterstitialAdManager.showOrLoadInterstitialWithHandler(act, new DispatchLambda(fragment, 10,act));
                } else if (!fragment.isDefaultDialer(act)) {

                    // The event is logged only when the host is MainActivity, but the dialer
                    // request below runs for any activity.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) act).logEvent("call_dialer_dialog_appeared");
                    }
                    String str = "CALL_ANNOUNCER";
                    Log.i(str, "NotDialer: ");
                    // Called only when the app is not the default dialer and no network was found.
                    fragment.requestDefaultDialer(act);
                    // Unchecking swED leaves the switch off until a later click finds the app is
                    // the default dialer; the announcer and the announce-call preference are not
                    // changed on this path.
                    FragmentCallAnnouncerBinding fragmentCall29Binding = fragment.getBinding();
                    ((Switch) fragmentCall29Binding.swED).setChecked(false);
                } else {
                    Log.i("CALL_ANNOUNCER", "Dialer: ");
                    FragmentCallAnnouncerBinding fragmentCall29Binding = fragment.getBinding();
                    // Once the app is the default dialer, the switch's current checked state
                    // decides the outcome: checked turns the announcer on and stores true,
                    // unchecked turns it off and stores false.
                    if (((Switch) fragmentCall29Binding.swED).isChecked()) {
                        // The permission prompts need the fragment's current host to be a
                        // MainActivity; if it is null or of another type the prompts are skipped,
                        // but the announcer is still turned on below.
                        FragmentActivity act2 = fragment.getActivity();
                        if (act2 != null && act2 instanceof MainActivity) {
                            String str2 = Build.MANUFACTURER;
                            Locale locale = Locale.ROOT;
                            // Locale.ROOT keeps the lowercasing independent of the device
                            // language, so the comparison with the literal also holds on locales
                            // with special casing rules such as Turkish.
                            String lowerCase = str2.toLowerCase(locale);
                            // On Xiaomi devices, ask for the first of these permissions that is still missing
                            if ("xiaomi".equals(lowerCase)) {
                                MainActivity act3 = (MainActivity) act2;
                                // At most one dialog appears per click. For example, if op 10020
                                // is allowed and 10021 is not, the result is dialog 1; if both are
                                // allowed but drawing overlays is not, it is dialog 2; if all
                                // three are granted, no dialog is shown.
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

                        // Runs right after any showPermissionDialog call returns, whatever the
                        // permission outcome, and then stores true for the announce-call
                        // preference.
                        fragment.turnOnAnnouncer();
                        fragment.getPreferences().setAnnounceCall(true);
                    } else {
                        fragment.turnOffAnnouncer();
                        fragment.getPreferences().setAnnounceCall(false);
                    }
                }
                break;
            }

            // Toggles the ringer option. The switch, the clRinger card background and the thumb
            // always change together: a green card with the enabled thumb for on, and
            // bg_card_two_new with the plain thumb for off.
            case 1: {
                // Set before the toggle, so even a click that ends with the announcer turned off
                // leaves the save button enabled.
                fragment.hasUnsavedChanges = true;
                fragment.setSaveButtonEnabled(true);

                FragmentCallAnnouncerBinding fragmentCall29Binding2 = fragment.getBinding();
                if (((Switch) fragmentCall29Binding2.swRinger).isChecked()) {
                    FragmentCallAnnouncerBinding fragmentCall29Binding3 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding3.swRinger).setChecked(false);

                    FragmentCallAnnouncerBinding fragmentCall29Binding4 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ContextCompat.getDrawable(context, R.drawable.bg_card_two_new);
                    fragmentCall29Binding4.clRinger.setBackground(drawableDrawable);

                    FragmentCallAnnouncerBinding fragmentCall29Binding5 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding5.swRinger).setThumbResource(R.drawable.custom_switch_thumb_small);

                    FragmentCallAnnouncerBinding fragmentCall29Binding6 = fragment.getBinding();
                    // This re-reads swRinger just after unchecking it, so only vibrate and silent
                    // decide the outcome. Example: ringer on, vibrate and silent off; the click
                    // unchecks ringer, all three now read off, so the announcer is turned off and
                    // false is stored. With vibrate on, only the visuals change.
                    if (!((Switch) fragmentCall29Binding6.swRinger).isChecked()) {
                        FragmentCallAnnouncerBinding fragmentCall29Binding7 = fragment.getBinding();
                        if (!((Switch) fragmentCall29Binding7.swVibrate).isChecked()) {
                            FragmentCallAnnouncerBinding fragmentCall29Binding8 = fragment.getBinding();
                            if (!((Switch) fragmentCall29Binding8.swSilent).isChecked()) {
                                fragment.turnOffAnnouncer();
                                fragment.getPreferences().setAnnounceCall(false);
                                // Each option case stores its own option as false ("callRinger"
                                // here, callVibrate and "callSilent" in the other two).
                                v5_2.n(fragment.getPreferences().sharedPreferences, "callRinger", false);
                                break;
                            }
                        }
                    }
                    
                } else {
                    // Turning an option on only restyles it; the announcer and the announce-call
                    // preference stay as they are, and within this class only mode 0 calls
                    // turnOnAnnouncer.
                    FragmentCallAnnouncerBinding fragmentCall29Binding9 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding9.swRinger).setChecked(true);

                    FragmentCallAnnouncerBinding fragmentCall29Binding10 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ContextCompat.getDrawable(context, R.drawable.bg_card_two_green);
                    fragmentCall29Binding10.clRinger.setBackground(drawableDrawable);

                    FragmentCallAnnouncerBinding fragmentCall29Binding11 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding11.swRinger).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                }

                break;
            }

            // Same shape as mode 1 for swVibrate and clVibrate, except that its all-off path
            // stores the vibrate flag through setCallVibrate(false) instead of calling v5_2.n.
            case 2: {
                fragment.hasUnsavedChanges = true;
                fragment.setSaveButtonEnabled(true);

                FragmentCallAnnouncerBinding fragmentCall29Binding12 = fragment.getBinding();
                if (((Switch) fragmentCall29Binding12.swVibrate).isChecked()) {
                    FragmentCallAnnouncerBinding fragmentCall29Binding13 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding13.swVibrate).setChecked(false);

                    FragmentCallAnnouncerBinding fragmentCall29Binding14 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ContextCompat.getDrawable(context, R.drawable.bg_card_two_new);
                    fragmentCall29Binding14.clVibrate.setBackground(drawableDrawable);

                    FragmentCallAnnouncerBinding fragmentCall29Binding15 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding15.swVibrate).setThumbResource(R.drawable.custom_switch_thumb_small);

                    FragmentCallAnnouncerBinding fragmentCall29Binding16 = fragment.getBinding();
                    // As in mode 1, the just-unchecked vibrate switch reads false here, so ringer
                    // and silent alone decide whether the announcer goes off.
                    if (!((Switch) fragmentCall29Binding16.swRinger).isChecked()) {
                        FragmentCallAnnouncerBinding fragmentCall29Binding17 = fragment.getBinding();
                        if (!((Switch) fragmentCall29Binding17.swVibrate).isChecked()) {
                            FragmentCallAnnouncerBinding fragmentCall29Binding18 = fragment.getBinding();
                            if (!((Switch) fragmentCall29Binding18.swSilent).isChecked()) {
                                fragment.turnOffAnnouncer();
                                fragment.getPreferences().setAnnounceCall(false);
                                fragment.getPreferences().setCallVibrate(false);
                                break;
                            }
                        }
                    }

                } else {
                    FragmentCallAnnouncerBinding fragmentCall29Binding19 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding19.swVibrate).setChecked(true);

                    FragmentCallAnnouncerBinding fragmentCall29Binding20 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ContextCompat.getDrawable(context, R.drawable.bg_card_two_green);
                    fragmentCall29Binding20.clVibrate.setBackground(drawableDrawable);

                    FragmentCallAnnouncerBinding fragmentCall29Binding21 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding21.swVibrate).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                }

                break;
            }

            // Same shape again for swSilent and clSilent; the all-off path passes the key
            // "callSilent" with false to v5_2.n.
            case 3: {
                fragment.hasUnsavedChanges = true;
                fragment.setSaveButtonEnabled(true);

                FragmentCallAnnouncerBinding fragmentCall29Binding22 = fragment.getBinding();
                if (((Switch) fragmentCall29Binding22.swSilent).isChecked()) {
                    FragmentCallAnnouncerBinding fragmentCall29Binding23 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding23.swSilent).setChecked(false);

                    FragmentCallAnnouncerBinding fragmentCall29Binding24 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ContextCompat.getDrawable(context, R.drawable.bg_card_two_new);
                    fragmentCall29Binding24.clSilent.setBackground(drawableDrawable);

                    FragmentCallAnnouncerBinding fragmentCall29Binding25 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding25.swSilent).setThumbResource(R.drawable.custom_switch_thumb_small);

                    FragmentCallAnnouncerBinding fragmentCall29Binding26 = fragment.getBinding();
                    // Example: silent was the only checked option; after it is unchecked, ringer
                    // and vibrate are off as well, so the announcer is turned off and the
                    // announce-call preference is stored as false.
                    if (!((Switch) fragmentCall29Binding26.swRinger).isChecked()) {
                        FragmentCallAnnouncerBinding fragmentCall29Binding27 = fragment.getBinding();
                        if (!((Switch) fragmentCall29Binding27.swVibrate).isChecked()) {
                            FragmentCallAnnouncerBinding fragmentCall29Binding28 = fragment.getBinding();
                            if (!((Switch) fragmentCall29Binding28.swSilent).isChecked()) {
                                fragment.turnOffAnnouncer();
                                fragment.getPreferences().setAnnounceCall(false);
                                v5_2.n(fragment.getPreferences().sharedPreferences, "callSilent", false);
                                break;
                            }
                        }
                    }
                  
                } else {
                    FragmentCallAnnouncerBinding fragmentCall29Binding29 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding29.swSilent).setChecked(true);

                    FragmentCallAnnouncerBinding fragmentCall29Binding30 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ContextCompat.getDrawable(context, R.drawable.bg_card_two_green);
                    fragmentCall29Binding30.clSilent.setBackground(drawableDrawable);

                    FragmentCallAnnouncerBinding fragmentCall29Binding31 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding31.swSilent).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                }

                break;
            }

            // Toggles swName, but unlike the option cases it never lets both swName and swUName be
            // off. It changes only the switch, the clName card and the unsaved-change state; it
            // never touches the announcer or its preferences.
            case 4: {
                fragment.hasUnsavedChanges = true;
                fragment.setSaveButtonEnabled(true);

                FragmentCallAnnouncerBinding fragmentCall29Binding32 = fragment.getBinding();
                if (((Switch) fragmentCall29Binding32.swName).isChecked()) {
                    FragmentCallAnnouncerBinding fragmentCall29Binding33 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding33.swName).setChecked(false);

                    FragmentCallAnnouncerBinding fragmentCall29Binding34 = fragment.getBinding();
                    // Example: swName on, swUName off; after unchecking, both read off, so a toast
                    // is shown, swName is put back to checked with the green card, and the case
                    // exits. With swUName on, control falls through to the off styling below.
                    if (!((Switch) fragmentCall29Binding34.swName).isChecked()) {
                        FragmentCallAnnouncerBinding fragmentCall29Binding35 = fragment.getBinding();
                        if (!((Switch) fragmentCall29Binding35.swUName).isChecked()) {
                            Toast.makeText(activity, fragment.getString(R.string.at_least_one_announce_mode_should_be_turned_on), Toast.LENGTH_SHORT).show();

                            FragmentCallAnnouncerBinding fragmentCall29Binding36 = fragment.getBinding();
                            ((Switch) fragmentCall29Binding36.swName).setChecked(true);

                            FragmentCallAnnouncerBinding fragmentCall29Binding37 = fragment.getBinding();
                            Context context2 = activity;
                            Drawable drawableDrawable = ContextCompat.getDrawable(context2, R.drawable.bg_card_two_green);
                            fragmentCall29Binding37.clName.setBackground(drawableDrawable);

                            FragmentCallAnnouncerBinding fragmentCall29Binding38 = fragment.getBinding();
                            ((Switch) fragmentCall29Binding38.swName).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                            // Exits before the off styling below, so the re-checked switch keeps
                            // its green card and enabled thumb.
                            break;
                        }
                    }

                    // Reached only while swUName is still checked; swName was already unchecked
                    // above, so this sets the same state again before applying the off styling.
                    FragmentCallAnnouncerBinding fragmentCall29Binding39 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding39.swName).setChecked(false);

                    FragmentCallAnnouncerBinding fragmentCall29Binding40 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ContextCompat.getDrawable(context, R.drawable.bg_card_two_new);
                    fragmentCall29Binding40.clName.setBackground(drawableDrawable);

                    FragmentCallAnnouncerBinding fragmentCall29Binding41 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding41.swName).setThumbResource(R.drawable.custom_switch_thumb_small);
                } else {

                    // Turning swName on needs no guard, because at least one mode is then checked.
                    FragmentCallAnnouncerBinding fragmentCall29Binding42 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding42.swName).setChecked(true);

                    FragmentCallAnnouncerBinding fragmentCall29Binding43 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ContextCompat.getDrawable(context, R.drawable.bg_card_two_green);
                    fragmentCall29Binding43.clName.setBackground(drawableDrawable);

                    FragmentCallAnnouncerBinding fragmentCall29Binding44 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding44.swName).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);

                }

                break;
            }

            // Covers mode 5 and any other value outside 0 to 4, and mirrors mode 4 for swUName and
            // clUName under the same at-least-one rule.
            default: {
                fragment.hasUnsavedChanges = true;
                fragment.setSaveButtonEnabled(true);

                FragmentCallAnnouncerBinding fragmentCall29Binding45 = fragment.getBinding();
                if (((Switch) fragmentCall29Binding45.swUName).isChecked()) {
                    FragmentCallAnnouncerBinding fragmentCall29Binding46 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding46.swUName).setChecked(false);

                    FragmentCallAnnouncerBinding fragmentCall29Binding47 = fragment.getBinding();
                    // Example: swUName on, swName off; the click would leave neither mode on, so
                    // the toast is shown and swUName is restored to checked with the green card
                    // and enabled thumb.
                    if (!((Switch) fragmentCall29Binding47.swName).isChecked()) {
                        FragmentCallAnnouncerBinding fragmentCall29Binding48 = fragment.getBinding();
                        if (!((Switch) fragmentCall29Binding48.swUName).isChecked()) {
                            Toast.makeText(activity, fragment.getString(R.string.at_least_one_announce_mode_should_be_turned_on), Toast.LENGTH_SHORT).show();

                            FragmentCallAnnouncerBinding fragmentCall29Binding49 = fragment.getBinding();
                            ((Switch) fragmentCall29Binding49.swUName).setChecked(true);

                            FragmentCallAnnouncerBinding fragmentCall29Binding50 = fragment.getBinding();
                            Context context2 = activity;
                            Drawable drawableDrawable = ContextCompat.getDrawable(context2, R.drawable.bg_card_two_green);
                            fragmentCall29Binding50.clUName.setBackground(drawableDrawable);

                            FragmentCallAnnouncerBinding fragmentCall29Binding51 = fragment.getBinding();
                            ((Switch) fragmentCall29Binding51.swUName).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                            break;
                        }
                    }

                    FragmentCallAnnouncerBinding fragmentCall29Binding52 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding52.swUName).setChecked(false);

                    FragmentCallAnnouncerBinding fragmentCall29Binding53 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ContextCompat.getDrawable(context, R.drawable.bg_card_two_new);
                    fragmentCall29Binding53.clUName.setBackground(drawableDrawable);

                    FragmentCallAnnouncerBinding fragmentCall29Binding54 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding54.swUName).setThumbResource(R.drawable.custom_switch_thumb_small);
                } else {

                    // Turning swUName on cannot break the at-least-one rule, so no check is made.
                    FragmentCallAnnouncerBinding fragmentCall29Binding55 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding55.swUName).setChecked(true);

                    FragmentCallAnnouncerBinding fragmentCall29Binding56 = fragment.getBinding();
                    Context context = activity;
                    Drawable drawableDrawable = ContextCompat.getDrawable(context, R.drawable.bg_card_two_green);
                    fragmentCall29Binding56.clUName.setBackground(drawableDrawable);

                    FragmentCallAnnouncerBinding fragmentCall29Binding57 = fragment.getBinding();
                    ((Switch) fragmentCall29Binding57.swUName).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);

                }

                break;
            }
        }
    }
}
