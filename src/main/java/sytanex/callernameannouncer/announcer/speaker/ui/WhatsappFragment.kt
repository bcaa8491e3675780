/*
 * Shows the screen for the WhatsApp announcing feature: one main on/off toggle, four option cards
 * and a notification-access dialog. onCreateView builds the binding and preferences, and
 * onViewCreated then uses both to set up ads, back handling, card colours and click listeners. The
 * toggle's look comes from checkNotificationAccess, which needs both this package to be an enabled
 * notification listener and the stored service flag to be on. Clicks go to separate listener
 * objects that get this fragment and an int, and call back into its public methods.
 */
package sytanex.callernameannouncer.announcer.speaker.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import navigation.NavigationHelper
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import helpers.AdSettings
import helpers.NotificationPermissionHandler
import ads.InterstitialAdLoader
import ads.NativeAdLoader
import databinding.FragmentWhatsappBinding
import listeners.AllowAccessClick
import listeners.DeniedExitClick
import base.BaseFragment
import base.BackPressCallback
import base.InterstitialCallbacks
import base.NativeAdCallbacks
import base.NotificationClick
import base.OptionOneClick
import base.OptionThreeClick
import base.OptionTwoClick
import prefs.AppPreferences
import config.AdPlacements

class WhatsappFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so it can be read only from onViewCreated onward and until the
     * view is gone.
     */
    lateinit var binding: FragmentWhatsappBinding
    /**
     * Assigned only by showNotificationAccessDialog, so it may never be set; both uses check
     * isInitialized first.
     */
    lateinit var notificationAccessDialog: AlertDialog
    /**
     * Assigned in onViewCreated; onDestroy checks isInitialized because a fragment can be
     * destroyed without ever creating a view.
     */
    lateinit var callback: BackPressCallback

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Turns the back callback off and detaches it from the dispatcher as a final step, in addition
     * to the removal tied to the view lifecycle.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (this::callback.isInitialized) {
            callback.apply {
                isEnabled = false
                remove()
            }
        }
    }

    /**
     * A dialog left showing would stay on screen after the view it belongs to is gone, so it is
     * dismissed here.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (this::notificationAccessDialog.isInitialized) {
            notificationAccessDialog.takeIf { it.isShowing }?.dismiss()
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val nativeAdId = resources.getString(R.string.ad_mob_Small_Native_id)
        val nativeAdLayout = binding.nativeContainer.nativeContainer
        val nativeContainer = binding.nativeContainer.admobNativeContainer
        // With ads disabled no loader is created and the native ad area is hidden. Otherwise
        // loading happens only while an activity is attached.
        if (!AdSettings.isAdsDisabled) {
            activity?.let { activity ->
                NativeAdLoader(activity).load(
                    nativeAdLayout, nativeContainer,
                    90,
                    AdPlacements.NATIVE_WHATSAPP,
                    nativeAdId,
                    NativeAdCallbacks.INSTANCE
                )
            }
        } else {
            nativeAdLayout.visibility = View.GONE
        }
        callback = BackPressCallback(this)
        // The view is the lifecycle owner here, so this callback leaves the dispatcher when the
        // view is destroyed and a new one is added with the next view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        // Must run after the binding exists, because it sets the toggle's background and text.
        checkNotificationAccess()
        // Each card is green when its stored flag is on and uses the plain card background
        // otherwise. The same rule is repeated for the next three cards.
        val drawable = if (preferences.isOptionOneOn())
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_green_btn) }
        else
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_card_two) }
        binding.optionOne.background = drawable
        // The int passed with each listener comes from DEFAULT_STATE: optionOne passes 1,
        // optionFive passes 0, optionThree passes 3.
        binding.optionOne.setOnClickListener(OptionOneClick(this, DEFAULT_STATE + 1))
        val optionTwo = if (preferences.isOptionTwoOn())
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_green_btn) }
        else
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_card_two) }
        binding.optionTwo.background = optionTwo
        binding.optionTwo.setOnClickListener(OptionTwoClick(this, DEFAULT_STATE + 1))

        val optionThree = if (preferences.isOptionThreeOn())
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_green_btn) }
        else
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_card_two) }
        binding.optionThree.background = optionThree
        binding.optionThree.setOnClickListener(OptionThreeClick(this, DEFAULT_STATE + 3))

        val optionFour = if (preferences.isOptionFourOn())
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_green_btn) }
        else
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_card_two) }
        binding.optionFour.background = optionFour
        binding.optionFour.setOnClickListener(NotificationClick(this, DEFAULT_STATE + 1))

        // The host activity must be a MainActivity, or the cast throws when the view is created.
        val interstitialAdId = getString(R.string.ad_mob_Interstitial_id)
        InterstitialAdLoader.load(
            interstitialAdId,
            requireActivity() as MainActivity,
            AdPlacements.INTERSTITIAL_WHATSAPP,
            InterstitialCallbacks.INSTANCE
        )
        binding.optionFive.setOnClickListener(OptionOneClick(this, DEFAULT_STATE))
        binding.toggleButton.setOnClickListener(OptionTwoClick(this, DEFAULT_STATE))
        MainActivity().logScreen("whatsapp_frag")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWhatsappBinding.inflate(inflater, container, false)
        // Preferences are built here, before onViewCreated reads them for the card colours and the
        // toggle state.
        preferences = AppPreferences(requireContext())
        return binding.root
    }

    /**
     * The animation is loaded even when it is only cleared. When shouldShake is false, any shake
     * on the toggle stops.
     */
    fun startShakeAnimation(shouldShake: Boolean) {
        val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
        if (shouldShake) {
            binding.toggleButton.startAnimation(shake)
        } else {
            binding.toggleButton.clearAnimation()
        }
    }

    /**
     * Created as a property initializer so that registration happens while the fragment is
     * constructed, as the Activity Result API requires. The granted/denied Boolean result goes to
     * NotificationPermissionHandler.
     */
    val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            NotificationPermissionHandler(this)
        )

    /**
     * The toggle shows on only when both conditions hold. For example, if access is granted but
     * the stored WhatsApp service flag is off, it still shows off and shakes.
     */
    fun checkNotificationAccess() {
        val enabledNotificationListeners =
            NotificationManagerCompat.getEnabledListenerPackages(requireContext())
        if (enabledNotificationListeners.contains(context?.packageName)) {
            if (preferences.isWhatsappServiceOn())
                updateToggleButton(true)
            else
                updateToggleButton(false)
        } else
            updateToggleButton(false)
    }

    /**
     * Each call builds a new dialog and stores it in the field that onDestroyView dismisses.
     */
    fun showNotificationAccessDialog(isGranted: Boolean) {
        val inflater = LayoutInflater.from(requireContext())
        val dialogView = inflater.inflate(R.layout.notification_access_dialog, null)

        val builder = AlertDialog.Builder(requireContext())
        notificationAccessDialog = builder.create()
        // The window background is transparent, so only the inflated layout's own shape is
        // visible.
        notificationAccessDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog cannot be dismissed by back or an outside tap; the user must press tvCancel
        // or tvAllow.
        notificationAccessDialog.setCancelable(false)
        notificationAccessDialog.setView(dialogView)
        // true gives the grant-access text with a cancel button that sends NotificationClick with
        // 0. false gives the denied text with an exit button that sends DeniedExitClick with 4.
        if (isGranted) {
            dialogView.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.grant_notification_access)
            dialogView.findViewById<TextView>(R.id.tvDescription).text =
                getString(R.string.notification_access_des)
            dialogView.findViewById<TextView>(R.id.tvCancel).text =
                getString(R.string.cancel)

            dialogView.findViewById<TextView>(R.id.tvCancel).setOnClickListener(
                NotificationClick(
                    this,
                    DEFAULT_STATE
                )
            )
        } else {
            dialogView.findViewById<TextView>(R.id.tvTitle).text =
                getString(R.string.premission_denied)
            dialogView.findViewById<TextView>(R.id.tvDescription).text =
                getString(R.string.notification_denied_desc)
            dialogView.findViewById<TextView>(R.id.tvCancel).text =
                getString(R.string.exit)
            dialogView.findViewById<TextView>(R.id.tvCancel)
                .setOnClickListener(DeniedExitClick(this, DEFAULT_STATE + 4))
        }
        // In both variants the allow button sends AllowAccessClick with 4.
        dialogView.findViewById<TextView>(R.id.tvAllow)
            .setOnClickListener(AllowAccessClick(this, DEFAULT_STATE + 4))
        notificationAccessDialog.show()
    }

    /**
     * Pops only while this fragment is the current destination, so a call that comes after
     * navigation has already moved does not pop some other screen.
     */
    fun navigateBackIfWhatsappDestination() {
        val navController = NavigationHelper.navController(this)
        val currentDestination = navController.currentDestination
        if (currentDestination != null && currentDestination.id == R.id.whatsappFragment)
            NavigationHelper.navController(this).popBackStack()
    }

    /**
     * On shows a green button labelled turn off with no shake. Off shows a red button labelled
     * turn on that shakes until it is next updated.
     */
    fun updateToggleButton(isOn: Boolean) {
        if (isOn) {
            binding.toggleButton.background = context?.let {
                AppCompatResources.getDrawable(it, R.drawable.bg_green_btn)
            }
            binding.toggleButton.text = getString(R.string.turn_off)
            startShakeAnimation(false)
        } else {
            binding.toggleButton.background = context?.let {
                AppCompatResources.getDrawable(it, R.drawable.bg_red_btn)
            }
            binding.toggleButton.text = getString(R.string.turn_on)
            startShakeAnimation(true)
        }
    }

    /**
     * Assigned in onCreateView; it is read by onViewCreated and checkNotificationAccess, which run
     * later.
     */
    lateinit var preferences: AppPreferences
}
