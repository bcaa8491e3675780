/*
 * Shows a card holding an analog clock and a title, styled as enabled or disabled by the
 * announce-time preference and by settings callbacks. On attach it builds a Hilt context wrapper
 * and takes AnnouncerPreferences once from the generated component. onCreate registers the
 * fragment as TimerAnnouncerFragment.firstPageCallback, and onDestroy clears that slot.
 * onCreateView inflates the layout and checks its two required child views, then onViewCreated
 * picks the style. onConfirm disables the card and onReset enables it; both style methods do
 * nothing until an activity is attached and the binding exists.
 */
package app.ui.listeners

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.announcer.AnnouncerPreferences
import app.announcer.support.ViewModelComponentImpl
import app.ui.binding.AnalogClockBinding
import app.ui.listeners2.SettingsCallback
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment
import com.itbehrend.analogclockview.AnalogClockView
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject

class AnalogClockFragment() : Fragment(), SettingsCallback, GeneratedComponentManager<Any> {

    /**
     * Guards the one-time preference lookup, since either onAttach overload may run and both try
     * to inject.
     */
    private var injected = false
    lateinit var binding: AnalogClockBinding

    @Inject
    lateinit var preferences: AnnouncerPreferences

    override fun onAttach(context: Context){
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The cast chain requires the generated component to be a ViewModelComponentImpl; any
            // other component type throws ClassCastException here.
            preferences = ((generatedComponent() as AnalogClockFragmentInjector) as ViewModelComponentImpl).applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }
    override fun onAttach(activity: Activity){
        super.onAttach(activity)
        // The context wrapper is created once and never replaced, so re-attaching to a different
        // activity fails this check.
        check(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initializeComponentContext()
        if (!injected) {
            injected = true
            preferences = ((generatedComponent() as AnalogClockFragmentInjector) as ViewModelComponentImpl).applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        TimerAnnouncerFragment.firstPageCallback = this
    }

    override fun onDestroy() {
        // The identity check stops an older instance being destroyed from unregistering a newer
        // instance that has already registered itself.
        if (TimerAnnouncerFragment.firstPageCallback === this) TimerAnnouncerFragment.firstPageCallback = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Uses the fragment's own layoutInflater, which onGetLayoutInflater has wrapped with the
        // Hilt context. It passes a null parent, so layout params from container are not applied.
        val root = layoutInflater.inflate(R.layout.fragment_analog_clock, null, false)
        val clockTimer: AnalogClockView? = ViewBindings.findChildViewById(root, R.id.clockTimer)
        if (clockTimer != null) {
            val tvTitleTime1: TextView? = ViewBindings.findChildViewById(root, R.id.tvTitleTime1)
            if (tvTitleTime1 != null) {
                // The same ConstraintLayout serves as both the binding root and its container, so
                // the style methods restyle the whole card.
                binding = AnalogClockBinding(root as ConstraintLayout, clockTimer, (root as ConstraintLayout), tvTitleTime1, 7)
                return binding.root
            }

            // The error names the missing view by its resource name, which makes a broken layout
            // easy to spot.
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvTitleTime1)}")
        }
        else
        {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.clockTimer)}")
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This relies on onAttach having set preferences earlier in the lifecycle; reading the
        // lateinit field before that would throw.
        if (preferences.isAnnounceTime)
        {
            applyEnabledStyle()
        }
        else
        {
            applyDisabledStyle()
        }
    }

    // region hilt
    private var contextWrapper: ContextWrapper? = null
    private var disableGetContextFix = false

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val lock = Any()

    override fun getContext(): Context? {
        // Returns null when the host context is gone and the fix is not disabled. Otherwise it
        // creates the wrapper on first use and returns it.
        return if (super.getContext() == null && !disableGetContextFix) {
            null
        } else {
            initializeComponentContext()
            contextWrapper
        }
    }

    fun initializeComponentContext() {
        if (contextWrapper == null) {
            // Runs only while no wrapper exists, so later calls reuse the first host context.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            // Double-checked locking on the @Volatile field ensures concurrent callers create only
            // one manager.
            synchronized(lock) { if (componentManager == null) componentManager = FragmentComponentManager(this) }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Lets Hilt supply view models by wrapping the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    //endregion

    override fun onConfirm(){
        applyDisabledStyle()
    }
    override fun onReset(){
        applyEnabledStyle()
    }

    private fun applyDisabledStyle() {
        // If onConfirm or onReset arrives before onCreateView, nothing is restyled, and
        // onViewCreated applies the style from preferences instead.
        val activity = activity ?: return
    if((activity != null) && (::binding.isInitialized)) {
        (binding.container as ConstraintLayout).background = ContextCompat.getDrawable(activity, R.drawable.bg_card_disabled);
        (binding.titleText as TextView).setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
    }

    }
    private fun applyEnabledStyle() {
        val activity = activity ?: return
        if((activity != null) && (::binding.isInitialized)) {
            (binding.container as ConstraintLayout).background = ContextCompat.getDrawable(activity, R.drawable.bg_card)
            (binding.titleText as TextView).setTextColor(ContextCompat.getColor(activity, R.color.textColor))
        }
    }
}
