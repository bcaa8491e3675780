/*
 * Sets up process-wide services once at app start, in order: ad configuration, a guarded g_2.e
 * call, the default crash handler, analytics, and the default notification channel. Each step runs
 * on the main thread before any activity or service of the app is created.
 */
package com.example.callnameannouncer

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.util.Log
import app.announcer.core.CrashHandler
import app.announcer.core.ads.AdConfig
import c.d.d.g_2
import sytanex.callernameannouncer.announcer.speaker.R
import com.google.firebase.analytics.FirebaseAnalytics

class MyApplicationClass : Application() {
    override fun onCreate() {
        super.onCreate()
        AdConfig(this)
        // An exception from g_2.e is only logged, so startup continues with the crash handler,
        // analytics and channel setup below.
        try {
            g_2.e(this)
        } catch (e: Exception) {
            Log.i("TAG", "onCreate: " + e.message)
        }
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        FirebaseAnalytics.getInstance(this);
        // Notification channels exist only from API 26. Below that the block is skipped, and
        // notifications need no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.default_notification_channel_name)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }

    }
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
