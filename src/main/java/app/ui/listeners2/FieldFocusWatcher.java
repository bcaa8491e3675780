/*
 * Chains text inputs: when the watched field holds non-blank text after an edit, focus jumps to a
 * target field and the cursor goes to its end. The index picks the target from the
 * ListenerRegistry: 0 gives eighthListeners, 1 gives ninthListeners, and any other value gives
 * tenthListeners. Each target is cast to EditText.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.ui.binding.ListenerRegistry;
import textutil.StringUtils;

public final class FieldFocusWatcher implements TextWatcher {
    public final ListenerRegistry editor;
    /**
     * Selects which registry field receives focus; only 0 and 1 are distinguished.
     */
    public final int index;

    public FieldFocusWatcher(ListenerRegistry editor, int index) {
        this.index = index;
        this.editor = editor;
    }

    /**
     * Only afterTextChanged reacts, so the two earlier callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ListenerRegistry ed = editor;
        // Once text is entered, move focus to the next input with the cursor at its end
        switch (index) {
            case 0: {
                // A null Editable or text that StringUtils.isBlank rejects leaves focus where it
                // is. Clearing a field therefore never moves focus backwards.
                boolean isEmpty = editable == null || StringUtils.isBlank(editable);
                if (!isEmpty) {
                    ((EditText) ed.eighthListeners).requestFocus();
                    ((EditText) ed.eighthListeners).setSelection(((EditText) ed.eighthListeners).getText().length());
                }
                return;
            }
            case 1: {
                boolean isEmpty = editable == null || StringUtils.isBlank(editable);
                if (!isEmpty) {
                    ((EditText) ed.ninthListeners).requestFocus();
                    ((EditText) ed.ninthListeners).setSelection(((EditText) ed.ninthListeners).getText().length());
                }
                return;
            }
            default: {
                boolean isEmpty = editable == null || StringUtils.isBlank(editable);
                if (!isEmpty) {
                    ((EditText) ed.tenthListeners).requestFocus();
                    ((EditText) ed.tenthListeners).setSelection(((EditText) ed.tenthListeners).getText().length());
                }
            }
        }
    }
}
