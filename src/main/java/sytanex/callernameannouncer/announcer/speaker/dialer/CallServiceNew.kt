/*
 * Acts as the system in-call service and tracks one call at a time through the companion's
 * currentCall. On the first added call it silences the ring stream, resolves a display name for
 * the number, opens CallTestActivity and starts MyCallService with that name. Calls added or
 * removed while a different call is tracked are ignored. When the tracked call is removed, it
 * restores the saved ring volume and restarts MyCallService so the notification is rebuilt. It
 * then clears the shared state and sets MainActivity.isFirstLaunch back to true, which re-enables
 * app-open ads.
 */
package sytanex.callernameannouncer.announcer.speaker.dialer

import android.annotation.SuppressLint
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import android.util.Log

import androidx.core.content.ContextCompat

import contacts.ContactNameLookup
import app.calltest.control.CallTracker

import sytanex.callernameannouncer.announcer.speaker.MainActivity

class CallServiceNew : InCallService() {
    /**
     * Stays empty until onCallAdded resolves it. After that it holds a contact name or "Unknown
     * Number".
     */
    var callerName: String = ""


    fun startCallService() {
        try {
            val serviceIntent = Intent(
                this,
                MyCallService::class.java
            )
            // With an empty name the intent carries no extras, so MyCallService keeps the name it
            // already had. The explicit stopSelf=false stops that start command from stopping the
            // service.
            if (callerName.isNotEmpty()) {
                serviceIntent.putExtra("phoneNumber", callerName)
                serviceIntent.putExtra("stopSelf", false)
            }
            // API 26 and above require startForegroundService for this start. MyCallService then
            // calls startForeground in onStartCommand. Any exception is swallowed so call handling
            // continues.
            if (Build.VERSION.SDK_INT >= 26)
                ContextCompat.startForegroundService(this, serviceIntent)
            else
                startService(serviceIntent)

        } catch (_: Exception) {
        }

    }

    override fun onCallAdded(call: Call) {
        Log.i("CALL_ADDED_LOG", "onCallAdded: ${call.details.handle}")
        // This guard makes only the first concurrent call get tracked. A second call arriving
        // during it gets none of this handling.
        if (currentCall == null) {
            audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            // The ring level is saved before it is zeroed so onCallRemoved can restore it. Flags 0
            // means no volume UI is shown.
            CallTestActivity.previousRingVolume = audioManager?.getStreamVolume(AudioManager.STREAM_RING)
            try {
                audioManager?.setStreamVolume(AudioManager.STREAM_RING, 0, 0)
            } catch (e: Exception) {
            }
            super.onCallAdded(call)
            Log.i("AmbLogs", "onCallAdded: ")
            CallTracker().setActiveCall(call)
            currentCall = call
            // The service is exposed statically only while a call is tracked, and is set back to
            // null on removal.
            instance = this
            MainActivity.isFirstLaunch = false
            try {
                // The lookup uses the number part of the handle, e.g. tel:+15551234 gives
                // +15551234, or an empty string when there is no handle. A null result or any
                // exception becomes "Unknown Number".
                callerName = nameResolver.lookup(
                    this,
                    currentCall?.details?.handle?.schemeSpecificPart ?: ""
                ) ?: "Unknown Number"

            } catch (_: Exception) {

                callerName = "Unknown Number"
            }

            // The activity is started before the foreground service, and both are driven from the
            // same call.
            CallTestActivity.Companion.startCallTestActivity(
                this,
                call
            )

            startCallService()
        }
    }

    override fun onCallAudioStateChanged(audioState: CallAudioState) {
        super.onCallAudioStateChanged(audioState)

        // The new audio route is published into CallTestActivity's shared audioRoute holder.
        CallTestActivity.audioRoute.value = audioState.route
    }

    override fun onCallRemoved(call: Call) {
        if (currentCall == call) {
            // The ring volume saved in onCallAdded is a stream level (0..max), restored as it was.
            val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_RING)
            try {
                // The saved level is capped at the current maximum, e.g. a saved 7 with a maximum
                // of 5 is set to 5. A null maxVolume gives 0.
                CallTestActivity.previousRingVolume?.let {
                    audioManager?.setStreamVolume(
                        AudioManager.STREAM_RING,
                        if (maxVolume != null) it.toInt().coerceAtMost(maxVolume) else 0, 0
                    )
                }

            } catch (e: Exception) {
            }
            super.onCallRemoved(call)
            // If currentCall is already null by the time MyCallService builds its notification,
            // the notification shows Disconnected and schedules the service's stop one second
            // later.
            startCallService()

            CallTracker().setActiveCall(null)
            currentCall = call
            instance = null
            // Setting this back to true lets AppOpenManagerNew.onStart show or load app-open ads
            // again.
            MainActivity.isFirstLaunch = true
            Log.i("AmbLogs", "xyz.onCallRemoved: ")
            // Clearing the tracked call reopens the guard, so the next onCallAdded is handled.
            currentCall = null
        }
    }

    override fun onConnectionEvent(call: Call?, event: String?, extras: Bundle?) {
        super.onConnectionEvent(call, event, extras)
        Log.i("CALL_ADDED_LOG", "onConnectionEvent: ${call?.details}")
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: CallServiceNew? = null
        /**
         * JvmField exposes this as a plain static field to Java callers.
         */
        @JvmField
        var currentCall: Call? = null
        /**
         * Assigned only in onCallAdded and reused in onCallRemoved to restore the ring volume.
         */
        var audioManager: AudioManager? = null
        /**
         * A single resolver is shared by every call this service handles.
         */
        val nameResolver = ContactNameLookup(13, 0)
    }
}
