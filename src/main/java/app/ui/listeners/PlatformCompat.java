/*
 * Static one-line wrappers around newer Android platform calls: dialer role queries and requests,
 * blend-mode colour filters, notification delegation, coordinator layout attribute saving, and
 * typed foreground service start. Each method only forwards its arguments to the platform call.
 */
package app.ui.listeners;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import sytanex.callernameannouncer.announcer.speaker.BatteryAnnouncerService;
import sytanex.callernameannouncer.announcer.speaker.R;

public abstract class PlatformCompat {
    /**
     * The returned intent has to be launched by the caller for the role request to appear.
     */
    public static Intent createDialerRoleIntent(RoleManager manager) {
        return manager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
    }

    public static BlendModeColorFilter createColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    /**
     * Builds the same kind of filter as createColorFilter, with the colour fixed to light gray.
     */
    public static BlendModeColorFilter createGrayColorFilter(BlendMode mode) {
        return new BlendModeColorFilter(Color.LTGRAY, mode);
    }

    public static void noOp() {

    }

    public static void setGmsNotificationDelegate(NotificationManager decoratedNm) {
        // Makes the Google Play services package the delegate allowed to post notifications for
        // this app.
        decoratedNm.setNotificationDelegate("com.google.android.gms");
    }

    public static void saveCoordinatorStyleable(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray a) {
        // Uses coordinatorLayoutStyle as the default style attribute and 0 as the default style
        // resource when saving attribute data.
        layout.saveAttributeDataForStyleable(context, styleable, attrs, a, R.attr.coordinatorLayoutStyle, 0);
    }

    public static void startForegroundNotification(BatteryAnnouncerService service, Notification notification) {
        // Uses notification id 1 and the media playback service type, so a repeated call replaces
        // the same notification rather than adding one.
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }

    public static boolean isDialerRoleAvailable(RoleManager manager) {
        return manager.isRoleAvailable(RoleManager.ROLE_DIALER);
    }

    public static void clearNotificationDelegate(NotificationManager decoratedNm) {
        // Passing null removes any delegate set by setGmsNotificationDelegate.
        decoratedNm.setNotificationDelegate(null);
    }

    public static boolean isDialerRoleHeld(RoleManager manager) {
        return manager.isRoleHeld(RoleManager.ROLE_DIALER);
    }
}
