package com.prinonix.claw.base.event;

import org.greenrobot.eventbus.c;

public class EventBusTop {
    private static c sEventBus = null ;

    private EventBusTop() {}

    public static void setTopEventBus(c eventBus) {
        sEventBus = eventBus;
    }

    /**
     * Builds a default with c.a() only when none was set through setTopEventBus.
     */
    public static c getDefault() {
        if (null == sEventBus) {
            sEventBus = c.a();
        }

        return sEventBus;
    }
}
