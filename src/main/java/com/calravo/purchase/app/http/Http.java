/*
 * Sends POST requests through one Volley RequestQueue held in a static field and shared by every
 * caller of the singleton INSTANCE. Each getInstance call refreshes that field, taking APP's
 * default queue whenever it exists and otherwise creating a queue once from the application
 * context. Form-style posts wrap the payload in a single "data" field and are added to the queue
 * directly as StringRequests. Typed posts go through the core NetWork PostBuilder with a fastjson
 * response parser. Both paths pass through addHeaderOfHost, which adds a "host" header only for
 * the default API URL.
 */
package com.calravo.purchase.app.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.builder.PostBuilder;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.APP;
import com.calravo.purchase.CalravoApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley http请求库.
 * 
 */
public final class Http {
    /**
     * Static, so every use of INSTANCE sees the queue last chosen by getInstance; it stays null
     * until getInstance first runs.
     */
    private static RequestQueue sRequestQueue;
    private static final Http INSTANCE = new Http();
    
    private Http() {
        // do nothing
    }
    
    public static Http getInstance() {
    	if (APP.getInstance().getDefaultRequestQueue()!= null) {
			sRequestQueue = APP.getInstance().getDefaultRequestQueue();
			
		}
		
        // Only reached when APP has no default queue; the queue created here is kept and reused on
        // later calls.
        if (sRequestQueue == null) {
        	sRequestQueue = Volley.newRequestQueue(CalravoApplication.getContext() );
        }
        return INSTANCE;
    }
    
    public RequestQueue getRequestQueue() {
        return sRequestQueue;
    }
    
    /**
     * @param url
     * @param params
     *            post参数
     * @param responseListener
     *            响应回调
     * @param errorResponseListener
     *            错误回调
     * @return 请求返回值StringRequest
     */
    private StringRequest post(String url, final Map<String, String> params,
            Response.Listener<String> responseListener, Response.ErrorListener errorResponseListener) {
        // Anonymous subclass so Volley takes the form fields and headers from the maps captured
        // here; Volley form-encodes getParams into the body.
        final StringRequest request =
                new StringRequest(Request.Method.POST, url, responseListener,
                        errorResponseListener) {
            // A mutable per-request map, so addHeaderOfHost can insert into the very map
            // getHeaders returns.
            private final Map<String, String> mHeaders = new HashMap<String, String>();
            
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
            
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaders;
            }
        };
        // Done before queuing so the header is already present when Volley sends the request; this
        // path keeps Volley's default retry policy.
        addHeaderOfHost(url, request);
        // use default retry policy
        Http.getInstance().getRequestQueue().add(request);
        return request;
    }
    
    /**
     * POST方法.
     * 
     * @param url URL
     * @param data POST data
     * @param responseListener 响应回调
     * @param errorResponseListener 错误回调
     * @return 请求StringRequest
     */
    public StringRequest post(String url, String data,
            Response.Listener<String> responseListener, Response.ErrorListener errorResponseListener) {
        DebugLog.i("LOG in Http.post()###url:" + url + "\ndata:" + data);
        // The whole payload travels as one form field, e.g. data {"a":1} is sent as
        // data=%7B%22a%22%3A1%7D.
        Map<String, String> params = new HashMap<String, String>();
        params.put("data", data);
        return post(url, params, responseListener, errorResponseListener);
    }
    
    
    /**
     * 向默认API地址发送POST请求，响应解析为targetObjectClass.
     */
    public <T> Request<?> post(String params, Class<T> targetObjectClass,
            Response.Listener<T> responseListener, Response.ErrorListener errorResponseListener) {
    	// Targets URL.API, the one URL for which needAddHost can be true, so this overload is
    	// where the host header normally gets added.
    	return post(URL.API, params, targetObjectClass, responseListener, errorResponseListener);
    }
    
    
    /**
     * 发送POST请求，响应解析为targetObjectClass.
     */
    public <T> Request<?> post(String url, String postContent, Class<T> targetObjectClass, 
            Response.Listener<T> responseListener, Response.ErrorListener errorResponseListener) {
        DebugLog.i("Http", "Http.post()###url:" + url + "\ndata:" + postContent);
        PostBuilder builder = NetWork.netWork().post(url)
                // body中需要放的数据
                .withBody(postContent);
        // The retry policy gives each attempt a 5000 ms timeout, 2 retries and a backoff
        // multiplier of 1, so there are up to three attempts of 5 seconds each.
        return addHeaderOfHost(url, builder)
                .withTargetClass(targetObjectClass)
                .withResponseParser(new FastJsonNetworkResponseParser())
                .withListener(responseListener)
                .withErrorListener(errorResponseListener).execute()
                .setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1f));
    }
    
    public static PostBuilder addHeaderOfHost(String url, PostBuilder postBuilder) {
        try {
            if (needAddHost(url)) {
                postBuilder = postBuilder.addHeader("host", "api.shop.example");
            }
        } catch (Throwable e) {
            // Any failure while adding the header is printed and swallowed; the builder is still
            // returned and the request goes out without the header.
            e.printStackTrace();
        }
        return postBuilder;
    }
    
    public static Request<?> addHeaderOfHost(String url, Request<?> request) {
        try {
            if (needAddHost(url)) {
                request.getHeaders().put("host", "api.shop.example");
            }
        } catch (Throwable e) {
            // As with the builder overload, a failure here is printed and the request is still
            // returned, just without the header.
            e.printStackTrace();
        }
        return request;
    }
    
    private static boolean needAddHost(String url) {
        // True only for the exact URL.API string while URL.HOST differs from api.shop.example; any
        // other URL, or that host already configured, adds nothing.
        return URL.API.equals(url) && !URL.HOST.equals("api.shop.example");
    }
}
