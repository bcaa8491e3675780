/*
 * Sets the timer fragment's text-to-speech language from the language saved in preferences, once
 * the engine has finished starting. If start-up fails, it clears the fragment's engine reference.
 */
package app.ui.listeners2;

import android.speech.tts.TextToSpeech;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment;

import java.util.Locale;

public final class TimerAnnouncerInitListener implements TextToSpeech.OnInitListener {

    public final TimerAnnouncerFragment fragment;

    public TimerAnnouncerInitListener(TimerAnnouncerFragment timerAnnouncerFragment) {
        this.fragment = timerAnnouncerFragment;
    }

    public void onInit(int i) {
        TimerAnnouncerFragment timerAnnouncerFragment = this.fragment;
        // Status 0 is TextToSpeech.SUCCESS. Any other status sets the engine to null through
        // setTts.
        if (i == 0) {
            String language = timerAnnouncerFragment.getPreferences().getLanguage();
            // Without a saved language the engine falls back to US English.
            if (language == null || language.length() == 0) {
                TextToSpeech textToSpeech = timerAnnouncerFragment.getTts();
                if (textToSpeech != null) {
                    textToSpeech.setLanguage(Locale.US);
                    return;
                }
                return;
            }
            // Plain "en" maps to Locale.US. Any other code is used as a bare language, so "fr"
            // becomes new Locale("fr") with no country. Each branch skips the call when getTts()
            // returns null.
            if ("en".equals(language)) {
                TextToSpeech textToSpeech2 = timerAnnouncerFragment.getTts();
                if (textToSpeech2 != null) {
                    textToSpeech2.setLanguage(Locale.US);
                }
            } else {
                TextToSpeech textToSpeech3 = timerAnnouncerFragment.getTts();
                if (textToSpeech3 != null) {
                    textToSpeech3.setLanguage(new Locale(language));
                }
            }
        } else {
            timerAnnouncerFragment.setTts(null);
        }
    }
}
