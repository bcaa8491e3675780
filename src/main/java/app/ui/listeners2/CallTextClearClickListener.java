/*
 * Click handler that puts one call-announcer text field back to its stored preference value, marks
 * the fragment as having unsaved changes and logs an event through MainActivity. Mode 0 works on
 * etTextBefore with the "callNameBefore" key, and any other mode works on etTextAfter with
 * "callNameAfter".
 */
package app.ui.listeners2;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment;

public final class CallTextClearClickListener implements View.OnClickListener {
    /**
     * 0 selects the before field. Every other value falls to the default branch, which handles the
     * after field.
     */
    public final int mode;
    public final CallAnnouncerFragment fragment;

    public CallTextClearClickListener(CallAnnouncerFragment callAnnouncerFragment, int mode) {
        this.mode = mode;
        this.fragment = callAnnouncerFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity;
        switch (this.mode) {
            case 0:
                // The unsaved flag and save button are set before the field changes, so the button
                // is enabled even when the stored text equals what was already shown.
                this.fragment.hasUnsavedChanges = true;
                CallAnnouncerFragment callAnnouncerFragment = this.fragment;
                callAnnouncerFragment.setSaveButtonEnabled(true);
                // The Editable is cleared in place and setText then writes the stored text, so the
                // field ends up holding exactly that value. With nothing stored, it shows the
                // default "Hello " including its trailing space.
                Editable text = ((AppCompatEditText) this.fragment.getBinding().etTextBefore).getText();
                if (text != null) {
                    text.clear();
                }
                ((AppCompatEditText) this.fragment.getBinding().etTextBefore).setText(String.valueOf(this.fragment.getPreferences().sharedPreferences.getString("callNameBefore", "Hello ")));
                // Logging happens only when the host is MainActivity. A detached fragment or
                // another host skips the event, but the field has already been reset.
                activity = this.fragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("call_clear_txt_before");
                    return;
                }
                return;
            default:
                this.fragment.hasUnsavedChanges = true;
                CallAnnouncerFragment callAnnouncerFragment2 = this.fragment;
                callAnnouncerFragment2.setSaveButtonEnabled(true);
                // Same sequence as mode 0, applied to etTextAfter. The fallback " is calling"
                // keeps its leading space.
                Editable text2 = ((AppCompatEditText) this.fragment.getBinding().etTextAfter).getText();
                if (text2 != null) {
                    text2.clear();
                }
                ((AppCompatEditText) this.fragment.getBinding().etTextAfter).setText(this.fragment.getPreferences().sharedPreferences.getString("callNameAfter", " is calling"));
                activity = this.fragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("call_clear_txt_after");
                    return;
                }
                return;
        }
    }
}
