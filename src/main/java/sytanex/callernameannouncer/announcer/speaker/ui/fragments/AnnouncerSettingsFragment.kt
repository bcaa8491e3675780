/*
 * Builds the announcer settings screen, where the user adjusts volume, speed and pitch with three
 * seek bars, toggles a check box stored as "waysToStop", and opens screens for the announcer
 * language and the ways to stop. onCreateView inflates the layout, checks that every required
 * child view exists and builds the binding, and onViewCreated then fills the controls from the
 * stored preferences and attaches the listeners. Any change the user makes sets hasUnsavedChanges
 * and restyles the save button, and nothing is written until saveSettings runs. A back press, from
 * the toolbar or the system, goes through handleBackPress, which asks about unsaved edits before
 * it leaves.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.ui.binding.SettingsBinding
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import androidx.viewbinding.ViewBindings
import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener
import dagger.hilt.android.AndroidEntryPoint
import display.WindowUtils
import drawables.ResourceDrawables
import javax.inject.Inject
import navigation.NavigationHelper

/**
 * Hilt marks the fragment as an injection target, but onAttach assigns preferences directly as
 * well. All editing state lives in the fields below and in the bound widgets, and it is written to
 * preferences only when saveSettings runs.
 */
@AndroidEntryPoint
class AnnouncerSettingsFragment : Fragment() {

    /**
     * onAttach replaces this field with a new AnnouncerPreferences built from the attaching
     * context, so it is ready before onCreateView and onViewCreated read it.
     */
    @Inject
    lateinit var preferences: AnnouncerPreferences

    /**
     * Assigned only in onCreateView after every required view is found. Any access before that, or
     * after a failed inflate, throws the lateinit uninitialized-property error.
     */
    lateinit var binding: SettingsBinding

    /**
     * Set by any user edit to a seek bar or the check box, and cleared by save, reset and the
     * discard button in the dialog. handleBackPress reads it to choose between showing the dialog
     * and leaving.
     */
    var hasUnsavedChanges = false
    private var isSavePending = false

    /**
     * Holds the language code that saveSettings writes to "announcerLanguage". It is public and is
     * set in this file only by the load in onViewCreated and by onDefaultSettings. It stays empty
     * when the stored code matches no branch of the load.
     */
    var selectedLanguage: String = ""

    /**
     * Built in onViewCreated and registered with the view lifecycle owner, so the dispatcher drops
     * it when the view is destroyed and a recreated view registers a new one.
     */
    private lateinit var backCallback: OnBackPressedCallback

