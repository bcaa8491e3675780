package app.announcer.coroutines

import android.text.Editable
import android.text.TextWatcher
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment

/**
 * The custom-name field's watcher (R8's TextWatcher group, kind 2, set by
 * ContactItemStateContinuation): the typed name goes into ringtoneConfig and enables saving.
 */
class ContactItemTextWatcher(private val fragment: ContactItemFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.ringtoneConfig.selectedCustomName = s.toString()
        fragment.hasUnsavedChanges = true
        fragment.updateSaveButton(true)
    }
}
