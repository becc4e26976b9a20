/*
 * Event carrying the user whose card should open.
 */
package com.prinonix.claw.util.event;

import com.prinonix.lib.sdk.bean.WwUser;

public class WwUserCardOpenEvent {
	public WwUser user;

	public WwUserCardOpenEvent(WwUser user) {
		this.user = user;
	}
	/**
	 * Builds the WwUser from an id and a name.
	 */
	public WwUserCardOpenEvent(int id, String name) {
		this(new WwUser(id, name));
	}
}
