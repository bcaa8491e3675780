/*
 * Holds final references to every widget of a search results screen: containers, text fields,
 * icons, dividers, a result list and ten spacer slots. Two constructors fill the same 65 fields
 * from two different layouts. The first takes each widget at its declared field type in
 * declaration order. The second passes progress indicators, a card, an image and text views into
 * fields declared as plain View, and orders some parameters differently. Java picks the
 * constructor from the argument types, and once an object is built nothing in the class records
 * which constructor made it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class SearchResultsBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout actionLayout;
    public final ConstraintLayout filterLayout;
    public final ConstraintLayout sortLayout;
    public final ConstraintLayout detailLayout;
    public final ConstraintLayout summaryLayout;
    public final ConstraintLayout statusLayout;
    public final ConstraintLayout badgeLayout;
    /**
     * Typed as MaterialCardView by both constructors, unlike the spacer slots, so card-specific
     * methods work on it without a cast.
     */
    public final MaterialCardView cardView;
    public final ImageView coverImage;
    public final ConstraintLayout bodyLayout;
    public final ConstraintLayout bottomLayout;
    public final EditText searchInput;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView priceText;
    public final ImageView thumbImage;
    public final TextView dateText;
    public final TextView authorText;
    public final TextView ratingText;
    public final TextView countText;
    public final TextView tagText;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final ImageView flagIcon;
    public final ImageView arrowIcon;
    public final TextView valueOne;
    public final TextView valueTwo;
    public final TextView valueThree;
    public final TextView valueFour;
    public final TextView valueFive;
    public final TextView valueSix;
    public final TextView valueSeven;
    public final TextView valueEight;
    public final ImageView menuIcon;
    /**
     * Both constructors require an ImageFilterView here, so its extra image-filter methods are
     * always available without a cast.
     */
    public final ImageFilterView avatarImage;
    public final TextView helperText;
    public final TextView helperSubtext;
    public final ImageView shareIcon;
    /**
     * Both constructors pass plain View for the divider and separator fields, so only View methods
     * such as visibility changes apply to them.
     */
    public final View dividerTop;
    public final View dividerMiddle;
    public final View dividerBottom;
    public final View separatorOne;
    public final View separatorTwo;
    public final View separatorThree;
    public final View separatorFour;
    public final RecyclerView resultList;
    public final TextView emptyText;
    public final LinearLayout buttonBar;
    public final TextView hintText;
    /**
     * The spacer fields are declared as View because the second constructor stores concrete
     * widgets in them: CircularProgressIndicator, ConstraintLayout, ImageView, TextView and
     * CardView. Code that needs one of those subclass methods must cast, and the cast only holds
     * when the stored object really has that type, which only the second constructor's parameter
     * types ensure.
     */
    public final View spacerOne;
    public final View spacerTwo;
    public final View spacerThree;
    public final View spacerFour;
    public final View spacerFive;
    public final View spacerSix;
    public final View spacerSeven;
    public final View spacerEight;
    public final View spacerNine;
    public final View spacerTen;

    /**
     * Takes one argument per field in field declaration order and stores each unchanged, with no
     * null checks. Dozens of parameters share the TextView, View or ConstraintLayout type, so
     * passing two of them in swapped order still compiles and silently binds the wrong widget to a
     * field.
     */
    public SearchResultsBinding(
            ConstraintLayout rootLayout,
            ImageView iconImage,
            ConstraintLayout headerLayout,
            ConstraintLayout contentLayout,
            ConstraintLayout footerLayout,
            ConstraintLayout actionLayout,
            ConstraintLayout filterLayout,
            ConstraintLayout sortLayout,
            ConstraintLayout detailLayout,
            ConstraintLayout summaryLayout,
            ConstraintLayout statusLayout,
            ConstraintLayout badgeLayout,
            MaterialCardView cardView,
            ImageView coverImage,
            ConstraintLayout bodyLayout,
            ConstraintLayout bottomLayout,
            EditText searchInput,
            TextView titleText,
            TextView subtitleText,
            TextView priceText,
            ImageView thumbImage,
            TextView dateText,
            TextView authorText,
            TextView ratingText,
            TextView countText,
            TextView tagText,
            TextView labelOne,
            TextView labelTwo,
            TextView labelThree,
            ImageView flagIcon,
            ImageView arrowIcon,
            TextView valueOne,
            TextView valueTwo,
            TextView valueThree,
            TextView valueFour,
            TextView valueFive,
            TextView valueSix,
            TextView valueSeven,
            TextView valueEight,
            ImageView menuIcon,
            ImageFilterView avatarImage,
            TextView helperText,
            TextView helperSubtext,
            ImageView shareIcon,
            View dividerTop,
            View dividerMiddle,
            View dividerBottom,
            View separatorOne,
            View separatorTwo,
            View separatorThree,
            View separatorFour,
            RecyclerView resultList,
            TextView emptyText,
            LinearLayout buttonBar,
            TextView hintText,
            View spacerOne,
            View spacerTwo,
            View spacerThree,
            View spacerFour,
            View spacerFive,
            View spacerSix,
            View spacerSeven,
            View spacerEight,
            View spacerNine,
            View spacerTen
    ) {
        // Every final field must be assigned exactly once in each constructor or the class does
        // not compile, so a new field needs an assignment in both constructors.
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.filterLayout = filterLayout;
        this.sortLayout = sortLayout;
        this.detailLayout = detailLayout;
        this.summaryLayout = summaryLayout;
        this.statusLayout = statusLayout;
        this.badgeLayout = badgeLayout;
        this.cardView = cardView;
        this.coverImage = coverImage;
        this.bodyLayout = bodyLayout;
        this.bottomLayout = bottomLayout;
        this.searchInput = searchInput;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.thumbImage = thumbImage;
        this.dateText = dateText;
        this.authorText = authorText;
        this.ratingText = ratingText;
        this.countText = countText;
        this.tagText = tagText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.flagIcon = flagIcon;
        this.arrowIcon = arrowIcon;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.valueEight = valueEight;
        this.menuIcon = menuIcon;
        this.avatarImage = avatarImage;
        this.helperText = helperText;
        this.helperSubtext = helperSubtext;
        this.shareIcon = shareIcon;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.separatorThree = separatorThree;
        this.separatorFour = separatorFour;
        this.resultList = resultList;
        this.emptyText = emptyText;
        this.buttonBar = buttonBar;
        this.hintText = hintText;
        this.spacerOne = spacerOne;
        this.spacerTwo = spacerTwo;
        this.spacerThree = spacerThree;
        this.spacerFour = spacerFour;
        this.spacerFive = spacerFive;
        this.spacerSix = spacerSix;
        this.spacerSeven = spacerSeven;
        this.spacerEight = spacerEight;
        this.spacerNine = spacerNine;
        this.spacerTen = spacerTen;
    }

    /**
     * Serves a layout whose spacer slots hold concrete widgets. spacerOne and spacerFour are
     * CircularProgressIndicator, spacerTwo is a ConstraintLayout, spacerThree is an ImageView,
     * spacerNine is a CardView and the other spacers are TextView. Its parameter order also
     * differs from the first constructor: spacerOne follows headerLayout, bodyLayout comes before
     * cardView, and shareIcon comes before avatarImage, so an argument list cannot be reused
     * unchanged between the two. A call whose arguments fit both lists, such as null literals in
     * every slot where the types differ, is ambiguous and does not compile.
     */
    public SearchResultsBinding(
            ConstraintLayout rootLayout,
            ImageView iconImage,
            ConstraintLayout headerLayout,
            CircularProgressIndicator spacerOne,
            ConstraintLayout contentLayout,
            ConstraintLayout footerLayout,
            ConstraintLayout actionLayout,
            ConstraintLayout filterLayout,
            ConstraintLayout sortLayout,
            ConstraintLayout detailLayout,
            ConstraintLayout summaryLayout,
            ConstraintLayout statusLayout,
            ConstraintLayout badgeLayout,
            ConstraintLayout bodyLayout,
            MaterialCardView cardView,
            ImageView coverImage,
            ConstraintLayout bottomLayout,
            EditText searchInput,
            TextView titleText,
            TextView subtitleText,
            TextView priceText,
            ImageView thumbImage,
            TextView dateText,
            TextView authorText,
            TextView ratingText,
            TextView countText,
            TextView tagText,
            TextView labelOne,
            TextView labelTwo,
            TextView labelThree,
            ImageView flagIcon,
            ImageView arrowIcon,
            TextView valueOne,
            TextView valueTwo,
            TextView valueThree,
            TextView valueFour,
            TextView valueFive,
            TextView valueSix,
            TextView valueSeven,
            TextView valueEight,
            ImageView menuIcon,
            ImageView shareIcon,
            ImageFilterView avatarImage,
            TextView helperText,
            TextView helperSubtext,
            ConstraintLayout spacerTwo,
            ImageView spacerThree,
            View dividerTop,
            View dividerMiddle,
            View dividerBottom,
            View separatorOne,
            View separatorTwo,
            View separatorThree,
            View separatorFour,
            CircularProgressIndicator spacerFour,
            RecyclerView resultList,
            TextView emptyText,
            LinearLayout buttonBar,
            TextView hintText,
            TextView spacerFive,
            TextView spacerSix,
            TextView spacerSeven,
            TextView spacerEight,
            CardView spacerNine,
            TextView spacerTen
    ) {
        // Assignments follow this constructor's parameter order rather than field order; each of
        // the 65 fields is still set exactly once.
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        // A CircularProgressIndicator kept in a View field; using it as an indicator again needs a
        // cast back to that type.
        this.spacerOne = spacerOne;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.filterLayout = filterLayout;
        this.sortLayout = sortLayout;
        this.detailLayout = detailLayout;
        this.summaryLayout = summaryLayout;
        this.statusLayout = statusLayout;
        this.badgeLayout = badgeLayout;
        this.bodyLayout = bodyLayout;
        this.cardView = cardView;
        this.coverImage = coverImage;
        this.bottomLayout = bottomLayout;
        this.searchInput = searchInput;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.thumbImage = thumbImage;
        this.dateText = dateText;
        this.authorText = authorText;
        this.ratingText = ratingText;
        this.countText = countText;
        this.tagText = tagText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.flagIcon = flagIcon;
        this.arrowIcon = arrowIcon;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.valueEight = valueEight;
        this.menuIcon = menuIcon;
        this.shareIcon = shareIcon;
        this.avatarImage = avatarImage;
        this.helperText = helperText;
        this.helperSubtext = helperSubtext;
        this.spacerTwo = spacerTwo;
        this.spacerThree = spacerThree;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.separatorThree = separatorThree;
        this.separatorFour = separatorFour;
        // The second progress indicator slot; like spacerOne it keeps only the View type once
        // stored.
        this.spacerFour = spacerFour;
        this.resultList = resultList;
        this.emptyText = emptyText;
        this.buttonBar = buttonBar;
        this.hintText = hintText;
        this.spacerFive = spacerFive;
        this.spacerSix = spacerSix;
        this.spacerSeven = spacerSeven;
        this.spacerEight = spacerEight;
        // A CardView stored in a View field; card methods need a cast.
        this.spacerNine = spacerNine;
        this.spacerTen = spacerTen;
    }
}
