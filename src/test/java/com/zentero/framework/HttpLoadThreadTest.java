/*
 * Robolectric tests that run HttpLoadThread against a local JDK HttpServer on a free port. The
 * /securePay/getOrder handler records each request body in bodies and always replies with the same
 * JSON object. recorder appends the result code, the JSON and the calling thread to calls.
 * runAndIdle starts and joins the worker, then idles the main Looper so that the callback posted
 * by runOnUiThread runs before the assertions.
 */
package com.zentero.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpLoadThreadTest {

    private HttpServer server;
    private final List<String> bodies = new ArrayList<String>();
    private final List<Object[]> calls = new ArrayList<Object[]>();
    private Activity activity;

    private final HttpLoaderCallback recorder = new HttpLoaderCallback() {
        @Override
        public void callback(int resultCode, JSONObject json) {
            calls.add(new Object[] {resultCode, json, Thread.currentThread()});
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 makes the system pick a free port, which base() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/securePay/getOrder", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            bodies.add(body.toString("UTF-8"));
            byte[] reply = "{\"result_code\":\"0000\",\"result_msg\":\"好\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // System properties are process-wide, so clearing this keeps the redirect out of later
        // tests.
        System.clearProperty("outsdk.server");
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void runAndIdle(HttpLoadThread thread) throws InterruptedException {
        thread.start();
        // The join is bounded, so a hung request ends in failed assertions after 20 s instead of
        // blocking the run.
        thread.join(20000);
        // Without idling, the posted callback would not run and calls would stay empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Map<String, String> params() {
        // LinkedHashMap fixes the pair order, so the whole expected body can be compared as one
        // string.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("token", "t 1&2");
        // A null value checks that it is sent as the text null.
        params.put("imei", null);
        // Non-ASCII text checks UTF-8 percent-encoding.
        params.put("question", "宠物");
        return params;
    }

    @Test
    public void postsFormAndDeliversParsedJsonOnMainThread() throws Exception {
        runAndIdle(new HttpCreater().create(activity, HttpRequestMode.POST,
                base() + "/securePay/getOrder", params(), null, recorder));

        assertEquals(1, calls.size());
        assertEquals(1, calls.get(0)[0]);
        assertEquals("好", ((JSONObject) calls.get(0)[1]).getString("result_msg"));
        // Shows that the callback ran on the main thread, not on the worker.
        assertSame(Looper.getMainLooper().getThread(), calls.get(0)[2]);
        // Here a space becomes +, & becomes %26, null becomes null, and each of the two Chinese
        // characters becomes three %-escaped UTF-8 bytes.
        assertEquals("token=t+1%262&imei=null&question=%E5%AE%A0%E7%89%A9", bodies.get(0));
    }

    @Test
    public void serverSettingRoutesTheUrlPathToIt() throws Exception {
        // Points the request at the local server, so the example host is never contacted and only
        // its path /securePay/getOrder is used.
        System.setProperty("outsdk.server", base());
        runAndIdle(new HttpCreater().create(activity, HttpRequestMode.POST,
                "https://api.pay.example/securePay/getOrder", params(), null, recorder));

        // Only the local handler could have recorded this body, which shows the redirected path
        // reached it.
        assertEquals(1, bodies.size());
        assertEquals(1, calls.get(0)[0]);
    }

    @Test
    public void nothingListeningGivesCode2() throws Exception {
        int port;
        // Binding a socket and closing it yields a port that is very likely unused, so the connect
        // is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        runAndIdle(new HttpCreater().create(activity, HttpRequestMode.POST,
                "http://127.0.0.1:" + port + "/securePay/getOrder", params(), null, recorder));

        assertEquals(1, calls.size());
        // A refused connection is an IOException, hence code 2 with null JSON.
        assertEquals(2, calls.get(0)[0]);
        assertNull(calls.get(0)[1]);
    }

    @Test
    public void cancelledThreadCallsBackNothingAndCloneSendsAgain() throws Exception {
        HttpLoadThread thread = new HttpCreater().create(activity, HttpRequestMode.POST,
                base() + "/securePay/getOrder", params(), null, recorder);
        thread.start();
        thread.join(20000);
        // cancel() comes after the request finished but before the looper is idled, so the posted
        // Runnable sees cancelled and drops the result.
        thread.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());

        // clone() reuses the same params map and callback, so the second body equals the first and
        // only the clone's callback is recorded.
        runAndIdle(thread.clone());
        assertEquals(2, bodies.size());
        assertEquals(bodies.get(0), bodies.get(1));
        assertEquals(1, calls.size());
    }
}
