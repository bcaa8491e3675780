/*
 * Adapts the framework AccessibilityNodeProvider callbacks to the s_2 host. Node creation, focus
 * lookup and actions are forwarded to the host, and each NodeInfoHolder result is unwrapped into
 * its framework info.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.fragment.app.s_2;

import java.util.List;

public class FragmentAccessibilityProvider
        extends AccessibilityNodeProvider {

    /**
     * Set once in the constructor and read by every callback; it can be null, since a subclass
     * passes null.
     */
    public final s_2 host;

    public FragmentAccessibilityProvider(s_2 host) {
        this.host = host;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // A null holder from the host becomes a null result; otherwise the holder's wrapped info
        // is returned.
        NodeInfoHolder infoCompat = host.m(virtualViewId);
        if (infoCompat == null) {
            return null;
        }
        return infoCompat.info;
    }

    // Text search is not supported; only the host is touched.
    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // getClass throws NullPointerException on a null host before null is returned.
        host.getClass();
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        NodeInfoHolder infoCompat =
                host.n(focus);
        if (infoCompat == null) {
            return null;
        }
        return infoCompat.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return host.q(virtualViewId, action, arguments);
    }
}
