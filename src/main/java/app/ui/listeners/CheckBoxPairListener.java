/*
 * Click handler that moves the selection in a pair of check boxes from the first box to the
 * second. Every kind, from either checked state, ends the same way: the first box unchecked and
 * the second checked. Kinds 0 and 1 also write a log line first.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxPairListener implements View.OnClickListener {
    public final CheckBox firstBox;
    public final CheckBox secondBox;
    /**
     * Picks only the log line written on click: 0 and 1 log under CLICK_LOG, while 2 and any other
     * value log nothing.
     */
    public final int kind;

    public CheckBoxPairListener(CheckBox checkBox, CheckBox checkBox2, int kind) {
        this.kind = kind;
        this.firstBox = checkBox;
        this.secondBox = checkBox2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Log.i("CLICK_LOG", "showWaysToStopDialog: ");
                // Both branches do the same thing, so a second click leaves the boxes exactly as
                // the first click did.
                if (firstBox.isChecked()) {
                    firstBox.setChecked(false);
                    secondBox.setChecked(true);
                    return;
                } else {
                    firstBox.setChecked(false);
                    secondBox.setChecked(true);
                    return;
                }
            }
            case 1: {
                Log.i("CLICK_LOG", "showWaysToStopDialog: 1");
                if (firstBox.isChecked()) {
                    firstBox.setChecked(false);
                    secondBox.setChecked(true);
                    return;
                } else {
                    firstBox.setChecked(false);
                    secondBox.setChecked(true);
                    return;
                }
            }
            case 2: {
                boolean z = false;
                if (firstBox.isChecked()) {
                    firstBox.setChecked(z);
                    secondBox.setChecked(true);
                    return;
                } else {
                    firstBox.setChecked(z);
                    secondBox.setChecked(true);
                    return;
                }
            }
        }
        // Reached for any kind other than 0, 1 or 2, and sets the boxes just as the cases above
        // do.
        if (firstBox.isChecked()) {
            firstBox.setChecked(false);
            secondBox.setChecked(true);
        } else {
            firstBox.setChecked(false);
            secondBox.setChecked(true);
        }
    }
}
