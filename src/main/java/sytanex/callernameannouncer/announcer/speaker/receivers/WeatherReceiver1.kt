/*
 * Receives a broadcast, resolves the WeatherReceiverEntryPoint1 Hilt entry point from the
 * application context the first time this instance handles one, and logs the arrival. It schedules
 * and starts no work.
 */
package sytanex.callernameannouncer.announcer.speaker.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import dagger.hilt.android.EntryPointAccessors
import di.WeatherReceiverEntryPoint1

class WeatherReceiver1 : BroadcastReceiver() {

    /**
     * The outer check skips locking once the flag is set. The inner check, under the lock, stops a
     * second thread from repeating the lookup.
     */
    @Volatile
    private var injected = false
    private val injectLock = Any()

    // Resolves the Hilt entry point once per receiver instance
    private fun injectDependencies(context: Context, intent: Intent) {
        if (injected) return
        synchronized(injectLock) {
            if (injected) return
            EntryPointAccessors.fromApplication(
                context.applicationContext,
                WeatherReceiverEntryPoint1::class.java
            )
            injected = true
        }
    }

    override fun onReceive(context: Context, intent: Intent) {

        // Called on every broadcast, but it does real work only on the first one for this
        // instance.
        injectDependencies(context, intent)


        Log.i("WEATHER_ANNOUNCER_TAG", "onReceive: ")

    }

}
