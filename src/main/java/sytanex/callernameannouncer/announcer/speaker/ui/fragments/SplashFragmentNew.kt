/*
 * A splash-screen fragment that gets its dependencies from Hilt, inflates its layout by hand into
 * a binding, and chooses where the app goes next. Hilt injection runs once during attach and fills
 * preferences, which onViewCreated and onStart use to pick the animation, count app opens and
 * restore a stored SIM choice. onStart loads remote-config defaults from an XML resource and then
 * fetches and activates the remote values. startSplashProcess either asks for consent and stops,
 * or plays the animation, requests ads and posts a delayed SplashMoveRunnable on splashHandler.
 * navigateNext and showAndMove are the exits, and onDestroyView removes whatever is still posted
 * on the handler.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments

import a4.AnnouncerBinding
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.android.gms.internal.play_billing.h0_2
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.Preconditions
import ui.callbacks.DispatchLambda
import app.splash.CallbackDispatcher
import app.ui.listeners.SplashAdCallback
import app.ui.listeners.SplashAdCallback2
import app.ui.listeners.SplashAnimatorListener
import app.ui.listeners.AdLoadListener
import app.ui.listeners.SplashMoveRunnable
import app.ui.listeners.SplashEntryPoint
import androidx.viewbinding.ViewBindings
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.announcer.AnnouncerPreferences
import androidx.navigation.fragment.NavHostFragment
import app.announcer.support.BillingState
import app.announcer.support.FunctionCallback
import app.announcer.support.ViewModelComponentImpl
import ads.ConsentHelper
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.NativeAdHelper
import ads.ZoneUtils
import app.callbacks.BooleanCallbackAdapter
import splash.SplashHolder
import java.io.IOException
import dagger.hilt.internal.GeneratedComponentManager
import android.support.v4.media.d_2 as FragmentSplashNewBinding

/**
 * Hilt-managed fragment that implements GeneratedComponentManager itself, so its component,
 * context wrapper and injection are all created lazily by the members below.
 */
