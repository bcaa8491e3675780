/*
 * Reacts to a button in MainActivity's update dialog. clickId 0 starts the app update check; any
 * other id closes this activity and the activities below it with the same affinity. Each path then
 * logs a named event.
 */
package app.announcer.support;

import android.content.DialogInterface;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;

public final class MainDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int clickId;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity, int clickId) {
        this.clickId = clickId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (clickId == 0) {
            activity.checkAppUpdate();
            activity.logEvent("force_update_click");
        } else {
            activity.finishAffinity();
            activity.logEvent("force_update_cancel");
        }
    }
}
