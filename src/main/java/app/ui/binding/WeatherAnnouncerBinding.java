/*
 * Binds the weather announcer layout. inflate inflates without attaching, optionally adds the
 * result to parent, and passes it to bind. bind resolves every required id into an array, throwing
 * on the first one absent, and the private constructor casts each array slot to the type of its
 * field. The premium card is handled apart: the constructor finds it directly on the root and
 * wraps it in Card, outside the required id list. Slots are matched to fields by index only, so
 * the id list in bind and the casts in the constructor must change together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * View binding of fragment_weather_announcer (the weather announcer screen).
 */
public final class WeatherAnnouncerBinding implements ViewBinding {
    /**
     * Public here, and also returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;
    /** The premium card (id premiumCard), hidden once the user is premium. */
    @NonNull
    public final Card card;

    /** Binding of the included premium card. */
    public static final class Card {
        /**
         * The included card's root view, as found by id in the outer constructor.
         */
        @NonNull
        public final View root;

        /**
         * Package-private, so only code in this package builds a Card.
         */
        Card(@NonNull View root) {
            this.root = root;
        }
    }
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ConstraintLayout announcerCard;
    @NonNull
    public final Switch announcerSwitch;
    @NonNull
    public final ConstraintLayout locationCard;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final ConstraintLayout firstDndModeCard;
    @NonNull
    public final Switch firstDndModeSwitch;
    @NonNull
    public final ConstraintLayout secondDndModeCard;
    @NonNull
    public final Switch secondDndModeSwitch;
    @NonNull
    public final ConstraintLayout ringerCard;
    @NonNull
    public final Switch ringerSwitch;
    @NonNull
    public final ConstraintLayout vibrateCard;
    @NonNull
    public final Switch vibrateSwitch;
    @NonNull
    public final ConstraintLayout silentCard;
    @NonNull
    public final Switch silentSwitch;
    @NonNull
    public final TextView firstOption;
    @NonNull
    public final TextView secondOption;
    @NonNull
    public final TextView thirdOption;
    @NonNull
    public final TextView fourthOption;
    @NonNull
    public final ConstraintLayout customOptionCard;
    @NonNull
    public final TextView customOptionText;
    @NonNull
    public final EditText etHour;
    @NonNull
    public final TextView colonIV;
    @NonNull
    public final EditText etMinute;
    @NonNull
    public final TextView colonIV1;
    @NonNull
    public final EditText etSecond;
    @NonNull
    public final ConstraintLayout timerLayout;
    @NonNull
    public final Switch timerSwitch;
    @NonNull
    public final TextView timerSelector;
    @NonNull
    public final EditText etWeatherBefore;
    @NonNull
    public final ImageView ivClearTextBefore;
    @NonNull
    public final EditText etWeatherAfter;
    @NonNull
    public final ImageView ivClearTextAfter;
    @NonNull
    public final TextView labelCount;
    @NonNull
    public final SeekBar seekBarCount;
    @NonNull
    public final TextView labelInitialDelay;
    @NonNull
    public final SeekBar seekBarInitialDelay;
    @NonNull
    public final TextView labelDelay;
    @NonNull
    public final SeekBar seekBarDelay;
    @NonNull
    public final TextView tvTestSpeech;
    @NonNull
    public final TextView tvSaveChanges;

