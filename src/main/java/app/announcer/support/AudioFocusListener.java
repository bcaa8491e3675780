package app.announcer.support;

import android.media.AudioManager;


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
            // Focus changes are ignored by every announcer (modes 0-1 battery, 2-3 notifications);
            // the branches only read unused statics.
            default -> {}
        }
    }
}
