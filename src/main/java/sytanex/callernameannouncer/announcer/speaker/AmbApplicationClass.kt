package sytanex.callernameannouncer.announcer.speaker

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import androidx.appcompat.app.t_2
import app.announcer.AnnouncerPreferences
import app.announcer.support.BillingState
import app.announcer.support.ApplicationComponentImpl
import app.startup.BillingConnectionListener
import app.startup.BillingManager
import sytanex.callernameannouncer.announcer.speaker.ads.AppOpenManagerNew
import com.android.billingclient.api.c_2
import com.android.billingclient.api.l_2
import com.google.android.gms.internal.play_billing.h0_2
import dagger.hilt.android.internal.managers.g_2
import ads.AppOpenAdManager
import ads.ZoneUtils
import hh.i_2
import java.io.File
import lf.ErrorLogger
import r8.a0_2
import r9.ContactSelectionListener

class AmbApplicationClass : Application(), jg.b_2 {
    lateinit var preferences: AnnouncerPreferences

    private var injected = false
    private val componentManager = g_2(t_2(this))


     /**
      * Only the first call assigns preferences; onCreate makes that call before anything reads
      * them.
      */
     fun inject() {
        if (!injected) {
            injected = true
            var component = c()
            val applicationComponent = (component as ApplicationComponentImpl)
            preferences = applicationComponent.preferencesHelperProvider.get()
        }
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installs the secondary dex files unless the VM already supports multidex
        Log.i("MultiDex", "Installing application")
        if (f2.b_2.b) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else {
            try {
                val applicationInfo: ApplicationInfo? = try {
                    getApplicationInfo()
                } catch (e: RuntimeException) {
                    Log.w(
                        "MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e
                    )
                    null
                }
                // A missing ApplicationInfo skips the install and the final log, and start-up
                // carries on.
                if (applicationInfo == null) {
                    Log.i(
                        "MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                    )
                    return
                }
                f2.b_2.b(this, File(applicationInfo.sourceDir), File(applicationInfo.dataDir))
            } catch (e: Exception) {
                Log.e("MultiDex", "MultiDex installation failure", e)
                // Any other install failure is rethrown, which stops the application from
                // starting.
                throw RuntimeException("MultiDex installation failed (" + e.message + ").")
            }
            Log.i("MultiDex", "install done")
        }
    }

    override fun c(): Any {
        return componentManager.c()
    }

    override fun onCreate() {
        // Must run before super.onCreate and before the nightMode read below, which needs
        // preferences.
        inject()
        super.onCreate()

        Log.i("Billing_TAG", "setUpConnection: ") // on below line we are calling billing
        val billingManager = BillingManager(this)
        val subsList = arrayListOf("subs_cna")
        val mutSubsProd: MutableList<String> = BillingManager.f.getValue()
        // Product ids are appended to the shared lists and nothing clears them first.
        mutSubsProd.addAll(subsList)
        val inAppList = arrayListOf("premium")
        val inProdMut: MutableList<String> = BillingManager.g.getValue()
        inProdMut.addAll(inAppList)
        BillingManager.l = true
        BillingManager.e = ContactSelectionListener()
        BillingState.billingClient = billingManager

        // The billing client is built only once per process; a later onCreate reuses
        // BillingManager.c.
        if (BillingManager.c == null) {
            billingManager.f("Setup new billing client")
            val it = ma.a_2(3, billingManager)
            val build = l_2(true, false)
            val context = billingManager.a
            if (context == null) {
                throw IllegalArgumentException("Please provide a valid Context.")
            }
            // Setup throws unless build.a is set, which is what the message calls pending
            // purchases support.
            if (!build.a) {
                throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
            }
            BillingManager.c = c_2(build, context, it)
            billingManager.f("Connect start with Google Play")
            val client2 = BillingManager.c
            client2?.e(BillingConnectionListener(billingManager))
        }

        BillingState.billingClient?.let {
            BillingManager.d = ll.a_2()
        }

        // Failures in this setup are only logged, so start-up still reaches the theme and ad
        // steps.
        try {
            fa.g_2.f(this)
            val new = yc.a_2(this, "sytanex.callernameannouncer.announcer.speaker", null)
            a0_2.a0(i_2.b, new)
        } catch (e: Exception) {
           ErrorLogger.x(e,StringBuilder("Amb Application class: "),"AmbLogs")
        }

        // A missing nightMode value counts as false and takes the second branch.
        if (preferences.prefs.getBoolean("nightMode", false)) {
            androidx.appcompat.app.r_2.m(2)
            h0_2.T =true
        }else{
            androidx.appcompat.app.r_2.m(1)
            h0_2.T =false
        }
        // Exactly one ad manager is created, picked by ZoneUtils.isRussiaZone.
        if (!ZoneUtils.isRussiaZone()) {
            AppOpenManagerNew(this)
        } else {
            AppOpenAdManager(this)
        }
    }
}
