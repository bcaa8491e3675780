/*
 * Holds the WhatsApp announcer screen's views, passed positionally by its fragment, and gives many
 * of them a second or third field name. The constructor uses chained assignments so that each
 * alias field refers to the same object as its id-named field. Nothing is looked up or
 * null-checked here. Only rootView is private, and it is reached through getRoot.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import common.LayoutNativeMediumMediaNewBinding;

/**
 * View binding of fragment_wa_announcer (the WhatsApp announcer screen), built by
 * WAAnnouncerFragment after its own lookups. The listeners read some views under second names:
 * ringer/vibrate/silent/firstMode/secondMode switch+card, the three seek bars and their labels,
 * card/nativeLayout (the native ad container) and announcerSwitch (swED).
 */
public final class WAAnnouncerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout clName, clRinger, clSilent, clUName, clVibrate;
    public final ConstraintLayout ivAnnounce, ivAnnounceMode, ivED, ivRepeat, ivSaveChanges, ivTestSpeech;
    public final ImageView ivBack;
    /**
     * Three fields naming one included ad binding, all set from the single nativeContainerOld
     * argument.
     */
    public final LayoutNativeMediumMediaNewBinding nativeContainerOld, card, nativeLayout;
    public final SeekBar seekNoOfFlashCall, seekNoOfFlashNotification, seekNoOfFlashSms;
    public final SeekBar seekBarAnnounceCount, seekBarDelayBetween, seekBarInitialDelay;
    public final Switch swCall, swED, swNotification, swRinger, swSilent, swVibrate;
    public final Switch firstModeSwitch, announcerSwitch, secondModeSwitch, ringerSwitch, silentSwitch, vibrateSwitch;
    public final ConstraintLayout firstModeCard, secondModeCard, ringerCard, silentCard, vibrateCard;
    public final TextView tvC1, tvC2, tvED, tvNoDelayAE, tvNoDelayAS, tvNoDelayE, tvNoDelayS;
    public final TextView tvNoFlashCall, tvNoFlashCallE, tvNoFlashCallS, tvNoFlashNotifications, tvNoFlashSms, tvR1, tvTestSpeech;
    public final TextView labelAnnounceCount, labelDelayBetween, labelInitialDelay;

    /**
     * Fields without a parameter of their own, such as ringerSwitch or labelDelayBetween, are
     * filled from the id-named arguments. Same-typed neighbours like the three SeekBars can be
     * swapped without a compile error.
     */
    public WAAnnouncerBinding(ConstraintLayout rootView, ConstraintLayout clName, ConstraintLayout clRinger,
            ConstraintLayout clSilent, ConstraintLayout clUName, ConstraintLayout clVibrate,
            ConstraintLayout ivAnnounce, ConstraintLayout ivAnnounceMode, ImageView ivBack, ConstraintLayout ivED,
            ConstraintLayout ivRepeat, ConstraintLayout ivSaveChanges, ConstraintLayout ivTestSpeech,
            LayoutNativeMediumMediaNewBinding nativeContainerOld, SeekBar seekNoOfFlashCall, SeekBar seekNoOfFlashNotification,
            SeekBar seekNoOfFlashSms, Switch swCall, Switch swED, Switch swNotification, Switch swRinger,
            Switch swSilent, Switch swVibrate, TextView tvC1, TextView tvC2, TextView tvED, TextView tvNoDelayAE,
            TextView tvNoDelayAS, TextView tvNoDelayE, TextView tvNoDelayS, TextView tvNoFlashCall,
            TextView tvNoFlashCallE, TextView tvNoFlashCallS, TextView tvNoFlashNotifications, TextView tvNoFlashSms,
            TextView tvR1, TextView tvTestSpeech) {
        this.rootView = rootView;
        // clName becomes firstModeCard and clUName becomes secondModeCard, while clRinger,
        // clSilent and clVibrate take the matching ringer, silent and vibrate card names.
        this.clName = firstModeCard = clName;
        this.clRinger = ringerCard = clRinger;
        this.clSilent = silentCard = clSilent;
        this.clUName = secondModeCard = clUName;
        this.clVibrate = vibrateCard = clVibrate;
        this.ivAnnounce = ivAnnounce;
        this.ivAnnounceMode = ivAnnounceMode;
        this.ivBack = ivBack;
        this.ivED = ivED;
        this.ivRepeat = ivRepeat;
        this.ivSaveChanges = ivSaveChanges;
        this.ivTestSpeech = ivTestSpeech;
        // Chained assignment sets all three ad-binding fields to the one object passed in.
        this.nativeContainerOld = card = nativeLayout = nativeContainerOld;
        // seekNoOfFlashCall is also seekBarAnnounceCount, seekNoOfFlashNotification is
        // seekBarDelayBetween, and seekNoOfFlashSms is seekBarInitialDelay. Code using either
        // naming reads the same bar.
        this.seekNoOfFlashCall = seekBarAnnounceCount = seekNoOfFlashCall;
        this.seekNoOfFlashNotification = seekBarDelayBetween = seekNoOfFlashNotification;
        this.seekNoOfFlashSms = seekBarInitialDelay = seekNoOfFlashSms;
        // swCall doubles as firstModeSwitch and swNotification as secondModeSwitch, matching the
        // first and second mode cards set above. swED is announcerSwitch.
        this.swCall = firstModeSwitch = swCall;
        this.swED = announcerSwitch = swED;
        this.swNotification = secondModeSwitch = swNotification;
        this.swRinger = ringerSwitch = swRinger;
        this.swSilent = silentSwitch = swSilent;
        this.swVibrate = vibrateSwitch = swVibrate;
        this.tvC1 = tvC1;
        this.tvC2 = tvC2;
        this.tvED = tvED;
        this.tvNoDelayAE = tvNoDelayAE;
        this.tvNoDelayAS = tvNoDelayAS;
        this.tvNoDelayE = tvNoDelayE;
        this.tvNoDelayS = tvNoDelayS;
        // Labels follow their bars: tvNoFlashCall is labelAnnounceCount, tvNoFlashNotifications is
        // labelDelayBetween, and tvNoFlashSms is labelInitialDelay.
        this.tvNoFlashCall = labelAnnounceCount = tvNoFlashCall;
        this.tvNoFlashCallE = tvNoFlashCallE;
        this.tvNoFlashCallS = tvNoFlashCallS;
        this.tvNoFlashNotifications = labelDelayBetween = tvNoFlashNotifications;
        this.tvNoFlashSms = labelInitialDelay = tvNoFlashSms;
        this.tvR1 = tvR1;
        this.tvTestSpeech = tvTestSpeech;
    }

    /**
     * Returns the private root given as the first argument.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
