/*
 * Starts the application process. It prepares dependency injection and multidex, fills shared
 * billing state and opens the billing connection, runs the Firebase topic step, applies the saved
 * night mode and creates an app-open ad manager. Order matters in onCreate: inject runs first so
 * preferences exists for the night-mode read, and the product lists and static BillingManager
 * fields are filled before the client is built and connected.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.app.Application
import android.content.Context
import android.util.Log
import app.announcer.AnnouncerPreferences
import app.announcer.support.BillingState
import app.announcer.support.ApplicationComponentImpl
import app.startup.BillingConnectionListener
import app.startup.BillingManager
import sytanex.callernameannouncer.announcer.speaker.ads.AppOpenManagerNew
import com.android.billingclient.api.c_2
import com.android.billingclient.api.l_2
import com.google.android.gms.internal.play_billing.h0_2
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import ads.AppOpenAdManager
import ads.ZoneUtils
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import logging.ErrorLogger
import r9.ContactSelectionListener

class AmbApplicationClass : Application(), GeneratedComponentManager<Any> {
    /**
     * Only inject sets this. Reading it before onCreate calls inject throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: AnnouncerPreferences

    /**
     * Guards inject so that preferences is fetched from the component only once, even if inject is
     * called again.
     */
    private var injected = false
    private val componentManager =
        ApplicationComponentManager { ApplicationComponentImpl(ApplicationContextModule(this)) }


     /**
      * The component is cast to ApplicationComponentImpl, so the cast fails with
      * ClassCastException if the manager yields any other type.
      */
     fun inject() {
        if (!injected) {
            injected = true
            var component = generatedComponent()
            val applicationComponent = (component as ApplicationComponentImpl)
            preferences = applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installs the secondary dex files unless the VM already supports multidex
        androidx.multidex.MultiDex.install(this)
    }

    override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    override fun onCreate() {
        inject()
        super.onCreate()

        Log.i("Billing_TAG", "setUpConnection: ") // on below line we are calling billing
        val billingManager = BillingManager(this)
        val subsList = arrayListOf("yearly-sub", "monthly-sub")
        // Product IDs are appended to the shared lists rather than replacing them, so running this
        // again adds duplicates.
        val mutSubsProd: MutableList<String> = BillingManager.f.value
        mutSubsProd.addAll(subsList)
        val inAppList = arrayListOf("premium")
        val inProdMut: MutableList<String> = BillingManager.g.value
        inProdMut.addAll(inAppList)
        BillingManager.l = true
        BillingManager.e = ContactSelectionListener()
        BillingState.billingClient = billingManager

        // A client is built only when BillingManager.c is still null. A later pass reuses that
        // client and does not start a new connection.
        if (BillingManager.c == null) {
            billingManager.log("Setup new billing client")
            val it = ma.a_2(3, billingManager)
            val build = l_2(true, false)
            val context = billingManager.a
            if (context == null) {
                throw IllegalArgumentException("Please provide a valid Context.")
            }
            if (!build.a) {
                throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
            }
            BillingManager.c = c_2(build, context, it)
            billingManager.log("Connect start with Google Play")
            val client2 = BillingManager.c
            // The outcome of the connection is delivered to a BillingConnectionListener that wraps
            // this billingManager.
            client2?.e(BillingConnectionListener(billingManager))
        }

        // billingClient was assigned just above, so on this path the listener is replaced with a
        // new ll.a_2.
        BillingState.billingClient?.let {
            BillingManager.listener = ll.a_2()
        }

        // runBlocking holds the main thread until the topic step finishes. Any Exception from it
        // or from Firebase setup is logged, and startup goes on.
        try {
            FirebaseApp.initializeApp(this)
            val new = app.startup.TopicSubscriptionStep(this, "sytanex.callernameannouncer.announcer.speaker", null)
            runBlocking(EmptyCoroutineContext, new)
        } catch (e: Exception) {
           ErrorLogger.log(e,StringBuilder("Amb Application class: "),"AmbLogs")
        }

        // With no saved value the default is false. Mode 2 is MODE_NIGHT_YES and mode 1 is
        // MODE_NIGHT_NO, and h0_2.T is set to match the chosen mode.
        if (preferences.prefs.getBoolean("nightMode", false)) {
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(2)
            h0_2.T =true
        }else{
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(1)
            h0_2.T =false
        }
        // The zone check decides which ad manager is constructed. The new instance is not stored
        // here.
        if (!ZoneUtils.isRussiaZone()) {
            AppOpenManagerNew(this)
        } else {
            AppOpenAdManager(this)
        }
    }
}
