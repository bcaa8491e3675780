/*
 * Shows the settings screen, built in the same order as the onboarding screen. onCreateView
 * creates the binding and preferences, which onViewCreated then needs. onViewCreated restores the
 * saved switch states and the volume, rate and pitch levels, starts a TextToSpeech engine and
 * wires each button to a listener object that gets this fragment and a number. The fields are
 * public, so those listeners can reach the binding, the preferences, the engine and the two
 * dialogs. updateLanguageSelection runs last and turns the stored language code into a label and,
 * when a language dialog exists, a checked radio button. The back callback is handled the same
 * way: it is dropped on pause, added again on resume, and popSettingsIfCurrent leaves the screen
 * only while it is the current destination.
 */
package sytanex.callernameannouncer.announcer.speaker.ui

import android.app.Dialog
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import databinding.SettingsBinding
import listeners.NavigationClickListener
import fragments.BasePreferenceFragment
import fragments.SettingsAnnounceCheckedListener
import fragments.SettingsBackCallback
import fragments.SettingsClickListener
import fragments.SettingsFeedbackClickListener
import fragments.SettingsNavClickListener
import fragments.SettingsPitchSeekListener
import fragments.SettingsRateSeekListener
import fragments.SettingsShareClickListener
import fragments.SettingsToggleClickListener
import fragments.SettingsVolumeSeekListener
import fragments.TtsInitListener
import fragments.VoiceCheckedListener
import prefs.AppPreferences

class SettingsFragment : BasePreferenceFragment() {

    /**
     * Set in onCreateView. Any access before that throws, because the property is lateinit.
     */
    lateinit var binding: SettingsBinding

    /**
     * Null until onViewCreated creates an engine. onDestroy stops it and releases it.
     */
    var textToSpeech: TextToSpeech? = null

    /**
     * Built in onViewCreated and registered against the activity's back dispatcher. onPause and
     * onResume unregister it and register it again.
     */
    var backCallback: SettingsBackCallback? = null

    lateinit var preferences: AppPreferences

    /**
     * When this is null, updateLanguageSelection changes only the label, because every
     * findViewById call on it short-circuits to null.
     */
    var languageDialog: Dialog? = null


    /**
     * Only read in onDestroy, which dismisses it if it is still showing.
     */
    var rateUsDialog: AlertDialog? = null

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View {

        binding = SettingsBinding.inflate(inflater, container, false)
        preferences = AppPreferences(requireContext())

        return binding.root

    }


    override fun onPause() {

        super.onPause()

        // Disabled and unregistered while paused, so back presses on other screens are not handled
        // here.
        backCallback?.let {

            it.isEnabled = false

            it.remove()
        }

    }


    override fun onResume() {

        super.onResume()

        backCallback?.let {

            // Removing before adding keeps it from being registered twice. Adding it again makes
            // it the newest callback, and the dispatcher tries the newest enabled callback first.
            it.remove()

            it.isEnabled = true

            requireActivity().onBackPressedDispatcher.addCallback(

                requireActivity(),

                it as OnBackPressedCallback

            )
        }

    }


    /**
     * Speech is stopped, the engine is shut down and any dialog still showing is dismissed, so none of them outlives the
     * fragment. A dialog left showing when its window goes away is reported as a leaked window.
     * Either dialog may still be null here, and then nothing is dismissed.
     */
    override fun onDestroy() {

        super.onDestroy()

        textToSpeech?.let {
            if (it.isSpeaking) {

                it.stop()

            }

            it.shutdown()
        }

        rateUsDialog?.let {

            if (it.isShowing) {

                it.dismiss()

            }

        }

        languageDialog?.let { dialog ->
            if (dialog.isShowing) dialog.dismiss()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val settingsActivity = requireActivity()

        backCallback = SettingsBackCallback(
            this
        )

        settingsActivity.onBackPressedDispatcher.addCallback(

            settingsActivity,

            backCallback as OnBackPressedCallback

        )


        // Each switch gets its saved state before its listener is attached, so restoring the state
        // does not fire the listener.
        binding.callerNameSwitch.isChecked = preferences.isCallerNameEnabled()

        // The same listener class serves a switch on the onboarding screen. Only the fragment and
        // the number passed in tell the instances apart.
        binding.callerNameSwitch.setOnCheckedChangeListener(

            VoiceCheckedListener(
                this, 1
            )
        )

        binding.phoneNumberSwitch.isChecked = preferences.isPhoneNumberEnabled()

        binding.phoneNumberSwitch.setOnCheckedChangeListener(

            SettingsAnnounceCheckedListener(
                this, 1
            )
        )


        preferences.getVolumeLevel().also {

            binding.volumeSeekBar.progress = it

            // The label shows the raw progress with a percent sign. For example, a saved rate of
            // 75 reads "75 %".
            binding.volumeText.text = "$it %"

        }


        preferences.getSpeechRate().also {

            binding.speechRateSeekBar.progress = it

            binding.speechRateText.text = "$it %"

        }


        preferences.getPitchLevel().also {

            binding.pitchSeekBar.progress = it

            binding.pitchText.text = "$it %"

        }


        // The view can be recreated on a fragment that still exists, so any engine from the
        // earlier view is shut down before the field is overwritten.
        textToSpeech?.shutdown()
        // The third argument asks for a specific engine package, not the system default.
        textToSpeech = TextToSpeech(

            context, TtsInitListener(
                this, 2
            )

            , "com.google.android.tts"

        )


        // SettingsClickListener is built with 0 here and with 1 for the rate-us button. The number
        // is the only difference between the two instances.
        binding.testVoiceButton.setOnClickListener(

            SettingsClickListener(
                this, 0
            )
        )


        binding.volumeSeekBar.setOnSeekBarChangeListener(

            SettingsVolumeSeekListener(
                this

                ))


        binding.speechRateSeekBar.setOnSeekBarChangeListener(

            SettingsRateSeekListener(
                this
            )
        )


        binding.pitchSeekBar.setOnSeekBarChangeListener(

            SettingsPitchSeekListener(
                this
            )
        )

        // SettingsToggleClickListener is shared with the privacy policy button. The number passed
        // here is 0 and the one passed there is 1.
        binding.languageButton.setOnClickListener(

            SettingsToggleClickListener(
                this, 0
            )
        )

        binding.backButton.setOnClickListener(

            SettingsNavClickListener(
                this, 0
            )
        )

        binding.feedbackButton.setOnClickListener(

            SettingsFeedbackClickListener(
                this, 0
            )

        )

        binding.navigationButton.setOnClickListener(


            NavigationClickListener(this, 3)


        )


        binding.shareButton.setOnClickListener(


            SettingsShareClickListener(
                this, 0
            )

        )

        binding.rateUsButton.setOnClickListener(

            SettingsClickListener(
                this, 1
            )


        )

        binding.privacyPolicyButton.setOnClickListener(

            SettingsToggleClickListener(
                this, 1
            )


        )


        binding.moreAppsButton.setOnClickListener(


            SettingsNavClickListener(
                this, 1
            )


        )

        // This runs after the binding and preferences are set, because it writes to
        // binding.languageText.
        updateLanguageSelection()


        MainActivity().logScreen("settings_frag")

    }


    /**
     * Maps the stored language code to a display label and, when languageDialog exists, checks the
     * matching radio button. It can be called again to resync after the code changes.
     */
    fun updateLanguageSelection() {

        // A null code changes nothing. A code with no matching branch also changes nothing, so the
        // label keeps whatever text it had before.
        preferences.getLanguageCode()?.let {

            when (it) {


                "en" -> {

                    languageDialog?.findViewById<RadioButton>(R.id.rBtnEnglish)?.isChecked = true

                    binding.languageText.text = "English"

                }


                "ko" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnKorean)?.isChecked = true

                    binding.languageText.text = "Korean"

                }


                "vi" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnVietnamese)?.isChecked = true

                    binding.languageText.text = "Vietnamese"

                }


