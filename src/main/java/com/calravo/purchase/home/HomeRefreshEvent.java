package com.calravo.purchase.home;

import com.calravo.purchase.app.model.Home99Response;

/**
 * Posted on EventBus 2 (de.greenrobot) by a home tab's list for HomePresenter: its refresh ended, or
 * its first page brought the header's banners and events.
 */
public class HomeRefreshEvent {

    public enum EventType {
        EVENT_REFRESH_COMPLETED,
        EVENT_REQUEST_HEADER_DATA_COMPLETED
    }

    private final EventType mEventType;
    private final Home99Response.Data mData;

    public HomeRefreshEvent(EventType eventType, Home99Response.Data data) {
        mEventType = eventType;
        mData = data;
    }

    public EventType getEventType() {
        return mEventType;
    }

    public Home99Response.Data getData() {
        return mData;
    }
}
