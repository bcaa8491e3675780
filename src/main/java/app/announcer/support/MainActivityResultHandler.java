/*
 * Handles results from activities launched by MainActivity, choosing behaviour from caseId. Case 0
 * reloads contacts through the activity's ContactsCustomAnnounceViewModel when the launched
 * activity reported success. Every other id re-checks three permissions in a fixed order. It then
 * either shows a dialog for the first one still missing or records on MainActivity that all are
 * granted.
 */
package app.announcer.support;

import android.provider.Settings;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;

import androidx.lifecycle.ViewModelProvider;

import contacts.ContactsCustomAnnounceViewModel;

public final class MainActivityResultHandler implements androidx.activity.result.ActivityResultCallback<ActivityResult> {
    public final int caseId;
    public final MainActivity activity;

    public MainActivityResultHandler(MainActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult resultTemp) {
        switch (caseId) {
            case 0:
                // -1 is Activity.RESULT_OK; cancelled or other results are ignored.
                if (resultTemp.getResultCode() == -1) {
                    Log.i("RESULT_CODE_LOG", "Start Fetching");
                    // A ViewModelProvider scoped to the activity returns the view model the
                    // activity already holds, if any, so the load runs on that shared instance
                    // rather than a new one.
                    new ViewModelProvider(activity).get(ContactsCustomAnnounceViewModel.class)
                            .loadContacts(activity);
                }
                break;

            default:
                // Xiaomi permission codes: 10020 lock screen, 10021 background windows
                Log.i("XIAOMI_DEVICE_LOG", "Result Ok");
                // The checks nest so only the first missing permission gets a dialog. Lock denied
                // gives dialog 0; lock granted but background denied gives 1; both granted but
                // overlay denied gives 2.
                if (MainActivity.isAppOpAllowed(activity, 10020)) {
                    Log.i("XIAOMI_DEVICE_LOG", "Result Granted Lock");
                    if (MainActivity.isAppOpAllowed(activity, 10021)) {
                        Log.i("XIAOMI_DEVICE_LOG", "Result Granted Windows Background");
                        if (!Settings.canDrawOverlays(activity)) {
                            Log.i("XIAOMI_DEVICE_LOG", "Result Not Granted Pop Up Windows");
                            activity.showPermissionDialog(2);
                        } else {
                            // Set only when all three checks pass; a denial on a later result does
                            // not reset it.
                            MainActivity.xiaomiPermissionsGranted = true;
                            Log.i("XIAOMI_DEVICE_LOG", "ResultGranted Pop Up Windows");
                        }
                    } else {
                        Log.i("XIAOMI_DEVICE_LOG", "Result Not Granted Windows Background");
                        activity.showPermissionDialog(1);
                    }
                } else {
                    Log.i("XIAOMI_DEVICE_LOG", "Result Not Granted Lock");
                    activity.showPermissionDialog(0);
                }
                break;
        }
    }
}
