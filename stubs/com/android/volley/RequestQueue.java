/*
 * Stand-in for the maker's fork of Volley (not served): sends each request with OkHttp on a worker
 * thread, with the request's retry policy, and delivers the parsed result or the error on the main
 * looper. Errors as Volley tells them apart: TimeoutError (retried), NoConnectionError (no answer),
 * NetError (the answer broke off), AuthFailureError (401/403, retried), ServerError (other non-2xx).
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.calravo.core.exception.NetWorkError;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class RequestQueue {

    private final OkHttpClient mClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "volley-network");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Takes an OkHttpClient where Volley's RequestQueue takes a Cache and a Network, and caches
     * nothing.
     */
    public RequestQueue(OkHttpClient client) {
        mClient = client;
    }

    /**
     * Sends the request after the current main-thread task, so setters called right after add
     * (setRetryPolicy) still apply.
     */
    public <T> Request<T> add(final Request<T> request) {
        // Unlike Volley, whose queue sends nothing until start() runs its dispatcher threads, this
        // stub needs no start(): each request goes out once the main looper runs the posted task.
        mMainHandler.post(() -> mExecutor.execute(() -> perform(request)));
        return request;
    }

    private <T> void perform(final Request<T> request) {
        final Response<T> response;
        try {
            response = request.parseNetworkResponse(send(request));
        } catch (NetWorkError error) {
            mMainHandler.post(() -> request.deliverError(error));
            return;
        } catch (RuntimeException e) {
            mMainHandler.post(() -> request.deliverError(new NetWorkError(e)));
            return;
        }
        mMainHandler.post(() -> {
            if (response.isSuccess()) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }
        });
    }

    private NetworkResponse send(Request<?> request) throws NetWorkError {
        RetryPolicy policy = request.getRetryPolicy();
        while (true) {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            if (request.getMethod() == Request.Method.POST) {
                byte[] body = request.getBody();
                builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()),
                        body == null ? new byte[0] : body));
            }
            int timeout = policy.getCurrentTimeout();
            OkHttpClient client = mClient.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS).writeTimeout(timeout, TimeUnit.MILLISECONDS).build();
            okhttp3.Response answer;
            try {
                answer = client.newCall(builder.build()).execute();
            } catch (SocketTimeoutException e) {
                policy.retry(new TimeoutError());
                continue;
            } catch (IOException e) {
                throw new NoConnectionError(e);
            }
            NetworkResponse response;
            try {
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String name : answer.headers().names()) {
                    headers.put(name, answer.header(name));
                }
                response = new NetworkResponse(answer.code(), answer.body().bytes(), headers);
            } catch (SocketTimeoutException e) {
                policy.retry(new TimeoutError());
                continue;
            } catch (IOException e) {
                throw new NetError(e);
            } finally {
                answer.close();
            }
            if (response.statusCode == 401 || response.statusCode == 403) {
                policy.retry(new AuthFailureError());
                continue;
            }
            if (response.statusCode < 200 || response.statusCode > 299) {
                throw new ServerError();
            }
            return response;
        }
    }
}
