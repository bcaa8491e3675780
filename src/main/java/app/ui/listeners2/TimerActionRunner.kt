/*
 * Runs one of four timer screen actions, chosen by kind. Kind 0 calls the fragment's static
 * back-press handler. Kind 1 shows a popup list of timer choices below the first announce spinner.
 * Kind 2 shows the current time as a toast and speaks it through a new TextToSpeech engine. Any
 * other kind saves through an ad or paywall when the announcer is enabled, or shows a no-changes
 * snackbar otherwise. Each kind except 0 does nothing while the fragment has no activity.
 */
package app.ui.listeners2

import android.content.res.Resources
import android.speech.tts.TextToSpeech
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils
import app.listeners.MultiTypeAdapter2
import app.paywall.PaywallAction
import app.tasks.SnackbarUtils
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment
import kotlin.jvm.internal.Ref

class TimerActionRunner(
    private val fragment: TimerAnnouncerFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {

                TimerAnnouncerFragment.handleBackPressed(fragment)

            }

            1 -> {

                val activity = fragment.activity
                if (activity != null) {
                    val spinner1 = fragment.binding.spinnerAnnounce1
                    // The same timer_array list goes to both the adapter and TimerPopupState,
                    // which also receives the popup window.
                    var list = fragment.resources.getStringArray(R.array.timer_array).asList()
                    val inflater = LayoutInflater.from(activity)
                    var view = inflater.inflate(R.layout.layout_pop_up_timer, null)
                    val displaymetrics: DisplayMetrics = activity.resources.displayMetrics
                    // The popup is sized as a share of the screen: on a 1080 by 2400 display it is
                    // 432 by 480 pixels.
                    var width = (displaymetrics.widthPixels * 0.4).toInt()
                    var height = (displaymetrics.heightPixels * 0.2).toInt()
                    var popupWindow = PopupWindow(view, width, height, true)
                    var recyclerViewTimer = view.findViewById<RecyclerView>(R.id.rvTimer)
                    var helper =
                        MultiTypeAdapter2(list)
                    recyclerViewTimer.apply {
                        this.layoutManager = LinearLayoutManager(activity.applicationContext)
                        // host is set on the adapter before the adapter is attached to the list.
                        helper.host = TimerPopupState(fragment, list, popupWindow)

                        adapter = helper
                    }

                    // The negative offset lifts the popup by 40 density units; at a system density
                    // of 2.75 that is -110 pixels, and x is shifted 3 pixels right.
                    val px =
                        -40 * Resources.getSystem().getDisplayMetrics().density
                    popupWindow.showAsDropDown(spinner1, 3, px.toInt())

                }
            }

            2 -> {
                if (fragment.activity != null) {
                    // Runs only when an engine exists and is not speaking, so repeated taps during
                    // speech, or with no engine, do nothing.
                    if (fragment.tts != null && !fragment.tts!!.isSpeaking) {
                        // The toast and the spoken message are formatted from the same static
                        // hour, minute and amPm values.
                        Toast.makeText(fragment.activity, fragment.resources.getString(
                            R.string.the_time_is_on, TimerAnnouncerFragment.hour, TimerAnnouncerFragment.minute, TimerAnnouncerFragment.amPm), Toast.LENGTH_SHORT).show()
                        val message = fragment.resources.getString(R.string.the_time_is_on,
                            TimerAnnouncerFragment.hour, TimerAnnouncerFragment.minute, TimerAnnouncerFragment.amPm
                        )
                        val activity = fragment.activity
                        if (activity != null) {
                            val pitch = Ref.FloatRef()
                            // Same mapping as elsewhere: pitchPercent 75 gives 1.5, and anything
                            // under 5 is raised to 0.1.
                            pitch.element = fragment.preferences.pitchPercent.toFloat() / 50f
                            if (pitch.element < 0.1f) {
                                pitch.element = 0.1f
                            }
                            val speed = Ref.FloatRef()
                            speed.element = fragment.preferences.speedPercent.toFloat() / 50f
                            if (speed.element < 0.1f) {
                                speed.element = 0.1f
                            }
                            var timeSpeechInitListener =
                                TimerSpeechInitListener(fragment, pitch, speed, activity, message)
                            // The old engine is shut down before the new one replaces it;
                            // TimerSpeechInitListener speaks through fragment.tts, so it needs
                            // this assignment.
                            fragment.tts?.shutdown()
                            fragment.tts = TextToSpeech(activity, timeSpeechInitListener, "com.google.android.tts")
                        }
                    }
                }
            }

            else -> {
                // Saving is gated on isAnnouncerEnabled; outside the Russia zone, an interstitial
                // runs with a TimerAnnouncerCallback of kind 0, and inside it, the holder path
                // runs with PaywallAction kind 5.
                if (fragment.isAnnouncerEnabled) {
                    if (fragment.activity != null) {
                        if (!ZoneUtils.isRussiaZone()) {
                        InterstitialAdManager.showAndLoadInterstitial(fragment.activity!!, TimerAnnouncerCallback(fragment, 0))
                        } else {
                            InterstitialAdHolder.showAdIfAllowed(fragment.activity!!, true, PaywallAction(5, fragment))
                        }
                    }
                } else {
                    if (fragment.activity != null)
                        SnackbarUtils.showSnackbar(
                            fragment.activity!!,
                            R.string.no_changes_made,
                            fragment.activity!!,
                            0
                        )
                }
            }
        }
    }
}
