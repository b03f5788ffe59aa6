/*
 * Tests of the Arad HTTP layer against a local HttpServer started before each test and stopped
 * after it. The dao and the screen both append their callbacks to one shared log, and await polls
 * until the log equals the expected string exactly. This checks the order (dao first, then screen)
 * and that no extra callback fired. The server answers /echo with ret 0 only when the body carries
 * a=1 and the Token header is T (otherwise ret 9), answers /bad with status 200 and a body that is
 * not JSON, and answers every other path with 500.
 */
package com.talroro.arad;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;
import com.talroro.arad.http.IDao;
import com.talroro.arad.http.INetResult;

import cn.com.renvenia.k12.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The framework's rules that every dao rests on: a reply reaches the dao, then the screen; an
 * HTTP or parse error and a missing network reach the screen's other callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    private HttpServer server;
    private String base;
    /**
     * The callback log, for example "dao 0;success 3;" for a successful request with code 3.
     */
    private final StringBuilder events = new StringBuilder();

    private final INetResult screen = new INetResult() {
        public void onRequestSuccess(int requestCode) {
            events.append("success ").append(requestCode).append(';');
        }

        public void onRequestFaild(String errorNo, String errorMessage) {
            events.append("failed ").append(errorNo).append(';');
        }

        public void onNoConnect() {
            events.append("noConnect;");
        }
    };

    /**
     * Only the dao's success hook is overridden. The expected log shows the framework calling it
     * with the parsed JSON before the screen's onRequestSuccess.
     */
    private final IDao dao = new IDao(screen) {
        public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
            events.append("dao ").append(result.get("ret").asInt()).append(';');
        }
    };

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body;
            int code = 200;
            InputStream in = exchange.getRequestBody();
            String sent = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String token = exchange.getRequestHeaders().getFirst("Token");
            switch (exchange.getRequestURI().getPath()) {
                case "/echo":
                    // For example, params a=1 with token T gives {"ret":0}; a missing token or
                    // parameter gives {"ret":9}, which would log "dao 9;".
                    body = "{\"ret\":" + (sent.contains("a=1") && "T".equals(token) ? 0 : 9) + "}";
                    break;
                case "/bad":
                    body = "not json";
                    break;
                default:
                    code = 500;
                    body = "{}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact byte count is sent as the content length, so the client reads a complete
            // body.
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Only an exact match ends the wait, so a missing or extra callback keeps the log from ever
     * matching.
     */
    private void await(String expected) throws InterruptedException {
        TestSupport.waitFor(() -> events.toString().equals(expected));
    }

    @Test
    public void replyReachesTheDaoThenTheScreenWithTokenAndParams() throws Exception {
        RequestParams params = new RequestParams();
        params.add("a", "1");
        dao.postRequestWithToken("T", base + "/echo", params, 3);
        await("dao 0;success 3;");
        // The log is cleared between requests so the second expectation covers only the PUT.
        events.setLength(0);
        dao.putRequestWithToken("T", base + "/echo", params, 4);
        await("dao 0;success 4;");
    }

    @Test
    public void httpAndParseErrorsReachOnRequestFaild() throws Exception {
        // A 500 reply reaches onRequestFaild with errorNo "500". A 200 reply whose body cannot be
        // parsed also fails, reported as "200", and the dao's hook is never called.
        dao.getRequestForCode(base + "/missing", null, 1);
        await("failed 500;");
        events.setLength(0);
        dao.getRequestToken(null, base + "/bad", null, 2);
        await("failed 200;");
    }

    @Test
    public void noNetworkCallsOnNoConnect() {
        ConnectivityManager cm = (ConnectivityManager) Arad.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request is refused before it is sent. The callback happens in
        // the calling thread, which is why the log is checked without waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        dao.getRequestForCode(base + "/echo", null, 1);
        assertEquals("noConnect;", events.toString());
    }

    @Test
    public void preferencesReadMissingKeysAsEmptyAndKeepFlushedValues() {
        // Missing keys read as "", 0 and false and are not contained. A value that has been put
        // and flushed reads back unchanged.
        assertEquals("", Arad.preferences.getString("ip"));
        assertEquals(0, Arad.preferences.getInteger("serverTag"));
        assertFalse(Arad.preferences.getBoolean("vibrate"));
        assertFalse(Arad.preferences.contains("ip"));
        Arad.preferences.putString("ip", "x");
        Arad.preferences.flush();
        assertEquals("x", Arad.preferences.getString("ip"));
    }
}
