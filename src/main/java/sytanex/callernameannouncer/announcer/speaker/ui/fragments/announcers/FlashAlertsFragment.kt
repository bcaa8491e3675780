/*
 * Runs the flash alerts settings screen. A master switch (swED) turns flash alerts on or off and
 * is stored at once through AnnouncerPreferences, while the per-source switches, flash counts,
 * flash speed and pattern are edited on screen and written only by saveStates. onViewCreated shows
 * ads, loads stored values into the widgets, attaches listeners and then runs enableFlashAlertsUi
 * or disableFlashAlertsUi, each of which reloads preferences and clears hasUnsavedChanges. Every
 * edit listener sets hasUnsavedChanges and lights the save button, and back navigation reads that
 * flag to choose between a save prompt and leaving. On Android 13 and above the master switch also
 * needs the camera permission, which is requested through cameraPermissionLauncher.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ads.InterstitialAdManager
import ads.InterstitialAdHolder
import ads.NativeAdHelper
import ads.NativeAdStyle
import ads.ZoneUtils
import app.announcer.support.BillingState
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import app.ui.binding.FragmentFlashAlertsBinding
import com.google.android.gms.internal.play_billing.h0_2
import app.ui.listeners2.CustomAnnounceMainViewHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener
import app.announcer.support.ApplicationComponentImpl
import app.ui.listeners2.InterstitialCallback
import android.content.Context
import dagger.hilt.internal.GeneratedComponentManager

/**
 * preferences is assigned in onAttach, before any other lifecycle callback here reads it, and
 * binding exists from onCreateView on.
 */
