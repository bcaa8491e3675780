/*
 * Finds the call announcer settings screen's views by id under a ConstraintLayout root, once, in
 * the constructor, and exposes them as final fields for the fragment to read. inflate builds the
 * tree from fragment_call_announcer and passes it to bind, which casts and wraps it. The native ad
 * card at the bottom gets its own binding, shared by two field names.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import sytanex.callernameannouncer.announcer.speaker.R;

/** View binding of fragment_call_announcer (the call announcer settings). */
public final class FragmentCallAnnouncerBinding implements ViewBinding {
    /**
     * The root the constructor searches; getRoot returns it as the ViewBinding contract requires.
     */
    @NonNull private final ConstraintLayout root;
    /**
     * Five rows are ConstraintLayout and two are LinearLayout; each field's type must match the
     * layout's view class, since a mismatch throws ClassCastException at the assignment in the
     * constructor.
     */
    @NonNull public final ConstraintLayout clName;
    @NonNull public final LinearLayout clRingTone;
    @NonNull public final ConstraintLayout clRinger;
    @NonNull public final ConstraintLayout clSilent;
    @NonNull public final LinearLayout clText;
    @NonNull public final ConstraintLayout clUName;
    @NonNull public final ConstraintLayout clVibrate;
    @NonNull public final TextView etRingtine;
    /**
     * CallAnnouncerAction reads both of these text fields to build its sample speech, so their
     * contents go straight into what is spoken.
     */
    @NonNull public final AppCompatEditText etTextAfter;
    @NonNull public final AppCompatEditText etTextBefore;
    /**
     * Only the base View type is assumed for these, so callers can set clicks and visibility but
     * must cast for anything more.
     */
    @NonNull public final View innerEtAfter;
    @NonNull public final View innerEtBefore;
    @NonNull public final View innerRingtone;
    @NonNull public final View ivAnnounce;
    @NonNull public final View ivAnnounceMode;
    @NonNull public final ImageView ivBack;
    @NonNull public final ImageView ivClearTextAfter;
    @NonNull public final ImageView ivClearTextBefore;
    @NonNull public final View ivED;
    @NonNull public final View ivRepeat;
    @NonNull public final View ivSaveChanges;
    @NonNull public final View ivTestSpeech;
    /**
     * The seek bars' range and current value come from the layout and the fragment; this class
     * sets neither.
     */
    @NonNull public final SeekBar seekNoOfFlashCall;
    @NonNull public final SeekBar seekNoOfFlashNotification;
    @NonNull public final SeekBar seekNoOfFlashSms;
    /**
     * These are the framework Switch, not the SwitchCompat used by the dial pad preferences
     * binding.
     */
    @NonNull public final Switch swED;
    @NonNull public final Switch swName;
    @NonNull public final Switch swRinger;
    @NonNull public final Switch swSilent;
    @NonNull public final Switch swUName;
    @NonNull public final Switch swVibrate;
    @NonNull public final TextView tvAfter;
    @NonNull public final TextView tvBefore;
    @NonNull public final TextView tvC1;
    @NonNull public final TextView tvC2;
    @NonNull public final TextView tvED;
    @NonNull public final TextView tvNoDelayAE;
    @NonNull public final TextView tvNoDelayAS;
    @NonNull public final TextView tvNoDelayE;
    @NonNull public final TextView tvNoDelayS;
    @NonNull public final TextView tvNoFlashCall;
    @NonNull public final TextView tvNoFlashCallE;
    @NonNull public final TextView tvNoFlashCallS;
    @NonNull public final TextView tvNoFlashNotifications;
    @NonNull public final TextView tvNoFlashSms;
    @NonNull public final TextView tvR1;
    @NonNull public final TextView tvSelectRingtone;
    @NonNull public final TextView tvTestSpeech;
    @NonNull public final TextView tvText;
    @NonNull public final View viewCustomRingtone;
    @NonNull public final MaterialCardView viewTextAfter;
    @NonNull public final MaterialCardView viewTextBefore;
    /** The native ad card at the bottom. */
    @NonNull public final common.LayoutNativeMediumMediaNewBinding nativeContainerOld, nativeLayout;

