package app.announcer.support;

import sytanex.callernameannouncer.announcer.speaker.BatteryAnnouncerService;

/**
 * Modes 0 and 1 both clear the static announcing flag; other modes do nothing.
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
            // Other values were R8-merged lambdas of library internals (datatransport, AppMetrica); nothing here posts them.
            default -> { }
        }
    }
}
