/*
 * Reads and writes the app's settings in one SharedPreferences file named "AmbAnnouncer", which
 * the constructor opens once per instance. Each getter supplies its own default when its key is
 * absent, so a fresh install reads 50 for the three percent values, false for most switches and
 * true for isOnBoarding. Writes go out either through edit().apply() or, for the boolean setters,
 * through v5_2.n. A getter sees a stored value only if it uses exactly the same key string, and
 * keys are case-sensitive.
 */
package app.announcer;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.measurement.v5_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Typed accessors for the app's settings stored in SharedPreferences.
 */
public final class AnnouncerPreferences {
    public final SharedPreferences prefs;
    /** The same SharedPreferences as prefs, under the name most callers use. */
    public final SharedPreferences sharedPreferences;

    public AnnouncerPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE, so only this app can open the file; within a process the
        // framework hands back the same cached instance for the same name.
        SharedPreferences prefs = context.getSharedPreferences("AmbAnnouncer", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        this.prefs = prefs;
        this.sharedPreferences = prefs;
    }

    public final int getVolumePercent() {
        return prefs.getInt("volumePercent", 50);
    }

    public final int getSpeedPercent() {
        return prefs.getInt("speedPercent", 50);
    }

    public final int getPitchPercent() {
        return prefs.getInt("pitchPercent", 50);
    }

    /** Puts volume, speed and pitch back to the value their getters default to. */
    public final void defaultSettings() {
        // All three puts share one editor, so apply() publishes them together and a reader never
        // sees a half-reset mix; the in-memory values change at once while the disk write happens
        // in the background.
        prefs.edit().putInt("volumePercent", 50).putInt("speedPercent", 50).putInt("pitchPercent", 50).apply();
    }

    public final long getAnnouncementTime() {
        // Stored as a long, so writers must use putLong; getLong on a key that holds an int throws
        // ClassCastException.
        return prefs.getLong("announcementTime", 3600000L);
    }

    public final void setCallVibrate(boolean value) {
        // The boolean setters pass prefs, the key and the value to v5_2.n instead of opening an
        // editor here, so any matching getter must read the identical key, here "callVibrate".
        v5_2.n(prefs, "callVibrate", value);
    }

    public final boolean isOnClickVibrate() {
        return prefs.getBoolean("onClickVibrate", false);
    }

    public final boolean isOnClickBeep() {
        return prefs.getBoolean("onClickBeep", false);
    }

    public final void setAnnounceCall(boolean value) {
        v5_2.n(prefs, "announceCall", value);
    }

    public final void setSmsRinger(boolean value) {
        v5_2.n(prefs, "smsRinger", value);
    }

    public final void setSmsSilent(boolean value) {
        v5_2.n(prefs, "smsSilent", value);
    }

    public final void setSmsVibrate(boolean value) {
        v5_2.n(prefs, "smsVibrate", value);
    }

    public final void setAnnounceTime(boolean value) {
        v5_2.n(prefs, "announceTime", value);
    }

    public final void setAnnounceWeather(boolean value) {
        v5_2.n(prefs, "announceWeather", value);
    }

    public final void setAnnouncedToday(boolean value) {
        v5_2.n(prefs, "announcedToday", value);
    }

    public final void setBatteryAnnouncer(boolean value) {
        v5_2.n(prefs, "batteryAnnouncer", value);
    }

    public final boolean isBatteryRinger() {
        return prefs.getBoolean("batteryRinger", false);
    }

    public final boolean isBatterySilent() {
        return prefs.getBoolean("batterySilent", false);
    }

    public final boolean isBatteryVibrate() {
        return prefs.getBoolean("batteryVibrate", false);
    }

    public final boolean isAnnounceTime() {
        return prefs.getBoolean("announceTime", false);
    }

    public final void setHomeTime(int value) {
        // homeTime, motionLayout and splashTime are written with putInt, so they must be read back
        // with getInt or the read throws ClassCastException.
        prefs.edit().putInt("homeTime", value).apply();
    }

