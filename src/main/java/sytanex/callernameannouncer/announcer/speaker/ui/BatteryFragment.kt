/*
 * Shows the battery announcer settings screen. It has a toggle, four mode cards whose backgrounds
 * reflect stored preferences, an interstitial ad and a small native ad. onCreate has to run first,
 * because it inflates the binding and creates the preferences that onCreateView returns and
 * onViewCreated reads. onViewCreated registers a back callback, attaches click listeners that
 * receive this fragment, and paints the stored state. onDestroy disables and removes the back
 * callback, but only if it was ever set.
 */
package sytanex.callernameannouncer.announcer.speaker.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import h2.AdSettings
import i2.InterstitialAdLoader
import i2.NativeAdLoader
import j2.BatteryBinding
import l2.ModeOneClickListener
import l2.ModeTwoClickListener
import l2.PowerClickListener
import l2.ToggleClickListener
import n2.BackCallback
import n2.BaseFragment
import n2.InterstitialAdListener
import n2.ModeFourClickListener
import n2.ModeThreeClickListener
import n2.NativeAdListener
import p2.AppPreferences
import v7.AdPlacements

class BatteryFragment : BaseFragment() {

    /**
     * Created once in onCreate, so every onCreateView call for this fragment instance returns the
     * same view hierarchy.
     */
    lateinit var binding: BatteryBinding
    /**
     * Assigned only in onViewCreated, which is why onDestroy checks whether it was initialized
     * before using it.
     */
    lateinit var callback: BackCallback
    lateinit var preferences: AppPreferences


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Nothing is inflated here; this relies on onCreate having already filled binding.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        callback = BackCallback(this)
        // The activity is passed as the lifecycle owner, so the callback is tied to the activity
        // rather than to this fragment; onDestroy removes it explicitly.
        requireActivity().onBackPressedDispatcher.addCallback(
            requireActivity(), callback
        )

        InterstitialAdLoader.load(
            getString(R.string.ad_mob_Interstitial_id), requireActivity() as MainActivity,
            AdPlacements.INTERSTITIAL,
            InterstitialAdListener.instance
        )

        binding.powerView.setOnClickListener(PowerClickListener(this, 1))
        // When the battery announcer is on, the toggle is green, reads turn_off and does not
        // shake; when off, it is red, reads turn_on and shakes.
        if (preferences.isBatteryAnnouncerEnabled()) {
            updateToggleButton(true)
        } else {
            updateToggleButton(false)
        }

        binding.toggleButton.setOnClickListener(ToggleClickListener(this, 1))

        // An enabled mode gets bg_green_btn and a disabled one gets bg_card_two; if context is
        // null, the let yields null and the background is cleared.
        if (preferences.isModeOneEnabled()) binding.modeOneCard.background =
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_green_btn) }
        else binding.modeOneCard.background =
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_card_two) }

        binding.modeOneCard.setOnClickListener(ModeOneClickListener(this, 1))

        if (preferences.isModeTwoEnabled()) binding.modeTwoCard.background =
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_green_btn) }
        else binding.modeTwoCard.background =
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_card_two) }

        binding.modeTwoCard.setOnClickListener(ModeTwoClickListener(this, 1))

        if (preferences.isModeThreeEnabled()) binding.modeThreeCard.background =
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_green_btn) }
        else binding.modeThreeCard.background =
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_card_two) }

        binding.modeThreeCard.setOnClickListener(ModeThreeClickListener(this, 0))

        if (preferences.isModeFourEnabled()) binding.modeFourCard.background =
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_green_btn) }
        else binding.modeFourCard.background =
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_card_two) }

        binding.modeFourCard.setOnClickListener(ModeFourClickListener(this, 0))

        MainActivity().trackEvent("battery_frag")
    }

    fun setButtonShaking(isShaking: Boolean) {
        // The shake animation is reloaded on every call, and clearAnimation stops any shake that
        // is already running.
        val shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake)
        if (isShaking) binding.toggleButton.startAnimation(shakeAnimation)
        else binding.toggleButton.clearAnimation()
    }

    // Navigates up only while this fragment is still the current destination.
    fun popIfCurrent() {
        // Compared by destination id, so a call that arrives after the screen has already been
        // left does nothing instead of popping another screen.
        if (findNavController()
                .currentDestination?.id == R.id.batteryFragment
        ) {
            findNavController().navigateUp()
        }
    }

    /**
     * Sets background, label and shaking together so the three always match the isOn value passed
     * in.
     */
    fun updateToggleButton(isOn: Boolean) {
        if (isOn) {
            binding.toggleButton.background = context?.let { AppCompatResources.getDrawable(it, R.drawable.bg_green_btn) }
            binding.toggleButton.text = getString(R.string.turn_off)
            setButtonShaking(false)
        } else {
            binding.toggleButton.background = context?.let { AppCompatResources.getDrawable(it, R.drawable.bg_red_btn) }
            binding.toggleButton.text = getString(R.string.turn_on)
            setButtonShaking(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading callback without this check would throw UninitializedPropertyAccessException
        // when onViewCreated never ran.
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent here, rather than in onCreateView, so the native ad containers
        // exist before the view is attached.
        binding = BatteryBinding.inflate(layoutInflater)
        preferences = AppPreferences(requireContext())
        val adMobSmallNativeId = resources.getString(R.string.ad_mob_Small_Native_id)
        val shimmerNativeLayout = binding.nativeContainer.nativeContainer
        val adContainer = binding.nativeContainer.admobNativeContainer
        // When AdSettings.disabled is set, the shimmer placeholder is hidden and no native ad is
        // requested; otherwise the loader receives both the shimmer layout and the ad container.
        if (!AdSettings.disabled) activity?.let { ctx ->
            NativeAdLoader(ctx)
                .load(
                    shimmerNativeLayout,
                    adContainer,
                    90,
                    AdPlacements.NATIVE,
                    adMobSmallNativeId,
                    NativeAdListener.instance
                )
        } else {
            shimmerNativeLayout.visibility = View.GONE
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
