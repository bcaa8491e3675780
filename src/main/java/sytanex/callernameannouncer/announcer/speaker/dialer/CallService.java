/*
 * Handles calls reported by the system's in-call service. The first added call becomes the static
 * currentCall, its number is resolved to a contact display name, the call screen is opened and a
 * separate announcer service is started. While currentCall is set, later added calls are ignored
 * and app-open ads are turned off through MainActivity.canShowAppOpenAd. Removing that same call
 * restarts the announcer service, turns those ads back on, stops speech and clears currentCall and
 * instance.
 */
package sytanex.callernameannouncer.announcer.speaker.dialer;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.InCallService;
import android.util.Log;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;

public class CallService extends InCallService {
    /**
     * Points to the running service while a call is tracked and is null after that call is
     * removed.
     */
    public static CallService instance;
    public static Call currentCall;
    /**
     * Holds the resolved contact name, the raw number when no contact matches, or null when there
     * is no number or the lookup returned no cursor; startAnnouncerService reads it.
     */
    public String callerName = "";

    @Override
    public final void onCallAdded(Call call) {
        super.onCallAdded(call);
        // Only one call is tracked; a second call added during an active one goes only through the
        // superclass method.
        if (currentCall == null) {
            Log.i("AmbLogs", "onCallAdded: ");
            int state = call.getState();
            CallEventHandler callEventHandler = new CallEventHandler();
            callEventHandler.setCall(call);
            currentCall = call;
            instance = this;
            MainActivity.canShowAppOpenAd = false;
            Uri handle = currentCall.getDetails().getHandle();
            // The handle's scheme-specific part is the number itself, for example tel:5551234
            // gives 5551234.
            String phoneNumber = handle != null ? handle.getSchemeSpecificPart() : null;
            String callerName;

            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                Uri phoneUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
                String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME};
                Cursor cursor = getContentResolver().query(phoneUri, projection, null, null, null);
                // Keeps the number when no contact matches it
                callerName = phoneNumber;

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Takes the display name of the first matching contact.
                        callerName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    }
                    cursor.close();
                } else {
                    callerName = null;
                }
            } else {
                callerName = null;
            }
            CallService.this.callerName = callerName;
            CallActivity.CallUtils.startCallActivity(this, call);
            startAnnouncerService();

        }
    }

    public final void startAnnouncerService() {
        try {
            Intent intent = new Intent(CallService.this, MyCallService.class);
            // The name goes under the phoneNumber key; with a null or empty name the intent
            // carries no extras. callerName is not reset on removal, so the restart from
            // onCallRemoved sends the same extras.
            if(callerName != null && !callerName.equals("")) {
                intent.putExtra("phoneNumber", callerName);
                intent.putExtra("stopSelf", false);
            }

            // From Android O the foreground variant is used, which obliges the started service to
            // call startForeground soon after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        // Ignores the removal of any call other than the tracked one.
        if (call != currentCall) {
            return;
        }
        startAnnouncerService();
        CallEventHandler callEventHandler = new CallEventHandler();
        callEventHandler.setCall(null);
        currentCall = call;
        instance = null;
        MainActivity.canShowAppOpenAd = true;
        Log.i("AmbLogs", "xyz.onCallRemoved: ");
        CallActivity.CallUtils.stopSpeech();
        currentCall = null;

    }
}
