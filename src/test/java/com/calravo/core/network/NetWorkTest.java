/*
 * Sends requests through NetWork to an HTTP server on this machine, with HostRedirect's system
 * property moving the shop host's traffic to a given base URL. One test checks that a form post is
 * parsed into Answer and that the server still sees the shop host in the Host header. Another
 * walks a table of server behaviours, checks the Volley error class each one yields, then runs
 * BasicNetWorkErrorHandler and checks which toast, if any, it shows. Results come back through the
 * shared result field, which await polls.
 */
package com.calravo.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.Volley;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.http.error.BasicNetWorkErrorHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** Requests through NetWork on the Volley stand-in, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkTest {

    /**
     * FastJson fills these public fields by name from the response JSON.
     */
    public static class Answer {
        public int status;
        public String info;
    }

    private HttpServer server;
    private String previous;
    /**
     * Host header of the last request to /api.php.
     */
    private String host;
    /**
     * Set by either the success or the error listener; post clears it and await waits for it to be
     * non-null.
     */
    private Object result;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers from the request: the form's "data" and the Host header it came for.
        server.createContext("/api.php", ex -> {
            host = ex.getRequestHeaders().getFirst("Host");
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Takes everything after the first '=', so "data=%7B..." decodes to the JSON; with no
            // '=' the index is -1 and the whole form is decoded.
            String data = URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8");
            com.alibaba.fastjson.JSONObject answer = new com.alibaba.fastjson.JSONObject();
            answer.put("status", 0);
            answer.put("info", data);
            reply(ex, 200, answer.toJSONString());
        });
        // These three give a 500, a 401 and a 200 whose body is not JSON.
        server.createContext("/server", ex -> reply(ex, 500, "{}"));
        server.createContext("/auth", ex -> reply(ex, 401, "{}"));
        server.createContext("/parse", ex -> reply(ex, 200, "<html>"));
        server.createContext("/slow", ex -> {
            try {
                // 1500 ms is longer than the 500 ms timeout the error cases set, on each try.
                Thread.sleep(1500);
                reply(ex, 200, "{}");
            } catch (Exception ignored) {
            }
        });
        server.createContext("/broken", ex -> {
            // Announces 100 bytes but writes 5 and closes, so the client reads a truncated body.
            ex.sendResponseHeaders(200, 100);
            ex.getResponseBody().write("{\"sta".getBytes());
            ex.getResponseBody().flush();
            ex.close();
        });
        // Several at once: a slow answer must not hold up the next request.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        // Saved here and restored in tearDown, since post overwrites the property.
        previous = System.getProperty(HostRedirect.PROPERTY);
    }

    @After
    public void tearDown() {
        server.stop(0);
        if (previous == null) {
            System.clearProperty(HostRedirect.PROPERTY);
        } else {
            System.setProperty(HostRedirect.PROPERTY, previous);
        }
    }

    private static void reply(HttpExchange ex, int status, String body) throws java.io.IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Posts to the shop's host, sent by the setting to the given base; returns the request. */
    private Request<?> post(String base, String path, String body) {
        // The property is set before a new request queue is built, so each call targets its own
        // base.
        System.setProperty(HostRedirect.PROPERTY, base);
        NetWork.init(Volley.newRequestQueue(RuntimeEnvironment.getApplication()));
        result = null;
        // The URL always names the shop host over https; the redirect sends it to base, and 583
        // shows the Host header keeps the shop name.
        return NetWork.netWork().post("https://api.shop.example" + path).withBody(body)
                .withTargetClass(Answer.class).withResponseParser(new FastJsonNetworkResponseParser())
                .withListener((Response.Listener<Answer>) answer -> result = answer)
                .withErrorListener(error -> result = error).execute();
    }

    private Object await() throws InterruptedException {
        // Blocks until one of the listeners has stored a result.
        ShopStandIn.idleUntil(() -> result != null);
        return result;
    }

    private String local() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void postIsParsedIntoTheTargetClass() throws Exception {
        // The body is "data=" plus the URL-encoded JSON; the server decodes it and echoes it back
        // in info.
        post(local(), "/api.php", "data=" + java.net.URLEncoder.encode("{\"method\":\"x\"}", "UTF-8"));
        Answer answer = (Answer) await();
        assertEquals(0, answer.status);
        assertEquals("{\"method\":\"x\"}", answer.info);
        assertEquals("api.shop.example", host);
    }

    @Test
    public void eachErrorKindReachesItsHandler() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        BasicNetWorkErrorHandler handler = new BasicNetWorkErrorHandler(activity);
        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port where nothing listens, which
        // yields NoConnectionError.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Each row holds the base, the path, the expected error class and the expected toast
        // string id, where 0 means no toast.
        Object[][] cases = {
                {local(), "/server", ServerError.class, R.string.empty_server_error_text},
                {local(), "/parse", ParseError.class, R.string.empty_server_error_text},
                {local(), "/broken", NetError.class, R.string.toast_no_network},
                {"http://127.0.0.1:" + closedPort, "/api.php", NoConnectionError.class, R.string.toast_no_network},
                {local(), "/slow", TimeoutError.class, R.string.time_out},
                {local(), "/auth", AuthFailureError.class, 0},
        };
        for (Object[] c : cases) {
            ShadowToast.reset();
            // Set after execute, as the callers do: it still applies.
            post((String) c[0], (String) c[1], "data=1").setRetryPolicy(new DefaultRetryPolicy(500, 1, 1f));
            Object error = await();
            // The path is the failure message, naming the row that broke.
            assertEquals((String) c[1], c[2], error.getClass());
            // Every case yields an error that is cast to NetWorkError before it reaches the
            // handler.
            ErrorHandlerExecutor.execute(handler, (NetWorkError) error);
            int toast = (Integer) c[3];
            // The auth case expects the handler to show no toast at all.
            if (toast == 0) {
                assertNull(c[1].toString(), ShadowToast.getLatestToast());
            } else {
                assertEquals(c[1].toString(), activity.getString(toast), ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