    /**
     * Each lookup searches the whole tree under root, so nesting inside rows does not matter; a
     * field whose id is absent is left null.
     */
    private FragmentCallAnnouncerBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        clName = root.findViewById(R.id.clName);
        clRingTone = root.findViewById(R.id.clRingTone);
        clRinger = root.findViewById(R.id.clRinger);
        clSilent = root.findViewById(R.id.clSilent);
        clText = root.findViewById(R.id.clText);
        clUName = root.findViewById(R.id.clUName);
        clVibrate = root.findViewById(R.id.clVibrate);
        etRingtine = root.findViewById(R.id.etRingtine);
        etTextAfter = root.findViewById(R.id.etTextAfter);
        etTextBefore = root.findViewById(R.id.etTextBefore);
        innerEtAfter = root.findViewById(R.id.innerEtAfter);
        innerEtBefore = root.findViewById(R.id.innerEtBefore);
        innerRingtone = root.findViewById(R.id.innerRingtone);
        ivAnnounce = root.findViewById(R.id.ivAnnounce);
        ivAnnounceMode = root.findViewById(R.id.ivAnnounceMode);
        ivBack = root.findViewById(R.id.ivBack);
        ivClearTextAfter = root.findViewById(R.id.ivClearTextAfter);
        ivClearTextBefore = root.findViewById(R.id.ivClearTextBefore);
        ivED = root.findViewById(R.id.ivED);
        ivRepeat = root.findViewById(R.id.ivRepeat);
        ivSaveChanges = root.findViewById(R.id.ivSaveChanges);
        ivTestSpeech = root.findViewById(R.id.ivTestSpeech);
        seekNoOfFlashCall = root.findViewById(R.id.seekNoOfFlashCall);
        seekNoOfFlashNotification = root.findViewById(R.id.seekNoOfFlashNotification);
        seekNoOfFlashSms = root.findViewById(R.id.seekNoOfFlashSms);
        swED = root.findViewById(R.id.swED);
        swName = root.findViewById(R.id.swName);
        swRinger = root.findViewById(R.id.swRinger);
        swSilent = root.findViewById(R.id.swSilent);
        swUName = root.findViewById(R.id.swUName);
        swVibrate = root.findViewById(R.id.swVibrate);
        tvAfter = root.findViewById(R.id.tvAfter);
        tvBefore = root.findViewById(R.id.tvBefore);
        tvC1 = root.findViewById(R.id.tvC1);
        tvC2 = root.findViewById(R.id.tvC2);
        tvED = root.findViewById(R.id.tvED);
        tvNoDelayAE = root.findViewById(R.id.tvNoDelayAE);
        tvNoDelayAS = root.findViewById(R.id.tvNoDelayAS);
        tvNoDelayE = root.findViewById(R.id.tvNoDelayE);
        tvNoDelayS = root.findViewById(R.id.tvNoDelayS);
        tvNoFlashCall = root.findViewById(R.id.tvNoFlashCall);
        tvNoFlashCallE = root.findViewById(R.id.tvNoFlashCallE);
        tvNoFlashCallS = root.findViewById(R.id.tvNoFlashCallS);
        tvNoFlashNotifications = root.findViewById(R.id.tvNoFlashNotifications);
        tvNoFlashSms = root.findViewById(R.id.tvNoFlashSms);
        tvR1 = root.findViewById(R.id.tvR1);
        tvSelectRingtone = root.findViewById(R.id.tvSelectRingtone);
        tvTestSpeech = root.findViewById(R.id.tvTestSpeech);
        tvText = root.findViewById(R.id.tvText);
        viewCustomRingtone = root.findViewById(R.id.viewCustomRingtone);
        viewTextAfter = root.findViewById(R.id.viewTextAfter);
        viewTextBefore = root.findViewById(R.id.viewTextBefore);
        // The card must be present: findViewById is called on it next, so a layout without
        // native_container_old throws NullPointerException here.
        MaterialCardView card = root.findViewById(R.id.native_container_old);
        // The chained assignment gives both fields the same instance, so a change made through one
        // is seen through the other; the container is searched for only inside the card.
        nativeContainerOld = nativeLayout = new common.LayoutNativeMediumMediaNewBinding(card, card.findViewById(R.id.admob_native_container));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentCallAnnouncerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCallAnnouncerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the layout take parent's layout parameters without
        // attaching; attaching happens on the next line only when asked, and then parent must not
        // be null.
        View root = inflater.inflate(R.layout.fragment_call_announcer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentCallAnnouncerBinding bind(@NonNull View view) {
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new FragmentCallAnnouncerBinding((ConstraintLayout) view);
    }
}
