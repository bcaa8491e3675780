/*
 * Shows a caller-announcer settings screen. It inflates its view binding in onCreateView, then
 * loads ads, builds text-to-speech and wires listeners in onViewCreated. Each onResume it redraws
 * the five option cards, the custom-text hints, the seek bar and the toggle button from
 * AppPreferences. Whether this app is the default dialer, read through TelecomManager, sets the
 * toggle's green or red state. It also decides whether showDialerInfoDialog shows a dialog or
 * requests contacts and phone-state permissions. requestDialerRole asks for the dialer role under
 * request code 1144, and onActivityResult handles that code; cleanup is split across onPause,
 * onStop and onDestroyView.
 */
package sytanex.callernameannouncer.announcer.speaker.ui

import android.Manifest
import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.telecom.TelecomManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.google.android.play.core.review.ReviewManagerFactory
import h2.AdSettings
import h2.ReviewRequestListener
import i2.InterstitialAdLoader
import i2.NativeAdLoader
import j2.CallFragmentBinding2
import l2.PermissionResultCallback
import n2.BackPressCallback
import n2.CallClickListener
import n2.CallFragmentTwoBase
import n2.ContactClickListener
import n2.DialerClickListener
import n2.InterstitialListener
import n2.KeyListener1
import n2.KeyListener2
import n2.NativeAdListener
import n2.PermissionClickListener
import n2.SeekBarListener
import n2.ToggleClickListener
import n2.ToggleClickListener2
import n2.TtsInitListener
import p2.AppPreferences
import v7.AdPlacements
import java.util.Locale

/**
 * Each listener below is built with this fragment as its first argument. The same listener class
 * is reused at several call sites with a different integer, so a listener class alone does not
 * identify which control it serves.
 */
class CallFragmentTwo : CallFragmentTwoBase() {

    lateinit var binding: CallFragmentBinding2
    /**
     * Registered as a property initializer, which runs while the fragment is constructed;
     * registerForActivityResult must be called before the fragment is created. Results go to
     * PermissionResultCallback, and the launcher is used only from showDialerInfoDialog when this
     * app already is the default dialer.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultCallback(this)
        )
    /**
     * Assigned in onCreateView, which runs before onViewCreated and onResume; both of those read
     * it.
     */
    lateinit var preferences: AppPreferences
    /**
     * Created in onViewCreated, so onResume and onPause check isInitialized before touching it.
     */
    lateinit var backPressCallback: BackPressCallback
    /**
     * Nullable so that onDestroyView can drop it and onStop's null check then skips it.
     */
    var textToSpeech: TextToSpeech? = null
    /**
     * Set in onViewCreated and stays null if the service is unavailable. A null manager gives a
     * null default package, which never equals the package name, so the app is then treated as not
     * the default dialer.
     */
    var telecomManager: TelecomManager? = null

