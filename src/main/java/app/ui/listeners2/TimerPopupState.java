/*
 * Holds a timer announcer fragment, an untyped List and a PopupWindow together as one fixed value.
 * All three fields are final, and the class does nothing with them itself.
 */
package app.ui.listeners2;

import android.widget.PopupWindow;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment;

import java.util.List;

public final class TimerPopupState {
    public final PopupWindow popup;
    public final List items;
    public final TimerAnnouncerFragment fragment;

    public TimerPopupState(TimerAnnouncerFragment fragment, List items, PopupWindow popup) {
        this.fragment = fragment;
        this.items = items;
        this.popup = popup;
    }
}
