/*
 * Shows a list of language radio buttons, checks the one matching the saved language code, and on
 * a tap of the next arrow writes the checked code to shared preferences and recreates the host
 * activity. The component plumbing (componentManager, componentContext, both onAttach overloads,
 * getContext and onGetLayoutInflater) builds a wrapped context and takes AnnouncerPreferences from
 * the component graph during attach. This must finish before onViewCreated, which reads
 * preferences.language. Both the system back press and the back icon go through
 * popBackIfInnerLanguages, which navigates up only while this fragment is the current destination.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import app.announcer.support.ViewModelComponentImpl
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import databinding.FragmentInnerLanguagesBinding
import app.ui.listeners.LanguageFragmentInjector
import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener

class InnerLanguagesFragment : Fragment(), GeneratedComponentManager<Any> {

    lateinit var binding: FragmentInnerLanguagesBinding

    lateinit var preferences: AnnouncerPreferences

    private lateinit var callback: OnBackPressedCallback

    private var componentContext: FragmentContextWrapper? = null
    private var isContextReady: Boolean = false

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var inject = false

    /**
     * Double-checked locking: the volatile field is tested once without the lock and again inside
     * it, so concurrent first calls create at most one FragmentComponentManager, and every call
     * then asks that same manager for the component.
     */
    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = FragmentComponentManager(this)
                }
            }
        }
        return this.componentManager!!.generatedComponent()
    }

    /**
     * Hands out the wrapped componentContext instead of the raw one. While detached it returns
     * null unless isContextReady, set by injectIfNeeded from FragmentGetContextFix, is true, in
     * which case the existing wrapper is still returned.
     */
    override fun getContext(): Context? {
        return if (super.getContext() != null || isContextReady) {
            injectIfNeeded()
            componentContext
        } else {
            null
        }
    }

    /**
     * Passes the default factory to DefaultViewModelFactories so view models requested from this
     * fragment go through the component's factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun onAttach(activity: android.app.Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // Passes on a first attach, when no wrapper exists yet, or on a reattach to the same
        // activity; attaching to a different activity fails the check because the wrapper is kept
        // from the first attach.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        injectIfNeeded()
        // Both onAttach overloads can run for one attach, so the inject flag limits the
        // preferences lookup to the first of them.
        if (!inject) {
            inject = true
            val component = generatedComponent()
            // The generated component is cast down to reach the application component's provider,
            // and the result is cast to AnnouncerPreferences; the lateinit preferences field is
            // only set here.
            this.preferences = ((component as LanguageFragmentInjector) as ViewModelComponentImpl).applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectIfNeeded()
        if (!inject) {
            inject = true
            val component = generatedComponent()
            this.preferences = ((component as LanguageFragmentInjector) as ViewModelComponentImpl).applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }

    fun injectIfNeeded() {
        // Built only once, from the context current at that moment; later calls keep the first
        // wrapper.
        if (componentContext == null) {
            val fragContext = super.getContext()
            componentContext = FragmentComponentManager.createContextWrapper(fragContext, this) as FragmentContextWrapper
            isContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses getLayoutInflater(), which is produced by onGetLayoutInflater below, so views
        // inflate against the wrapped context; the passed inflater and container are ignored and
        // the root is not attached to any parent.
        binding = FragmentInnerLanguagesBinding.inflate(getLayoutInflater())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created enabled, so once registered it takes every back press while the view lifecycle
        // is at least started.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                popBackIfInnerLanguages(this@InnerLanguagesFragment)
            }
        }
        // The back-press callback is only registered when hosted by MainActivity
        activity?.let {
            if (it is MainActivity) {
                // Registered against the view's lifecycle, so it goes with the view; onDestroy
                // also removes it.
                it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
            }
        }

        // The click handler keeps the activity captured here and uses it later to call recreate.
        activity?.let { fragmentActivity ->
            binding.ivNextArrow.setOnClickListener {
                applySelectedLanguage(fragmentActivity)
            }
        }

        // The back icon handler is wrapped in DebouncedClickListener with 600L and calls the same
        // pop helper as the back callback.
        binding.ivBack.setOnClickListener(DebouncedClickListener(600L) {
            popBackIfInnerLanguages(this)
        })

        // A saved code that matches no branch leaves every button unchecked, and
        // applySelectedLanguage then falls back to "en". For example, a saved "de" checks
        // rBtnGermany.
        when (preferences.language) {
            "en" -> binding.rBtnEnglish.isChecked = true
            "ar" -> binding.rBtnArabic.isChecked = true
            "bn" -> binding.rBtnBengali.isChecked = true
            "de" -> binding.rBtnGermany.isChecked = true
            "es" -> binding.rBtnEspanol.isChecked = true
            "fa" -> binding.rBtnPersian.isChecked = true
            "fr" -> binding.rBtnFrench.isChecked = true
            "hi" -> binding.rBtnHindi.isChecked = true
            "in" -> binding.rBtnIndonesia.isChecked = true
            "it" -> binding.rBtnItaliano.isChecked = true
            "ja" -> binding.rBtnJapanese.isChecked = true
            "ko" -> binding.rBtnKorean.isChecked = true
            "ms" -> binding.rBtnMelayu.isChecked = true
            "nl" -> binding.rBtnDutch.isChecked = true
            "pl" -> binding.rBtnPolish.isChecked = true
            "pt" -> binding.rBtnPortugese.isChecked = true
            "ru" -> binding.rBtnRussian.isChecked = true
            "sv" -> binding.rBtnSwedish.isChecked = true
            "ta" -> binding.rBtnTamil.isChecked = true
            "th" -> binding.rBtnThai.isChecked = true
            "tr" -> binding.rBtnTurkish.isChecked = true
            "uk" -> binding.rBtnUkrainian.isChecked = true
            "ur" -> binding.rBtnUrdu.isChecked = true
            "vi" -> binding.rBtnVietnamese.isChecked = true
            "zh" -> binding.rBtnChinese.isChecked = true
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.logEvent("inner_languages_onresume")
    }

    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.logEvent("inner_languages_onpause")
    }

    /**
     * Clones the parent inflater into a component context wrapper, so views inflated through it
     * can reach the fragment's component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val parent = super.onGetLayoutInflater(savedInstanceState)
        val wrapper = FragmentComponentManager.createContextWrapper(parent, this)
        return parent.cloneInContext(wrapper)
    }

    override fun onDestroy() {
        super.onDestroy()
        // callback is assigned only in onViewCreated, so a fragment destroyed without ever
        // creating a view would throw UninitializedPropertyAccessException without this guard.
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    private fun applySelectedLanguage(activity: FragmentActivity) {
        // Tests the buttons in a fixed order and takes the first one that is checked, with "en"
        // when none is. For example, if only rBtnThai is checked the result is "th".
        val s = if (binding.rBtnArabic.isChecked) "ar"
        else if (binding.rBtnBengali.isChecked) "bn"
        else if (binding.rBtnGermany.isChecked) "de"
        else if (binding.rBtnEnglish.isChecked) "en"
        else if (binding.rBtnEspanol.isChecked) "es"
        else if (binding.rBtnPersian.isChecked) "fa"
        else if (binding.rBtnFrench.isChecked) "fr"
        else if (binding.rBtnHindi.isChecked) "hi"
        else if (binding.rBtnIndonesia.isChecked) "in"
        else if (binding.rBtnItaliano.isChecked) "it"
        else if (binding.rBtnJapanese.isChecked) "ja"
        else if (binding.rBtnKorean.isChecked) "ko"
        else if (binding.rBtnMelayu.isChecked) "ms"
        else if (binding.rBtnDutch.isChecked) "nl"
        else if (binding.rBtnPolish.isChecked) "pl"
        else if (binding.rBtnPortugese.isChecked) "pt"
        else if (binding.rBtnRussian.isChecked) "ru"
        else if (binding.rBtnSwedish.isChecked) "sv"
        else if (binding.rBtnTamil.isChecked) "ta"
        else if (binding.rBtnThai.isChecked) "th"
        else if (binding.rBtnTurkish.isChecked) "tr"
        else if (binding.rBtnUkrainian.isChecked) "uk"
        else if (binding.rBtnUrdu.isChecked) "ur"
        else if (binding.rBtnVietnamese.isChecked) "vi"
        else if (binding.rBtnChinese.isChecked) "zh"
        else "en" // fallback to English

        // Set preferences
        preferences.prefs.edit().putString("language", s).apply()
        // apply() updates the in-memory SharedPreferences at once and writes to disk in the
        // background, so the recreated activity reads the new "language" value.
        activity.recreate()
    }

    companion object {
        const val INITIAL_INDEX = 0

        @JvmStatic
        fun popBackIfInnerLanguages(innerLanguagesFragment: InnerLanguagesFragment) {
            // Navigates up only while the current destination is innerLanguagesFragment. A second
            // back press or icon tap that arrives after navigation has already left does nothing.
            if (innerLanguagesFragment.findNavController().currentDestination?.id == R.id.innerLanguagesFragment) {
                innerLanguagesFragment.findNavController().navigateUp()
            }
        }
    }
}
