/*
 * Drives the settings screen for do-not-disturb mode. The screen has a master switch, two mode
 * switches (swName, stored as doNotDisturbUntil, and swUName, stored as doNotDisturbSpecific),
 * start and end times, seven day toggles and six pass-through checkboxes, all kept in
 * SharedPreferences through AnnouncerPreferences. Hilt is wired by hand: onAttach builds a context
 * wrapper and pulls the preferences object from the generated component. onCreateView binds the
 * layout. onViewCreated loads ads, wires listeners, then paints the on or off state from the saved
 * doNotDisturb flag. saveStates writes the screen back and, in specific-hours mode, books two
 * AlarmManager broadcasts to DNDReceiver; handleBackNavigation asks before leaving with unsaved
 * edits.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers

import helpers.WindowUtils
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.NativeAdHelper
import ads.NativeAdStyle
import ads.ZoneUtils
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.receivers.DNDReceiver
import navigation.NavigationHelper
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.play_billing.h0_2
import app.announcer.support.BillingState
import app.announcer.support.ViewModelComponentImpl
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import androidx.core.content.ContextCompat
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import app.ui.binding.DoNotDisturbBinding
import common.LayoutNativeMediumMediaNewBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.ui.listeners2.DoNotDisturbClickListener
import app.ui.listeners2.DoNotDisturbDialogClickListener
import listeners.DoNotDisturbFragmentInjector
import app.ui.listeners2.DoNotDisturbTimeDialogAction
import app.ui.listeners2.DoNotDisturbToggleCallback
import app.ui.listeners2.InterstitialAdCallback
import app.ui.listeners2.InterstitialCallback
import app.ui.listeners2.CustomAnnounceMainViewHolder
import androidx.navigation.fragment.findNavController
import app.ui.listeners.FunctionObserver
import app.tasks.SnackbarUtils
import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as ViewModelFactories

/**
 * Implements GeneratedComponentManager itself, so generatedComponent() below is this fragment's
 * only route to its Hilt component. The fragment takes no constructor arguments; its one
 * dependency, preferences, is fetched during attach and not in a constructor.
 */
class DoNotDisturbFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Assigned once, in whichever onAttach overload passes the injected test first. Every method
     * that reads or writes a setting goes through this object's prefs field or its helper
     * properties (isDoNotDisturb1, setDoNotDisturb1, isFlashDuringDnd). Touching them before
     * attach therefore throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: AnnouncerPreferences

    /**
     * Read by handleBackNavigation to choose between the save dialog and leaving at once.
     * applyDndOnState, applyDndOffState and saveStates each reset it to false, and each pairs that
     * with setSaveButtonEnabled(false), so the flag and the save button's look move together.
     */
    @JvmField var hasUnsavedChanges: Boolean = false

    /**
     * Hold the two PendingIntents and the AlarmManager from this instance's last scheduleDndAlarms
     * call. cancelAlarms can only cancel through them, so in a fresh instance, where they are
     * still null, it does nothing. Later bookings instead replace earlier alarms through the fixed
     * request codes.
     */
    internal var turnOnIntent: PendingIntent? = null
    internal var turnOffIntent: PendingIntent? = null
    internal var alarmManager: AlarmManager? = null

    @JvmField var announcerDialog: Dialog? = null
    @JvmField var secondaryDialog: Dialog? = null
    /** The time-picker dialogs under the names DoNotDisturbTimeDialogAction uses (start = announcerDialog, end = secondaryDialog). */
    var startTimeDialog: Dialog? get() = announcerDialog; set(value) { announcerDialog = value }
    var endTimeDialog: Dialog? get() = secondaryDialog; set(value) { secondaryDialog = value }
    /**
     * Start and end times as text in the "hh:mm a" pattern, copied from the on-screen labels by
     * loadTimeTexts and stored under startTimeDNDString and endTimeDNDString by saveStates. The
     * initial "00:00" does not fit that pattern, and parseTimeParts would turn it into (0, 0,
     * "Invalid Time"), so the labels must be loaded before any parse.
     */
    @JvmField var startTimeString: String = "00:00"
    @JvmField var endTimeString: String = "00:00"

    /**
     * Set only in onCreateView, and only when every required view was found. Each UI method in
     * this class reads its views through it, so none of them may run before the view has been
     * created.
     */
    lateinit var binding: DoNotDisturbBinding
    /**
     * The Hilt wrapper is built once by ensureInjected and handed out by getContext instead of the
     * plain host context. retainContext, read from FragmentGetContextFix at the same moment,
     * decides whether getContext still returns that wrapper after the host context is gone.
     */
    private var contextWrapper: ContextWrapper? = null
    private var retainContext: Boolean = false

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentManagerLock = Any()
    /**
     * Guards the one-time preferences lookup. Both onAttach overloads test and set it, so
     * whichever runs first performs the injection and the other skips it, and a later re-attach
     * does not fetch a second object.
     */
    private var injected: Boolean = false

    /**
     * On AndroidX, super.onAttach(context) itself calls the deprecated onAttach(Activity) below
     * whenever a host activity exists, so injection has usually happened by the time control
     * returns here and the branch is skipped. ensureInjected only builds the wrapper while
     * contextWrapper is null, so calling it again is harmless.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureInjected()
        if (!this.injected) {
            this.injected = true
            // Casts the component first to DoNotDisturbFragmentInjector and then to
            // ViewModelComponentImpl to reach applicationComponent. A component of any other class
            // makes these casts throw ClassCastException during attach, before any view exists.
            val objectGraph = ((this.generatedComponent() as DoNotDisturbFragmentInjector) as ViewModelComponentImpl).applicationComponent
            // The provider's result is cast to AnnouncerPreferences. Because injected was set to
            // true on the line before, a failure here is not retried by the other onAttach
            // overload.
            this.preferences = objectGraph.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }

    /**
     * callback is created only in onViewCreated, so the isInitialized test keeps onDestroy from
     * throwing when the fragment is destroyed without ever having made a view. Disabling before
     * removing means the handler cannot run again even if the dispatcher still holds a reference
     * during removal.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    /**
     * Logs a lifecycle event through MainActivity.logEvent. Under any other host, or while there
     * is no activity, the is-check fails and nothing is logged.
     */
    override fun onPause() {
        super.onPause()
        val doNotDisturbFragment = this.activity
        if (doNotDisturbFragment is MainActivity) {
            doNotDisturbFragment.logEvent("dnd_announcer_onpause")
        }
    }

    /**
     * Mirror of onPause with the dnd_announcer_onresume event and the same MainActivity-only
     * guard.
     */
    override fun onResume() {
        super.onResume()
        val doNotDisturbFragment = this.activity
        if (doNotDisturbFragment is MainActivity) {
            doNotDisturbFragment.logEvent("dnd_announcer_onresume")
        }
    }

    /**
     * Returns a clone of the normal inflater whose context is a Hilt wrapper around it. Views
     * inflated through the fragment's layoutInflater property, as onCreateView does, therefore see
     * the wrapped context rather than the bare activity.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                inflater,
                this as Fragment
            )
        )
    }

    /**
     * Returns this fragment's Hilt component. The FragmentComponentManager is created at most
     * once: the outer null test skips the lock on later calls, and the inner one stops a thread
     * that waited on the lock from building a second manager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Replaces the default view-model factory with Hilt's fragment factory, which wraps super's
     * factory, so view models obtained through this fragment can receive Hilt injection.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Deprecated overload, still called by AndroidX from onAttach(Context). The check blocks a
     * retained instance from reattaching to a different activity: once contextWrapper exists, its
     * activity must equal the one attaching now, otherwise checkState throws IllegalStateException
     * with the message below.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureInjected()
        if (!injected) {
            this.injected = true
            preferences = ((generatedComponent() as DoNotDisturbFragmentInjector) as ViewModelComponentImpl).applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }

    /**
     * Overrides Fragment.getContext to hand out the Hilt wrapper. After detach, super.getContext()
     * is null and the result is null unless retainContext is set, in which case the old wrapper
     * comes back. Every context lookup in this file, including setSaveButtonEnabled and
     * handleBackNavigation, passes through here.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !this.retainContext) {
            null
        } else {
            ensureInjected()
            contextWrapper
        }
    }

    /**
     * Builds the wrapper from the base context on the first call only; later calls, from both
     * onAttach overloads and from getContext, leave it as it is. retainContext is computed in the
     * same step, so the two fields are always set together.
     */
    fun ensureInjected() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            this.retainContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * In-memory day choices for the specific-hours schedule, Monday to Sunday.
     * enableSpecificScheduleUi loads them from the dND<Day> preferences, and saveStates writes
     * them back under the same keys. disableSpecificScheduleUi changes only the day visuals and
     * leaves these fields as they are.
     */
    @JvmField var mondayChecked = false
    @JvmField var tuesdayChecked = false
    @JvmField var wednesdayChecked = false
    @JvmField var thursdayChecked = false
    @JvmField var fridayChecked = false
    @JvmField var saturdayChecked = false
    @JvmField var sundayChecked = false
    @JvmField var selectedStartHour = 0
    @JvmField var selectedStartMinute = 0
    @JvmField var selectedEndHour = 0
    @JvmField var selectedEndMinute = 0
    /**
     * Back handler registered in onViewCreated. Every back press that reaches it is routed to
     * handleBackNavigation, which either shows the save dialog or pops this destination.
     */
    lateinit var callback: OnBackPressedCallback

    /**
     * Binds the layout by hand. Each required view is looked up in turn, and the binding is built
     * only when all of them are found. Inflation goes through the fragment's layoutInflater
     * property, so the view hierarchy gets the Hilt wrapper that onGetLayoutInflater installs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and not attached. The fragment manager adds the returned root to
        // the container itself, and with a null parent the root's own layout_ attributes are not
        // turned into layout params at this point.
        val inflater1 = layoutInflater.inflate(R.layout.fragment_do_not_disturb, null, false)

        // Bind
        var id = R.id.batteryIV
        // id always holds the resource id being sought. When a lookup returns null and control
        // falls out of the nested ifs, the throw at the end therefore names exactly that view.
        // Example: if cbSmsDND is missing, id is R.id.cbSmsDND at the throw and the message ends
        // with its resource name.
        val batteryIV = ViewBindings.findChildViewById<View>(inflater1, id) as ImageView?
        if (batteryIV != null) {
            id = R.id.callerIV
            // The casts are to nullable types, so a missing view yields null and reaches the
            // throw. A view of a different class registered under one of these ids instead throws
            // ClassCastException right here.
            val callerIV = ViewBindings.findChildViewById<View>(inflater1, id) as ImageView?
            if (callerIV != null) {
                id = R.id.cbBatteryDND
                val cbBatteryDND = ViewBindings.findChildViewById<View>(inflater1, id) as CheckBox?
                if (cbBatteryDND != null) {
                    id = R.id.cbCallDND
                    val cbCallDND = ViewBindings.findChildViewById<View>(inflater1, id) as CheckBox?
                    if (cbCallDND != null) {
                        id = R.id.cbEveryDay
                        val cbEveryDay = ViewBindings.findChildViewById<View>(inflater1, id) as CheckBox?
                        if (cbEveryDay != null) {
                            id = R.id.cbFlashDND
                            val cbFlashDND = ViewBindings.findChildViewById<View>(inflater1, id) as CheckBox?
                            if (cbFlashDND != null) {
                                id = R.id.cbSmsDND
                                val cbSmsDND = ViewBindings.findChildViewById<View>(inflater1, id) as CheckBox?
                                if (cbSmsDND != null) {
                                    id = R.id.cbTimerDND
                                    val cbTimerDND = ViewBindings.findChildViewById<View>(inflater1, id) as CheckBox?
                                    if (cbTimerDND != null) {
                                        id = R.id.cbWaDND
                                        val cbWaDND = ViewBindings.findChildViewById<View>(inflater1, id) as CheckBox?
                                        if (cbWaDND != null) {
                                            id = R.id.clName
                                            val clName = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                            if (clName != null) {
                                                id = R.id.clUName
                                                val clUName = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                if (clUName != null) {
                                                    id = R.id.clUName1
                                                    val clUName1 = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                    if (clUName1 != null) {
                                                        id = R.id.flashIV
                                                        val flashIV = ViewBindings.findChildViewById<View>(inflater1, id) as ImageView?
                                                        if (flashIV != null) {
                                                            id = R.id.ivAllow
                                                            val ivAllow = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                            if (ivAllow != null) {
                                                                id = R.id.ivAnnounce
                                                                val ivAnnounce = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                if (ivAnnounce != null) {
                                                                    id = R.id.ivBack
                                                                    val ivBack = ViewBindings.findChildViewById<View>(inflater1, id) as ImageView?
                                                                    if (ivBack != null) {
                                                                        id = R.id.ivBatteryDND
                                                                        val ivBatteryDND = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                        if (ivBatteryDND != null) {
                                                                            id = R.id.ivCallDND
                                                                            val ivCallDND = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                            if (ivCallDND != null) {
                                                                                id = R.id.ivDescr
                                                                                val ivDescr = ViewBindings.findChildViewById<View>(inflater1, id) as ImageView?
                                                                                if (ivDescr != null) {
                                                                                    id = R.id.ivDescription
                                                                                    val ivDescription = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                    if (ivDescription != null) {
                                                                                        id = R.id.ivED
                                                                                        val ivED = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                        if (ivED != null) {
                                                                                            id = R.id.ivFlashDND
                                                                                            val ivFlashDND = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                            if (ivFlashDND != null) {
                                                                                                id = R.id.ivFriday
                                                                                                val ivFriday = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                                if (ivFriday != null) {
                                                                                                    id = R.id.ivImage1
                                                                                                    val ivImage1 = ViewBindings.findChildViewById<View>(inflater1, id) as ImageView?
                                                                                                    if (ivImage1 != null) {
                                                                                                        id = R.id.ivImage2
                                                                                                        val ivImage2 = ViewBindings.findChildViewById<View>(inflater1, id) as ImageView?
                                                                                                        if (ivImage2 != null) {
                                                                                                            id = R.id.ivMonday
                                                                                                            val ivMonday = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                                            if (ivMonday != null) {
                                                                                                                id = R.id.ivName
                                                                                                                val ivName = ViewBindings.findChildViewById<View>(inflater1, id) as ImageView?
                                                                                                                if (ivName != null) {
                                                                                                                    id = R.id.ivSaturday
                                                                                                                    val ivSaturday = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                                                    if (ivSaturday != null) {
                                                                                                                        id = R.id.ivSaveChanges
                                                                                                                        val ivSaveChanges = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                                                        if (ivSaveChanges != null) {
                                                                                                                            id = R.id.ivSmsDND
                                                                                                                            val ivSmsDND = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                                                            if (ivSmsDND != null) {
                                                                                                                                id = R.id.ivSpecific
                                                                                                                                val ivSpecific = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                                                                if (ivSpecific != null) {
                                                                                                                                    id = R.id.ivSunday
                                                                                                                                    val ivSunday = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                                                                    if (ivSunday != null) {
                                                                                                                                        id = R.id.ivThursday
                                                                                                                                        val ivThursday = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                                                                        if (ivThursday != null) {
                                                                                                                                            id = R.id.ivTimerDND
                                                                                                                                            val ivTimerDND = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                                                                            if (ivTimerDND != null) {
                                                                                                                                                id = R.id.ivTuesday
                                                                                                                                                val ivTuesday = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                                                                                if (ivTuesday != null) {
                                                                                                                                                    id = R.id.ivUName
                                                                                                                                                    val ivUName = ViewBindings.findChildViewById<View>(inflater1, id) as ImageView?
                                                                                                                                                    if (ivUName != null) {
                                                                                                                                                        id = R.id.ivUName1
                                                                                                                                                        val ivUName1 = ViewBindings.findChildViewById<View>(inflater1, id) as ImageView?
                                                                                                                                                        if (ivUName1 != null) {
                                                                                                                                                            id = R.id.ivWADND
                                                                                                                                                            val ivWADND = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                                                                                            if (ivWADND != null) {
                                                                                                                                                                id = R.id.ivWednesday
                                                                                                                                                                val ivWednesday = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                                                                                                if (ivWednesday != null) {
                                                                                                                                                                    id = R.id.mainLayoutAlerts
                                                                                                                                                                    val mainLayoutAlerts = ViewBindings.findChildViewById<View>(inflater1, id) as ScrollView?
                                                                                                                                                                    if (mainLayoutAlerts != null) {
                                                                                                                                                                        id = R.id.native_container_old
                                                                                                                                                                        val view = ViewBindings.findChildViewById<View>(inflater1, id) as View?
                                                                                                                                                                        if (view != null) {
                                                                                                                                                                            // native_container_old is taken as a plain View and
                                                                                                                                                                            // wrapped by LayoutNativeMediumMediaNewBinding.bind.
                                                                                                                                                                            // onViewCreated later reaches its
                                                                                                                                                                            // nativeContainerNew, admobNativeContainer and root
                                                                                                                                                                            // through binding.nativeContainerOld.
                                                                                                                                                                            val admobNativeContainerHolder = LayoutNativeMediumMediaNewBinding.bind(view)
                                                                                                                                                                            id = R.id.smsIV
                                                                                                                                                                            val smsIV = ViewBindings.findChildViewById<View>(inflater1, id) as ImageView?
                                                                                                                                                                            if (smsIV != null) {
                                                                                                                                                                                id = R.id.spinnerAnnounce1
                                                                                                                                                                                val spinnerAnnounce1 = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                                                                                                                if (spinnerAnnounce1 != null) {
                                                                                                                                                                                    id = R.id.spinnerAnnounce2
                                                                                                                                                                                    val spinnerAnnounce2 = ViewBindings.findChildViewById<View>(inflater1, id) as ConstraintLayout?
                                                                                                                                                                                    if (spinnerAnnounce2 != null) {
                                                                                                                                                                                        id = R.id.spinnerTime1
                                                                                                                                                                                        val spinnerTime1 = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                        if (spinnerTime1 != null) {
                                                                                                                                                                                            id = R.id.spinnerTime2
                                                                                                                                                                                            val spinnerTime2 = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                            if (spinnerTime2 != null) {
                                                                                                                                                                                                id = R.id.swED
                                                                                                                                                                                                val swED = ViewBindings.findChildViewById<View>(inflater1, id) as Switch?
                                                                                                                                                                                                if (swED != null) {
                                                                                                                                                                                                    id = R.id.swName
                                                                                                                                                                                                    val swName = ViewBindings.findChildViewById<View>(inflater1, id) as Switch?
                                                                                                                                                                                                    if (swName != null) {
                                                                                                                                                                                                        id = R.id.swUName
                                                                                                                                                                                                        val swUName = ViewBindings.findChildViewById<View>(inflater1, id) as Switch?
                                                                                                                                                                                                        if (swUName != null) {
                                                                                                                                                                                                            id = R.id.timerIV
                                                                                                                                                                                                            val timerIV = ViewBindings.findChildViewById<View>(inflater1, id) as ImageView?
                                                                                                                                                                                                            if (timerIV != null) {
                                                                                                                                                                                                                id = R.id.tvAfter
                                                                                                                                                                                                                val tvAfter = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                if (tvAfter != null) {
                                                                                                                                                                                                                    id = R.id.tvBefore
                                                                                                                                                                                                                    val tvBefore = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                    if (tvBefore != null) {
                                                                                                                                                                                                                        id = R.id.tvC2
                                                                                                                                                                                                                        val tvC2 = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                        if (tvC2 != null) {
                                                                                                                                                                                                                            id = R.id.tvC3
                                                                                                                                                                                                                            val tvC3 = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                            if (tvC3 != null) {
                                                                                                                                                                                                                                id = R.id.tvC4
                                                                                                                                                                                                                                val tvC4 = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                if (tvC4 != null) {
                                                                                                                                                                                                                                    id = R.id.tvDays
                                                                                                                                                                                                                                    val tvDays = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                    if (tvDays != null) {
                                                                                                                                                                                                                                        id = R.id.tvDescription
                                                                                                                                                                                                                                        val tvDescription = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                        if (tvDescription != null) {
                                                                                                                                                                                                                                            id = R.id.tvED
                                                                                                                                                                                                                                            val tvED = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                            if (tvED != null) {
                                                                                                                                                                                                                                                id = R.id.tvFriday
                                                                                                                                                                                                                                                val tvFriday = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                if (tvFriday != null) {
                                                                                                                                                                                                                                                    id = R.id.tvMonday
                                                                                                                                                                                                                                                    val tvMonday = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                    if (tvMonday != null) {
                                                                                                                                                                                                                                                        id = R.id.tvN1
                                                                                                                                                                                                                                                        val tvN1 = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                        if (tvN1 != null) {
                                                                                                                                                                                                                                                            id = R.id.tvN2
                                                                                                                                                                                                                                                            val tvN2 = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                            if (tvN2 != null) {
                                                                                                                                                                                                                                                                id = R.id.tvN3
                                                                                                                                                                                                                                                                val tvN3 = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                if (tvN3 != null) {
                                                                                                                                                                                                                                                                    id = R.id.tvN4
                                                                                                                                                                                                                                                                    val tvN4 = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                    if (tvN4 != null) {
                                                                                                                                                                                                                                                                        id = R.id.tvN5
                                                                                                                                                                                                                                                                        val tvN5 = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                        if (tvN5 != null) {
                                                                                                                                                                                                                                                                            id = R.id.tvN6
                                                                                                                                                                                                                                                                            val tvN6 = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                            if (tvN6 != null) {
                                                                                                                                                                                                                                                                                id = R.id.tvName
                                                                                                                                                                                                                                                                                val tvName = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                                if (tvName != null) {
                                                                                                                                                                                                                                                                                    id = R.id.tvSaturday
                                                                                                                                                                                                                                                                                    val tvSaturday = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                                    if (tvSaturday != null) {
                                                                                                                                                                                                                                                                                        id = R.id.tvSaveChanges
                                                                                                                                                                                                                                                                                        val tvSaveChanges = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                                        if (tvSaveChanges != null) {
                                                                                                                                                                                                                                                                                            id = R.id.tvSunday
                                                                                                                                                                                                                                                                                            val tvSunday = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                                            if (tvSunday != null) {
                                                                                                                                                                                                                                                                                                id = R.id.tvThursday
                                                                                                                                                                                                                                                                                                val tvThursday = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                                                if (tvThursday != null) {
                                                                                                                                                                                                                                                                                                    id = R.id.tvTitle
                                                                                                                                                                                                                                                                                                    val tvTitle = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                                                    if (tvTitle != null) {
                                                                                                                                                                                                                                                                                                        id = R.id.tvTitle1
                                                                                                                                                                                                                                                                                                        val tvTitle1 = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                                                        if (tvTitle1 != null) {
                                                                                                                                                                                                                                                                                                            id = R.id.tvTuesday
                                                                                                                                                                                                                                                                                                            val tvTuesday = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                                                            if (tvTuesday != null) {
                                                                                                                                                                                                                                                                                                                id = R.id.tvUName
                                                                                                                                                                                                                                                                                                                val tvUName = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                                                                if (tvUName != null) {
                                                                                                                                                                                                                                                                                                                    id = R.id.tvUName11
                                                                                                                                                                                                                                                                                                                    val tvUName11 = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                                                                    if (tvUName11 != null) {
                                                                                                                                                                                                                                                                                                                        id = R.id.tvUName123
                                                                                                                                                                                                                                                                                                                        val tvUName123 = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                                                                        if (tvUName123 != null) {
                                                                                                                                                                                                                                                                                                                            id = R.id.tvWednesday
                                                                                                                                                                                                                                                                                                                            val tvWednesday = ViewBindings.findChildViewById<View>(inflater1, id) as TextView?
                                                                                                                                                                                                                                                                                                                            if (tvWednesday != null) {
                                                                                                                                                                                                                                                                                                                                id = R.id.vToolbar
                                                                                                                                                                                                                                                                                                                                val vToolbar = ViewBindings.findChildViewById<View>(inflater1, id) as CardView?
                                                                                                                                                                                                                                                                                                                                if (vToolbar != null) {
                                                                                                                                                                                                                                                                                                                                    id = R.id.waIV
                                                                                                                                                                                                                                                                                                                                    val waIV = ViewBindings.findChildViewById<View>(inflater1, id) as ImageView?
                                                                                                                                                                                                                                                                                                                                    if (waIV != null) {
                                                                                                                                                                                                                                                                                                                                        // The constructor arguments are positional, so their
                                                                                                                                                                                                                                                                                                                                        // order must follow DoNotDisturbBinding's parameter
                                                                                                                                                                                                                                                                                                                                        // list exactly. The root is cast to
                                                                                                                                                                                                                                                                                                                                        // ConstraintLayout, so the layout's top element has
                                                                                                                                                                                                                                                                                                                                        // to be one or this line throws.
                                                                                                                                                                                                                                                                                                                                        this.binding = DoNotDisturbBinding(
                                                                                                                                                                                                                                                                                                                                            inflater1 as ConstraintLayout,
                                                                                                                                                                                                                                                                                                                                            batteryIV,
                                                                                                                                                                                                                                                                                                                                            callerIV,
                                                                                                                                                                                                                                                                                                                                            cbBatteryDND,
                                                                                                                                                                                                                                                                                                                                            cbCallDND,
                                                                                                                                                                                                                                                                                                                                            cbEveryDay,
                                                                                                                                                                                                                                                                                                                                            cbFlashDND,
                                                                                                                                                                                                                                                                                                                                            cbSmsDND,
                                                                                                                                                                                                                                                                                                                                            cbTimerDND,
                                                                                                                                                                                                                                                                                                                                            cbWaDND,
                                                                                                                                                                                                                                                                                                                                            clName,
                                                                                                                                                                                                                                                                                                                                            clUName,
                                                                                                                                                                                                                                                                                                                                            clUName1,
                                                                                                                                                                                                                                                                                                                                            flashIV,
                                                                                                                                                                                                                                                                                                                                            ivAllow,
                                                                                                                                                                                                                                                                                                                                            ivAnnounce,
                                                                                                                                                                                                                                                                                                                                            ivBack,
                                                                                                                                                                                                                                                                                                                                            ivBatteryDND,
                                                                                                                                                                                                                                                                                                                                            ivCallDND,
                                                                                                                                                                                                                                                                                                                                            ivDescription,
                                                                                                                                                                                                                                                                                                                                            ivED,
                                                                                                                                                                                                                                                                                                                                            ivFlashDND,
                                                                                                                                                                                                                                                                                                                                            ivFriday,
                                                                                                                                                                                                                                                                                                                                            ivImage1,
                                                                                                                                                                                                                                                                                                                                            ivImage2,
                                                                                                                                                                                                                                                                                                                                            ivMonday,
                                                                                                                                                                                                                                                                                                                                            ivName,
                                                                                                                                                                                                                                                                                                                                            ivSaturday,
                                                                                                                                                                                                                                                                                                                                            ivSaveChanges,
                                                                                                                                                                                                                                                                                                                                            ivSmsDND,
                                                                                                                                                                                                                                                                                                                                            ivSpecific,
                                                                                                                                                                                                                                                                                                                                            ivSunday,
                                                                                                                                                                                                                                                                                                                                            ivThursday,
                                                                                                                                                                                                                                                                                                                                            ivTimerDND,
                                                                                                                                                                                                                                                                                                                                            ivTuesday,
                                                                                                                                                                                                                                                                                                                                            ivUName,
                                                                                                                                                                                                                                                                                                                                            ivUName1,
                                                                                                                                                                                                                                                                                                                                            ivWADND,
                                                                                                                                                                                                                                                                                                                                            ivWednesday,
                                                                                                                                                                                                                                                                                                                                            mainLayoutAlerts,
                                                                                                                                                                                                                                                                                                                                            admobNativeContainerHolder,
                                                                                                                                                                                                                                                                                                                                            smsIV,
                                                                                                                                                                                                                                                                                                                                            spinnerAnnounce1,
                                                                                                                                                                                                                                                                                                                                            spinnerAnnounce2,
                                                                                                                                                                                                                                                                                                                                            spinnerTime1,
                                                                                                                                                                                                                                                                                                                                            spinnerTime2,
                                                                                                                                                                                                                                                                                                                                            swED,
                                                                                                                                                                                                                                                                                                                                            swName,
                                                                                                                                                                                                                                                                                                                                            swUName,
                                                                                                                                                                                                                                                                                                                                            timerIV,
                                                                                                                                                                                                                                                                                                                                            tvAfter,
                                                                                                                                                                                                                                                                                                                                            tvBefore,
                                                                                                                                                                                                                                                                                                                                            tvC2,
                                                                                                                                                                                                                                                                                                                                            tvC3,
                                                                                                                                                                                                                                                                                                                                            tvC4,
                                                                                                                                                                                                                                                                                                                                            tvDays,
                                                                                                                                                                                                                                                                                                                                            tvDescription,
                                                                                                                                                                                                                                                                                                                                            tvED,
                                                                                                                                                                                                                                                                                                                                            tvFriday,
                                                                                                                                                                                                                                                                                                                                            tvMonday,
                                                                                                                                                                                                                                                                                                                                            tvN1,
                                                                                                                                                                                                                                                                                                                                            tvN2,
                                                                                                                                                                                                                                                                                                                                            tvN3,
                                                                                                                                                                                                                                                                                                                                            tvN4,
                                                                                                                                                                                                                                                                                                                                            tvN5,
                                                                                                                                                                                                                                                                                                                                            tvN6,
                                                                                                                                                                                                                                                                                                                                            tvName,
                                                                                                                                                                                                                                                                                                                                            tvSaturday,
                                                                                                                                                                                                                                                                                                                                            tvSaveChanges,
                                                                                                                                                                                                                                                                                                                                            tvSunday,
                                                                                                                                                                                                                                                                                                                                            tvThursday,
                                                                                                                                                                                                                                                                                                                                            tvTitle,
                                                                                                                                                                                                                                                                                                                                            tvTuesday,
                                                                                                                                                                                                                                                                                                                                            tvUName11,
                                                                                                                                                                                                                                                                                                                                            tvWednesday,
                                                                                                                                                                                                                                                                                                                                            vToolbar,
                                                                                                                                                                                                                                                                                                                                            waIV
                                                                                                                                                                                                                                                                                                                                        )
                                                                                                                                                                                                                                                                                                                                        // Returning here ends the method. The code after the
                                                                                                                                                                                                                                                                                                                                        // nested blocks runs only when some lookup came back
                                                                                                                                                                                                                                                                                                                                        // null.
                                                                                                                                                                                                                                                                                                                                        return binding.root
                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id left over from the failed lookup into its full resource name for the
        // message.
        val resName = inflater1.resources.getResourceName(id)
        // Throwing here means onViewCreated never runs against a partly bound screen: binding
        // stays unassigned, and the fragment fails as its view is created.
        throw NullPointerException("Missing required view with ID: " + resName)
    }

    /**
     * Runs in a fixed order: interstitial, native ad slot, h0_2 copies, premium observer, back
     * callback, click wiring, then the on or off state. The state must come last because
     * setOnClickListener makes a view clickable. If the state were painted first, the
     * setClickable(false) calls in applyDndOffState would be undone by the wiring.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fragment = this.activity
        if (fragment is MainActivity) {
            // When ZoneUtils.isRussiaZone is false, InterstitialAdManager shows and reloads the
            // interstitial; when it is true, InterstitialAdHolder shows one only if it allows it.
            // Both receive a callback built from the activity with code 2.
            if (!ZoneUtils.isRussiaZone()) {
                InterstitialAdManager.showAndLoadInterstitial(fragment, InterstitialAdCallback(fragment, 2))
            } else {
                InterstitialAdHolder.showAdIfAllowed(fragment, true, InterstitialCallback(fragment, 2))
            }
        }
        h0_2.E = h0_2.G
        h0_2.I = h0_2.K
        h0_2.M = h0_2.O
        // Any failed condition hides the whole native container: premium users, the isRussiaZone
        // zone, no network, or h0_2.x false. When all pass, a loaded innerAd is drawn in the
        // NATIVE_7B style. While a load is still running, the container stays visible and a
        // CustomAnnounceMainViewHolder becomes innerAdListener. With no ad and no load, the
        // container is hidden. Without an activity, nothing here runs.
        this.activity?.let { activity ->
            if (!BillingState.isPremium) {
                if (!ZoneUtils.isRussiaZone()) {
                    if (InterstitialAdManager.isNetworkAvailable(activity)) {
                        if (h0_2.x) {
                            val nativeAd = NativeAdHelper.innerAd
                            if (nativeAd != null) {
                                val cardView = this.binding.nativeContainerOld.nativeContainerNew
                                val frameLayout = this.binding.nativeContainerOld.admobNativeContainer
                                NativeAdHelper.populateNativeAdView(nativeAd, activity, cardView, frameLayout, NativeAdStyle.NATIVE_7B)
                            } else {
                                val isLoading = NativeAdHelper.innerLoading
                                if (isLoading) {
                                    // The listener is built from the activity, this fragment and
                                    // code 2. It is stored on NativeAdHelper rather than on the
                                    // view, so it stays set after this view is gone.
                                    NativeAdHelper.innerAdListener = CustomAnnounceMainViewHolder(activity, this, 2)
                                } else {
                                    val container = this.binding.nativeContainerOld.root
                                    container.setVisibility(View.GONE)
                                }
                            }
                        } else {
                            val container = this.binding.nativeContainerOld.root
                            container.setVisibility(View.GONE)
                        }
                    } else {
                        val container = this.binding.nativeContainerOld.root
                        container.setVisibility(View.GONE)
                    }
                } else {
                    val container = this.binding.nativeContainerOld.root
                    container.setVisibility(View.GONE)
                }
            } else {
                val container = this.binding.nativeContainerOld.root
                container.setVisibility(View.GONE)
            }
        }

        // premiumState is observed with the activity as lifecycle owner, so the observer follows
        // the activity's lifetime rather than this view's. It wraps a DoNotDisturbToggleCallback
        // built with code 2 inside FunctionObserver(5, ...).
        val fragment1 = this.activity
        if (fragment1 is MainActivity) {
            val premiumState = BillingState.premiumState
            val toggleCallback = DoNotDisturbToggleCallback(this, 2)
            premiumState.observe(fragment1, FunctionObserver(5, toggleCallback))
        }

        // The callback is added to the activity's dispatcher with the view as owner, so it goes
        // with this view. onDestroy also disables and removes it.
        this.callback = object : OnBackPressedCallback(true) { override fun handleOnBackPressed() = handleBackNavigation(this@DoNotDisturbFragment) }
        // The callback is always created but registered only under MainActivity. Under another
        // host, back presses never reach handleBackNavigation through the dispatcher.
        val activity1 = this.activity
        if (activity1 is MainActivity) {
            activity1.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        }

        // The toolbar back icon goes to DoNotDisturbTimeDialogAction code 2 through a
        // DebouncedClickListener with 600L. The system back gesture instead reaches
        // handleBackNavigation through callback.
        val ivBack = this.binding.ivBack
        ivBack.setOnClickListener(DebouncedClickListener(600L, DoNotDisturbTimeDialogAction(this, 2)))
        // swED takes an OnClickListener, not a checked-change listener. The setChecked calls at
        // the end of this method therefore move the switch without running
        // DoNotDisturbClickListener code 0.
        binding.swED.setOnClickListener(DoNotDisturbClickListener(this, 0))
        // The seventeen DoNotDisturbClickListener registrations in this block each carry a
        // distinct code from 0 to 16, and that code selects what the listener does. Changing a
        // code moves the behaviour to another view.
        binding.panelSeven.setOnClickListener(DoNotDisturbClickListener(this, 8))
        binding.panelFifteen.setOnClickListener(DoNotDisturbClickListener(this, 9))
        binding.ivWADND.setOnClickListener(DoNotDisturbClickListener(this, 10))
        binding.panelSix.setOnClickListener(DoNotDisturbClickListener(this, 11))
        binding.panelTen.setOnClickListener(DoNotDisturbClickListener(this, 12))
        binding.ivTimerDND.setOnClickListener(DoNotDisturbClickListener(this, 13))
        val saveChanges = binding.panelFourteen
        // panelFourteen is the save panel: applyDndOnState makes it clickable, applyDndOffState
        // does not, and setSaveButtonEnabled styles it. Its clicks go to
        // DoNotDisturbTimeDialogAction code 3 behind the same debounce wrapper.
        saveChanges.setOnClickListener(DebouncedClickListener(600L, DoNotDisturbTimeDialogAction(this, 3)))
        val spinnerAnnounce1 = binding.spinnerAnnounce1
        // The start and end time rows use DoNotDisturbTimeDialogAction codes 0 and 1, both
        // debounced. disableSpecificScheduleUi and enableSpecificScheduleUi switch their
        // clickability on and off.
        spinnerAnnounce1.setOnClickListener(DebouncedClickListener(600L, DoNotDisturbTimeDialogAction(this, 0)))
        val spinnerAnnounce2 = binding.spinnerAnnounce2
        spinnerAnnounce2.setOnClickListener(DebouncedClickListener(600L, DoNotDisturbTimeDialogAction(this, 1)))
        // In applyDndOnState, panelOne is styled with swName's state and panelTwo with swUName's.
        // checkOptionThree is the box saved as doNotDisturbEveryday.
        binding.panelOne.setOnClickListener(DoNotDisturbClickListener(this, 14))
        binding.panelTwo.setOnClickListener(DoNotDisturbClickListener(this, 15))
        binding.checkOptionThree.setOnClickListener(DoNotDisturbClickListener(this, 16))
        // By the view-to-day mapping in enableSpecificScheduleUi, the day panels get codes in week
        // order: Sunday panelSeventeen 1, Monday panelTwelve 2, Tuesday ivTuesday 3, Wednesday
        // container 4, Thursday ivThursday 5, Friday panelEleven 6, Saturday panelThirteen 7.
        binding.panelSeventeen.setOnClickListener(DoNotDisturbClickListener(this, 1))
        binding.panelTwelve.setOnClickListener(DoNotDisturbClickListener(this, 2))
        binding.ivTuesday.setOnClickListener(DoNotDisturbClickListener(this, 3))
        binding.container.setOnClickListener(DoNotDisturbClickListener(this, 4))
        binding.ivThursday.setOnClickListener(DoNotDisturbClickListener(this, 5))
        binding.panelEleven.setOnClickListener(DoNotDisturbClickListener(this, 6))
        binding.panelThirteen.setOnClickListener(DoNotDisturbClickListener(this, 7))

        // doNotDisturb defaults to false and, in this file, is only read here. It picks which full
        // state is painted. The switch track and checked state are set after the apply call, so
        // the switch ends up matching the preference.
        val dndEnabled = this.preferences.prefs.getBoolean("doNotDisturb", false)
        if (dndEnabled) {
            // The on state re-derives isDoNotDisturb1 from the stored mode switches and, if
            // specific-hours mode is stored, books the alarms again. Simply opening the screen can
            // therefore rebook them.
            this.applyDndOnState()
            val timerPanel = this.binding.panelNine
            timerPanel.setBackgroundResource(R.drawable.dis_able_background_timer)
            this.binding.swED.setTrackResource(R.drawable.track_selected)
            this.binding.swED.setChecked(true)
        } else {
            // Opening the screen with the preference off runs applyDndOffState in full. That also
            // sets isDoNotDisturb1 false and cancels any alarms this instance holds, which for a
            // new instance is none.
            this.applyDndOffState()
            val timerPanel = this.binding.panelNine
            timerPanel.setBackgroundResource(R.drawable.enable_background_timer)
            this.binding.swED.setTrackResource(R.drawable.track_unselected)
            this.binding.swED.setChecked(false)
        }
    }

    /**
     * Greys the specific-hours section and stops its controls taking clicks: the every-day box is
     * unchecked, both time rows and all seven day panels become unclickable, and each day panel
     * gets the unselected background. Only views change; the day fields and stored preferences
     * keep their values, so enableSpecificScheduleUi can restore the saved days. Nothing happens
     * without an attached activity.
     */
    fun disableSpecificScheduleUi() {
        val context = this.activity
        if (context != null) {
            val bgCardReqOn = this.binding.panelSixteen
            val _tmp = ContextCompat.getDrawable(context, R.drawable.bg_card_disabled)
            // panelSixteen is the section card: bg_card_disabled here, bg_card in
            // enableSpecificScheduleUi.
            bgCardReqOn.setBackground(_tmp)

            val enableCalendar = this.binding.ivImage1
            // Both time-row icons use the plain alarm_time drawable here and alarm_time_enabled in
            // the enable method.
            enableCalendar.setImageResource(R.drawable.alarm_time)

            val disableCalendar = this.binding.ivImage2
            disableCalendar.setImageResource(R.drawable.alarm_time)

            val enableTvSchedule = this.binding.tvC3
            val grey = ContextCompat.getColor(context, R.color.grey_mine)
            enableTvSchedule.setTextColor(grey)

            val enableTvDays = this.binding.tvBefore
            val grey2 = ContextCompat.getColor(context, R.color.grey_mine)
            enableTvDays.setTextColor(grey2)

            val enableTvTime = this.binding.tvAfter
            val grey3 = ContextCompat.getColor(context, R.color.grey_mine)
            enableTvTime.setTextColor(grey3)

            val enableTvEdit = this.binding.tvDays
            val grey4 = ContextCompat.getColor(context, R.color.grey_mine)
            enableTvEdit.setTextColor(grey4)

            // checkOptionThree is the every-day box. Its text is greyed here, it is unchecked and
            // made unclickable a few lines on, and enableSpecificScheduleUi reloads its checked
            // state from doNotDisturbEveryday.
            val editOptionThree = this.binding.checkOptionThree
            val grey5 = ContextCompat.getColor(context, R.color.grey_mine)
            editOptionThree.setTextColor(grey5)

            val disableTvStart = this.binding.titleText
            val grey6 = ContextCompat.getColor(context, R.color.grey_mine)
            disableTvStart.setTextColor(grey6)

            val disableTvEnd = this.binding.subtitleText
            val grey7 = ContextCompat.getColor(context, R.color.grey_mine)
            disableTvEnd.setTextColor(grey7)

            val disableOptionThree = this.binding.checkOptionThree
            // Unchecking only changes the view. saveStates stores this box only when swUName is
            // on, so while specific-hours mode is off the stored doNotDisturbEveryday keeps its
            // value.
            disableOptionThree.setChecked(false)

            val cbOption = this.binding.checkOptionThree
            cbOption.setClickable(false)

            // The time rows stop taking clicks, so the time dialogs behind codes 0 and 1 cannot
            // open while the section is disabled.
            val disableSpinnerAnnounce1 = this.binding.spinnerAnnounce1
            disableSpinnerAnnounce1.setClickable(false)

            val disableSpinnerAnnounce2 = this.binding.spinnerAnnounce2
            disableSpinnerAnnounce2.setClickable(false)

            // The day panels are disabled in the order Sunday, Monday through Saturday, matching
            // the codes 1 to 7 wired in onViewCreated.
            val disableSunday = this.binding.panelSeventeen
            disableSunday.setClickable(false)

            val disableMondayPanel = this.binding.panelTwelve
            disableMondayPanel.setClickable(false)

            val disableTuesday = this.binding.ivTuesday
            disableTuesday.setClickable(false)

            val disableWednesday = this.binding.container
            disableWednesday.setClickable(false)

            val disableThursday = this.binding.ivThursday
            disableThursday.setClickable(false)

            val disableFriday = this.binding.panelEleven
            disableFriday.setClickable(false)

            val disableSaturday = this.binding.panelThirteen
            disableSaturday.setClickable(false)

            // The same seven panels get the unselected background no matter which days are saved.
            // The selection becomes visible again only when enableSpecificScheduleUi redraws them
            // from preferences.
            val ivMonday = this.binding.panelTwelve
            val disableMonday = ContextCompat.getDrawable(context, R.drawable.background_days_new)
            ivMonday.setBackground(disableMonday)

            val ivTuesday = this.binding.ivTuesday
            val bg1 = ContextCompat.getDrawable(context, R.drawable.background_days_new)
            ivTuesday.setBackground(bg1)

            val ivWednesday = this.binding.container
            val bg2 = ContextCompat.getDrawable(context, R.drawable.background_days_new)
            ivWednesday.setBackground(bg2)

            val ivThursday = this.binding.ivThursday
            val bg3 = ContextCompat.getDrawable(context, R.drawable.background_days_new)
            ivThursday.setBackground(bg3)

            val ivFriday = this.binding.panelEleven
            val bg4 = ContextCompat.getDrawable(context, R.drawable.background_days_new)
            ivFriday.setBackground(bg4)

            val ivSaturday = this.binding.panelThirteen
            val bg5 = ContextCompat.getDrawable(context, R.drawable.background_days_new)
            ivSaturday.setBackground(bg5)

            val ivSunday = this.binding.panelSeventeen
            val bg6 = ContextCompat.getDrawable(context, R.drawable.background_days_new)
            ivSunday.setBackground(bg6)

            // All seven day labels are greyed the same way. enableSpecificScheduleUi later gives
            // selected days white text and the others textColor.
            val disableTvSunday = this.binding.tvSunday
            val grey14 = ContextCompat.getColor(context, R.color.grey_mine)
            disableTvSunday.setTextColor(grey14)

            val disableTvMonday = this.binding.tvMonday
            val grey15 = ContextCompat.getColor(context, R.color.grey_mine)
            disableTvMonday.setTextColor(grey15)

            val disableTvTuesday = this.binding.tvTuesday
            val grey16 = ContextCompat.getColor(context, R.color.grey_mine)
            disableTvTuesday.setTextColor(grey16)

            val disableTvWednesday = this.binding.tvWednesday
            val grey17 = ContextCompat.getColor(context, R.color.grey_mine)
            disableTvWednesday.setTextColor(grey17)

            val disableTvThursday = this.binding.tvThursday
            val grey18 = ContextCompat.getColor(context, R.color.grey_mine)
            disableTvThursday.setTextColor(grey18)

            val disableTvFriday = this.binding.tvFriday
            val grey19 = ContextCompat.getColor(context, R.color.grey_mine)
            disableTvFriday.setTextColor(grey19)

            val disableTvSaturday = this.binding.tvSaturday
            val grey20 = ContextCompat.getColor(context, R.color.grey_mine)
            disableTvSaturday.setTextColor(grey20)
        }
    }

    /**
     * Fills the start and end labels (titleText, subtitleText) and copies their text into
     * startTimeString and endTimeString. The "00:00" default doubles as the no-saved-value marker,
     * so a stored value of exactly "00:00" is also treated as missing. Example at 14:05 with
     * nothing saved, in an English locale: start reads "02:05 PM" and end "03:05 PM".
     */
    fun loadTimeTexts() {
        val savedStartTime = this.preferences.prefs.getString("startTimeDNDString", "00:00")
        if (savedStartTime == "00:00") {
            val now = Calendar.getInstance()
            // Same "hh:mm a" pattern and default locale as parseTimeParts, so the text produced
            // here parses back into hour, minute and AM/PM.
            val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            val formattedStart = timeFormat.format(now.getTime())
            this.binding.titleText.setText(formattedStart)
            this.startTimeString = this.binding.titleText.text.toString()
        } else {
            // A saved value is shown as stored. Values written by saveStates come from these same
            // labels, so they keep the "hh:mm a" form.
            val startTime = this.preferences.prefs.getString("startTimeDNDString", "00:00")
            this.binding.titleText.setText(startTime)
            this.startTimeString = this.binding.titleText.text.toString()
        }

        val savedEndTime = this.preferences.prefs.getString("endTimeDNDString", "00:00")
        if (savedEndTime == "00:00") {
            val now = Calendar.getInstance()
            val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            // Adding the offset to epoch milliseconds handles crossing noon and midnight: at 11:30
            // PM the end label reads "12:30 AM", although that time falls on the next day.
            val nowMillis = now.getTimeInMillis()

            // Without a saved end time, default to one hour from now
            val formattedEnd = timeFormat.format(nowMillis + 3600000)
            this.binding.subtitleText.setText(formattedEnd)
            this.endTimeString = this.binding.subtitleText.text.toString()
        } else {
            // The end time is read the same way as the start. Because startTimeString and
            // endTimeString are always refreshed from the labels, they never keep the "00:00"
            // initial value after this method runs.
            val endTime = this.preferences.prefs.getString("endTimeDNDString", "00:00")
            this.binding.subtitleText.setText(endTime)
            this.endTimeString = this.binding.subtitleText.text.toString()
        }
    }

    /**
     * Paints the whole screen as off and clears the runtime flag. It logs dnd_off, sets
     * isDoNotDisturb1 false, cancels this instance's alarms, hides panelEight, reloads the time
     * labels and greys cards, texts and icons. It also makes every option panel and the save panel
     * unclickable and unchecks both mode switches and all six boxes. No option, doNotDisturbUntil
     * or doNotDisturbSpecific preference is written, so turning on again restores the saved
     * choices.
     */
    fun applyDndOffState() {
        val context = this.activity
        if (context != null) {
            if (context is MainActivity) {
                context.logEvent("dnd_off")
            }
            this.preferences.setDoNotDisturb1(false)
            // With DND off, the scheduled quiet hours must not turn quiet mode on again.
            this.cancelAlarms()
            val estatusOfText = this.getString(R.string.enable_do_not_disturb)
            this.binding.tvED.setText(estatusOfText)
            val layout = this.binding.panelEight
            layout.setVisibility(View.GONE)
            // The time labels are reloaded even in the off state, so startTimeString and
            // endTimeString hold parseable text if saveStates or applyDndOnState runs next.
            this.loadTimeTexts()
            // Resets the save panel's look and stops any shake. The flag is cleared right after,
            // leaving the back press free to leave without a dialog.
            this.setSaveButtonEnabled(false)
            this.hasUnsavedChanges = false
            // panelFive and panelFour are the two cards greyed here and restored to bg_card by
            // applyDndOnState.
            val disableCard5 = this.binding.panelFive
            val _tmp = ContextCompat.getDrawable(context, R.drawable.bg_card_disabled)
            disableCard5.setBackground(_tmp)

            val disableCard4 = this.binding.panelFour
            disableCard4.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_card_disabled))

            val bgSaveChanges = this.binding.panelFourteen
            val _tmpChanges = ContextCompat.getDrawable(context, R.drawable.bg_save_settings_disabled)
            bgSaveChanges.setBackground(_tmpChanges)

            // tvC2, tvC4 and tvN1 to tvN6 are the texts this method greys and applyDndOnState sets
            // back to textColor. The two lists must stay the same, or a label keeps the wrong
            // colour after switching.
            val disabledC2 = this.binding.tvC2
            val grey = ContextCompat.getColor(context, R.color.grey_mine)
            disabledC2.setTextColor(grey)

            val disabledC4 = this.binding.tvC4
            val grey2 = ContextCompat.getColor(context, R.color.grey_mine)
            disabledC4.setTextColor(grey2)

            val disabledN1 = this.binding.tvN1
            val grey3 = ContextCompat.getColor(context, R.color.grey_mine)
            disabledN1.setTextColor(grey3)

            val disabledN2 = this.binding.tvN2
            val grey4 = ContextCompat.getColor(context, R.color.grey_mine)
            disabledN2.setTextColor(grey4)

            val disabledN3 = this.binding.tvN3
            val grey5 = ContextCompat.getColor(context, R.color.grey_mine)
            disabledN3.setTextColor(grey5)

            val disabledN4 = this.binding.tvN4
            val grey6 = ContextCompat.getColor(context, R.color.grey_mine)
            disabledN4.setTextColor(grey6)

            val disabledN5 = this.binding.tvN5
            val grey7 = ContextCompat.getColor(context, R.color.grey_mine)
            disabledN5.setTextColor(grey7)

            val disabledN6 = this.binding.tvN6
            val grey8 = ContextCompat.getColor(context, R.color.grey_mine)
            disabledN6.setTextColor(grey8)

            // Panels made unclickable here keep their listeners from onViewCreated. Any later
            // setOnClickListener on them would make them clickable again, so this method has to
            // run after the wiring.
            val disabledPanelOne = this.binding.panelOne
            disabledPanelOne.setClickable(false)

            val disabledPanelTwo = this.binding.panelTwo
            disabledPanelTwo.setClickable(false)

            val disabledPanelSeven = this.binding.panelSeven
            disabledPanelSeven.setClickable(false)

            val disabledPanelFifteen = this.binding.panelFifteen
            disabledPanelFifteen.setClickable(false)

            val disabledPanelSix = this.binding.panelSix
            disabledPanelSix.setClickable(false)

            val disabledWhatsApp = this.binding.ivWADND
            disabledWhatsApp.setClickable(false)

            val disabledPanelTen = this.binding.panelTen
            disabledPanelTen.setClickable(false)

            val disabledTimer = this.binding.ivTimerDND
            disabledTimer.setClickable(false)

            // One grey ColorStateList is shared by all tinted icons. waIV is not tinted; it swaps
            // to a separate disabled drawable, and applyDndOnState swaps it back to wa_iv.
            val disabledColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_mine))

            this.binding.imageSecondary.setImageTintList(disabledColor)
            this.binding.smsIV.setImageTintList(disabledColor)
            this.binding.waIV.setImageResource(R.drawable.wa_iv_disabled)
            this.binding.imagePrimary.setImageTintList(disabledColor)
            this.binding.flashIV.setImageTintList(disabledColor)
            this.binding.timerIV.setImageTintList(disabledColor)

            val panelBorderOne = this.binding.panelOne
            panelBorderOne.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_card_two_new_disabled))
            // Each mode panel and its switch thumb are styled as a pair: the plain small thumb
            // goes with the disabled card here, and the enabled thumb goes with the green card in
            // applyDndOnState.
            this.binding.swName.setThumbResource(R.drawable.custom_switch_thumb_small)

            val panelBorderTwo = this.binding.panelTwo
            panelBorderTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_card_two_new_disabled))
            this.binding.swUName.setThumbResource(R.drawable.custom_switch_thumb_small)

            // Unchecking both mode switches only changes the view. The stored doNotDisturbUntil
            // and doNotDisturbSpecific keep their values until saveStates writes the switch
            // states.
            this.binding.swName.setChecked(false)
            this.binding.swUName.setChecked(false)

            // saveStates maps the six boxes to preferences: checkOptionTwo to callDuringDND,
            // checkOptionFive to smsDuringDND, checkOptionSeven to WADuringDND, checkOptionOne to
            // batteryDuringDND, checkOptionFour to flashDuringDND, and checkOptionSix to
            // timerDuringDND.
            val cbOne = this.binding.checkOptionTwo
            cbOne.setChecked(false)

            val cbTwo = this.binding.checkOptionFive
            cbTwo.setChecked(false)

            val cbThree = this.binding.checkOptionOne
            cbThree.setChecked(false)

            val cbFour = this.binding.checkOptionFour
            cbFour.setChecked(false)

            val cbFive = this.binding.checkOptionSeven
            cbFive.setChecked(false)

            val cbSix = this.binding.checkOptionSix
            cbSix.setChecked(false)

            this.binding.panelOne.setClickable(false)
            this.binding.panelTwo.setClickable(false)
            // With panelFourteen unclickable, saveStates cannot be started from the save panel
            // while the screen is off.
            this.binding.panelFourteen.setClickable(false)
            // The specific-hours section is greyed last, after swUName is unchecked, so its look
            // matches the off switch.
            this.disableSpecificScheduleUi()
        }
    }

    /**
     * Paints the on state and re-derives the runtime flag and alarms from stored choices. After
     * colours and clickability, it reads doNotDisturbUntil (default true), then
     * doNotDisturbSpecific (default false). Each one sets its switch and panel style and calls
     * setDoNotDisturb1, so when both are stored true the flag ends false and the specific-hours
     * alarms are booked. It then loads the six boxes and makes the save panel clickable. Nothing
     * happens without an attached activity.
     */
    fun applyDndOnState() {
        val context = this.activity
        if (context != null) {
            if (context is MainActivity) {
                context.logEvent("dnd_on")
            }
            val estatusOnText = this.getString(R.string.disable_do_not_disturb)
            this.binding.tvED.setText(estatusOnText)
            // Must come before the schedule below, because parseTimeParts reads startTimeString
            // and endTimeString. With their initial "00:00" the parse would fail and the alarms
            // would land at noon.
            this.loadTimeTexts()
            // Loading saved values is not an edit, so the unsaved flag and the save button are
            // both reset.
            this.hasUnsavedChanges = false
            this.setSaveButtonEnabled(false)
            // panelEight is shown only in the on state; applyDndOffState hides it again.
            val panelEight = this.binding.panelEight
            panelEight.setVisibility(View.VISIBLE)


            val panelFive = this.binding.panelFive
            val bgCard = ContextCompat.getDrawable(context, R.drawable.bg_card)
            panelFive.setBackground(bgCard)

            val panelFour = this.binding.panelFour
            panelFour.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_card))

            val tvC2 = this.binding.tvC2
            val textColor = ContextCompat.getColor(context, R.color.textColor)
            tvC2.setTextColor(textColor)

            val tvC4 = this.binding.tvC4
            val textColor2 = ContextCompat.getColor(context, R.color.textColor)
            tvC4.setTextColor(textColor2)

            val tvN1 = this.binding.tvN1
            val textColor3 = ContextCompat.getColor(context, R.color.textColor)
            tvN1.setTextColor(textColor3)

            val tvN2 = this.binding.tvN2
            val textColor4 = ContextCompat.getColor(context, R.color.textColor)
            tvN2.setTextColor(textColor4)

            val tvN3 = this.binding.tvN3
            val textColor5 = ContextCompat.getColor(context, R.color.textColor)
            tvN3.setTextColor(textColor5)

            val tvN4 = this.binding.tvN4
            val textColor6 = ContextCompat.getColor(context, R.color.textColor)
            tvN4.setTextColor(textColor6)

            val tvN5 = this.binding.tvN5
            val textColor7 = ContextCompat.getColor(context, R.color.textColor)
            tvN5.setTextColor(textColor7)

            val tvN6 = this.binding.tvN6
            val textColor8 = ContextCompat.getColor(context, R.color.textColor)
            tvN6.setTextColor(textColor8)

            // One blue ColorStateList serves all five tinted icons, matching the single grey one
            // used in applyDndOffState.
            val blueColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_mine))

            val imageSecondary = this.binding.imageSecondary
            imageSecondary.setImageTintList(blueColor)

            this.binding.smsIV.setImageTintList(blueColor)

            this.binding.waIV.setImageResource(R.drawable.wa_iv)

            val imagePrimary = this.binding.imagePrimary
            imagePrimary.setImageTintList(blueColor)

            val flashIcon = this.binding.flashIV
            flashIcon.setImageTintList(blueColor)

            this.binding.timerIV.setImageTintList(blueColor)

            // These are the same eight panels applyDndOffState makes unclickable; their listeners
            // were attached in onViewCreated and stay in place.
            val clickPanelOne = this.binding.panelOne
            clickPanelOne.setClickable(true)

            val clickPanelTwo = this.binding.panelTwo
            clickPanelTwo.setClickable(true)

            val clickPanelSeven = this.binding.panelSeven
            clickPanelSeven.setClickable(true)

            val clickPanelFifteen = this.binding.panelFifteen
            clickPanelFifteen.setClickable(true)

            val clickPanelSix = this.binding.panelSix
            clickPanelSix.setClickable(true)

            this.binding.ivWADND.setClickable(true)

            val clickSixth = this.binding.panelTen
            clickSixth.setClickable(true)

            this.binding.ivTimerDND.setClickable(true)

            // The default of true means that, on first use, turning the screen on makes
            // isDoNotDisturb1 true before anything has been saved.
            val dnd = this.preferences.prefs.getBoolean("doNotDisturbUntil", true)
            if (dnd) {
                this.binding.swName.setChecked(true)
                this.preferences.setDoNotDisturb1(true)
                val untilPanel = this.binding.panelOne
                // The green card and the enabled thumb mark the active mode. The else branch
                // restores bg_card_two_new and the plain thumb, so the panel always matches the
                // switch.
                untilPanel.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_card_two_green))
                this.binding.swName.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                this.binding.swName.setChecked(false)
                this.preferences.setDoNotDisturb1(false)
                val item = this.binding.panelOne
                item.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_card_two_new))
                this.binding.swName.setThumbResource(R.drawable.custom_switch_thumb_small)
            }

            // Example: stored times "10:00 PM" and "07:00 AM" give (10, 0, "PM") and (7, 0, "AM").
            // Both alarms are booked on today's date, with the end at 7:00 AM falling before the
            // start at 10:00 PM.
            val spec = this.preferences.prefs.getBoolean("doNotDisturbSpecific", false)
            if (spec) {
                this.binding.swUName.setChecked(true)
                // The section is enabled before the times are parsed. This refreshes the day
                // fields from preferences, and saveStates later writes those fields back.
                this.enableSpecificScheduleUi()
                // Clears the runtime flag that the branch above may have set. In this mode the on
                // and off switching is left to the two DNDReceiver broadcasts booked below.
                this.preferences.setDoNotDisturb1(false)
                // Cancelling first, together with the fixed request codes in scheduleDndAlarms,
                // keeps at most one pair of these alarms booked at a time.
                this.cancelAlarms()
                val startParts = parseTimeParts(this.startTimeString)
                val startHour = startParts.first
                val startMinute = startParts.second
                val startAmPm = startParts.third
                val endParts = parseTimeParts(this.endTimeString)
                val endHour = endParts.first
                val endMinute = endParts.second
                val endAmPm = endParts.third
                this.scheduleDndAlarms(startHour, startMinute, startAmPm, endHour, endMinute, endAmPm)
                val specificPanel = this.binding.panelTwo
                specificPanel.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_card_two_green))
                this.binding.swUName.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                // With the mode stored off, only the view is reset here. The day fields keep
                // whatever the last enableSpecificScheduleUi call left in them, or false if it
                // never ran.
                this.binding.swUName.setChecked(false)
                this.disableSpecificScheduleUi()
                val panel = this.binding.panelTwo
                panel.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_card_two_new))
                this.binding.swUName.setThumbResource(R.drawable.custom_switch_thumb_small)
            }

            // Missing keys default to false, so on first use all six boxes start unchecked. Flash
            // goes through isFlashDuringDnd instead of a raw key, while saveStates writes it as
            // flashDuringDND.
            val public = this.preferences.prefs.getBoolean("callDuringDND", false)
            this.binding.checkOptionTwo.setChecked(public)

            val public2 = this.preferences.prefs.getBoolean("smsDuringDND", false)
            this.binding.checkOptionFive.setChecked(public2)

            val public3 = this.preferences.prefs.getBoolean("WADuringDND", false)
            this.binding.checkOptionSeven.setChecked(public3)

            val public4 = this.preferences.prefs.getBoolean("batteryDuringDND", false)
            this.binding.checkOptionOne.setChecked(public4)

            val public5 = this.preferences.prefs.getBoolean("timerDuringDND", false)
            this.binding.checkOptionSix.setChecked(public5)

            val flashDuringDnd = this.preferences.isFlashDuringDnd
            this.binding.checkOptionFour.setChecked(flashDuringDnd)

            // Only the on state makes the save panel clickable. Its background stays the disabled
            // one until setSaveButtonEnabled(true) is called.
            val saveChangesPanel = this.binding.panelFourteen
            saveChangesPanel.setClickable(true)
        }
    }

    /**
     * Books one broadcast to DNDReceiver at the start time and one at the end time, both on
     * today's date in the device time zone, and keeps the PendingIntents and the manager in fields
     * for cancelAlarms. Hours are 12-hour values from parseTimeParts. No day is added for a time
     * already past, so its trigger time lies in the past and AlarmManager delivers it right away.
     * Without an attached activity, only the log line runs.
     */
    fun scheduleDndAlarms(
        startHour: Int,
        startMinute: Int,
        startAmPm: String,
        endHour: Int,
        endMinute: Int,
        endAmPm: String
    ) {
        Log.i("DND_ANNOUNCER_TAG", "set Start Alarm: Start Time: ${startHour}:${startMinute} $startAmPm & End Time: ${endHour}:${endMinute} $endAmPm")

        // Any marker other than exactly "AM" counts as PM. Example: (10, 0, "PM") gives AM_PM 1,
        // so HOUR 10 becomes 22:00. A failed parse, (0, 0, "Invalid Time"), also counts as PM and
        // lands on 12:00 noon.
        val startAmPmValue = if (!(startAmPm == "AM")) 1 else 0
        val endAmPmValue = if (!(endAmPm == "AM")) 1 else 0

        // The numeric fields are the java.util.Calendar constants HOUR (10), MINUTE (12),
        // SECOND (13) and AM_PM (9). The date part stays today's date as read from the clock. The
        // MILLISECOND field is not reset, so the trigger time keeps the sub-second part of the
        // current time.
        val startCalendar = Calendar.getInstance()
        // Setting the clock time again fixes the date part to today before the time fields are
        // overwritten; only hour, minute, second and AM_PM change after this.
        startCalendar.setTimeInMillis(System.currentTimeMillis())
        startCalendar.set(10, startHour)
        startCalendar.set(12, startMinute)
        startCalendar.set(13, 0)
        // AM_PM goes with the 12-hour HOUR field: set after HOUR_OF_DAY, it would pair with the
        // HOUR of the current time. The hour comes from parseTimeParts, in the 0 to 11 range.
        startCalendar.set(9, startAmPmValue)

        // The end calendar is built the same way and independently of the start one. An end time
        // earlier in the day than the start gives an end trigger before the start trigger.
        val endCalendar = Calendar.getInstance()
        endCalendar.setTimeInMillis(System.currentTimeMillis())
        endCalendar.set(10, endHour)
        endCalendar.set(12, endMinute)
        endCalendar.set(13, 0)
        endCalendar.set(9, endAmPmValue)

        val context = this.activity
        if (context != null) {
            val startDNDIntent = Intent(context, DNDReceiver::class.java)
            // Both intents name DNDReceiver. dndMode carries TURN_ON_DND or TURN_OFF_DND, and the
            // trigger time travels as well, under alarmStartTime for one intent and alarmEndTime
            // for the other.
            startDNDIntent.apply {
                putExtra("dndMode", "TURN_ON_DND")
                putExtra("alarmStartTime", startCalendar.getTimeInMillis())
            }

            val endDNDIntent = Intent(context, DNDReceiver::class.java)
            endDNDIntent.apply {
                putExtra("dndMode", "TURN_OFF_DND")
                putExtra("alarmEndTime", endCalendar.getTimeInMillis())
            }
            // Request codes 7866 and 7867 keep the two PendingIntents apart, because PendingIntent
            // matching ignores extras and both intents name the same receiver. A later call with
            // the same code and receiver refers to the same PendingIntent, which is how
            // cancelAlarms and rebooking reach earlier alarms.
            turnOnIntent =
                PendingIntent.getBroadcast(context, 7866, startDNDIntent, PendingIntent.FLAG_IMMUTABLE)
            turnOffIntent =
                PendingIntent.getBroadcast(context, 7867, endDNDIntent, PendingIntent.FLAG_IMMUTABLE)

            // RTC_WAKEUP measures wall-clock time and wakes the device, so the Calendar
            // millisecond values are passed as they are.
            val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            this.alarmManager = manager
            // If the exact call throws, control jumps to the catch, which books both alarms again
            // with setAndAllowWhileIdle; both then fire even in idle modes but may be late.
            try {
                val onIntent = this.turnOnIntent
                if (onIntent != null) {
                    val dndStartTimeInMillis = startCalendar.getTimeInMillis()
                    manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dndStartTimeInMillis, onIntent)
                }

                val offIntent = this.turnOffIntent
                if (offIntent != null) {
                    // The end alarm goes through the alarmManager field instead of the local
                    // manager; both hold the same object at this point.
                    this.alarmManager?.let {
                        val dndEndTimeInMillis = endCalendar.getTimeInMillis()
                        it.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dndEndTimeInMillis, offIntent)
                    }
                }
            } catch (e: Exception) {
                // Exact alarms may be refused; fall back to inexact ones
                val onIntent = this.turnOnIntent
                // If the start alarm was set exactly and only the end alarm threw, setting the
                // start again here with the same PendingIntent replaces the exact alarm rather
                // than adding a second one.
                if (onIntent != null) {
                    this.alarmManager?.let {
                        val dndStartTimeInMillis = startCalendar.getTimeInMillis()
                        it.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dndStartTimeInMillis, onIntent)
                    }
                }

                val offIntent = this.turnOffIntent
                if (offIntent != null) {
                    this.alarmManager?.let {
                        val dndEndTimeInMillis = endCalendar.getTimeInMillis()
                        it.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dndEndTimeInMillis, offIntent)
                    }
                }
            }
        }
    }

    /**
     * Cancels only through the PendingIntents kept from this instance's last scheduleDndAlarms
     * call. When they are null, as in a new instance, it logs and returns without reaching
     * AlarmManager. The fields are not cleared afterwards, so a second call just cancels the same
     * intents again.
     */
    fun cancelAlarms() {
        Log.i("DND_ANNOUNCER", "stopAlarm: ")
        val alarmStartReq = this.turnOnIntent
        if (alarmStartReq != null) {
            this.alarmManager?.cancel(alarmStartReq)
        }
        val alarmEndReq = this.turnOffIntent
        if (alarmEndReq != null) {
            this.alarmManager?.cancel(alarmEndReq)
        }
    }

    fun setSaveButtonEnabled(enabled: Boolean) {
        // The shake animation is loaded from getContext before the branch. The background changes
        // are skipped when getContext returns null, while the animation start or clear still runs
        // on panelFourteen.
        val saveChanges_Animat = AnimationUtils.loadAnimation(context, R.anim.shake)
        // Only the look changes: enabled means the enabled background plus shaking, disabled means
        // the disabled background and clearAnimation. Whether panelFourteen takes clicks is set
        // elsewhere, by the apply methods.
        if (enabled) {
            context?.let {
                val saveChanges = it
                val saveChangesDrawable = ContextCompat.getDrawable(saveChanges, R.drawable.bg_save_settings_enabled)
                this.binding.panelFourteen.setBackground(saveChangesDrawable)
            }
            this.binding.panelFourteen.startAnimation(saveChanges_Animat)
        } else {
            context?.let {
                val saveChanges = it
                val saveChangesDrawable = ContextCompat.getDrawable(saveChanges, R.drawable.bg_save_settings_disabled)
                this.binding.panelFourteen.setBackground(saveChangesDrawable)
            }
            this.binding.panelFourteen.clearAnimation()
        }
    }

    /**
     * Opposite of disableSpecificScheduleUi. It restores the section's colours and clickability
     * and loads the every-day box from doNotDisturbEveryday. For each day it reads dND<Day>
     * (default false), draws the day selected (background_days, white text) or not
     * (background_days_new, textColor) and copies the result into that day's field. Afterwards the
     * seven fields equal the stored values, dropping any day taps not yet saved.
     */
    fun enableSpecificScheduleUi() {
        val context = this.activity
        if (context != null) {
            val bgCardReqOn = this.binding.panelSixteen
            val bgCard = ContextCompat.getDrawable(context, R.drawable.bg_card)
            bgCardReqOn.setBackground(bgCard)

            val checkOptionThree = this.binding.checkOptionThree
            // The box is checked from doNotDisturbEveryday both here and again at the clickable
            // step below; both reads use the same key and default, so they agree.
            val dndEveryDay = this.preferences.prefs.getBoolean("doNotDisturbEveryday", false)
            checkOptionThree.setChecked(dndEveryDay)

            val enableTvSchedule = this.binding.tvC3
            val textColor = ContextCompat.getColor(context, R.color.textColor)
            enableTvSchedule.setTextColor(textColor)

            val enableTvDays = this.binding.tvBefore
            val textColor2 = ContextCompat.getColor(context, R.color.textColor)
            enableTvDays.setTextColor(textColor2)

            val enableTvTime = this.binding.tvAfter
            val textColor3 = ContextCompat.getColor(context, R.color.textColor)
            enableTvTime.setTextColor(textColor3)

            val enableTvEdit = this.binding.tvDays
            val textColor4 = ContextCompat.getColor(context, R.color.textColor)
            enableTvEdit.setTextColor(textColor4)

            val enableOptionThree = this.binding.checkOptionThree
            val textColor5 = ContextCompat.getColor(context, R.color.textColor)
            enableOptionThree.setTextColor(textColor5)

            val enableTvStart = this.binding.titleText
            val textColor6 = ContextCompat.getColor(context, R.color.textColor)
            enableTvStart.setTextColor(textColor6)

            val enableTvEnd = this.binding.subtitleText
            val textColor7 = ContextCompat.getColor(context, R.color.textColor)
            enableTvEnd.setTextColor(textColor7)

            val enableCalendar = this.binding.ivImage1
            // Both time-row icons switch to alarm_time_enabled, undoing the plain alarm_time set
            // by disableSpecificScheduleUi.
            enableCalendar.setImageResource(R.drawable.alarm_time_enabled)

            val disableCalendar = this.binding.ivImage2
            disableCalendar.setImageResource(R.drawable.alarm_time_enabled)

            val cbOptionTrue = this.binding.checkOptionThree
            cbOptionTrue.setClickable(true)
            cbOptionTrue.setChecked(this.preferences.prefs.getBoolean("doNotDisturbEveryday", false))

            // The time rows and the seven day panels become clickable here, so the listeners wired
            // in onViewCreated with codes 0, 1 and 1 to 7 respond again.
            val enableSpinnerAnnounce1 = this.binding.spinnerAnnounce1
            enableSpinnerAnnounce1.setClickable(true)

            val enableSpinnerAnnounce2 = this.binding.spinnerAnnounce2
            enableSpinnerAnnounce2.setClickable(true)

            val enableSunday = this.binding.panelSeventeen
            enableSunday.setClickable(true)

            val enableMonday = this.binding.panelTwelve
            enableMonday.setClickable(true)

            val enableTuesday = this.binding.ivTuesday
            enableTuesday.setClickable(true)

            val enableWednesday = this.binding.container
            enableWednesday.setClickable(true)

            val enableThursday = this.binding.ivThursday
            enableThursday.setClickable(true)

            val enableFriday = this.binding.panelEleven
            enableFriday.setClickable(true)

            val enableSaturday = this.binding.panelThirteen
            enableSaturday.setClickable(true)

            // The blue set here is replaced for every day in the per-day branches below, which set
            // white or textColor; each day's final colour comes from its branch.
            val bgColor = this.binding.tvSunday
            bgColor.setTextColor(ContextCompat.getColor(context, R.color.blue_mine))

            val bgColor2 = this.binding.tvMonday
            bgColor2.setTextColor(ContextCompat.getColor(context, R.color.blue_mine))

            val bgColor3 = this.binding.tvTuesday
            bgColor3.setTextColor(ContextCompat.getColor(context, R.color.blue_mine))

            val bgColor4 = this.binding.tvWednesday
            bgColor4.setTextColor(ContextCompat.getColor(context, R.color.blue_mine))

            val bgColor5 = this.binding.tvThursday
            bgColor5.setTextColor(ContextCompat.getColor(context, R.color.blue_mine))

            val bgColor6 = this.binding.tvFriday
            bgColor6.setTextColor(ContextCompat.getColor(context, R.color.blue_mine))

            val bgColor7 = this.binding.tvSaturday
            bgColor7.setTextColor(ContextCompat.getColor(context, R.color.blue_mine))

            // Example: with dNDMonday true and dNDSunday missing, panelTwelve gets background_days
            // and white text and mondayChecked becomes true, while panelSeventeen gets
            // background_days_new, textColor text, and sundayChecked false.
            val dndMonday = this.preferences.prefs.getBoolean("dNDMonday", false)
            if (dndMonday) {
                val ivMonday = this.binding.panelTwelve
                val bg = ContextCompat.getDrawable(context, R.drawable.background_days)
                ivMonday.setBackground(bg)

                val tvMonday = this.binding.tvMonday
                tvMonday.setTextColor(ContextCompat.getColor(context, R.color.white))

                this.mondayChecked = true
            } else {
                val ivMonday = this.binding.panelTwelve
                ivMonday.setBackground(ContextCompat.getDrawable(context, R.drawable.background_days_new))

                val tvMonday = this.binding.tvMonday
                tvMonday.setTextColor(ContextCompat.getColor(context, R.color.textColor))

                this.mondayChecked = false
            }

            // The days are processed Monday, Sunday, Saturday, then Tuesday to Friday. The order
            // does not matter, because each day touches only its own panel, label, key and field.
            val dndSunday = this.preferences.prefs.getBoolean("dNDSunday", false)
            if (dndSunday) {
                val ivSunday = this.binding.panelSeventeen
                val bg = ContextCompat.getDrawable(context, R.drawable.background_days)
                ivSunday.setBackground(bg)

                val tvSunday = this.binding.tvSunday
                tvSunday.setTextColor(ContextCompat.getColor(context, R.color.white))

                this.sundayChecked = true
            } else {
                val ivSunday = this.binding.panelSeventeen
                ivSunday.setBackground(ContextCompat.getDrawable(context, R.drawable.background_days_new))

                val tvSunday = this.binding.tvSunday
                tvSunday.setTextColor(ContextCompat.getColor(context, R.color.textColor))

                this.sundayChecked = false
            }

            val dndSaturday = this.preferences.prefs.getBoolean("dNDSaturday", false)
            if (dndSaturday) {
                val ivSaturday = this.binding.panelThirteen
                val bg = ContextCompat.getDrawable(context, R.drawable.background_days)
                ivSaturday.setBackground(bg)

                val tvSaturday = this.binding.tvSaturday
                tvSaturday.setTextColor(ContextCompat.getColor(context, R.color.white))

                this.saturdayChecked = true
            } else {
                val ivSaturday = this.binding.panelThirteen
                ivSaturday.setBackground(ContextCompat.getDrawable(context, R.drawable.background_days_new))

                val tvSaturday = this.binding.tvSaturday
                tvSaturday.setTextColor(ContextCompat.getColor(context, R.color.textColor))

                this.saturdayChecked = false
            }

            val dndTuesday = this.preferences.prefs.getBoolean("dNDTuesday", false)
            if (dndTuesday) {
                val ivTuesday = this.binding.ivTuesday
                val bg = ContextCompat.getDrawable(context, R.drawable.background_days)
                ivTuesday.setBackground(bg)

                val tvTuesday = this.binding.tvTuesday
                tvTuesday.setTextColor(ContextCompat.getColor(context, R.color.white))

                this.tuesdayChecked = true
            } else {
                val ivTuesday = this.binding.ivTuesday
                ivTuesday.setBackground(ContextCompat.getDrawable(context, R.drawable.background_days_new))

                val tvTuesday = this.binding.tvTuesday
                tvTuesday.setTextColor(ContextCompat.getColor(context, R.color.textColor))

                this.tuesdayChecked = false
            }

            val dndWednesday = this.preferences.prefs.getBoolean("dNDWednesday", false)
            if (dndWednesday) {
                val ivWednesday = this.binding.container
                val bg = ContextCompat.getDrawable(context, R.drawable.background_days)
                ivWednesday.setBackground(bg)

                val tvWednesday = this.binding.tvWednesday
                tvWednesday.setTextColor(ContextCompat.getColor(context, R.color.white))

                this.wednesdayChecked = true
            } else {
                val ivWednesday = this.binding.container
                ivWednesday.setBackground(ContextCompat.getDrawable(context, R.drawable.background_days_new))

                val tvWednesday = this.binding.tvWednesday
                tvWednesday.setTextColor(ContextCompat.getColor(context, R.color.textColor))

                this.wednesdayChecked = false
            }

            val dndThursday = this.preferences.prefs.getBoolean("dNDThursday", false)
            if (dndThursday) {
                val ivThursday = this.binding.ivThursday
                val bg = ContextCompat.getDrawable(context, R.drawable.background_days)
                ivThursday.setBackground(bg)

                val tvThursday = this.binding.tvThursday
                tvThursday.setTextColor(ContextCompat.getColor(context, R.color.white))

                this.thursdayChecked = true
            } else {
                val ivThursday = this.binding.ivThursday
                ivThursday.setBackground(ContextCompat.getDrawable(context, R.drawable.background_days_new))

                val tvThursday = this.binding.tvThursday
                tvThursday.setTextColor(ContextCompat.getColor(context, R.color.textColor))

                this.thursdayChecked = false
            }

            val dndFriday = this.preferences.prefs.getBoolean("dNDFriday", false)
            if (dndFriday) {
                val ivFriday = this.binding.panelEleven
                val bg = ContextCompat.getDrawable(context, R.drawable.background_days)
                ivFriday.setBackground(bg)

                val tvFriday = this.binding.tvFriday
                tvFriday.setTextColor(ContextCompat.getColor(context, R.color.white))

                this.fridayChecked = true
            } else {
                val ivFriday = this.binding.panelEleven
                ivFriday.setBackground(ContextCompat.getDrawable(context, R.drawable.background_days_new))

                val tvFriday = this.binding.tvFriday
                tvFriday.setTextColor(ContextCompat.getColor(context, R.color.textColor))

                this.fridayChecked = false
            }
        }
    }

    companion object {

        const val NO_FLAGS: Int = 0

        /**
         * Parses "hh:mm a" text in the default locale and returns the 12-hour HOUR (0 to 11),
         * MINUTE and "AM" or "PM". "02:05 PM" gives (2, 5, "PM"); "12:30 AM" gives (0, 30, "AM"),
         * since 12 in this pattern is hour 0. The marker is rebuilt from Calendar.AM_PM, so it is
         * "AM" or "PM" whatever the locale prints. Unparseable text such as "00:00" gives (0, 0,
         * "Invalid Time").
         */
        fun parseTimeParts(time: String): Triple<Int, Int, String> {
            val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            return try {
                val parsedTime = timeFormat.parse(time)
                // Only the time fields are read, so the date the parser puts into the Date does
                // not matter. The calendar and the format share the default time zone, so the hour
                // comes back as written.
                val calendar = Calendar.getInstance()
                parsedTime?.let { calendar.setTime(parsedTime) }
                val hour = calendar.get(Calendar.HOUR)
                val minute = calendar.get(Calendar.MINUTE)
                val amPm = if (calendar.get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM"
                Triple(hour, minute, amPm)
            } catch (e: Exception) {
                e.printStackTrace()
                // The fallback triple is still returned to the caller, and scheduleDndAlarms goes
                // on to book alarms from it rather than stopping.
                Triple(0, 0, "Invalid Time")
            }
        }

        /**
         * Decides what a back press does. With unsaved edits while isDoNotDisturb1 is true, it
         * shows save_changes_dialog and returns, leaving the fragment on screen. Otherwise it logs
         * dnd_back and pops this destination. Example: with hasUnsavedChanges false, no dialog
         * appears whatever the flag holds.
         */
        @JvmStatic fun handleBackNavigation(fragment: DoNotDisturbFragment) {
            val hasUnsavedChanges = fragment.hasUnsavedChanges
            if (hasUnsavedChanges && fragment.preferences.isDoNotDisturb1) {
                val inflater: LayoutInflater =
                    LayoutInflater.from(fragment.context)
                val inflate = inflater.inflate(R.layout.save_changes_dialog, null)
                // Built on fragment.context, the Hilt wrapper from getContext. Cancelling by back
                // or an outside touch only closes the dialog and leaves hasUnsavedChanges as it
                // was, so the next back press asks again.
                val dialog = AlertDialog.Builder(fragment.context).setView(inflate).create()
                val window = dialog.getWindow()
                if (window != null) {
                    window.setWindowAnimations(R.style.DialogAnimation)
                }
                val window2 = dialog.getWindow()
                if (window2 != null) {
                    WindowUtils.setBackgroundColor(0, window2)
                }
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
                // tvD2 and tvSE get DoNotDisturbDialogClickListener built with (dialog, fragment)
                // and (fragment, dialog) respectively; the argument order selects different
                // constructors of that listener.
                val discardButton = inflate.findViewById<TextView>(R.id.tvD2)
                if (discardButton != null) {
                    discardButton.setOnClickListener(
                        DoNotDisturbDialogClickListener(
                            dialog,
                            fragment
                        )
                    )
                }
                val saveChangesAndExit = inflate.findViewById<TextView>(R.id.tvSE)
                saveChangesAndExit.setOnClickListener(
                    DoNotDisturbDialogClickListener(
                        fragment,
                        dialog
                    )
                )
                // Returning keeps the fragment on screen; leaving is then up to the dialog's
                // listeners.
                return
            } else {
                val context = fragment.activity
                if (context is MainActivity) {
                    context.logEvent("dnd_back")
                }
                // The destination test stops a back press that arrives after navigation has
                // already left this screen from popping another destination off the stack.
                if (NavigationHelper.findNavController(fragment)
                        .currentDestination?.id == R.id.doNotDisturbFragment
                ) {
                    NavigationHelper.findNavController(fragment).popBackStack()
                }
            }
        }

        /**
         * Writes the screen into preferences and rebooks alarms. The six boxes and both mode
         * switches are always written, and each edit().apply() updates the in-memory preferences
         * at once, so the reads just after see the new values. The every-day box, the day fields,
         * the time strings and the alarms are handled only when swUName is on. Finally the unsaved
         * state is reset and, with an activity, a setting_saved snackbar appears.
         */
        @JvmStatic fun saveStates(fragment: DoNotDisturbFragment) {
            val preferences = fragment.preferences
            val isChecked = fragment.binding.checkOptionTwo.isChecked()
            preferences.prefs.edit().putBoolean("callDuringDND", isChecked).apply()
            val preferences2 = fragment.preferences
            val isChecked2 = fragment.binding.checkOptionFive.isChecked()
            preferences2.prefs.edit().putBoolean("smsDuringDND", isChecked2).apply()
            val preferences3 = fragment.preferences
            val isChecked3 = fragment.binding.checkOptionSeven.isChecked()
            preferences3.prefs.edit().putBoolean("WADuringDND", isChecked3).apply()
            val preferences4 = fragment.preferences
            val isChecked4 = fragment.binding.checkOptionOne.isChecked()
            preferences4.prefs.edit().putBoolean("batteryDuringDND", isChecked4).apply()
            val preferences5 = fragment.preferences
            val isChecked5 = fragment.binding.checkOptionFour.isChecked()
            preferences5.prefs.edit().putBoolean("flashDuringDND", isChecked5).apply()
            val preferences6 = fragment.preferences
            val isChecked6 = fragment.binding.checkOptionSix.isChecked()
            preferences6.prefs.edit().putBoolean("timerDuringDND", isChecked6).apply()
            val preferences7 = fragment.preferences
            val doNotDisturbUntil = fragment.binding.swName.isChecked()
            preferences7.prefs.edit().putBoolean("doNotDisturbUntil", doNotDisturbUntil).apply()
            val preferences8 = fragment.preferences
            val doNotDisturbSpecific = fragment.binding.swUName.isChecked()
            preferences8.prefs.edit().putBoolean("doNotDisturbSpecific", doNotDisturbSpecific)
                .apply()

            // Reads back the values just written: with Until on, the flag is set true; with
            // Specific on, it is then set false, so with both on it ends false. With both off
            // neither call runs, and isDoNotDisturb1 keeps its earlier value.
            if (fragment.preferences.prefs.getBoolean("doNotDisturbUntil", true)) {
                fragment.preferences.setDoNotDisturb1(true)
            }
            if (fragment.preferences.prefs.getBoolean("doNotDisturbSpecific", false)) {
                fragment.preferences.setDoNotDisturb1(false)
                val preferences9 = fragment.preferences
                val isChecked7 = fragment.binding.checkOptionThree.isChecked()
                // The every-day box and the seven day fields are saved only in this branch. With
                // specific-hours mode off, their stored values stay as they were.
                preferences9.prefs.edit().putBoolean("doNotDisturbEveryday", isChecked7).apply()
                fragment.preferences.prefs.edit()
                    .putBoolean("dNDMonday", fragment.mondayChecked).apply()
                fragment.preferences.prefs.edit()
                    .putBoolean("dNDTuesday", fragment.tuesdayChecked).apply()
                fragment.preferences.prefs.edit()
                    .putBoolean("dNDWednesday", fragment.wednesdayChecked).apply()
                fragment.preferences.prefs.edit()
                    .putBoolean("dNDThursday", fragment.thursdayChecked).apply()
                fragment.preferences.prefs.edit()
                    .putBoolean("dNDFriday", fragment.fridayChecked).apply()
                fragment.preferences.prefs.edit()
                    .putBoolean("dNDSaturday", fragment.saturdayChecked).apply()
                fragment.preferences.prefs.edit()
                    .putBoolean("dNDSunday", fragment.sundayChecked).apply()
                // Alarms are cancelled and booked again from the same strings that are stored just
                // after, so the saved times and the booked alarms agree. Example: "09:15 PM" to
                // "06:00 AM" books 21:15 and 06:00, both on today's date.
                fragment.cancelAlarms()
                val startTimeParts = parseTimeParts(fragment.startTimeString)
                val startHour = startTimeParts.first
                val startMinute = startTimeParts.second
                val startAmPm = startTimeParts.third
                val endTimeParts = parseTimeParts(fragment.endTimeString)
                val endHour = endTimeParts.first
                val endMinute = endTimeParts.second
                val endAmPm = endTimeParts.third
                fragment.scheduleDndAlarms(
                    startHour,
                    startMinute,
                    startAmPm,
                    endHour,
                    endMinute,
                    endAmPm
                )

                fragment.preferences.prefs.edit()
                    .putString("startTimeDNDString", fragment.startTimeString).apply()
                fragment.preferences.prefs.edit()
                    .putString("endTimeDNDString", fragment.endTimeString).apply()
            }
            // Clearing the flag lets the next back press leave without the dialog, and the save
            // button returns to its disabled look without shaking.
            fragment.hasUnsavedChanges = false
            fragment.setSaveButtonEnabled(false)
            Log.i("PREFER_LOG", "saveStates: " + fragment.preferences.isDoNotDisturb1)
            val context = fragment.activity
            if (context != null) {
                if (context is MainActivity) {
                    context.logEvent("dnd_save_settings")
                }
                // SnackbarUtils.show receives the activity as both context arguments, with code 0.
                // Without an activity, neither the log event nor the snackbar happens, although
                // the preferences have already been written.
                SnackbarUtils.show(context, R.string.setting_saved, context, 0)
            }
        }
    }
}
