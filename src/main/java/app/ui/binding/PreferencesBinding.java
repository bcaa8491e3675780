package app.ui.binding;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.tasks.DivViewHelper;

public final class PreferencesBinding {
    @NonNull
    public final ConstraintLayout firstSection;
    @NonNull
    public final ConstraintLayout secondSection;
    @NonNull
    public final ConstraintLayout thirdSection;
    @NonNull
    public final ConstraintLayout fourthSection;
    @NonNull
    public final ConstraintLayout fifthSection;
    @NonNull
    public final ConstraintLayout sixthSection;
    @NonNull
    public final ConstraintLayout seventhSection;
    @NonNull
    public final ConstraintLayout eighthSection;
    /**
     * In the constructor the ninth section comes after the third icon, with fourthIcon after it,
     * not alongside the other sections.
     */
    @NonNull
    public final ConstraintLayout ninthSection;
    @NonNull
    public final ConstraintLayout tenthSection;
    @NonNull
    public final ConstraintLayout eleventhSection;
    @NonNull
    public final ConstraintLayout twelfthSection;
    @NonNull
    public final ConstraintLayout thirteenthSection;
    @NonNull
    public final ConstraintLayout fourteenthSection;
    @NonNull
    public final ConstraintLayout fifteenthSection;
    /**
     * This is passed as the twentieth argument. Eight sections, three icons, the ninth section,
     * fourthIcon and six more sections come before it.
     */
    @NonNull
    public final DivViewHelper settingsStore;
    @NonNull
    public final SeekBar firstSeekBar;
    @NonNull
    public final SeekBar secondSeekBar;
    @NonNull
    public final SeekBar thirdSeekBar;
    /**
     * Fields list switches four to eight before one to three, but the constructor takes them one
     * to eight. Declaration order is no guide to argument order.
     */
    @NonNull
    public final Switch fourthSwitch;
    @NonNull
    public final Switch fifthSwitch;
    @NonNull
    public final Switch sixthSwitch;
    @NonNull
    public final Switch seventhSwitch;
    @NonNull
    public final Switch eighthSwitch;
    @NonNull
    public final Switch firstSwitch;
    @NonNull
    public final Switch secondSwitch;
    @NonNull
    public final Switch thirdSwitch;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final ImageView fourthIcon;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final TextView thirdLabel;
    @NonNull
    public final TextView fourthLabel;
    @NonNull
    public final TextView fifthLabel;
    @NonNull
    public final TextView sixthLabel;
    @NonNull
    public final TextView seventhLabel;
    @NonNull
    public final TextView eighthLabel;
    @NonNull
    public final TextView ninthLabel;
    @NonNull
    public final TextView tenthLabel;
    @NonNull
    public final TextView eleventhLabel;
    @NonNull
    public final TextView twelfthLabel;
    @NonNull
    public final TextView thirteenthLabel;
    @NonNull
    public final TextView fourteenthLabel;
    @NonNull
    public final TextView fifteenthLabel;
    @NonNull
    public final TextView sixteenthLabel;
    @NonNull
    public final TextView seventeenthLabel;
    @NonNull
    public final TextView eighteenthLabel;
    @NonNull
    public final TextView nineteenthLabel;
    @NonNull
    public final TextView twentiethLabel;
    @NonNull
    public final TextView twentyFirstLabel;

    /**
     * Arguments are matched by position only. The 21 TextView labels and 8 Switch parameters each
     * form a run of one type, so a shifted argument still compiles but binds the wrong view.
     */
    public PreferencesBinding(@NonNull ConstraintLayout firstSection, @NonNull ConstraintLayout secondSection, @NonNull ConstraintLayout thirdSection, @NonNull ConstraintLayout fourthSection, @NonNull ConstraintLayout fifthSection, @NonNull ConstraintLayout sixthSection, @NonNull ConstraintLayout seventhSection, @NonNull ConstraintLayout eighthSection, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull ConstraintLayout ninthSection, @NonNull ImageView fourthIcon, @NonNull ConstraintLayout tenthSection, @NonNull ConstraintLayout eleventhSection, @NonNull ConstraintLayout twelfthSection, @NonNull ConstraintLayout thirteenthSection, @NonNull ConstraintLayout fourteenthSection, @NonNull ConstraintLayout fifteenthSection, @NonNull DivViewHelper settingsStore, @NonNull SeekBar firstSeekBar, @NonNull SeekBar secondSeekBar, @NonNull SeekBar thirdSeekBar, @NonNull Switch firstSwitch, @NonNull Switch secondSwitch, @NonNull Switch thirdSwitch, @NonNull Switch fourthSwitch, @NonNull Switch fifthSwitch, @NonNull Switch sixthSwitch, @NonNull Switch seventhSwitch, @NonNull Switch eighthSwitch, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull TextView seventhLabel, @NonNull TextView eighthLabel, @NonNull TextView ninthLabel, @NonNull TextView tenthLabel, @NonNull TextView eleventhLabel, @NonNull TextView twelfthLabel, @NonNull TextView thirteenthLabel, @NonNull TextView fourteenthLabel, @NonNull TextView fifteenthLabel, @NonNull TextView sixteenthLabel, @NonNull TextView seventeenthLabel, @NonNull TextView eighteenthLabel, @NonNull TextView nineteenthLabel, @NonNull TextView twentiethLabel, @NonNull TextView twentyFirstLabel) {
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.fourthSection = fourthSection;
        this.fifthSection = fifthSection;
        this.sixthSection = sixthSection;
        this.seventhSection = seventhSection;
        this.eighthSection = eighthSection;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.ninthSection = ninthSection;
        this.fourthIcon = fourthIcon;
        this.tenthSection = tenthSection;
        this.eleventhSection = eleventhSection;
        this.twelfthSection = twelfthSection;
        this.thirteenthSection = thirteenthSection;
        this.fourteenthSection = fourteenthSection;
        this.fifteenthSection = fifteenthSection;
        this.settingsStore = settingsStore;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.thirdSeekBar = thirdSeekBar;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.fifthSwitch = fifthSwitch;
        this.sixthSwitch = sixthSwitch;
        this.seventhSwitch = seventhSwitch;
        this.eighthSwitch = eighthSwitch;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
        this.twelfthLabel = twelfthLabel;
        this.thirteenthLabel = thirteenthLabel;
        this.fourteenthLabel = fourteenthLabel;
        this.fifteenthLabel = fifteenthLabel;
        this.sixteenthLabel = sixteenthLabel;
        this.seventeenthLabel = seventeenthLabel;
        this.eighteenthLabel = eighteenthLabel;
        this.nineteenthLabel = nineteenthLabel;
        this.twentiethLabel = twentiethLabel;
        this.twentyFirstLabel = twentyFirstLabel;
    }
}
