/*
 * Shows the splash screen, starts either the ad-consent flow or the ad preloading and progress
 * ticking, and records a launch counter and analytics events through MainActivity. Hilt injection
 * runs in onAttach through a lazily built component manager and a context wrapper, and
 * `preferences` must be set there before onViewCreated reads it. Progress ticks are
 * SplashProgressRunnable instances posted to a main-looper Handler. onPause saves the bar's
 * progress and cancels the pending tick, and onResume restores it and posts a new runnable.
 * showAdWhenLoaded does nothing until the bar reads exactly 1000.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R

import com.bumptech.glide.d_2

import components.ComponentHolder

import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.FragmentContextWrapper

import factories.ViewModelFactories

import ui.callbacks.DispatchLambda

import preconditions.AdManager

import app.announcer.AnnouncerPreferences
import app.announcer.support.BillingState
import app.announcer.support.ViewModelComponentImpl

import app.splash.CallbackDispatcher

import app.ui.listeners.SplashProgressRunnable
import app.ui.listeners.SplashFragmentInjector

import placement.AdPlacementId

import ads.ConsentHelper
import ads.InterstitialAdManager
import ads.NativeAdHelper

import helpers.ContextHelper

import bindings.LocationAdapter

class SplashFragment : Fragment(), ComponentHolder {
    /**
     * Volatile so the unsynchronized first null check in generatedComponent sees a manager that
     * another thread has fully published.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    /**
     * Built once by injectIfNeeded and returned from getContext in place of the plain host
     * context.
     */
    var hiltManager: FragmentContextWrapper? = null
    var allowNullContext = false
    /**
     * Both onAttach overloads can run for one attach, so this flag keeps the preferences lookup to
     * a single pass.
     */
    var injected = false

    lateinit var binding: LocationAdapter
    lateinit var preferences: AnnouncerPreferences
    val logTag = "AmbLogs_Splash"
    /**
     * The handler and runnable are replaced each time ticking restarts, and the old runnable is
     * removed first in onPause and onResume.
     */
    var handler: Handler? = null
    var progressRunnable: SplashProgressRunnable? = null

    /**
     * Set in onPause and read by onViewCreated and onResume to continue from savedProgress instead
     * of starting at 0.
     */
    var wasPaused = false
    var savedProgress = 0
    // 1 when online without premium, 8 otherwise
    var adState: Int = 1

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = hiltManager
        // Fails if an existing wrapper belongs to a different activity, so a retained fragment
        // cannot be reattached to a new host.
        AdManager.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(
                contextWrapper
            ) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        // The wrapper must exist before the component is requested, because getContext returns it.
        injectIfNeeded()
        if (!injected) {
            injected = true
            val baseFragment_GeneratedInjector: SplashFragmentInjector =
                generatedComponent() as SplashFragmentInjector
            preferences = (baseFragment_GeneratedInjector as ViewModelComponentImpl)
                .singletonComponent.preferencesProvider.get() as AnnouncerPreferences
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectIfNeeded()
        if (!injected) {
            injected = true
            val baseFragment_GeneratedInjector: SplashFragmentInjector =
                generatedComponent() as SplashFragmentInjector
            preferences = (baseFragment_GeneratedInjector as ViewModelComponentImpl)
                .singletonComponent.preferencesProvider.get() as AnnouncerPreferences
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent. The returned root is attached by the fragment framework.
        val view = layoutInflater.inflate(R.layout.fragment_splash, null, false)
        // the id of the first view that is not found ends up in the error message
        var missingId = R.id.ivEagleApps
        // missingId is advanced before each lookup. If, for example, the ivSplash lookup gives
        // null, missingId is R.id.ivSplash, and that resource name appears in the exception.
        val ivLogo = d_2.w(view, R.id.ivEagleApps) as ImageView?
        if (ivLogo != null) {
            missingId = R.id.ivSplash
            val ivSplash = d_2.w(view, R.id.ivSplash) as ImageView?
            if (ivSplash != null) {
                missingId = R.id.pbStart
                val pbStart = d_2.w(view, R.id.pbStart) as ProgressBar?
                if (pbStart != null) {
                    missingId = R.id.tvLetsStart
                    val tvLetsStart = d_2.w(view, R.id.tvLetsStart) as TextView?
                    if (tvLetsStart != null) {
                        missingId = R.id.tvSplash
                        val tvSplash = d_2.w(view, R.id.tvSplash) as TextView?
                        if (tvSplash != null) {
                            missingId = R.id.tvSplashDes
                            val tvSplashDes = d_2.w(view, R.id.tvSplashDes) as TextView?
                            if (tvSplashDes != null) {
                                binding = LocationAdapter(
                                    view as ConstraintLayout, ivLogo, ivSplash, pbStart,
                                    tvLetsStart, tvSplash, tvSplashDes, 3
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returns null. onCreateView never returns without a binding.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A recreated view that resumes after a pause therefore restores its progress to 0.
        savedProgress = 0
    }

    override fun getContext(): Context? {
        // Returns null while detached unless ContextHelper set allowNullContext, and otherwise
        // hands out the wrapper.
        if (super.getContext() == null && !allowNullContext) {
            return null
        }
        injectIfNeeded()
        return hiltManager
    }
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        // Wraps the default factory so Hilt-provided view models can be created for this fragment.
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory())
    }

    fun injectIfNeeded() {
        // The wrapper is created once. Later calls keep the first parent context.
        if (hiltManager == null) {
            val currentParentContext = super.getContext()
            hiltManager = FragmentContextWrapper(
                currentParentContext, this
            )
            allowNullContext = ContextHelper.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun generatedComponent(): Any? {
        // Double-checked locking: only the first caller builds the manager, and the lock is taken
        // only while it is still null.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater with the wrapper makes inflated views see the Hilt context.
        return baseInflater.cloneInContext(FragmentContextWrapper(baseInflater, this))
    }

    override fun onDestroy() {
        super.onDestroy()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = getActivity()
        if (activity != null) {
            // With a network, MainActivity hands control to the consent callback, and none of the
            // ad loading or progress ticking below runs here.
            if (activity is MainActivity && InterstitialAdManager.isNetworkAvailable(activity))
            {
                ConsentHelper.getInstance(activity).gatherConsent(activity, CallbackDispatcher(this, 2, activity))
            }
            else{
                // Read by onResume, which restarts ticking after a pause only when this flag is
                // set.
                MainActivity.splashStarted = true
                val low = getString(R.string.low_splash_inter_id)
                InterstitialAdManager.loadInterstitialAd(activity,low, AdPlacementId.SPLASH)
                // Native ads are preloaded only when online and no call is in progress. The slot
                // depends on whether onboarding is still pending.
                if (InterstitialAdManager.isNetworkAvailable(activity)&&!MainActivity.isCallInProgress) {

                    if (preferences.isOnBoarding())
                    {
                        val onboardingNativeSmallAdsIds = resources.getString(R.string.ad_mob_onBoarding_Native_id)
                        NativeAdHelper.preloadInnerNativeAd(
                            activity, onboardingNativeSmallAdsIds!!,
                            "onboarding")

                    }
                    else{
                        val homeNativeSmallAdsIds = resources.getString(R.string.ad_mob_Small_Native_id)
                        NativeAdHelper.preloadInnerNativeAd(
                            activity, homeNativeSmallAdsIds!!,
                            "home")

                    }

                }
                val cont = getActivity()
                if (cont != null) {
                    // Uses the companion check below, which counts only Wi-Fi, cellular or
                    // Ethernet transports.
                    adState = if (isNetworkAvailable(cont)&&!BillingState.isPremium)
                        1
                    else 8
                }
                // A fresh start resets the bar to 0. After a pause, it continues from
                // savedProgress. The first tick runs after 1 ms.
                if (!wasPaused) {
                    binding.progressBar.progress = 0
                    handler = Handler(Looper.getMainLooper())
                    progressRunnable = SplashProgressRunnable(this,1)
                    handler?.postDelayed(progressRunnable!!, 1)
                } else {
                    Log.i(logTag, "onResume: is Paused")
                    binding.progressBar.progress = savedProgress
                    handler = Handler(Looper.getMainLooper())
                    progressRunnable = SplashProgressRunnable(this,2)
                    handler?.postDelayed(progressRunnable!!, 1)

                }
            }
        }
        MainActivity.isFirstLaunch=false

        if (getActivity() is MainActivity) {
            // The counter moves 0 to 1 to 2 to 3 and then stays at 4, logging one of four events.
            // A negative stored value matches no branch and is left unchanged.
            if (preferences.getSplashTime()==0)
            {
                (getActivity() as MainActivity).logEvent("first_time_splash")
                preferences.setSplashTime(1)
            }
            else if (preferences.getSplashTime()==1)
            {
                (getActivity() as MainActivity).logEvent("second_time_splash")
                preferences.setSplashTime(2)
            }
            else if (preferences.getSplashTime()==2)
            {
                (getActivity() as MainActivity).logEvent("third_time_splash")
                preferences.setSplashTime(3)
            }
            else if (preferences.getSplashTime()>=3)
            {
                (getActivity() as MainActivity).logEvent("normal_time_splash")
                preferences.setSplashTime(4)
            }
        }
        if (getActivity() is MainActivity) {
            (getActivity() as MainActivity).logScreenView("splash_frag")
        }
    }

    override fun onPause() {
        super.onPause()
        if (getActivity() is MainActivity) {
            (getActivity() as MainActivity).logEvent("splash_onpause")
        }

        // Saving progress and removing the pending runnable stops ticking while paused, so no tick
        // runs in the background.
        wasPaused = true
        savedProgress = binding.progressBar.progress
        progressRunnable?.let { handler?.removeCallbacks(it) }
    }

    override fun onResume() {
        super.onResume()
        if (getActivity() is MainActivity) {
            (getActivity() as MainActivity).logEvent("splash_onresume")
        }

        Log.i(logTag, "onResume: not from ad paused")

        // Ticking restarts only when the earlier start went through the non-consent path that set
        // splashStarted.
        if (wasPaused && MainActivity.splashStarted) {

            Log.i(logTag, "onResume: is Paused")
            binding.progressBar.progress = savedProgress
            // The old runnable is removed before a new one is posted, so two tick chains never run
            // at once.
            progressRunnable?.let { handler?.removeCallbacks(it) }
            handler = Handler(Looper.getMainLooper())
            progressRunnable = SplashProgressRunnable(this,0)
            handler?.postDelayed(progressRunnable!!, 1)

        } else {
            Log.i(logTag, "onResume: is not paused ")
        }

    }

    companion object {
        /**
         * Returns false when there is no active network or no capabilities for it, and also when
         * the network has none of the three transports listed, such as a VPN-only or Bluetooth
         * link.
         */
        fun isNetworkAvailable(activity: FragmentActivity): Boolean {
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val network = connectivityManager
                .activeNetwork ?: return false  // If underlying expression is null, return false.

            val networkCapabilities = connectivityManager
                .getNetworkCapabilities(network) ?: return false

            return when { // 'when' is an expression as well as a statement
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }

        }
    }


    fun showAdWhenLoaded() {
        // The exact comparison means the ad is shown only when the bar reads exactly 1000. Any
        // other value, lower or higher, returns without doing anything.
        if (binding.progressBar.progress == 1000) {
            val cont = getActivity()
            if (cont != null) {
                if (cont is MainActivity) {
                    // Only a MainActivity host shows the interstitial. The callback receives this
                    // fragment and the activity.
                    InterstitialAdManager.showAndLoadInterstitial(cont, DispatchLambda(this, 8, cont))
                }
            }
        }


    }
}
