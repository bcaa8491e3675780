/*
 * Stops MyCallService when run; every kind does the same, first failing if the service reference
 * is null.
 */
package app.calltest.control;

import sytanex.callernameannouncer.announcer.speaker.dialer.MyCallService;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceStopRunnable implements Runnable {
    public final int kind;
    public final MyCallService service;

    public ServiceStopRunnable(MyCallService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int none = MyCallService.NONE;
                Intrinsics.checkNotNullParameter(service, "this$0");
                // stopSelf without a start id stops the service no matter how many start requests
                // it has received.
                service.stopSelf();
                break;
            }
            default: {
                int none2 = MyCallService.NONE;
                Intrinsics.checkNotNullParameter(service, "this$0");
                service.stopSelf();
                break;
            }
        }
    }
}
