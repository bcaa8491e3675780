/*
 * Routes each dial-screen button of CallTestActivity to one action chosen by kind: key buttons
 * append a character to the input, one kind toggles the dial pad, one sends a delete key to the
 * input, and the rest accept or decline the call. Characters map to kinds out of order: 0, 1 and 2
 * give 1, * and #, 5 gives 0, and 6 to 13 give 2 through 9. Every branch works on the activity
 * held by this listener, and the clicked view itself is never read.
 */
package app.calltest.control;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity;

import app.announcer.DialerUtils;

import calltest.CallTestCompanion;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DialPadClickListener implements View.OnClickListener {
    public final int kind;
    public final CallTestActivity activity;

    /**
     * Kinds 0 to 16 each have their own branch; any other value declines the call.
     */
    public DialPadClickListener(CallTestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CallTestCompanion companion = CallTestActivity.Companion;
                // Fails fast if the activity given to the constructor was null.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.appendDigit('1');
                break;
            }
            case 1: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.appendDigit('*');
                break;
            }
            case 2: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.appendDigit('#');
                break;
            }
            case 3: {
                // Toggles the dial pad and shows the call buttons only while it is hidden.
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The pad's visibility is read and flipped: VISIBLE becomes GONE, while GONE or
                // INVISIBLE becomes VISIBLE.
                ConstraintLayout rootDp = activity.getBinding().rootDp;
                Intrinsics.checkNotNullExpressionValue(rootDp, "rootDp");
                ConstraintLayout currentRootDp = activity.getBinding().rootDp;
                Intrinsics.checkNotNullExpressionValue(currentRootDp, "rootDp");
                rootDp.setVisibility(currentRootDp.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                // This and the decline view are set from the pad state after the flip; moving them
                // above it would set them from the old state and leave both wrong.
                View callButtonsContainer = activity.getBinding().callButtonsContainer;
                Intrinsics.checkNotNullExpressionValue(callButtonsContainer, "callButtonsContainer");
                ConstraintLayout toggledRootDp = activity.getBinding().rootDp;
                Intrinsics.checkNotNullExpressionValue(toggledRootDp, "rootDp");
                // The call buttons end up visible exactly when the pad is now hidden.
                callButtonsContainer.setVisibility(toggledRootDp.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                View declineCallView = activity.getBinding().declineCallView;
                Intrinsics.checkNotNullExpressionValue(declineCallView, "declineCallView");
                ConstraintLayout finalRootDp = activity.getBinding().rootDp;
                Intrinsics.checkNotNullExpressionValue(finalRootDp, "rootDp");
                // Same rule written the other way round: the decline view is GONE while the pad
                // shows and VISIBLE otherwise.
                declineCallView.setVisibility(finalRootDp.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
            case 4: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Sending a real key event lets the EditText delete at its cursor or selection
                // rather than always trimming the last character.
                EditText editText = activity.getBinding().dialInput;
                ArrayList arrayList = DialerUtils.keyCodes;
                // Key-down of KEYCODE_DEL (67)
                editText.dispatchKeyEvent(new KeyEvent(0L, 0L, 0, 67, 0));
                break;
            }
            case 5: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Kind 5 is the 0 key; kind 0 is the 1 key.
                activity.appendDigit('0');
                break;
            }
            case 6: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.appendDigit('2');
                break;
            }
            case 7: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.appendDigit('3');
                break;
            }
            case 8: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.appendDigit('4');
                break;
            }
            case 9: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.appendDigit('5');
                break;
            }
            case 10: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.appendDigit('6');
                break;
            }
            case 11: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.appendDigit('7');
                break;
            }
            case 12: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.appendDigit('8');
                break;
            }
            case 13: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.appendDigit('9');
                break;
            }
            case 14: {
                CallTestCompanion companion = CallTestActivity.Companion;
                // Kinds 14 and 16 both accept the call.
                activity.acceptCall();
                break;
            }
            case 15: {
                CallTestCompanion companion = CallTestActivity.Companion;
                // Kind 15 and every kind not listed, including out-of-range values, decline the
                // call.
                activity.declineCall();
                break;
            }
            case 16: {
                CallTestCompanion companion = CallTestActivity.Companion;
                activity.acceptCall();
                break;
            }
            default: {
                CallTestCompanion companion = CallTestActivity.Companion;
                activity.declineCall();
                break;
            }
        }
    }
}
