package com.calravo.purchase.app.adapter.group;

/**
 * The view handler of each grouped-list item type.
 */
public class ViewHandlerFactory {

    /** The handler that draws items of this view handler type; no type has one yet. */
    public static ViewHandler createHandler(int viewHandlerType) {
        throw new IllegalArgumentException("no view handler for type " + viewHandlerType);
    }
}
