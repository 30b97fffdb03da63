/*
 * Drives OkHttpStrategy against a JDK HttpServer bound to loopback. The server counts hits,
 * records the last request body, and closes the first dropFirst exchanges with no answer.
 * Otherwise it replies with JSON naming the HTTP method: 200 for /config and 404 for any other
 * path. Each request is sent through send with a Recorder as its listener. send blocks on the
 * Recorder's latch until onSuccess or onFailure fires, then the test reads the captured result or
 * failure state. The tests cover a parsed POST body, retries of dropped connections, and the
 * failure states reported for a dropped connection, a 404 and an unparsable URL.
 */
package cn.norvavio.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import cn.norvavio.listener.ResponseListener;
import cn.norvavio.model.NetConfigBuilder;
import cn.wpsx.support.base.net.request.HttpRequest;

/**
 * Requests through the net stack (OkHttpStrategy) against a loopback server: the body parsed by
 * the listener, a dropped connection retried as the request's settings say, and the failures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OkHttpStrategyTest {
    private HttpServer server;
    /**
     * Counts every request, dropped ones included, so the retry tests can check how many attempts
     * reached the server.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /** How many of the first requests the server drops without an answer. */
    private volatile int dropFirst;
    private volatile String lastBody;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port; url reads the chosen one back from
        // server.getAddress().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The counter is bumped and the body read before the drop check, so dropped attempts
            // are still counted and recorded.
            int n = hits.incrementAndGet();
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (n <= dropFirst) {
                // Closing before sendResponseHeaders sends no status line, so the client sees the
                // connection end without a response.
                exchange.close();
                return;
            }
            boolean found = exchange.getRequestURI().getPath().equals("/config");
            byte[] out = ("{\"method\":\"" + exchange.getRequestMethod() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The length is fixed up front from the encoded bytes, so the body is sent with a
            // known size rather than chunked.
            exchange.sendResponseHeaders(found ? 200 : 404, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Captures whichever callback fires and releases the latch once. The fields are volatile
     * because the callbacks run on the strategy's thread while the test thread reads them.
     */
    static class Recorder implements ResponseListener<String> {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String success;
        volatile int failState;
        volatile int failCode;
        volatile Exception error;

        @Override
        public String parseResponse(HttpRequest request, HttpResult response) throws IOException {
            return response.getBodyString();
        }

        @Override
        public void onStart(HttpRequest request) {
        }

        @Override
        public void onFailure(HttpRequest request, int code, int bussinessCode, Exception exception) {
            failState = code;
            failCode = bussinessCode;
            error = exception;
            done.countDown();
        }

        @Override
        public void onSuccess(HttpRequest request, String result) {
            success = result;
            done.countDown();
        }
    }

    /**
     * Waits at most 10 s. If neither callback fires in that time, the test fails with "no answer"
     * instead of hanging.
     */
    private Recorder send(HttpRequest.HttpRequestBuilder builder) throws InterruptedException {
        Recorder recorder = new Recorder();
        new OkHttpStrategy().execute(builder.callback(recorder).build());
        assertTrue("no answer", recorder.done.await(10, TimeUnit.SECONDS));
        return recorder;
    }

    @Test
    public void postedBodyReachesServerAndAnswerIsParsed() throws Exception {
        // requestMethod(1) reaches the server as POST, and the echoed body shows the bytes arrived
        // unchanged.
        Recorder r = send(new HttpRequest.HttpRequestBuilder().url(url("/config")).requestMethod(1)
                .body("{\"a\":1}".getBytes(StandardCharsets.UTF_8)));
        assertEquals("{\"method\":\"POST\"}", r.success);
        assertEquals("{\"a\":1}", lastBody);
    }

    @Test
    public void droppedConnectionIsRetriedUpToTheConfiguredCount() throws Exception {
        dropFirst = 2;
        // With dropFirst 2 and maxRetries 2, hits 1 and 2 are dropped and retried, and hit 3 is
        // answered: three hits in all.
        Recorder r = send(new HttpRequest.HttpRequestBuilder().url(url("/config")).requestMethod(0)
                .setNetConfig(new NetConfigBuilder().maxRetries(2).build()));
        assertEquals("{\"method\":\"GET\"}", r.success);
        assertEquals(3, hits.get());
    }

    @Test
    public void failuresReachTheListenerWithTheirState() throws Exception {
        dropFirst = 1;
        // maxRetries 0 allows one attempt only. The drop therefore surfaces as state 103 with an
        // IOException after a single hit.
        Recorder dropped = send(new HttpRequest.HttpRequestBuilder().url(url("/config")).requestMethod(0)
                .setNetConfig(new NetConfigBuilder().maxRetries(0).build()));
        assertNull(dropped.success);
        assertEquals(103, dropped.failState);
        assertTrue(dropped.error instanceof IOException);
        assertEquals(1, hits.get());

        Recorder missing = send(new HttpRequest.HttpRequestBuilder().url(url("/nothing")).requestMethod(0));
        // A 404 answer is reported as state 1002, with the HTTP status carried in the business
        // code.
        assertEquals(1002, missing.failState);
        assertEquals(404, missing.failCode);

        // A string that is not a URL fails with state 2.
        Recorder bad = send(new HttpRequest.HttpRequestBuilder().url("not a url").requestMethod(0));
        assertEquals(2, bad.failState);
    }
}