@AndroidEntryPoint
class FlashAlertsFragment : Fragment() {
    /**
     * Assigned in onAttach, which runs before onCreateView and onViewCreated, so every method
     * below can read it. Because it is lateinit, reading it before attachment throws.
     */
    @Inject
    lateinit var preferences: AnnouncerPreferences
    @JvmField var saveChangesDialog: AlertDialog? = null
    /**
     * Set in onCreateView. Every listener and UI method goes through it, so none of them may run
     * before the view exists.
     */
    lateinit var binding: FragmentFlashAlertsBinding
    /**
     * Set by any seek bar change and by a click on any of the five source switches. It is cleared
     * by saveStates, enableFlashAlertsUi and disableFlashAlertsUi. handleBackPress shows the save
     * prompt only while this is true and flash alerts are stored as on.
     */
    @JvmField var hasUnsavedChanges = false
    /**
     * The open flash pattern dialog, or null when none is showing. showFlashPatternDialog opens a
     * new dialog only while this is null, and the dismiss listener sets it back to null.
     */
    @JvmField var dialog: Dialog? = null
    /**
     * Holds the pattern key that saveStates writes under flashPattern. It always takes one of six
     * fixed English values, so the stored value does not depend on the display language. It keeps
     * its initial value until loadPreferencesIntoUi finds a known stored key or the user picks a
     * pattern.
     */
    @JvmField var flashPattern = ""
    /**
     * Created in onViewCreated. onDestroyView checks isInitialized so it does not throw if this
     * was never assigned.
     */
    private lateinit var callback: OnBackPressedCallback

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Registered in a field initializer so registration happens while the fragment is being
     * created, as the Activity Result API requires. The result mirrors the master switch click
     * handler: granted turns flash alerts on in preferences and in the UI, and denied stores them
     * off. The switch is set last because the click handler had unchecked it before launching the
     * request.
     */
    @JvmField val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                preferences.setFlashAlerts(true)
                enableFlashAlertsUi()
                binding.swED.isChecked = true
            } else {
                preferences.setFlashAlerts(false)
                disableFlashAlertsUi()
                binding.swED.isChecked = false
            }
        }

    /**
     * Returns false when the fragment has no activity, and callers treat that the same as a denied
     * permission.
     */
    fun hasCameraPermission(): Boolean {
        val context = activity ?: return false
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills the @Inject field as the Hilt-generated base class did: the app's singleton preferences.
        preferences = ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent()
            as ApplicationComponentImpl).preferencesHelperProvider.get() as AnnouncerPreferences
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with no parent and attachToParent false. The fragment manager
        // adds the returned root to the container.
        binding = FragmentFlashAlertsBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    /**
     * Only logs an event through MainActivity.logEvent, and only when the host is MainActivity.
     * onResume below does the same with its own event name.
     */
    override fun onPause() {
        super.onPause()
        val host = activity
        if (host is MainActivity) {
            host.logEvent("flash_alerts_onpause")
        }
    }

    override fun onResume() {
        super.onResume()
        val host = activity
        if (host is MainActivity) {
            host.logEvent("flash_alerts_onresume")
        }
    }

    /**
     * The order of steps matters. Ads come first. loadPreferencesIntoUi then runs before any seek
     * bar listener is attached, so its progress changes do not mark the screen as edited. The
     * listeners follow, and the master-switch state is applied last; its enable or disable call
     * reloads the values and clears hasUnsavedChanges again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val host = activity
        if (host is MainActivity) {
            // The interstitial path depends on ZoneUtils.isRussiaZone(). When it is false,
            // InterstitialAdManager shows and loads an interstitial with an empty callback.
            // Otherwise InterstitialAdHolder is called with an InterstitialCallback built for this
            // host.
            if (!ZoneUtils.isRussiaZone()) {
                InterstitialAdManager.showAndLoadInterstitial(host) { }
            } else {
                InterstitialAdHolder.showAdIfAllowed(host, true, InterstitialCallback(host, 3))
            }
        }

        h0_2.E = h0_2.G
        h0_2.I = h0_2.K
        h0_2.M = h0_2.O

        // Native ad is shown only when ads are allowed, otherwise its container is hidden
        if (host != null) {
            // All four checks must pass: not premium, the zone check false, the network available,
            // and the final flag. If an ad is already loaded it is populated into the container
            // with the NATIVE_7B style. If one is still loading, a CustomAnnounceMainViewHolder
            // for this fragment becomes NativeAdHelper.innerAdListener. In every other case the
            // container is hidden.
            if (!BillingState.isPremium && !ZoneUtils.isRussiaZone() && InterstitialAdManager.isNetworkAvailable(host) && h0_2.w) {
                val nativeAd = NativeAdHelper.innerAd
                if (nativeAd != null) {
                    NativeAdHelper.populateNativeAdView(
                        nativeAd,
                        host,
                        binding.nativeContainerOld.nativeContainerNew,
                        binding.nativeContainerOld.admobNativeContainer,
                        NativeAdStyle.NATIVE_7B
                    )
                } else if (NativeAdHelper.innerLoading) {
                    NativeAdHelper.innerAdListener = CustomAnnounceMainViewHolder(host, this, 3)
                } else {
                    binding.nativeContainerOld.root.visibility = View.GONE
                }
            } else {
                binding.nativeContainerOld.root.visibility = View.GONE
            }
        }

        if (host is MainActivity) {
            // Observed with the activity as lifecycle owner. A premium value of true hides the
            // native ad container; false or null leaves it as it is.
            BillingState.premiumState.observe(host) { isPremium ->
                if (isPremium == true) {
                    binding.nativeContainerOld.root.visibility = View.GONE
                }
            }
        }

        // Enabled from the start, so the system back gesture goes through handleBackPress and its
        // unsaved-changes prompt instead of leaving the screen directly.
        callback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPress()
                }
            }
        if (host is MainActivity) {
            // Registered only when the host is MainActivity. On any other host the back gesture
            // does not reach handleBackPress.
            host.onBackPressedDispatcher.addCallback(host, callback)
        }

        loadPreferencesIntoUi()

        // This is a click listener, not a checked-change listener, so programmatic isChecked
        // assignments elsewhere never reach it. On Android 13 and above without camera permission,
        // the switch is put back off and the permission is requested; the result callback then
        // decides the final state. Unlike the settings below, the master switch is stored
        // immediately.
        binding.swED.setOnClickListener {
            if (binding.swED.isChecked) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasCameraPermission()) {
                    binding.swED.isChecked = false
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                } else {
                    preferences.setFlashAlerts(true)
                    enableFlashAlertsUi()
                }
            } else {
                preferences.setFlashAlerts(false)
                disableFlashAlertsUi()
            }
        }

        binding.ivBack.setOnClickListener(
            DebouncedClickListener(600L) { handleBackPress() })

        // Each of the six seek bar listeners rewrites its label and marks the screen as edited.
        // fromUser is ignored, so a progress change made in code also counts as an edit. For
        // example, loadPreferencesIntoUi moving the call bar from 2 to 4 sets hasUnsavedChanges,
        // which is why enableFlashAlertsUi and disableFlashAlertsUi reset the flag afterwards.
        binding.seekNoOfFlashCall.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // The label reads the number_of_flash string followed by the value in brackets;
                // progress 3 shows that string followed by (3). The SMS, notification, battery and
                // timer bars below use the same format.
                binding.tvNoFlashCall.text = (getString(R.string.number_of_flash) + " (" + progress + ")")
                hasUnsavedChanges = true
                updateSaveButton(true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.seekNoOfFlashSms.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.tvNoFlashSms.text = (getString(R.string.number_of_flash) + " (" + progress + ")")
                hasUnsavedChanges = true
                updateSaveButton(true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.seekNoOfFlashNotification.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.tvNoFlashNotifications.text = (getString(R.string.number_of_flash) + " (" + progress + ")")
                hasUnsavedChanges = true
                updateSaveButton(true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.seekNoOfFlashBattery.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.tvNoFlashBattery.text = (getString(R.string.number_of_flash) + " (" + progress + ")")
                hasUnsavedChanges = true
                updateSaveButton(true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.seekNoOfFlashTimer.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.tvNoFlashTimer.text =
                    (getString(R.string.number_of_flash) + " (" + progress + ")")
                hasUnsavedChanges = true
                updateSaveButton(true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.seekFlashSpeed.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // The speed label shows the raw progress with a ms suffix; progress 250 shows 250
                // ms. saveStates stores the same number under flashSpeed.
                binding.tvFlashSpeedValue.text = (progress.toString() + " ms")
                hasUnsavedChanges = true
                updateSaveButton(true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Any click on a source switch counts as an edit, even one that returns it to its saved
        // state. Only saveStates or an enable/disable call clears the flag.
        binding.swCall.setOnClickListener { hasUnsavedChanges = true; updateSaveButton(true) }
        binding.swSms.setOnClickListener { hasUnsavedChanges = true; updateSaveButton(true) }
        binding.swWa.setOnClickListener { hasUnsavedChanges = true; updateSaveButton(true) }
        binding.swBattery.setOnClickListener { hasUnsavedChanges = true; updateSaveButton(true) }
        binding.swTimer.setOnClickListener { hasUnsavedChanges = true; updateSaveButton(true) }

        // Opens the pattern picker. The picker itself refuses to open while the master switch is
        // off.
        binding.ivFlashPattern.setOnClickListener(
            DebouncedClickListener(600L) { showFlashPatternDialog() })

        // Writes every edited value at once through saveStates. The save runs whether or not
        // anything has changed.
        binding.ivSaveChanges.setOnClickListener(
            DebouncedClickListener(600L) { saveStates() })

        // Runs last, so the final master-switch state and the widget styling that goes with it
        // override anything set above.
        if (activity != null) {
            // Without the camera permission on Android 13+ flash alerts stay off
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasCameraPermission()) {
                preferences.setFlashAlerts(false)
                disableFlashAlertsUi()
                binding.swED.isChecked = false
            } else {
                // Otherwise the stored flag decides. Both branches reload preferences into the
                // widgets and clear hasUnsavedChanges.
                if (preferences.isFlashAlerts()) {
                    binding.swED.isChecked = true
                    enableFlashAlertsUi()
                } else {
                    binding.swED.isChecked = false
                    disableFlashAlertsUi()
                }
            }
        }
    }

    /**
     * Shows the full-screen pattern picker only while the master switch is on, and the dialog
     * field keeps it to one at a time. Picking a pattern updates the on-screen label and
     * flashPattern but writes nothing; the value is stored only by saveStates. For example,
     * tapping the pulse item sets flashPattern to Pulse Effect, fades the item out and dismisses
     * the dialog 100 ms later.
     */
    private fun showFlashPatternDialog() {
        if (binding.swED.isChecked) {
            if (dialog == null && activity != null) {
                val patternDialog = Dialog(requireActivity())
                dialog = patternDialog
                patternDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                patternDialog.setCancelable(true)
                val flashPatternLayout =
                    layoutInflater.inflate(R.layout.flash_pattern_layout, null, false)
                val ivBack = flashPatternLayout.findViewById<ImageView>(R.id.ivBack)
                val ivContinuous = flashPatternLayout.findViewById<View>(R.id.ivContinuous)
                val ivBlinking = flashPatternLayout.findViewById<View>(R.id.ivBlinking)
                val ivRainbow = flashPatternLayout.findViewById<View>(R.id.ivRainbow)
                val ivDouble = flashPatternLayout.findViewById<View>(R.id.ivDouble)
                val ivDefault = flashPatternLayout.findViewById<View>(R.id.ivDefault)
                val ivPulse = flashPatternLayout.findViewById<View>(R.id.ivPulse)
                // Runs the delayed re-enable and dismiss steps on the main thread, where the views
                // and the dialog live.
                val handler = Handler(Looper.getMainLooper())
                // Shared by the six pattern items of this dialog only. After one tap, all six
                // ignore further taps for 1000 ms.
                var isButtonEnabled = true

                // Closes the picker without changing flashPattern or the label.
                ivBack.setOnClickListener {
                    it.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            R.anim.clicking
                        )
                    )
                    patternDialog.dismiss()
                }
                ivContinuous.setOnClickListener {
                    if (!isButtonEnabled) return@setOnClickListener
                    isButtonEnabled = false
                    // Re-enables the items after one second. The dismiss below happens at 100 ms,
                    // so a second tap during the fade is ignored.
                    handler.postDelayed({ isButtonEnabled = true }, 1000)
                    binding.tvFlashPattern1.text = getString(R.string.continuous)
                    flashPattern = "Continuous"
                    ivContinuous.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            androidx.appcompat.R.anim.abc_fade_out
                        )
                    )
                    // Dismissal waits 100 ms so the fade-out animation starts visibly on the
                    // tapped item first.
                    handler.postDelayed({ patternDialog.dismiss() }, 100)
                }
                ivDouble.setOnClickListener {
                    if (!isButtonEnabled) return@setOnClickListener
                    isButtonEnabled = false
                    handler.postDelayed({ isButtonEnabled = true }, 1000)
                    binding.tvFlashPattern1.text = getString(R.string.double_flash)
                    flashPattern = "Double Flash"
                    ivDouble.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            androidx.appcompat.R.anim.abc_fade_out
                        )
                    )
                    handler.postDelayed({ patternDialog.dismiss() }, 100)
                }
                ivPulse.setOnClickListener {
                    if (!isButtonEnabled) return@setOnClickListener
                    isButtonEnabled = false
                    handler.postDelayed({ isButtonEnabled = true }, 1000)
                    binding.tvFlashPattern1.text = getString(R.string.pulse_effect)
                    flashPattern = "Pulse Effect"
                    ivPulse.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            androidx.appcompat.R.anim.abc_fade_out
                        )
                    )
                    handler.postDelayed({ patternDialog.dismiss() }, 100)
                }
                ivBlinking.setOnClickListener {
                    if (!isButtonEnabled) return@setOnClickListener
                    isButtonEnabled = false
                    handler.postDelayed({ isButtonEnabled = true }, 1000)
                    binding.tvFlashPattern1.text = getString(R.string.blinking_lights)
                    flashPattern = "Blinking Lights"
                    ivBlinking.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            androidx.appcompat.R.anim.abc_fade_out
                        )
                    )
                    handler.postDelayed({ patternDialog.dismiss() }, 100)
                }
                ivDefault.setOnClickListener {
                    if (!isButtonEnabled) return@setOnClickListener
                    isButtonEnabled = false
                    handler.postDelayed({ isButtonEnabled = true }, 1000)
                    binding.tvFlashPattern1.text = getString(R.string.default_flash)
                    flashPattern = "Default Flash"
                    ivDefault.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            androidx.appcompat.R.anim.abc_fade_out
                        )
                    )
                    handler.postDelayed({ patternDialog.dismiss() }, 100)
                }
                ivRainbow.setOnClickListener {
                    if (!isButtonEnabled) return@setOnClickListener
                    isButtonEnabled = false
                    handler.postDelayed({ isButtonEnabled = true }, 1000)
                    binding.tvFlashPattern1.text = getString(R.string.rainbow_cascade)
                    flashPattern = "Rainbow Cascade"
                    ivRainbow.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            androidx.appcompat.R.anim.abc_fade_out
                        )
                    )
                    handler.postDelayed({ patternDialog.dismiss() }, 100)
                }

                // The window fills the screen with its content centered, and DialogAnimation is
                // used for its enter and exit.
                val window = patternDialog.window
                window?.setLayout(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                window?.setGravity(Gravity.CENTER)
                patternDialog.setContentView(flashPatternLayout)
                patternDialog.window?.attributes?.windowAnimations =
                    R.style.DialogAnimation
                // Clearing the field here, however the dialog was closed, lets the next tap on the
                // pattern card open a fresh dialog.
                patternDialog.setOnDismissListener {
                    dialog = null
                }
                patternDialog.show()
            }
        } else {
            // With the master switch off, no dialog is created and a fixed English toast is shown
            // instead.
            Toast.makeText(
                activity,
                "Please Enable Flash Alerts",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Disables and removes the back callback so a back press after the view is gone no longer
     * calls handleBackPress. That method needs the fragment's context and navigation controller.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    /**
     * Prompts only when there are unsaved edits and flash alerts are stored as on; otherwise it
     * logs flash_alert_back and leaves. Neither prompt button navigates: tvD2 only closes the
     * prompt, and tvSE saves and then closes it. Either way the user stays on this screen and
     * presses back again to leave.
     */
    fun handleBackPress() {
        if (hasUnsavedChanges && preferences.isFlashAlerts()) {
            val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.save_changes_dialog, null)

            val alertDialog = AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .create()

            alertDialog.window?.setWindowAnimations(R.style.DialogAnimation)

            // A transparent window background leaves the look of the prompt to the views in
            // save_changes_dialog.
            alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            alertDialog.setCancelable(true)
            alertDialog.setCanceledOnTouchOutside(true)

            alertDialog.show()

            // The buttons are looked up in dialogView, which was inflated above, so these lookups
            // work even though they come after show().
            dialogView.findViewById<TextView>(R.id.tvD2)?.setOnClickListener {
                alertDialog.dismiss()
            }

            dialogView.findViewById<TextView>(R.id.tvSE).setOnClickListener {
                saveStates()
                alertDialog.dismiss()
            }

        } else {
            val host = activity
            if (host is MainActivity) {
                host.logEvent("flash_alert_back")
            }

            // Pops only while this fragment is the current destination, so a late back press or
            // click after navigation has moved on does not pop a different screen.
            val currentDestination = findNavController().currentDestination
            if (currentDestination?.id == R.id.flashAlertsFragment) {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * true gives the save button its enabled background and plays the shake animation; false sets
     * the disabled background and stops any running animation. The animation is loaded with
     * requireContext, so calling this while detached throws, whereas the background step is
     * skipped when context is null.
     */
    fun updateSaveButton(enabled: Boolean) {
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
        if (enabled) {
            context?.let { context ->
                val background =
                    ContextCompat.getDrawable(context, R.drawable.bg_save_settings_enabled)
                binding.ivSaveChanges.background = background
            }
            binding.ivSaveChanges.startAnimation(animation)

        } else {
            context?.let { context ->
                val background =
                    ContextCompat.getDrawable(context, R.drawable.bg_save_settings_disabled)
                binding.ivSaveChanges.background = background
            }
            binding.ivSaveChanges.clearAnimation()
        }
    }

    /**
     * Writes the five source switches, the six seek bar values and flashPattern, with one edit and
     * apply each. The master switch is not included because setFlashAlerts stores it as soon as it
     * changes. The notification seek bar is stored under the noOfFlashWA key.
     */
    fun saveStates() {
        preferences.prefs.edit().putBoolean("flashOnCall", binding.swCall.isChecked).apply()
        preferences.prefs.edit().putBoolean("flashOnSms", binding.swSms.isChecked).apply()
        preferences.prefs.edit().putBoolean("flashOnWA", binding.swWa.isChecked).apply()
        preferences.prefs.edit().putBoolean("flashOnBattery", binding.swBattery.isChecked).apply()
        preferences.prefs.edit().putBoolean("flashOnTimer", binding.swTimer.isChecked).apply()

        preferences.prefs.edit().putInt("noOfFlashCall", binding.seekNoOfFlashCall.progress).apply()
        preferences.prefs.edit().putInt("noOfFlashSms", binding.seekNoOfFlashSms.progress).apply()
        preferences.prefs.edit().putInt("noOfFlashWA", binding.seekNoOfFlashNotification.progress).apply()
        preferences.prefs.edit().putInt("noOfFlashBattery", binding.seekNoOfFlashBattery.progress).apply()
        preferences.prefs.edit().putInt("noOfFlashTimer", binding.seekNoOfFlashTimer.progress).apply()
        preferences.prefs.edit().putInt("flashSpeed", binding.seekFlashSpeed.progress).apply()

        Log.i("NEW_FLASH_LOG", "saveStates: $flashPattern")
        preferences.prefs.edit().putString("flashPattern", flashPattern).apply()

        // With the flag cleared and the button greyed, the next back press leaves without a prompt
        // until something is edited again.
        hasUnsavedChanges = false
        updateSaveButton(false)
        val host = activity
        // The event and the toast are skipped when the fragment is no longer attached to an
        // activity.
        if (host != null) {
            if (host is MainActivity) {
                host.logEvent("flash_alert_save_settings")
            }
            Toast.makeText(host, host.getString(R.string.setting_saved), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Copies stored values into the seek bars, their labels and the pattern label, which
     * overwrites any unsaved edits on screen. It runs from onViewCreated and again from both
     * enableFlashAlertsUi and disableFlashAlertsUi, so toggling the master switch resets the
     * sliders and pattern to what was last saved. It does not set the five source switches;
     * enableFlashAlertsUi does that.
     */
    private fun loadPreferencesIntoUi() {
        // If all five sources read as off, flashOnCall is written as true. A fresh install with
        // none of these keys therefore starts with call flashes on. The check runs on every call,
        // including from disableFlashAlertsUi.
        if (!preferences.prefs.getBoolean("flashOnCall", false) &&
            !preferences.prefs.getBoolean("flashOnSms", false) &&
            !preferences.prefs.getBoolean("flashOnBattery", false) &&
            !preferences.isFlashOnWa() &&
            !preferences.prefs.getBoolean("flashOnTimer", false)
        ) {
            preferences.prefs.edit().putBoolean(
                "flashOnCall",
                true
            ).apply()
        }

        // Each label is rebuilt from the stored value in the same format the listener uses,
        // because on the first call from onViewCreated the listeners are not attached yet.
        binding.seekNoOfFlashCall.progress = preferences.getNoOfFlashCall()
        binding.tvNoFlashCall.text = (getString(R.string.number_of_flash) + " (" + preferences.getNoOfFlashCall() + ")")

        binding.seekNoOfFlashSms.progress = preferences.getNoOfFlashSms()
        binding.tvNoFlashSms.text =
            (getString(R.string.number_of_flash) + " (" + preferences.getNoOfFlashSms() + ")")

        binding.seekNoOfFlashNotification.progress = preferences.getNoOfFlashWa()
        binding.tvNoFlashNotifications.text = (getString(R.string.number_of_flash) + " (" + preferences.getNoOfFlashWa() + ")")

        binding.seekNoOfFlashBattery.progress = preferences.getNoOfFlashBattery()
        binding.tvNoFlashBattery.text = (getString(R.string.number_of_flash) + " (" + preferences.getNoOfFlashBattery() + ")")

        binding.seekNoOfFlashTimer.progress = preferences.getNoOfFlashTimer()
        binding.tvNoFlashTimer.text = (getString(R.string.number_of_flash) + " (" + preferences.getNoOfFlashTimer() + ")")

        // A stored speed of 500 sets the bar to 500 and the label to 500 ms. If a stored value is
        // above the bar's max, the bar clamps it while the label still shows the stored number.
        binding.seekFlashSpeed.progress = preferences.getFlashSpeed()
        binding.tvFlashSpeedValue.text = (preferences.getFlashSpeed().toString() + " ms")

        // A null stored pattern returns here and leaves flashPattern and the pattern label
        // untouched. A value outside the six known keys matches no branch and is ignored the same
        // way.
        val pattern = preferences.getFlashPattern() ?: return
        when (pattern) {
            "Continuous" -> {
                binding.tvFlashPattern1.text = getString(R.string.continuous)
                flashPattern = "Continuous"
            }
            "Blinking Lights" -> {
                binding.tvFlashPattern1.text = getString(R.string.blinking_lights)
                flashPattern = "Blinking Lights"
            }
            "Rainbow Cascade" -> {
                binding.tvFlashPattern1.text = getString(R.string.rainbow_cascade)
                flashPattern = "Rainbow Cascade"
            }
            "Double Flash" -> {
                binding.tvFlashPattern1.text = getString(R.string.double_flash)
                flashPattern = "Double Flash"
            }
            "Default Flash" -> {
                binding.tvFlashPattern1.text =
                    getString(R.string.default_flash)
                flashPattern = "Default Flash"
            }
            "Pulse Effect" -> {
                binding.tvFlashPattern1.text = getString(R.string.pulse_effect)
                flashPattern = "Pulse Effect"
            }
        }
    }

    /**
     * Greys out every setting, unchecks and locks the five source switches and disables the six
     * seek bars. The stored source flags are not changed, so enableFlashAlertsUi can restore them.
     * Returns early without touching the view when the fragment has no activity.
     */
    fun disableFlashAlertsUi() {
        val context = activity ?: return

        binding.ivED.setBackgroundResource(R.drawable.enable_background_timer)
        binding.swED.setTrackResource(R.drawable.track_unselected)

        if (context is MainActivity) {
            context.logEvent("flash_alert_off")
        }

        binding.tvED.text = getString(R.string.enable_flash_alerts)

        // The reload comes before the flag is cleared, because reloading can fire seek bar
        // listeners that set hasUnsavedChanges and light the save button.
        loadPreferencesIntoUi()

        // Reset Save button state
        updateSaveButton(false)
        hasUnsavedChanges = false

        // Card backgrounds
        binding.ivCallAnnouncement.background = ContextCompat.getDrawable(context, R.drawable.bg_card_disabled)
        binding.ivSmsAnnouncement.background = ContextCompat.getDrawable(context, R.drawable.bg_card_disabled)
        binding.ivWAAnnouncement.background = ContextCompat.getDrawable(context, R.drawable.bg_card_disabled)
        binding.ivBatteryAnnouncement.background = ContextCompat.getDrawable(context, R.drawable.bg_card_disabled)
        binding.ivTimerAnnouncement.background = ContextCompat.getDrawable(context, R.drawable.bg_card_disabled)
        binding.ivFlashingType.background = ContextCompat.getDrawable(context, R.drawable.bg_card_disabled)
        binding.ivFlashPattern.background = ContextCompat.getDrawable(context, R.drawable.bg_card_disabled)
        binding.ivRepeat.background = ContextCompat.getDrawable(context, R.drawable.bg_card_disabled)

        // Save button background
        binding.ivSaveChanges.background = ContextCompat.getDrawable(context, R.drawable.bg_save_settings_disabled)

        // Icons
        binding.ivC.setImageResource(R.drawable.cf_disabled)
        binding.ivS.setImageResource(R.drawable.sf_disabled)
        binding.ivN.setImageResource(R.drawable.wa_iv_disabled)
        binding.ivN1.setImageResource(R.drawable.battery_disabled)
        binding.ivN12.setImageResource(R.drawable.time_announcer_disabled)

        // Text colors
        binding.tvC1.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvS1.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvN1.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvN11.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvN1121.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvTtileFlashing.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvFlashPattern.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvFlashSpeed.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvFlashSpeedValue.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvR1.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))

        binding.tvNoFlashCall.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoFlashCallS.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoFlashCallE.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoFlashBattery.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoFlashBattery1.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoFlashTimer.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoFlashTimer1.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoFlashCall1.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoFlashSms.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoFlashSms1.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoDelayE.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoDelayS.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoDelayAB.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoDelayAB1.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoDelayAT.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoDelayAT1.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoFlashNotifications.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoFlashNotifications1.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoFlashNotifications1.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoDelayAS.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))
        binding.tvNoDelayAE.setTextColor(ContextCompat.getColor(context, R.color.grey_mine))

        // Switches - disable and turn off
        binding.swCall.isChecked = false
        binding.swSms.isChecked = false
        binding.swWa.isChecked = false
        binding.swBattery.isChecked = false
        binding.swTimer.isChecked = false

        // Locks the five source switches and the pattern card, so taps on them do nothing while
        // flash alerts are off.
        binding.swCall.isClickable = false
        binding.swSms.isClickable = false
        binding.swWa.isClickable = false
        binding.swBattery.isClickable = false
        binding.swTimer.isClickable = false
        binding.ivFlashPattern.isClickable = false

        // Seekbars - disable
        binding.seekNoOfFlashCall.isEnabled = false
        binding.seekNoOfFlashSms.isEnabled = false
        binding.seekFlashSpeed.isEnabled = false
        binding.seekNoOfFlashNotification.isEnabled = false
        binding.seekNoOfFlashBattery.isEnabled = false
        binding.seekNoOfFlashTimer.isEnabled = false

        // The save button is locked as well, so nothing can be saved while the controls are
        // disabled.
        binding.ivSaveChanges.isClickable = false

        // Grey seekbar thumbs
        val greyTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_mine))
        binding.seekFlashSpeed.thumbTintList = greyTint
        binding.seekNoOfFlashSms.thumbTintList = greyTint
        binding.seekNoOfFlashNotification.thumbTintList = greyTint
        binding.seekNoOfFlashBattery.thumbTintList = greyTint
        binding.seekNoOfFlashTimer.thumbTintList = greyTint
        binding.seekNoOfFlashCall.thumbTintList = greyTint
    }

    /**
     * Reverses disableFlashAlertsUi: normal colors, switches restored from preferences and all
     * controls unlocked. Returns early without touching the view when the fragment has no
     * activity.
     */
    fun enableFlashAlertsUi() {
        val context = activity ?: return

        binding.ivED.setBackgroundResource(R.drawable.dis_able_background_timer)
        binding.swED.setTrackResource(R.drawable.track_selected)

        if (context is MainActivity) {
            context.logEvent("flash_alert_on")
        }

        binding.tvED.text = getString(R.string.disable_flash_alerts)

        // The reload comes before hasUnsavedChanges is cleared, for the same reason as in
        // disableFlashAlertsUi.
        loadPreferencesIntoUi()

        // Reset unsaved changes flag when re-enabling
        hasUnsavedChanges = false
        updateSaveButton(false)

        // Card backgrounds
        binding.ivCallAnnouncement.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
        binding.ivSmsAnnouncement.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
        binding.ivWAAnnouncement.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
        binding.ivBatteryAnnouncement.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
        binding.ivTimerAnnouncement.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
        binding.ivFlashingType.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
        binding.ivFlashPattern.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
        binding.ivRepeat.background = ContextCompat.getDrawable(context, R.drawable.bg_card)

        // Icons
        binding.ivC.setImageResource(R.drawable.cf)
        binding.ivS.setImageResource(R.drawable.sf)
        binding.ivN.setImageResource(R.drawable.wa_iv)
        binding.ivN1.setImageResource(R.drawable.battery_enabled)
        binding.ivN12.setImageResource(R.drawable.time_announcer_enabled)

        // Text colors
        binding.tvC1.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvS1.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvN1.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvN11.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvN1121.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvTtileFlashing.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvFlashPattern.setTextColor(ContextCompat.getColor(context, R.color.textColor))

        binding.tvFlashSpeed.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvFlashSpeedValue.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvR1.setTextColor(ContextCompat.getColor(context, R.color.textColor))

        binding.tvNoFlashCall.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoFlashCallS.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoFlashCallE.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoFlashCall1.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoFlashSms.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoFlashSms1.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoFlashBattery.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoFlashBattery1.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoFlashTimer.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoFlashTimer1.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoDelayE.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoDelayS.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoDelayAB.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoDelayAB1.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoDelayAT.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoDelayAT1.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoFlashNotifications.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoFlashNotifications1.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoFlashNotifications1.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoDelayAS.setTextColor(ContextCompat.getColor(context, R.color.textColor))
        binding.tvNoDelayAE.setTextColor(ContextCompat.getColor(context, R.color.textColor))

        // Restore switch states from preferences
        binding.swCall.isChecked =
            preferences.prefs.getBoolean("flashOnCall", false)
        binding.swSms.isChecked =
            preferences.prefs.getBoolean("flashOnSms", false)
        binding.swWa.isChecked =
            preferences.isFlashOnWa()
        binding.swBattery.isChecked =
            preferences.prefs.getBoolean("flashOnBattery", false)
        binding.swTimer.isChecked =
            preferences.prefs.getBoolean("flashOnTimer", false)

        // Makes the five source switches and the pattern card clickable again; the save button is
        // unlocked below.
        binding.swCall.isClickable = true
        binding.swSms.isClickable = true
        binding.swWa.isClickable = true
        binding.swBattery.isClickable = true
        binding.swTimer.isClickable = true
        binding.ivFlashPattern.isClickable = true

        // Seekbars - re-enable
        binding.seekFlashSpeed.isEnabled = true
        binding.seekNoOfFlashCall.isEnabled = true
        binding.seekNoOfFlashSms.isEnabled = true
        binding.seekNoOfFlashNotification.isEnabled = true
        binding.seekNoOfFlashBattery.isEnabled = true
        binding.seekNoOfFlashTimer.isEnabled = true

        binding.ivSaveChanges.isClickable = true

        // Blue seekbar thumbs
        val normalTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_mine))
        binding.seekFlashSpeed.thumbTintList = normalTint
        binding.seekNoOfFlashSms.thumbTintList = normalTint
        binding.seekNoOfFlashNotification.thumbTintList = normalTint
        binding.seekNoOfFlashBattery.thumbTintList = normalTint
        binding.seekNoOfFlashTimer.thumbTintList = normalTint
        binding.seekNoOfFlashCall.thumbTintList = normalTint
    }
}
