/*
 * Drives a settings screen for call announcements: onCreateView inflates the layout, onViewCreated
 * wires listeners and starts the speech engine and the telecom lookup, and onResume refreshes each
 * toggle card, text hint, the seek bar and the turn-on button from AppPreferences. Whether this
 * app's package equals the default dialer package from TelecomManager decides the button's look,
 * the permission toast and which path showDialerInfoDialog takes. The dialer role request returns
 * through onActivityResult under request code 1155, which either starts an in-app review flow or
 * reopens the dialog in its denied form. The back-press callback, speech engine and dialogs are
 * released in onPause, onStop and onDestroyView.
 */
package sytanex.callernameannouncer.announcer.speaker.ui

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.telecom.TelecomManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R

import com.google.android.play.core.review.ReviewManagerFactory

import h2.AdSettings
import h2.z_2

import java.util.Locale

import n2.BackPressedCallback
import n2.BaseFragment
import n2.DialerKeyListener
import n2.PhoneKeyListener
import n2.SeekBarListener
import n2.TtsInitListener
import n2.h_2
import n2.i_2
import n2.j_2
import n2.k_2
import n2.l_2
import n2.m_2
import n2.s_2
import n2.t_2

import o0.b_2

import v7.AdPlacements

import i2.InterstitialAdLoader
import i2.NativeAdLoader
import j2.CallFragmentBinding
import p2.AppPreferences

/**
 * The fragment holds no state across instances beyond what AppPreferences stores; every card and
 * hint is rebuilt from preferences on each resume.
 */
