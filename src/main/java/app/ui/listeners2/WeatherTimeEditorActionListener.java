/*
 * Editor-action handler for the weather announcer's custom time fields: action 0 serves the hour
 * field, 1 the minute field and any other value the second field. On the done action each branch
 * hides the keyboard from its own field and returns true, so the action counts as handled. Any
 * other action id returns false and is left to the default editor handling.
 */
package app.ui.listeners2;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WeatherAnnouncerFragment;
import app.announcer.DialerUtils;
import kotlin.jvm.internal.Intrinsics;


public final class WeatherTimeEditorActionListener implements TextView.OnEditorActionListener {
    public final int action;
    public final WeatherAnnouncerFragment fragment;

    public WeatherTimeEditorActionListener(WeatherAnnouncerFragment weatherAnnouncerFragment, int action) {
        this.action = action;
        this.fragment = weatherAnnouncerFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        WeatherAnnouncerFragment fragment = this.fragment;
        switch (this.action) {
            case 0: {
                int defaultValue = WeatherAnnouncerFragment.DEFAULT_VALUE;
                // Throws if the fragment is null; the check runs for every action id, before the
                // done test.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // 6 is EditorInfo.IME_ACTION_DONE
                if (actionId == 6) {
                    EditText etHour = fragment.getBinding().etHour;
                    Intrinsics.checkNotNullExpressionValue(etHour, "etHour");
                    // Hides the keyboard through the binding's field rather than the textView
                    // passed in, so the result depends on attaching this listener to the matching
                    // field.
                    DialerUtils.INSTANCE.hideKeyboard(etHour);
                    return true;
                }
                return false;
            }
            case 1: {
                int defaultValue = WeatherAnnouncerFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (actionId == 6) {
                    EditText etMinute = fragment.getBinding().etMinute;
                    Intrinsics.checkNotNullExpressionValue(etMinute, "etMinute");
                    DialerUtils.INSTANCE.hideKeyboard(etMinute);
                    return true;
                }
                return false;
            }
            // Any action value other than 0 and 1 lands here and serves the seconds field.
            default: {
                int defaultValue = WeatherAnnouncerFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (actionId == 6) {
                    EditText etSecond = fragment.getBinding().etSecond;
                    Intrinsics.checkNotNullExpressionValue(etSecond, "etSecond");
                    DialerUtils.INSTANCE.hideKeyboard(etSecond);
                    return true;
                }
                return false;
            }
        }
    }
}
