package com.prinonix.lib.sdk.bean;

/**
 * 无数据的成功应答
 */
public class WwEmptyResponse {
}