                "de" -> {
                    // For example, a stored "de" checks rBtnGermany and sets the label to
                    // "German".
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnGermany)?.isChecked = true

                    binding.languageText.text = "German"

                }


                "in" -> {
                    // This branch matches "in", not "id", so a stored "id" falls through and
                    // nothing changes.
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnIndonesia)?.isChecked = true

                    binding.languageText.text = "Indonesian"

                }


                "it" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnItaliano)?.isChecked = true

                    binding.languageText.text = "Italian"

                }


                "ja" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnJapanese)?.isChecked = true

                    binding.languageText.text = "Japanese"

                }


                "ms" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnMelayu)?.isChecked = true

                    binding.languageText.text = "Malay"

                }


                "nl" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnDutch)?.isChecked = true

                    binding.languageText.text = "Dutch"

                }


                "pl" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnPolish)?.isChecked = true

                    binding.languageText.text = "Polish"

                }


                "pt" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnPortugese)?.isChecked = true

                    binding.languageText.text = "Portuguese"

                }


                "ru" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnRussian)?.isChecked = true

                    binding.languageText.text = "Russian"

                }


                "sv" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnSwedish)?.isChecked = true

                    binding.languageText.text = "Swedish"

                }


                "tr" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnTurkish)?.isChecked = true

                    binding.languageText.text = "Turkish"

                }


                "uk" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnUkrainian)?.isChecked = true

                    binding.languageText.text = "Ukrainian"

                }


                "zh" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnChinese)?.isChecked = true

                    binding.languageText.text = "Chinese"

                }


                "ar" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnArabic)?.isChecked = true

                    binding.languageText.text = "\u0639\u0631\u0628\u06cc"

                }


                "fa" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnPersian)?.isChecked = true

                    binding.languageText.text = "Persian"

                }


                "fr" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnFrench)?.isChecked = true

                    binding.languageText.text = "French"

                }


                "hi" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnHindi)?.isChecked = true

                    binding.languageText.text = "Hindi"

                }


                "bn" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnBengali)?.isChecked = true

                    binding.languageText.text = "Bengali"

                }


                "ur" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnUrdu)?.isChecked = true

                    binding.languageText.text = "\u0627\u0631\u062f\u0648"

                }


                "ta" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnTamil)?.isChecked = true

                    binding.languageText.text = "Tamil"

                }


                "es" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnEspanol)?.isChecked = true

                    binding.languageText.text = "Spanish"

                }


                "th" -> {
                    languageDialog?.findViewById<RadioButton>(R.id.rBtnThai)?.isChecked = true

                    binding.languageText.text = "Thai"

                }


            }

        }

    }

    companion object {

        const val DEFAULT_INDEX = 0

    }


    /**
     * Pops the back stack only while settings is the current destination. A late or repeated call
     * after navigation has already moved on then leaves the other screen in place.
     */
    fun popSettingsIfCurrent() {

        // currentDestination can be null, and then the comparison is false and nothing is popped.
        if (findNavController().currentDestination?.id == R.id.settingsFragment) {

            findNavController().popBackStack()

        }
    }
}
