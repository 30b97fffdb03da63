/*
 * Runs a JDK HttpServer on a loopback port the system chooses and sends requests through
 * OkHttpHelper.asyncConnect. The server records the method of each request. It answers /busy with
 * 503 and a body, and any other path with an empty 200. send() blocks on a latch that the error or
 * finish callback releases, so results are read only after the request has ended. The first test
 * then watches the connection pool of the client getClient returns until its connections are idle.
 * The second test checks which method reached the server.
 */
package cn.norvavio.moffice.plugin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.norvavio.moffice.open.sdk.interf.IRequestHandler;
import cn.norvavio.moffice.open.sdk.interf.IResponse;
import cn.norvavio.moffice.open.sdk.interf.Request;
import cn.norvavio.moffice.open.sdk.interf.RequestType;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Asynchronous requests of the host's request plugin against a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpHelperTest {
    private HttpServer server;
    /**
     * Volatile because the server's handler thread writes it and the test thread reads it.
     */
    private volatile String lastMethod;

    @Before
    public void setUp() throws IOException {
        // Port 0 asks the system for a free port; the backlog 0 keeps the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            lastMethod = exchange.getRequestMethod();
            if (exchange.getRequestURI().getPath().equals("/busy")) {
                byte[] out = "busy".getBytes(StandardCharsets.UTF_8);
                // The declared length matches the body, so the client can read a complete response
                // and the connection stays reusable.
                exchange.sendResponseHeaders(503, out.length);
                exchange.getResponseBody().write(out);
            } else {
                // A length of -1 means no body follows.
                exchange.sendResponseHeaders(200, -1);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // stop(0) does not wait for open exchanges to finish.
        server.stop(0);
    }

    /** Sends the request and waits until the handler hears its end, an error or a finish. */
    private void send(String path, RequestType type) throws InterruptedException {
        Request request = new Request();
        request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        request.setRequestType(type);
        // A single count: whichever of requestError or requestFinish comes first releases the
        // wait, and startRequest does nothing.
        final CountDownLatch done = new CountDownLatch(1);
        new OkHttpHelper().asyncConnect(request, new IRequestHandler() {
            @Override
            public void startRequest(Request request) {
            }

            @Override
            public void requestError(Request request, Exception error) {
                done.countDown();
            }

            @Override
            public void requestFinish(Request request, IResponse response) {
                done.countDown();
            }
        });
        // await returns false after ten seconds with no callback, which fails with this message.
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void anAsyncRequestThatTheServerRefusesGivesItsConnectionBack() throws Exception {
        send("/busy", RequestType.GET);

        // A connection goes back to the pool as idle only once its response is closed.
        ConnectionPool pool = OkHttpHelper.getClient().connectionPool();
        // Waits up to 5 s for every pooled connection to turn idle, checking every 20 ms.
        long deadline = System.currentTimeMillis() + 5000;
        while (pool.idleConnectionCount() < pool.connectionCount() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // At least one connection must exist; with none, idle and total would both be 0 and the
        // next check would pass with nothing tested.
        assertTrue(pool.connectionCount() > 0);
        assertEquals(pool.connectionCount(), pool.idleConnectionCount());
    }

    @Test
    public void anAsyncHeadRequestReachesTheServerAsHeadAndNotAsDelete() throws Exception {
        send("/file", RequestType.HEAD);

        // The server sets lastMethod before it answers, and send returned only after the answer,
        // so the value is in place here.
        assertEquals("HEAD", lastMethod);
    }
}
