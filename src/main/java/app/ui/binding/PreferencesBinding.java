/*
 * Holds the views of one settings screen, each passed once to the constructor and kept in the
 * final field of the same name. The name prefix does not fix the type: most iv-named fields are
 * ConstraintLayouts, and only ivBack, ivCA, ivCA1 and ivN are ImageViews. The
 * LayoutNativeMediumMediaNewBinding argument is reachable through two fields that refer to one
 * object.
 */
package app.ui.binding;

import common.LayoutNativeMediumMediaNewBinding;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class PreferencesBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * root and the five cl-named fields are ConstraintLayouts and take the first six constructor
     * arguments.
     */
    @NonNull
    public final ConstraintLayout clName;
    @NonNull
    public final ConstraintLayout clRinger;
    @NonNull
    public final ConstraintLayout clSilent;
    @NonNull
    public final ConstraintLayout clUName;
    @NonNull
    public final ConstraintLayout clVibrate;
    /**
     * Typed ConstraintLayout, as are ivAnnounceMode, ivED, the three ivNotificationAnnouncement
     * fields, ivRepeat, ivSaveChanges and ivTestSpeech.
     */
    @NonNull
    public final ConstraintLayout ivAnnounce;
    @NonNull
    public final ConstraintLayout ivAnnounceMode;
    /**
     * In the constructor the ninth section comes after the third icon, with ivN after it,
     * not alongside the other sections.
     */
    @NonNull
    public final ConstraintLayout ivED;
    @NonNull
    public final ConstraintLayout ivNotificationAnnouncement;
    @NonNull
    public final ConstraintLayout ivNotificationAnnouncement1;
    @NonNull
    public final ConstraintLayout ivNotificationAnnouncement2;
    @NonNull
    public final ConstraintLayout ivRepeat;
    @NonNull
    public final ConstraintLayout ivSaveChanges;
    @NonNull
    public final ConstraintLayout ivTestSpeech;
    /**
     * This is passed as the twentieth argument. Eight sections, three icons, the ninth section,
     * ivN and six more sections come before it.
     */
    @NonNull
    public final LayoutNativeMediumMediaNewBinding nativeContainerOld, nativeLayout;
    /**
     * The three SeekBars take arguments 21 to 23, right after the nested binding.
     */
    @NonNull
    public final SeekBar seekNoOfFlashCall;
    @NonNull
    public final SeekBar seekNoOfFlashNotification;
    @NonNull
    public final SeekBar seekNoOfFlashSms;
    /**
     * Declared in a different order from the constructor, which takes swED, swFull and swLow
     * first. The eight switches fill arguments 24 to 31.
     */
    @NonNull
    public final Switch swNotification1;
    @NonNull
    public final Switch swNotification11;
    @NonNull
    public final Switch swRinger;
    @NonNull
    public final Switch swSilent;
    @NonNull
    public final Switch swVibrate;
    @NonNull
    public final Switch swED;
    @NonNull
    public final Switch swFull;
    @NonNull
    public final Switch swLow;
    /**
     * The four ImageViews. The constructor takes ivBack, ivCA and ivCA1 as arguments 9 to 11 and
     * ivN as argument 13, between ConstraintLayouts.
     */
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCA;
    @NonNull
    public final ImageView ivCA1;
    @NonNull
    public final ImageView ivN;
    /**
     * The twenty-one TextViews take the last arguments, 32 to 52, in the same order as declared
     * here.
     */
    @NonNull
    public final TextView tvC1;
    @NonNull
    public final TextView tvC2;
    @NonNull
    public final TextView tvCA1;
    @NonNull
    public final TextView tvCA11;
    @NonNull
    public final TextView tvCA111;
    @NonNull
    public final TextView tvCA1111;
    @NonNull
    public final TextView tvED;
    @NonNull
    public final TextView tvN1;
    @NonNull
    public final TextView tvN11;
    @NonNull
    public final TextView tvN112;
    @NonNull
    public final TextView tvNoDelayAE;
    @NonNull
    public final TextView tvNoDelayAS;
    @NonNull
    public final TextView tvNoDelayE;
    @NonNull
    public final TextView tvNoDelayS;
    @NonNull
    public final TextView tvNoFlashCall;
    @NonNull
    public final TextView tvNoFlashCallE;
    @NonNull
    public final TextView tvNoFlashCallS;
    @NonNull
    public final TextView tvNoFlashNotifications;
    @NonNull
    public final TextView tvNoFlashSms;
    @NonNull
    public final TextView tvR1;
    @NonNull
    public final TextView tvTestSpeech;

    public PreferencesBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clName, @NonNull ConstraintLayout clRinger, @NonNull ConstraintLayout clSilent, @NonNull ConstraintLayout clUName, @NonNull ConstraintLayout clVibrate, @NonNull ConstraintLayout ivAnnounce, @NonNull ConstraintLayout ivAnnounceMode, @NonNull ImageView ivBack, @NonNull ImageView ivCA, @NonNull ImageView ivCA1, @NonNull ConstraintLayout ivED, @NonNull ImageView ivN, @NonNull ConstraintLayout ivNotificationAnnouncement, @NonNull ConstraintLayout ivNotificationAnnouncement1, @NonNull ConstraintLayout ivNotificationAnnouncement2, @NonNull ConstraintLayout ivRepeat, @NonNull ConstraintLayout ivSaveChanges, @NonNull ConstraintLayout ivTestSpeech, @NonNull LayoutNativeMediumMediaNewBinding nativeContainerOld, @NonNull SeekBar seekNoOfFlashCall, @NonNull SeekBar seekNoOfFlashNotification, @NonNull SeekBar seekNoOfFlashSms, @NonNull Switch swED, @NonNull Switch swFull, @NonNull Switch swLow, @NonNull Switch swNotification1, @NonNull Switch swNotification11, @NonNull Switch swRinger, @NonNull Switch swSilent, @NonNull Switch swVibrate, @NonNull TextView tvC1, @NonNull TextView tvC2, @NonNull TextView tvCA1, @NonNull TextView tvCA11, @NonNull TextView tvCA111, @NonNull TextView tvCA1111, @NonNull TextView tvED, @NonNull TextView tvN1, @NonNull TextView tvN11, @NonNull TextView tvN112, @NonNull TextView tvNoDelayAE, @NonNull TextView tvNoDelayAS, @NonNull TextView tvNoDelayE, @NonNull TextView tvNoDelayS, @NonNull TextView tvNoFlashCall, @NonNull TextView tvNoFlashCallE, @NonNull TextView tvNoFlashCallS, @NonNull TextView tvNoFlashNotifications, @NonNull TextView tvNoFlashSms, @NonNull TextView tvR1, @NonNull TextView tvTestSpeech) {
        this.root = root;
        this.clName = clName;
        this.clRinger = clRinger;
        this.clSilent = clSilent;
        this.clUName = clUName;
        this.clVibrate = clVibrate;
        this.ivAnnounce = ivAnnounce;
        this.ivAnnounceMode = ivAnnounceMode;
        this.ivBack = ivBack;
        this.ivCA = ivCA;
        this.ivCA1 = ivCA1;
        this.ivED = ivED;
        this.ivN = ivN;
        this.ivNotificationAnnouncement = ivNotificationAnnouncement;
        this.ivNotificationAnnouncement1 = ivNotificationAnnouncement1;
        this.ivNotificationAnnouncement2 = ivNotificationAnnouncement2;
        this.ivRepeat = ivRepeat;
        this.ivSaveChanges = ivSaveChanges;
        this.ivTestSpeech = ivTestSpeech;
        // Chained assignment runs right to left. nativeLayout gets the argument, then
        // nativeContainerOld gets the value of that assignment, so both final fields refer to one
        // binding object.
        this.nativeContainerOld = nativeLayout = nativeContainerOld;
        this.seekNoOfFlashCall = seekNoOfFlashCall;
        this.seekNoOfFlashNotification = seekNoOfFlashNotification;
        this.seekNoOfFlashSms = seekNoOfFlashSms;
        this.swED = swED;
        this.swFull = swFull;
        this.swLow = swLow;
        this.swNotification1 = swNotification1;
        this.swNotification11 = swNotification11;
        this.swRinger = swRinger;
        this.swSilent = swSilent;
        this.swVibrate = swVibrate;
        this.tvC1 = tvC1;
        this.tvC2 = tvC2;
        this.tvCA1 = tvCA1;
        this.tvCA11 = tvCA11;
        this.tvCA111 = tvCA111;
        this.tvCA1111 = tvCA1111;
        this.tvED = tvED;
        this.tvN1 = tvN1;
        this.tvN11 = tvN11;
        this.tvN112 = tvN112;
        this.tvNoDelayAE = tvNoDelayAE;
        this.tvNoDelayAS = tvNoDelayAS;
        this.tvNoDelayE = tvNoDelayE;
        this.tvNoDelayS = tvNoDelayS;
        this.tvNoFlashCall = tvNoFlashCall;
        this.tvNoFlashCallE = tvNoFlashCallE;
        this.tvNoFlashCallS = tvNoFlashCallS;
        this.tvNoFlashNotifications = tvNoFlashNotifications;
        this.tvNoFlashSms = tvNoFlashSms;
        this.tvR1 = tvR1;
        this.tvTestSpeech = tvTestSpeech;
    }
}
