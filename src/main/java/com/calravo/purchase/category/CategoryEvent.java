package com.calravo.purchase.category;

/**
 * Events posted on EventBus. CategoryFragment re-requests the parent category list on
 * EVENT_REFRESH_CATEGORY.
 */
public enum CategoryEvent {
	/**
	 * The event for refreshing the category list.
	 */
	EVENT_REFRESH_CATEGORY;
}
