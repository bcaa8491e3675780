/*
 * Handles clicks on WAAnnouncerFragment's settings, where the mode fixed at construction picks one
 * branch of onClick. Every branch first sets pendingChanges and enables the save button through
 * updateSaveButton. Modes 0 to 2 flip the ringer, vibrate and silent switches with their cards,
 * and when all three end up unchecked they turn the announcer off and clear the stored announcer
 * flag. Mode 3 and any other value flip the first and second announce-mode switches and refuse to
 * leave both off. A switch's state, card background and thumb always change together: a green card
 * and enabled thumb for on, and bg_card_two_new with the plain thumb for off.
 */
package app.ui.listeners2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WAAnnouncerFragment;
import com.google.android.gms.internal.measurement.v5_2;
import drawables.ResourceDrawables;

/**
 * Holds no state beyond its three final fields; every read and write goes through
 * fragment.getBinding() and fragment.getPreferences(), so the binding has to be available when a
 * click arrives.
 */
public final class WAAnnouncerClickListener implements View.OnClickListener {
    /**
     * 0 is ringer, 1 vibrate, 2 silent, 3 firstModeSwitch, and any other value secondModeSwitch.
     */
    public final int mode;
    public final WAAnnouncerFragment fragment;
    /**
     * Used only as the context for ResourceDrawables and Toast; the toast text still comes from
     * the fragment's getString.
     */
    public final FragmentActivity activity;

    /**
     * Parameters come in the order fragment, activity, mode, the same order as the three-argument
     * call-announcer listener.
     */
    public WAAnnouncerClickListener(WAAnnouncerFragment fragment, FragmentActivity activity,int mode){
        this.mode = mode;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {

            case 0: {
                // Set before the toggle, so even a click that turns the announcer off leaves a
                // pending change to save.
                fragment.pendingChanges = true;
                fragment.updateSaveButton(true);

                if (fragment.getBinding().ringerSwitch.isChecked()) {

                    fragment.getBinding().ringerSwitch.setChecked(false);

                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_new);
                    fragment.getBinding().ringerCard.setBackground(drawableDrawable);

                    fragment.getBinding().ringerSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);

                    // ringerSwitch was just unchecked, so vibrate and silent decide the outcome.
                    // Example: ringer on, vibrate and silent off; the click leaves all three off,
                    // which turns the announcer off, stores false through setWaAnnouncer and
                    // passes "WARinger" with false to v5_2.n. With vibrate on, only the visuals
                    // change.
                    if (!fragment.getBinding().ringerSwitch.isChecked() && !fragment.getBinding().vibrateSwitch.isChecked() && !fragment.getBinding().silentSwitch.isChecked()) {
                        fragment.turnOffAnnouncer();
                        fragment.getPreferences().setWaAnnouncer(false);

                        v5_2.n(fragment.getPreferences().sharedPreferences, "WARinger", false);
                        
                    }
                } else {

                    // Turning an option on only restyles it; the announcer and setWaAnnouncer are
                    // left alone, and nothing in this class turns the announcer back on.
                    fragment.getBinding().ringerSwitch.setChecked(true);

                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_green);
                    fragment.getBinding().ringerCard.setBackground(drawableDrawable);

                    fragment.getBinding().ringerSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                    
                }

