package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Runs the consent step (User Messaging Platform) before any ad is requested. The outcome stays in
 * consentInformation, whose canRequestAds() gates the ad loads; the caller's listener stores it as
 * isConsentGiven.
 */
class ConsentHelper private constructor(context: Context) {
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    val isConsentGiven: Boolean
        get() = consentInformation.canRequestAds()

    /**
     * Updates the consent information, shows the consent form if one is required, then tells
     * listener, with the error of whichever step failed, or null.
     */
    fun requestConsent(activity: Activity, listener: ConsentResultListener) {
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        consentInformation.requestConsentInfoUpdate(activity, params, {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                Log.i("CONSENT_TAG", "consent form done: ${formError?.message}")
                listener.onConsentResult(formError)
            }
        }, { requestError ->
            Log.i("CONSENT_TAG", "consent info update failed: ${requestError.message}")
            listener.onConsentResult(requestError)
        })
    }

    /** The older splash's name for requestConsent. */
    fun gatherConsent(activity: Activity, listener: ConsentResultListener) = requestConsent(activity, listener)

    companion object {
        @Volatile
        private var instance: ConsentHelper? = null

        @JvmStatic
        fun getInstance(context: Context): ConsentHelper =
            instance ?: synchronized(this) {
                instance ?: ConsentHelper(context.applicationContext).also { instance = it }
            }
    }
}