    private WeatherAnnouncerBinding(@NonNull ConstraintLayout rootView, @NonNull View[] v) {
        this.rootView = rootView;
        // findViewById also matches the root itself and descendants at any depth. Since
        // premiumCard is not in bind's list, its absence throws nothing and leaves Card.root null.
        this.card = new Card(rootView.findViewById(R.id.premiumCard));
        // Slot numbers mirror the ids array in bind: v[0] is R.id.ivBack, v[3] is
        // R.id.announcerSwitch, and so on up to v[41], R.id.tvSaveChanges. A view whose class
        // differs from its field's throws ClassCastException here.
        this.ivBack = (ImageView) v[0];
        this.tvTitle = (TextView) v[1];
        this.announcerCard = (ConstraintLayout) v[2];
        this.announcerSwitch = (Switch) v[3];
        this.locationCard = (ConstraintLayout) v[4];
        this.tvLocation = (TextView) v[5];
        this.firstDndModeCard = (ConstraintLayout) v[6];
        this.firstDndModeSwitch = (Switch) v[7];
        this.secondDndModeCard = (ConstraintLayout) v[8];
        this.secondDndModeSwitch = (Switch) v[9];
        this.ringerCard = (ConstraintLayout) v[10];
        this.ringerSwitch = (Switch) v[11];
        this.vibrateCard = (ConstraintLayout) v[12];
        this.vibrateSwitch = (Switch) v[13];
        this.silentCard = (ConstraintLayout) v[14];
        this.silentSwitch = (Switch) v[15];
        this.firstOption = (TextView) v[16];
        this.secondOption = (TextView) v[17];
        this.thirdOption = (TextView) v[18];
        this.fourthOption = (TextView) v[19];
        this.customOptionCard = (ConstraintLayout) v[20];
        this.customOptionText = (TextView) v[21];
        this.etHour = (EditText) v[22];
        this.colonIV = (TextView) v[23];
        this.etMinute = (EditText) v[24];
        this.colonIV1 = (TextView) v[25];
        this.etSecond = (EditText) v[26];
        this.timerLayout = (ConstraintLayout) v[27];
        this.timerSwitch = (Switch) v[28];
        this.timerSelector = (TextView) v[29];
        this.etWeatherBefore = (EditText) v[30];
        this.ivClearTextBefore = (ImageView) v[31];
        this.etWeatherAfter = (EditText) v[32];
        this.ivClearTextAfter = (ImageView) v[33];
        this.labelCount = (TextView) v[34];
        this.seekBarCount = (SeekBar) v[35];
        this.labelInitialDelay = (TextView) v[36];
        this.seekBarInitialDelay = (SeekBar) v[37];
        this.labelDelay = (TextView) v[38];
        this.seekBarDelay = (SeekBar) v[39];
        this.tvTestSpeech = (TextView) v[40];
        this.tvSaveChanges = (TextView) v[41];
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching.
     */
    @NonNull
    public static WeatherAnnouncerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherAnnouncerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, which bind expects,
        // rather than parent.
        View root = inflater.inflate(R.layout.fragment_weather_announcer, parent, false);
        // parent is marked @Nullable but must be non-null when attachToParent is true, because
        // addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherAnnouncerBinding bind(@NonNull View rootView) {
        // Forty-two required ids, in the same order as the constructor's slots; inserting one
        // means shifting every later slot index in the constructor.
        int[] ids = {R.id.ivBack, R.id.tvTitle, R.id.announcerCard, R.id.announcerSwitch, R.id.locationCard, R.id.tvLocation, R.id.firstDndModeCard, R.id.firstDndModeSwitch, R.id.secondDndModeCard, R.id.secondDndModeSwitch, R.id.ringerCard, R.id.ringerSwitch, R.id.vibrateCard, R.id.vibrateSwitch, R.id.silentCard, R.id.silentSwitch, R.id.firstOption, R.id.secondOption, R.id.thirdOption, R.id.fourthOption, R.id.customOptionCard, R.id.customOptionText, R.id.etHour, R.id.colonIV, R.id.etMinute, R.id.colonIV1, R.id.etSecond, R.id.timerLayout, R.id.timerSwitch, R.id.timerSelector, R.id.etWeatherBefore, R.id.ivClearTextBefore, R.id.etWeatherAfter, R.id.ivClearTextAfter, R.id.labelCount, R.id.seekBarCount, R.id.labelInitialDelay, R.id.seekBarInitialDelay, R.id.labelDelay, R.id.seekBarDelay, R.id.tvTestSpeech, R.id.tvSaveChanges};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Only the children of rootView are searched, not rootView itself.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The first missing id ends the loop, with its resource name in the message.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // rootView must be a ConstraintLayout, or this cast throws.
        return new WeatherAnnouncerBinding((ConstraintLayout) rootView, views);
    }
}
