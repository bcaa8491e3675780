/*
 * Looks up every view of the in-call layout by id once, at construction, and exposes each as a
 * final field. inflate creates the layout without a parent and passes it to bind, and bind is the
 * only way to build an instance. The twelve dial keys are gathered into one array, and the id
 * table in the constructor fixes their index order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.skyfishjy.library.RippleBackground;

import sytanex.callernameannouncer.announcer.speaker.R;

/** View binding of activity_call_test (the in-call screen). */
public final class ActivityCallTestBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ImageFilterView checkOptionFour;
    @NonNull public final TextView callerNameLabel;
    @NonNull public final TextView callerNumberLabel;
    @NonNull public final TextView callStateLabel;
    @NonNull public final ConstraintLayout selectedLayout0;
    @NonNull public final LottieAnimationView checkOptionSix;
    @NonNull public final LottieAnimationView layout0SecondAnimation;
    @NonNull public final ConstraintLayout selectedLayout1;
    @NonNull public final RippleBackground rippleBackground;
    @NonNull public final ImageView imagePrimary;
    @NonNull public final ConstraintLayout selectedLayout2;
    @NonNull public final ImageView checkOptionThree;
    @NonNull public final ConstraintLayout selectedLayout3;
    @NonNull public final LottieAnimationView checkOptionSeven;
    @NonNull public final LottieAnimationView layout3SecondAnimation;
    @NonNull public final ConstraintLayout selectedLayout4;
    @NonNull public final LottieAnimationView layout4FirstAnimation;
    @NonNull public final LottieAnimationView layout4SecondAnimation;
    @NonNull public final ConstraintLayout callButtonsContainer;
    @NonNull public final ImageView speakerIcon;
    @NonNull public final ImageView bluetoothIcon;
    @NonNull public final ImageView holdIcon;
    @NonNull public final ImageView muteIcon;
    @NonNull public final ImageView dialPadIcon;
    @NonNull public final ImageView declineCallView;
    @NonNull public final ConstraintLayout rootDp;
    @NonNull public final EditText dialInput;
    /**
     * Indexed in the order of the ids table: index 0 is key 1, index 3 is key 0, index 4 is key 2
     * and index 11 is key 9.
     */
    @NonNull public final TextView[] dialKeys;
    @NonNull public final ImageView dpDelete;
    @NonNull public final TextView dpHide;

    /**
     * Private, so instances come only from bind.
     */
    private ActivityCallTestBinding(@NonNull View view) {
        // The view given to bind is itself the root. A layout whose root is not a ConstraintLayout
        // fails here with a ClassCastException.
        root = (ConstraintLayout) view;
        checkOptionFour = view.findViewById(R.id.checkOptionFour);
        callerNameLabel = view.findViewById(R.id.callerNameLabel);
        callerNumberLabel = view.findViewById(R.id.callerNumberLabel);
        callStateLabel = view.findViewById(R.id.callStateLabel);
        selectedLayout0 = view.findViewById(R.id.selectedLayout0);
        checkOptionSix = view.findViewById(R.id.checkOptionSix);
        layout0SecondAnimation = view.findViewById(R.id.layout0SecondAnimation);
        selectedLayout1 = view.findViewById(R.id.selectedLayout1);
        rippleBackground = view.findViewById(R.id.rippleBackground);
        imagePrimary = view.findViewById(R.id.imagePrimary);
        selectedLayout2 = view.findViewById(R.id.selectedLayout2);
        checkOptionThree = view.findViewById(R.id.checkOptionThree);
        selectedLayout3 = view.findViewById(R.id.selectedLayout3);
        checkOptionSeven = view.findViewById(R.id.checkOptionSeven);
        layout3SecondAnimation = view.findViewById(R.id.layout3SecondAnimation);
        selectedLayout4 = view.findViewById(R.id.selectedLayout4);
        layout4FirstAnimation = view.findViewById(R.id.layout4FirstAnimation);
        layout4SecondAnimation = view.findViewById(R.id.layout4SecondAnimation);
        callButtonsContainer = view.findViewById(R.id.callButtonsContainer);
        speakerIcon = view.findViewById(R.id.speakerIcon);
        bluetoothIcon = view.findViewById(R.id.bluetoothIcon);
        holdIcon = view.findViewById(R.id.holdIcon);
        muteIcon = view.findViewById(R.id.muteIcon);
        dialPadIcon = view.findViewById(R.id.dialPadIcon);
        declineCallView = view.findViewById(R.id.declineCallView);
        rootDp = view.findViewById(R.id.rootDp);
        dialInput = view.findViewById(R.id.dialInput);
        // Keys in DialPadClickListener order: '1', '*', '#', then '0', '2' to '9' (kinds 0-2, 5-13).
        int[] ids = {R.id.dpKey1, R.id.dpKeyStar, R.id.dpKeyHash, R.id.dpKey0, R.id.dpKey2, R.id.dpKey3,
                R.id.dpKey4, R.id.dpKey5, R.id.dpKey6, R.id.dpKey7, R.id.dpKey8, R.id.dpKey9};
        // The array is sized from the id table, so adding an id there grows the array with it.
        dialKeys = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findViewById searches the whole tree below the root, so keys nested at any depth,
            // for example inside rootDp, are found.
            dialKeys[i] = view.findViewById(ids[i]);
        }
        dpDelete = view.findViewById(R.id.dpDelete);
        dpHide = view.findViewById(R.id.dpHide);
    }

    /**
     * Returns the same view that bind was given.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityCallTestBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's own layout_ attributes are
        // ignored, because no parent exists to create layout params from.
        return bind(inflater.inflate(R.layout.activity_call_test, null, false));
    }

    @NonNull
    public static ActivityCallTestBinding bind(@NonNull View view) {
        // Each call builds a new binding and repeats every lookup.
        return new ActivityCallTestBinding(view);
    }
}
