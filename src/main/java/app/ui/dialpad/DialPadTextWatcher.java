/*
 * Reacts to dial-pad text as it changes, with the selector picking the job. Selector 0 shows the
 * tv view for non-blank text and hides it for blank text, unless the showEmptyInput preference is
 * on, in which case its visibility is left as it was. Any other selector filters the contacts by
 * the full current text and passes the result to the contacts adapter.
 */
package app.ui.dialpad;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.listeners.ContactsAdapter;
import kotlin.text.StringsKt;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad;

import java.util.ArrayList;

public final class DialPadTextWatcher implements TextWatcher {
    public final int selector;
    public final FragmentDialPad fragment;

    public DialPadTextWatcher(FragmentDialPad fragmentDialPad, int i) {
        this.selector = i;
        this.fragment = fragmentDialPad;
    }

    /**
     * Only onTextChanged reacts. The other two callbacks exist because TextWatcher requires them.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.selector;
        FragmentDialPad fragmentDialPad = this.fragment;
        switch (i4) {
            case 0:
                // isBlank treats whitespace-only text as blank, so "  " counts as empty.
                // String.valueOf turns a null sequence into "null", which is not blank.
                if (!StringsKt.isBlank(String.valueOf(charSequence))) {
                    View textView = fragmentDialPad.getBinding().tv;
                    textView.setVisibility(View.VISIBLE);
                    return;
                } else if (!fragmentDialPad.getPreferences().prefs.getBoolean("showEmptyInput", false)) {
                    View textView2 = fragmentDialPad.getBinding().tv;
                    textView2.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
            default:
                // The whole current text is filtered on each change, not just the inserted part,
                // so deleting a digit widens the results again.
                String valueOf = String.valueOf(charSequence);
                ArrayList filterContacts = fragmentDialPad.filterContacts(valueOf);
                ContactsAdapter contactsAdapter = fragmentDialPad.dialerSettings;
                // When dialerSettings is still null, the filtered list is simply dropped.
                if (contactsAdapter != null) {
                    contactsAdapter.updateContacts(filterContacts);
                    return;
                }
                return;
        }
    }
}
