/*
 * Handles the buttons of alert dialogs on the dial pad settings screen. Kind 0 dismisses the
 * dialog and logs an event when the host is MainActivity. It then resets the view model's settings
 * to fresh DialPadData, reloads them from preferences and repository, and pops the fragment. Kind
 * 1 acts only when the host is MainActivity: it dismisses the dialog, saves the view model's
 * settings, logs an event and pops. Any other kind dismisses the dialog and logs a dismiss event.
 * Kinds 0 and 1 need the fragment's preferences and repository fields set, or they throw.
 */
package app.ui.dialpad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.announcer.AnnouncerPreferences;
import a4.AnnouncerBinding;
import app.dialpad.viewmodel.DialPadViewModel;
import app.model.DialPadData;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadSettingsFragment;

public final class DialPadSettingsClickListener2 implements View.OnClickListener {
    // 0 discards changes, 1 saves them, anything else only closes the dialog.
    public final int kind;
    public final AlertDialog dialog;
    public final DialPadSettingsFragment fragment;

    public DialPadSettingsClickListener2(AlertDialog alertDialog, DialPadSettingsFragment dialPadSettingsFragment, int kind) {
        this.kind = kind;
        this.dialog = alertDialog;
        this.fragment = dialPadSettingsFragment;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        DialPadSettingsFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The dialog is dismissed before anything else, so it closes even if a later step
                // throws.
                dialog.dismiss();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("dial_pad_settings_back");
                }
                DialPadViewModel viewModel = fragment.getDialPadSettingsViewModel();
                AnnouncerPreferences preferences = fragment.preferences;
                if (preferences == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    throw null;
                }
                AnnouncerBinding repository = fragment.repository;
                if (repository == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repository");
                    throw null;
                }
                // The loaded flag and both DialPadData copies are reset before loadSettings runs,
                // so neither the edited state nor the baseline keeps the edits being thrown away.
                viewModel.settingsLoaded = false;
                DialPadData data = new DialPadData();
                // settingsState and settings get separate instances, so editing one does not
                // change the other. The seek and toggle listeners compare these two to decide
                // whether to enable saving.
                viewModel.settingsState.setValue(data);
                viewModel.settings = new DialPadData();
                viewModel.loadSettings(preferences, repository);
                fragment.popSelfFromBackStack();
                return;
            }

            case 1: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                // When the host is not MainActivity this button does nothing: the dialog stays
                // open and nothing is saved.
                if (activity != null && (activity instanceof MainActivity)) {
                    dialog.dismiss();
                    // getActivity is read again; if it is null the save is skipped, but the log
                    // check and the pop below still run.
                    FragmentActivity saveActivity = fragment.getActivity();
                    if (saveActivity != null) {
                        DialPadViewModel viewModel = fragment.getDialPadSettingsViewModel();
                        AnnouncerPreferences preferences = fragment.preferences;
                        if (preferences == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("preferences");
                            throw null;
                        }
                        AnnouncerBinding repository = fragment.repository;
                        if (repository == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repository");
                            throw null;
                        }
                        viewModel.saveSettings(saveActivity, preferences, repository);
                    }
                    FragmentActivity logActivity = fragment.getActivity();
                    if (logActivity != null && (logActivity instanceof MainActivity)) {
                        ((MainActivity) logActivity).logEvent("dial_pad_settings_back");
                    }
                    // The pop comes after saveSettings, so the fragment leaves only once the
                    // settings have been handed over.
                    fragment.popSelfFromBackStack();
                }
                return;
            }

            default: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only closes the dialog and logs; the settings and the back stack are left as
                // they are.
                dialog.dismiss();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("fonts_dialog_dismiss");
                }
                return;
            }
        }
    }

    /**
     * Sets kind to 1, so a listener built with this constructor always runs the save branch.
     */
    public DialPadSettingsClickListener2(DialPadSettingsFragment dialPadSettingsFragment, AlertDialog alertDialog) {
        this.kind = 1;
        this.fragment = dialPadSettingsFragment;
        this.dialog = alertDialog;
    }
}
