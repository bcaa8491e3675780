/*
 * Announces an incoming SMS by voice and closes itself without setting a layout. onCreate reads
 * the number and message extras and gates on the ringer mode, needing the AppPreferences silent or
 * vibrate announce flag in those modes; a null number or a closed gate just finishes.
 * announceMessage builds the spoken text and hands it to a TextToSpeech engine through
 * SmsTtsInitListener.
 */
package com.example.callnameannouncer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import callname.announcer.common.AppPreferences;
import callname.announcer.common.SmsTtsInitListener;

import sytanex.callernameannouncer.announcer.speaker.R;

public class InvisibleSMSActivity extends Activity {

    public int storedMode;
    public TextToSpeech textToSpeech;
    public int pendingCount = 0;

    /**
     * An empty number returns here, before any speech is built, and closes the activity.
     */
    public final void announceMessage(String number, String message) {
        String greeting = AppPreferences.getInstance(this).getGreeting();
        boolean messageEnabled = AppPreferences.getInstance(this).isMessageEnabled();
        if (number.isEmpty()) {
            finish();
            return;
        }
        if (messageEnabled) {
            // With message reading on, the text is the greeting, the from-phrase, the number, the
            // message-is phrase, a space and the body, joined with no separator besides that one
            // space.
            String spokenMessage = greeting + getString(R.string.you_have_message_from) + number + getString(R.string.and_the_message_is) + " " + message;
            // The engine initialises asynchronously on the application context, so finishing right
            // after does not wait for the speech.
            textToSpeech = new TextToSpeech(getApplicationContext(), new SmsTtsInitListener(this, spokenMessage));
            finish();
        } else {
            // With message reading off, only the from-phrase and number are spoken, without the
            // greeting.
            String spokenMessage = getString(R.string.you_have_message_from) + number;
            textToSpeech = new TextToSpeech(getApplicationContext(), new SmsTtsInitListener(this, spokenMessage));
            finish();
        }

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //retrieving sms number and message
        Intent intent = getIntent();
        String number = intent.getStringExtra("number");
        String message = intent.getStringExtra("message");


        storedMode = AppPreferences.getInstance(this).getMode();


        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            if (AppPreferences.getInstance(this).isSilentAnnounce()) {
                    if (number != null) {
                        announceMessage(number,message);
                    } else {
                        finish();
                    }
            }else {
                finish();
            }
        } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            if (AppPreferences.getInstance(InvisibleSMSActivity.this).isVibrateAnnounce()) {
                if (number != null) {
                    announceMessage(number,message);
                } else {
                    finish();
                }
            }else {
                finish();
            }
        } else { 
            if (number != null) {
                announceMessage(number,message);
            } else {
                finish();
            }
        }
    }
}
