/*
 * Groups the views of the announcer settings layout in public final fields, filled only from
 * constructor arguments. It does not implement ViewBinding and has no inflate or bind, so whoever
 * creates it must look up each view and pass them in parameter order. getRoot returns the same
 * object as the public root field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout/fragment_announcer_settings (the views AnnouncerSettingsFragment keeps). */
public final class SettingsBinding {
    public final ConstraintLayout root;
    public final ImageView ivBack;
    public final ConstraintLayout ivSaveChanges;
    public final ConstraintLayout ivWaysToStop;
    public final ConstraintLayout ivWaysToStop1;
    public final SeekBar seekNoOfFlashCall;
    public final SeekBar seekNoOfFlashNotification;
    public final SeekBar seekNoOfFlashSms;
    /**
     * swNotification2 is typed as a CheckBox, so callers use the CheckBox API for its checked
     * state.
     */
    public final CheckBox swNotification2;
    public final ConstraintLayout ttsLanguage;
    public final TextView tvDefaultSettings;
    public final TextView tvN11;
    public final TextView tvNoFlashCall1;
    public final TextView tvNoFlashNotifications1;
    public final TextView tvNoFlashSms1;
    public final TextView tvTTS11;
    public final View tvView;

    /**
     * No argument is checked. Several neighbouring parameters share a type, such as the three
     * SeekBars and the TextViews from tvDefaultSettings to tvTTS11, so passing them in the wrong
     * order compiles and binds the wrong widget.
     */
    public SettingsBinding(ConstraintLayout root, ImageView ivBack, ConstraintLayout ivSaveChanges,
            ConstraintLayout ivWaysToStop, ConstraintLayout ivWaysToStop1, SeekBar seekNoOfFlashCall,
            SeekBar seekNoOfFlashNotification, SeekBar seekNoOfFlashSms, CheckBox swNotification2,
            ConstraintLayout ttsLanguage, TextView tvDefaultSettings, TextView tvN11, TextView tvNoFlashCall1,
            TextView tvNoFlashNotifications1, TextView tvNoFlashSms1, TextView tvTTS11, View tvView) {
        this.root = root;
        this.ivBack = ivBack;
        this.ivSaveChanges = ivSaveChanges;
        this.ivWaysToStop = ivWaysToStop;
        this.ivWaysToStop1 = ivWaysToStop1;
        this.seekNoOfFlashCall = seekNoOfFlashCall;
        this.seekNoOfFlashNotification = seekNoOfFlashNotification;
        this.seekNoOfFlashSms = seekNoOfFlashSms;
        this.swNotification2 = swNotification2;
        this.ttsLanguage = ttsLanguage;
        this.tvDefaultSettings = tvDefaultSettings;
        this.tvN11 = tvN11;
        this.tvNoFlashCall1 = tvNoFlashCall1;
        this.tvNoFlashNotifications1 = tvNoFlashNotifications1;
        this.tvNoFlashSms1 = tvNoFlashSms1;
        this.tvTTS11 = tvTTS11;
        this.tvView = tvView;
    }

    /**
     * Same value as the root field; it is a plain method here, since the class implements no
     * interface.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
