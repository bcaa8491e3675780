/*
 * Packs many unrelated callbacks into one function object. The integer kind picks a branch in
 * invoke, and the constructor values target and context are cast to whatever that branch needs,
 * while the invoke argument carries the event payload. Five branches react to an announcer switch
 * being toggled: each checks a permission or system role first, then either saves the new state
 * and turns the feature on or off, or resets the switch and asks for the missing access. The other
 * branches handle a located device, theme preview clicks, list insertion, splash navigation,
 * cancellation, future completion, in-app updates and navigation options.
 */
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
import ads.InterstitialAdManager
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Neither target nor context has a fixed type, and their roles swap between branches: in 12, 14,
 * 16 and 17 target is the activity and context the fragment, while in 10 it is the other way
 * round. A kind paired with the wrong values fails with a ClassCastException at the first cast.
 */
class DispatchLambda(
    private val target: Any?,
    private val kind: Int,
    private val context: Any?
) : (Any?) -> Unit {
    /**
     * p0 is the value passed when the event fires. Branches 10 to 14 ignore it, while the others
     * read it as a Location, String, list, Throwable, AppUpdateInfo or NavOptionsBuilder. A kind
     * that matches no branch does nothing.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(p0: Any?) {
        // Every branch returns Unit.
        when (kind) {
            // The call announcer needs the app to hold the default dialer role. Without it, the
            // role is requested, the switch is forced back off, and no preference is written.
            10 -> {
                val f = target as CallAnnouncerFragment
                val activity = context as FragmentActivity
                if (f.isDefaultDialer(activity)) {
                    // When the app is the default dialer but the host is not MainActivity, nothing
                    // happens at all, not even saving the switch state.
                    if (activity is MainActivity) {
                        Log.i("CALL_ANNOUNCER", "Dialer: ")
                        if (f.binding.swED.isChecked) {
                            val manufacturer = android.os.Build.MANUFACTURER
                            // The manufacturer is lowercased with Locale.ROOT so the comparison
                            // does not depend on the user's locale. The checks run in order and
                            // only the first missing access gets a dialog; the announcer is still
                            // turned on and saved whichever dialog appears.
                            if ("xiaomi" == manufacturer.lowercase(Locale.ROOT)) {
                                if (!MainActivity.isAppOpAllowed(activity, 10020)) {
                                    activity.showPermissionDialog(0)
                                } else if (!MainActivity.isAppOpAllowed(activity, 10021)) {
                                    activity.showPermissionDialog(1)
                                } else if (!Settings.canDrawOverlays(activity)) {
                                    activity.showPermissionDialog(2)
                                }
                            }
                            f.turnOnAnnouncer()
                            f.preferences.setAnnounceCall(true)
                        } else {
                            f.turnOffAnnouncer()
                            f.preferences.setAnnounceCall(false)
                        }
                    }
                } else {
                    if (activity is MainActivity) {
                        activity.logEvent("call_dialer_dialog_appeared")
                    }
                    Log.i("CALL_ANNOUNCER", "NotDialer: ")
                    f.requestDefaultDialer(activity)
                    f.binding.swED.isChecked = false
                }
            }

            // Without camera permission, the switch is reset and the alerts UI disabled before the
            // request is launched, so the saved flash preference is left unchanged here.
            11 -> {
                val f = target as FlashAlertsFragment
                if (f.hasCameraPermission()) {
                    if (f.binding.flashAlertsSwitch.isChecked) {
                        f.preferences.setFlashAlerts(true)
                        f.enableFlashAlertsUi()
                    } else {
                        f.preferences.setFlashAlerts(false)
                        f.disableFlashAlertsUi()
                    }
                } else {
                    val activity = context as FragmentActivity
                    if (activity is MainActivity) {
                        activity.logEvent("camera_permission_dialog_appeared")
                    }
                    f.binding.flashAlertsSwitch.isChecked = false
                    f.disableFlashAlertsUi()
                    f.cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
                }
            }

            // Access is judged by whether this package is among the enabled notification
            // listeners. If it is not, the dialog is shown and the switch reverted, leaving the
            // stored SMS preference as it was.
            12 -> {
                val activity = target as FragmentActivity
                if (NotificationManagerCompat.getEnabledListenerPackages(activity)
                        .contains(activity.packageName)
                ) {
                    val f = context as SmsAnnouncerFragment
                    if (f.binding.toggleOne.isChecked) {
                        f.turnOnAnnouncer()
                        f.preferences.setSmsAnnouncer(true)
                    } else {
                        f.turnOffAnnouncer()
                        f.preferences.setSmsAnnouncer(false)
                    }
                } else {
                    val f = context as SmsAnnouncerFragment
                    f.showNotificationPermissionDialog()
                    f.binding.toggleOne.isChecked = false
                }
            }

            13 -> {
                val f = target as TimerAnnouncerFragment
                if (f.binding.swED.isChecked) {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so below that
                    // the check is skipped. When the request is launched, the switch stays checked
                    // and nothing is saved.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && !f.hasNotificationPermission()) {
                        val activity = context as FragmentActivity
                        if (activity is MainActivity) {
                            activity.logEvent("notifications_permission_dialog_appeared")
                        }
                        f.notificationLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        f.enableAnnouncer()
                        f.preferences.setAnnounceTime(true)
                        f.binding.ivED.setBackgroundResource(R.drawable.dis_able_background_timer)
                        f.binding.swED.setTrackResource(R.drawable.track_selected)
                        f.cancelAlarms()
                        // The alarm is set after the old ones are cancelled, in the mode the
                        // stored time picked.
                        if (!f.isCustomMode) {
                            f.setAlarm()
                        } else {
                            f.setCustomAlarm()
                        }
                    }
                } else {
                    f.disableAnnouncer()
                    f.preferences.setAnnounceTime(false)
                    f.binding.ivED.setBackgroundResource(R.drawable.enable_background_timer)
                    f.binding.swED.setTrackResource(R.drawable.track_unselected)
                    // Alarms are cancelled both here and before rescheduling in the on path, so
                    // both paths share the same cleanup.
                    f.cancelAlarms()
                }
            }


            // Same flow as the SMS branch, but with the swED switch and the WA preference.
            14 -> {
                val activity = target as FragmentActivity
                if (NotificationManagerCompat.getEnabledListenerPackages(activity)
                        .contains(activity.packageName)
                ) {
                    val f = context as WAAnnouncerFragment
                    if (f.binding.swED.isChecked) {
                        f.turnOnAnnouncer()
                        f.preferences.setWaAnnouncer(true)
                    } else {
                        f.turnOffAnnouncer()
                        f.preferences.setWaAnnouncer(false)
                    }
                } else {
                    val f = context as WAAnnouncerFragment
                    f.showNotificationPermissionDialog()
                    f.binding.swED.isChecked = false
                }
            }


            // p0 may be null when no location is known; then nothing is done. context is a
            // Ref.ObjectRef shared with the caller, so the city name written into it stays visible
            // to the caller after this callback returns.
            15 -> {
                val location = p0 as Location?
                if (location != null) {
                    Log.d("Location", "Latitude: ${location.latitude}")
                    Log.d("Location", "Longitude: ${location.longitude}")
                    try {
                        // A detached fragment has a null activity, and then the lookup is skipped.
                        val activity = (target as WeatherAnnouncerFragment).activity
                        if (activity != null) {
                            val cityName = context as Ref.ObjectRef<String>
                            val fragment = target
                            // getFromLocation() returns the list, with a single object
                            val addresses = Geocoder(activity, Locale.getDefault())
                                .getFromLocation(location.latitude, location.longitude, 1)
                            // Geocoder can return null or an empty list, and both are skipped.
                            // Only the first address is used, formatted as locality, comma,
                            // country: a locality of Paris and country of France gives "Paris,
                            // France". A null locality is written as the text null.
                            if (!addresses.isNullOrEmpty()) {
                                cityName.element = "${addresses[0].locality}, ${addresses[0].countryName}"
                                fragment.binding.tvLocation.text = cityName.element
                                // The announcer is refreshed only when the resolved name differs
                                // from the stored one, so repeated callbacks at the same place do
                                // not refresh it again.
                                if (cityName.element != fragment.preferences.getLocationValue()) {
                                    fragment.locationUpdated = true
                                    fragment.refreshAnnouncer(true)
                                }
                                Log.i("WEATHER_TAG", "getLastLocation: " + cityName.element)
                            }
                        }
                    } catch (e: IOException) {
                        // A geocoder IOException, such as one from a missing network, is logged
                        // and the shared name is overwritten so the caller does not keep the value
                        // from before the failure.
                        e.printStackTrace()
                        (context as Ref.ObjectRef<String>).element = ""
                    }

                }
            }

            // context is the view whose accessibility state description becomes p0, which
            // accessibility services such as screen readers announce.
            24 -> {
                val stateDescription = p0 as String
                ViewCompat.setStateDescription(context as View, stateDescription)
            }

            16 -> {
                Log.i("CALLBACK_LOG", "onBindViewHolder: $p0")

                // The download dialog opens only when online and when the selected wallpaper
                // differs from this fragment's file. A null viewModel yields null on the left side
                // of that comparison.
                if (InterstitialAdManager.isNetworkAvailable(target as FragmentActivity)) {
                    val fragment = context as ThemeApplyFragment
                    if (fragment.viewModel?.getCustomAnnounceData()?.selectedWallpaper != fragment.filePath) {
                        ThemeApplyFragment.showDownloadDialog(fragment, 0, "Started")
                        // The preview views are shown one second later on the main looper,
                        // regardless of the dialog's progress.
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
                // The click event is logged whether or not the network was available.
                if (target as FragmentActivity is MainActivity)
                    (target as MainActivity).logEvent("dialer_bg_clk")


            }

            17 -> {
                Log.i("CALLBACK_LOG", "onBindViewHolder: $p0")

                // Unlike branch 16, there is no check on the current selection: every online click
                // opens the dialog and schedules the preview.
                if (InterstitialAdManager.isNetworkAvailable(target as FragmentActivity)) {
                    val fragment = context as ThemeViewFragment
                    ThemeViewFragment.showDownloadDialog(fragment, 0)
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

            // target is the index and context the element. add shifts later items right and throws
            // IndexOutOfBoundsException when the index exceeds the size, for example index 3 on a
            // two-item list.
            18 -> {
                val list = p0 as MutableList<Any?>
                list.add(target as Int, context)
            }

            9 -> {
                val fragment = target as SplashFragmentNew
                val activity = fragment.activity
                if (activity != null && activity is MainActivity) {
                    // A stored open time of zero is logged under a separate event name from later
                    // opens. Nothing is logged when the fragment is detached or hosted elsewhere.
                    if (fragment.preferences.getOpenTime() == 0) {
                        activity.logEvent("fo_splash_int_show")
                    } else {
                        activity.logEvent("splash_int_show")
                    }
                }
                // Navigation runs before the event name in p0 is logged. Here context is cast to
                // MainActivity directly, without the check applied to fragment.activity above.
                SplashFragmentNew.navigateNext(fragment)
                (context as MainActivity).logEvent(p0 as String)
            }


            // Cancels the optional CancellationSignal, where null is skipped, and then the
            // coroutine Job, so one callback stops both.
            6 -> {
                (target as CancellationSignal?)?.cancel()
                (context as Job).cancel(null)
            }

            // Bridges a finished Deferred to a CallbackToFutureAdapter completer. On the JVM the
            // coroutine CancellationException is this same class, so a cancelled coroutine cancels
            // the future, any other throwable fails it, and a null throwable means normal
            // completion. In that case getCompleted returns the result without blocking, and it
            // throws if the Deferred has not finished.
            3 -> {
                val throwable = p0 as Throwable?
                val completer = target as CallbackToFutureAdapter.Completer<Any?>
                if (throwable != null) {
                    if (throwable is CancellationException) {
                        completer.setCancelled()
                    } else {
                        completer.setException(throwable)
                    }
                } else {
                    completer.set((context as Deferred<Any?>).getCompleted())
                }
            }


            7 -> {
                val appUpdateInfo = p0 as AppUpdateInfo
                // The immediate update flow starts only when an update is available and the
                // immediate type is allowed for it; in every other case the callback does nothing.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    try {
                        (target as AppUpdateManager).startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            context as MainActivity,
                            9988
                        )
                    } catch (sendEx: Exception) {
                        // Any exception from starting the flow is caught and only a short toast is
                        // shown, so the check does not crash the activity.
                        Toast.makeText(
                            context as MainActivity,
                            "",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Fade animations are always applied. The pop below runs when the destination is a
            // graph whose hierarchy does not contain the current destination's parent. If there is
            // no current destination, that parent is null, no hierarchy entry equals it, and the
            // pop runs.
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
                    // inclusive also removes the start destination of the root graph, so after the
                    // pop only the newly navigated graph remains on the back stack.
                    builder.popUpTo(navController.graph.findStartDestination().id) {
                        inclusive = true
                    }
                }
            }

        }
    }
}
