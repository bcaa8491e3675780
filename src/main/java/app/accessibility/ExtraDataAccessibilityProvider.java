package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Provider that accepts extra-data requests but never adds anything to the node info.
 */
public final class ExtraDataAccessibilityProvider
        extends FragmentAccessibilityProvider {

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info,
                                                          String extraDataKey, Bundle arguments) {
        // Only dereferences host when it is set; info and arguments are left untouched.
        if (host != null) {
            host.getClass();
        }
    }

    protected ExtraDataAccessibilityProvider() {
        super(null);
    }
}
