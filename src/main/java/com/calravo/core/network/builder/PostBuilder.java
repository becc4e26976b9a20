/*
 * Collects a POST's URL, headers, body, parser and listeners in chained setters, then execute
 * builds a Volley request from them and adds it to the queue. The request copies the header map
 * when it is built, so a header added after execute does not reach a request already queued.
 * parseNetworkResponse turns the raw answer into an object: the parser's target-class result when
 * a parser is set, otherwise the body as a String. deliverResponse then passes that object to the
 * listener.
 */
package com.calravo.core.network.builder;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a form POST: the body is an encoded form string ("a=1&b=2"). With a response parser the
 * answer is parsed into the target class; without one the listener gets the body as text.
 */
public class PostBuilder {

    private final RequestQueue mRequestQueue;
    private final String mUrl;
    /**
     * A second addHeader with the same name replaces the earlier value.
     */
    private final Map<String, String> mHeaders = new HashMap<>();
    private String mBody;
    /**
     * Read only when a response parser is set, and passed to it unchanged.
     */
    private Class<?> mTargetClass;
    private FastJsonNetworkResponseParser mResponseParser;
    /**
     * Its type must match what parsing yields (the target class with a parser, String without
     * one); otherwise the unchecked cast in deliverResponse fails with a ClassCastException when
     * the listener is called.
     */
    private Response.Listener<?> mListener;
    private Response.ErrorListener mErrorListener;

    public PostBuilder(RequestQueue requestQueue, String url) {
        mRequestQueue = requestQueue;
        mUrl = url;
    }

    public PostBuilder withBody(String body) {
        mBody = body;
        return this;
    }

    public PostBuilder addHeader(String name, String value) {
        mHeaders.put(name, value);
        return this;
    }

    public PostBuilder withTargetClass(Class<?> targetClass) {
        mTargetClass = targetClass;
        return this;
    }

    public PostBuilder withResponseParser(FastJsonNetworkResponseParser responseParser) {
        mResponseParser = responseParser;
        return this;
    }

    public PostBuilder withListener(Response.Listener<?> listener) {
        mListener = listener;
        return this;
    }

    public PostBuilder withErrorListener(Response.ErrorListener errorListener) {
        mErrorListener = errorListener;
        return this;
    }

    /** Puts the request on the queue and returns it. */
    public Request<?> execute() {
        // RequestQueue.add returns the request it was given, so callers can keep it to cancel it
        // later.
        return mRequestQueue.add(new PostRequest(this));
    }

    private static final class PostRequest extends Request<Object> {

        private final Map<String, String> mHeaders;
        private final String mBody;
        private final Class<?> mTargetClass;
        private final FastJsonNetworkResponseParser mResponseParser;
        private final Response.Listener<?> mListener;

        PostRequest(PostBuilder builder) {
            // Volley's base class delivers failures to this error listener, including the
            // ParseError a failed fastjson parse returns.
            super(Method.POST, builder.mUrl, builder.mErrorListener);
            mHeaders = new HashMap<>(builder.mHeaders);
            mBody = builder.mBody;
            mTargetClass = builder.mTargetClass;
            mResponseParser = builder.mResponseParser;
            mListener = builder.mListener;
        }

        @Override
        public Map<String, String> getHeaders() {
            return mHeaders;
        }

        @Override
        public byte[] getBody() {
            // The body is encoded as UTF-8, the charset named in Volley's default form body
            // content type; a null body sends no body.
            return mBody == null ? null : mBody.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Response<Object> parseNetworkResponse(NetworkResponse response) {
            if (mResponseParser != null) {
                return (Response<Object>) mResponseParser.parseNetworkResponse(response, mTargetClass);
            }
            String text;
            try {
                // The charset comes from the Content-Type header, with Volley's default when the
                // header names none.
                text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            } catch (UnsupportedEncodingException e) {
                // Falls back to the platform's default charset when the named charset is not
                // supported.
                text = new String(response.data);
            }
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void deliverResponse(Object response) {
            // With no listener set, a successful response is parsed and then dropped.
            if (mListener != null) {
                ((Response.Listener<Object>) mListener).onResponse(response);
            }
        }
    }
}
