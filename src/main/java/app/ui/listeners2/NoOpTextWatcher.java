/*
 * Implements a TextWatcher whose three callbacks all do nothing, so attaching it adds no behaviour
 * to edits.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

public final class NoOpTextWatcher implements TextWatcher {
    public NoOpTextWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
