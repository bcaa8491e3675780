/*
 * Turns taps on the plus and minus buttons of the dial-button editor into one-step changes of the
 * matching seek bars, and also handles a back action. Each instance is bound to one selector at
 * construction, and onClick only picks the bar and the direction; it never writes the settings
 * itself.
 */
package app.ui.dialpad;

import android.view.View;


import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialButtonFragment;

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
        // Selectors pair up per bar: each odd value from 1 to 13 adds one step, and the next even
        // value takes one away. For example, 5 raises seekOffset and 6 lowers it. Any value above
        // 13, or a negative one, falls to default and lowers seekRadius.
        switch (i) {
            case 0:
                // Selector 0 leaves the screen through the fragment's own popBackIfDialPad check.
                dialButtonFragment.popBackIfDialPad();
                break;
            case 1:
                // incrementProgressBy clamps the result to the bar's range, so a tap at either end
                // does nothing. When the value does change, any change listener registered on the
                // bar is told about it, which is how a tap can reach the stored settings.
                dialButtonFragment.getBinding().seekWidth.incrementProgressBy(1);
                break;
            case 2:
                dialButtonFragment.getBinding().seekWidth.incrementProgressBy(-1);
                break;
            case 3:
                dialButtonFragment.getBinding().seekHeight.incrementProgressBy(1);
                break;
            case 4:
                dialButtonFragment.getBinding().seekHeight.incrementProgressBy(-1);
                break;
            case 5:
                dialButtonFragment.getBinding().seekOffset.incrementProgressBy(1);
                break;
            case 6:
                dialButtonFragment.getBinding().seekOffset.incrementProgressBy(-1);
                break;
            case 7:
                dialButtonFragment.getBinding().seekBG.incrementProgressBy(1);
                break;
            case 8:
                dialButtonFragment.getBinding().seekBG.incrementProgressBy(-1);
                break;
            case 9:
                dialButtonFragment.getBinding().seekSize.incrementProgressBy(1);
                break;
            case 10:
                dialButtonFragment.getBinding().seekSize.incrementProgressBy(-1);
                break;
            case 11:
                dialButtonFragment.getBinding().seekOutline.incrementProgressBy(1);
                break;
            case 12:
                dialButtonFragment.getBinding().seekOutline.incrementProgressBy(-1);
                break;
            case 13:
                dialButtonFragment.getBinding().seekRadius.incrementProgressBy(1);
                break;
            default:
                dialButtonFragment.getBinding().seekRadius.incrementProgressBy(-1);
                break;
        }
    }
}