                break;
            }

            // Mirrors mode 0 for vibrateSwitch and vibrateCard, with "WAVibrate" as the key on the
            // all-off path.
            case 1: {
                fragment.pendingChanges = true;
                fragment.updateSaveButton(true);

                if (fragment.getBinding().vibrateSwitch.isChecked()) {

                    fragment.getBinding().vibrateSwitch.setChecked(false);

                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_new);
                    fragment.getBinding().vibrateCard.setBackground(drawableDrawable);

                    fragment.getBinding().vibrateSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);

                    if (!fragment.getBinding().ringerSwitch.isChecked() && !fragment.getBinding().vibrateSwitch.isChecked() && !fragment.getBinding().silentSwitch.isChecked()) {
                        fragment.turnOffAnnouncer();
                        fragment.getPreferences().setWaAnnouncer(false);

                        v5_2.n(fragment.getPreferences().sharedPreferences, "WAVibrate", false);
                        
                    }
                } else {

                    fragment.getBinding().vibrateSwitch.setChecked(true);

                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_green);
                    fragment.getBinding().vibrateCard.setBackground(drawableDrawable);

                    fragment.getBinding().vibrateSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                    
                }

                break;
            }

            // Mirrors mode 0 for silentSwitch and silentCard, with "WASilent" as the key on the
            // all-off path.
            case 2: {
                fragment.pendingChanges = true;
                fragment.updateSaveButton(true);

                if (fragment.getBinding().silentSwitch.isChecked()) {

                    fragment.getBinding().silentSwitch.setChecked(false);

                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_new);
                    fragment.getBinding().silentCard.setBackground(drawableDrawable);

                    fragment.getBinding().silentSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);

                    if (!fragment.getBinding().ringerSwitch.isChecked() && !fragment.getBinding().vibrateSwitch.isChecked() && !fragment.getBinding().silentSwitch.isChecked()) {
                        fragment.turnOffAnnouncer();
                        fragment.getPreferences().setWaAnnouncer(false);

                        v5_2.n(fragment.getPreferences().sharedPreferences, "WASilent", false);
                        
                    }
                } else {

                    fragment.getBinding().silentSwitch.setChecked(true);

                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_green);
                    fragment.getBinding().silentCard.setBackground(drawableDrawable);

                    fragment.getBinding().silentSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                    
                }

                break;
            }

            // Unlike modes 0 to 2, this never turns the announcer off; it only keeps at least one
            // of firstModeSwitch and secondModeSwitch checked.
            case 3: {
                fragment.pendingChanges = true;
                fragment.updateSaveButton(true);

                if (fragment.getBinding().firstModeSwitch.isChecked()) {

                    fragment.getBinding().firstModeSwitch.setChecked(false);
                    // Example: first on, second off; after unchecking, both read off, so a toast
                    // is shown and the first switch is restored to checked with the green card.
                    // With second on, the else branch applies the off styling instead.
                    if (!fragment.getBinding().firstModeSwitch.isChecked() && !fragment.getBinding().secondModeSwitch.isChecked()) {

                        Toast.makeText(activity,fragment.getString(R.string.at_least_one_announce_mode_should_be_turned_on), Toast.LENGTH_SHORT).show();

                        fragment.getBinding().firstModeSwitch.setChecked(true);

                        Context context = activity;
                        Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_green);
                        fragment.getBinding().firstModeCard.setBackground(drawableDrawable);

                        fragment.getBinding().firstModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);

                    } else {

                        // Sets the unchecked state again, the same as just above, then applies the
                        // off styling.
                        fragment.getBinding().firstModeSwitch.setChecked(false);

                        Context context = activity;
                        Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_new);
                        fragment.getBinding().firstModeCard.setBackground(drawableDrawable);

                        fragment.getBinding().firstModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);

                    }
                    
                } else {

                    fragment.getBinding().firstModeSwitch.setChecked(true);

                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_green);
                    fragment.getBinding().firstModeCard.setBackground(drawableDrawable);

                    fragment.getBinding().firstModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                    
                }

                break;
            }

            // Covers mode 4 and any other value outside 0 to 3, mirroring mode 3 for
            // secondModeSwitch and secondModeCard.
            default: {
                fragment.pendingChanges = true;
                fragment.updateSaveButton(true);

                if (fragment.getBinding().secondModeSwitch.isChecked()) {

                    fragment.getBinding().secondModeSwitch.setChecked(false);
                    // Example: second on, first off; unchecking would leave neither on, so a toast
                    // is shown and the second switch goes back to checked with the green card.
                    if (!fragment.getBinding().firstModeSwitch.isChecked() && !fragment.getBinding().secondModeSwitch.isChecked()) {

                        Toast.makeText(activity,fragment.getString(R.string.at_least_one_announce_mode_should_be_turned_on), Toast.LENGTH_SHORT).show();

                        fragment.getBinding().secondModeSwitch.setChecked(true);

                        Context context = activity;
                        Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_green);
                        fragment.getBinding().secondModeCard.setBackground(drawableDrawable);

                        fragment.getBinding().secondModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);

                    } else {

                        fragment.getBinding().secondModeSwitch.setChecked(false);

                        Context context = activity;
                        Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_new);
                        fragment.getBinding().secondModeCard.setBackground(drawableDrawable);

                        fragment.getBinding().secondModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);

                    }
                    
                } else {

                    // Turning a mode on cannot break the at-least-one rule, so no check is made.
                    fragment.getBinding().secondModeSwitch.setChecked(true);

                    Context context = activity;
                    Drawable drawableDrawable = ResourceDrawables.getDrawable(context, R.drawable.bg_card_two_green);
                    fragment.getBinding().secondModeCard.setBackground(drawableDrawable);

                    fragment.getBinding().secondModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                    
                }

                break;
            }
        }
    }
}
