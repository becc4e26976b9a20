package com.calravo.purchase.microshop.abnormalstate;

/**
 * Receives the tip text and the server status from AbnormalState.
 */
public interface CallBackAbnormal {

	/**
	 * 异常处理回调方法
	 * 
	 * @param info
	 *            提示信息
	 * @param status
	 *            服务器返回的状态
	 */
	public void handAbnormalStatus(String info, int status);

}
