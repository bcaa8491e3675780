/*
 * Edits the weather announcer's settings on a screen whose views mirror the weather preferences
 * and whose saved state is armed as an alarm. loadSettings fills the views and clicks the stored
 * time option, the listeners and watchers mark edits through hasUnsavedChanges, and Save validates
 * before saveSettings writes every value and re-arms or cancels WeatherReceiver. The alarm time
 * comes from intervalMode and customTime through announcementTimeMillis, and setAlarm and
 * cancelAlarm build the same PendingIntent, with request code 12376, so cancelling finds what was
 * armed. Leaving with unsaved changes goes through a save-or-discard dialog.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.announcer.AnnouncerPreferences
import app.announcer.support.BillingState
import app.ui.binding.WeatherAnnouncerBinding
import app.ui.listeners.FragmentResultCallback
import app.ui.listeners.LocationCallback
import app.ui.listeners.LocationSearchFragment
import app.ui.listeners2.WeatherAnnouncerDialogListener
import app.ui.listeners2.WeatherAnnouncerSeekBarListener
import app.ui.listeners2.WeatherClickListener
import app.ui.listeners2.WeatherTimeEditorActionListener
import app.ui.listeners2.WeatherTimeTextWatcher
import app.ui.listeners2.WeatherToggleListener
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.receivers.WeatherReceiver
import java.util.Calendar
import java.util.Locale

/**
 * Weather announcer screen: pick a city, current weather or today's forecast, the daily time
 * (four preset times or a custom HH:MM:SS), ringer modes, texts, count and delays. Saving arms
 * WeatherReceiver for the chosen time; turning the announcer off cancels it.
 */
@SuppressLint("UseSwitchCompatOrMaterialCode")
class WeatherAnnouncerFragment : Fragment(), LocationCallback {

    /**
     * Inflated in onCreateView; updateSaveButton checks isInitialized so it does nothing before
     * the view exists.
     */
    lateinit var binding: WeatherAnnouncerBinding
    lateinit var preferences: AnnouncerPreferences
    /**
     * Added with viewLifecycleOwner, so it is removed when the view is destroyed.
     */
    lateinit var backCallback: OnBackPressedCallback
    /**
     * Registered in onCreate, before the fragment is started, as registerForActivityResult
     * requires; each result goes to FragmentResultCallback with kind 5.
     */
    lateinit var locationPermissionLauncher: ActivityResultLauncher<Array<String>>

    /** Asked about on leaving the screen; saveSettings resets it. */
    @JvmField
    var hasUnsavedChanges = false

    /** "0".."3" pick a preset time of [presetTimes], "4" the custom time. */
    @JvmField
    var intervalMode = "0"

    /** The custom time as "HHMMSS"; "000000" means none entered. */
    @JvmField
    var customTime = "000000"

    /** Set by LocationSearchFragment when a new city was picked. */
    @JvmField
    var locationUpdated = false

    /**
     * Dismissed in onDestroyView so it does not outlive the view.
     */
    @JvmField
    var settingsDialog: Dialog? = null
    @JvmField var permissionDialog: Dialog? = null
    /**
     * Engine for testSpeech only; replaced on each test and shut down in onDestroyView.
     */
    var tts: TextToSpeech? = null

