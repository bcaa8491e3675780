package ads

import com.google.android.ump.FormError

/** Told when ConsentHelper has finished the consent step; error is null when it went through. */
fun interface ConsentResultListener {
    fun onConsentResult(error: FormError?)
}
