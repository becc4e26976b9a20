/*
 * Volley request that decodes the response body as UTF-8 and parses it with fastjson into the
 * class given at construction, then passes the object to the success listener. Form parameters
 * come from the supplied map, and the priority can be changed after construction. Parse failures
 * of the caught kinds become a ParseError for the error listener.
 */
package com.calravo.purchase.microshop.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.APP;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class FastJsonRequest<T> extends Request<T> {
    private final Map<String, String> params;
    /**
     * Captures Volley's default priority when the request is built; setPriority replaces it.
     */
    private Priority mPriority = super.getPriority();

    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;

    public FastJsonRequest(int method, String url, Class<T> clazz, Map<String, String> params, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mClazz = clazz;
        mListener = listener;
        this.params = params;
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A null map falls back to Volley's own parameters.
        return params != null ? params : super.getParams();
    }

    public void setPriority(Priority priority) {
        mPriority = priority;
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    @Override
    public void deliverError(NetWorkError error) {
        super.deliverError(error);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result = null;
        String encoding = null;
        try {
            // The body is always decoded as UTF-8; the charset from the headers is only logged.
            encoding = new String(response.data, "utf-8");
            DebugLog.i("VolleyResponse", "HttpHeaderParser.parseCharset(response.headers)" + HttpHeaderParser.parseCharset(response.headers) + "---" + encoding.toString());
            DebugLog.i("VolleyResponseJson", encoding);

            result = Response.success(JSON.parseObject(encoding, mClazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            // On malformed JSON the raw body is kept on the APP instance through setErrorString
            // before the error is returned.
            if (encoding != null) {
                APP.getInstance().setErrorString(encoding);
            }
            result = Response.error(new ParseError(e));
        } catch (IllegalArgumentException e) {
            result = Response.error(new ParseError(e));
        } catch (OutOfMemoryError e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }
}
