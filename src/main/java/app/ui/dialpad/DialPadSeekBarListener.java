/*
 * Copies a dial-pad seek bar's progress into the matching field of the shared DialPadData whenever
 * the bar moves. For the two transparency bars it also refreshes a percentage label. The selector
 * fixed at construction picks the bar: 0 seekRadius, 1 seekWidth, 2 seekHeight, 3 seekOffset into
 * upDown, 4 seekBG, 5 seekSize, and any other value seekOutline. Only onProgressChanged does any
 * work.
 */
package app.ui.dialpad;

import android.widget.SeekBar;

import app.model.DialPadData;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialButtonFragment;

public final class DialPadSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int selector;
    public final DialButtonFragment fragment;

    public DialPadSeekBarListener(DialButtonFragment dialButtonFragment, int i) {
        this.selector = i;
        this.fragment = dialButtonFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Progress is read from the named bar in the binding rather than from i. z is not checked,
        // so changes made in code, such as incrementProgressBy from the plus and minus buttons,
        // are stored the same way as user drags.
        switch (this.selector) {
            case 0:
                ((DialPadData) this.fragment.getDialPadSettingsViewModel().settingsState.getValue()).radiusBt = this.fragment.getBinding().seekRadius.getProgress();
                return;
            case 1:
                ((DialPadData) this.fragment.getDialPadSettingsViewModel().settingsState.getValue()).width = this.fragment.getBinding().seekWidth.getProgress();
                return;
            case 2:
                ((DialPadData) this.fragment.getDialPadSettingsViewModel().settingsState.getValue()).height = this.fragment.getBinding().seekHeight.getProgress();
                return;
            case 3:
                ((DialPadData) this.fragment.getDialPadSettingsViewModel().settingsState.getValue()).upDown = this.fragment.getBinding().seekOffset.getProgress();
                return;
            case 4:
                ((DialPadData) this.fragment.getDialPadSettingsViewModel().settingsState.getValue()).backgroundTrans = this.fragment.getBinding().seekBG.getProgress();
                // Steps 0..5 are shown as 0%..100%
                int i2 = ((DialPadData) this.fragment.getDialPadSettingsViewModel().settingsState.getValue()).backgroundTrans;
                // Each step is worth 20 percentage points, so progress 3 gives 3 × 20 = "60%". A
                // progress outside 0 to 5, such as 6, matches no branch: the new value is still
                // stored, but the label keeps its old text.
                if (i2 != 0) {
                    if (i2 != 1) {
                        if (i2 != 2) {
                            if (i2 != 3) {
                                if (i2 != 4) {
                                    if (i2 == 5) {
                                        this.fragment.getBinding().tvBGValue.setText("100%");
                                        return;
                                    }
                                    return;
                                }
                                this.fragment.getBinding().tvBGValue.setText("80%");
                                return;
                            }
                            this.fragment.getBinding().tvBGValue.setText("60%");
                            return;
                        }
                        this.fragment.getBinding().tvBGValue.setText("40%");
                        return;
                    }
                    this.fragment.getBinding().tvBGValue.setText("20%");
                    return;
                }
                this.fragment.getBinding().tvBGValue.setText("0%");
                return;
            case 5:
                ((DialPadData) this.fragment.getDialPadSettingsViewModel().settingsState.getValue()).sizeBt = this.fragment.getBinding().seekSize.getProgress();
                return;
            // Default covers selector 6 and every other value not listed above.
            default:
                ((DialPadData) this.fragment.getDialPadSettingsViewModel().settingsState.getValue()).outLineTrans = this.fragment.getBinding().seekOutline.getProgress();
                // Steps 0..5 are shown as 0%..100%
                int i3 = ((DialPadData) this.fragment.getDialPadSettingsViewModel().settingsState.getValue()).outLineTrans;
                // Uses the same 0 to 5 mapping as the background bar but writes to tvOutlineValue.
                // For example, progress 1 shows "20%".
                if (i3 != 0) {
                    if (i3 != 1) {
                        if (i3 != 2) {
                            if (i3 != 3) {
                                if (i3 != 4) {
                                    if (i3 == 5) {
                                        this.fragment.getBinding().tvOutlineValue.setText("100%");
                                        return;
                                    }
                                    return;
                                }
                                this.fragment.getBinding().tvOutlineValue.setText("80%");
                                return;
                            }
                            this.fragment.getBinding().tvOutlineValue.setText("60%");
                            return;
                        }
                        this.fragment.getBinding().tvOutlineValue.setText("40%");
                        return;
                    }
                    this.fragment.getBinding().tvOutlineValue.setText("20%");
                    return;
                }
                this.fragment.getBinding().tvOutlineValue.setText("0%");
                return;
        }
    }

    /**
     * Nothing happens on touch start or stop. Values are stored on every progress change, so
     * nothing waits for the drag to end.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
