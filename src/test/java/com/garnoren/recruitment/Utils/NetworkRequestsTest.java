/*
 * Runs NetworkRequests.sendGet and sendGetStatus against a local HttpServer, reached through the
 * nohttp.redirect system property, where each path answers a fixed body. It records what the
 * ResponseCallback received. sendGet judges a reply by its state field and msg, sendGetStatus by a
 * status code and message, and transport failures map to resource strings by kind. get() holds the
 * test thread, idling the main looper, until a callback fills the result.
 */
package com.garnoren.recruitment.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garnoren.recruitment.R;
import com.garnoren.recruitment.http.ResponseCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestsTest {
    private HttpServer server;

    /** Answers each path with the body named after it; /server-error answers 500. */
    @Before
    public void start() throws Exception {
        final Map<String, String> bodies = new HashMap<>();
        bodies.put("/ok", "{\"state\":\"ok\",\"data\":[]}");
        bodies.put("/error", "{\"state\":\"error\",\"msg\":\"密码错误\"}");
        bodies.put("/blank-msg", "{\"state\":\"error\",\"msg\":\" \"}");
        bodies.put("/no-state", "{\"data\":[]}");
        bodies.put("/html", "<html>busy</html>");
        bodies.put("/empty", "");
        bodies.put("/status-ok", "{\"status\":0,\"result\":{}}");
        bodies.put("/status-error", "{\"status\":348,\"message\":\"参数错误\"}");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = bodies.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
            // Unknown paths answer an empty body. A zero length is sent as -1, which HttpServer
            // takes as no body at all, and /server-error answers 500.
            exchange.sendResponseHeaders(path.equals("/server-error") ? 500 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Requests for the api host are sent to this server's random port instead.
        System.setProperty("nohttp.redirect", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        server.stop(0);
        // Clearing the property stops later tests from being sent to the stopped server.
        System.clearProperty("nohttp.redirect");
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** What the callback got: "ok:" and the body, or "fail:" the message and the body. */
    private String[] get(boolean status, String path) {
        // result[0] stays null until a callback runs; await polls for it.
        final String[] result = new String[2];
        Map<String, Object> params = new HashMap<>();
        params.put("method", "test");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(int index, String response) {
                result[0] = "ok";
                result[1] = response;
            }

            @Override
            public void onFailure(int index, String error, String response) {
                result[0] = "fail:" + error;
                result[1] = response;
            }
        };
        if (status) {
            NetworkRequests.sendGetStatus(0, "http://api.recruit.example" + path, params, callback);
        } else {
            NetworkRequests.sendGet(0, "http://api.recruit.example" + path, params, callback);
        }
        await(result);
        return result;
    }

    private static void await(String[] result) {
        // Gives up after 8 s and returns; a result still null then fails at the assertion on its
        // contents.
        long end = System.currentTimeMillis() + 8000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void theStateEnvelopeDecidesSuccessAndItsMessage() {
        // A state of ok passes the raw body through unchanged.
        assertEquals("ok", get(false, "/ok")[0]);
        assertEquals("{\"state\":\"ok\",\"data\":[]}", get(false, "/ok")[1]);

        String[] error = get(false, "/error");
        // An error state uses msg as the failure text and still hands over the body.
        assertEquals("fail:密码错误", error[0]);
        assertEquals("{\"state\":\"error\",\"msg\":\"密码错误\"}", error[1]);

        String[] blank = get(false, "/blank-msg");
        // A blank msg falls back to the no_internet text.
        assertEquals("fail:" + string(R.string.no_internet), blank[0]);
        assertEquals("{\"state\":\"error\",\"msg\":\" \"}", blank[1]);

        // A body without state and an HTML reply both give server_error_; the HTML reply also
        // arrives with a null body.
        assertEquals("fail:" + string(R.string.server_error_), get(false, "/no-state")[0]);
        String[] html = get(false, "/html");
        assertEquals("fail:" + string(R.string.server_error_), html[0]);
        assertNull(html[1]);
        // An empty body maps to no_internet, the same text as a blank message.
        assertEquals("fail:" + string(R.string.no_internet), get(false, "/empty")[0]);
    }

    @Test
    public void theStatusEnvelopeDecidesSuccessAndItsMessage() {
        // Status 0 succeeds and any other status fails with its message. A state-style body with
        // no status counts as a server error.
        assertEquals("ok", get(true, "/status-ok")[0]);
        assertEquals("fail:参数错误", get(true, "/status-error")[0]);
        assertEquals("fail:" + string(R.string.server_error_), get(true, "/ok")[0]);
    }

    @Test
    public void transportFailuresGetTheMessageOfTheirKind() {
        // HTTP 500 gives server_error. With the server stopped, the redirect to its closed port
        // gives network_error; with the property cleared, the made-up host cannot be resolved and
        // unknown_host_error follows.
        assertEquals("fail:" + string(R.string.server_error), get(false, "/server-error")[0]);
        int port = server.getAddress().getPort();
        server.stop(0);
        System.setProperty("nohttp.redirect", "http://127.0.0.1:" + port);
        assertEquals("fail:" + string(R.string.network_error), get(true, "/ok")[0]);
        System.clearProperty("nohttp.redirect");
        assertEquals("fail:" + string(R.string.unknown_host_error), get(false, "/ok")[0]);
    }
}