    /**
     * The preferences exist from attach on, before onCreateView and loadSettings read them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferences = AnnouncerPreferences(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            { result -> FragmentResultCallback(5, this).onActivityResult(result) }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WeatherAnnouncerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        (activity as? MainActivity)?.logEvent("weather_announcer_open")
        // Registers this screen to receive the city picked in LocationSearchFragment;
        // onDestroyView unregisters it only if it is still this screen.
        LocationSearchFragment.weatherCallback = this
        loadSettings()

        // The card flips the switch itself before the kind 8 listener runs, so the listener sees
        // the new state.
        binding.announcerCard.setOnClickListener {
            binding.announcerSwitch.isChecked = !binding.announcerSwitch.isChecked
            WeatherToggleListener(this, activity, 8).onClick(it)
        }
        // Each WeatherToggleListener and WeatherClickListener is told apart by its kind number;
        // the five time cards are the same views loadSettings clicks to restore the stored
        // interval.
        binding.ringerCard.setOnClickListener(WeatherToggleListener(this, activity, 0))
        binding.vibrateCard.setOnClickListener(WeatherToggleListener(this, activity, 1))
        binding.silentCard.setOnClickListener(WeatherToggleListener(this, activity, 2))
        binding.firstOption.setOnClickListener(WeatherToggleListener(this, activity, 3))
        binding.secondOption.setOnClickListener(WeatherToggleListener(this, activity, 4))
        binding.thirdOption.setOnClickListener(WeatherToggleListener(this, activity, 5))
        binding.fourthOption.setOnClickListener(WeatherToggleListener(this, activity, 6))
        binding.customOptionCard.setOnClickListener(WeatherToggleListener(this, activity, 7))

        binding.locationCard.setOnClickListener(WeatherClickListener(this, 0))
        binding.firstDndModeCard.setOnClickListener(WeatherClickListener(this, 1))
        binding.secondDndModeCard.setOnClickListener(WeatherClickListener(this, 2))
        binding.timerSwitch.setOnClickListener(WeatherClickListener(this, 3))
        binding.ivClearTextBefore.setOnClickListener(WeatherClickListener(this, 4))
        binding.ivClearTextAfter.setOnClickListener(WeatherClickListener(this, 5))

        // Seek bar listeners: kind 0 for the count, 1 for the initial delay, 2 for the delay
        // between announcements.
        binding.seekBarCount.setOnSeekBarChangeListener(WeatherAnnouncerSeekBarListener(this, 0))
        binding.seekBarInitialDelay.setOnSeekBarChangeListener(WeatherAnnouncerSeekBarListener(this, 1))
        binding.seekBarDelay.setOnSeekBarChangeListener(WeatherAnnouncerSeekBarListener(this, 2))

        binding.etHour.addTextChangedListener(WeatherTimeTextWatcher(this, 4))
        binding.etMinute.addTextChangedListener(WeatherTimeTextWatcher(this, 0))
        binding.etSecond.addTextChangedListener(WeatherTimeTextWatcher(this, 1))
        binding.etWeatherBefore.addTextChangedListener(WeatherTimeTextWatcher(this, 2))
        binding.etWeatherAfter.addTextChangedListener(WeatherTimeTextWatcher(this, 3))
        binding.etHour.setOnEditorActionListener(WeatherTimeEditorActionListener(this, 0))
        binding.etMinute.setOnEditorActionListener(WeatherTimeEditorActionListener(this, 1))
        binding.etSecond.setOnEditorActionListener(WeatherTimeEditorActionListener(this, 2))

        binding.tvSaveChanges.setOnClickListener {
            // Checks run in order: no edits, then option "4" with custom time "000000", then a
            // blank city; an edited screen with the custom option and no time shows the
            // custom-time toast even when the city is also missing.
            when {
                !hasUnsavedChanges -> Toast.makeText(activity, getString(R.string.no_changes_made), Toast.LENGTH_SHORT).show()
                intervalMode == "4" && customTime == "000000" ->
                    Toast.makeText(activity, getString(R.string.please_enter_valid_custom_time_for_weather_announcement), Toast.LENGTH_SHORT).show()
                binding.tvLocation.text.isBlank() ->
                    Toast.makeText(activity, getString(R.string.please_select_a_location_to_announce_weather), Toast.LENGTH_SHORT).show()
                else -> saveSettings()
            }
        }
        binding.tvTestSpeech.setOnClickListener { testSpeech() }
        binding.ivBack.setOnClickListener { handleBackPress() }
        // Premium users do not see the offer card.
        binding.card.root.visibility = if (BillingState.isPremium) View.GONE else View.VISIBLE
        binding.card.root.setOnClickListener { (activity as? MainActivity)?.showOfferDialog() }

        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        // Loading the saved state fires the watchers; only the user's edits count as changes.
        hasUnsavedChanges = false
        // The save button starts greyed out until an edit is made.
        updateSaveButton(false)
    }

    /** Fills the views from the saved settings. */
    private fun loadSettings() {
        // Defaults when nothing is stored: current weather, ringer and vibrate on; forecast and
        // silent off; count and both delays 1; before text "Hello ".
        val prefs = preferences.prefs
        binding.tvLocation.text = preferences.locationValue
        setSwitch(binding.announcerSwitch, null, preferences.isAnnounceWeather)
        setSwitch(binding.firstDndModeSwitch, binding.firstDndModeCard, prefs.getBoolean("currentWeather", true))
        setSwitch(binding.secondDndModeSwitch, binding.secondDndModeCard, prefs.getBoolean("todayForecast", false))
        setSwitch(binding.ringerSwitch, binding.ringerCard, prefs.getBoolean("weatherRinger", true))
        setSwitch(binding.vibrateSwitch, binding.vibrateCard, prefs.getBoolean("weatherVibrate", true))
        setSwitch(binding.silentSwitch, binding.silentCard, prefs.getBoolean("weatherSilent", false))
        binding.etWeatherBefore.setText(prefs.getString("weatherBefore", "Hello "))
        binding.etWeatherAfter.setText(prefs.getString("weatherNameAfter", ""))
        binding.seekBarCount.progress = prefs.getInt("noOfWeatherAnnounce", 1)
        binding.seekBarInitialDelay.progress = prefs.getInt("weatherInitialDelay", 1)
        binding.seekBarDelay.progress = prefs.getInt("weatherDelay", 1)
        binding.labelCount.text = getString(R.string.no_of_announce) + " ( " + binding.seekBarCount.progress + " )"
        binding.labelInitialDelay.text = getString(R.string.initial_delay_for_announce) + " ( " + binding.seekBarInitialDelay.progress + " )"
        binding.labelDelay.text = getString(R.string.delay_betweeen_announce) + " ( " + binding.seekBarDelay.progress + " )"
        // The time fields keep their layout text when the stored time is "000000"; otherwise
        // "083015" fills 08, 30 and 15.
        customTime = prefs.getString("weatherCustomTime", "000000") ?: "000000"
        if (customTime != "000000") {
            binding.etHour.setText(customTime.substring(0, 2))
            binding.etMinute.setText(customTime.substring(2, 4))
            binding.etSecond.setText(customTime.substring(4, 6))
        }
        val mode = prefs.getString("weatherInterval", "0") ?: "0"
        val option = listOf(binding.firstOption, binding.secondOption, binding.thirdOption, binding.fourthOption, binding.customOptionCard)
        // The stored interval is clamped to a card: "7" picks the custom card and a non-number the
        // first; clicking runs that card's listener instead of setting state here.
        option[mode.toIntOrNull()?.coerceIn(0, 4) ?: 0].performClick()
        // Runs last; when the announcer is on it also re-arms the alarm from the loaded values, so
        // each opening of the screen refreshes the alarm.
        if (preferences.isAnnounceWeather) enableAnnouncer() else disableAnnouncer()
    }

