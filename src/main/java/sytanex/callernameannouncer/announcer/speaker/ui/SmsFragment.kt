/*
 * Shows a screen for switching the announcer on or off and choosing among four option cards, with
 * a small native ad and a preloaded interstitial. The injected binding supplies the views and
 * AppPreferences holds the announcer flag, the four option flags and two hints. onViewCreated
 * reads these to paint the cards and the toggle, then attaches click and key listeners that are
 * each handed this fragment. The toggle's look always goes through setToggleState, which
 * updateSwitchState drives from notification listener access and the stored flag. The permission
 * result either turns the toggle on and leaves the screen, or stores false and opens the access
 * dialog.
 */
package sytanex.callernameannouncer.announcer.speaker.ui

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import h2.AdSettings
import i2.InterstitialAdLoader
import i2.NativeAdLoader
import j2.SmsBinding
import n2.ActionClickListener
import n2.BaseFragment
import n2.CardClickListener
import n2.DialogClickListener
import n2.InterstitialListener
import n2.NativeListener
import n2.NavigateClickListener
import n2.OptionClickListener
import n2.PrimaryKeyListener
import n2.SecondaryKeyListener
import n2.SmsBackCallback
import n2.TtsInitListener
import n2.ViewClickListener
import p2.AppPreferences
import v7.AdPlacements
import javax.inject.Inject

class SmsFragment : BaseFragment() {

    @Inject
    lateinit var binding: SmsBinding
    /**
     * Created in onViewCreated; being lateinit, it is read only behind an isInitialized check.
     */
    private lateinit var callback: SmsBackCallback
    @Inject
    lateinit var preferences: AppPreferences

    /**
     * Exists only while the view does: built in onViewCreated, shut down and nulled in
     * onDestroyView.
     */
    private var textToSpeech: TextToSpeech? = null

    /**
     * Holds the last dialog built by showNotificationAccessDialog; each call replaces it with a
     * new instance.
     */
    private var notificationAccessDialog: AlertDialog? = null

