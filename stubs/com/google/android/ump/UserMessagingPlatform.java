// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which no registry here serves.
// The stand-in answers as for a user outside the regions that need a consent form: the update
// succeeds with status NOT_REQUIRED (kept in the app's preferences, as the SDK keeps it), no form
// is shown, and ads may then be requested. No network is used.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final String PREFS = "com.google.android.ump.stand_in";
    private static final String KEY_STATUS = "consent_status";

    /**
     * The status the consent update answers. NOT_REQUIRED by default; only test code may set
     * REQUIRED, which stands for a user who closed the consent form without consenting.
     */
    public static volatile int answeredStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                 OnConsentInfoUpdateSuccessListener onSuccess,
                                                 OnConsentInfoUpdateFailureListener onFailure) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    prefs.edit().putInt(KEY_STATUS, answeredStatus).apply();
                    onSuccess.onConsentInfoUpdateSuccess();
                });
            }

            @Override
            public int getConsentStatus() {
                return prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
            }

            @Override
            public boolean canRequestAds() {
                int status = getConsentStatus();
                return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
            }

            @Override
            public boolean isConsentFormAvailable() {
                return false;
            }

            @Override
            public void reset() {
                prefs.edit().remove(KEY_STATUS).apply();
            }
        };
    }

    /** No form is required here, so the listener is told at once that nothing was shown (null error). */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
