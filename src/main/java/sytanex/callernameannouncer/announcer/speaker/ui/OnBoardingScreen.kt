/*
 * Shows a first-run screen for the announcing options. onCreateView builds the binding and
 * AppPreferences. onViewCreated then copies the saved switch states and the volume, speech-rate
 * and pitch levels into the views, attaches listener objects that each get this fragment, starts a
 * TextToSpeech engine and may load a native ad. The back callback is dropped on pause and added
 * again on resume. The engine is stopped and released when the fragment is destroyed.
 */
package sytanex.callernameannouncer.announcer.speaker.ui

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import sytanex.callernameannouncer.announcer.speaker.R
import ads.AdSettings
import nativead.NativeAdLoader
import databinding.OnBoardingBinding
import fragments.AnnounceCheckedListener
import fragments.BaseFragment
import fragments.ContinueClickListener
import fragments.OnBoardingBackCallback
import fragments.PitchSeekListener
import fragments.RateSeekListener
import fragments.SkipClickListener
import fragments.TtsInitListener
import fragments.VoiceCheckedListener
import fragments.VolumeSeekListener
import prefs.AppPreferences
import config.AdPlacements

class OnBoardingScreen : BaseFragment() {

    /**
     * Set in onCreateView, so reading it earlier throws because it is lateinit. It is public, like
     * the other fields, so the listener objects given this fragment can reach it.
     */
    lateinit var binding: OnBoardingBinding

    /**
     * Null until onViewCreated creates an engine. onDestroy stops it and shuts it down.
     */
    var textToSpeech: TextToSpeech? = null

    var backCallback: OnBoardingBackCallback? = null

    lateinit var preferences: AppPreferences

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View {

        binding = OnBoardingBinding.inflate(inflater, container, false)
        preferences = AppPreferences(requireContext())

        return binding.root

    }


    override fun onPause() {

        super.onPause()

        // While this screen is not resumed, the callback is disabled and unregistered, so back
        // presses go to other callbacks or to the default handling.
        backCallback?.let {

            it.isEnabled = false

            it.remove()
        }

    }


    override fun onResume() {

        super.onResume()

        backCallback?.let {

            // Removing first keeps the callback from being registered twice. Adding it again puts
            // it last, and the dispatcher tries the most recently added enabled callback first.
            it.remove()

            it.isEnabled = true

            requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), it as OnBackPressedCallback)
        }

    }


    override fun onDestroy() {

        super.onDestroy()

        textToSpeech?.let { tts ->
            if (tts.isSpeaking) tts.stop()

            tts.shutdown()

        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        backCallback = OnBoardingBackCallback(this)

        val mActivity = requireActivity()

        mActivity.onBackPressedDispatcher.addCallback(

            mActivity,

            backCallback as OnBackPressedCallback
        )


        // The saved value is set before the listener is attached, so restoring it does not fire
        // the listener.
        binding.callerNameSwitch.isChecked = preferences.isCallerNameEnabled()

        binding.callerNameSwitch.setOnCheckedChangeListener(
            AnnounceCheckedListener(
                this, 1
            )
        )

        binding.phoneNumberSwitch.isChecked = preferences.isPhoneNumberEnabled()

        binding.phoneNumberSwitch.setOnCheckedChangeListener(


            VoiceCheckedListener(
                this, 0
            )

        )


        preferences.getVolumeLevel().also {

            binding.volumeSeekBar.progress = it

            // A saved level of 40 shows as "40 %".
            binding.volumeText.text = "$it %"

        }


        preferences.getSpeechRate().also {

            binding.speechRateSeekBar.progress = it

            binding.speechRateText.text = "$it %"

        }


        preferences.getPitchLevel().also {

            val progress = it

            binding.pitchSeekBar.progress = progress

            binding.pitchText.text = "$progress %"

        }


        // Variant 1 loads with placement type 111 and variant 2 with 112, both using the same ad
        // unit id. Any other value loads nothing and leaves the container as the layout defines
        // it.
        if (AdPlacements.nativeAdVariant == 1) {
            val id = resources.getString(R.string.ad_mob_onBoarding_Native_id)
            loadNativeAd(111, id)
        } else if (AdPlacements.nativeAdVariant == 2) {
            val id = resources.getString(R.string.ad_mob_onBoarding_Native_id)
            loadNativeAd(112, id)
        }

        // onViewCreated can run again on the same fragment instance when its view is rebuilt, so
        // an engine from the earlier view is released before it is replaced.
        textToSpeech?.shutdown()

        // The third argument names the engine package to bind to, instead of using the default
        // engine.
        textToSpeech = TextToSpeech(

            context,

            TtsInitListener(this, 1),

            "com.google.android.tts"

        )


        binding.volumeSeekBar.setOnSeekBarChangeListener(

            VolumeSeekListener(
                this
            )

        )


        binding.speechRateSeekBar.setOnSeekBarChangeListener(

            RateSeekListener(
                this
            )

        )


        binding.pitchSeekBar.setOnSeekBarChangeListener(

            PitchSeekListener(
                this
            )

        )


        binding.continueButton.setOnClickListener(

            ContinueClickListener(
                this, 1

            )
        )


        binding.skipButton.setOnClickListener(

            SkipClickListener(
                this, 2
            )

        )

    }


    companion object {

        const val DEFAULT_INDEX = 0

    }

    fun loadNativeAd(placementType: Int, adUnitId: String?) {
        val nativeContainer = binding.nativeContainer
        val templateContainer = binding.admobNativeContainer

        if (!AdSettings.adsDisabled) {
            // When the fragment is detached, this returns without loading an ad or hiding the
            // container.
            val activity = activity ?: return

            NativeAdLoader(activity).load(
                nativeContainer,
                templateContainer,
                placementType,
                AdPlacements.nativeAdPlacement,
                adUnitId,
                {}
            )

        } else {
            // With ads off, the container is removed from the layout and takes no space.
            nativeContainer.visibility = View.GONE
        }
    }
}
