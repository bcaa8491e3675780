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
        // Only dereferences host; info and arguments are left untouched.
        host.getClass();
    }

    protected ExtraDataAccessibilityProvider() {
        super(null);
    }
}
