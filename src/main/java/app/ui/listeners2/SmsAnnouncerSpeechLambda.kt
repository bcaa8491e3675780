/*
 * Previews the SMS announcement in mode 0; every other mode defers to the fragment's back
 * handling. The preview joins the overlayTwo and overlayOne texts, falling back to the stored
 * prefix and suffix preferences. It derives rate and pitch from stored percentages, then starts a
 * new text-to-speech engine whose init listener, LocationAdapter mode 2, receives the text and
 * both values.
 */
package app.ui.listeners2

import android.speech.tts.TextToSpeech
import android.widget.TextView
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment
import kotlin.jvm.internal.Ref

class SmsAnnouncerSpeechLambda(
    val fragment: SmsAnnouncerFragment,
    val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                val builder = StringBuilder()
                var result: CharSequence? = null
                var text = (fragment.binding.overlayTwo as TextView).getText()
                if (text == null) {
                    result = fragment.preferences.sharedPreferences
                        .getString("smsTextBefore", "You have a new message from ")
                } else {
                    result = text
                }
                var str1 =
                    builder.append(result).toString()
                var result1: CharSequence? = null
                var text1 = fragment.binding
                    .overlayOne.let { it as TextView }
                    .getText()
                if (text1 == null) {
                    result1 = fragment.preferences
                        .sharedPreferences
                        .getString("smsTextAfter", "and the message is ")
                } else {
                    result1 = text1
                }
                // Prefix and suffix are joined with nothing between them; the two defaults give
                // "You have a new message from and the message is ".
                val replyMessages =
                    str1 + result1
                // Speech rate and pitch never go below 0.1
                val floatRef = Ref.FloatRef()
                // Dividing by 50 maps 50 percent to the normal value 1.0 and 100 to 2.0, while 4
                // gives 0.08, which is raised to 0.1.
                floatRef.element = fragment.preferences.speedPercent / 50f
                if (floatRef.element < 0.1f) {
                    floatRef.element = 0.1f
                }

                val floatRef1 = Ref.FloatRef()
                floatRef1.element = fragment.preferences.pitchPercent / 50f
                if (floatRef1.element < 0.1f) {
                    floatRef1.element = 0.1f
                }

                // The old engine is shut down before a new one bound to the Google speech package
                // replaces it, so repeated previews do not leave engines running.
                fragment.tts?.shutdown()
                fragment.tts =
                    TextToSpeech(
                        fragment.context,
                        LocationAdapter(
                            fragment,
                            floatRef,
                            floatRef1,
                            replyMessages,
                            2
                        ),
                        "com.google.android.tts"
                    )
            }
            else -> {
                SmsAnnouncerFragment.handleBackPress(fragment)
            }
        }
    }
}
