package com.calravo.purchase.app.model;

/**
 * isRequestSuccess and hasData are separate checks. Call hasData before getData, because success
 * does not promise data.
 */
public interface IResponse  {
	
	/**
	 * 是否请求成功
	 * @return boolean
	 */
	public boolean isRequestSuccess();
	
	/**
	 * 返回用户SessionID
	 * @return String
	 */
	public String getSessionId();
	
	/**
	 * 返回用户设备Id
	 * @return String
	 */
	public String getDeviceId();
	
	/**
	 * 返回用户Id
	 * @return String
	 */
	public String getUserId();
	
	/**
	 * 返回业务代码
	 * @return int
	 */
	public int getCode();
	
	/**
	 * 返回业务提示信息
	 * @return String
	 */
	public String getMsg();
	
	/**
	 * 返回数据
	 * @return IData
	 */
	public IData getData();
	
	/**
	 * 返回当前时间戳
	 * @return long
	 */
	public long getTime();
	
	public boolean hasData();
}
