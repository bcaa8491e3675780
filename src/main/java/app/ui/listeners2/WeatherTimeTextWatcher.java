/*
 * Keeps the weather announcer fragment's unsaved-changes flag and its six-character customTime in
 * step with text edits; the index passed in decides what a change does. Index 0 writes minutes to
 * positions 2-3, index 1 writes seconds to 4-5, and any index other than 0 to 3 writes hours to
 * 0-1. Indexes 2 and 3 only flag the change. Every onTextChanged call sets hasUnsavedChanges and
 * calls updateSaveButton(true), and afterTextChanged does the same only for index 3.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WeatherAnnouncerFragment;
import kotlin.jvm.internal.Intrinsics;

public final class WeatherTimeTextWatcher implements TextWatcher {
    public final int index;
    public final WeatherAnnouncerFragment fragment;

    public WeatherTimeTextWatcher(WeatherAnnouncerFragment weatherAnnouncerFragment, int index) {
        this.index = index;
        this.fragment = weatherAnnouncerFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.index) {
            case 3:
                WeatherAnnouncerFragment weatherAnnouncerFragment = this.fragment;
                // Only index 3 reacts after the edit; every other index is handled entirely in
                // onTextChanged.
                weatherAnnouncerFragment.hasUnsavedChanges = true;
                weatherAnnouncerFragment.updateSaveButton(true);
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // customTime holds "HHMMSS"; each case writes its two digits into it
        switch (this.index) {
            case 0: {
                this.fragment.hasUnsavedChanges = true;
                this.fragment.updateSaveButton(true);
                // customTime must hold at least six characters, or setCharAt throws
                // StringIndexOutOfBoundsException.
                StringBuilder builder = new StringBuilder(this.fragment.customTime);
                String text = String.valueOf(charSequence);
                // Lengths other than 1 or 2, such as an emptied field, leave customTime unchanged,
                // though the change is still flagged.
                if (text.length() != 1) {
                    if (text.length() == 2) {
                        // Two digits replace the minutes as typed, e.g. "001530" with "45" gives
                        // "004530".
                        builder.setCharAt(2, text.charAt(0));
                        builder.setCharAt(3, text.charAt(1));
                    }
                } else {
                    // A single digit is zero-padded into both positions. Example: "001500" with
                    // "3" gives "000300".
                    builder.setCharAt(2, '0');
                    builder.setCharAt(3, text.charAt(0));
                }
                String time = builder.toString();
                Intrinsics.checkNotNullExpressionValue(time, "toString(...)");
                this.fragment.customTime = time;
                Log.i("WEATHER_TAG", "onTextChanged: " + this.fragment.customTime);
                return;
            }
            // Index 1 is the seconds pair: "001500" with "7" gives "001507", and with "30" gives
            // "001530".
            case 1: {
                this.fragment.hasUnsavedChanges = true;
                this.fragment.updateSaveButton(true);
                StringBuilder builder = new StringBuilder(this.fragment.customTime);
                String text = String.valueOf(charSequence);
                if (text.length() != 1) {
                    if (text.length() == 2) {
                        builder.setCharAt(4, text.charAt(0));
                        builder.setCharAt(5, text.charAt(1));
                    }
                } else {
                    builder.setCharAt(4, '0');
                    builder.setCharAt(5, text.charAt(0));
                }
                String time = builder.toString();
                Intrinsics.checkNotNullExpressionValue(time, "toString(...)");
                this.fragment.customTime = time;
                Log.i("WEATHER_TAG", "onTextChanged: " + this.fragment.customTime);
                return;
            }
            // Indexes 2 and 3 only mark the screen as edited and never touch customTime.
            case 2:
                this.fragment.hasUnsavedChanges = true;
                this.fragment.updateSaveButton(true);
                return;
            case 3:
                this.fragment.hasUnsavedChanges = true;
                this.fragment.updateSaveButton(true);
                return;
            // Any other index writes the hours pair; e.g. "001530" with "9" gives "091530", and
            // with "12" gives "121530".
            default: {
                this.fragment.hasUnsavedChanges = true;
                this.fragment.updateSaveButton(true);
                StringBuilder builder = new StringBuilder(this.fragment.customTime);
                String text = String.valueOf(charSequence);
                if (text.length() != 1) {
                    if (text.length() == 2) {
                        builder.setCharAt(0, text.charAt(0));
                        builder.setCharAt(1, text.charAt(1));
                    }
                } else {
                    builder.setCharAt(0, '0');
                    builder.setCharAt(1, text.charAt(0));
                }
                String time = builder.toString();
                Intrinsics.checkNotNullExpressionValue(time, "toString(...)");
                this.fragment.customTime = time;
                Log.i("WEATHER_TAG", "onTextChanged: " + this.fragment.customTime);
                return;
            }
        }
    }
}
