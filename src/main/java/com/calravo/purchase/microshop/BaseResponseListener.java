package com.calravo.purchase.microshop;

import com.android.volley.Response;

/**
 * 固定回调函数
 */
public interface BaseResponseListener<D1, D2, D3, D4> extends Response.Listener<Object>, Response.ErrorListener {
}
