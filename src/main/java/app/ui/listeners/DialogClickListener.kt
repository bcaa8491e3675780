/*
 * Handles the confirm-button clicks of several settings dialogs through one View.OnClickListener,
 * where the integer mode decides which fragment and payload types the three constructor values are
 * cast to. Modes 0 to 2 copy a dialog choice (checkbox, language radio button, battery seek bar)
 * into the owning fragment's views and fields, flag unsaved changes and dismiss the dialog. Modes
 * 3 and 5 pass the dialog and a shared Ref.ObjectRef to an ad callback instead of dismissing it
 * here. Mode 4 validates a four-digit custom time, and every other mode stores a dial-pad font
 * choice. Pairing a mode with the wrong objects fails with a ClassCastException at the first cast.
 */
package app.ui.listeners

import android.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Switch
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.dialpad.viewmodel.DialPadViewModel
import app.listeners.Cancellable
import app.ui.binding.ListenerRegistry
import app.ui.listeners2.DialogConfirmAction
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.AnnouncerSettingsFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadSettingsFragment
import kotlin.jvm.internal.Ref
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils
import navigation.RingtoneCallback
import java.io.Serializable

// In this generic form the second argument is the payload and the third one the dialog.
class DialogClickListener(
    private val owner: Any?,
    private val payload: Any?,
    private val dialog: Any?,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Takes the dialog before the payload and reorders them into the primary constructor, so
     * callers of this form pass an AlertDialog and then a Serializable payload; the payload is
     * still cast per mode in onClick.
     */
    constructor(fragment: Fragment, dialog: AlertDialog, payload: Serializable, mode: Int) : this(fragment, payload, dialog, mode)

    /**
     * Each branch starts by casting owner, payload and dialog to the types its mode expects, and
     * nothing is checked first, so the caller must supply objects that match the mode.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val fragment = owner as AnnouncerSettingsFragment
                val checkbox = payload as CheckBox
                val dialog = this.dialog as AlertDialog
                // The dialog's checkbox is the source here: its state is copied onto
                // swNotification2, and the label is then chosen from the switch, so checked shows
                // the shake text and unchecked shows the volume-down text.
                fragment.binding.swNotification2.isChecked = checkbox.isChecked
                fragment.hasUnsavedChanges = true
                fragment.updateSaveButtonState(true)
                if (fragment.binding.swNotification2.isChecked) {
                    fragment.binding.tvN11.setText(fragment.getString(R.string.shake_phone))
                } else {
                    fragment.binding.tvN11.setText(fragment.getString(R.string.double_tap_volume_down))
                }
                dialog.dismiss()
            }
            1 -> {
                val fragment = owner as AnnouncerSettingsFragment
                val dialogView = payload as View
                val dialog = this.dialog as AlertDialog
                val activity = fragment.activity
                // If the fragment has no activity, nothing happens and the dialog stays open,
                // because dismiss is inside this check.
                if (activity != null) {
                    val radioGroup = dialogView.findViewById<RadioGroup>(R.id.rgLanguageGroup)
                    val selectedId = radioGroup.checkedRadioButtonId
                    val selectedButton = dialogView.findViewById<RadioButton>(selectedId)
                    // The language code comes from the selected radio button's hint, not its text,
                    // so some button in rgLanguageGroup must be checked.
                    val selectedLanguage = selectedButton.hint.toString()
                    val storedLanguage = fragment.preferences.prefs.getString("announcerLanguage", "en")
                    // This counts as no change only when the choice matches both the saved
                    // preference (default "en") and the fragment's pending selection. For example,
                    // with "en" saved and "fr" pending, picking "en" still takes the else branch
                    // and resets the pending value.
                    if (selectedLanguage == storedLanguage && selectedLanguage == fragment.selectedLanguage) {
                        Toast.makeText(activity, fragment.getString(R.string.no_changes_made), Toast.LENGTH_SHORT).show()
                    } else {
                        val lang = selectedButton.hint.toString()
                        fragment.selectedLanguage = lang
                        // A code that is not listed below leaves tvTTS11 unchanged, but the
                        // selection and the unsaved flag are still updated.
                        when (lang) {
                            "ar" -> fragment.binding.tvTTS11.setText("عربی")
                            "bn" -> fragment.binding.tvTTS11.setText("Bengali")
                            "de" -> fragment.binding.tvTTS11.setText("German")
                            "en" -> fragment.binding.tvTTS11.setText("English")
                            "es" -> fragment.binding.tvTTS11.setText("Spanish")
                            "fa" -> fragment.binding.tvTTS11.setText("Persian")
                            "fr" -> fragment.binding.tvTTS11.setText("French")
                            "hi" -> fragment.binding.tvTTS11.setText("Hindi")
                            "in" -> fragment.binding.tvTTS11.setText("Indonesian")
                            "it" -> fragment.binding.tvTTS11.setText("Italian")
                            "ja" -> fragment.binding.tvTTS11.setText("Japanese")
                            "ko" -> fragment.binding.tvTTS11.setText("Korean")
                            "ms" -> fragment.binding.tvTTS11.setText("Malay")
                            "nl" -> fragment.binding.tvTTS11.setText("Dutch")
                            "pl" -> fragment.binding.tvTTS11.setText("Polish")
                            "pt" -> fragment.binding.tvTTS11.setText("Portuguese")
                            "ru" -> fragment.binding.tvTTS11.setText("Russian")
                            "sv" -> fragment.binding.tvTTS11.setText("Swedish")
                            "ta" -> fragment.binding.tvTTS11.setText("Tamil")
                            "th" -> fragment.binding.tvTTS11.setText("Thai")
                            "tr" -> fragment.binding.tvTTS11.setText("Turkish")
                            "uk" -> fragment.binding.tvTTS11.setText("Ukrainian")
                            "ur" -> fragment.binding.tvTTS11.setText("اردو")
                            "vi" -> fragment.binding.tvTTS11.setText("Vietnamese")
                            "zh" -> fragment.binding.tvTTS11.setText("Chinese")
                        }
                        fragment.hasUnsavedChanges = true
                        fragment.updateSaveButtonState(true)
                    }
                    // Runs on both paths, so a no-change click still closes the dialog after its
                    // toast.
                    dialog.dismiss()
                }
            }
            2 -> {
                val fragment = owner as BatteryAnnouncerFragment
                val dialogView = payload as View
                val dialog = this.dialog as AlertDialog
                // The seek bar progress is stored as it is; a progress of 15 makes the label
                // "15%".
                fragment.lowBatteryLevel = dialogView.findViewById<SeekBar>(R.id.seekLowBatteryLevel).progress
                fragment.binding.tvN112.setText(
                    StringBuilder().append(fragment.lowBatteryLevel).append('%').toString()
                )
                fragment.hasUnsavedChanges = true
                fragment.updateSaveButton(true)
                dialog.dismiss()
            }
            3 -> {
                val fragment = owner as CallAnnouncerFragment
                val dialog = this.dialog as AlertDialog
                // The dialog and the shared ref go to the ad callback and are not dismissed here;
                // if the activity is null or not a MainActivity, the click does nothing.
                @Suppress("UNCHECKED_CAST") val ringtoneAdapter = payload as Ref.ObjectRef<Cancellable?>
                val activity = fragment.getActivity()
                if (activity != null && activity is MainActivity) {
                    // ZoneUtils.isRussiaZone() chooses the ad path: false uses
                    // InterstitialAdManager with a RingtoneCallback, and true uses
                    // InterstitialAdHolder with a DialogConfirmAction. The trailing integer
                    // differs for each path and each mode.
                    if (!ZoneUtils.isRussiaZone()) {
                        InterstitialAdManager.showOrLoadInterstitial(activity, RingtoneCallback(dialog, ringtoneAdapter, fragment, activity, 1))
                    } else {
                        InterstitialAdHolder.showAdIfAllowed(activity, true, DialogConfirmAction(dialog, ringtoneAdapter, fragment, activity, 0))
                    }
                }
            }
            4 -> {
                // In this mode the slots hold other things: owner is the ListenerRegistry whose
                // fields are the time input views, payload is the fragment, and the dialog slot is
                // a list whose sixth item becomes the spinner text.
                val binding = owner as ListenerRegistry
                val fragment = payload as TimerAnnouncerFragment
                val timerValues = dialog as List<*>
                val hourDigit1 = binding.failureListeners as android.widget.EditText
                // All four digit fields must be non-blank; if any one is blank, the nested checks
                // fall through to the fill-all-fields toast below.
                if (!hourDigit1.text.isBlank()) {
                    val hourDigit2 = binding.eighthListeners as android.widget.EditText
                    if (!hourDigit2.text.isBlank()) {
                        val minuteDigit1 = binding.ninthListeners as android.widget.EditText
                        if (!minuteDigit1.text.isBlank()) {
                            val minuteDigit2 = binding.tenthListeners as android.widget.EditText
                            if (!minuteDigit2.text.isBlank()) {
                                // The digits are joined as text before parsing. Fields 0, 9, 3 and
                                // 0 give hourStr "09" and minuteStr "30", which parse to 9 and 30
                                // and pass the range check.
                                val hourStr = hourDigit1.text.toString() + hourDigit2.text
                                val minuteStr = minuteDigit1.text.toString() + minuteDigit2.text
                                // 00:00 is rejected on its own, so it is never stored even though
                                // both parts are in range.
                                if (hourStr == "00" && minuteStr == "00") {
                                    val a = fragment.getActivity()
                                    if (a != null) {
                                        Toast.makeText(a, fragment.getString(R.string.error_please_check_your_entered_time_and_try_again), Toast.LENGTH_SHORT).show()
                                    }
                                } else if (Integer.parseInt(hourStr) <= 23 && Integer.parseInt(minuteStr) <= 59) {
                                    // For the example above, timeStr is "09:30"; the hour and
                                    // minute strings are also kept separately below.
                                    val timeStr = "" + hourDigit1.text + hourDigit2.text + ":" + minuteDigit1.text + minuteDigit2.text
                                    Log.i("ALARM_RECEIVER_TAG", "showCustomTimerDialog: ${fragment.preferences.getAnnouncementTime()} ${Integer.parseInt(hourStr)} ${Integer.parseInt(minuteStr)}")
                                    fragment.isAnnouncerEnabled = true
                                    fragment.setSaveButtonEnabled(true)
                                    // timerValues[5] is the label shown once a custom time is set,
                                    // so the list must hold at least six items.
                                    fragment.binding.spinnerTime1.setText(timerValues[5] as CharSequence)
                                    fragment.isCustomMode = true
                                    fragment.customTime = timeStr
                                    // The every-day flag is read from the Switch held in the
                                    // registry's activeCallback field.
                                    fragment.announceEveryDay = (binding.activeCallback as Switch).isChecked
                                    fragment.customLabel = "changed"
                                    fragment.customHour = hourStr
                                    fragment.customMinute = minuteStr
                                    // This closes the fragment's dialog (the custom timer one), because in
                                    // this mode the dialog slot holds the value list, not a
                                    // dialog.
                                    val dialog = fragment.dialog
                                    dialog?.dismiss()
                                } else {
                                    // Reached for out-of-range values such as hour "24" or minute
                                    // "60".
                                    val a = fragment.getActivity()
                                    if (a != null) {
                                        Toast.makeText(a, fragment.getString(R.string.error_please_check_your_entered_time_and_try_again), Toast.LENGTH_SHORT).show()
                                    }
                                }
                                // Returns after any complete entry, valid or not, so the
                                // fill-all-fields toast below is shown only when a field is blank.
                                return
                            }
                        }
                    }
                }
                val a = fragment.getActivity()
                if (a != null) {
                    Toast.makeText(a, fragment.getString(R.string.error_fill_all_fields), Toast.LENGTH_SHORT).show()
                }
            }
            5 -> {
                val fragment = owner as ContactItemFragment
                val dialog = this.dialog as AlertDialog
                @Suppress("UNCHECKED_CAST") val ringtoneAdapter = payload as Ref.ObjectRef<Cancellable?>
                val activity = fragment.getActivity()
                if (activity != null && activity is MainActivity) {
                    if (!ZoneUtils.isRussiaZone()) {
                        InterstitialAdManager.showOrLoadInterstitial(activity, RingtoneCallback(dialog, ringtoneAdapter, fragment, activity, 2))
                    } else {
                        InterstitialAdHolder.showAdIfAllowed(activity, true, DialogConfirmAction(dialog, ringtoneAdapter, fragment, activity, 1))
                    }
                }
            }
            else -> {
                // Any mode other than 0 to 5 lands here; the payload is the Ref.IntRef holding the
                // font index picked in the dialog.
                val fragment = owner as DialPadSettingsFragment
                val dialog = this.dialog as AlertDialog
                val selectedFontIndex = payload as Ref.IntRef
                val activity = fragment.getActivity()
                if (activity != null && activity is MainActivity) {
                    // The dialog closes before the chosen font index is written into the
                    // working DialPadData (settingsState).
                    dialog.dismiss()
                    // Checks the activity again after dismiss, then writes the font into the
                    // object currently held by settingsState rather than assigning a new value.
                    if (fragment.getActivity() != null) {
                        fragment.dialPadSettingsViewModel.settingsState.value.fontStyle = selectedFontIndex.element
                    }
                    // Save is only enabled when the working settings differ from the saved ones. This
                    // handler never disables it.
                    if (DialPadViewModel.settingsChanged(fragment.dialPadSettingsViewModel.settings, fragment.dialPadSettingsViewModel.settingsState.value)) {
                        fragment.updateSaveButton(true)
                    }
                    val currentActivity = fragment.getActivity()
                    if (currentActivity != null && currentActivity is MainActivity) {
                        // The analytics event is logged whenever the activity is a MainActivity,
                        // whether or not Save was enabled.
                        currentActivity.logEvent("fonts_dialog_save_clk")
                    }
                }
            }
        }
        return
    }
}