    /**
     * The Activity Result API requires registration before the fragment is started, so this is a
     * property initializer; the lambda receives whether the runtime permission was granted.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // All four checks must hold: listener access, notification permission, SDK at least 18
            // and this package among the enabled listener packages. A null activity makes the let
            // yield null, which is not true, so control falls to the else branch.
            if (
                PermissionUtils.isNotificationAccessEnabled(requireContext()) && PermissionUtils.hasNotificationPermission(requireContext()) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                activity?.let {
                    NotificationManagerCompat.getEnabledListenerPackages(it.applicationContext)
                        .contains(it.applicationContext.packageName)
                } == true
            ) {
                // Either branch stores true and calls requestNotificationAccess; they differ only
                // in order and log text.
                if (preferences.isAnnouncerEnabled()) {
                    PermissionUtils.requestNotificationAccess(requireContext())
                    Log.d("hbgfhbdfh", "registerForActivityResult1: ")
                    preferences.putAnnouncerEnabled(true)
                } else {
                    Log.d("hbgfhbdfh", "registerForActivityResult2: ")
                    preferences.putAnnouncerEnabled(true)
                    PermissionUtils.requestNotificationAccess(requireContext())
                }
                setToggleState(true)
                shakeButton(false)
                // After a successful grant the screen is left at once, so the updated toggle is
                // seen only briefly.
                findNavController(this).navigateUp()
            } else {
                // The permission was granted but listener access is missing. The flag is stored
                // as false, and the dialog opens in its "grant access" variant.
                preferences.putAnnouncerEnabled(false)
                showNotificationAccessDialog(true)
                setToggleState(false)
                shakeButton(true)
            }
        } else {
            // After a denial, a false rationale answer sends the user to the dialog's "permission
            // denied" variant, whose cancel button reads exit; a true answer just shows the toggle
            // as off and shaking.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(), Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                showNotificationAccessDialog(false)
            } else {
                setToggleState(false)
                shakeButton(true)
            }
        }
    }

    /**
     * Loads a small native ad into the injected containers unless AdSettings.adsRemoved is set, in
     * which case the outer container is hidden. With no activity the loader is null, nothing loads
     * and the container keeps its visibility.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val adUnitId = resources.getString(R.string.ad_mob_Small_Native_id)

        val nativeContainer =
            binding.nativeContainer.nativeContainer
        val admobNativeContainer = binding.nativeContainer.admobNativeContainer

        if (!AdSettings.adsRemoved) {
            val nativeAdLoader = activity?.let { NativeAdLoader(it) }

            nativeAdLoader?.load(
                nativeContainer,
                admobNativeContainer,
                90,
                AdPlacements.NATIVE,
                adUnitId,
                NativeListener.listener
            )

        } else {
            nativeContainer.visibility = View.GONE
        }
    }


    /**
     * Returns the injected binding's root instead of inflating, so the inflater and container go
     * unused.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * The guard prevents an UninitializedPropertyAccessException when the fragment is destroyed
     * before onViewCreated ever ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    /**
     * Releasing the engine per view means a recreated view builds a fresh TextToSpeech in
     * onViewCreated; dismissing the dialog keeps it from outliving the view it was built from.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (textToSpeech?.isSpeaking == true) {
            textToSpeech?.stop()  // Immediately stop speech if TextToSpeech is active
        }
        textToSpeech?.shutdown()
        textToSpeech = null

        // Dismiss the notification access dialog if it's showing
        notificationAccessDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        callback = SmsBackCallback(this)
        // The view is the lifecycle owner here, so the callback is removed with this fragment's
        // view; onDestroy also removes it explicitly.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        val adUnitId = getString(R.string.ad_mob_Interstitial_id)

        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        InterstitialAdLoader.load(
            adUnitId,
            requireActivity() as MainActivity,
            AdPlacements.INTERSTITIAL,
            InterstitialListener.listener
        )

        binding.btnBack.setOnClickListener(OptionClickListener(this, 0));

        // Runs before the cards are painted, so the toggle reflects current listener access on
        // every view creation.
        updateSwitchState()

        // Each of the four cards follows the same rule: bg_green_btn when its preference flag is
        // true, bg_card_two otherwise; a null context leaves the background null.
        if (preferences.isFirstOptionEnabled()) {

            binding.cardFirst.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_green_btn
                )
            }


        } else {
            binding.cardFirst.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_card_two
                )
            }


        }

        binding.cardFirst.setOnClickListener(ViewClickListener(this, 2));


        if (preferences.isSecondOptionEnabled()) {

            binding.cardSecond.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_green_btn
                )
            }


        } else {
            binding.cardSecond.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_card_two
                )
            }


        }
        binding.cardSecond.setOnClickListener(OptionClickListener(this, 1));


        if (preferences.isThirdOptionEnabled()) {
            binding.cardThird.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_green_btn
                )
            }


        } else {
            binding.cardThird.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_card_two
                )
            }


        }
        binding.cardThird.setOnClickListener(CardClickListener(this, 1));


        if (preferences.isFourthOptionEnabled()) {

            binding.cardFourth.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_green_btn
                )
            }


        } else {
            binding.cardFourth.background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_card_two
                )
            }

        }

        binding.cardFourth.setOnClickListener(ActionClickListener(this, 2));

        // A stored hint replaces the layout's hint only when it is non-null and non-empty;
        // otherwise the layout hint stays.
        if (!preferences.getPrimaryHint().isNullOrEmpty()) {
            binding.etPrimary.hint = preferences.getPrimaryHint()
        }
        if (!preferences.getSecondaryHint().isNullOrEmpty()) {
            binding.etSecondary.hint = preferences.getSecondaryHint()
        }


        // Requests the engine by package name; TtsInitListener receives the init callback with
        // this fragment.
        textToSpeech = TextToSpeech(context, TtsInitListener(this), "com.google.android.tts")

        binding.toggleButton.setOnClickListener(ActionClickListener(this, 0));

        binding.btnTest.setOnClickListener(NavigateClickListener(this, 0))

        binding.btnEdit.setOnClickListener(DialogClickListener(this, 0))

        binding.etPrimary.setOnKeyListener(PrimaryKeyListener(this))

        binding.etSecondary.setOnKeyListener(SecondaryKeyListener(this, 1))

        binding.btnExit.setOnClickListener(CardClickListener(this, 0))

        val baseActivity = MainActivity()
        baseActivity.logScreen("sms_frag")
    }


    /**
     * The animation is loaded on every call; true starts it on the toggle and false clears any
     * running animation there.
     */
    fun shakeButton(isShake: Boolean) {
        val shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake)
        if (isShake) {
            binding.toggleButton.startAnimation(shakeAnimation)
        } else {
            binding.toggleButton.clearAnimation()
        }
    }

    /**
     * Reads state without writing it: the toggle is on only when both listener access and the
     * stored flag are true. For example, flag true with access revoked shows off and shaking, and
     * the flag stays true.
     */
    fun updateSwitchState() {
        // Check if notification access is enabled before initializing the switch
        val hasAccess =
            NotificationManagerCompat.getEnabledListenerPackages(requireContext()).contains(
                context?.packageName
            )
        if (hasAccess) {
            if (preferences.isAnnouncerEnabled()) {

                // Load the switch state from SharedPreferences only if access is granted

                setToggleState(true)


            } else {

                setToggleState(false)
            }
        } else {

            setToggleState(false)
        }
    }

    /**
     * Builds a new non-cancelable dialog on each call, so the user must press one of its buttons.
     * true gives the "grant access" text with a cancel button; false gives the "denied" text with
     * an exit button routed to NavigateClickListener. The allow button gets the same listener in
     * both variants.
     */
    fun showNotificationAccessDialog(isAccessEnable: Boolean) {


        val view =
            LayoutInflater.from(requireContext()).inflate(R.layout.notification_access_dialog, null)
        notificationAccessDialog = AlertDialog.Builder(requireContext()).create()

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        notificationAccessDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        notificationAccessDialog!!.setCancelable(false)
        notificationAccessDialog!!.setView(view)

        if (isAccessEnable) {
            view.findViewById<TextView>(R.id.tvTitle).text =
                getString(R.string.grant_notification_access)
            view.findViewById<TextView>(R.id.tvDescription).text =
                getString(R.string.notification_access_des)
            view.findViewById<TextView>(R.id.tvCancel).text = getString(R.string.cancel)
            view.findViewById<TextView>(R.id.tvCancel)
                .setOnClickListener(ActionClickListener(this, 1))
        } else {
            view.findViewById<TextView>(R.id.tvTitle).text =
                getString(R.string.premission_denied)
            view.findViewById<TextView>(R.id.tvDescription).text =
                getString(R.string.notification_denied_desc)
            view.findViewById<TextView>(R.id.tvCancel).text = getString(R.string.exit)
            view.findViewById<TextView>(R.id.tvCancel)
                .setOnClickListener(NavigateClickListener(this, 1))
        }

        view.findViewById<TextView>(R.id.tvAllow).setOnClickListener(DialogClickListener(this, 1))
        notificationAccessDialog!!.show()
    }

    /**
     * Checking the current destination keeps a late call, arriving after navigation already moved
     * on, from popping some other screen.
     */
    fun navigateUpIfOnSms() {
        if (findNavController(this).currentDestination?.id == R.id.smsFragment) {
            findNavController(this).navigateUp()
        }
    }

    /**
     * The label names the action a press would take: when on, it reads turn_off on green with no
     * shake; when off, it reads turn_on on red and shakes.
     */
    fun setToggleState(isOn: Boolean) {
        if (isOn) {
            binding.toggleButton.background =
                context?.let {
                    AppCompatResources.getDrawable(
                        it,
                        R.drawable.bg_green_btn
                    )
                }
            binding.toggleButton.text = getString(R.string.turn_off)
            shakeButton(false)
        } else {
            binding.toggleButton.background =
                context?.let {
                    AppCompatResources.getDrawable(
                        it,
                        R.drawable.bg_red_btn
                    )
                }
            binding.toggleButton.text = getString(R.string.turn_on)
            shakeButton(true)
        }
    }

    companion object {
        const val initialMode = 0
    }

}