    /**
     * Built anew on every showDialerInfoDialog call, so this always holds the most recent dialog.
     */
    lateinit var dialerInfoDialog: AlertDialog
    /**
     * onStop dismisses this only when it has been initialized and is showing.
     */
    lateinit var dialogPhoneContactPermission: AlertDialog

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1144 must match the request code passed to startActivityForResult in requestDialerRole.
        if (requestCode == 1144) {
            if (resultCode == Activity.RESULT_OK) {
                updateCallButtonState(true)
                try {
                    val mManager =
                        ReviewManagerFactory.create(requireActivity() as MainActivity)
                    val perFlowTask = mManager.requestReviewFlow()
                    // requestReviewFlow completes asynchronously, and its result goes to
                    // ReviewRequestListener with the same manager. Any exception here is logged,
                    // including a failed cast if the host is not MainActivity, so a review failure
                    // never affects the button update above.
                    perFlowTask.addOnCompleteListener(ReviewRequestListener(this, mManager))
                } catch (e: Exception) {
                    Log.i("TAG", "inAppReview: ${e.message}")
                }
            } else {
                updateCallButtonState(false)
                // On refusal the dialog is shown with false, which selects the permission-denied
                // title and the Exit button.
                showDialerInfoDialog(false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        // binding is lateinit and is assigned here before root is read, or reading it would throw
        // UninitializedPropertyAccessException.
        binding = CallFragmentBinding2.inflate(inflater, container, false)
        // Created here rather than in onViewCreated, because onViewCreated reads it when saving
        // the default dialer package.
        preferences = AppPreferences(requireContext())
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val nativeAdId = resources.getString(R.string.ad_mob_Small_Native_id)
        // When ads are disabled no loader is created and the container is hidden, so it takes no
        // layout space.
        if (!AdSettings.adsDisabled) {
            activity?.let {
                NativeAdLoader(it).loadNativeAd(
                    binding.nativeContainer.nativeContainer,
                    binding.nativeContainer.admobNativeContainer,
                    90,
                    AdPlacements.nativeCall,
                    nativeAdId,
                    NativeAdListener
                )
            }
        } else {
            binding.nativeContainer.nativeContainer.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        if (::backPressCallback.isInitialized) {
            // Removing before adding keeps the same callback from being registered twice. It is
            // re-enabled because onPause disabled it.
            backPressCallback.remove()
            backPressCallback.isEnabled = true
            requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), backPressCallback)
        }

        // Each of the five cards gets the green background when its preference is on and
        // bg_card_two otherwise. Listeners are set again on every resume.
        if (this.preferences.isFirstOptionEnabled()) {
            binding.firstOptionCard.background = context?.let {
                ContextCompat.getDrawable(it, R.drawable.bg_green_btn)
            }
        } else {
            binding.firstOptionCard.background = context?.let {
                ContextCompat.getDrawable(it, R.drawable.bg_card_two)
            }
        }

        binding.firstOptionCard.setOnClickListener(CallClickListener(this, 0))

        if (preferences.isSecondOptionEnabled()) {
            binding.secondOptionCard.background = context?.let {
                ContextCompat.getDrawable(it, R.drawable.bg_green_btn)
            }
        } else {
            binding.secondOptionCard.background = context?.let {
                ContextCompat.getDrawable(it, R.drawable.bg_card_two)
            }
        }

        binding.secondOptionCard.setOnClickListener(ContactClickListener(this, 0))

        if (preferences.isThirdOptionEnabled()) {
            binding.thirdOptionCard.background = context?.let {
                ContextCompat.getDrawable(it, R.drawable.bg_green_btn)
            }
        } else {
            binding.thirdOptionCard.background = context?.let {
                ContextCompat.getDrawable(it, R.drawable.bg_card_two)
            }
        }

        binding.thirdOptionCard.setOnClickListener(DialerClickListener(this, 0))

        if (preferences.isFourthOptionEnabled()) {
            binding.fourthOptionCard.background = context?.let {
                ContextCompat.getDrawable(it, R.drawable.bg_green_btn)
            }
        } else {
            binding.fourthOptionCard.background = context?.let {
                ContextCompat.getDrawable(it, R.drawable.bg_card_two)
            }
        }

        binding.fourthOptionCard.setOnClickListener(PermissionClickListener(this, 1))

        if (preferences.isFifthOptionEnabled()) {
            binding.fifthOptionCard.background = context?.let {
                ContextCompat.getDrawable(it, R.drawable.bg_green_btn)
            }
        } else {
            binding.fifthOptionCard.background = context?.let {
                ContextCompat.getDrawable(it, R.drawable.bg_card_two)
            }
        }

        binding.fifthOptionCard.setOnClickListener(ToggleClickListener(this, 1))


        // The hint is replaced only by a non-empty saved text, so null or "" keeps the layout's
        // hint.
        if (!preferences.getFirstCustomText().isNullOrEmpty()) {
            binding.firstCustomTextInput.hint = preferences.getFirstCustomText()
        }

        if (!preferences.getSecondCustomText().isNullOrEmpty()) {
            binding.secondCustomTextInput.hint = preferences.getSecondCustomText()
        }

        // The bar and its label use the same saved value, so a saved 5 gives progress 5 and the
        // text "5".
        binding.seekBar.progress = preferences.getSavedProgress()
        binding.tvProgress.text = preferences.getSavedProgress().toString()

        // Reads telecomManager, which was set in onViewCreated; that method runs before the first
        // onResume.
        if ((context?.packageName == telecomManager?.defaultDialerPackage)) {
            updateCallButtonState(true)
        } else {
            updateCallButtonState(false)
        }
        context?.let {
            if (context?.packageName == telecomManager?.defaultDialerPackage) {
                Log.i("AmbLogs", "has dialer permission: ")
                // While this app is the default dialer, the toast appears on every resume as long
                // as either permission is missing.
                if (ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.READ_CONTACTS
                    ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    val toast = Toast.makeText(
                        context,
                        getString(R.string.contact_phone_permission_denied),
                        Toast.LENGTH_SHORT
                    )
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
            } else {
                Log.i("AmbLogs", "no dialer permission: ")
            }
        }

        binding.toggleButton.setOnClickListener(ToggleClickListener2(this, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered with the activity as lifecycle owner. It is created here before any onResume,
        // so onResume's isInitialized check passes from then on.
        backPressCallback = BackPressCallback(this)
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), backPressCallback)

        val interAdId = getString(R.string.ad_mob_Interstitial_id)
        InterstitialAdLoader.loadInterstitialAd(
            interAdId,
            requireActivity() as MainActivity,
            AdPlacements.interstitial,
            InterstitialListener
        )

        binding.firstActionButton.setOnClickListener(PermissionClickListener(this, 0))
        try {
            val manuf = android.os.Build.MANUFACTURER
            // Lowercasing with Locale.ROOT makes the match independent of case and of the device
            // locale.
            if ("xiaomi" == manuf.lowercase(Locale.ROOT)) {
                binding.xiaomiLayout.visibility = View.VISIBLE
                binding.xiaomiButton.setOnClickListener(ToggleClickListener(this, 0))
            } else {
                binding.xiaomiLayout.visibility = View.GONE
            }

        } catch (e: Exception) {
            Log.i("AmbLogs", "onViewCreated: ${e.message}")
        }

        telecomManager = context?.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
        if (telecomManager != null) {
            // The current default is saved only when it is non-empty and belongs to a different
            // package.
            if (!telecomManager!!.defaultDialerPackage.isNullOrEmpty()) {
                if (context?.packageName != telecomManager?.defaultDialerPackage) {
                    preferences.saveDefaultDialerPackage(telecomManager!!.defaultDialerPackage)
                }
            }
        }



        // Asks for a specific engine package and passes initialFlag (0) to the init listener.
        textToSpeech = TextToSpeech(context, TtsInitListener(this, initialFlag), "com.google.android.tts")

        binding.secondActionButton.setOnClickListener(ToggleClickListener2(this, 1))

        binding.thirdActionButton.setOnClickListener(CallClickListener(this, 2))

        // KeyListener1 receives initialFlag as well, while KeyListener2 receives only the
        // fragment.
        binding.firstCustomTextInput.setOnKeyListener(KeyListener1(this, initialFlag))

        binding.secondCustomTextInput.setOnKeyListener(KeyListener2(this))

        binding.fourthActionButton.setOnClickListener(PermissionClickListener(this, 3))

        binding.seekBar.setOnSeekBarChangeListener(SeekBarListener(this))

        MainActivity().logScreenEvent("call_frag")
    }

    override fun onPause() {
        super.onPause()
        if (::backPressCallback.isInitialized) {
            // Disabled and removed while paused, so back presses then reach the activity's other
            // handlers; onResume adds it again.
            backPressCallback.isEnabled = false
            backPressCallback.remove()
        }
    }

    override fun onStop() {
        super.onStop()
        // Only speech in progress is stopped; the engine is kept until onDestroyView.
        if (textToSpeech != null) {
            if (textToSpeech!!.isSpeaking) {
                textToSpeech!!.stop()
            }
        }
        // Both dialogs are dismissed only if they have been created and are visible, so an
        // unassigned lateinit is never read.
        if (::dialerInfoDialog.isInitialized) {
            if (dialerInfoDialog.isShowing) {
                dialerInfoDialog.dismiss()
            }
        }
        if (::dialogPhoneContactPermission.isInitialized) {
            if (dialogPhoneContactPermission.isShowing) {
                dialogPhoneContactPermission.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Shuts down the engine and clears the reference, so a later onStop finds nothing to stop.
        textToSpeech?.shutdown()
        textToSpeech = null
    }

    fun shakeButton(start: Boolean) {
        // The animation is loaded even when start is false; clearAnimation does not use it.
        val shake: Animation = AnimationUtils.loadAnimation(context, R.anim.shake)
        if (start) {
            binding.toggleButton.startAnimation(shake) // starts animation
        } else {
            binding.toggleButton.clearAnimation()
        }
    }

    fun requestDialerRole(shouldRequest: Boolean) {
        // Only API 29 and above is handled, where RoleManager exists; on older versions the call
        // does nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (shouldRequest) {
                val roleManager: RoleManager? = context?.getSystemService(RoleManager::class.java)
                try {
                    // The intent is started only when the role exists and is not held. If it is
                    // already held, nothing starts and onActivityResult gets no 1144 result.
                    if (roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)
                        && !roleManager.isRoleHeld(RoleManager.ROLE_DIALER)
                    ) {
                        val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                        startActivityForResult(intent, 1144)
                    }
                } catch (e: Exception) {
                    Log.i("AmbLogs", "exception :  ${e.message}")
                }

            } else {
                // With shouldRequest false the system default-apps settings screen opens instead,
                // and no result comes back.
                val intent = Intent()
                intent.action = android.provider.Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS
                startActivity(intent)
            }
        }
    }

    fun popIfOnCallScreen() {
        val navController = NavHostFragment.findNavController(this)
        val currentDestination = navController.currentDestination
        // Pops only while this screen is the current destination, so a call made after navigating
        // elsewhere does not pop an unrelated screen.
        if (currentDestination != null && currentDestination.id == R.id.callFragmentTwo) {
            NavHostFragment.findNavController(this).popBackStack()
        }
    }

    fun showDialerInfoDialog(isLateUser: Boolean) {
        // Not the default dialer: show the dialog. isLateUser true gives the change-dialer texts
        // with Cancel, and false gives the permission-denied texts with Exit. Default dialer:
        // request both permissions instead.
        if (context?.packageName != telecomManager?.defaultDialerPackage) {
            val alertLayout = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialer_info_dialog, null)
            dialerInfoDialog = AlertDialog.Builder(requireContext()).create()
            dialerInfoDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Not cancelable, so only its own buttons or onStop's dismiss close it.
            dialerInfoDialog.setCancelable(false)
            dialerInfoDialog.setView(alertLayout)
            if (isLateUser) {
                alertLayout.findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.change_default_dialer)
                alertLayout.findViewById<TextView>(R.id.tvDescription).text =
                    getString(R.string.dialer_info_text)
                alertLayout.findViewById<TextView>(R.id.tvCancel).text = getString(R.string.cancel)
                alertLayout.findViewById<TextView>(R.id.tvCancel)
                    .setOnClickListener(CallClickListener(this, 1))
            } else {
                alertLayout.findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.premission_denied)
                alertLayout.findViewById<TextView>(R.id.tvDescription).text =
                    getString(R.string.notification_denied_desc)
                alertLayout.findViewById<TextView>(R.id.tvCancel).text = getString(R.string.exit)
                alertLayout.findViewById<TextView>(R.id.tvCancel)
                    .setOnClickListener(ContactClickListener(this, 1))
            }
            // The Allow button uses the same listener in both variants.
            alertLayout.findViewById<TextView>(R.id.tvAllow)
                .setOnClickListener(DialerClickListener(this, 1))
            dialerInfoDialog.show()
        } else {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE
                )
            )
        }
    }

    /**
     * true gives a green button reading turn_off with the shake cleared. false gives a red button
     * reading turn_on that shakes.
     */
    fun updateCallButtonState(isOn: Boolean) {
        if (isOn) {
            binding.toggleButton.background = context?.let { AppCompatResources.getDrawable(it, R.drawable.bg_green_btn) }
            binding.toggleButton.text = getString(R.string.turn_off)
            shakeButton(false)
        } else {
            binding.toggleButton.background = context?.let { AppCompatResources.getDrawable(it, R.drawable.bg_red_btn) }
            binding.toggleButton.text = getString(R.string.turn_on)
            shakeButton(true)
        }
    }

    companion object {
        /**
         * Passed as the integer argument to TtsInitListener and KeyListener1.
         */
        const val initialFlag = 0
    }
}
