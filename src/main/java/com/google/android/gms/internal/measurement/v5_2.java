package com.google.android.gms.internal.measurement;

import android.content.SharedPreferences;

/** Small statics R8 merged here from the app: a boolean pref write and a data-class hash step. */
public final class v5_2 {
    private v5_2() {}

    /** Stores a boolean under key, asynchronously (apply). */
    public static void n(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** One step of a data class hashCode: (acc + s.hashCode()) * mul. */
    public static int hashStep(String s, int acc, int mul) {
        return (acc + s.hashCode()) * mul;
    }
}
