/*
 * Shows an onboarding language picker and decides whether to show a native ad beside it. onAttach
 * fills preferences from the application component. onCreateView inflates the layout, requires
 * every listed view ID, builds the binding and registers a back-press callback that onDestroyView
 * later removes. onViewCreated then runs in order: it labels and checks the saved language, sizes
 * and gates the ad container, attaches the radio and click listeners, preloads the home ad and
 * logs analytics. The binding, preferences and callback are shared across these lifecycle calls,
 * so preferences must be set before the view methods read them.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import ads.InterstitialAdManager
import ads.NativeAdHelper
import ads.NativeAdStyle
import ads.ZoneUtils
import app.announcer.support.BillingState
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.google.android.gms.internal.play_billing.h0_2
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentLanguageObBinding
import app.ui.listeners.LanguageBackCallback
import app.ui.listeners.LanguageClickListener
import app.ui.listeners.LanguageRadioListener
import app.ui.listeners.LanguageNativeAdCallback
import app.announcer.AnnouncerPreferences
import app.announcer.support.ApplicationComponentImpl
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject

@AndroidEntryPoint
class LanguageObFragment : Fragment() {
    /**
     * Set only in onCreateView and read from onViewCreated onward; reading it before onCreateView
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLanguageObBinding


    @Inject
    lateinit var preferences: AnnouncerPreferences

    /**
     * A new instance is made on each onCreateView and is disabled and removed in onDestroyView, so
     * each view gets its own callback.
     */
    private lateinit var callback: LanguageBackCallback

    /**
     * Runs before onCreateView, which is what makes preferences usable in the view methods. Both
     * casts throw ClassCastException if the application context or its component is not of the
     * expected type.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The injection Hilt's generated base class would do: the app component's preferences.
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent()
        // The provider's result is cast again, so the provider must yield an AnnouncerPreferences
        // instance.
        preferences = (component as ApplicationComponentImpl).preferencesHelperProvider.get() as AnnouncerPreferences
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with no parent and is not attached here; the fragment manager adds
        // the returned root to the container.
        val view = layoutInflater.inflate(R.layout.fragment_language_ob, null , false)
        // For the admob_native_container
        if (view.findViewById<FrameLayout?>(R.id.admob_native_container) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.admob_native_container)
            )
        }

// For the ivNextArrow
        if (view.findViewById<ImageFilterView?>(R.id.ivNextArrow) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.ivNextArrow)
            )
        }

// For the lineLayout
        if (view.findViewById<View?>(R.id.lineLayout) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.lineLayout)
            )
        }

// For the loadingAd
        if (view.findViewById<TextView?>(R.id.loading_ad) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.loading_ad)
            )
        }

// For the native_container
        if (view.findViewById<ConstraintLayout?>(R.id.native_container) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.native_container)
            )
        }

// For the native_container_new
        if (view.findViewById<MaterialCardView?>(R.id.native_container_new) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.native_container_new)
            )
        }

// For the rBtnArabic
        if (view.findViewById<RadioButton?>(R.id.rBtnArabic) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnArabic)
            )
        }

// For the rBtnBengali
        if (view.findViewById<RadioButton?>(R.id.rBtnBengali) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnBengali)
            )
        }

// For the rBtnChinese
        if (view.findViewById<RadioButton?>(R.id.rBtnChinese) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnChinese)
            )
        }

// For the rBtnDutch
        if (view.findViewById<RadioButton?>(R.id.rBtnDutch) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnDutch)
            )
        }

// For the rBtnEnglish
        if (view.findViewById<RadioButton?>(R.id.rBtnEnglish) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnEnglish)
            )
        }

// For the rBtnEspanol
        if (view.findViewById<RadioButton?>(R.id.rBtnEspanol) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnEspanol)
            )
        }

// For the rBtnFrench
        if (view.findViewById<RadioButton?>(R.id.rBtnFrench) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnFrench)
            )
        }

// For the rBtnGermany
        if (view.findViewById<RadioButton?>(R.id.rBtnGermany) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnGermany)
            )
        }

// For the rBtnHindi
        if (view.findViewById<RadioButton?>(R.id.rBtnHindi) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnHindi)
            )
        }

// For the rBtnIndonesia
        if (view.findViewById<RadioButton?>(R.id.rBtnIndonesia) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnIndonesia)
            )
        }

// For the rBtnItaliano
        if (view.findViewById<RadioButton?>(R.id.rBtnItaliano) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnItaliano)
            )
        }

// For the rBtnJapanese
        if (view.findViewById<RadioButton?>(R.id.rBtnJapanese) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnJapanese)
            )
        }

// For the rBtnKorean
        if (view.findViewById<RadioButton?>(R.id.rBtnKorean) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnKorean)
            )
        }

// For the rBtnMelayu
        if (view.findViewById<RadioButton?>(R.id.rBtnMelayu) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnMelayu)
            )
        }

// For the rBtnPersian
        if (view.findViewById<RadioButton?>(R.id.rBtnPersian) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnPersian)
            )
        }

// For the rBtnPolish
        if (view.findViewById<RadioButton?>(R.id.rBtnPolish) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnPolish)
            )
        }

// For the rBtnPortugese
        if (view.findViewById<RadioButton?>(R.id.rBtnPortugese) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnPortugese)
            )
        }

// For the rBtnRussian
        if (view.findViewById<RadioButton?>(R.id.rBtnRussian) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnRussian)
            )
        }

// For the rBtnSwedish
        if (view.findViewById<RadioButton?>(R.id.rBtnSwedish) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnSwedish)
            )
        }

// For the rBtnTamil
        if (view.findViewById<RadioButton?>(R.id.rBtnTamil) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnTamil)
            )
        }

// For the rBtnThai
        if (view.findViewById<RadioButton?>(R.id.rBtnThai) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnThai)
            )
        }

// For the rBtnTurkish
        if (view.findViewById<RadioButton?>(R.id.rBtnTurkish) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnTurkish)
            )
        }

// For the rBtnUkrainian
        if (view.findViewById<RadioButton?>(R.id.rBtnUkrainian) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnUkrainian)
            )
        }

// For the rBtnUrdu
        if (view.findViewById<RadioButton?>(R.id.rBtnUrdu) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnUrdu)
            )
        }

// For the rBtnVietnamese
        if (view.findViewById<RadioButton?>(R.id.rBtnVietnamese) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rBtnVietnamese)
            )
        }

// For the rbSelected
        if (view.findViewById<RadioButton?>(R.id.rbSelected) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rbSelected)
            )
        }

// For the rgLanguageGroup
        if (view.findViewById<RadioGroup?>(R.id.rgLanguageGroup) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.rgLanguageGroup)
            )
        }

// For the tvAllLanguages
        if (view.findViewById<TextView?>(R.id.tvAllLanguages) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.tvAllLanguages)
            )
        }

// For the tvCurrentLanguage
        if (view.findViewById<TextView?>(R.id.tvCurrentLanguage) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.tvCurrentLanguage)
            )
        }

// For the tvDone
        if (view.findViewById<TextView?>(R.id.tvDone) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.tvDone)
            )
        }

// For the tvTitle
        if (view.findViewById<TextView?>(R.id.tvTitle) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.tvTitle)
            )
        }

// For the tvTitle1
        if (view.findViewById<TextView?>(R.id.tvTitle1) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.tvTitle1)
            )
        }

// For the vToolbar
        if (view.findViewById<CardView?>(R.id.vToolbar) == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.vToolbar)
            )
        }
        // The root is cast to ConstraintLayout, so a layout with any other root type throws
        // ClassCastException. The seven arguments are positional and must follow the order of the
        // binding's constructor.
        binding =
            FragmentLanguageObBinding(
                view as ConstraintLayout,
                view.findViewById(R.id.admob_native_container),
                view.findViewById(R.id.ivNextArrow),
                view.findViewById(R.id.lineLayout),
                view.findViewById(R.id.native_container_new),
                view.findViewById(R.id.rbSelected),
                view.findViewById(R.id.rgLanguageGroup)
            )

        callback = LanguageBackCallback()

        // Attach the callback to the activity lifecycle
        val activity = activity
        if (activity is MainActivity) {
            // Registration uses the activity as lifecycle owner, so the callback outlives this
            // view unless onDestroyView removes it. If the host is not MainActivity, nothing is
            // registered, but callback is still initialized.
            activity.onBackPressedDispatcher.addCallback(activity, callback)
        }
        return binding.root  }

    /**
     * Disabling and then removing the callback stops this fragment from consuming back presses
     * after its view is gone. The isInitialized guard covers an onCreateView that threw before the
     * callback was created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Detach the back handler registered in onCreateView
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    /**
     * Analytics events are sent only when the host is MainActivity; this resume event pairs with
     * the pause event below.
     */
    override fun onResume() {
        super.onResume()
        val act = activity
        if (act is MainActivity) {
            act.logEvent("onboarding_languages_onresume")
        }
    }
    override fun onPause() {
        super.onPause()
        val act = activity
        if (act is MainActivity) {
            act.logEvent("onboarding_languages_onpause")
        }
    }
    /**
     * Runs after onCreateView, so binding is set; every step below depends on that.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Maps the saved language code to the label shown on rbSelected. For example, "de" gives
        // "German (Deutsch)" and "in" gives Indonesian. A null or unlisted code matches no branch
        // and leaves the layout's own text in place.
        when (preferences.language) {
            "ar" -> binding.rbSelected.text = "(العربية) Arabic"

            "bn" -> binding.rbSelected.text = "Bengali (বাংলা)"

            "de" -> binding.rbSelected.text = "German (Deutsch)"

            "en" -> binding.rbSelected.text = "English"

            "es" -> binding.rbSelected.text = "Spanish (Española)"

            "fa" -> binding.rbSelected.text = "Persian (فارسی)"

            "fr" -> binding.rbSelected.text = "French (Français)"

            "hi" -> binding.rbSelected.text = "Hindi (हिंदी)"

            "in" -> binding.rbSelected.text = "Indonesian (bahasa Indonesia)"

            "it" -> binding.rbSelected.text = "Italian (Italiano)"

            "ja" -> binding.rbSelected.text = "Japanese (日本)"

            "ko" -> binding.rbSelected.text = "Korean (한국인)"

            "ms" -> binding.rbSelected.text = "Malay (Melayu)"

            "nl" -> binding.rbSelected.text = "Dutch (Nederlands)"

            "pl" -> binding.rbSelected.text = "Polish (Polski)"

            "pt" -> binding.rbSelected.text = "Portuguese (Português)"

            "ru" -> binding.rbSelected.text = "Russian (Русский)"

            "sv" -> binding.rbSelected.text = "Swedish (svenska)"

            "ta" -> binding.rbSelected.text = "Tamil (தமிழ்)"

            "th" -> binding.rbSelected.text = "Thai (แบบไทย)"

            "tr" -> binding.rbSelected.text = "Turkish (Türkçe)"

            "uk" -> binding.rbSelected.text = "Ukrainian (українська)"

            "ur" -> binding.rbSelected.text = "(اردو) Urdu"

            "vi" -> binding.rbSelected.text = "Vietnamese (Tiếng Việt)"

            "zh" -> binding.rbSelected.text = "Chinese (中国人)"

        }
        val radioGroup = binding.rgLanguageGroup
        // toString turns a null language into the text "null", which is then compared against the
        // button hints below.
        val backgroundLanguage = preferences.language.toString()

        // Check the radio button whose hint holds the saved language code
        for (i in 0 until radioGroup.childCount) {
            // Children that are not RadioButtons cast to null and are skipped. The first button
            // whose hint equals the code is checked and the loop stops. For example, a saved "fr"
            // checks the button with hint "fr". If no hint matches, nothing is checked. Because
            // this runs before setOnCheckedChangeListener, the initial check does not reach
            // LanguageRadioListener.
            val radioButton = radioGroup.getChildAt(i) as? RadioButton
            if (radioButton?.hint.toString() == backgroundLanguage) {
                radioButton?.isChecked = true
                break
            }
        }
        // Clears FLAG_LAYOUT_NO_LIMITS on the host window, if it was set, so the window is laid
        // out within the screen limits again.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Each of these lines copies one h0_2 field into another. h0_2.B is read further down as
        // one of the conditions for showing the onboarding ad.
        h0_2.E = h0_2.H
        h0_2.I = h0_2.L
        h0_2.M = h0_2.P
        binding.nativeContainerNew.let {
            // Converts 130 dp to pixels, with toInt truncating. For example, density 2.75 gives
            // 357.5, which becomes 357 px.
            val customAdHeight = (130 * resources.displayMetrics.density).toInt()
            val layoutParams = it.layoutParams
            layoutParams.height = customAdHeight
            it.layoutParams = layoutParams

        }

        val frame = activity
        if (frame is MainActivity) {
            // Observes the purchase state with the activity as lifecycle owner. A true value hides
            // the ad container. False or null leaves visibility unchanged, so nothing here shows
            // the container again.
            BillingState.premiumState.observe(
                frame,
                Observer { isPurchased ->
                    if (isPurchased == true) {
                        binding.nativeContainerNew.visibility = View.GONE
                    }
                }
            )
        }

        // When ads are disabled or the user is premium, this whole block is skipped and the
        // container keeps whatever visibility it already has. Otherwise the container is hidden at
        // the first failed check: Russia zone, no network, h0_2.B false, or no ad that is ready or
        // loading. A null activity skips everything.
        if (!MainActivity.adsDisabled && !BillingState.isPremium) {
            val hostActivity = activity
            if (hostActivity != null) {
                if (!ZoneUtils.isRussiaZone()) {
                    if (InterstitialAdManager.isNetworkAvailable(hostActivity)) {
                        if (h0_2.B) {
                            if (NativeAdHelper.onBoardingAd != null) {
                                val abc = activity
                                if (abc is MainActivity) {
                                    // An open time of 0 selects the "fo_"-prefixed event name, and
                                    // any other value selects the plain name. The same split is
                                    // used for the home ad request and the screen view below.
                                    if (preferences.getOpenTime() == 0) {
                                        abc.logEvent("fo_lang_native_show")
                                    } else {
                                        abc.logEvent("lang_native_show")

                                    }
                                }
                                // Renders the already loaded onboarding ad in the NATIVE_7B style
                                // into admobNativeContainer, inside the resized
                                // nativeContainerNew.
                                val nativeAd = NativeAdHelper.onBoardingAd
                                NativeAdHelper.populateNativeAdView(nativeAd,
                                    hostActivity,
                                    binding.nativeContainerNew,
                                    binding.admobNativeContainer,
                                    NativeAdStyle.NATIVE_7B)
                            } else if (NativeAdHelper.onBoardingLoading) {
                                // Show the ad once the pending load finishes
                                NativeAdHelper.onBoardingAdListener =
                                    LanguageNativeAdCallback(
                                        this,
                                        hostActivity
                                    )
                            } else {
                                // No ad is ready and none is loading, so there is nothing to show
                                // and the space is removed.
                                binding.nativeContainerNew.visibility = View.GONE
                            }
                        } else {
                            binding.nativeContainerNew.visibility = View.GONE
                        }
                    } else {
                        binding.nativeContainerNew.visibility = View.GONE
                    }
                } else {
                    binding.nativeContainerNew.visibility = View.GONE
                }
            }
        }



        // The listener receives this fragment. Since it is attached after the initial check above,
        // only later check changes are passed to it.
        binding.rgLanguageGroup.setOnCheckedChangeListener(
            LanguageRadioListener(
                this@LanguageObFragment
            )
        )



        // The Int is passed by value when each listener is constructed. rbSelected's listener gets
        // 0 and ivNextArrow's gets 1, and reassigning the variable afterwards does not change the
        // first listener.
        var  INITIAL_INDEX = 0
        binding.rbSelected.setOnClickListener(LanguageClickListener(this@LanguageObFragment, INITIAL_INDEX))
        INITIAL_INDEX = 1
        binding.ivNextArrow.setOnClickListener(LanguageClickListener(this@LanguageObFragment, INITIAL_INDEX))
        // This gate differs from the ad-display gate above: it does not check
        // MainActivity.adsDisabled or network availability. It logs a request event only when the
        // host is MainActivity, then preloads the home native ad using the unit ID string
        // resource.
        if (!BillingState.isPremium && !ZoneUtils.isRussiaZone()) {
            val abc = activity
            if (abc is MainActivity) {
                if (preferences.getOpenTime() == 0) {
                    abc.logEvent("fo_home_native_request")
                } else {
                    abc.logEvent("home_native_request")

                }
            }
            // Ad request
            activity?.let {
                // The preload runs only if the fragment still has an activity; otherwise it is
                // skipped without logging anything further.
                NativeAdHelper.preloadHomeNativeAd(it, getString(R.string.ad_mob_Home_Native_id))
            }
        }

        // The screen view is logged each time the view is created, with the name chosen by the
        // same open-time rule.
        val abc = activity
        if (abc is MainActivity) {
            if (preferences.getOpenTime() == 0) {
                abc.logScreenView("fo_Lang_screen")
            } else {
                abc.logScreenView("lang_screen")

            }
        }
    }




}
