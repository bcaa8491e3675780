/*
 * Groups one-line static helpers that build notification channels, audio-focus builders, a
 * vibration effect and a timestamp formatter, or set fields on BitmapFactory.Options. None of them
 * keeps state between calls.
 */
package app.announcer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.VibrationEffect;

import java.time.format.DateTimeFormatter;

/**
 * Static factories and setters for platform objects.
 */
public abstract class PlatformFactories {
    public static void clearOutColorSpace(BitmapFactory.Options opts) { opts.outColorSpace = null; }

    public static NotificationChannel createBatteryChannel() {
        // NotificationChannel needs API 26; IMPORTANCE_LOW shows the battery notification without
        // sound.
        return new NotificationChannel("com.ixvolix.battery.announcer.service",
                "BatteryAnnouncerService",
                NotificationManager.IMPORTANCE_LOW);
    }


    public static void clearOutConfig(BitmapFactory.Options opts) { opts.outConfig = null; }

    public static NotificationChannel createAnnouncerChannel() {
        return new NotificationChannel("announcer_channel",
                "TTS Channel",
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Returns null until a channel with this id has been registered; createFallbackChannel uses
     * the same id, so its result must be registered with the manager for this lookup to find it.
     */
    public static NotificationChannel getFallbackChannel(NotificationManager nm) {
        return nm.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFallbackChannel(String name) {
        return new NotificationChannel("fcm_fallback_notification_channel",
                name,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
        // AUDIOFOCUS_GAIN requests focus for an unknown length of time.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static AudioFocusRequest.Builder acceptsDelayedFocusGain(AudioFocusRequest.Builder b) {
        // With delayed gain accepted, requestAudioFocus may return AUDIOFOCUS_REQUEST_DELAYED and
        // grant focus later, and build then throws unless a focus-change listener has been set.
        return b.setAcceptsDelayedFocusGain(true);
    }

    public static VibrationEffect createShortVibration() {
        // One 300 ms pulse at the device's default amplitude.
        return VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static DateTimeFormatter createTimestampFormatter() {
        // The pattern uses HH, so hours run from 00 to 23.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    }

    public static void noop() {}

    public static void clearPreferredColorSpace(BitmapFactory.Options opts) {
        opts.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options opts, ColorSpace colorSpace) {
        opts.inPreferredColorSpace = colorSpace;
    }
}