    /**
     * A null card changes only the switch, as for the announcer switch whose card showAnnouncer
     * styles.
     */
    private fun setSwitch(switch: Switch, card: View?, checked: Boolean) {
        switch.isChecked = checked
        card?.setBackgroundResource(if (checked) R.drawable.bg_card_two_green else R.drawable.bg_card_two_new)
        switch.setThumbResource(if (checked) R.drawable.custom_switch_thumb_small_enabled else R.drawable.custom_switch_thumb_small)
    }

    /**
     * Only the background changes; the save click itself checks hasUnsavedChanges.
     */
    fun updateSaveButton(enabled: Boolean) {
        if (!::binding.isInitialized) return
        binding.tvSaveChanges.setBackgroundResource(if (enabled) R.drawable.bg_save_settings_enabled else R.drawable.bg_save_settings_disabled)
    }

    /**
     * Both fine and coarse location must be granted; a fragment without a context reports false.
     */
    fun hasLocationPermission(): Boolean {
        val context = context ?: return false
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun enableAnnouncer() {
        showAnnouncer(true)
        // With no city chosen the announcer looks on but no alarm is armed.
        if (binding.tvLocation.text.isNotBlank()) {
            // The worker reads which report to speak from these two, so the shown choice goes with the alarm.
            preferences.prefs.edit().putBoolean("currentWeather", binding.firstDndModeSwitch.isChecked)
                .putBoolean("todayForecast", binding.secondDndModeSwitch.isChecked).apply()
            setAlarm()
        }
    }

    fun disableAnnouncer() {
        showAnnouncer(false)
        cancelAlarm()
    }

    /** The switch and card show whether the announcer is on; its options are dimmed while it is off. */
    private fun showAnnouncer(enabled: Boolean) {
        // Clearing hasUnsavedChanges here means turning the announcer on or off does not count as
        // an unsaved edit.
        hasUnsavedChanges = false
        binding.announcerSwitch.isChecked = enabled
        binding.announcerSwitch.setThumbResource(if (enabled) R.drawable.custom_switch_thumb_small_enabled else R.drawable.custom_switch_thumb_small)
        binding.announcerCard.setBackgroundResource(if (enabled) R.drawable.bg_card_two_green else R.drawable.bg_card_two_new)
        listOf(binding.locationCard, binding.firstDndModeCard, binding.secondDndModeCard, binding.ringerCard,
            binding.vibrateCard, binding.silentCard, binding.customOptionCard, binding.timerLayout).forEach {
            it.alpha = if (enabled) 1f else 0.5f
        }
    }

    /** A city came from LocationSearchFragment; save it at once when the announcer is on. */
    fun refreshAnnouncer(save: Boolean) {
        // Every call marks the screen changed; the immediate save also needs save, the switch on
        // and locationUpdated, which saveSettings clears again.
        hasUnsavedChanges = true
        updateSaveButton(true)
        if (save && binding.announcerSwitch.isChecked && locationUpdated) {
            saveSettings()
        }
    }

    /** The timer switch takes the current time as the custom announcement time. */
    fun onTimerSwitchChecked() {
        val now = Calendar.getInstance()
        // Locale.US keeps the digits ASCII so customTime parses; 9:05:03 fills "09", "05" and
        // "03", and the click below selects the custom option.
        binding.etHour.setText(String.format(Locale.US, "%02d", now.get(Calendar.HOUR_OF_DAY)))
        binding.etMinute.setText(String.format(Locale.US, "%02d", now.get(Calendar.MINUTE)))
        binding.etSecond.setText(String.format(Locale.US, "%02d", now.get(Calendar.SECOND)))
        binding.customOptionCard.performClick()
    }

    /**
     * Writes every value in one editor, then resets the change flags and arms or cancels the alarm
     * to match the switch.
     */
    fun saveSettings() {
        val editor = preferences.prefs.edit()
        editor.putBoolean("announceWeather", binding.announcerSwitch.isChecked)
        editor.putBoolean("currentWeather", binding.firstDndModeSwitch.isChecked)
        editor.putBoolean("todayForecast", binding.secondDndModeSwitch.isChecked)
        editor.putBoolean("weatherRinger", binding.ringerSwitch.isChecked)
        editor.putBoolean("weatherVibrate", binding.vibrateSwitch.isChecked)
        editor.putBoolean("weatherSilent", binding.silentSwitch.isChecked)
        editor.putString("weatherBefore", binding.etWeatherBefore.text.toString())
        editor.putString("weatherNameAfter", binding.etWeatherAfter.text.toString())
        editor.putInt("noOfWeatherAnnounce", binding.seekBarCount.progress)
        editor.putInt("weatherInitialDelay", binding.seekBarInitialDelay.progress)
        editor.putInt("weatherDelay", binding.seekBarDelay.progress)
        editor.putString("weatherInterval", intervalMode)
        editor.putString("weatherCustomTime", customTime)
        // apply() writes in the background; the alarm below is computed from the fields, not from
        // the stored values.
        editor.apply()
        hasUnsavedChanges = false
        locationUpdated = false
        updateSaveButton(false)
        if (binding.announcerSwitch.isChecked) setAlarm() else cancelAlarm()
        activity?.let { Toast.makeText(it, getString(R.string.setting_saved), Toast.LENGTH_SHORT).show() }
    }

    /** Time of day of the chosen option, as a millis value today. */
    fun announcementTimeMillis(): Long {
        val calendar = Calendar.getInstance()
        // A non-numeric mode counts as 0; 0 to 3 give the preset hour, and anything else, "4"
        // included, takes the custom time.
        val index = intervalMode.toIntOrNull() ?: 0
        if (index in presetTimes.indices) {
            calendar.set(Calendar.HOUR_OF_DAY, presetTimes[index])
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
        } else {
            // Each part is clamped: "253099" gives 23:30:59, and a non-numeric part gives 0.
            calendar.set(Calendar.HOUR_OF_DAY, customTime.substring(0, 2).toIntOrNull()?.coerceIn(0, 23) ?: 0)
            calendar.set(Calendar.MINUTE, customTime.substring(2, 4).toIntOrNull()?.coerceIn(0, 59) ?: 0)
            calendar.set(Calendar.SECOND, customTime.substring(4, 6).toIntOrNull()?.coerceIn(0, 59) ?: 0)
        }
        calendar.set(Calendar.MILLISECOND, 0)
        // The result is today at that time and can be earlier than now; setAlarm passes it through
        // WeatherReceiver.nextTimeMillis before arming.
        return calendar.timeInMillis
    }

    /** Arms WeatherReceiver, which announces and re-arms itself for the same time each day. */
    private fun setAlarm() {
        val context = context ?: return
        val next = WeatherReceiver.nextTimeMillis(announcementTimeMillis())
        // Same component and request code as cancelAlarm; FLAG_UPDATE_CURRENT replaces the stored
        // "alarmTimeNew" with the new time.
        val intent = Intent(context, WeatherReceiver::class.java).putExtra("alarmTimeNew", next)
        val pendingIntent = PendingIntent.getBroadcast(context, 12376, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        try {
            // Exact alarms are refused with SecurityException when the app may not schedule them;
            // the inexact while-idle alarm is used then.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, pendingIntent)
        } catch (e: SecurityException) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, pendingIntent)
        }
    }

