package app.ui.dialpad;

import android.view.View;

import app.util.ErrorLogger;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialButtonFragment;

/**
 * Selector 0 pops back. Selectors 1 to 14 step a seek bar: each odd value adds one step and the
 * even value after it takes one away, for bars first to seventh.
 */
public final class DialButtonClickListener implements View.OnClickListener {
    public final int selector;
    public final DialButtonFragment fragment;

    public DialButtonClickListener(DialButtonFragment dialButtonFragment, int i) {
        this.selector = i;
        this.fragment = dialButtonFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.selector;
        DialButtonFragment dialButtonFragment = this.fragment;
        // Example: 5 raises the third bar, and 6 lowers it.
        switch (i) {
            case 0:
                dialButtonFragment.popBackIfDialPad();
                break;
            case 1:
                ErrorLogger.adjustProgress(dialButtonFragment.getBinding().firstSeekBar, 1);
                break;
            case 2:
                ErrorLogger.adjustProgress(dialButtonFragment.getBinding().firstSeekBar, -1);
                break;
            case 3:
                ErrorLogger.adjustProgress(dialButtonFragment.getBinding().secondSeekBar, 1);
                break;
            case 4:
                ErrorLogger.adjustProgress(dialButtonFragment.getBinding().secondSeekBar, -1);
                break;
            case 5:
                ErrorLogger.adjustProgress(dialButtonFragment.getBinding().thirdSeekBar, 1);
                break;
            case 6:
                ErrorLogger.adjustProgress(dialButtonFragment.getBinding().thirdSeekBar, -1);
                break;
            case 7:
                ErrorLogger.adjustProgress(dialButtonFragment.getBinding().fourthSeekBar, 1);
                break;
            case 8:
                ErrorLogger.adjustProgress(dialButtonFragment.getBinding().fourthSeekBar, -1);
                break;
            case 9:
                ErrorLogger.adjustProgress(dialButtonFragment.getBinding().fifthSeekBar, 1);
                break;
            case 10:
                ErrorLogger.adjustProgress(dialButtonFragment.getBinding().fifthSeekBar, -1);
                break;
            case 11:
                ErrorLogger.adjustProgress(dialButtonFragment.getBinding().sixthSeekBar, 1);
                break;
            case 12:
                ErrorLogger.adjustProgress(dialButtonFragment.getBinding().sixthSeekBar, -1);
                break;
            case 13:
                ErrorLogger.adjustProgress(dialButtonFragment.getBinding().seventhSeekBar, 1);
                break;
            // Covers 14 and any value outside 0 to 13, so an unknown selector lowers the seventh
            // bar.
            default:
                ErrorLogger.adjustProgress(dialButtonFragment.getBinding().seventhSeekBar, -1);
                break;
        }
    }
}
