/*
 * Plain holder that groups the activity, the settings fragment, the dialog binding and a shared
 * mutable string cell so they can be passed together.
 */
package app.ui.dialpad

import androidx.fragment.app.FragmentActivity

import app.ui.binding.AddWordsDialogBinding

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadSettingsFragment

import kotlin.jvm.internal.Ref

class DialogBindings(
    val activity: FragmentActivity,
    val fragment: DialPadSettingsFragment,
    val binding: AddWordsDialogBinding,
    val tempVal: Ref.ObjectRef<String?>
)
