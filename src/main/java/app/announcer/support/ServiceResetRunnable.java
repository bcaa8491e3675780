package app.announcer.support;

import sytanex.callernameannouncer.announcer.speaker.BatteryAnnouncerService;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import io.appmetrica.analytics.impl.h0_2;

/**
 * Modes 0 and 1 both clear the static announcing flag. Any mode from 3 upward calls h0_2.e().
 */
public final class ServiceResetRunnable implements Runnable {

    public final int mode;

    public ServiceResetRunnable(int i) {
        this.mode = i;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> BatteryAnnouncerService.announcing = false;
            case 1 -> BatteryAnnouncerService.announcing = false;
            // only touches the receiver class
            case 2 -> {int receiverState = AlarmManagerSchedulerBroadcastReceiver.a;}
            default -> h0_2.e();
        }
    }
}
