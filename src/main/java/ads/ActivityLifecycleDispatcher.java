package ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * Activity lifecycle callbacks chosen by type: 0 for AppOpenAdManager (target). R8 had merged
 * Firebase Analytics / Messaging lifecycle hooks into this class as further types (measurement
 * screen tracking, notification analytics); those library internals are not part of the app and
 * are left out, so every other type does nothing.
 */
public final class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    // Selects which set of callbacks this instance handles; target is cast according to it
    public final int type;
    public final Object target;

    public ActivityLifecycleDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final void onActivityCreated(Activity activity, Bundle bundle) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                break;
            default:
                break;
        }
    }

    public final void onActivityDestroyed(Activity activity) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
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
            default:
                break;
        }
    }

    public final void onActivityResumed(Activity activity) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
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
                appOpenAdManager.activityRef = new WeakReference<>(activity);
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
            default:
                break;
        }
    }
}