    private fun cancelAlarm() {
        val context = context ?: return
        // FLAG_NO_CREATE returns null when no such PendingIntent exists, so with no alarm armed
        // nothing happens; extras take no part in matching, so this plain intent finds the armed
        // one.
        val pendingIntent = PendingIntent.getBroadcast(context, 12376, Intent(context, WeatherReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE) ?: return
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
        // Cancelling the PendingIntent as well means a later FLAG_NO_CREATE lookup finds nothing.
        pendingIntent.cancel()
    }

    /** Speaks the before/after texts around the chosen city. */
    private fun testSpeech() {
        // Example: before "Hello ", city "Paris" and an empty after text give "Hello  Paris ".
        val text = binding.etWeatherBefore.text.toString() + " " + binding.tvLocation.text + " " + binding.etWeatherAfter.text.toString()
        // Any earlier test engine is shut down first; the text is spoken only if the new engine
        // starts successfully, flushing anything queued.
        tts?.shutdown()
        tts = TextToSpeech(requireContext()) { status ->
            if (status == TextToSpeech.SUCCESS) {
                tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "weather_test")
            }
        }
    }

    /** Unsaved changes ask first (save and leave, or leave); otherwise the screen closes. */
    fun handleBackPress() {
        val activity = activity ?: return
        if (!hasUnsavedChanges) {
            (activity as? MainActivity)?.logEvent("weather_announcer_back")
            // Pops only while this screen is current, so a repeated back press cannot pop the
            // screen below.
            if (NavHostFragment.findNavController(this).currentDestination?.id == R.id.weatherAnnouncerFragment) {
                NavHostFragment.findNavController(this).popBackStack()
            }
            return
        }
        val dialog = AlertDialog.Builder(activity)
            .setMessage(R.string.save_changes)
            .setPositiveButton(R.string.save, null)
            .setNegativeButton(R.string.discard, null)
            .create()
        settingsDialog = dialog
        dialog.show()
        // The buttons exist only after show(), and setting their listeners here replaces the
        // default one that would dismiss the dialog on every press; the argument order tells the
        // two WeatherAnnouncerDialogListener uses apart.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(WeatherAnnouncerDialogListener(this, dialog))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(WeatherAnnouncerDialogListener(dialog, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the static callback only if it still points here, so a newer screen's
        // registration stays.
        if (LocationSearchFragment.weatherCallback === this) LocationSearchFragment.weatherCallback = null
        tts?.stop()
        tts?.shutdown()
        tts = null
        settingsDialog?.dismiss()
        permissionDialog?.dismiss()
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0

        /** Hours of the four preset announcement times (firstOption..fourthOption). */
        val presetTimes = intArrayOf(7, 9, 12, 18)
    }
}
