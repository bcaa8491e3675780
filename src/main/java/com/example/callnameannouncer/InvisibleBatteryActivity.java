/*
 * Decides whether to speak a battery announcement and then closes itself without setting a layout.
 * The BatteryStatus extra, set by BatteryLevelReceiver to "FULL" or "LOW", picks the message. The
 * ringer mode picks an extra gate: silent mode needs BatterySilentModeSwitch enabled, vibrate mode
 * needs BatteryVibrateModeSwitch enabled, and any other mode has no extra gate. Past the gate,
 * FULL needs BatteryFullSwitch and LOW needs BatteryLowSwitch set to "Enabled" before speakMessage
 * runs, while the disabled branches call finish.
 */
package com.example.callnameannouncer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import callname.announcer.common.AppPreferences;
import callname.announcer.common.BatteryTtsInitListener;

import sytanex.callernameannouncer.announcer.speaker.R;

public class InvisibleBatteryActivity extends Activity {

    public int storedMode;
    public TextToSpeech textToSpeech;


    /**
     * Creates a TextToSpeech engine on the application context with BatteryTtsInitListener holding
     * the text, then finishes right away; the engine reports readiness to that listener
     * asynchronously, so the activity does not wait for speech.
     */
    public void speakMessage(String message) {
        textToSpeech = new TextToSpeech(getApplicationContext(), new BatteryTtsInitListener(this, message));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //retrieving battery broadcast
        Intent intent = getIntent();
        String BatteryStatus = intent.getStringExtra("BatteryStatus");

        storedMode = AppPreferences.getInstance(this).getMode();

        // Each switch lives in its own preference file named the same as its key, matching how
        // BatteryLevelReceiver stores BatteryAnnouncementSwitch.
        String BatterySilentModeSwitch = "BatterySilentModeSwitch";
        String BatteryVibrateModeSwitch = "BatteryVibrateModeSwitch";
        String BatteryFullSwitch = "BatteryFullSwitch";
        String BatteryLowSwitch = "BatteryLowSwitch";

        SharedPreferences sharedPrefSilentMode = getSharedPreferences(BatterySilentModeSwitch, MODE_PRIVATE);
        // Missing keys default to "Disabled"; a stored value that is neither "Enabled" nor
        // "Disabled" matches no branch below, so the activity neither speaks nor finishes.
        final String BatteryAnnouncementSilentModeSwitchOnOff = sharedPrefSilentMode.getString(BatterySilentModeSwitch, "Disabled");

        SharedPreferences sharedPrefVibrateMode = getSharedPreferences(BatteryVibrateModeSwitch, MODE_PRIVATE);
        final String BatteryAnnouncementVibrateModeSwitchOnOff = sharedPrefVibrateMode.getString(BatteryVibrateModeSwitch, "Disabled");

        SharedPreferences sharedPrefFull = getSharedPreferences(BatteryFullSwitch, MODE_PRIVATE);
        final String BatteryCompleteAnnouncementSwitchOnOff = sharedPrefFull.getString(BatteryFullSwitch, "Disabled");

        SharedPreferences sharedPrefLow = getSharedPreferences(BatteryLowSwitch, MODE_PRIVATE);
        final String BatteryLowAnnouncementSwitchOnOff = sharedPrefLow.getString(BatteryLowSwitch, "Disabled");

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Silent mode speaks only when the silent-mode switch is on; e.g. ringer silent, silent
        // switch Enabled, status FULL and full switch Enabled reaches speakMessage with the
        // remove-charger message.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            if (BatteryAnnouncementSilentModeSwitchOnOff.equals("Enabled")) {
                if (BatteryStatus.equals("FULL")) {
                    if (BatteryCompleteAnnouncementSwitchOnOff.equals("Enabled")) {
                        String batteryFullSpokenMessage = getString(R.string.battery_full_remove_charger);
                        speakMessage(batteryFullSpokenMessage);
                    } else if (BatteryCompleteAnnouncementSwitchOnOff.equals("Disabled")) {
                        finish();
                    }

                } else if (BatteryStatus.equals("LOW")) {
                    if (BatteryLowAnnouncementSwitchOnOff.equals("Enabled")) {
                        String batteryLowSpokenMessage = getString(R.string.battery_low_plugin_charger);
                        speakMessage(batteryLowSpokenMessage);
                    } else if (BatteryLowAnnouncementSwitchOnOff.equals("Disabled")) {
                        finish();
                    }
                } else {
                    finish();
                }
            } else if (BatteryAnnouncementSilentModeSwitchOnOff.equals("Disabled")) {
                finish();
            }
        } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            if (BatteryAnnouncementVibrateModeSwitchOnOff.equals("Enabled")) {
                if (BatteryStatus.equals("FULL")) {
                    if (BatteryCompleteAnnouncementSwitchOnOff.equals("Enabled")) {
                        String batteryFullSpokenMessage = getString(R.string.battery_full_remove_charger);
                        speakMessage(batteryFullSpokenMessage);
                    } else if (BatteryCompleteAnnouncementSwitchOnOff.equals("Disabled")) {
                        finish();
                    }

                } else if (BatteryStatus.equals("LOW")) {
                    if (BatteryLowAnnouncementSwitchOnOff.equals("Enabled")) {
                        String batteryLowSpokenMessage = getString(R.string.battery_low_plugin_charger);
                        speakMessage(batteryLowSpokenMessage);
                    } else if (BatteryLowAnnouncementSwitchOnOff.equals("Disabled")) {
                        finish();
                    }
                } else {
                    finish();
                }
            } else if (BatteryAnnouncementVibrateModeSwitchOnOff.equals("Disabled")) {
                finish();
            }
        } else {
            if (BatteryStatus.equals("FULL")) {
                if (BatteryCompleteAnnouncementSwitchOnOff.equals("Enabled")) {
                    String batteryFullSpokenMessage = getString(R.string.battery_full_remove_charger);
                    speakMessage(batteryFullSpokenMessage);
                } else if (BatteryCompleteAnnouncementSwitchOnOff.equals("Disabled")) {
                    finish();
                }
            } else if (BatteryStatus.equals("LOW")) {
                if (BatteryLowAnnouncementSwitchOnOff.equals("Enabled")) {
                    String batteryLowSpokenMessage = getString(R.string.battery_low_plugin_charger);
                    speakMessage(batteryLowSpokenMessage);
                } else if (BatteryLowAnnouncementSwitchOnOff.equals("Disabled")) {
                    finish();
                }

            } else {
                finish();
            }
        }
    }
}