    /**
     * Runs before onCreateView and onViewCreated in the fragment lifecycle, so both can use
     * preferences.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills the @Inject field, which the Hilt-generated base class did in the original build.
        preferences = AnnouncerPreferences(context)
    }


    /**
     * Requires binding from onCreateView. It first loads the stored values into the controls and
     * only then attaches the change listeners, so the initial fill does not mark the screen as
     * edited.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The argument true creates the callback enabled, so every system back press goes to
        // handleBackPress and never straight to the default pop, until the view lifecycle ends.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }
        // Register the back-press callback with the view lifecycle as its owner
        (activity as? MainActivity)?.let { it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback) }


        // The seek bar named seekNoOfFlashCall holds the volume; saveSettings writes its progress
        // to "volumePercent". The label shows the value with a spaced percent sign, so 80 becomes
        // "80 %".
        val savedVolume = preferences.getVolumePercent()
        binding.seekNoOfFlashCall.progress = savedVolume
        binding.tvNoFlashCall1.text = "$savedVolume %"

        // The speed value goes into seekNoOfFlashSms, which saveSettings writes back to
        // "speedPercent". A stored speed of 50 shows as "50 %".
        val savedSpeed = preferences.getSpeedPercent()
        binding.seekNoOfFlashSms.progress = savedSpeed
        binding.tvNoFlashSms1.text = "$savedSpeed %"

        // The pitch value goes into seekNoOfFlashNotification, which saveSettings writes back to
        // "pitchPercent".
        val savedPitch = preferences.getPitchPercent()
        binding.seekNoOfFlashNotification.progress = savedPitch
        binding.tvNoFlashNotifications1.text = "$savedPitch %"

        // Read straight from the shared preferences rather than through a getter. It defaults to
        // true when the key is absent, the same value onDefaultSettings puts back.
        val savedWaysToStop = preferences.prefs.getBoolean("waysToStop", true)
        binding.swNotification2.isChecked = savedWaysToStop

        // The default "en" applies when the key is absent, and the safe call below skips the whole
        // mapping if getString returns null.
        val savedLanguage =
            preferences.prefs.getString("announcerLanguage", "en")

        savedLanguage?.let {
            // Maps each supported code to the label in tvTTS11 and copies the code into
            // selectedLanguage. A code with no branch, for example "xx", sets neither, so the
            // label keeps its layout text and selectedLanguage stays empty.
            when (it) {
                "en" -> {
                    selectedLanguage = "en"
                    binding.tvTTS11.text = "English"
                }

                "es" -> {
                    selectedLanguage = "es"
                    binding.tvTTS11.text = "Spanish"
                }

                "fr" -> {
                    selectedLanguage = "fr"
                    binding.tvTTS11.text = "French"
                }

                "de" -> {
                    selectedLanguage = "de"
                    binding.tvTTS11.text = "German"
                }

                "nl" -> {
                    selectedLanguage = "nl"
                    binding.tvTTS11.text = "Dutch"
                }

                "it" -> {
                    selectedLanguage = "it"
                    binding.tvTTS11.text = "Italian"
                }


                "ru" -> {
                    selectedLanguage = "ru"
                    binding.tvTTS11.text = "Russian"
                }

                "hi" -> {
                    selectedLanguage = "hi"
                    binding.tvTTS11.text = "Hindi"
                }

                "bn" -> {
                    selectedLanguage = "bn"
                    binding.tvTTS11.text = "Bengali"
                }

                "zh" -> {
                    selectedLanguage = "zh"
                    binding.tvTTS11.text = "Chinese"
                }

                "ko" -> {
                    selectedLanguage = "ko"
                    binding.tvTTS11.text = "Korean"
                }

                "ja" -> {
                    selectedLanguage = "ja"
                    binding.tvTTS11.text = "Japanese"
                }

                "ur" -> {
                    selectedLanguage = "ur"
                    binding.tvTTS11.text = "\u0627\u0631\u062f\u0648" // Urdu
                }

                "ar" -> {
                    selectedLanguage = "ar"
                    binding.tvTTS11.text = "\u0639\u0631\u0628\u06cc" // Arabic
                }

                "fa" -> {
                    selectedLanguage = "fa"
                    binding.tvTTS11.text = "Persian" // Persian
                }

                "tr" -> {
                    selectedLanguage = "tr"
                    binding.tvTTS11.text = "Turkish"
                }
                "pl" -> {
                    selectedLanguage = "pl"
                    binding.tvTTS11.text = "Polish"
                }

                "pt" -> {
                    selectedLanguage = "pt"
                    binding.tvTTS11.text = "Portuguese"
                }

                "sv" -> {
                    selectedLanguage = "sv"
                    binding.tvTTS11.text = "Swedish"
                }

                "ta" -> {
                    selectedLanguage = "ta"
                    binding.tvTTS11.text = "Tamil"
                }

                "th" -> {
                    selectedLanguage = "th"
                    binding.tvTTS11.text = "Thai"
                }

                "uk" -> {
                    selectedLanguage = "uk"
                    binding.tvTTS11.text = "Ukrainian"
                }

                "vi" -> {
                    selectedLanguage = "vi"
                    binding.tvTTS11.text = "Vietnamese"
                }

                "in" -> {
                    selectedLanguage = "in"
                    binding.tvTTS11.text = "Indonesian"
                }

                "ms" -> {
                    selectedLanguage = "ms"
                    binding.tvTTS11.text = "Malay"
                }
            }
        }
        // LISTENERS
        binding.ivWaysToStop.setOnClickListener(DebouncedClickListener(600L) {
            (activity as? MainActivity)?.logEvent("announcer_setting_find_ways_to_stop")
            // Opens the ways-to-stop screen through the navigation action defined for this
            // fragment, after logging the tap.
            NavigationHelper.safeNavigate(
                fragment = this,
                navAction = R.id.action_announcerSettingsFragment_to_waysToStopFragment
            )
        })

        // Opens the language picker through the navigation action. In this file selectedLanguage
        // and tvTTS11 are set only at load and reset, not by the picker.
        binding.ttsLanguage.setOnClickListener(DebouncedClickListener(600L) {
            (activity as? MainActivity)?.logEvent("announcer_setting_select_language")
            NavigationHelper.navigate(
                this, R.id.action_announcerSettingsFragment_to_languagesBS
            )
        })

        // The click listener only logs. The checked-change listener below is what marks the edit,
        // and both fire on a user tap.
        binding.swNotification2.setOnClickListener {
            (activity as? MainActivity)?.logEvent("announcer_setting_waystostop")
        }

        // This container only logs the tap; it has no other action in this file.
        binding.ivWaysToStop1.setOnClickListener {
            (activity as? MainActivity)?.logEvent("announcer_setting_tts")
        }

        // Fires on any change of the checked state, programmatic ones included, which is why
        // onDefaultSettings can set the flag too. It is attached after the initial isChecked
        // assignment above, so loading does not count as an edit.
        binding.swNotification2.setOnCheckedChangeListener { _, _ ->
            hasUnsavedChanges = true
            updateSaveButtonState(true)
        }


        // The order of steps matters. onDefaultSettings may flip the check box, and its listener
        // then sets hasUnsavedChanges and restyles the save button. The two lines after it run
        // later and clear that state again.
        binding.tvDefaultSettings.setOnClickListener (DebouncedClickListener(600L) {
            (activity as? MainActivity)?.logEvent("announcer_setting_reset_default_settings")
            // The stored preferences are reset first, because onDefaultSettings reads volume,
            // speed and pitch back through the preference getters to fill the controls.
            preferences.defaultSettings()
            onDefaultSettings()
            // After a reset the stored values and the controls agree, so there is nothing left to
            // save and the back press will not show the dialog.
            hasUnsavedChanges = false
            updateSaveButtonState(false)
        })

        // Saves whatever the controls hold right now. The styling from updateSaveButtonState does
        // not block this listener, so saving works in either button state.
        binding.ivSaveChanges.setOnClickListener (DebouncedClickListener(600L) {
            saveSettings()
        })

        // The toolbar back icon goes through the same unsaved-changes check as the system back
        // callback.
        binding.ivBack.setOnClickListener(DebouncedClickListener(600L) {
            handleBackPress()
        })


        // Volume seek bar. Only user drags mark an edit. Progress set in code, as in onViewCreated
        // or onDefaultSettings, is left out by the fromUser check below.
        binding.seekNoOfFlashCall.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Without this check, setting progress in code during load or reset would count as
                // an edit and raise the save-changes dialog on back.
                if (fromUser) {
                    hasUnsavedChanges = true
                    binding.tvNoFlashCall1.text = "$progress %"

                    // Called on each reported progress step, so a long drag restarts the shake
                    // animation many times.
                    updateSaveButtonState(true)
                }
            }

            // Logs once when a drag starts, not for each progress step.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                (activity as? MainActivity)?.logEvent("settings_volume_seekbar")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        // Speed seek bar; it works the same way as the volume bar and keeps tvNoFlashSms1 in step
        // with it.
        binding.seekNoOfFlashSms.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    hasUnsavedChanges = true
                    binding.tvNoFlashSms1.text = "$progress %"
                    updateSaveButtonState(true)

                }
            }

            // Logs the start of a speed drag.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                (activity as? MainActivity)?.logEvent("settings_speed_seekbar")

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        // Pitch seek bar; it works the same way and keeps tvNoFlashNotifications1 in step with it.
        binding.seekNoOfFlashNotification.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    hasUnsavedChanges = true
                    binding.tvNoFlashNotifications1.text = "$progress %"
                    updateSaveButtonState(true)
                }
            }

            // Logs the start of a pitch drag.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                (activity as? MainActivity)?.logEvent("settings_pitch_seekbar")

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })


    }

    /**
     * Inflates the layout and looks up a fixed list of child views in order, each cast to its
     * expected widget type. Only if all are present does it build the binding and return the root.
     * Otherwise it throws, naming the first id that was not found.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with no parent and not attached, so the fragment manager adds the
        // returned root to the container itself.
        val root = layoutInflater.inflate(R.layout.fragment_announcer_settings, null, false)
        // Resource id of the view currently being looked up, reported if it is missing
        var missingId = R.id.ivBack
        // Before each lookup, missingId is set to the id about to be searched. When a lookup
        // returns null, the exception after the nested blocks reports that id by its resource
        // name, for example ivN if ivBack was found but ivN was not.
        val id = ViewBindings.findChildViewById<View>(root, R.id.ivBack) as ImageView?
        if (id != null) {
            // Every lookup runs inside the previous one's null check, so each view is required
            // even when it never reaches the binding.
            missingId = R.id.ivN
            val id1 = ViewBindings.findChildViewById<View>(root, R.id.ivN) as ImageView?
            if (id1 != null) {
                missingId = R.id.ivN22
                val id2 = ViewBindings.findChildViewById<View>(root, R.id.ivN22) as ImageView?
                if (id2 != null) {
                    missingId = R.id.ivRepeat
                    // The cast only lets null through. A view found with this id but of another
                    // type raises ClassCastException instead of the missing-view error.
                    val id3 = ViewBindings.findChildViewById<View>(root, R.id.ivRepeat) as ConstraintLayout?
                    if (id3 != null) {
                        missingId = R.id.ivSaveChanges
                        val id4 = ViewBindings.findChildViewById<View>(root, R.id.ivSaveChanges) as ConstraintLayout?
                        if (id4 != null) {
                            missingId = R.id.ivTTS
                            val id5 = ViewBindings.findChildViewById<View>(root, R.id.ivTTS) as ImageView?
                            if (id5 != null) {
                                missingId = R.id.ivWaysToStop
                                val id6 =
                                    ViewBindings.findChildViewById<View>(root, R.id.ivWaysToStop) as ConstraintLayout?
                                if (id6 != null) {
                                    missingId = R.id.ivWaysToStop1
                                    val id7 =
                                        ViewBindings.findChildViewById<View>(root, R.id.ivWaysToStop1) as ConstraintLayout?
                                    if (id7 != null) {
                                        missingId = R.id.mainLayoutAlerts
                                        val id8 =
                                            ViewBindings.findChildViewById<View>(root, R.id.mainLayoutAlerts) as ScrollView?
                                        if (id8 != null) {
                                            // These three seek bars become the volume, pitch and
                                            // speed controls used in onViewCreated and
                                            // saveSettings.
                                            missingId = R.id.seekNoOfFlashCall
                                            val id9 =
                                                ViewBindings.findChildViewById<View>(root, R.id.seekNoOfFlashCall) as SeekBar?
                                            if (id9 != null) {
                                                missingId = R.id.seekNoOfFlashNotification
                                                val id10 =
                                                    ViewBindings.findChildViewById<View>(root, R.id.seekNoOfFlashNotification) as SeekBar?
                                                if (id10 != null) {
                                                    missingId = R.id.seekNoOfFlashSms
                                                    val id11 =
                                                        ViewBindings.findChildViewById<View>(root, R.id.seekNoOfFlashSms) as SeekBar?
                                                    if (id11 != null) {
                                                        missingId = R.id.swNotification
                                                        val id12 =
                                                            ViewBindings.findChildViewById<View>(root, R.id.swNotification) as ImageView?
                                                        if (id12 != null) {
                                                            // swNotification2 must be a CheckBox; it becomes the
                                                            // waysToStop toggle.
                                                            missingId = R.id.swNotification2
                                                            val id13 =
                                                                ViewBindings.findChildViewById<View>(root, R.id.swNotification2) as CheckBox?
                                                            if (id13 != null) {
                                                                missingId = R.id.swTTS
                                                                val id14 =
                                                                    ViewBindings.findChildViewById<View>(root, R.id.swTTS) as ImageView?
                                                                if (id14 != null) {
                                                                    missingId = R.id.ttsLanguage
                                                                    val id15 =
                                                                        ViewBindings.findChildViewById<View>(root, R.id.ttsLanguage) as ConstraintLayout?
                                                                    if (id15 != null) {
                                                                        missingId = R.id.tvDefaultSettings
                                                                        val id16 =
                                                                            ViewBindings.findChildViewById<View>(root, R.id.tvDefaultSettings) as TextView?
                                                                        if (id16 != null) {
                                                                            missingId = R.id.tvN1
                                                                            val id17 =
                                                                                ViewBindings.findChildViewById<View>(root, R.id.tvN1) as TextView?
                                                                            if (id17 != null) {
                                                                                missingId = R.id.tvN11
                                                                                val id18 =
                                                                                    ViewBindings.findChildViewById<View>(root, R.id.tvN11) as TextView?
                                                                                if (id18 != null) {
                                                                                    missingId = R.id.tvN112
                                                                                    val id19 =
                                                                                        ViewBindings.findChildViewById<View>(root, R.id.tvN112) as TextView?
                                                                                    if (id19 != null) {
                                                                                        missingId = R.id.tvN1122
                                                                                        val id20 =
                                                                                            ViewBindings.findChildViewById<View>(root, R.id.tvN1122) as TextView?
                                                                                        if (id20 != null) {
                                                                                            missingId = R.id.tvN11222
                                                                                            val id21 =
                                                                                                ViewBindings.findChildViewById<View>(root, R.id.tvN11222) as TextView?
                                                                                            if (id21 != null) {
                                                                                                missingId = R.id.tvN122
                                                                                                val id22 =
                                                                                                    ViewBindings.findChildViewById<View>(root, R.id.tvN122) as TextView?
                                                                                                if (id22 != null) {
                                                                                                    missingId = R.id.tvNoDelayAE
                                                                                                    val id23 =
                                                                                                        ViewBindings.findChildViewById<View>(root, R.id.tvNoDelayAE) as TextView?
                                                                                                    if (id23 != null) {
                                                                                                        missingId = R.id.tvNoDelayAS
                                                                                                        val id24 =
                                                                                                            ViewBindings.findChildViewById<View>(root, R.id.tvNoDelayAS) as TextView?
                                                                                                        if (id24 != null) {
                                                                                                            missingId = R.id.tvNoDelayE
                                                                                                            val id25 =
                                                                                                                ViewBindings.findChildViewById<View>(root, R.id.tvNoDelayE) as TextView?
                                                                                                            if (id25 != null) {
                                                                                                                missingId = R.id.tvNoDelayS
                                                                                                                val id26 =
                                                                                                                    ViewBindings.findChildViewById<View>(root, R.id.tvNoDelayS) as TextView?
                                                                                                                if (id26 != null) {
                                                                                                                    missingId = R.id.tvNoFlashCall
                                                                                                                    val id27 =
                                                                                                                        ViewBindings.findChildViewById<View>(root, R.id.tvNoFlashCall) as TextView?
                                                                                                                    if (id27 != null) {
                                                                                                                        missingId = R.id.tvNoFlashCall1
                                                                                                                        val id28 =
                                                                                                                            ViewBindings.findChildViewById<View>(root, R.id.tvNoFlashCall1) as TextView?
                                                                                                                        if (id28 != null) {
                                                                                                                            missingId = R.id.tvNoFlashCallE
                                                                                                                            val id29 =
                                                                                                                                ViewBindings.findChildViewById<View>(root, R.id.tvNoFlashCallE) as TextView?
                                                                                                                            if (id29 != null) {
                                                                                                                                missingId = R.id.tvNoFlashCallS
                                                                                                                                val id30 =
                                                                                                                                    ViewBindings.findChildViewById<View>(root, R.id.tvNoFlashCallS) as TextView?
                                                                                                                                if (id30 != null) {
                                                                                                                                    missingId = R.id.tvNoFlashNotifications
                                                                                                                                    val id31 =
                                                                                                                                        ViewBindings.findChildViewById<View>(root, R.id.tvNoFlashNotifications) as TextView?
                                                                                                                                    if (id31 != null) {
                                                                                                                                        missingId = R.id.tvNoFlashNotifications1
                                                                                                                                        val id32 =
                                                                                                                                            ViewBindings.findChildViewById<View>(root, R.id.tvNoFlashNotifications1) as TextView?
                                                                                                                                        if (id32 != null) {
                                                                                                                                            missingId = R.id.tvNoFlashSms
                                                                                                                                            val id33 =
                                                                                                                                                ViewBindings.findChildViewById<View>(root, R.id.tvNoFlashSms) as TextView?
                                                                                                                                            if (id33 != null) {
                                                                                                                                                missingId = R.id.tvNoFlashSms1
                                                                                                                                                val id34 =
                                                                                                                                                    ViewBindings.findChildViewById<View>(root, R.id.tvNoFlashSms1) as TextView?
                                                                                                                                                if (id34 != null) {
                                                                                                                                                    missingId = R.id.tvR1
                                                                                                                                                    val id35 =
                                                                                                                                                        ViewBindings.findChildViewById<View>(root, R.id.tvR1) as TextView?
                                                                                                                                                    if (id35 != null) {
                                                                                                                                                        missingId = R.id.tvSaveChanges
                                                                                                                                                        val id36 =
                                                                                                                                                            ViewBindings.findChildViewById<View>(root, R.id.tvSaveChanges) as TextView?
                                                                                                                                                        if (id36 != null) {
                                                                                                                                                            missingId = R.id.tvTTS1
                                                                                                                                                            val id37 =
                                                                                                                                                                ViewBindings.findChildViewById<View>(root, R.id.tvTTS1) as TextView?
                                                                                                                                                            if (id37 != null) {
                                                                                                                                                                // tvTTS11 is the label that shows the selected
                                                                                                                                                                // language name.
                                                                                                                                                                missingId = R.id.tvTTS11
                                                                                                                                                                val id38 =
                                                                                                                                                                    ViewBindings.findChildViewById<View>(root, R.id.tvTTS11) as TextView?
                                                                                                                                                                if (id38 != null) {
                                                                                                                                                                    missingId = R.id.tvTTS112
                                                                                                                                                                    val id39 =
                                                                                                                                                                        ViewBindings.findChildViewById<View>(root, R.id.tvTTS112) as TextView?
                                                                                                                                                                    if (id39 != null) {
                                                                                                                                                                        missingId = R.id.tvTitle
                                                                                                                                                                        val id40 =
                                                                                                                                                                            ViewBindings.findChildViewById<View>(root, R.id.tvTitle) as TextView?
                                                                                                                                                                        if (id40 != null) {
                                                                                                                                                                            missingId = R.id.tvTitle1
                                                                                                                                                                            val id41 =
                                                                                                                                                                                ViewBindings.findChildViewById<View>(root, R.id.tvTitle1) as TextView?
                                                                                                                                                                            if (id41 != null) {
                                                                                                                                                                                missingId = R.id.tvView
                                                                                                                                                                                val id42 =
                                                                                                                                                                                    ViewBindings.findChildViewById<View>(root, R.id.tvView)
                                                                                                                                                                                // tvView is kept as a plain View with no cast, so
                                                                                                                                                                                // any widget type with this id passes.
                                                                                                                                                                                if (id42 != null) {
                                                                                                                                                                                    missingId = R.id.vToolbar
                                                                                                                                                                                    val id43 =
                                                                                                                                                                                        ViewBindings.findChildViewById<View>(root, R.id.vToolbar) as CardView?
                                                                                                                                                                                    if (id43 != null) {
                                                                                                                                                                                        // The binding takes the root and 16 of the views
                                                                                                                                                                                        // found above. The others are checked only for being
                                                                                                                                                                                        // present. The order of the arguments must match the
                                                                                                                                                                                        // SettingsBinding constructor.
                                                                                                                                                                                        binding = SettingsBinding(
                                                                                                                                                                                            root as ConstraintLayout,
                                                                                                                                                                                            id,
                                                                                                                                                                                            id4,
                                                                                                                                                                                            id6,
                                                                                                                                                                                            id7,
                                                                                                                                                                                            id9,
                                                                                                                                                                                            id10,
                                                                                                                                                                                            id11,
                                                                                                                                                                                            id13,
                                                                                                                                                                                            id15,
                                                                                                                                                                                            id16,
                                                                                                                                                                                            id18,
                                                                                                                                                                                            id28,
                                                                                                                                                                                            id32,
                                                                                                                                                                                            id34,
                                                                                                                                                                                            id38,
                                                                                                                                                                                            id42
                                                                                                                                                                                        )
                                                                                                                                                                                        // This is the only normal return. Every path that
                                                                                                                                                                                        // finds a null view falls through to the throw
                                                                                                                                                                                        // below.
                                                                                                                                                                                        return binding.root
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package-qualified resource name, so the
        // message says which view the layout lacks.
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
    }

    /**
     * Only logs the pause; no setting is saved here, so unsaved edits stay in the widgets alone.
     */
    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.logEvent("announcer_settings_onpause")

    }

    /**
     * Only logs the resume; the controls are not reloaded from preferences here.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.logEvent("announcer_settings_onresume")

    }


    /**
     * With no unsaved changes, it pops this fragment. With unsaved changes, it shows a dialog
     * instead: one button drops the edits and leaves, and the other saves and stays on this
     * screen.
     */
    private fun handleBackPress() {
        if (hasUnsavedChanges) {
            // The dialog layout is inflated with no parent, and the buttons are looked up in it
            // after show().
            val dialogView = LayoutInflater.from(context)
                .inflate(R.layout.save_changes_dialog, null)

            val dialog = AlertDialog.Builder(context)
                .setView(dialogView)
                .create()

            // Sets the window animations before the dialog is shown, so the entry animation uses
            // them.
            dialog.window?.apply {
                setWindowAnimations(R.style.DialogAnimation)
            }

            // WindowUtils.setupWindow receives the dialog window and the argument 0 before show().
            dialog.window?.let { WindowUtils.setupWindow(0, it) }
            // Back or a tap outside dismisses the dialog without changing hasUnsavedChanges, so
            // the user stays on the screen with the edits kept.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)

            dialog.show()

            // Clears the flag and then calls handleBackPress again, which now takes the else
            // branch and pops the fragment. Stored preferences are left as they were, so the edits
            // are dropped.
            dialogView.findViewById<TextView>(R.id.tvD2)?.setOnClickListener {
                dialog.dismiss()
                hasUnsavedChanges = false
                handleBackPress()
            }
            // Saves and closes the dialog only. saveSettings does not navigate, so the user
            // remains here with hasUnsavedChanges cleared, and a second back press leaves at once.
            dialogView.findViewById<TextView>(R.id.tvSE).setOnClickListener {
                saveSettings()
                dialog.dismiss()
            }

        } else {
            // Pops only while this fragment is the current destination, so a repeated back press
            // after navigation has moved on does not pop some other screen.
            if (NavigationHelper.findNavController(this).currentDestination?.id == R.id.announcerSettingsFragment) {
                NavigationHelper.findNavController(this).popBackStack()
            }
        }
    }

    /**
     * Copies each control into its preference key, then resets the save button state. Each value
     * goes through its own editor and apply(), which write in the background, so a reader right
     * after this may briefly see older values.
     */
    private fun saveSettings() {
        // The volume bar's progress, 0 up to the bar's max, is stored as is, with no scaling.
        preferences.prefs.edit().putInt("volumePercent", binding.seekNoOfFlashCall.progress).apply()

        // Save pitch
        preferences.prefs.edit().putInt("pitchPercent", binding.seekNoOfFlashNotification.progress).apply()

        // Save speed
        preferences.prefs.edit().putInt("speedPercent", binding.seekNoOfFlashSms.progress).apply()

        // Writes selectedLanguage as it stands, which is the code loaded in onViewCreated or the
        // "en" set by onDefaultSettings.
        preferences.prefs.edit().putString("announcerLanguage", selectedLanguage).apply()

        // The androidx edit block applies by default, the same as the explicit apply() calls
        // above.
        preferences.prefs.edit { putBoolean("waysToStop", binding.swNotification2.isChecked) }

        //reset flags
        hasUnsavedChanges = false
        // Clearing both the flag and the styling lets a following back press skip the dialog.
        updateSaveButtonState(false)

        (activity as? MainActivity)?.logEvent("announcer_settings_save_settings")

    }

    /**
     * Refreshes the widgets after the stored preferences are reset; it writes nothing to
     * preferences. Volume, speed and pitch are read back through the getters, so the caller must
     * reset the preferences first, as the default-settings listener does.
     */
    private fun onDefaultSettings() {
        val defaultVolume = preferences.getVolumePercent()
        val defaultSpeed = preferences.getSpeedPercent()
        val defaultPitch = preferences.getPitchPercent()
        // These two values match the defaults onViewCreated uses when "waysToStop" or
        // "announcerLanguage" is absent.
        val waysToStop = true
        val lang = "en"

        // Setting progress in code reaches onProgressChanged with fromUser false, so these three
        // resets do not mark the screen as edited.
        binding.seekNoOfFlashCall.progress = defaultVolume
        binding.tvNoFlashCall1.text = "$defaultVolume %"

        // Reset Speed
        binding.seekNoOfFlashSms.progress = defaultSpeed
        binding.tvNoFlashSms1.text = "$defaultSpeed %"

        // Reset Pitch
        binding.seekNoOfFlashNotification.progress = defaultPitch
        binding.tvNoFlashNotifications1.text = "$defaultPitch %"

        // If the box was unchecked, this fires its checked-change listener, which sets
        // hasUnsavedChanges and enables the save button. The reset listener clears both right
        // after this method returns.
        binding.swNotification2.isChecked = waysToStop

        // Label and code are reset together so the label matches the value saveSettings would
        // write.
        binding.tvTTS11.text = "English"
        selectedLanguage = lang
    }

    /**
     * Only changes how the save button looks: true gives the enabled background and a shake, false
     * gives the disabled background and stops the shake. It does not enable or disable the click
     * listener.
     */
    fun updateSaveButtonState(enabled: Boolean) {
        // The shake animation is loaded on every call, including the disabled case, where it is
        // not used.
        val shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake)
        if (enabled) {
            // The background is swapped only while a context is attached; with none, the drawable
            // stays as it was, but the animation calls below still run.
            context?.let {
                binding.ivSaveChanges.background =
                    ResourceDrawables.getDrawable(it, R.drawable.bg_save_settings_enabled)
            }
            // Starting the animation again replaces any shake in progress, so each edit restarts
            // it from the beginning.
            binding.ivSaveChanges.startAnimation(shakeAnim)
        } else {
            context?.let {
                binding.ivSaveChanges.background =
                    ResourceDrawables.getDrawable(it, R.drawable.bg_save_settings_disabled)
            }
            // Stops any running shake so the disabled button stays still.
            binding.ivSaveChanges.clearAnimation()
        }
    }

    companion object
}
