/*
 * Handles a text-to-speech voice data check. Result code 1 (CHECK_VOICE_DATA_PASS) is only logged.
 * Any other code launches the install-data screen, and any exception from that launch is ignored.
 */
package app.announcer.support

import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import sytanex.callernameannouncer.announcer.speaker.MainActivity

class TtsCheckResultCallback(private val activity: MainActivity) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        try {
            if (result.resultCode == 1) {
                Log.i("TTS_CHECKER_LOG", "onTtsDataCheckResult: Available")
            } else {
                Log.i("TTS_CHECKER_LOG", "onTtsDataCheckResult: Install")
                activity.startActivity(Intent("android.speech.tts.engine.INSTALL_TTS_DATA"))
            }
        } catch (e: Exception) {
        }
    }
}
