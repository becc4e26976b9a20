/*
 * Builds the JSON body for address API calls from locally stored addresses. Each stored address
 * becomes an AddressTemp with a three-item area list, and the list is wrapped in an
 * AddressDataTemp that also carries the client type, app version, package name, IMEI and auth
 * token from the application context. The one-argument overload always uses the method
 * "address_add" and sends an empty id. The two-argument overload sends each stored id and lets the
 * caller choose the method. The result is the fastjson string of that wrapper.
 */
package com.calravo.purchase.microshop.address.bean;

import com.alibaba.fastjson.JSON;
import com.calravo.core.utils.common.DeviceUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;

import java.util.ArrayList;
import java.util.List;

/** 微商城 -- 地址提交请求 Params **/
public class AddressAddRequestParams {
	
	/**
	 * 根据本地数据库的所有地址信息来生成request参数
	 * @param l 本地所有的地址信息
	 * @return 返回请求API的所有参数
	 */
	public  String generateRequest(List<CustomerAddress> l){
		// An empty input list still yields a full request whose address_list is empty.
		ArrayList<AddressTemp> reqList = new ArrayList<AddressTemp>();
		for(CustomerAddress tempAdddress : l){
			AddressTemp at = new AddressTemp();
			// An empty id is sent here because this overload never includes the stored row id.
			at.setId("");
			at.setArea_id(tempAdddress.getAreaId());
			// The area is sent in the order province, city, district, and the receiving side reads
			// it by position.
			ArrayList<String> pcd = new ArrayList<String>();
			pcd.add(tempAdddress.getProvince());
			pcd.add(tempAdddress.getCity());
			pcd.add(tempAdddress.getDistrict());
			at.setArea_list(pcd);
			at.setStreet(tempAdddress.getDetailedAddress());
			at.setUser_name(tempAdddress.getCustomerName());
			at.setMobilephone(tempAdddress.getCustomerPhoneNumber());
			// The default flag is sent as the string form of the stored number, for example "1"
			// for the default address.
			at.setIs_default(tempAdddress.getIsDefault().toString());
			reqList.add(at);
		}
		
		AddressDataTemp adt = new AddressDataTemp();
		adt.setMethod("address_add");
		adt.setClient_type("android");
		// Client details and the token are read at call time, so a logged-out user sends whatever
		// token AccountUtils returns then.
		adt.setClient_version(DeviceUtils.getVersionName(CalravoApplication.getContext()));
		adt.setPackage_name(CalravoApplication.getContext().getPackageName());
		adt.setImei(DeviceUtils.getImei(CalravoApplication.getContext()));
		adt.setToken(AccountUtils.getAuthToken(CalravoApplication.getContext()));
		
		adt.setAddress_list(reqList);
		return JSON.toJSONString(adt);
	}

	/**
	 * 根据本地数据库的所有地址信息来生成request参数
	 * @param l 本地所有的地址信息
	 * @param methodName 请求的API方法名
	 * @return 返回请求API的所有参数
	 */
	public String generateRequest(List<CustomerAddress> l, String methodName) {
		ArrayList<AddressTemp> reqList = new ArrayList<AddressTemp>();
		for (CustomerAddress tempAdddress : l) {
			AddressTemp at = new AddressTemp();
			// The numeric local id is turned into a string by concatenation, so id 42 is sent as
			// "42".
			at.setId(tempAdddress.getId() + "");
			at.setArea_id(tempAdddress.getAreaId());
			ArrayList<String> pcd = new ArrayList<String>();
			pcd.add(tempAdddress.getProvince());
			pcd.add(tempAdddress.getCity());
			pcd.add(tempAdddress.getDistrict());
			at.setArea_list(pcd);
			at.setStreet(tempAdddress.getDetailedAddress());
			at.setUser_name(tempAdddress.getCustomerName());
			at.setMobilephone(tempAdddress.getCustomerPhoneNumber());
			at.setIs_default(tempAdddress.getIsDefault().toString());
			reqList.add(at);
		}

		AddressDataTemp adt = new AddressDataTemp();
		adt.setMethod(methodName);
		adt.setClient_type("android");
		adt.setClient_version(DeviceUtils.getVersionName(CalravoApplication.getContext()));
		adt.setPackage_name(CalravoApplication.getContext().getPackageName());
		adt.setImei(DeviceUtils.getImei(CalravoApplication.getContext()));
		adt.setToken(AccountUtils.getAuthToken(CalravoApplication.getContext()));

		adt.setAddress_list(reqList);
		return JSON.toJSONString(adt);
	}
}
