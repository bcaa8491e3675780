/*
 * Builds a settings screen from an inflated layout, injects a preferences object through a
 * Hilt-style component, and decides whether to show, wait for, or hide a native ad card. The
 * attach callbacks set up the context wrapper and inject the preferences once. onCreateView checks
 * that every required view exists and packs a subset into a DetailBinding. onViewCreated then
 * reads both the binding and the preferences, so attach and view creation must run first. Ad state
 * is shared through static fields on NativeAdHelper, so a load started by any screen can be reused
 * here, and the back-press callback registered on the host activity is removed again in
 * onDestroyView.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.ui.binding.DetailBinding

import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R

import androidx.viewbinding.ViewBindings
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.internal.play_billing.h0_2
import com.google.android.gms.ads.nativead.NativeAdOptions

import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import dagger.hilt.android.flags.FragmentGetContextFix

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

import layouts.NativeContainerBinding

import app.ui.listeners.SettingsFragmentInjector
import app.ui.listeners.FunctionObserver
import app.ui.listeners.NativeAdBinder
import app.ui.listeners.SettingsActionHandler
import app.ui.listeners.SettingsClickListener2




import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener

import androidx.navigation.fragment.NavHostFragment

import app.announcer.support.BillingState
import app.announcer.support.ViewModelComponentImpl

import ads.InterstitialAdManager
import ads.NativeAdHelper
import ads.NativeAdListener
import ads.NativeAdStyle
import ads.ZoneUtils

import app.callbacks.BooleanCallbackAdapter


/**
 * Acts as its own component manager: generatedComponent() below hands out the injection component
 * used in onAttach.
 */
