package app.announcer.support;

import android.media.AudioManager;

import app.calls.CallerInfoHelper;
import sytanex.callernameannouncer.announcer.speaker.BatteryAnnouncerService;
import sytanex.callernameannouncer.announcer.speaker.MyNotificationService;

//Listener to handle audio focus changes
//unused parameter
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final int mode;

    public AudioFocusListener(int i) {
        this.mode = i;
    }

    @Override
    public void onAudioFocusChange(
            int focusChange) {
        // focusChange is never read. Each mode only reads a static field, so no mode changes any
        // state on a focus gain or loss.
        switch (mode) {
            case 0 -> {CallerInfoHelper callerInfoHelper = BatteryAnnouncerService.defaults;}
            case 1 -> {CallerInfoHelper callerInfoHelper2 = BatteryAnnouncerService.defaults;}
            case 2 -> {int noFlags = MyNotificationService.NO_FLAGS;}
            case 3 -> {int noFlags2 = MyNotificationService.NO_FLAGS;}
            default -> {}
        }
    }
}
