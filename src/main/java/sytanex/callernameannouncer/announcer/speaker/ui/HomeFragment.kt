/*
 * Builds the home screen. onCreate inflates HomeBinding and loads a native ad unless
 * AdSettings.isPremium is set. It also checks for the package com.google.android.tts and, if that
 * package is missing, shows a full-screen dialog that cannot be cancelled. onCreateView only
 * returns the root that onCreate inflated, so it relies on onCreate running first. onViewCreated
 * registers a back callback, restores the night-mode switch from preferences, hooks buttons to
 * handlers and asks the host MainActivity to load ads. onResume hides premium-gated views, while
 * onDestroyView and onDestroy remove the callback and dismiss the dialog.
 */
package sytanex.callernameannouncer.announcer.speaker.ui

import actions.LanguageClickListener
import actions.PrivacyClickListener
import actions.RateClickListener
import actions.ShareClickListener
import ads.NativeAdLoader
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import bindings.HomeBinding
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import config.AdPlacements
import handlers.AdCallbacks
import handlers.BaseFragment
import handlers.CheckedChangeListener
import handlers.CloseClickListener
import handlers.FeedbackClickListener
import handlers.HomeBackCallback
import handlers.InstallClickListener
import handlers.MoreAppsClickListener
import handlers.PremiumClickListener
import settings.AdSettings
import utils.AppPreferences
import utils.DebouncedClickListener

class HomeFragment : BaseFragment() {
    /**
     * Inflated once in onCreate, so a recreated view gets the same root instance back from
     * onCreateView.
     */
    lateinit var binding: HomeBinding
    lateinit var callback: HomeBackCallback
     var ttsChecked = false
    var timer: CountDownTimer? = null
     var installDialog: Dialog? = null
     var ttsDialog: Dialog? = null
    /**
     * Set in onCreate and first read in onViewCreated.
     */
    lateinit var preferences: AppPreferences
    var adHelper: AdSettings? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Maps the placement to a value: 0 gives 250, 1 gives 251, 2 gives 252, and any other
        // value (for example 5) falls back to 250.
        val nativeAdIndex = AdPlacements.nativeAdPlacement
        val adsNativeArray = when (nativeAdIndex) {
            0 -> 250
            1 -> 251
            2 -> 252
            else -> 250
        }
        val nativeAdId = resources.getString(R.string.ad_mob_Full_Native_id)

        // binding is read in onCreate, so it is assigned here first.
        binding = HomeBinding.inflate(layoutInflater)
        preferences = AppPreferences(requireContext())
        val nativeContainer = binding.fullNativeContainerTwo.fullNativeContainerTwo
        val nativeLayout = binding.fullNativeContainerTwo.admobNativeContainer

        // With premium on, no loader is created and the container is hidden outright.
        if (!AdSettings.isPremium){
            // If the fragment has no activity yet, no ad is loaded and the container keeps its
            // layout visibility.
            activity?.let { activityNonNull ->
                val nativeAdLoader = NativeAdLoader(activityNonNull)

                nativeAdLoader.load(
                    nativeContainer, nativeLayout, adsNativeArray,
                    nativeAdIndex, nativeAdId,
                    AdCallbacks.defaultListener
                )
            }
        }else{
            nativeContainer.visibility = View.GONE
        }


        // Throws ClassCastException if the host activity is not MainActivity.
        val packageManager = (activity as MainActivity).packageManager
        var isAppInstalled = true

        // getPackageInfo throws NameNotFoundException for a missing package; only that exception
        // is caught, which marks the package as absent.
        try {
            packageManager.getPackageInfo("com.google.android.tts", PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            isAppInstalled = false
        }
        if (!isAppInstalled) {
            // Built in onCreate, so it appears once per fragment instance, not on every view
            // recreation.
            ttsDialog = Dialog(requireContext())
            ttsDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            ttsDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            ttsDialog?.setContentView(R.layout.tts_dialog_layout)
            // Back presses and outside touches cannot close it; only the close and install button
            // handlers act on it.
            ttsDialog?.setCancelable(false)
            // Called after setContentView, and together with the transparent background this makes
            // the dialog fill the screen.
            ttsDialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            val closeButton = ttsDialog?.findViewById<Button>(R.id.btnClose)
            val installButton = ttsDialog?.findViewById<Button>(R.id.btnInstall)

            closeButton?.setOnClickListener(DebouncedClickListener(600L, CloseClickListener(this)))
            installButton?.setOnClickListener(DebouncedClickListener(600L, InstallClickListener(this)))
            ttsDialog?.show()
        }
    }

        override fun onDestroyView() {
        super.onDestroyView()
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the fragment; it
        // is a no-op when no dialog was created.
        ttsDialog?.dismiss()
        super.onDestroy()
    }

        override fun onResume() {
        super.onResume()
        // Checked on every resume, so premium gained elsewhere hides these views on return;
        // nothing here shows them again.
        if (AdSettings.isPremium) {
            binding.ivPremium.visibility = View.GONE
            binding.fullNativeContainerTwo.fullNativeContainerTwo.visibility = View.GONE
        }
    }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callback = HomeBackCallback(this)
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), callback)

        // Defaults to false when the key has never been stored.
        binding.nightMode.isChecked = preferences.prefs.getBoolean("nightMode", false)
        // The listener is attached after isChecked is set, so restoring the saved state does not
        // fire it.
        binding.nightMode.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
        binding.btnShare.setOnClickListener(ShareClickListener(this, 2))
        binding.btnMoreApps.setOnClickListener(MoreAppsClickListener(this, DEFAULT_VALUE))
        binding.btnFeedback.setOnClickListener(FeedbackClickListener(this, DEFAULT_VALUE))
        binding.btnLanguage.setOnClickListener(LanguageClickListener(this, 2))
        binding.btnRate.setOnClickListener(RateClickListener(this, 2))
        binding.btnPrivacy.setOnClickListener(PrivacyClickListener(this, 2))
        binding.ivPremium.setOnClickListener(DebouncedClickListener(600L, PremiumClickListener(this)))
        (requireActivity() as MainActivity).loadAds()
        MainActivity().logScreen("home_frag")
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
