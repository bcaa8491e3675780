/*
 * Shows a splash progress bar that a main-looper Handler advances through a posted runnable, plus
 * a continue button. On view creation it checks for Wi-Fi, cellular or Ethernet transport and sets
 * targetProgress to 1 when connected and ads aren't removed, otherwise 8. onPause saves the bar's
 * progress and removes the pending runnable. onResume, if paused earlier and not navigating,
 * restores that progress and posts a fresh runnable.
 */
package sytanex.callernameannouncer.announcer.speaker.ui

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
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import h2.AdSettings
import j2.SplashBinding
import n2.SplashBackCallback
import n2.SplashBaseFragment
import n2.ViewClickListener
import p2.AppPreferences
import javax.inject.Inject

class SplashFragment : SplashBaseFragment() {

    private lateinit var callback: SplashBackCallback
    private var handler: Handler? = null
    private var progressRunnable: Runnable? = null
    /**
     * Stays false until the first onPause, so the onResume that follows onViewCreated does not
     * post a second runnable.
     */
    private var wasPaused = false
    private var savedProgress = 0
    /**
     * When true, onResume leaves the progress stopped.
     */
    private var isNavigating = false
    private var targetProgress = 1
    @Inject
    lateinit var binding: SplashBinding
    @Inject
    lateinit var preferences: AppPreferences


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }
    override fun onPause() {
        super.onPause()
        wasPaused = true
        savedProgress = binding.progressBar.progress
        progressRunnable?.let { handler?.removeCallbacks(it) }
    }

    override fun onResume() {
        super.onResume()
        // Only resume if progress wasn't finished or navigated
        if (!isNavigating && wasPaused) {
            binding.progressBar.progress = savedProgress
            handler = Handler(Looper.getMainLooper())
            progressRunnable = androidx.activity.c(this, 7)
            handler?.postDelayed(progressRunnable!!, 1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        Log.i("appOpen_ad_log", "onViewCreated: splash")

        MainActivity.isAppOpenAdShown = false

        callback = SplashBackCallback(this)
        // Registered against the activity's lifecycle, not the view's, so onDestroy must remove it
        // explicitly.
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), callback)


        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // No active network or no capabilities makes isConnected false. For example, offline gives
        // a targetProgress of 8, and so does a connection when ads are removed.
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities =
            activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }

        val isConnected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                || networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                || networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true

        targetProgress = if (isConnected && !AdSettings.adsRemoved) 1 else 8
        binding.progressBar.progress = 0
        handler = Handler(Looper.getMainLooper())
        progressRunnable = androidx.appcompat.widget.z0_2(this, 4)
        // A 1 ms delay runs the runnable on the main thread almost immediately after view
        // creation.
        handler?.postDelayed(progressRunnable!!, 1)

        binding.btnContinue.setOnClickListener(
            ViewClickListener(
                this,
                3
            )
        )

        val baseActivity = MainActivity()
        baseActivity.logScreen("splash_frag")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    companion object {
        const val initialMode = 0
    }
}
