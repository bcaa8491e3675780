/*
 * Forwards screen-off broadcasts to the current CallTestActivity instance, if one exists. Every
 * other action is ignored.
 */
package sytanex.callernameannouncer.announcer.speaker.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity

class PowerButtonReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
            // A null action compares unequal, so it is ignored too.
            if (intent.action.equals(Intent.ACTION_SCREEN_OFF)) {
                Log.i("CallActivity_Log", "onReceive: Screen Off")
                CallTestActivity.instance?.onScreenOff()
            }
    }
}
