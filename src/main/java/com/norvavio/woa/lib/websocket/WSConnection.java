/*
 * Wraps one OkHttp WebSocket so a caller gets a single connect attempt and a single reported end.
 * connect copies the stored headers into a request and hands a private Listener to a client shared
 * by all connections, which client() builds on first use. The Listener sets and clears the
 * volatile open flag, releases the settled latch and forwards events to the WsListener.
 * disconnect, onClosing, onClosed and onFailure (unless disconnect ran first) all go through
 * reportClose, whose closeReported flag lets onDisconnect fire only once. send works only while
 * open is true, between onOpen and the first close or failure.
 */
package com.norvavio.woa.lib.websocket;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvavio.woa.lib.websocket.websocket.handshake.HandshakeImpl1Server;
import com.norvavio.woa.lib.websocket.websocket.handshake.ServerHandshake;
import com.norvavio.woa.lib.wlog.WLog;

import java.net.URI;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One WebSocket connection to a fixed URI, with the headers added before {@link #connect(boolean)}.
 * Events go to the {@link WsListener} on the connection's reader thread. After a disconnect or a
 * failure the object is done; make a new one to connect again.
 *
 * <p>The trust manager in {@link GlobalConfig}, when set, is used for wss connections.
 */
public class WSConnection {

    private static final String TAG = "WSConnection";

    /** Normal closure. */
    public static final int CLOSE_NORMAL = 1000;
    /** The connection broke without a close frame. */
    public static final int CLOSE_ABNORMAL = 1006;
    /** The connection was never opened. */
    public static final int CLOSE_NEVER_CONNECTED = -1;

    /**
     * Used for the blocking wait in connect and for the client's connect and write timeouts.
     */
    private static final long CONNECT_TIMEOUT_SECONDS = 30;

    /**
     * Built once by client() and never replaced, so a trust manager set in GlobalConfig after the
     * first connection has no effect; volatile so the unlocked first read in client() sees a fully
     * built client.
     */
    private static volatile OkHttpClient baseClient;

    private final URI uri;
    private final WsListener listener;
    /**
     * Guarded by this; insertion order is kept, and connect reads it only once, so headers changed
     * after connect never reach the request.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    /**
     * Null until connect has called newWebSocket; send and disconnect copy it into a local so the
     * check and the use see the same socket.
     */
    private volatile WebSocket webSocket;
    /**
     * True only from onOpen until disconnect or the first close or failure callback clears it.
     */
    private volatile boolean open;
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Lets onDisconnect run at most once when disconnect and the close callbacks both reach
     * reportClose.
     */
    private final AtomicBoolean closeReported = new AtomicBoolean(false);
    /**
     * Set by disconnect; afterwards close callbacks report byServer false and onFailure stays
     * silent.
     */
    private final AtomicBoolean closedByUs = new AtomicBoolean(false);
    /**
     * Count of one, released by onOpen or any close or failure path, so a blocking connect wakes
     * as soon as the outcome is known; extra countDown calls do nothing.
     */
    private final CountDownLatch settled = new CountDownLatch(1);

    public WSConnection(@NonNull URI uri, @NonNull WsListener listener) {
        this.uri = uri;
        this.listener = listener;
    }

    public @NonNull URI getUri() {
        return uri;
    }

    /**
     * A null value removes the header rather than storing null; putting an existing name replaces
     * its value and keeps its place in the order.
     */
    public synchronized void addHeader(@NonNull String name, @Nullable String value) {
        if (value == null) {
            headers.remove(name);
        } else {
            headers.put(name, value);
        }
    }

    public synchronized void clearHeaders() {
        headers.clear();
    }

    /**
     * Opens the connection. With {@code blocking} the call waits until the connection is open or
     * has failed (at most 30 s); otherwise it returns at once. A second call does nothing.
     */
    public void connect(boolean blocking) throws InterruptedException {
        // compareAndSet lets exactly one caller through even when two threads call at once, so a
        // disconnected or failed object never connects again.
        if (!started.compareAndSet(false, true)) {
            WLog.log(TAG, "connect: already started " + uri);
            return;
        }
        Request.Builder builder = new Request.Builder().url(uri.toString());
        // Same lock as addHeader and clearHeaders, so a concurrent edit cannot land halfway
        // through the copy.
        synchronized (this) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // newWebSocket returns at once and connects in the background; every event then arrives on
        // the Listener.
        webSocket = client().newWebSocket(builder.build(), new Listener());
        if (blocking) {
            // The await result is ignored: after 30 s the call simply returns, and the caller must
            // check isConnected to know whether it opened.
            settled.await(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        }
    }

    public boolean isConnected() {
        return open;
    }

    /** Sends a binary frame; false when it could not be queued. Throws IllegalStateException when not connected. */
    public boolean send(@NonNull byte[] bytes) {
        WebSocket ws = webSocket;
        if (ws == null || !open) {
            throw new IllegalStateException("WebSocket is not connected: " + uri);
        }
        // OkHttp returns false when it did not queue the frame, for example once the socket is
        // closing.
        return ws.send(ByteString.of(bytes));
    }

    /** Sends a text frame; false when it could not be queued. Throws IllegalStateException when not connected. */
    public boolean send(@NonNull String text) {
        WebSocket ws = webSocket;
        if (ws == null || !open) {
            throw new IllegalStateException("WebSocket is not connected: " + uri);
        }
        return ws.send(text);
    }

    /** Closes the connection normally; the listener hears onDisconnect with byServer false. */
    public void disconnect() {
        // Set before close or cancel so any callback they trigger already sees that the close came
        // from this side.
        closedByUs.set(true);
        WebSocket ws = webSocket;
        boolean wasOpen = open;
        // Cleared first so a send racing with this call throws instead of queuing on a closing
        // socket.
        open = false;
        if (ws != null) {
            // Only an open socket can take a close frame with code 1000; a handshake still in
            // progress is dropped with cancel.
            if (wasOpen) {
                ws.close(CLOSE_NORMAL, "client disconnect");
            } else {
                ws.cancel();
            }
        }
        // Reported here without waiting for callbacks; for example, disconnect before onOpen gives
        // onDisconnect(false, -1, "client disconnect"), and later callbacks find closeReported
        // set.
        reportClose(false, wasOpen ? CLOSE_NORMAL : CLOSE_NEVER_CONNECTED, "client disconnect");
    }

    /**
     * Releases the latch before the once-only check so a blocked connect wakes even if the
     * listener was already told; a RuntimeException from onDisconnect is logged, not thrown into
     * OkHttp's thread or the disconnect caller.
     */
    private void reportClose(boolean byServer, int code, String reason) {
        settled.countDown();
        if (closeReported.compareAndSet(false, true)) {
            try {
                listener.onDisconnect(this, byServer, code, reason);
            } catch (RuntimeException e) {
                WLog.log(TAG, "onDisconnect threw: " + e);
            }
        }
    }

    /**
     * Double-checked locking: the second read under the class lock stops two threads from building
     * two clients. A read timeout of 0 means none, so a socket idle between messages is not
     * dropped.
     */
    private static OkHttpClient client() {
        OkHttpClient client = baseClient;
        if (client == null) {
            synchronized (WSConnection.class) {
                client = baseClient;
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(0, TimeUnit.SECONDS)
                            .writeTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    TrustManager trustManager = GlobalConfig.getInstance().trustManager();
                    // instanceof is false for null as well, so without a usable X509 trust manager
                    // the platform's default TLS setup is kept.
                    if (trustManager instanceof X509TrustManager) {
                        try {
                            SSLContext sslContext = SSLContext.getInstance("TLS");
                            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManager);
                        } catch (Exception e) {
                            WLog.log(TAG, "custom trust manager not usable: " + e);
                        }
                    }
                    client = builder.build();
                    baseClient = client;
                }
            }
        }
        return client;
    }

    /**
     * Copies the upgrade response's status, message and headers; for a repeated header name,
     * response.header returns only the last value, so one value per name is kept.
     */
    private static ServerHandshake toHandshake(@NonNull Response response) {
        HandshakeImpl1Server handshake = new HandshakeImpl1Server((short) response.code(), response.message());
        for (String name : response.headers().names()) {
            handshake.put(name, response.header(name));
        }
        return handshake;
    }

    private final class Listener extends WebSocketListener {

        /**
         * Sets open before releasing the latch so a connect returning from its wait already sees
         * isConnected true.
         */
        @Override
        public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
            open = true;
            settled.countDown();
            listener.onConnect(WSConnection.this, toHandshake(response));
        }

        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
            listener.onMessage(WSConnection.this, text);
        }

        /**
         * The payload is copied into a new array, so the ByteBuffer handed on is the listener's to
         * keep.
         */
        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
            listener.onMessage(WSConnection.this, ByteBuffer.wrap(bytes.toByteArray()));
        }

        /**
         * The peer sent a close frame; it is answered here and reported at once, so the later
         * onClosed finds closeReported set.
         */
        @Override
        public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
            open = false;
            // 1005 means the peer's frame carried no code, and OkHttp's close rejects 1005, so
            // 1000 is sent back instead.
            webSocket.close(code == 1005 ? CLOSE_NORMAL : code, null);
            reportClose(!closedByUs.get(), code, reason);
        }

        /**
         * Normally onClosing or disconnect has already reported, so this call only releases the
         * latch.
         */
        @Override
        public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
            open = false;
            reportClose(!closedByUs.get(), code, reason);
        }

        @Override
        public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, @Nullable Response response) {
            // open is read before clearing to pick the report: a drop after onOpen gives byServer
            // true and 1006, a failed handshake gives byServer false and -1.
            boolean wasOpen = open;
            open = false;
            // After disconnect, disconnect has already reported, so a failure that follows, such
            // as one from cancel, only releases the latch.
            if (closedByUs.get()) {
                settled.countDown();
                return;
            }
            // Non-Exception throwables are wrapped because onError takes an Exception.
            Exception e = t instanceof Exception ? (Exception) t : new Exception(t);
            try {
                listener.onError(WSConnection.this, e);
            } finally {
                reportClose(wasOpen, wasOpen ? CLOSE_ABNORMAL : CLOSE_NEVER_CONNECTED, String.valueOf(t.getMessage()));
            }
        }
    }

    /** What happens on a connection. All methods do nothing unless overridden. */
    public abstract static class WsListener {

        /**
         * Called on OkHttp's reader thread, as are the other methods, so slow work here delays
         * every later message.
         */
        public void onConnect(WSConnection connection, ServerHandshake handshakedata) {
        }

        public void onMessage(WSConnection connection, String message) {
        }

        public void onMessage(WSConnection connection, ByteBuffer bytes) {
        }

        /** Once per connection: closed by the server ({@code byServer}), by us, or broken. */
        public void onDisconnect(WSConnection connection, boolean byServer, int code, String reason) {
        }

        /**
         * Followed by onDisconnect for the same failure.
         */
        public void onError(WSConnection connection, Exception e) {
        }
    }
}