class SettingsFragmentNew : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Set once during attach from the application component's provider; onViewCreated reads the
     * stored language code from it.
     */
    lateinit var preferences: AnnouncerPreferences

    /**
     * Assigned only in onCreateView; touching it before then throws
     * UninitializedPropertyAccessException, so every use sits in onViewCreated or later.
     */
    lateinit var binding: DetailBinding

    /**
     * Created in onViewCreated; onDestroyView checks isInitialized because view creation can fail
     * before this is ever assigned.
     */
    lateinit var callback: OnBackPressedCallback

    lateinit var rateUsDialog: androidx.appcompat.app.AlertDialog


    // ----------------- Lifecycle Methods -----------------

    override fun onAttach(activity: Activity) {
        // On the first attach fragmentComponentManager is still null and the check passes; on a
        // later attach the wrapper must resolve to the same activity or checkState throws.
        super.onAttach(activity)
        val wrapper = fragmentComponentManager
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentManager()
        // The injected flag limits injection to one run even when both onAttach overloads are
        // called for one attach.
        if (!injected) {
            injected = true
            preferences = ((generatedComponent() as SettingsFragmentInjector) as ViewModelComponentImpl).applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }

    /**
     * Same setup as the Activity overload but without the same-activity check.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentManager()
        if (!injected) {
            injected = true
            preferences = ((generatedComponent() as SettingsFragmentInjector) as ViewModelComponentImpl).applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater, which onGetLayoutInflater has cloned into the
        // component context wrapper, rather than the inflater parameter; a null parent means no
        // layout params are taken from container.
        val view = layoutInflater.inflate(R.layout.fragment_settings_new, null, false)
        // Views are looked up in layout order; the first missing one is reported by its id
        var id = R.id.clLanguages
        // do/while(false) runs once and lets each failed lookup break out to the error path below
        // with id still holding the view that was being looked for.
        do {
            val clLanguages = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break
            id = R.id.iv1
            ViewBindings.findChildViewById<ImageFilterView>(view, id) ?: break
            id = R.id.iv2
            ViewBindings.findChildViewById<ImageFilterView>(view, id) ?: break
            id = R.id.ivAnnouncerSettings
            val ivAnnouncerSettings = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break
            id = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<ImageView>(view, id) ?: break
            id = R.id.ivDND
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break
            id = R.id.ivDNDSettings
            val ivDNDSettings = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break
            id = R.id.ivDialPad
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break
            id = R.id.ivDialPadSettings
            val ivDialPadSettings = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break
            id = R.id.ivDialer
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break
            id = R.id.ivDialerSettings
            val ivDialerSettings = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break
            id = R.id.ivF
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break
            id = R.id.ivFlashSettings
            val ivFlashSettings = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break
            id = R.id.ivN
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break
            id = R.id.mainLayoutAlerts
            ViewBindings.findChildViewById<ScrollView>(view, id) ?: break
            id = R.id.native_container_old
            val nativeContainerOld = ViewBindings.findChildViewById<View>(view, id) ?: break
            // The ad container is itself an included layout, so it gets its own
            // NativeContainerBinding that later code reaches through binding.toolbar.
            val nativeContainer = NativeContainerBinding.bind(nativeContainerOld)
            id = R.id.swDND
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break
            id = R.id.swDialPad
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break
            id = R.id.swDialer
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break
            id = R.id.swFlash
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break
            id = R.id.swNotification
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break
            id = R.id.tv14
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.tvDND1
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.tvDialPad1
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.tvDialer1
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.tvF1
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.tvFeedBack
            val tvFeedBack = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.tvN1
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.tvOthers
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.tvPrivacyPolicy
            val tvPrivacyPolicy = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.tvRateUs
            val tvRateUs = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.tvSelecetedLanguage
            val tvSelecetedLanguage = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.tvShare
            val tvShare = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.tvTitle
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.tvTitle1
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.vToolbar
            ViewBindings.findChildViewById<CardView>(view, id) ?: break
            // Only fourteen views go into the binding; the remaining lookups exist just to fail
            // fast if the layout lacks them.
            binding = DetailBinding(
                view as ConstraintLayout, clLanguages, ivAnnouncerSettings, ivBack, ivDNDSettings,
                ivDialPadSettings, ivDialerSettings, ivFlashSettings, nativeContainer, tvFeedBack,
                tvPrivacyPolicy, tvRateUs, tvSelecetedLanguage, tvShare
            )
            return binding.headerLayout
        } while (false)
        // Reached only through a break; for example, if tvShare is missing, id equals R.id.tvShare
        // and the message names that entry as package:id/tvShare.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Registered with the activity as lifecycle owner, the callback would otherwise outlive this
     * view and keep taking back presses.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    /**
     * Cloning the inflater into the component context wrapper means views inflated by this
     * fragment see the wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }
    /**
     * Logs only when the host is MainActivity; any other host is silently skipped.
     */
    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.logEvent("settings_onpause")
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.logEvent("settings_onresume")
    }
    /**
     * Runs after onCreateView, so binding is set and preferences were injected during attach.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        h0_2.E = h0_2.G
        h0_2.I = h0_2.K
        h0_2.M = h0_2.O

        // The ad card stays visible only if every check passes in this order: not premium,
        // ZoneUtils.isRussiaZone() false, network available, and h0_2.z true; any failed check
        // hides cardRoot instead.
        val currentActivity = activity
        if (currentActivity != null) {
            if (!BillingState.isPremium) {
                if (!ZoneUtils.isRussiaZone()) {
                    if (InterstitialAdManager.isNetworkAvailable(currentActivity)) {
                        if (h0_2.z) {
                            // With an ad cached, it is drawn at once; with a load still running, a
                            // NativeAdBinder is registered so the ad is bound when it arrives.
                            if (NativeAdHelper.innerAd != null || NativeAdHelper.isLoading) {
                                if (NativeAdHelper.isLoading) {
                                    NativeAdHelper.nativeAdListener = NativeAdBinder(
                                        currentActivity,
                                        this, 1
                                    )
                                } else {
                                    val ad = NativeAdHelper.innerAd
                                    val frameLayout = binding.toolbar.googleProgressLayout
                                    val nativeadcard = binding.toolbar.nativeAdCard
                                    NativeAdHelper.populateNativeAdView(
                                        ad,
                                        currentActivity,
                                        nativeadcard,
                                        frameLayout,
                                        NativeAdStyle.NATIVE_7B
                                    )
                                }
                            } else {
                                // Neither a cached ad nor a running load exists here, so a new
                                // request is started with the settings ad unit ID.
                                val admod_native = getString(R.string.ad_mob_settings_Native_id)
                                if (NativeAdHelper.innerAd == null && !NativeAdHelper.isLoading) {
                                    Log.i("native_ad_log", "PreLoadNative: Settings Loading Native Ad with ID: " + admod_native)
                                    // isLoading is raised before the request so other screens that
                                    // check it do not start a second load.
                                    NativeAdHelper.isLoading = true
                                    // The callback stores the ad, clears isLoading, and notifies
                                    // whichever nativeAdListener is current at delivery time,
                                    // which is normally the binder assigned just below.
                                    val builder = AdLoader.Builder(currentActivity, admod_native)
                                        .forNativeAd { ad -> NativeAdHelper.innerAd = ad; NativeAdHelper.isLoading = false; NativeAdHelper.nativeAdListener?.onAdLoaded(ad) }
                                        .withAdListener(NativeAdListener(currentActivity, "settings", 4))
                                    val optionsBuilder = NativeAdOptions.Builder()
                                    optionsBuilder.setAdChoicesPlacement(1)
                                    val loader = builder.withNativeAdOptions(optionsBuilder.build()).build()
                                    loader.loadAd(AdRequest.Builder().build())
                                } else {
                                    Log.i("native_ad_log", "PreLoadNative: Settings Native ad is already loaded or loading")
                                }
                                // Assigned after loadAd so the load callback finds this fragment's
                                // binder when it delivers the ad.
                                NativeAdHelper.nativeAdListener = NativeAdBinder(
                                    currentActivity,
                                    this, 0
                                )
                            }
                        } else {
                            // Network check passed but h0_2.z is false, so the card is hidden.
                            val nativeadcard = binding.toolbar.cardRoot
                            nativeadcard.visibility = View.GONE
                        }
                    } else {
                        // No network, so no request is made and the card is hidden.
                        val nativeadcard = binding.toolbar.cardRoot
                        nativeadcard.visibility = View.GONE
                    }
                } else {
                    // ZoneUtils.isRussiaZone() returned true, so the card is hidden.
                    val nativeadcard = binding.toolbar.cardRoot
                    nativeadcard.visibility = View.GONE
                }
            } else {
                // Premium users never see the card.
                val nativeadcard = binding.toolbar.cardRoot
                nativeadcard.visibility = View.GONE
            }
        }
        val mContext = activity
        // Observing with the activity as lifecycle owner keeps premium-state updates flowing for
        // as long as the activity lives, not only while this view does.
        if (mContext != null && mContext is MainActivity) {
            val premiumCallback = BooleanCallbackAdapter(10, this)
            BillingState.premiumState.observe(mContext, FunctionObserver(2, premiumCallback))
        }

        // Enabled on creation, so while it is registered it takes every back press routed through
        // the dispatcher.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = popBackIfSettings(this@SettingsFragmentNew)
        }
        val compatActivity = activity
        if (compatActivity != null && compatActivity is MainActivity) {
            // Only a MainActivity host gets the callback; otherwise the default back behaviour
            // applies.
            compatActivity.onBackPressedDispatcher.addCallback(compatActivity, callback)
        }

        // Language logic
        val selectedLang: String ?
                = preferences.getLanguage()

        // A null language leaves the text from the layout; a code not listed below also leaves it
        // unchanged.
        selectedLang?.let {
            when (it) {
                "en" -> binding.priceText.setText("English")
                "de" -> binding.priceText.setText("German")
                "zh" -> binding.priceText.setText("Chinese")
                "es" -> binding.priceText.setText("Spanish")
                "fa" -> binding.priceText.setText("Persian")
                "fr" -> binding.priceText.setText("French")
                "hi" -> binding.priceText.setText("Hindi")
                "bn" -> binding.priceText.setText("Bengali")
                "in" -> binding.priceText.setText("Indonesian")
                "it" -> binding.priceText.setText("Italian")
                "ja" -> binding.priceText.setText("Japanese")
                "ko" -> binding.priceText.setText("Korean")
                "nl" -> binding.priceText.setText("Dutch")
                "tr" -> binding.priceText.setText("Turkish")
                "vi" -> binding.priceText.setText("Vietnamese")
                "ur" -> binding.priceText.setText("\u0627\u0631\u062f\u0648")
                "ru" -> binding.priceText.setText("Russian")
                "pt" -> binding.priceText.setText("Portuguese")
                "ms" -> binding.priceText.setText("Malay")
                "ta" -> binding.priceText.setText("Tamil")
                "th" -> binding.priceText.setText("Thai")
                "uk" -> binding.priceText.setText("Ukrainian")
                "ar" -> binding.priceText.setText("\u0639\u0631\u0628\u06cc")
                "sv" -> binding.priceText.setText("Swedish")
                "pl" -> binding.priceText.setText("Polish")
            }
        }

        // Click listeners
        binding.iconImage.setOnClickListener(DebouncedClickListener(600L, SettingsActionHandler(this, DEFAULT_INDEX)))
        // Each listener receives this fragment and a distinct integer; three are wrapped in
        // DebouncedClickListener with 600L around a SettingsActionHandler, the rest use
        // SettingsClickListener2 directly.
        binding.footerLayout.setOnClickListener(SettingsClickListener2(this, DEFAULT_INDEX))
        binding.bottomPanel.setOnClickListener(SettingsClickListener2(this, 1))
        binding.rightPanel.setOnClickListener(SettingsClickListener2(this, 2))
        binding.leftPanel.setOnClickListener(SettingsClickListener2(this, 3))
        binding.topPanel.setOnClickListener(SettingsClickListener2(this, 4))
        binding.bodyLayout.setOnClickListener(SettingsClickListener2(this, 5))
        binding.actionText.setOnClickListener(DebouncedClickListener(600L, SettingsActionHandler(this, 1)))
        binding.captionText.setOnClickListener(DebouncedClickListener(600L, SettingsActionHandler(this, 2)))
        binding.titleText.setOnClickListener(SettingsClickListener2(this, 6))
        binding.subtitleText.setOnClickListener(SettingsClickListener2(this, 7))
    }


    // ----------------- Dagger Injection Setup -----------------

    @JvmField
    var fragmentComponentManager: FragmentContextWrapper? = null
    /**
     * Read by getContext: with no base context and this flag false, getContext returns null.
     */
    @JvmField
    var contextFlag: Boolean = false
    /**
     * Volatile so the double-checked locking in generatedComponent() publishes a fully built
     * manager to other threads.
     */
    @Volatile @JvmField
    var generatedComponent: FragmentComponentManager? = null
    /**
     * Lock used only by generatedComponent() to build the manager once.
     */
    @JvmField
    val componentLock = Any()
    /**
     * Shared by both onAttach overloads so injection runs at most once per instance.
     */
    @JvmField
    var injected: Boolean = false

    /**
     * Creates the wrapper only on the first call; later calls keep the existing wrapper and flag.
     */
    fun initComponentManager() {
        if (fragmentComponentManager == null) {
            fragmentComponentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this) as FragmentContextWrapper
            contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the manager exists, and
     * the second check inside the lock stops two threads from each creating one.
     */
    override fun generatedComponent(): Any {
        if (generatedComponent == null) {
            synchronized(componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = FragmentComponentManager(this)
                }
            }
        }
        return generatedComponent!!.generatedComponent()
    }

    /**
     * Returns the component context wrapper instead of the base context, so callers of getContext
     * get the same wrapped context the inflater uses.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !contextFlag) null else {
            initComponentManager()
            fragmentComponentManager
        }
    }

    /**
     * Wraps the default factory so ViewModels requested from this fragment go through the
     * component's factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    // ----------------- Companion Object -----------------

    companion object {
        /**
         * Passed as the integer for the first two click listeners.
         */
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun popBackIfSettings(sfn: SettingsFragmentNew) {
            // Looks up the controller that hosts this fragment and reads its current destination.
            val dest = NavHostFragment.findNavController(sfn).currentDestination
            // Pops only when this settings screen is the current destination; otherwise the press
            // is still consumed by the enabled callback and nothing happens.
            if (dest?.id == R.id.settingsFragmentNew) {
                NavHostFragment.findNavController(sfn).popBackStack()
            }
        }
    }
}
