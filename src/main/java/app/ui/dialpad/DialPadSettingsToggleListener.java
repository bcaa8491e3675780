/*
 * Copies one switch on the dial pad settings screen into the view model's current DialPadData.
 * Kind 0 sets showGrid, 1 useCustomize, 2 showStrokes, 3 alignPhone, 4 emptyInputBar, and any
 * other value oneHandedMode. Each branch reads isChecked from its switch in the binding and writes
 * the flag into settingsState's value in place. It then compares that value with the view model's
 * settings baseline and enables the save button if they differ. Kind 1 also hides disableView
 * while customization is on and shows it while it is off.
 */
package app.ui.dialpad;

import android.view.View;
import android.widget.CompoundButton;

import app.model.DialPadData;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadSettingsFragment;

public final class DialPadSettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which settings switch this listener handles.
    public final int kind;
    public final DialPadSettingsFragment fragment;

    public DialPadSettingsToggleListener(DialPadSettingsFragment dialPadSettingsFragment, int kind) {
        this.kind = kind;
        this.fragment = dialPadSettingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DialPadSettingsFragment fragment = this.fragment;
        // Each kind reads its own view from the binding, not buttonView, so a listener attached to
        // the wrong switch copies its kind's view instead.
        switch (kind) {
            case 0: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Reading the view keeps showGrid equal to what the switch shows, whatever the
                // isChecked argument says.
                if (fragment.getBinding().ivNextDialGridButton.isChecked()) {
                    ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).showGrid = true;
                    // Example: with a baseline showGrid of false, turning the switch on makes the
                    // states differ and enables saving. Turning it off again makes them equal, so
                    // no call is made and the button stays enabled.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                } else {
                    ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).showGrid = false;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                }
                return;
            }

            case 1: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (fragment.getBinding().swCustomize.isChecked()) {
                    ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).useCustomize = true;
                    // Throws if the binding's disableView is null, before its visibility is
                    // touched.
                    View view = fragment.getBinding().disableView;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "disableView");
                    // Visibility is set before the comparison, so disableView follows the switch
                    // even when the save button is not touched.
                    view.setVisibility(View.GONE);
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                } else {
                    ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).useCustomize = false;
                    View view = fragment.getBinding().disableView;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "disableView");
                    // The off branch mirrors the on branch: showing disableView again pairs with
                    // useCustomize false.
                    view.setVisibility(View.VISIBLE);
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                }
                return;
            }

            case 2: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Cases 2 to 5 return from inside each branch; the effect is the same as the
                // single return in cases 0 and 1.
                if (fragment.getBinding().ivNextStrokes.isChecked()) {
                    ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).showStrokes = true;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                } else {
                    ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).showStrokes = false;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                }
            }

            case 3: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Same pattern, with ivAlignInner driving alignPhone.
                if (fragment.getBinding().ivAlignInner.isChecked()) {
                    ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).alignPhone = true;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                } else {
                    ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).alignPhone = false;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                }
            }

            case 4: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Same pattern, with ivEmptyInner driving emptyInputBar.
                if (fragment.getBinding().ivEmptyInner.isChecked()) {
                    ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).emptyInputBar = true;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                } else {
                    ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).emptyInputBar = false;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                }
            }

            // Any kind above 4, or below 0, lands here and drives oneHandedMode from ivOneInner.
            default: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (fragment.getBinding().ivOneInner.isChecked()) {
                    ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).oneHandedMode = true;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                } else {
                    ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).oneHandedMode = false;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                }
            }
        }
    }
}
