/*
 * Holds references to the views of one of three screen layouts, each stored once by a constructor
 * in the field of the same name. All fields except seventeenthView are final. Fields are declared
 * in the first constructor's parameter order, and the other two constructors take them in
 * different orders. Panels, icons, the two images and the labels have the same class under every
 * constructor. Many View-typed fields hold a different widget class depending on which constructor
 * ran, so a caller must know the constructor before casting one.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.skyfishjy.library.RippleBackground;

import app.tasks.DivViewHelper;

// Each constructor binds a different layout to the same set of fields.
public final class MainLayoutBinding {
    /**
     * The top ConstraintLayout, passed as the first argument to every constructor.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imagePrimary;
    @NonNull
    public final ImageView imageSecondary;
    /**
     * A CheckBox under the first constructor, a ConstraintLayout under the second and a SeekBar
     * under the third; check with instanceof before casting.
     */
    @NonNull
    public final View checkOptionOne;
    /**
     * CheckBox from the first constructor, ImageView from the second, Switch from the third.
     */
    @NonNull
    public final View checkOptionTwo;
    /**
     * CheckBox from the first constructor, ImageView from the second, TextView from the third.
     */
    @NonNull
    public final View checkOptionThree;
    /**
     * CheckBox under the first constructor and ImageFilterView under the other two, so a cast to
     * ImageView holds only for the second and third.
     */
    @NonNull
    public final View checkOptionFour;
    /**
     * Same split as checkOptionFour: CheckBox first, ImageFilterView for the second and third
     * constructors.
     */
    @NonNull
    public final View checkOptionFive;
    /**
     * CheckBox from the first constructor, LottieAnimationView from the second, TextView from the
     * third.
     */
    @NonNull
    public final View checkOptionSix;
    /**
     * Same classes as checkOptionSix: CheckBox, then LottieAnimationView, then TextView.
     */
    @NonNull
    public final View checkOptionSeven;
    /**
     * firstPanel through seventeenthPanel are ConstraintLayouts under every constructor, so they
     * need no cast.
     */
    @NonNull
    public final ConstraintLayout firstPanel;
    @NonNull
    public final ConstraintLayout secondPanel;
    @NonNull
    public final ConstraintLayout thirdPanel;
    /**
     * firstIcon to fourthIcon, like imagePrimary and imageSecondary, are ImageViews under every
     * constructor.
     */
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ConstraintLayout fourthPanel;
    @NonNull
    public final ConstraintLayout fifthPanel;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ConstraintLayout sixthPanel;
    @NonNull
    public final ConstraintLayout seventhPanel;
    @NonNull
    public final ConstraintLayout eighthPanel;
    @NonNull
    public final ConstraintLayout ninthPanel;
    @NonNull
    public final ConstraintLayout tenthPanel;
    @NonNull
    public final ConstraintLayout eleventhPanel;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final ImageView fourthIcon;
    @NonNull
    public final ConstraintLayout twelfthPanel;
    /**
     * ImageView under the first two constructors but a SeekBar under the third, unlike the other
     * check options.
     */
    @NonNull
    public final View checkOptionEight;
    @NonNull
    public final ConstraintLayout thirteenthPanel;
    @NonNull
    public final ConstraintLayout fourteenthPanel;
    @NonNull
    public final ConstraintLayout fifteenthPanel;
    @NonNull
    public final ConstraintLayout sixteenthPanel;
    @NonNull
    public final ConstraintLayout seventeenthPanel;
    /**
     * ConstraintLayout under the first two constructors, AppCompatEditText under the third.
     */
    @NonNull
    public final View firstView;
    /**
     * Same as firstView: ConstraintLayout twice, then AppCompatEditText.
     */
    @NonNull
    public final View secondView;
    /**
     * ConstraintLayout under the first two constructors, a constraint Group under the third.
     */
    @NonNull
    public final View thirdView;
    /**
     * ImageView under the first two constructors, Switch under the third.
     */
    @NonNull
    public final View sixthView;
    /**
     * ImageView, ImageView, then Switch, matching sixthView.
     */
    @NonNull
    public final View seventhView;
    /**
     * ConstraintLayout under the first two constructors, ImageFilterView under the third.
     */
    @NonNull
    public final View fourthView;
    /**
     * ConstraintLayout under the first two constructors and ScrollView under the third; ViewGroup
     * is the nearest class that covers both.
     */
    @NonNull
    public final ViewGroup container;
    /**
     * ScrollView from the first constructor, LottieAnimationView from the second, TextView from
     * the third.
     */
    @NonNull
    public final View eleventhView;
    /**
     * Typed Object so it can take the DivViewHelper that the first constructor passes. The second
     * constructor passes a LottieAnimationView and the third a TextView, so reading it needs an
     * instanceof check.
     */
    @NonNull
    public final Object firstItem;
    /**
     * ImageView under the first two constructors, Switch under the third.
     */
    @NonNull
    public final View eighthView;
    /**
     * Object for the same reason as firstItem, with the roles swapped. The first two constructors
     * pass ConstraintLayouts, and the third passes a DivViewHelper.
     */
    @NonNull
    public final Object secondItem;
    /**
     * ConstraintLayout under the first two constructors, SeekBar under the third.
     */
    @NonNull
    public final View fifthView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Switch from the first constructor, LottieAnimationView from the second, TextView from the
     * third.
     */
    @NonNull
    public final View twelfthView;
    /**
     * Same classes as twelfthView: Switch, LottieAnimationView, TextView.
     */
    @NonNull
    public final View thirteenthView;
    /**
     * Switch from the first constructor, AppCompatImageView from the second, TextView from the
     * third.
     */
    @NonNull
    public final View fourteenthView;
    /**
     * ImageView under the first two constructors, Switch under the third.
     */
    @NonNull
    public final View ninthView;
    /**
     * The twenty-two label fields, firstLabel to twentySecondLabel, are TextViews under every
     * constructor, as are titleText and subtitleText.
     */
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
    @NonNull
    public final TextView twentySecondLabel;
    /**
     * TextView under the first and third constructors, AppCompatImageView under the second.
     */
    @NonNull
    public final View fifteenthView;
    /**
     * TextView from the first constructor, AppCompatImageView from the second, MaterialCardView
     * from the third.
     */
    @NonNull
    public final View sixteenthView;
    /**
     * TextView from the first constructor, RippleBackground from the second, MaterialCardView from
     * the third.
     */
    @NonNull
    public final View eighteenthView;
    /**
     * A CardView under the first and third constructors, since MaterialCardView extends CardView,
     * and an EditText under the second.
     */
    @NonNull
    public final View nineteenthView;
    /**
     * ImageView under the first two constructors, Switch under the third.
     */
    @NonNull
    public final View tenthView;
    public View seventeenthView;

    public MainLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imagePrimary, @NonNull ImageView imageSecondary, @NonNull CheckBox checkOptionOne, @NonNull CheckBox checkOptionTwo, @NonNull CheckBox checkOptionThree, @NonNull CheckBox checkOptionFour, @NonNull CheckBox checkOptionFive, @NonNull CheckBox checkOptionSix, @NonNull CheckBox checkOptionSeven, @NonNull ConstraintLayout firstPanel, @NonNull ConstraintLayout secondPanel, @NonNull ConstraintLayout thirdPanel, @NonNull ImageView firstIcon, @NonNull ConstraintLayout fourthPanel, @NonNull ConstraintLayout fifthPanel, @NonNull ImageView secondIcon, @NonNull ConstraintLayout sixthPanel, @NonNull ConstraintLayout seventhPanel, @NonNull ConstraintLayout eighthPanel, @NonNull ConstraintLayout ninthPanel, @NonNull ConstraintLayout tenthPanel, @NonNull ConstraintLayout eleventhPanel, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon, @NonNull ConstraintLayout twelfthPanel, @NonNull ImageView checkOptionEight, @NonNull ConstraintLayout thirteenthPanel, @NonNull ConstraintLayout fourteenthPanel, @NonNull ConstraintLayout fifteenthPanel, @NonNull ConstraintLayout sixteenthPanel, @NonNull ConstraintLayout seventeenthPanel, @NonNull ConstraintLayout firstView, @NonNull ConstraintLayout secondView, @NonNull ConstraintLayout thirdView, @NonNull ImageView sixthView, @NonNull ImageView seventhView, @NonNull ConstraintLayout fourthView, @NonNull ConstraintLayout container, @NonNull ScrollView eleventhView, @NonNull DivViewHelper firstItem, @NonNull ImageView eighthView, @NonNull ConstraintLayout secondItem, @NonNull ConstraintLayout fifthView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull Switch twelfthView, @NonNull Switch thirteenthView, @NonNull Switch fourteenthView, @NonNull ImageView ninthView, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull TextView seventhLabel, @NonNull TextView eighthLabel, @NonNull TextView ninthLabel, @NonNull TextView tenthLabel, @NonNull TextView eleventhLabel, @NonNull TextView twelfthLabel, @NonNull TextView thirteenthLabel, @NonNull TextView fourteenthLabel, @NonNull TextView fifteenthLabel, @NonNull TextView sixteenthLabel, @NonNull TextView seventeenthLabel, @NonNull TextView eighteenthLabel, @NonNull TextView nineteenthLabel, @NonNull TextView twentiethLabel, @NonNull TextView twentyFirstLabel, @NonNull TextView twentySecondLabel, @NonNull TextView fifteenthView, @NonNull TextView sixteenthView, @NonNull TextView eighteenthView, @NonNull CardView nineteenthView, @NonNull ImageView tenthView) {
        this.rootLayout = rootLayout;
        this.imagePrimary = imagePrimary;
        this.imageSecondary = imageSecondary;
        this.checkOptionOne = checkOptionOne;
        this.checkOptionTwo = checkOptionTwo;
        this.checkOptionThree = checkOptionThree;
        this.checkOptionFour = checkOptionFour;
        this.checkOptionFive = checkOptionFive;
        this.checkOptionSix = checkOptionSix;
        this.checkOptionSeven = checkOptionSeven;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.firstIcon = firstIcon;
        this.fourthPanel = fourthPanel;
        this.fifthPanel = fifthPanel;
        this.secondIcon = secondIcon;
        this.sixthPanel = sixthPanel;
        this.seventhPanel = seventhPanel;
        this.eighthPanel = eighthPanel;
        this.ninthPanel = ninthPanel;
        this.tenthPanel = tenthPanel;
        this.eleventhPanel = eleventhPanel;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.twelfthPanel = twelfthPanel;
        this.checkOptionEight = checkOptionEight;
        this.thirteenthPanel = thirteenthPanel;
        this.fourteenthPanel = fourteenthPanel;
        this.fifteenthPanel = fifteenthPanel;
        this.sixteenthPanel = sixteenthPanel;
        this.seventeenthPanel = seventeenthPanel;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.fourthView = fourthView;
        this.container = container;
        this.eleventhView = eleventhView;
        this.firstItem = firstItem;
        this.eighthView = eighthView;
        this.secondItem = secondItem;
        this.fifthView = fifthView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.twelfthView = twelfthView;
        this.thirteenthView = thirteenthView;
        this.fourteenthView = fourteenthView;
        this.ninthView = ninthView;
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
        this.twentySecondLabel = twentySecondLabel;
        this.fifteenthView = fifteenthView;
        this.sixteenthView = sixteenthView;
        this.eighteenthView = eighteenthView;
        this.nineteenthView = nineteenthView;
        this.tenthView = tenthView;
    }

    /**
     * Second layout, with LottieAnimationViews in checkOptionSix, checkOptionSeven, eleventhView,
     * firstItem, twelfthView and thirteenthView, and a RippleBackground in eighteenthView. Types
     * interleave: imageSecondary is the seventh argument and secondIcon the twenty-sixth. Swapping
     * two arguments of the same type still compiles and binds views to the wrong fields.
     * seventeenthView stays null.
     */
    public MainLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imagePrimary, @NonNull ConstraintLayout firstPanel, @NonNull ConstraintLayout secondPanel, @NonNull ConstraintLayout thirdPanel, @NonNull ConstraintLayout fourthPanel, @NonNull ImageView imageSecondary, @NonNull ConstraintLayout fifthPanel, @NonNull ImageView firstIcon, @NonNull ConstraintLayout sixthPanel, @NonNull ConstraintLayout seventhPanel, @NonNull ConstraintLayout eighthPanel, @NonNull ConstraintLayout ninthPanel, @NonNull ConstraintLayout tenthPanel, @NonNull ConstraintLayout eleventhPanel, @NonNull ConstraintLayout twelfthPanel, @NonNull ConstraintLayout thirteenthPanel, @NonNull ConstraintLayout fourteenthPanel, @NonNull ConstraintLayout fifteenthPanel, @NonNull ConstraintLayout sixteenthPanel, @NonNull ConstraintLayout seventeenthPanel, @NonNull ConstraintLayout firstView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView firstLabel, @NonNull ImageView secondIcon, @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull TextView seventhLabel, @NonNull TextView eighthLabel, @NonNull TextView ninthLabel, @NonNull ImageView thirdIcon, @NonNull TextView tenthLabel, @NonNull TextView eleventhLabel, @NonNull TextView twelfthLabel, @NonNull TextView thirteenthLabel, @NonNull TextView fourteenthLabel, @NonNull TextView fifteenthLabel, @NonNull TextView sixteenthLabel, @NonNull TextView seventeenthLabel, @NonNull ImageView fourthIcon, @NonNull ImageFilterView checkOptionFour, @NonNull ConstraintLayout secondView, @NonNull ImageView checkOptionEight, @NonNull LottieAnimationView checkOptionSix, @NonNull LottieAnimationView checkOptionSeven, @NonNull LottieAnimationView eleventhView, @NonNull LottieAnimationView firstItem, @NonNull LottieAnimationView twelfthView, @NonNull LottieAnimationView thirteenthView, @NonNull TextView eighteenthLabel, @NonNull ImageView sixthView, @NonNull TextView nineteenthLabel, @NonNull ImageView seventhView, @NonNull ImageView eighthView, @NonNull ImageView ninthView, @NonNull ImageView tenthView, @NonNull AppCompatImageView fourteenthView, @NonNull AppCompatImageView fifteenthView, @NonNull AppCompatImageView sixteenthView, @NonNull RippleBackground eighteenthView, @NonNull ConstraintLayout thirdView, @NonNull ConstraintLayout fourthView, @NonNull ConstraintLayout container, @NonNull ConstraintLayout secondItem, @NonNull ConstraintLayout fifthView, @NonNull ConstraintLayout checkOptionOne, @NonNull ImageView checkOptionTwo, @NonNull ImageFilterView checkOptionFive, @NonNull ImageView checkOptionThree, @NonNull TextView twentiethLabel, @NonNull TextView twentyFirstLabel, @NonNull EditText nineteenthView, @NonNull TextView twentySecondLabel) {
        this.rootLayout = rootLayout;
        this.imagePrimary = imagePrimary;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.fourthPanel = fourthPanel;
        this.imageSecondary = imageSecondary;
        this.fifthPanel = fifthPanel;
        this.firstIcon = firstIcon;
        this.sixthPanel = sixthPanel;
        this.seventhPanel = seventhPanel;
        this.eighthPanel = eighthPanel;
        this.ninthPanel = ninthPanel;
        this.tenthPanel = tenthPanel;
        this.eleventhPanel = eleventhPanel;
        this.twelfthPanel = twelfthPanel;
        this.thirteenthPanel = thirteenthPanel;
        this.fourteenthPanel = fourteenthPanel;
        this.fifteenthPanel = fifteenthPanel;
        this.sixteenthPanel = sixteenthPanel;
        this.seventeenthPanel = seventeenthPanel;
        this.firstView = firstView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstLabel = firstLabel;
        this.secondIcon = secondIcon;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.thirdIcon = thirdIcon;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
        this.twelfthLabel = twelfthLabel;
        this.thirteenthLabel = thirteenthLabel;
        this.fourteenthLabel = fourteenthLabel;
        this.fifteenthLabel = fifteenthLabel;
        this.sixteenthLabel = sixteenthLabel;
        this.seventeenthLabel = seventeenthLabel;
        this.fourthIcon = fourthIcon;
        this.checkOptionFour = checkOptionFour;
        this.secondView = secondView;
        this.checkOptionEight = checkOptionEight;
        this.checkOptionSix = checkOptionSix;
        this.checkOptionSeven = checkOptionSeven;
        this.eleventhView = eleventhView;
        this.firstItem = firstItem;
        this.twelfthView = twelfthView;
        this.thirteenthView = thirteenthView;
        this.eighteenthLabel = eighteenthLabel;
        this.sixthView = sixthView;
        this.nineteenthLabel = nineteenthLabel;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.tenthView = tenthView;
        this.fourteenthView = fourteenthView;
        this.fifteenthView = fifteenthView;
        this.sixteenthView = sixteenthView;
        this.eighteenthView = eighteenthView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.container = container;
        this.secondItem = secondItem;
        this.fifthView = fifthView;
        this.checkOptionOne = checkOptionOne;
        this.checkOptionTwo = checkOptionTwo;
        this.checkOptionFive = checkOptionFive;
        this.checkOptionThree = checkOptionThree;
        this.twentiethLabel = twentiethLabel;
        this.twentyFirstLabel = twentyFirstLabel;
        this.nineteenthView = nineteenthView;
        this.twentySecondLabel = twentySecondLabel;
    }

    /**
     * Third layout. SeekBars go to fifthView, checkOptionOne and checkOptionEight; Switches to
     * sixthView through tenthView and checkOptionTwo. MaterialCardViews go to sixteenthView,
     * eighteenthView and nineteenthView, with a ScrollView as container. It is the only
     * constructor that sets seventeenthView. Its parameter list differs from the other two at the
     * second parameter, which lets Java pick the right overload.
     */
    public MainLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout firstPanel, @NonNull ConstraintLayout secondPanel, @NonNull ConstraintLayout thirdPanel, @NonNull ConstraintLayout fourthPanel, @NonNull ConstraintLayout fifthPanel, @NonNull ConstraintLayout sixthPanel, @NonNull ConstraintLayout seventhPanel, @NonNull ConstraintLayout eighthPanel, @NonNull TextView titleText, @NonNull AppCompatEditText firstView, @NonNull AppCompatEditText secondView, @NonNull Group thirdView, @NonNull ConstraintLayout ninthPanel, @NonNull ConstraintLayout tenthPanel, @NonNull ConstraintLayout eleventhPanel, @NonNull ConstraintLayout twelfthPanel, @NonNull ConstraintLayout thirteenthPanel, @NonNull ImageView imagePrimary, @NonNull ImageFilterView checkOptionFour, @NonNull ImageFilterView checkOptionFive, @NonNull ConstraintLayout fourteenthPanel, @NonNull ImageView imageSecondary, @NonNull ConstraintLayout fifteenthPanel, @NonNull ImageView firstIcon, @NonNull ImageFilterView fourthView, @NonNull ConstraintLayout sixteenthPanel, @NonNull ImageView secondIcon, @NonNull ConstraintLayout seventeenthPanel, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon, @NonNull ScrollView container, @NonNull DivViewHelper secondItem, @NonNull SeekBar fifthView, @NonNull SeekBar checkOptionOne, @NonNull SeekBar checkOptionEight, @NonNull Switch sixthView, @NonNull Switch seventhView, @NonNull Switch eighthView, @NonNull Switch ninthView, @NonNull Switch tenthView, @NonNull Switch checkOptionTwo, @NonNull TextView subtitleText, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull TextView seventhLabel, @NonNull TextView eighthLabel, @NonNull TextView ninthLabel, @NonNull TextView tenthLabel, @NonNull TextView eleventhLabel, @NonNull TextView twelfthLabel, @NonNull TextView thirteenthLabel, @NonNull TextView fourteenthLabel, @NonNull TextView fifteenthLabel, @NonNull TextView sixteenthLabel, @NonNull TextView seventeenthLabel, @NonNull TextView eighteenthLabel, @NonNull TextView nineteenthLabel, @NonNull TextView twentiethLabel, @NonNull TextView twentyFirstLabel, @NonNull TextView twentySecondLabel, @NonNull TextView checkOptionThree, @NonNull TextView checkOptionSix, @NonNull TextView checkOptionSeven, @NonNull TextView eleventhView, @NonNull TextView firstItem, @NonNull TextView twelfthView, @NonNull TextView thirteenthView, @NonNull TextView fourteenthView, @NonNull TextView fifteenthView, @NonNull MaterialCardView sixteenthView, @NonNull View seventeenthView, @NonNull MaterialCardView eighteenthView, @NonNull MaterialCardView nineteenthView) {
        this.rootLayout = rootLayout;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.fourthPanel = fourthPanel;
        this.fifthPanel = fifthPanel;
        this.sixthPanel = sixthPanel;
        this.seventhPanel = seventhPanel;
        this.eighthPanel = eighthPanel;
        this.titleText = titleText;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.ninthPanel = ninthPanel;
        this.tenthPanel = tenthPanel;
        this.eleventhPanel = eleventhPanel;
        this.twelfthPanel = twelfthPanel;
        this.thirteenthPanel = thirteenthPanel;
        this.imagePrimary = imagePrimary;
        this.checkOptionFour = checkOptionFour;
        this.checkOptionFive = checkOptionFive;
        this.fourteenthPanel = fourteenthPanel;
        this.imageSecondary = imageSecondary;
        this.fifteenthPanel = fifteenthPanel;
        this.firstIcon = firstIcon;
        this.fourthView = fourthView;
        this.sixteenthPanel = sixteenthPanel;
        this.secondIcon = secondIcon;
        this.seventeenthPanel = seventeenthPanel;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.container = container;
        this.secondItem = secondItem;
        this.fifthView = fifthView;
        this.checkOptionOne = checkOptionOne;
        this.checkOptionEight = checkOptionEight;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.tenthView = tenthView;
        this.checkOptionTwo = checkOptionTwo;
        this.subtitleText = subtitleText;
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
        this.twentySecondLabel = twentySecondLabel;
        this.checkOptionThree = checkOptionThree;
        this.checkOptionSix = checkOptionSix;
        this.checkOptionSeven = checkOptionSeven;
        this.eleventhView = eleventhView;
        this.firstItem = firstItem;
        this.twelfthView = twelfthView;
        this.thirteenthView = thirteenthView;
        this.fourteenthView = fourteenthView;
        this.fifteenthView = fifteenthView;
        this.sixteenthView = sixteenthView;
        this.seventeenthView = seventeenthView;
        this.eighteenthView = eighteenthView;
        this.nineteenthView = nineteenthView;
    }
}
