/*
 * Shows a card with today's date, weekday and a live digital clock, and copies those values into
 * static fields of TimerAnnouncerFragment for the timer screen to read. Dagger Hilt plumbing
 * fetches AnnouncerPreferences once per instance during attach, through a lazily built
 * FragmentComponentManager and a wrapped context. onCreateView binds the layout by hand, then
 * onViewCreated picks the card style from the preferences and fills in the texts. While the
 * fragment is created, it is registered as TimerAnnouncerFragment's SettingsCallback, whose
 * confirm and reset calls restyle the card.
 */
package app.ui.listeners

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DigitalClock
import android.widget.TextView
import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.DigitalClockBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.announcer.AnnouncerPreferences
import app.announcer.support.ViewModelComponentImpl
import app.ui.listeners2.SettingsCallback
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DigitalClockFragment: Fragment(), SettingsCallback, GeneratedComponentManager<Any> {
    /**
     * Set only in onCreateView; the style methods check isInitialized because callbacks can arrive
     * before the view exists.
     */
    lateinit var binding: DigitalClockBinding

    lateinit var preferences: AnnouncerPreferences

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // A first attach has no wrapper yet, so it always passes; a later attach fails unless it
        // comes from the activity the existing wrapper was built for.
        val contextValid = fragmentContext == null || FragmentComponentManager.findActivity(fragmentContext) === activity

        Preconditions.checkState(
                contextValid,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )

        ensureComponentManager()

        // The super call in the Context overload can invoke the Activity overload, so this flag
        // keeps the preference lookup to a single run per instance.
        if (!injected) {
            injected = true

            // The component is cast down to the implementation class to reach the application
            // component's preferences provider.
            preferences = ((generatedComponent() as DigitalClockFragmentInjector) as ViewModelComponentImpl).applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        ensureComponentManager()

        if (!injected) {
            injected = true

            preferences = ((generatedComponent() as DigitalClockFragmentInjector) as ViewModelComponentImpl).applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the timer screen switch this clock between enabled and disabled styles
        TimerAnnouncerFragment.secondPageCallback = this
    }

    override fun onDestroy() {
        // Clear the static reference only if no newer instance has replaced it, so a recreated
        // fragment's registration survives this one's destruction.
        if (TimerAnnouncerFragment.secondPageCallback === this) TimerAnnouncerFragment.secondPageCallback = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater, which onGetLayoutInflater has cloned onto the
        // component context, and inflates without a parent.
        val view = layoutInflater.inflate(R.layout.fragment_digital_clock, null, false)

        val layout = view as ConstraintLayout

        // missingId always names the view being looked up, so the exception below reports the
        // first one not found; if tvDay is absent, for example, it ends as R.id.tvDay.
        var missingId = R.id.tvDate

        val tvDate = ViewBindings.findChildViewById<View>(view, R.id.tvDate) as TextView?

        if (tvDate != null) {
            missingId = R.id.tvDay

            val tvDay = ViewBindings.findChildViewById<View>(view, R.id.tvDay) as TextView?

            if (tvDay != null) {
                missingId = R.id.tvTime

                val tvTime = ViewBindings.findChildViewById<View>(view, R.id.tvTime) as DigitalClock?

                if (tvTime != null) {
                    missingId = R.id.tvTitleTime

                    val tvTitleTime = ViewBindings.findChildViewById<View>(view, R.id.tvTitleTime) as TextView?

                    if (tvTitleTime != null) {
                        binding = DigitalClockBinding(layout, layout, tvDate, tvDay, tvTime, tvTitleTime, 3)

                        return binding.rootLayout
                    }
                }
            }
        }

        val resourceName = view.resources.getResourceName(missingId)

        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)

        // Views inflated through this inflater get a context wrapper tied to this fragment's
        // component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The card starts in the style matching the saved time-announcement setting; later confirm
        // and reset callbacks can switch it.
        if (preferences.isAnnounceTime) applyEnabledStyle()

        else applyDisabledStyle()

        // Both texts come from a single Calendar instant taken when the view is created and are
        // not refreshed afterwards.
        val date = Calendar.getInstance().time

        // Both formats use the device's default locale: a two-digit day, abbreviated month name
        // and four-digit year, and separately the full weekday name.
        val dateFormat = SimpleDateFormat("dd MMM, yyyy", Locale.getDefault())

        val dayFormat = SimpleDateFormat("EEEE", Locale.getDefault())

        val dateText = dateFormat.format(date)

        val dayText = dayFormat.format(date)

        binding.tvDate.text = dateText

        binding.tvDay.text = dayText

        TimerAnnouncerFragment.currentDay = binding.tvDay.text.toString()

        TimerAnnouncerFragment.currentDate = binding.tvDate.text.toString()

        // The clock's "h:mm a" text feeds the time the timer screen speaks in its test.
        binding.tvTime.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Splitting on colon and space turns "9:05 PM" into [9, 05, PM], giving hour 9,
                // minute 05 and amPm PM; "21:05" gives two parts and an empty amPm, and text with
                // fewer than two parts leaves the previous values in place.
                val parts = s.toString().split(':', ' ')
                if (parts.size >= 2) {
                    TimerAnnouncerFragment.hour = parts[0]
                    TimerAnnouncerFragment.minute = parts[1]
                    TimerAnnouncerFragment.amPm = parts.getOrElse(2) { "" }
                }
            }
        })
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each building one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }

        return componentManager!!.generatedComponent()
    }

    /**
     * Passes the superclass factory to Hilt's DefaultViewModelFactories, which returns the factory
     * used for this fragment's ViewModels.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    var fragmentContext: ContextWrapper? = null

    /**
     * Set from FragmentGetContextFix; when true, getContext keeps returning the wrapper even after
     * the host context is gone.
     */
    var contextReady = false

    @Volatile
    var componentManager: FragmentComponentManager? = null

    val componentLock = Any()

    var injected = false

    /**
     * Confirming on the timer screen greys the card out; reset restores the normal style.
     */
    override fun onConfirm() {
        applyDisabledStyle()
    }

    override fun onReset() {
        applyEnabledStyle()
    }

    fun ensureComponentManager() {
        // Builds the wrapper at most once per instance, which is what the activity check in
        // onAttach compares against.
        if (fragmentContext == null) {
            fragmentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)

            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Greys the card and all four texts; does nothing when detached or before onCreateView has
     * bound the views, and applyEnabledStyle follows the same guards.
     */
    fun applyDisabledStyle() {
        val fragmentActivity = activity

        if (fragmentActivity != null && ::binding.isInitialized) {
            binding.card.background = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_disabled)

            binding.tvTitleTime.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.grey_mine))

            binding.tvDay.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.grey_mine))

            binding.tvTime.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.grey_mine))

            binding.tvDate.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.grey_mine))
        }
    }

    fun applyEnabledStyle() {
        val fragmentActivity = activity

        if (fragmentActivity != null && ::binding.isInitialized) {
            binding.card.background = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card)

            binding.tvTitleTime.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.textColor))

            binding.tvDay.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.textColor))

            binding.tvTime.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.textColor))

            binding.tvDate.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.textColor))
        }
    }

    // Hands out the Hilt context wrapper instead of the raw host context
    override fun getContext(): Context? {
        // Returns null only when the host context is gone and contextReady is false; otherwise the
        // wrapper is created if needed and returned.
        val context: ContextWrapper?

        if (super.getContext() == null && !contextReady) {
            context = null
        } else {
            ensureComponentManager()

            context = fragmentContext
        }

        return context
    }
}
