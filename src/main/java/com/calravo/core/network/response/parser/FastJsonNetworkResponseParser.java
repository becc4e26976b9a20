package com.calravo.core.network.response.parser;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

/**
 * Parses a JSON answer (UTF-8) into the target class with fastjson; an answer that doesn't parse
 * is a ParseError.
 */
public class FastJsonNetworkResponseParser {

    public <T> Response<T> parseNetworkResponse(NetworkResponse response, Class<T> targetClass) {
        try {
            String json = new String(response.data, StandardCharsets.UTF_8);
            return Response.success(JSON.parseObject(json, targetClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }
}