class CallFragmentOne : BaseFragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: CallFragmentBinding
    lateinit var preferences: AppPreferences
    lateinit var callback: BackPressedCallback // Property to hold the callback
    /**
     * Created in onViewCreated and shut down and cleared in onDestroyView, so it is null before
     * the view exists and after it is gone.
     */
    var textToSpeech: TextToSpeech? = null
    /**
     * Looked up in onViewCreated; if the service is unavailable it stays null, and then every
     * default-dialer comparison in this class treats the app as not being the default.
     */
    var telecomManager: TelecomManager? = null
    /**
     * Assigned a new dialog each time showDialerInfoDialog takes its dialog branch, so it may
     * never be set; onStop checks isInitialized before touching it.
     */
    lateinit var dialerInfoDialog: AlertDialog
    lateinit var dialogPhoneContactPermission: AlertDialog

    /**
     * Only request code 1155 is handled, the same code openDefaultDialerSettings passes when it
     * asks for the dialer role.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1155) {
            if (resultCode == RESULT_OK) {
                try {
                    var manager =
                        ReviewManagerFactory.create(requireActivity() as MainActivity)
                    val request = manager.requestReviewFlow()
                    // The completion listener receives both this fragment and the manager; any
                    // exception from creating the manager or requesting the flow is only logged.
                    request.addOnCompleteListener(z_2(this, manager))
                } catch (e: Exception) {
                    Log.e("TAG", "inAppReview: " + e.message)
                }
            } else {
                // A refused role request reopens the dialog with the denied title and exit button,
                // provided the app is still not the default dialer; if it is, showDialerInfoDialog
                // asks for the contact and phone-state permissions instead.
                showDialerInfoDialog(
                    false
                )
            }
        }
    }

    /**
     * binding is already set here because onCreateView runs before this callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var ad_id = resources.getString(R.string.ad_mob_Small_Native_id)
        val adContainer = binding.nativeContainer.nativeContainer
        val admobContainer = binding.nativeContainer.admobNativeContainer
        // When ads are disabled no loader is created and the whole native ad container is hidden,
        // so it takes no layout space.
        if (!AdSettings.adsDisabled) {
            activity?.let {
                NativeAdLoader(it).loadNativeAd(
                    adContainer,
                    admobContainer,
                    90,
                    AdPlacements.w,
                    ad_id,
                    t_2.m
                )
            }
        } else {
            adContainer.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is assigned here before root is read, or reading it would fail with
        // UninitializedPropertyAccessException.
        binding = CallFragmentBinding.inflate(inflater, container, false)
        preferences = AppPreferences(requireContext())
        return binding.root
    }

    /**
     * The callback is disabled and removed while the fragment is paused, so a back press then is
     * not handled here; onResume registers it again.
     */
    override fun onPause() {
        super.onPause()
        // Remove the callback from the Activity's back press dispatcher
        if (this::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    /**
     * shutdown frees the engine; clearing the field makes later null checks, such as the one in
     * onStop, skip the speech calls.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        textToSpeech?.shutdown()
        textToSpeech = null
    }

    /**
     * Stops any speech that is still playing and closes open dialogs, so neither outlives the
     * visible screen; the isInitialized checks avoid UninitializedPropertyAccessException for
     * dialogs that were never built.
     */
    override fun onStop() {
        super.onStop()
        if ((textToSpeech != null) && textToSpeech!!.isSpeaking) {
            textToSpeech!!.stop()
        }
        if (this::dialerInfoDialog.isInitialized && dialerInfoDialog.isShowing) {
            dialerInfoDialog.dismiss()
        }
        if (this::dialogPhoneContactPermission.isInitialized && dialogPhoneContactPermission.isShowing) {
            dialogPhoneContactPermission.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        // Re-register the callback removed in onPause; remove first so it is never added twice.
        if (this::callback.isInitialized) {
            callback.remove()
            callback.isEnabled = true
            requireActivity().onBackPressedDispatcher.addCallback(
                requireActivity(),
                callback
            )
        }

        //Enable Incoming Audio
        if (preferences.isIncomingAudioEnabled()) {
            // Each of the five cards below follows one pattern: green background when its stored
            // flag is on, the plain card background when off; with a null context the background
            // becomes null.
            binding.cardIncomingAudio.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_green_btn
                )
            }
        } else {
            binding.cardIncomingAudio.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_card_two
                )
            }
        }

        // The click listeners are set again on every resume; a view keeps only one click listener,
        // so each call replaces the previous one.
        binding.cardIncomingAudio.setOnClickListener(k_2(this, 0))

        //Enable Outgoing Audio
        if (preferences.isOutgoingAudioEnabled()) {
            binding.cardOutgoingAudio.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_green_btn
                )
            }
        } else {
            binding.cardOutgoingAudio.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_card_two
                )
            }
        }

        binding.cardOutgoingAudio.setOnClickListener(l_2(this, 0))

        //Enable Volume Load Up
        if (preferences.isVolumeLoadUpEnabled()) {
            binding.cardVolumeLoadUp.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_green_btn
                )
            }
        } else {
            binding.cardVolumeLoadUp.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_card_two
                )
            }
        }

        binding.cardVolumeLoadUp.setOnClickListener(h_2(this, 0))

        //Video Call
        if (preferences.isVideoCallEnabled()) {
            binding.cardVideoCall.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_green_btn
                )
            }
        } else {
            binding.cardVideoCall.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_card_two
                )
            }
        }

        binding.cardVideoCall.setOnClickListener(i_2(this, 1))

        //Only unrecognized numbers
        if (preferences.isOnlyUnknownNumbersEnabled()) {
            binding.cardUnknownNumbers.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_green_btn
                )
            }

        } else {
            binding.cardUnknownNumbers.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_card_two
                )
            }
        }

        binding.cardUnknownNumbers.setOnClickListener(m_2(this, 1))

        // A stored text replaces the hint only when it is neither null nor empty, so otherwise the
        // hint from the layout stays.
        if (preferences.getDialerText() != null && !(preferences.getDialerText()!!.isEmpty())) {
            binding.etDialerText.hint = preferences.getDialerText()
        }

        if (preferences.getPhoneText() != null && !(preferences.getPhoneText()!!.isEmpty())) {
            binding.etPhoneText.hint = preferences.getPhoneText()
        }

        // The bar and its label read the same stored value, so they agree after a resume, for
        // example a stored 70 puts the thumb at 70 and the label shows "70".
        preferences.getSeekBarProgress().also { binding.seekBar.progress = it }
        binding.tvSeekBarValue.text = preferences.getSeekBarProgress().toString()

        // telecomManager was set in onViewCreated, which runs before onResume, so this check sees
        // the current default dialer each time the screen returns.
        if (context?.packageName.equals(
                telecomManager?.defaultDialerPackage
            )
        ) {
            updateCallButtonState(true)
        } else {
            updateCallButtonState(false)
        }

        if (context != null) {
            if (context?.packageName.equals(
                    telecomManager?.defaultDialerPackage
                )
            ) {
                // The toast appears only when this app is the default dialer but contacts or
                // phone-state permission is missing; when it is not the default dialer only a log
                // line is written.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_CONTACTS
                    ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    val toast = Toast.makeText(
                        context,
                        getString(R.string.contact_phone_permission_denied),
                        Toast.LENGTH_SHORT
                    )
                    toast.setGravity(
                        Gravity.CENTER,
                        0,
                        0
                    ) // You can adjust the X and Y coordinates as needed
                    toast.show()
                }

            } else {
                Log.i("AmbLogs", "no dialer permission: ")
            }
        }

        binding.btnTurnOn.setOnClickListener(j_2(this, 0))
    }

    /**
     * Runs once per view, before the first onResume, so the callback, listeners, telecom lookup
     * and speech engine all exist when onResume uses them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with the activity as lifecycle owner; onPause and onResume remove and re-add
        // this same instance.
        callback = BackPressedCallback(this)
        requireActivity().onBackPressedDispatcher.addCallback(
            requireActivity(),
            callback
        )  //for back button of device

        var ad_Unit_id = getString(R.string.ad_mob_Interstitial_id)
        InterstitialAdLoader.loadInterstitialAd(
            ad_Unit_id,
            requireActivity() as MainActivity, AdPlacements.r, s_2.m
        )

        binding.btnHeaderAction.setOnClickListener(i_2(this, 0))

        try {
            // Lowercasing with Locale.ROOT keeps the comparison independent of the device
            // language, whose casing rules could change letters.
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
            if ("xiaomi" == manufacturer) {
                // Manufacturer is Xiaomi
                binding.layoutXiaomi.visibility = View.VISIBLE
                binding.btnXiaomiSettings.setOnClickListener(m_2(this, 0))
            } else {
                binding.layoutXiaomi.visibility = View.GONE
            }
        } catch (e: Exception) {
            Log.e(
                "AmbLogs",
                "onViewCreated: " + e.message
            )
        }

        // A failed cast or missing service leaves this null, which the check below guards against
        // before reading the package.
        telecomManager =
            context?.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?

        if (telecomManager != null && !(telecomManager!!.defaultDialerPackage==null) && !telecomManager!!.defaultDialerPackage!!.isEmpty()) {
            // The other app's dialer package is saved only while this app is not the default, so
            // once this app takes the role the stored name still points at the previous dialer.
            if (!context?.packageName.equals(
                    telecomManager?.defaultDialerPackage
                )
            ) {
                preferences.setDefaultDialerName(
                    telecomManager!!.defaultDialerPackage
                )
            }
        }
        // Engine start-up is asynchronous; the listener is told the outcome later, so the engine
        // should not be assumed ready right after this call.
        textToSpeech = TextToSpeech(
            context,
            TtsInitListener(this),
            "com.google.android.tts"
        )

        binding.btnDialerTextAction.setOnClickListener(k_2(this, 1))
        binding.btnPhoneTextAction.setOnClickListener(l_2(this, 1))

        binding.etDialerText.setOnKeyListener(DialerKeyListener(this))
        binding.etPhoneText.setOnKeyListener(PhoneKeyListener(this))
        //Test Button
        binding.btnTest.setOnClickListener(m_2(this, 2))
        // Because this listener is attached before onResume, it also receives the change when
        // onResume restores the stored progress.
        binding.seekBar.setOnSeekBarChangeListener(SeekBarListener(this))

        MainActivity().reportScreen("call_frag")
    }

    /**
     * Registered in a property initializer, which runs while the fragment is constructed, meeting
     * the rule that result launchers be registered before the fragment is started.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        b_2(this, 2)
    )

    /**
     * The animation is loaded on every call, even when the call only clears it.
     */
    fun startShakeAnimation(start: Boolean) {
        var shake: Animation? = null
        shake = AnimationUtils.loadAnimation(
            context,
            R.anim.shake
        )
        if (start) {
            binding.btnTurnOn.startAnimation(shake)
        } else {
            binding.btnTurnOn.clearAnimation()
        }
    }

    /**
     * true gives a green button reading turn off with no shake; false gives a red button reading
     * turn on that shakes.
     */
    fun updateCallButtonState(isDefaultDialer: Boolean) {
        if (isDefaultDialer) {
            binding.btnTurnOn.background = context?.let {
                AppCompatResources.getDrawable(
                    it,
                    R.drawable.bg_green_btn
                )
            }
            binding.btnTurnOn.text = getString(R.string.turn_off)
            startShakeAnimation(false)
        } else {
            binding.btnTurnOn.background = context?.let {
                AppCompatResources.getDrawable(
                    it,
                    R.drawable.bg_red_btn
                )
            }
            binding.btnTurnOn.text = getString(R.string.turn_on)
            startShakeAnimation(true)
        }
    }

    /**
     * true asks the system for the dialer role and returns through onActivityResult; false opens
     * the default-apps settings on API 24 and above, or below that hands the role back to the
     * stored dialer package.
     */
    fun openDefaultDialerSettings(setAsDefault: Boolean) {
        if (setAsDefault) {
            try {
                val intent: Intent =
                    Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra(
                            TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                            context?.packageName
                        )
                // Code 1155 is the value onActivityResult checks; any failure to start the
                // activity shows a try-again toast.
                startActivityForResult(intent, 1155)
            } catch (e: Exception) {
                Toast.makeText(
                    context,
                    getString(R.string.try_again),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (Build.VERSION.SDK_INT >= 24) {
            // This settings screen returns no result, so nothing updates until onResume runs
            // again.
            try {
                val i = Intent()
                i.setAction(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                startActivity(i)
            } catch (e: Exception) {
                Toast.makeText(
                    context,
                    getString(R.string.try_again),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            try {
                // The role is handed back only while this app holds it; with no stored name the
                // extra is an empty string.
                if (context?.packageName.equals(
                        telecomManager?.defaultDialerPackage
                    )
                ) {
                    startActivity(
                        Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                            .putExtra(
                                TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                preferences.sharedPreferences.getString("defaultDialerName", "")
                            )
                    )
                }
            } catch (e: java.lang.Exception) {
                Toast.makeText(
                    context,
                    getString(R.string.try_again),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Pops only while this fragment is the current destination, so a call after navigation has
     * moved on does not remove another screen.
     */
    fun popBackToCallScreen() {
        val destination = findNavController().currentDestination
        if (destination != null && destination.id == R.id.callFragmentOne) {
            findNavController().popBackStack()
        }
    }

    /**
     * When the app is not the default dialer a fresh dialog is built and shown; when it is, the
     * contacts and phone-state permissions are requested instead. showDialerInfo picks the
     * explanatory text with a cancel button, or the denied text with an exit button.
     */
    fun showDialerInfoDialog(showDialerInfo: Boolean) {
        if (!context?.packageName.equals(
                telecomManager?.defaultDialerPackage
            )
        ) {
            val view =
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.dialer_info_dialog, null)
            dialerInfoDialog =
                AlertDialog.Builder(requireContext())
                    .create()
            // The transparent window background lets the inflated layout supply the dialog's
            // visible shape.
            val window: Window? = dialerInfoDialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Not cancelable, so touching outside or pressing back does not close it; only the
            // buttons wired below do.
            dialerInfoDialog.setCancelable(false)
            dialerInfoDialog.setView(view)
            if (showDialerInfo) {
                (view.findViewById<View>(R.id.tvTitle) as TextView).setText(
                    getString(
                        R.string.change_default_dialer
                    )
                )
                (view.findViewById<View>(R.id.tvDescription) as TextView).setText(
                    getString(
                        R.string.dialer_info_text
                    )
                )
                (view.findViewById<View>(R.id.tvCancel) as TextView).setText(
                    getString(
                        R.string.cancel
                    )
                )
                view.findViewById<View>(R.id.tvCancel)
                    .setOnClickListener(j_2(this, 1))
            } else {
                (view.findViewById<View>(R.id.tvTitle) as TextView).setText(
                    getString(
                        R.string.premission_denied
                    )
                )
                (view.findViewById<View>(R.id.tvDescription) as TextView).setText(
                    getString(
                        R.string.notification_denied_desc
                    )
                )
                (view.findViewById<View>(R.id.tvCancel) as TextView).setText(
                    getString(
                        R.string.exit
                    )
                )
                view.findViewById<View>(R.id.tvCancel).setOnClickListener(
                    k_2(
                        this,
                        2
                    )
                )
            }
            // The allow button gets the same listener in both variants; only the cancel button's
            // text and listener differ.
            view.findViewById<View>(R.id.tvAllow).setOnClickListener(l_2(this, 2))
            dialerInfoDialog.show()
        }else{
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE
                )
            )
        }
    }
}