class SplashFragmentNew : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Assigned only in onCreateView; the non-null accessor below throws NullPointerException if it
     * is read before then.
     */
    private var _binding: FragmentSplashNewBinding? = null
    val binding get() = _binding!!

    /**
     * Set by injectMembers during onAttach; reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: AnnouncerPreferences

    /**
     * Created and registered in onCreateView; disabled and removed in onDestroyView.
     */
    private var backPressCallback: OnBackPressedCallback? = null

    /**
     * Every delayed SplashMoveRunnable goes to this main-looper handler, so onDestroyView can
     * cancel all of them with a single call.
     */
    @JvmField val splashHandler = Handler(Looper.getMainLooper())

    /**
     * A plain field that other classes can set directly; when it is true at onResume, showAndMove
     * runs.
     */
    @JvmField
    var pendingMove = false

    /**
     * Built once by ensureContext; getContext returns this wrapper instead of the raw host
     * context.
     */
    private var componentManager: FragmentContextWrapper? = null
    /**
     * Holds the result of FragmentGetContextFix for the first context seen; getContext uses it to
     * decide whether a missing host context yields null.
     */
    private var hasContextInit = false

    /**
     * Volatile so that the double-checked lock in generatedComponent never lets a thread see a
     * half-built manager.
     */
    @Volatile
    private var generatedComponent: FragmentComponentManager? = null
    private val componentLock = Any()
    /**
     * Guards injectMembers, because both onAttach overloads can run for one attach.
     */
    private var injectionDone = false


    /**
     * Double-checked locking: the unlocked check skips the lock once the manager exists, and the
     * locked check stops two threads from each building one. Each call still asks the manager for
     * its component.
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
     * Wraps the framework's default factory with Hilt's, so that ViewModels obtained through this
     * fragment can be injected.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    /**
     * Deprecated overload. The precondition fails with IllegalStateException if a wrapper already
     * exists and belongs to a different activity, which happens when a retained instance is
     * re-attached elsewhere.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentManager
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        // Both calls are idempotent, so running the Context overload as well does no duplicate
        // work.
        ensureContext()
        injectMembers()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContext()
        injectMembers()
    }

    /**
     * Creates the wrapper only on the first call, from the superclass context that was current
     * then; later calls keep the same wrapper.
     */
    fun ensureContext() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this) as FragmentContextWrapper
            hasContextInit = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Sets the flag before the lookups, so a second call returns at once. The component is cast to
     * the entry point and then to the implementation, whose providers hand over the preferences.
     */
    fun injectMembers() {
        if (!injectionDone) {
            injectionDone = true
            val p = (generatedComponent() as SplashEntryPoint) as ViewModelComponentImpl
            val announcerBinding = p.activityComponent.announcerBindingProvider.get() as AnnouncerBinding
            preferences = p.applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }

    /**
     * Returns null only when the host context is null and the fix flag is false. Otherwise it
     * returns the Hilt wrapper. For example, before attach with the flag false, the result is
     * null.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !hasContextInit) return null
        ensureContext()
        return componentManager
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // layoutInflater comes from onGetLayoutInflater, so the views are inflated with the Hilt
        // wrapper context. A null parent with attachToRoot false returns the root without
        // attaching it.
        val v = layoutInflater.inflate(R.layout.fragment_splash_new, null, false)
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.imageBackground
        val imageBackground = ViewBindings.findChildViewById<View>(v, R.id.imageBackground) as ImageView?
        if (imageBackground != null) {
            missingId = R.id.ivEagleApps
            val ivEagleApps = ViewBindings.findChildViewById<View>(v, R.id.ivEagleApps) as ImageView?
            if (ivEagleApps != null) {
                missingId = R.id.ivSplash
                val ivSplash = ViewBindings.findChildViewById<View>(v, R.id.ivSplash) as LottieAnimationView?
                if (ivSplash != null) {
                    missingId = R.id.pbStart
                    val pbStart = ViewBindings.findChildViewById<View>(v, R.id.pbStart) as ProgressBar?
                    if (pbStart != null) {
                        missingId = R.id.tvSplash
                        val tvSplash = ViewBindings.findChildViewById<View>(v, R.id.tvSplash) as TextView?
                        if (tvSplash != null) {
                            missingId = R.id.tvSplash1
                            val tvSplash1 = ViewBindings.findChildViewById<View>(v, R.id.tvSplash1) as TextView?
                            if (tvSplash1 != null) {
                                missingId = R.id.tvSplashDes
                                val tvSplashDes = ViewBindings.findChildViewById<View>(v, R.id.tvSplashDes) as TextView?
                                if (tvSplashDes != null) {
                                    // The root must be a ConstraintLayout, or the cast throws
                                    // ClassCastException. The seven views are passed in the order
                                    // they were found.
                                    _binding = FragmentSplashNewBinding(
                                        v as ConstraintLayout,
                                        imageBackground,
                                        ivEagleApps,
                                        ivSplash,
                                        pbStart,
                                        tvSplash,
                                        tvSplash1,
                                        tvSplashDes,
                                        4
                                    )
                                    // Lets the window draw past the screen insets while the splash
                                    // is shown; onDestroyView clears the flag again.
                                    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                                    // Back is swallowed while the splash decides where to go.
                                    backPressCallback = object : OnBackPressedCallback(true) {
                                        override fun handleOnBackPressed() {}
                                    }
                                    activity?.let { act ->
                                        if (act is MainActivity) {
                                            // Registered only when the host is MainActivity, with
                                            // the activity as lifecycle owner, so the dispatcher
                                            // also drops the callback when the activity is
                                            // destroyed.
                                            act.onBackPressedDispatcher.addCallback(act, backPressCallback ?: error("callback"))
                                        }
                                    }
                                    return binding.b()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId still holds the id of that failing
        // lookup.
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads "nightMode", default false, to choose between the dark and the light Lottie asset
        // before any playback starts.
        if (preferences.sharedPreferences.getBoolean("nightMode", false)) {
            (binding.f as LottieAnimationView).setAnimation("ca_animation_dark.json")
        } else {
            (binding.f as LottieAnimationView).setAnimation("ca_animation.json")
        }

        // Cleared on every view creation; startSplashProcess later checks this flag before
        // preloading native ads.
        MainActivity.isCallInProgress = false

        // Publishes this fragment in a static holder so that other classes can reach it; the
        // reference is never cleared here.
        SplashHolder.splashTarget = this
        activity?.let { act ->
            if (act is MainActivity) {
                // The open-count ladder applies only under MainActivity. With 0 it logs the first
                // event and sets home time 1; with 1 it logs the second and sets 2. With 2 it logs
                // the third, sets 3 and writes "openTime" as 1; with 3 or more it logs normal,
                // sets 4 and also writes 1. A negative value matches no branch.
                if (preferences.getOpenTime() == 0) {
                    act.logEvent("first_time_splash")
                    preferences.setHomeTime(1)
                } else if (preferences.getOpenTime() == 1) {
                    act.logEvent("second_time_splash")
                    preferences.setHomeTime(2)
                } else if (preferences.getOpenTime() == 2) {
                    act.logEvent("third_time_splash")
                    preferences.setHomeTime(3)
                    preferences.sharedPreferences.edit().putInt("openTime", 1).apply()
                } else if (preferences.getOpenTime() >= 3) {
                    act.logEvent("normal_time_splash")
                    preferences.setHomeTime(4)
                    preferences.sharedPreferences.edit().putInt("openTime", 1).apply()
                }
            }
        }
        activity?.let { act ->
            if (act is MainActivity) {
                // The onboarding flag selects the screen name that is logged.
                if (preferences.isOnBoarding()) {
                    act.logScreenView("fo_splash_screen")
                } else {
                    act.logScreenView("splash_screen")
                }
            }
        }
    }

    override fun onDestroyView() {
        // The flag is cleared and pending runnables are removed first, so no delayed move can fire
        // against a destroyed view.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        splashHandler.removeCallbacksAndMessages(null)
        // Disabled before it is removed, in the same order on every destroy.
        backPressCallback?.let {
            it.isEnabled = false
            it.remove()
        }
        super.onDestroyView()
    }

    /**
     * Clones the inflater into a Hilt context wrapper so that views inflated through it can reach
     * the fragment's component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val l = super.onGetLayoutInflater(savedInstanceState)
        return l.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                l,
                this@SplashFragmentNew
            )
        )
    }


    override fun onPause() {
        activity?.let { act ->
            if (act is MainActivity) {
                // Logged only when the host is MainActivity, before super.onPause.
                act.logEvent("splash_onpause")
            }
        }
        super.onPause()
    }

    override fun onResume() {
        // Runs before super.onResume. pendingMove is not reset here, so every resume repeats
        // showAndMove while it stays true.
        if (pendingMove) {
            Log.d("CONSENT_TAG", "showAndMove: 4")
            showAndMove()
        }

        activity?.let { act ->
            if (act is MainActivity) {
                act.logEvent("splash_onresume")
            }
        }
        super.onResume()
    }

    /**
     * Everything here needs an attached activity. Remote config is skipped when no FirebaseApp is
     * registered, because the Firebase getInstance calls need an initialized app.
     */
    override fun onStart() {
        super.onStart()
        if (activity != null) {
            // The registered Firebase apps, as a snapshot.
            val apps = FirebaseApp.getApps(requireContext())
            if (apps.isNotEmpty()) {
                // Remote config: apply settings, load the XML defaults, then fetch and activate.
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
                // A three-second minimum interval means that fetches within three seconds of the
                // last one are answered from the cache.
                settingsBuilder.setMinimumFetchIntervalInSeconds(3L)
                val settings = settingsBuilder.build()
                remoteConfig.setConfigSettingsAsync(settings)
                val appContext = FirebaseApp.getInstance().applicationContext
                val defaults = HashMap<String, String>()
                try {
                    val resources = appContext.resources
                    // With no resources the defaults map stays empty, but it is still applied
                    // below.
                    if (resources == null) {
                        Log.e(
                            "FirebaseRemoteConfig",
                            "Could not find the resources of the current context while trying to set defaults from an XML."
                        )
                    } else {
                        // Parser state: START_TAG records the tag name, and TEXT stores into key
                        // or value depending on that tag. Every END_TAG clears the tag, so
                        // whitespace between elements is ignored. For example,
                        // <entry><key>k</key><value>v</value></entry> gives defaults["k"]="v".
                        val xml = resources.getXml(R.xml.remote_config_default)
                        try {
                        var eventType = xml.eventType
                        var tag: String? = null
                        var key: String? = null
                        var value: String? = null
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            if (eventType == XmlPullParser.START_TAG) {
                                tag = xml.name
                            } else if (eventType == XmlPullParser.END_TAG) {
                                // An entry is committed only when both parts were seen; otherwise
                                // a warning is logged. Either way, key and value are reset for the
                                // next entry. A repeated key overwrites the earlier value.
                                if (xml.name == "entry") {
                                    if (key != null && value != null) {
                                        defaults[key] = value
                                    } else {
                                        Log.w(
                                            "FirebaseRemoteConfig",
                                            "An entry in the defaults XML has an invalid key and/or value tag."
                                        )
                                    }
                                    key = null
                                    value = null
                                }
                                tag = null
                            } else if (eventType == XmlPullParser.TEXT && tag != null) {
                                when (tag) {
                                    "key" -> key = xml.text
                                    "value" -> value = xml.text
                                    else -> Log.w(
                                        "FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML."
                                    )
                                }
                            }
                            eventType = xml.next()
                        }
                        } finally {
                            // Closes the resource parser even when parsing throws.
                            xml.close()
                        }
                    }
                } catch (e: XmlPullParserException) {
                    // A parse or IO failure stops the loop, but any pairs parsed so far are still
                    // applied as defaults.
                    Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
                } catch (e: IOException) {
                    Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
                }
                // The parsed defaults become the in-app defaults of remote config.
                remoteConfig.setDefaultsAsync(HashMap<String, Any>(defaults))
                val fetchTask = remoteConfig.fetchAndActivate()
                val resultAdapter = BooleanCallbackAdapter(16, remoteConfig)
                // On success the task result goes to a FunctionCallback wrapping a
                // BooleanCallbackAdapter over remoteConfig. Both listeners run on the main-thread
                // executor.
                val successListener = FunctionCallback(7, resultAdapter)
                val executor = ContextCompat.getMainExecutor(appContext)
                fetchTask.addOnSuccessListener(executor, successListener)
                fetchTask.addOnFailureListener(executor, OnFailureListener { e ->
                    Log.e("FirebaseRemoteConfig", "fetchAndActivate failed", e)
                })
            }
            // Resets the static flag on MainFragment on every start.
            MainFragment.isOpened = false
            // When "rememberChoice" is set, the stored "selectedSim" (default 0) goes into h0_2.r;
            // otherwise h0_2.r is set to 0.
            if (preferences.sharedPreferences.getBoolean("rememberChoice", false)) {
                Log.i("SIMS_NEW_LOG", "onStart: " + preferences.sharedPreferences.getInt("selectedSim", 0))
                h0_2.r = preferences.sharedPreferences.getInt("selectedSim", 0)
            } else {
                Log.i("SIMS_NEW_LOG", "onStart: 0")
                h0_2.r = 0
            }
        }
    }


    /**
     * Returns at once if the fragment is detached. Outside the Russia zone, a MainActivity host
     * with network goes only to the consent request and returns. Every other case plays the
     * animation, requests ads and schedules a SplashMoveRunnable.
     */
    fun startSplashProcess() {
        Log.i("SPLASH_LOG_UPDATED", "onSuccess: ")
        Log.i("SPLASH_LOG_UPDATED", "startSplashProcess: " + h0_2.D)
        val act = activity ?: return

        if (!ZoneUtils.isRussiaZone()) {
            if (act is MainActivity) {
                if (InterstitialAdManager.isNetworkAvailable(act)) {
                    val consentHelper = ConsentHelper.getInstance(act)
                    // CallbackDispatcher receives this fragment and the activity, and nothing
                    // after this call runs here.
                    consentHelper.requestConsent(
                        act,
                        CallbackDispatcher(this@SplashFragmentNew, 3, act)
                    )
                    return
                }
            }

            Log.i("SPLASH_LOG_UPDATED", "startSplashProcess: 1")

            (binding.f as LottieAnimationView).playAnimation()
            (binding.f as LottieAnimationView).addAnimatorListener(
                SplashAnimatorListener(
                    this@SplashFragmentNew,
                    1
                )
            )

            // Set before the interstitial load is requested, regardless of how that load turns
            // out.
            MainActivity.isSplashAdRequested = true

            activity?.let { act ->
                if (act is MainActivity) {
                    if (preferences.getOpenTime() == 0) {
                        act.logEvent("fo_splash_int_request")
                    } else {
                        act.logEvent("splash_int_request")
                    }
                }
            }

            // The interstitial load does not check the network. Only the native preloads below
            // require a network and no call in progress.
            val s = getString(R.string.low_splash_inter_id)
            InterstitialAdManager.loadInterstitialAd(act, s, SplashAdCallback2(this, 1))


            if (InterstitialAdManager.isNetworkAvailable(act) && !MainActivity.isCallInProgress) {
                // If h0_2.D is false and onboarding is on, the onboarding native ad is preloaded;
                // if h0_2.D is false and onboarding is off, the home native ad is preloaded. If
                // h0_2.D is true, the onboarding native ad is preloaded. A premium user skips
                // every preload.
                if (!h0_2.D) {
                    if (preferences.isOnBoarding()) {
                        Log.i("SPLASH_LOG", "startSplashProcess: 4")
                        if (!BillingState.isPremium) {
                            activity?.let { act ->
                                if (act is MainActivity) {
                                    if (preferences.getOpenTime() == 0) {
                                        act.logEvent("fo_lang_native_request")
                                    } else {
                                        act.logEvent("lang_native_request")
                                    }
                                }
                            }

                            val preLoadedNativeAd = NativeAdHelper.innerAd
                            NativeAdHelper.preloadOnBoardingNativeAd(
                                act,
                                resources.getString(R.string.ad_mob_onBoarding_Native_id)
                            )
                        }
                    } else {
                        Log.i("SPLASH_LOG", "startSplashProcess: 5")
                        if (!BillingState.isPremium) {
                            activity?.let { act ->
                                if (act is MainActivity) {
                                    if (preferences.getOpenTime() == 0) {
                                        act.logEvent("fo_home_native_request")
                                    } else {
                                        act.logEvent("home_native_request")
                                    }
                                }
                            }
                            val preLoadedNativeAd = NativeAdHelper.innerAd
                            NativeAdHelper.preloadHomeNativeAd(
                                act,
                                resources.getString(R.string.ad_mob_Home_Native_id)
                            )
                        }

                    }
                } else {

                    Log.i("SPLASH_LOG", "startSplashProcess: 6")
                    if (!BillingState.isPremium) {
                        activity?.let { act ->
                            if (act is MainActivity) {
                                if (preferences.getOpenTime() == 0) {
                                    act.logEvent("fo_lang_native_request")
                                } else {
                                    act.logEvent("lang_native_request")
                                }
                            }
                        }
                        val preLoadedNativeAd = NativeAdHelper.innerAd
                        NativeAdHelper.preloadOnBoardingNativeAd(
                            act,
                            resources.getString(R.string.ad_mob_onBoarding_Native_id)
                        )
                    }
                }
            }
            // A fallback move five seconds later, posted on splashHandler so that onDestroyView
            // can cancel it.
            splashHandler.postDelayed(SplashMoveRunnable(this, 0), 5000L)
        } else {
            Log.i("SPLASH_LOG_UPDATED", "startSplashProcess: ")
            (binding.f as LottieAnimationView).playAnimation()
            (binding.f as LottieAnimationView).addAnimatorListener(
                SplashAnimatorListener(
                    this@SplashFragmentNew,
                    2
                )
            )
            // Russia-zone path: the ad comes from InterstitialAdHolder, with the animation
            // listener built with mode 2.
            InterstitialAdHolder.loadAd(act, AdLoadListener(act, this))

            // The fallback move waits 2000 ms for premium users and 15000 ms otherwise.
            splashHandler.postDelayed(
                SplashMoveRunnable(this, 1),
                if (BillingState.isPremium) 2000L else 15000L
            )
        }
    }


    companion object {
        const val defaultFlag = 0

        @JvmStatic
        fun navigateNext(sfn: SplashFragmentNew) {

            try {

                // Navigation happens only while the splash is the current destination, so a
                // repeated call after navigating does nothing. Any exception is caught and
                // dropped, which leaves the fragment where it is.
                if (NavHostFragment.findNavController(sfn).currentDestination?.id == R.id.splashFragmentNew) {

                    if (!h0_2.D) {

                        // Both flags true go to language onboarding; otherwise the fragment goes
                        // to the main screen and passes the activity intent's extras as arguments.
                        if (h0_2.S && sfn.preferences.isOnBoarding()) {
                            NavHostFragment.findNavController(sfn)
                                .navigate(R.id.action_splashFragmentNew_to_languageObFragment)
                        } else {
                            NavHostFragment.findNavController(sfn).navigate(R.id.action_splashFragmentNew_to_mainFragment, sfn.activity?.intent?.extras)
                        }
                        if (MainActivity.isFirstLaunch) {
                        }


                    } else {

                        // When h0_2.D is true, language onboarding is the destination regardless
                        // of the other flags.
                        NavHostFragment.findNavController(sfn)
                            .navigate(R.id.action_splashFragmentNew_to_languageObFragment)


                    }
                }
            } catch (e: Exception) {

            }
        }

    }

    /**
     * Does nothing unless the host is MainActivity. Outside the Russia zone it shows an
     * interstitial and loads the next one with a DispatchLambda callback; inside the zone it goes
     * through InterstitialAdHolder with a SplashAdCallback.
     */
    fun showAndMove() {
        if (MainActivity.isFirstLaunch) {
        }

        activity?.let { act ->
            if (act is MainActivity) {
                if (!ZoneUtils.isRussiaZone()) {

                    InterstitialAdManager.showAndLoadInterstitial(
                        act,
                        DispatchLambda(this@SplashFragmentNew, 9, act)
                    )
                } else {
                    InterstitialAdHolder.showAdIfAllowed(
                        act,
                        false,
                        SplashAdCallback(this@SplashFragmentNew, act, 0)
                    )
                }
            }
        }
    }

}
