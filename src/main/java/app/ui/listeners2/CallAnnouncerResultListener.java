/*
 * Activity-result callback that only casts the delivered object to ActivityResult; nothing is read
 * from it and no state changes.
 */
package app.ui.listeners2;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class CallAnnouncerResultListener implements ActivityResultCallback {
    @Override
    public final void onActivityResult(Object obj) {
        // The result is not used.
        ActivityResult result = (ActivityResult) obj;
    }
}
