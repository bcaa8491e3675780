package ui.callbacks

import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.fragment.findNavController
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SplashFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SplashFragmentNew
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.FlashAlertsFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WAAnnouncerFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WeatherAnnouncerFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.ThemeViewFragment
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import org.json.JSONArray
import utils.NetworkUtils
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * One function object serves many unrelated callbacks. kind picks the branch, and target and
 * context hold the two captured values that each branch casts to its own types. Pairing a kind
 * with the wrong values throws ClassCastException only when the callback runs.
 */
class DispatchLambda(
    private val target: Any?,
    private val kind: Int,
    private val context: Any?
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(p0: Any?): Any? {
        // Every branch returns Unit except 22, which always returns true, and 19, which returns
        // the variable it was given.
        when (kind) {
            10 -> {
                val f = target as CallAnnouncerFragment
                val activity = context as FragmentActivity
                if (f.isDefaultDialer(activity)) {
                    if (activity is MainActivity) {
                        Log.i("CALL_ANNOUNCER", "Dialer: ")
                        // The switch has already toggled when this runs, so isChecked is the state
                        // the user asked for.
                        if (f.binding.callAnnouncerSwitch.isChecked) {
                            val manufacturer = android.os.Build.MANUFACTURER
                            if ("xiaomi" == manufacturer.lowercase(Locale.ROOT)) {
                                // These checks run in order, so each toggle shows a dialog only
                                // for the first missing permission. The announcer is still turned
                                // on below whatever the result.
                                if (!MainActivity.isAppOpAllowed(activity, 10020)) {
                                    activity.showPermissionDialog(0)
                                } else if (!MainActivity.isAppOpAllowed(activity, 10021)) {
                                    activity.showPermissionDialog(1)
                                } else if (!Settings.canDrawOverlays(activity)) {
                                    activity.showPermissionDialog(2)
                                }
                            }
                            f.turnOnAnnouncer()
                            f.getPreferences().setCallAnnouncerEnabled(true)
                        } else {
                            f.turnOffAnnouncer()
                            f.getPreferences().setCallAnnouncerEnabled(false)
                        }
                    }
                } else {
                    if (activity is MainActivity) {
                        activity.logEvent("call_dialer_dialog_appeared")
                    }
                    Log.i("CALL_ANNOUNCER", "NotDialer: ")
                    f.requestDefaultDialer(activity)
                    // The switch is forced back off while the app is not the default dialer. The
                    // user must toggle it again after accepting the request.
                    f.binding.callAnnouncerSwitch.isChecked = false
                }
            }

            11 -> {
                val f = target as FlashAlertsFragment
                if (f.hasCameraPermission()) {
                    if (f.binding.flashAlertsSwitch.isChecked) {
                        f.getPreferences().setFlashAlertsEnabled(true)
                        f.enableFlashAlertsUi()
                    } else {
                        f.getPreferences().setFlashAlertsEnabled(false)
                        f.disableFlashAlertsUi()
                    }
                } else {
                    val activity = context as FragmentActivity
                    if (activity is MainActivity) {
                        activity.logEvent("camera_permission_dialog_appeared")
                    }
                    // The switch and UI are reverted before the permission request starts. Flash
                    // alerts are enabled only on a later toggle once the camera permission is
                    // held.
                    f.binding.flashAlertsSwitch.isChecked = false
                    f.disableFlashAlertsUi()
                    f.cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
                }
            }

            12 -> {
                val activity = target as FragmentActivity
                // Listener access is matched by this app's package name. Without it the switch is
                // reset and access is requested instead of saving any state.
                if (NotificationManagerCompat.getEnabledListenerPackages(activity)
                        .contains(activity.packageName)
                ) {
                    val f = context as SmsAnnouncerFragment
                    if (f.binding.smsAnnouncerSwitch.isChecked) {
                        f.disableSmsUi()
                        f.getPreferences().setSmsAnnouncerEnabled(true)
                    } else {
                        f.turnOffSmsAnnouncer()
                        f.getPreferences().setSmsAnnouncerEnabled(false)
                    }
                } else {
                    val f = context as SmsAnnouncerFragment
                    f.requestNotificationAccess()
                    f.binding.smsAnnouncerSwitch.isChecked = false
                }
            }

            13 -> {
                val f = target as TimerAnnouncerFragment
                if (f.binding.timerAnnouncerSwitch.isChecked) {
                    // POST_NOTIFICATIONS is a runtime permission only from TIRAMISU on, so older
                    // devices start directly. While the request is pending, the switch stays
                    // checked and nothing is saved.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && !f.hasNotificationPermission()) {
                        val activity = context as FragmentActivity
                        if (activity is MainActivity) {
                            activity.logEvent("notifications_permission_dialog_appeared")
                        }
                        f.notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        f.startTimerAnnouncer()
                        f.getPreferences().setTimerAnnouncerEnabled(true)
                        f.binding.timerLayout.setBackgroundResource(R.drawable.dis_able_background_timer)
                        f.binding.timerAnnouncerSwitch.setTrackResource(R.drawable.track_selected)
                        f.refreshTimerViews()
                        // The interval is applied after the views refresh, so the chosen mode
                        // overrides whatever they show.
                        if (!f.isCustomInterval) {
                            f.applyDefaultInterval()
                        } else {
                            f.applyCustomInterval()
                        }
                    }
                } else {
                    f.stopTimerAnnouncer()
                    f.getPreferences().setTimerAnnouncerEnabled(false)
                    f.binding.timerLayout.setBackgroundResource(R.drawable.enable_background_timer)
                    f.binding.timerAnnouncerSwitch.setTrackResource(R.drawable.track_unselected)
                    f.refreshTimerViews()
                }
            }


            14 -> {
                val activity = target as FragmentActivity
                if (NotificationManagerCompat.getEnabledListenerPackages(activity)
                        .contains(activity.packageName)
                ) {
                    val f = context as WAAnnouncerFragment
                    if (f.binding.waAnnouncerSwitch.isChecked) {
                        f.turnOnWaAnnouncer()
                        f.getPreferences().setWaAnnouncerEnabled(true)
                    } else {
                        f.turnOffWaAnnouncer()
                        f.getPreferences().setWaAnnouncerEnabled(false)
                    }
                } else {
                    val f = context as WAAnnouncerFragment
                    f.requestNotificationAccess()
                    f.binding.waAnnouncerSwitch.isChecked = false
                }
            }

            26 -> {
                val orientation = p0 as cg.v4_2
                // LinearLayout orientation: 0 horizontal, 1 vertical
                (target as je.u_2).setOrientation(if (orientation == cg.v4_2.HORIZONTAL) 0 else 1)
            }


            15 -> {
                val location = p0 as Location?
                if (location != null) {
                    Log.d("Location", "Latitude: ${location.latitude}")
                    Log.d("Location", "Longitude: ${location.longitude}")
                    try {
                        val activity = (target as WeatherAnnouncerFragment).activity
                        if (activity != null) {
                            // cityName is a holder the caller reads after this callback. On
                            // success it changes only when the geocoder returns at least one
                            // address.
                            val cityName = context as Ref.ObjectRef<String>
                            val fragment = target
                            // getFromLocation() returns the list, with a single object
                            val addresses = Geocoder(activity, Locale.getDefault())
                                .getFromLocation(location.latitude, location.longitude, 1)
                            // getFromLocation can return null or an empty list. Both leave the
                            // text and stored city untouched.
                            if (!addresses.isNullOrEmpty()) {
                                cityName.element = "${addresses[0].locality}, ${addresses[0].countryName}"
                                fragment.binding.locationText.text = cityName.element
                                // Weather is refetched only when the "locality, country" text
                                // differs from the saved city. For example, a new city triggers
                                // fetchWeather(true), but the same city does not.
                                if (cityName.element != fragment.getPreferences().getCityName()) {
                                    fragment.isLocationChanged = true
                                    fragment.fetchWeather(true)
                                }
                                Log.i("WEATHER_TAG", "getLastLocation: " + cityName.element)
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        (context as Ref.ObjectRef<String>).element = ""
                    }

                }
            }

            24 -> {
                // This sets the text that accessibility services read for the view's state.
                val stateDescription = p0 as String
                ViewCompat.setStateDescription(context as View, stateDescription)
            }

            16 -> {
                Log.i("CALLBACK_LOG", "onBindViewHolder: $p0")

                if (NetworkUtils.isNetworkAvailable(target as FragmentActivity)) {
                    val fragment = context as ThemeApplyFragment
                    // The dialog and preview run only when the view model's current path differs
                    // from this fragment's file path. Reopening the same file skips them.
                    if (fragment.viewModel.currentPath != fragment.filePath) {
                        fragment.showDownloadDialog(0, "Started")
                        // The preview appears one second later on the main thread. The posted
                        // runnable keeps a reference to the fragment until then.
                        Handler(Looper.getMainLooper()).postDelayed({
                            fragment.showPreviewViews()
                        }, 1000)
                    }
                } else {
                    Toast.makeText(
                        target as FragmentActivity,
                        (target as FragmentActivity).getString(R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // The click is logged whether or not a network was available.
                if (target as FragmentActivity is MainActivity)
                    (target as MainActivity).logEvent("dialer_bg_clk")


            }

            17 -> {
                Log.i("CALLBACK_LOG", "onBindViewHolder: $p0")

                if (NetworkUtils.isNetworkAvailable(target as FragmentActivity)) {
                    val fragment = context as ThemeViewFragment
                    fragment.showDownloadDialog(0)
                    Handler(Looper.getMainLooper()).postDelayed({
                        fragment.showPreviewViews()
                    }, 1000)
                } else {
                    Toast.makeText(
                        target as FragmentActivity,
                        (target as FragmentActivity).getString(R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                if (target as FragmentActivity is MainActivity)
                    (target as MainActivity).logEvent("dialer_bg_clk")

            }

            18 -> {
                val list = p0 as MutableList<Any?>
                // target is the insertion index. List.add(index, element) throws
                // IndexOutOfBoundsException if it is negative or greater than the size.
                list.add(target as Int, context)
            }

            8 -> {

                Log.i("AmbLogs", "btnClkCallback: $p0 ")
                val fragment = target as SplashFragment
                val navController = fragment.findNavController()
                // Navigating by an action that the current destination lacks throws
                // IllegalArgumentException, so a repeated click after leaving the splash screen
                // must do nothing.
                if (navController.currentDestination?.id == R.id.splashFragment) {
                    // The language screen is shown only when both the flag and the preference
                    // allow it. Otherwise the app goes straight home.
                    if (com.google.android.gms.internal.play_billing.h0_2.S && fragment.getPreferences().shouldShowLanguageScreen()) {
                        navController.navigate(R.id.action_splashFragment_to_languageObFragment)
                    } else {
                        navController.navigate(R.id.action_splashFragment_to_homeFragment)
                    }
                }

                (context as MainActivity).logEvent(p0 as String)
            }

            9 -> {
                val fragment = target as SplashFragmentNew
                val activity = fragment.activity
                if (activity != null && activity is MainActivity) {
                    // An open count of zero counts as a first open and is logged under the "fo_"
                    // name.
                    if (fragment.getPreferences().getAppOpenCount() == 0) {
                        activity.logEvent("fo_splash_int_show")
                    } else {
                        activity.logEvent("splash_int_show")
                    }
                }
                fragment.navigateNext()
                (context as MainActivity).logEvent(p0 as String)
            }

            22 -> {
                val div = p0 as cg.k0_2
                if (div is cg.g0_2) {
                    (target as eh.i_2).k(div.d.y.a(context as tf.g_2))
                }
                // Returns true whether or not div matched the subtype.
                return true
            }


            // The signal may be null and is skipped then. The job is always cancelled.
            6 -> {
                (target as CancellationSignal?)?.cancel()
                (context as Job).cancel(null)
            }

            3 -> {
                // A null throwable means normal completion. getCompleted() throws if the Deferred
                // has not finished, so this must only run after context completes.
                val throwable = p0 as Throwable?
                val completer = target as CallbackToFutureAdapter.Completer<Any?>
                if (throwable != null) {
                    // Coroutine cancellation surfaces as this exception type, so a cancelled
                    // Deferred gives a cancelled future rather than a failed one.
                    if (throwable is CancellationException) {
                        completer.setCancelled()
                    } else {
                        completer.setException(throwable)
                    }
                } else {
                    completer.set((context as Deferred<Any?>).getCompleted())
                }
            }

            20 -> {
                val changed = p0 as te.s_2
                val value = changed.c()
                val lastValue = target as Ref.ObjectRef<Any?>
                // The value is forwarded only when it differs by equals from the last one seen, so
                // repeated identical values call context once. The holder's initial element
                // decides whether the first value is forwarded.
                if (lastValue.element != value) {
                    lastValue.element = value
                    (context as od.h_2).a(value)
                }
            }

            21 -> {
                val variable = p0 as te.s_2
                // context is invoked only when the lookup on target returns null for this
                // variable.
                if ((target as od.k_2).b.get(variable.b()) == null) {
                    (context as (te.s_2) -> Any?).invoke(variable)
                }
            }

            23 -> {
                (target as (yd.j_2) -> Any?).invoke(p0 as yd.j_2)
                (context as je.i0_2).setTag(
                    com.yandex.mobile.ads.R.id.bitmap_load_references_tag,
                    null
                )
            }

            25 -> {
                val value = p0 as Boolean
                val viewGroup = context as ViewGroup
                (viewGroup as je.p_2).setNeedClipping(value)
                val parent = viewGroup.parent
                // Turning clipping off also clears the parent's clipChildren so the child can draw
                // past its bounds. Turning it back on leaves the parent unchanged.
                if (!value && parent is ViewGroup) {
                    parent.clipChildren = false
                }
            }

            27 -> {
                val orientation = p0 as cg.v4_2
                (target as je.h0_2).setWrapDirection(if (orientation == cg.v4_2.HORIZONTAL) 0 else 1)
            }

            28 -> {
                val scale = p0 as cg.k8_2
                (context as je.r_2).setImageScale(j8.a_2.S1(scale))
            }

            7 -> {
                val appUpdateInfo = p0 as AppUpdateInfo
                // Only immediate updates are started. An update offered only as flexible is
                // ignored.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    // 9988 is the request code the activity receives with the update flow's
                    // result. Any exception from starting the flow is caught here.
                    try {
                        (target as AppUpdateManager).startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            context as MainActivity,
                            9988
                        )
                    } catch (sendEx: Exception) {
                        Toast.makeText(
                            context as MainActivity,
                            "",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            2 -> {
                val builder = p0 as NavOptionsBuilder
                builder.anim {
                    enter = android.R.anim.fade_in
                    exit = android.R.anim.fade_out
                }
                val destination = target as NavDestination
                val navController = context as NavController
                // Pop back to the start destination when leaving the current graph
                if (destination is NavGraph &&
                    destination.hierarchy.none { it == navController.currentDestination?.parent }
                ) {
                    // inclusive pops the start destination as well, so it does not stay on the
                    // back stack below the new graph.
                    builder.popUpTo(navController.graph.findStartDestination().id) {
                        inclusive = true
                    }
                }
            }

            19 -> {
                val variable = p0 as te.s_2
                // A non-array variable or a value that is not a JSONArray is reported through
                // target's view and left unchanged. The transform runs only on a valid array.
                if (variable !is te.k_2) {
                    kotlin.jvm.internal.j_2.X(
                        (target as ce.q_2).view,
                        IllegalArgumentException("Action requires array variable")
                    )
                } else {
                    val array = variable.c() as? JSONArray
                    if (array == null) {
                        kotlin.jvm.internal.j_2.X(
                            (target as ce.q_2).view,
                            IllegalArgumentException("Invalid variable value")
                        )
                    } else {
                        val newValue = (context as (JSONArray) -> JSONArray).invoke(array)
                        // Whatever array the transform returns is stored, whether it is the same
                        // instance or a new one.
                        variable.h(newValue)
                    }
                }
                return variable
            }

            else -> {
                // The mapping is keyed by ordinal, so reordering the enum changes which input type
                // each entry gets. Any ordinal beyond 6 throws.
                val type = p0 as cg.d9_2
                val input = context as je.s_2
                // Android InputType flags for each keyboard type
                val inputType = when (type.ordinal) {
                    0 -> 1
                    1 -> 131073
                    2 -> 3
                    3 -> 12290
                    4 -> 33
                    5 -> 17
                    6 -> 129
                    else -> throw NoWhenBranchMatchedException()
                }
                input.setInputType(inputType)
                // Only multi-line text wraps. Every other type stays on one line and scrolls
                // horizontally.
                input.setHorizontallyScrolling(type != cg.d9_2.MULTI_LINE_TEXT)
            }
        }
        return Unit
    }
}
