/*
 * Event object that carries address add, edit or delete state, an area id and optionally one
 * CustomerAddress.
 */
package com.calravo.purchase.microshop.address.event;

import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;

public class AddressEvent{
	// 是否添加或修改地址
	public int addOrModify;
	
	public int flag;
	
	public String areaId;
	
	public int delAddrRefreshData;
	
	public boolean noAddress;
	
	/**
	 * Only this field has accessors; the other fields are set and read directly.
	 */
	private CustomerAddress address;
	
	public CustomerAddress getAddress() {
		return address;
	}

	public void setAddress(CustomerAddress address) {
		this.address = address;
	}

}
