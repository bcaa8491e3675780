/*
 * Click handler for the add-word dialog's confirm button. Its inputs arrive as untyped captured
 * values and are cast according to kind. For kind 0 it appends the new word to the list and writes
 * that list into the matching field of the settings state. It enables the save button when the
 * state no longer equals the saved settings, notifies the words adapter and resets the dialog's
 * buttons. Other kinds do nothing.
 */
package app.ui.dialpad

import android.view.View

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadSettingsFragment

import app.model.DialPadData
import app.model.WordsModel
import app.ui.binding.AddWordsDialogBinding

import kotlin.jvm.internal.Ref

/**
 * For kind 0, the captured values must be, in order: the word list, an ObjectRef holding the typed
 * word, the category name, the fragment and the dialog binding. Any other types make the casts in
 * onClick throw ClassCastException.
 */
class DialogButtonClickListener2(
    val capturedA: Any,
    val capturedB: Any,
    val capturedC: Any,
    val capturedD: Any,
    val capturedE: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val category = capturedE
        when (kind) {
            0 -> {
                val nameList = capturedA as MutableList<WordsModel>
                val wordBox = capturedB as Ref.ObjectRef<String>
                val categoryName = capturedC as String
                val fragment = capturedD as DialPadSettingsFragment
                val binding = category as AddWordsDialogBinding
                // The new entry gets a null first argument plus the category name. It is appended
                // even when categoryName matches none of the four branches below, and in that case
                // no state is written.
                nameList.add(WordsModel(null, wordBox.element, categoryName))
                // Not a copy. This is the same list object, so later size reads include the word
                // just added.
                val sizeSnapshot = nameList

                when (categoryName) {
                    "Answer" -> {
                        val viewModel = fragment.dialPadSettingsViewModel
                        // Two writes happen: an emptied copy first, then the real list. If the
                        // current state already holds this same mutated list instance, the empty
                        // step makes the final write differ from the current value.
                        viewModel.settingsState.value = (viewModel.settingsState.value as DialPadData).copy().also { it.acceptWordsList = ArrayList() }
                        val vm2 = fragment.dialPadSettingsViewModel
                        vm2.settingsState.value = (vm2.settingsState.value as DialPadData).copy().also { it.acceptWordsList = sizeSnapshot }
                        // This only ever enables the button. A state equal to the saved settings
                        // leaves the button as it was rather than disabling it.
                        if (fragment.dialPadSettingsViewModel.settingsState.value != fragment.dialPadSettingsViewModel.settings) {
                            fragment.updateSaveButton(true)
                        }
                    }
                    "Decline" -> {
                        val viewModel = fragment.dialPadSettingsViewModel
                        viewModel.settingsState.value = (viewModel.settingsState.value as DialPadData).copy().also { it.declineWordsList = ArrayList() }
                        val vm2 = fragment.dialPadSettingsViewModel
                        vm2.settingsState.value = (vm2.settingsState.value as DialPadData).copy().also { it.declineWordsList = sizeSnapshot }
                        if (fragment.dialPadSettingsViewModel.settingsState.value != fragment.dialPadSettingsViewModel.settings) {
                            fragment.updateSaveButton(true)
                        }
                    }
                    "Block" -> {
                        val viewModel = fragment.dialPadSettingsViewModel
                        viewModel.settingsState.value = (viewModel.settingsState.value as DialPadData).copy().also { it.blockWordsList = ArrayList() }
                        val vm2 = fragment.dialPadSettingsViewModel
                        vm2.settingsState.value = (vm2.settingsState.value as DialPadData).copy().also { it.blockWordsList = sizeSnapshot }
                        if (fragment.dialPadSettingsViewModel.settingsState.value != fragment.dialPadSettingsViewModel.settings) {
                            fragment.updateSaveButton(true)
                        }
                    }
                    "Auto Reply" -> {
                        val viewModel = fragment.dialPadSettingsViewModel
                        viewModel.settingsState.value = (viewModel.settingsState.value as DialPadData).copy().also { it.autoReplyWordsList = ArrayList() }
                        val vm2 = fragment.dialPadSettingsViewModel
                        vm2.settingsState.value = (vm2.settingsState.value as DialPadData).copy().also { it.autoReplyWordsList = sizeSnapshot }
                        if (fragment.dialPadSettingsViewModel.settingsState.value != fragment.dialPadSettingsViewModel.settings) {
                            fragment.updateSaveButton(true)
                        }
                    }
                }

                // Passes the index of the appended word, so a list now of size 3 gives position 2.
                // Nothing is notified when the adapter is null.
                fragment.wordsAdapter?.notifyItemInserted(sizeSnapshot.size - 1)
                // Returns the dialog to its idle layout: the add and save controls are shown and
                // the save-and-exit prompt is hidden.
                with(binding) {
                    ivAddNew.visibility = View.VISIBLE
                    tvAddNew.visibility = View.VISIBLE
                    ivSaveChanges.visibility = View.VISIBLE
                    tvToSave.visibility = View.GONE
                    saveAExit.visibility = View.GONE
                    discardTV.visibility = View.GONE
                }
            }
            else -> {
                // The other kind was a DivKit menu lambda R8 merged here; nothing in the app uses it.
            }
        }
    }
}