    public final boolean isAnnounceWeather() {
        return prefs.getBoolean("announceWeather", false);
    }

    public final boolean isBatteryAnnouncer() {
        return prefs.getBoolean("batteryAnnouncer", false);
    }

    public final int getOpenTime() {
        return prefs.getInt("openTime", 0);
    }

    public final String getLocationValue() {
        return prefs.getString("locationValue", "");
    }

    public final void setMotionLayout(int value) {
        prefs.edit().putInt("motionLayout", value).apply();
    }

    public final int getMotionLayout() {
        return prefs.getInt("motionLayout", 0);
    }

    public final void setFlashAlerts(boolean value) {
        v5_2.n(prefs, "flashAlerts", value);
    }

    public final boolean isFlashAlerts() {
        return prefs.getBoolean("flashAlerts", false);
    }

    public final boolean isFlashOnWa() {
        // Keys mix case, such as "flashOnWA", "flashDuringDND" and "WAAnnouncer", so a new reader
        // or writer has to copy the string exactly rather than build it from the method name.
        return prefs.getBoolean("flashOnWA", false);
    }

    public final boolean isFlashDuringDnd() {
        return prefs.getBoolean("flashDuringDND", false);
    }

    public final String getFlashPattern() {
        // When no pattern has been saved this returns the literal "Default Flash", so code that
        // compares pattern names must treat that string as a valid choice.
        return prefs.getString("flashPattern", "Default Flash");
    }

    public final int getFlashSpeed() {
        // Defaults to 1500; nothing here limits the range, so whatever int a writer stores comes
        // back unchanged.
        return prefs.getInt("flashSpeed", 1500);
    }

    public final void setWaAnnouncer(boolean value) {
        v5_2.n(prefs, "WAAnnouncer", value);
    }

    public final void setDoNotDisturb1(boolean value) {
        v5_2.n(prefs, "doNotDisturb1", value);
    }

    public final boolean isDoNotDisturb1() {
        return prefs.getBoolean("doNotDisturb1", false);
    }

    public final void setDoNotDisturb(boolean value) {
        v5_2.n(prefs, "doNotDisturb", value);
    }

    public final void setSmsAnnouncer(boolean value) {
        v5_2.n(prefs, "smsAnnouncer", value);
    }

    public final void setSplashTime(int value) {
        prefs.edit().putInt("splashTime", value).apply();
    }

    public final int getSplashTime() {
        return prefs.getInt("splashTime", 0);
    }

    public final String getLanguage() {
        return prefs.getString("language", "");
    }

    public final String getCallBackground() {
        return prefs.getString("callBackground", "");
    }

    public final void setCallBackground(String value) {
        prefs.edit().putString("callBackground", value).apply();
    }

    public final int getNoOfCallAnnounce() {
        // Every noOf... count defaults to 1, so an unset count reads as 1 rather than 0.
        return prefs.getInt("noOfCallAnnounce", 1);
    }

    public final int getNoOfFlashWa() {
        return prefs.getInt("noOfFlashWA", 1);
    }

    public final int getNoOfFlashSms() {
        return prefs.getInt("noOfFlashSms", 1);
    }

    public final int getNoOfFlashCall() {
        return prefs.getInt("noOfFlashCall", 1);
    }

    public final int getNoOfFlashBattery() {
        return prefs.getInt("noOfFlashBattery", 1);
    }

    public final int getNoOfFlashWeather() {
        return prefs.getInt("noOfFlashWeather", 1);
    }

    public final int getLowBatteryLevel() {
        // Defaults to 15 when unset; like the other getters it enforces no bounds on a stored
        // value.
        return prefs.getInt("lowBatteryLevel", 15);
    }

    public final int getNoOfFlashTimer() {
        return prefs.getInt("noOfFlashTimer", 1);
    }

    public final boolean isOnBoarding() {
        // The only boolean here that defaults to true: it keeps reporting true until something
        // stores false under "isOnBoarding".
        return prefs.getBoolean("isOnBoarding", true);
    }
}
