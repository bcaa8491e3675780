package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.s0_2;
import androidx.fragment.app.f_2;

import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.w1_2;
import com.google.android.gms.internal.measurement.y1_2;
import com.google.android.gms.internal.measurement.z0_2;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Queue;

import fa.g_2;
import gc.Intrinsics;
import h1.i_2;
import ja.c_2;
import ka.a_2;
import pb.o_2;
import w8.b1_2;
import w8.f2_2;
import w8.g2_2;
import w8.h2_2;
import w8.n3_2;
import w8.r1_2;
import w8.u1_2;
import w8.u_2;
import w8.w2_2;
import w8.x2_2;

/**
 * Dispatches activity lifecycle callbacks to one of four handlers chosen by type: 0 for
 * AppOpenAdManager, 1 for l1_2, 2 for r1_2, and 3 or any other value for notification analytics.
 * target must match the type, or the casts throw ClassCastException.
 */
public final class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    // Selects which set of callbacks this instance handles; target is cast according to it
    public final int type;
    public final Object target;

    public ActivityLifecycleDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Logs notification analytics at most once per message id. The id is read from
     * "google.message_id", with "message_id" as the fallback. A missing or empty id skips the
     * duplicate check, so that intent is processed every time.
     */
    public final void logNotificationAnalytics(Intent intent) {
        Object eventFlag;
        Bundle bundle = null;
        // Reading extras can throw at runtime. The failure is only logged, and processing goes on
        // with no analytics bundle.
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String string = extras.getString("google.message_id");
                if (string == null) {
                    string = extras.getString("message_id");
                }
                if (!TextUtils.isEmpty(string)) {
                    // Skip messages that were already handled
                    Queue queue = (Queue)this.target;
                    if (queue.contains(string)) {
                        return;
                    }
                    // The id is recorded before the analytics checks below, so a repeat of it
                    // returns early even if this pass stops later.
                    queue.add(string);
                }
                bundle = extras.getBundle("gcm.n.analytics_data");
            }
        } catch (RuntimeException e) {
            Log.w("FirebaseMessaging", "Failed trying to get analytics data from Intent extras.", e);
        }
        if (bundle == null) {
            eventFlag = bundle;
        } else {
            eventFlag = bundle.getString("google.c.a.e");
        }
        // Nothing is logged unless the bundle has "google.c.a.e" equal to "1". A missing bundle
        // gives null here, so it also returns.
        if (!"1".equals(eventFlag)) {
            return;
        }
        if (bundle != null) {
            // Conversion tracking runs only when "google.c.a.tc" is "1". The campaign id may be
            // null and is passed on unchanged.
            if ("1".equals(bundle.getString("google.c.a.tc"))) {
                ja.b_2 connector = (ja.b_2) g_2.c().b(ja.b_2.class);
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Received event with track-conversion=true. Setting user property and reengagement event");
                }
                if (connector != null) {
                    String string2 = bundle.getString("google.c.a.c_id");
                    c_2 connectorImpl = (c_2) connector;
                    // The "_ln" property is set only when both a_2 checks pass for origin "fcm".
                    // The "_cmp" event below is sent either way.
                    if (a_2.d("fcm") && a_2.b("fcm", "_ln")) {
                        l1_2 measurementSdk = (l1_2) connectorImpl.a.c;
                        measurementSdk.f(new n1_2(measurementSdk, "fcm", "_ln", string2));
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("source", "Firebase");
                    bundle2.putString("medium", "notification");
                    bundle2.putString("campaign", string2);
                    connectorImpl.a("fcm", "_cmp", bundle2);
                } else {
                    Log.w("FirebaseMessaging", "Unable to set user property for conversion tracking:  analytics library is missing");
                }
            } else if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Received event with track-conversion=false. Do not set user property");
            }
        }
        o_2.U0(bundle, "_no");
    }

    public final void onActivityCreated(Activity activity, Bundle bundle) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                break;
            case 1:
                l1_2 sdk = (l1_2)this.target;
                sdk.f(new w1_2(activity, bundle, this));
                break;
            case 2:
                // The finally block calls x().F(activity, bundle) on every path, including the
                // early returns and a caught exception.
                try {
                    r1_2 measurement = (r1_2)this.target;
                    measurement.h().p.c("onActivityCreated");
                    Intent intent = activity.getIntent();
                    if (intent == null) {
                        return;
                    }
                    Uri data = intent.getData();
                    // A non-hierarchical URI such as "mailto:x" has no query to read, so it is
                    // handled like missing data.
                    if (data == null || !data.isHierarchical()) {
                        // Fall back to the referral URL passed by the Play Store
                        BaseBundle extras = intent.getExtras();
                        if (extras != null) {
                            String string = extras.getString("com.android.vending.referral_url");
                            if (!TextUtils.isEmpty(string)) {
                                data = Uri.parse(string);
                            } else {
                                data = null;
                            }
                        } else {
                            data = null;
                        }
                    }
                    // This also applies to a URI parsed from the referral URL.
                    if (data == null || !data.isHierarchical()) {
                        return;
                    }
                    measurement.r();
                    String str = n3_2.b0(intent) ? "gs" : "auto";
                    String queryParameter = data.getQueryParameter("referrer");
                    // A null saved state means the activity was created fresh rather than
                    // recreated.
                    boolean freshStart = bundle == null;
                    measurement.t().C(new f_2(this, freshStart, data, str, queryParameter));
                } catch (RuntimeException e) {
                    ((r1_2)this.target).h().h.a(e, "Throwable caught in onActivityCreated");
                    return;
                } finally {
                    ((r1_2)this.target).x().F(activity, bundle);
                }
                return;
            default: {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    // On API 25 and below the intent goes to a runnable posted on the main looper
                    // instead of being handled inline.
                    if (Build.VERSION.SDK_INT <= 25) {
                        new Handler(Looper.getMainLooper()).post(new s0_2(this, 17, intent));
                    } else {
                        logNotificationAnalytics(intent);
                    }
                }
                break;
            }
        }
    }

    public final void onActivityDestroyed(Activity activity) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                break;
            case 1:
                l1_2 sdk = (l1_2)this.target;
                sdk.f(new y1_2(this, activity, 4));
                break;
            case 2:
                f2_2 screenTracker = ((r1_2)this.target).x();
                // The current activity is cleared under lock n, and only when it matches, since
                // another activity may already be current.
                synchronized (screenTracker.n) {
                    if (activity == screenTracker.i) {
                        screenTracker.i = null;
                    }
                }
                // Entries in h are removed only when L() holds, the same condition under which h
                // is read when saving state.
                if (screenTracker.n().L()) {
                    screenTracker.h.remove(activity);
                }
                break;
            default:
                break;
        }
    }

    public final void onActivityPaused(Activity activity) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                break;
            case 1:
                l1_2 sdk = (l1_2)this.target;
                sdk.f(new y1_2(this, activity, 1));
                break;
            case 2:
                f2_2 screenTracker = ((r1_2)this.target).x();
                // Flags change under lock n before any work is posted.
                synchronized (screenTracker.n) {
                    screenTracker.m = false;
                    screenTracker.j = true;
                }
                ((h8.b_2)screenTracker.zzb()).getClass();
                // elapsedRealtime keeps counting through deep sleep and ignores wall-clock
                // changes, so durations stay correct.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (!screenTracker.n().L()) {
                    screenTracker.e = null;
                    screenTracker.t().C(new u_2(screenTracker, elapsedRealtime, 1));
                } else {
                    g2_2 screen = screenTracker.J(activity);
                    // The current screen e is kept in f as the previous one, then cleared.
                    screenTracker.f = screenTracker.e;
                    screenTracker.e = null;
                    screenTracker.t().C(new u1_2(screenTracker, screen, elapsedRealtime));
                }
                r1_2 measurement = (r1_2)this.target;
                x2_2 sessionTracker = measurement.z();
                ((h8.b_2)sessionTracker.zzb()).getClass();
                long sessionTime = SystemClock.elapsedRealtime();
                // On pause the session tracker is told after the screen tracker. Resume reverses
                // this order.
                sessionTracker.t().C(new w2_2(sessionTracker, sessionTime, 1));
                break;
        }
    }

    public final void onActivityResumed(Activity activity) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                break;
            case 1:
                l1_2 sdk = (l1_2)this.target;
                sdk.f(new y1_2(this, activity, 2));
                break;
            case 2:
                r1_2 measurement = (r1_2)this.target;
                x2_2 sessionTracker = measurement.z();
                ((h8.b_2)sessionTracker.zzb()).getClass();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                sessionTracker.t().C(new w2_2(sessionTracker, elapsedRealtime, 0));
                f2_2 screenTracker = measurement.x();
                synchronized (screenTracker.n) {
                    screenTracker.m = true;
                    // Java monitors are reentrant, so the nested lock on n below does not
                    // deadlock. Screen state resets only when a different activity resumes, not
                    // when the current one does.
                    if (activity != screenTracker.i) {
                        synchronized (screenTracker.n) {
                            screenTracker.i = activity;
                            screenTracker.j = false;
                        }
                        if (screenTracker.n().L()) {
                            screenTracker.k = null;
                            screenTracker.t().C(new h2_2(screenTracker, 1));
                        }
                    }
                }
                if (!screenTracker.n().L()) {
                    // When L() is false, e is restored from k rather than from per-activity state.
                    screenTracker.e = screenTracker.k;
                    screenTracker.t().C(new h2_2(screenTracker, 0));
                } else {
                    screenTracker.G(activity, screenTracker.J(activity), false);
                    i_2 tracker = ((b1_2)screenTracker.c).j();
                    ((h8.b_2)tracker.zzb()).getClass();
                    long trackerTime = SystemClock.elapsedRealtime();
                    tracker.t().C(new u_2(tracker, trackerTime, 0));
                }
                break;
            default:
                break;
        }
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(bundle, "outState");
                break;
            case 1:
                z0_2 resultReceiver = new z0_2();
                l1_2 sdk = (l1_2)this.target;
                sdk.f(new w1_2(this, activity, resultReceiver));
                // If l0(50L) returns null, nothing is merged into the outgoing state.
                Bundle savedState = resultReceiver.l0(50L);
                if (savedState != null) {
                    bundle.putAll(savedState);
                }
                break;
            case 2:
                f2_2 screenTracker = ((r1_2)this.target).x();
                // Screen id, name and referrer are saved only when L() holds, a bundle was given
                // and h has an entry for the activity.
                if (screenTracker.n().L() && bundle != null) {
                    g2_2 screen = (g2_2)screenTracker.h.get(activity);
                    if (screen != null) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putLong("id", screen.c);
                        bundle2.putString("name", screen.a);
                        bundle2.putString("referrer_name", screen.b);
                        bundle.putBundle("com.google.app_measurement.screen_service", bundle2);
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void onActivityStarted(Activity activity) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                String str = "app_open_ad_log";
                StringBuilder sb = new StringBuilder();
                sb.append("onActivityStarted: ");
                sb.append(activity);
                Log.i(str, sb.toString());
                AppOpenAdManager appOpenAdManager = (AppOpenAdManager)this.target;
                // A weak reference, so the manager does not keep an activity alive. It is replaced
                // on every start.
                appOpenAdManager.activityRef = new WeakReference(activity);
                break;
            case 1:
                l1_2 sdk = (l1_2)this.target;
                sdk.f(new y1_2(this, activity, 0));
                break;
            default:
                break;
        }
    }

    public final void onActivityStopped(Activity activity) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                break;
            case 1:
                l1_2 sdk = (l1_2)this.target;
                sdk.f(new y1_2(this, activity, 3));
                break;
            default:
                break;
        }
    }

    /**
     * Type 3 routes every callback to the default branches. The deque holds the message ids
     * already handled by logNotificationAnalytics.
     */
    public ActivityLifecycleDispatcher() {
        this.type = 3;
        this.target = new ArrayDeque(10);
    }
}
