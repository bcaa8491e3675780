/*
 * Runs one of five settings-screen branches chosen by the action number given at construction,
 * acting on the AnnouncerSettingsFragment it holds. Actions 0 and 1 build and show dialogs whose
 * confirm texts hand off to DialogClickListener, 2 resets three progress controls to 50, 3 passes
 * a save callback to an interstitial ad helper, and any other number acts as the back button. The
 * instance is used as a no-argument function, so invoke just forwards to handleAction.
 */
package app.ui.listeners

import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils
import app.announcer.support.DismissClickListener
import app.tasks.SnackbarUtils
import app.ui.window.WindowUtils
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.AnnouncerSettingsFragment

class SettingsActionLambda(private val fragment: AnnouncerSettingsFragment, private val action: Int) : () -> Unit {
    override fun invoke() {
        handleAction()
    }

    private fun handleAction() {
        when (action) {
            0 -> {
                val dialogView = LayoutInflater.from(fragment.context).inflate(R.layout.ways_to_stop_announcement_dialog, null)

                val alertDialog = AlertDialog.Builder(fragment.context).setView(dialogView).create()

                // The animation and the status-bar setup are applied to the window before show(),
                // so the dialog opens with them.
                alertDialog.window?.setWindowAnimations(R.style.DialogAnimation)

                alertDialog.window?.let { WindowUtils.setStatusBarColor(0, it) }

                alertDialog.show()

                val cbShakePhone = dialogView.findViewById<CheckBox>(R.id.cbShakePhone)

                val cbDoubleTap = dialogView.findViewById<CheckBox>(R.id.cbDoubleTap)

                val ivShakePhoneContainer = dialogView.findViewById<ConstraintLayout>(R.id.ivShakePhone)

                val ivDoubleTapContainer = dialogView.findViewById<ConstraintLayout>(R.id.ivDoubleTap)

                // One stop method starts checked: shake when the fragment has a save pending,
                // double tap otherwise.
                if (fragment.isSavePending) cbShakePhone.isChecked = true

                else cbDoubleTap.isChecked = true

                // The row containers and the checkboxes all get CheckBoxPairListener, each with
                // its own mode from 0 to 3, and the two methods pass the pair in opposite orders.
                ivShakePhoneContainer.setOnClickListener(CheckBoxPairListener(cbDoubleTap, cbShakePhone, 0))

                ivDoubleTapContainer.setOnClickListener(CheckBoxPairListener(cbShakePhone, cbDoubleTap, 1))

                cbShakePhone.setOnClickListener(CheckBoxPairListener(cbDoubleTap, cbShakePhone, 2))

                cbDoubleTap.setOnClickListener(CheckBoxPairListener(cbShakePhone, cbDoubleTap, 3))

                val tvD2 = dialogView.findViewById<TextView>(R.id.tvD2)

                // tvD2 is looked up with a safe call, so a layout without it still works, whereas
                // tvSE must exist or the call below throws.
                tvD2?.setOnClickListener(DismissClickListener(alertDialog, 2))

                val tvSuccessEmail = dialogView.findViewById<TextView>(R.id.tvSE)

                tvSuccessEmail.setOnClickListener(DialogClickListener(fragment, cbShakePhone, alertDialog, 0))
            }

            1 -> {
                val dialogView = LayoutInflater.from(fragment.context).inflate(R.layout.languages_updated_dialog, null)

                val alertDialog = AlertDialog.Builder(fragment.context).setView(dialogView).create()

                alertDialog.window?.setWindowAnimations(R.style.DialogAnimation)

                alertDialog.window?.let { WindowUtils.setStatusBarColor(0, it) }

                alertDialog.show()

                // Pre-selects the radio button for the stored language code; a code not listed
                // here leaves the buttons as the layout defines them.
                when (fragment.selectedLanguage) {
                    "ar" -> dialogView.findViewById<RadioButton>(R.id.rBtnArabic).isChecked = true
                    "bn" -> dialogView.findViewById<RadioButton>(R.id.rBtnBengali).isChecked = true
                    "de" -> dialogView.findViewById<RadioButton>(R.id.rBtnGermany).isChecked = true
                    "en" -> dialogView.findViewById<RadioButton>(R.id.rBtnEnglish).isChecked = true
                    "es" -> dialogView.findViewById<RadioButton>(R.id.rBtnEspanol).isChecked = true
                    "fa" -> dialogView.findViewById<RadioButton>(R.id.rBtnPersian).isChecked = true
                    "fr" -> dialogView.findViewById<RadioButton>(R.id.rBtnFrench).isChecked = true
                    "hi" -> dialogView.findViewById<RadioButton>(R.id.rBtnHindi).isChecked = true
                    "in" -> dialogView.findViewById<RadioButton>(R.id.rBtnIndonesia).isChecked = true
                    "it" -> dialogView.findViewById<RadioButton>(R.id.rBtnItaliano).isChecked = true
                    "ja" -> dialogView.findViewById<RadioButton>(R.id.rBtnJapanese).isChecked = true
                    "ko" -> dialogView.findViewById<RadioButton>(R.id.rBtnKorean).isChecked = true
                    "ms" -> dialogView.findViewById<RadioButton>(R.id.rBtnMelayu).isChecked = true
                    "nl" -> dialogView.findViewById<RadioButton>(R.id.rBtnDutch).isChecked = true
                    "pl" -> dialogView.findViewById<RadioButton>(R.id.rBtnPolish).isChecked = true
                    "pt" -> dialogView.findViewById<RadioButton>(R.id.rBtnPortugese).isChecked = true
                    "ru" -> dialogView.findViewById<RadioButton>(R.id.rBtnRussian).isChecked = true
                    "sv" -> dialogView.findViewById<RadioButton>(R.id.rBtnSwedish).isChecked = true
                    "ta" -> dialogView.findViewById<RadioButton>(R.id.rBtnTamil).isChecked = true
                    "th" -> dialogView.findViewById<RadioButton>(R.id.rBtnThai).isChecked = true
                    "tr" -> dialogView.findViewById<RadioButton>(R.id.rBtnTurkish).isChecked = true
                    "uk" -> dialogView.findViewById<RadioButton>(R.id.rBtnUkrainian).isChecked = true
                    "ur" -> dialogView.findViewById<RadioButton>(R.id.rBtnUrdu).isChecked = true
                    "vi" -> dialogView.findViewById<RadioButton>(R.id.rBtnVietnamese).isChecked = true
                    "zh" -> dialogView.findViewById<RadioButton>(R.id.rBtnChinese).isChecked = true
                }

                val tvD2 = dialogView.findViewById<TextView>(R.id.tvD2)

                tvD2?.setOnClickListener(DismissClickListener(alertDialog, 3))

                val tvSuccessEmail = dialogView.findViewById<TextView>(R.id.tvSE)

                // Unlike action 0, the confirm handler receives the whole dialog view rather than
                // a single control, with mode 1.
                tvSuccessEmail.setOnClickListener(DialogClickListener(fragment, dialogView, alertDialog, 1))
            }

            2 -> {
                // If all three already read 50, a reset would change nothing, so only a toast is
                // shown and the unsaved flag is left alone; if f reads 70, for example, all three
                // are set to 50 and saving is enabled.
                if (fragment.binding.f.progress == 50 && fragment.binding.h.progress == 50 && fragment.binding.g.progress == 50) {
                    fragment.activity?.let { Toast.makeText(it, fragment.getString(R.string.no_changes_made), Toast.LENGTH_SHORT).show() }
                }

                else {
                    fragment.binding.f.progress = 50

                    fragment.binding.h.progress = 50

                    fragment.binding.g.progress = 50

                    // This flag is what lets action 3 take the ad-and-save path instead of
                    // reporting no changes.
                    fragment.hasUnsavedChanges = true

                    fragment.updateSaveButtonState(true)
                }
            }

            3 -> {
                if (fragment.hasUnsavedChanges) {
                    fragment.activity?.let {
                        // Outside the Russia zone the ad manager gets PreferenceChangeLambda with
                        // action 0, which saves without leaving the screen; inside it,
                        // InterstitialAdHolder gets an AdCallbackLambda instead. Without an
                        // attached activity nothing happens.
                        if (!ZoneUtils.isRussiaZone) InterstitialAdManager.showAndLoadInterstitial(it, PreferenceChangeLambda(fragment, 0))
                        else InterstitialAdHolder.showAdIfAllowed(it, true, AdCallbackLambda(fragment, 0))
                    }
                }
                else fragment.activity?.let { SnackbarUtils.showSnackbar(it, R.string.no_changes_made, it, 0) }
            }

            else -> {
                // Any action number outside 0 to 3 takes this branch; the click is logged only
                // when the host activity is MainActivity.
                fragment.handleBackPress()

                (fragment.activity as? MainActivity)?.logEvent("announcer_settings_back_clk")
            }
        }
    }
}
