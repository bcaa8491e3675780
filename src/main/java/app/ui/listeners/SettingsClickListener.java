/*
 * Click handler for the announcer settings screen. Kind 0 only marks the settings as unsaved and
 * enables the save button; any other kind also flips the shake-to-stop switch.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.binding.SettingsBinding;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.AnnouncerSettingsFragment;
import runtime.Intrinsics;

public final class SettingsClickListener
        implements View.OnClickListener {
    public final int kind;
    public final AnnouncerSettingsFragment fragment;

    public SettingsClickListener(
            AnnouncerSettingsFragment announcerSettingsFragment, int kind) {
        this.kind = kind;
        this.fragment = announcerSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        AnnouncerSettingsFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.hasUnsavedChanges = true;
                fragment.updateSaveButtonState(true);
                return;
            }
        }
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SettingsBinding binding = fragment.getBinding();
        // The new state is the inverse of the switch as it reads now, so each click toggles it;
        // clicking on then off still leaves the settings marked unsaved.
        boolean checked = !fragment.getBinding().shakeToStopSwitch.isChecked();
        binding.shakeToStopSwitch.setChecked(checked);
        fragment.hasUnsavedChanges = true;
        fragment.updateSaveButtonState(true);
    }
}
