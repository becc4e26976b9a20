package com.prinonix.claw.base.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusTop {
    private static EventBus sEventBus = null ;

    private EventBusTop() {}

    public static void setTopEventBus(EventBus eventBus) {
        sEventBus = eventBus;
    }

    /**
     * Builds a default with EventBus.getDefault() only when none was set through setTopEventBus.
     */
    public static EventBus getDefault() {
        if (null == sEventBus) {
            sEventBus = EventBus.getDefault();
        }

        return sEventBus;
    }
}
