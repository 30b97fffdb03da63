/*
 * Runs one binary WebSocket session for the messaging client. It builds and parses framed packets,
 * optionally AES-encrypts them, and fans decoded events out to registered EventListener objects.
 * The flow is: connect opens the socket, and server frames arrive in
 * ConnectedWsListener.onMessage, which dispatches on the opcode in bytes 8..11. Negotiation (303)
 * and init (305) replies set up the session key, IV and digest that encryptIfNeeded and
 * decryptIfNeeded later use. The auth request (7) and its reply (8) mark the session as authed,
 * and a HeartbeatThread sends an empty frame every ten seconds until disconnect or stopHeartbeat
 * cancels it.
 */
package com.velberia.kim.core.service.ws;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.velberia.kim.core.KIMLoginDataCache;
import com.velberia.kim.core.api.KIMCoreIdentity;
import com.velberia.kim.core.service.env.DevEnvUtil;
import com.velberia.kim.core.service.env.GrayCookieUtil;
import com.velberia.kim.core.service.model.ThirdMsgModel;
import com.velberia.kim.core.service.ws.event.KIMEventStreamManager;
import com.velberia.kim.core.utils.KCookieUtil;
import com.velberia.kim.core.utils.KIMAppRuntime;
import com.velberia.kim.core.utils.KIMExpUtil;
import com.velberia.kim.core.utils.KIMJsonUtil;
import com.velberia.kim.core.utils.KIMMD5Util;
import com.velberia.kim.core.utils.KIMScreenUtil;
import com.velberia.kim.core.utils.KIMWebViewUtil;
import com.velberia.kim.core.utils.Version;
import com.velberia.kim.core.utils.concurrent.SerialNetIOExecutors;
import com.velberia.kim.core.utils.encryption.KIMAesUtil;
import com.velberia.kim.core.utils.encryption.KIMEncryptionUtil;
import com.velberia.kim.proto.comet.protocol.v3.AuthRequest;
import com.velberia.kim.proto.comet.protocol.v3.AuthResponse;
import com.velberia.kim.proto.comet.protocol.v3.CtlsInitRequest;
import com.velberia.kim.proto.comet.protocol.v3.CtlsInitResponse;
import com.velberia.kim.proto.comet.protocol.v3.CtlsNegoResponse;
import com.velberia.kim.proto.comet.protocol.v3.EncArgsAes256Cbc;
import com.velberia.kim.proto.comet.protocol.v3.Metadata;
import com.velberia.kim.proto.comet.protocol.v3.PkEncAlgo;
import com.velberia.kim.proto.kim.push.v4.PushData;
import com.velberia.kim.proto.kim.user.v3.Identity;
import com.norvavio.woa.lib.websocket.BruteForceCoding;
import com.norvavio.woa.lib.websocket.WSConnection;
import com.norvavio.woa.lib.websocket.websocket.handshake.ServerHandshake;
import com.norvavio.woa.lib.wlog.WLog;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

/**
 * Subclasses reach the socket only through buildFrame, sendMessage and encryptIfNeeded. Connection
 * state lives in the volatile fields below, which the socket callbacks, the heartbeat thread and
 * public callers all read.
 */
public abstract class AbstractWebSocketService {

    /**
     * Created lazily by connect and set back to null by disconnect, so the next connect builds a
     * fresh WSConnection with a new request id in its URI.
     */
    private volatile WSConnection connection;

    /**
     * Both flags must be true for isAuthed. resetStatus clears them on any disconnect or error.
     */
    private volatile boolean connected;
    private volatile boolean authed;
    private volatile HeartbeatThread heartbeatThread;

    /**
     * The session key and IV are generated during negotiation and used for every AES call. encArgs
     * holds the hash of the serialized key/IV message, which the init reply's digest is compared
     * against.
     */
    private String sessionKey;
    private String sessionIv;
    private byte[] encArgs;

    /**
     * Owns the listener list. Every event this class reports goes through it, so callbacks run on
     * whichever thread raised the event.
     */
    private final ListenerNotifier listenerNotifier = new ListenerNotifier();
    private volatile ConnectedWsListener wsListener;

    /**
     * A null listener is simply not registered. Event stream processors are registered on every
     * construction, so they are not tied to connect.
     */
    public AbstractWebSocketService(EventListener listener) {

        if(listener != null)
            listenerNotifier.addListener(listener);
        KIMEventStreamManager.Companion.getInstance().registerProcessors();
    }

    /**
     * requestId is static, so all instances share it. It is replaced each time buildUri runs and
     * is used only in log lines through currentRequestId.
     */
    private static String requestIdKey = "req_id";
    private static String requestId = "";

    /**
     * Stores the new random string in the shared field before returning it, so the logs and the
     * URI query carry the same value.
     */
    private static String generateRequestId() {
        requestId = KIMEncryptionUtil.generateRandomString(8);
        return requestId;
    }

    /**
     * Called from onDisconnect and onError. Encryption is switched off here, so the next
     * connection starts in plaintext until a new init reply turns it on again.
     */
    private void resetStatus() {

        WLog.log(TAG, "statusReset");
        setConnected(false);
        encryptionEnabled = false;
        setAuthed(false);
    }

    /**
     * Set only by handleInitResponse from the server's encryption flag, and cleared by
     * resetStatus. The outgoing frames and the decoding of incoming frames both follow it.
     */
    private boolean encryptionEnabled = false;

    private void setConnected(boolean connected) {

        this.connected = connected;
        WLog.log(TAG, "setIsConnected: " + connected);
    }

    private void setAuthed(boolean authed) {

        this.authed = authed;
        WLog.log(TAG, "setIsAuthed: " + this.authed);
    }

    /**
     * Reports true only when the socket is connected and an auth reply (opcode 8) has arrived
     * since the last reset.
     */
    public boolean isAuthed() {

        WLog.log(TAG, String.format("isAuthed, mIsConnected:%s, mIsAuthed:%s", connected, authed));
        return connected && authed;
    }

    /**
     * Socket callback adapter. connect creates one per connection cycle and disconnect sets it to
     * null.
     */
    private class ConnectedWsListener extends WSConnection.WsListener {

        @Override
        public void onConnect(final WSConnection connection, ServerHandshake handshakedata) {
            WLog.log(TAG, "WebSocket onConnect.");
            WLog.log(TAG, "onOpen success reqId:" + currentRequestId()
                    + " header map:" + headersToString(handshakedata));
            // Marked connected before listeners are told, so a listener that calls
            // isConnectionOpen or sends from onConnected sees an open state. isAuthed stays false
            // until the auth reply.
            setConnected(true);
            listenerNotifier.notifyConnected();
        }

        /**
         * Builds a log string from three handshake headers, one "key=value;" pair per header. A
         * header the server omitted is appended as whatever getFieldValue returns for it.
         */
        private String headersToString(ServerHandshake handshakedata) {

            if(handshakedata == null) {
                return "";
            }

            String[] headerKeys = new String[] {"DATACENTER", "HOSTNAME", "x-request-id"};
            StringBuilder sb = new StringBuilder();
            int len = headerKeys.length;
            for(int i=0; i<len; i++) {
                String headerKey = headerKeys[i];
                String v = handshakedata.getFieldValue(headerKey);
                sb.append(headerKey).append("=").append(v).append(";");
            }

            return sb.toString();
        }

        @Override
        public void onMessage(WSConnection connection, String message) {
        }

        /**
         * Entry point for binary frames. Bytes 0..3 hold the total frame length, 4..5 the head
         * length (including the 20 fixed bytes), 6..7 the version, 8..11 the opcode and 12..19 the
         * sequence id. Opcodes 3, 8, 400, 402, 301, 303, 305, 405 and 500 are handled, and any
         * other opcode is dropped.
         */
        @Override
        public void onMessage(WSConnection connection, ByteBuffer bytes) {

            // With encryption on, the whole buffer is AES-decrypted first. A null result means
            // decryption failed, and the frame is dropped.
            byte[] message = decryptIfNeeded(bytes);
            if(message == null) {
                WLog.log(TAG, "ws aes decrypt err: ");
                return;
            }
            // Anything shorter than the 20-byte fixed header cannot be parsed, so it is rejected
            // before any offset is read.
            if(message.length < 20) {
                WLog.log(TAG, "ws frame too short: " + message.length);
                return;
            }

            // The opcode is a 4-byte big-endian value at offset 8, right after the length,
            // head-length and version fields.
            long opType = BruteForceCoding.decodeIntBigEndian(message, 8, 4);
            WLog.debugLog(TAG, "WebSocket optype: " + opTypeName(opType) + " thread:" + Thread.currentThread());
            if (3L == opType) {
                // For heartbeat replies only the 4 bytes at offset 12 are logged. Nothing else
                // changes state.
                long heartBeat = BruteForceCoding.decodeIntBigEndian(message, 12, 4);
                WLog.debugLog(TAG, "heartBeatReceived sequenceId: " + heartBeat);
            } else if (8L == opType) {
                handleAuthResponse(message);
            } else if (400L == opType) {
                handleReply(opType,message);
            } else if (402L == opType) {
                // hasValidLengths must pass before the slice, or copyOfRange could get a start
                // past its end or past the array.
                if (!hasValidLengths(message, 20)) {
                    WLog.log(TAG, "ws frame length invalid, optype: " + opType);
                    return;
                }
                int headerLen = (int) BruteForceCoding.decodeIntBigEndian(message, 0, 4);
                int headLen = (int) BruteForceCoding.decodeIntBigEndian(message, 4, 2);
                // The body runs from the head length to the total length. For example, a head
                // length of 48 in a 58-byte frame gives a 10-byte body.
                byte[] pushData = Arrays.copyOfRange(message, headLen, headerLen);
                // Push bodies carry no request id into the callback. The reqId passed is null.
                dispatchRawMessage(null, opType, pushData);
            }else if (301L == opType) {
                handleInvokeResponse(message);
            }else if (303L == opType) {
                handleNegotiateResponse(message);
            }else if(305L == opType){
                handleInitResponse(message);
            }else if(405L == opType){
                //新事件接收
                if (!hasValidLengths(message, 20)) {
                    WLog.log(TAG, "ws frame length invalid, optype: " + opType);
                    return;
                }
                int headerLen = (int) BruteForceCoding.decodeIntBigEndian(message, 0, 4);
                int headLen = (int) BruteForceCoding.decodeIntBigEndian(message, 4, 2);
                byte[] pushData = Arrays.copyOfRange(message, headLen, headerLen);
                WLog.debugLog(TAG, "new kim event");
                // Opcode 405 bodies go to the event stream manager instead of the listeners.
                KIMEventStreamManager.Companion.getInstance().onPushData(pushData);
            }else if(500L == opType){
                //新透传消息
                if (!hasValidLengths(message, 20)) {
                    WLog.log(TAG, "ws frame length invalid, optype: " + opType);
                    return;
                }
                int headerLen = (int) BruteForceCoding.decodeIntBigEndian(message, 0, 4);
                int headLen = (int) BruteForceCoding.decodeIntBigEndian(message, 4, 2);
                byte[] pushData = Arrays.copyOfRange(message, headLen, headerLen);
                // Opcode 500 bodies are parsed as PushData and reported under the fixed pattern
                // "cmd".
                dispatchTransparentMessage("cmd",pushData);
            }
        }

        /**
         * Gives readable names only to opcodes 3 and 8, for logging. All others are logged as
         * their number.
         */
        private String opTypeName(long opType) {
            if (3L == opType) {
                return "Heartbeat form server";
            }
            if (8L == opType) {
                return "Auth Return";
            }
            return String.valueOf(opType);
        }



        /**
         * Clears the state first. It returns early when the "wsConnection" executor is missing,
         * and in that case it neither tears down the connection nor notifies listeners.
         */
        @Override
        public void onDisconnect(WSConnection connection, boolean byServer, int code, String reason) {
            WLog.log(TAG, "WebSocket onDisconnect----> byServer: "+byServer+" code: "+code+" reason: "+reason + " reqId:"+currentRequestId());
            resetStatus();


            if(SerialNetIOExecutors.INSTANCE.getExecutor("wsConnection") == null) {
                return;
            }

            // Tearing down before notifying sets connection to null, so a listener that reconnects
            // from onDisconnected gets a new WSConnection rather than the closed one.
            disconnect();

            listenerNotifier.notifyDisconnected(byServer, code, reason);

            // A close with code 1008 is also reported as an auth failure, carrying the close
            // reason. handleAuthFailed drops it if the reason is empty.
            if(code == 1008 ){
                handleAuthFailed(reason);
                WLog.log(TAG, "WebSocket 1008: ----> "+reason);
            }

        }

        /**
         * Unlike onDisconnect, an error only resets the flags and notifies listeners. The
         * connection object and heartbeat stay in place until disconnect is called.
         */
        @Override
        public void onError(WSConnection connection, Exception e) {

            WLog.log(TAG, "WebSocket onError, reqId: "+currentRequestId()+" error = " + KIMExpUtil.getStackTraceString(e));
            resetStatus();
            listenerNotifier.notifyError(e);
        }
    }


    /**
     * Every callback has an empty default, so a listener overrides only the events it needs.
     * onError2 is the error callback that notifyError invokes.
     */
    public static class EventListener {

        public void onConnected() {
        }

        public void onAuthSuccess(String sessionId) {
        }

        public void onAuthFailed(String errorMsg) {

        }
        public void onNegotiated(String sessionId, byte[] pkEncryptedEncArgs) {
        }
        public void onCtlInitSuccess(String sessionId) {}
        public void onRawMessage(String requestId, long opType, byte[] message) {
        }

        public void onDisconnected(boolean byServer, int code, String reason) {
        }

        public void onError2(Exception e) {
        }

        public void onTransparentMessage(String messagePattern, KIMCoreIdentity sender, byte[] message) {

        }
        public void onThirdMessage(String json) {}
    }

    /**
     * Fans one event out to all registered listeners. Each notifyX method wraps the matching
     * EventListener call in an EachDoListener and passes it to notifyEach.
     */
    private static class ListenerNotifier {

        private interface EachDoListener {

            void invoke(EventListener listener);
        }

        /**
         * Registration only ever adds entries. The shown code has no removal, so a listener stays
         * for the life of this service.
         */
        private final Vector<EventListener> listeners = new Vector<>();

        /**
         * contains and add run under one lock, so the same listener object registered twice is
         * stored once.
         */
        private void addListener(EventListener listener) {

            synchronized (listeners) {
                if(!listeners.contains(listener))
                    listeners.add(listener);
            }
        }



        void notifyConnected() {

            notifyEach(new EachDoListener() {
                @Override public void invoke(EventListener listener) {
                    listener.onConnected();
                }
            });
        }

        void notifyNegotiated(final String sessionId, final byte[] pkEncryptedEncArgs) {
            notifyEach(new EachDoListener() {
                @Override public void invoke(EventListener listener) {
                    listener.onNegotiated(sessionId,pkEncryptedEncArgs);
                }
            });
        }

        void notifyAuthSuccess(final String sessionId) {

            notifyEach(new EachDoListener() {
                @Override public void invoke(EventListener listener) {
                    listener.onAuthSuccess(sessionId);
                }
            });
        }
        void notifyCtlInitSuccess(final String sessionId) {

            notifyEach(new EachDoListener() {
                @Override public void invoke(EventListener listener) {
                    listener.onCtlInitSuccess(sessionId);
                }
            });
        }

        void notifyAuthFailed(final String errMsg) {

            notifyEach(new EachDoListener() {
                @Override public void invoke(EventListener listener) {
                    listener.onAuthFailed(errMsg);
                }
            });
        }

        void notifyRawMessage(final String requestId, final long opType, final byte[] bytes) {

            notifyEach(new EachDoListener() {
                @Override
                public void invoke(EventListener listener) {
                    listener.onRawMessage(requestId, opType, bytes);
                }
            });
        }

        void notifyThirdMessage(final String json) {

            notifyEach(new EachDoListener() {
                @Override public void invoke(EventListener listener) {
                    listener.onThirdMessage(json);
                }
            });
        }

        void notifyTransparentMessage(final String messagePattern, final KIMCoreIdentity sender, final byte[] message) {

            notifyEach(new EachDoListener() {
                @Override public void invoke(EventListener listener) {
                    listener.onTransparentMessage(messagePattern, sender, message);
                }
            });
        }

        void notifyDisconnected(final boolean byServer, final int code, final String reason) {

            notifyEach(new EachDoListener() {
                @Override
                public void invoke(EventListener listener) {
                    listener.onDisconnected(byServer, code, reason);
                }
            });
        }

        void notifyError(final Exception e) {

            notifyEach(new EachDoListener() {
                @Override
                public void invoke(EventListener listener) {
                    listener.onError2(e);
                }
            });
        }

        /**
         * Copies the list under the lock and then calls listeners outside it. A callback that
         * registers another listener cannot then deadlock or disturb this iteration, and the newly
         * added listener misses this event.
         */
        private void notifyEach(EachDoListener listener) {

            EventListener[] listenersCopy;
            synchronized (listeners) {
                listenersCopy = listeners.toArray(new EventListener[] {});
            }
            for(EventListener each : listenersCopy) {
                listener.invoke(each);
            }
        }
    }

    /**
     * Layout is a 20-byte fixed header, then the 16 request-id bytes, then the protobuf Metadata,
     * then the body. For example, a 10-byte body with 12-byte metadata gives a head of 28, a total
     * of 58, and a head-length field of 48.
     */
    protected byte[] buildFrame(int cmdType, byte[] body, String requestIdStr, long sequenceId) {

        // The request id must be exactly 16 characters, so that the metadata starts at offset 36,
        // where the reply handlers expect it.
        assert requestIdStr != null && requestIdStr.length() == 16  ;

        byte[] header = new byte[20];
        byte[] metaData = buildMetadata(body.length);
        int headLen = 16 + metaData.length; //RequestID 16位
        int headerLen = 20 + headLen + body.length; // 总长度 = 20 字节固定头 + RequestID + Metadata + body
        int offset = BruteForceCoding.encodeIntBigEndian(header, headerLen, 0, 4);
        // The written head length adds the 20 fixed bytes to the id plus metadata. This matches
        // the receive side, which slices the body starting at this value.
        offset = BruteForceCoding.encodeIntBigEndian(header, headLen + 20, offset, 2); // 头部长度，包含 20 字节固定头
        // The version is fixed at 4 here. handleReply and handleAuthResponse read the same field
        // from incoming frames to choose their parsing.
        offset = BruteForceCoding.encodeIntBigEndian(header, 4, offset, 2);  // version
        offset = BruteForceCoding.encodeIntBigEndian(header, cmdType, offset, 4); // opcode 2是心跳,7是授权
        // A sequence id of -1 is written as 3. Every caller in this class passes -1, so their
        // frames all carry 3 in the 8-byte field.
        BruteForceCoding.encodeIntBigEndian(header, sequenceId == -1 ? 3 : sequenceId, offset, 8); // sequenceId
        // getBytes uses the platform default charset. A 16-character ASCII id gives exactly 16
        // bytes.
        byte[] frame = BruteForceCoding.add(header, requestIdStr.getBytes()); //asciiTokenid
        frame = BruteForceCoding.add(frame, metaData); //metaData
        frame = BruteForceCoding.add(frame, body); // body
        return frame;
    }

    /**
     * Each frame's metadata declares protobuf content, the body length and the current user agent.
     */
    private byte[] buildMetadata(int contentLength) {

        Metadata.ContentType contentType = Metadata.ContentType.CONTENT_TYPE_PROTOBUF;
        ByteString wpsUa = ByteString.copyFromUtf8(KIMWebViewUtil.getUserAgent());
        WLog.debugLog(TAG, "metadata wps_ua:" + new String(wpsUa.toByteArray()));
        Metadata metaData = Metadata.newBuilder()
                .setContentLength(contentLength)
                .setContentType(contentType)
                .setWpsUa(wpsUa)
                .build();
        return metaData.toByteArray();
    }

    /**
     * Returns 0 after handing bytes to the socket, -1 when there is no open connection, and -2 if
     * send throws. The volatile field is read once so a concurrent disconnect cannot null it
     * mid-call.
     */
    int sendRaw(byte[] bytes) {

        WSConnection con = connection;
        int result = 0;
        try {
            if (con == null || !con.isConnected()) {
                String errorDescribe = "";
                if (con == null) {
                    errorDescribe = "con is null";
                } else if (!con.isConnected()) {
                    errorDescribe = "con is close";
                }

                WLog.log(TAG, "send connection is not connected:" + errorDescribe);
                result = -1;
            } else {
                con.send(bytes);
            }
        } catch (Exception e) {
            WLog.logError(TAG, "connection send cause exception:" + KIMExpUtil.getStackTraceString(e));
            result = -2;
        }

        return result;
    }

    /**
     * Wraps a request body as opcode 300 and encrypts it when the session has encryption on. It
     * returns sendRaw's status code.
     */
    protected int sendMessage(String requestId, byte[] body) {

        byte[] data = buildFrame(300, body, requestId, -1);
        data = encryptIfNeeded(data);
        int result = sendRaw(data);
        return result;
    }

    /**
     * Called every ten seconds by HeartbeatThread. The result is ignored there, so a failed
     * heartbeat is only logged inside sendRaw.
     */
    private int sendHeartbeat(String heartbeatId) {

        byte[] frame = buildHeartbeatFrame(heartbeatId);
        frame = encryptIfNeeded(frame);
        int result = sendRaw(frame);
        return result;
    }

    /**
     * Returns the frame unchanged when encryption is off. On encryption failure it logs and
     * returns null, and sendRaw then passes null to the socket.
     */
    protected byte[] encryptIfNeeded(byte[] frame) {
        if(encryptionEnabled) {
            frame = KIMAesUtil.encrypt(frame, sessionKey, sessionIv);
            if(frame == null){
                WLog.log(TAG, "auth send encrypt fail");
            }
        }
        return frame;
    }
    /**
     * Uses the buffer's whole backing array, so the buffer's position and limit are not consulted.
     */
    private byte[] decryptIfNeeded( ByteBuffer frame) {
        if(encryptionEnabled) {
            return KIMAesUtil.decrypt(frame.array(), sessionKey, sessionIv);
        }
        return frame.array();
    }

    /**
     * A heartbeat is opcode 2 with an empty body. The heartbeat id takes the place of the
     * 16-character request id.
     */
    private byte[] buildHeartbeatFrame(String heartbeatId) {

        byte[] frame = buildFrame(2 , new byte[0], heartbeatId, -1);
        return frame;
    }

    /**
     * Besides reporting the state, an open connection interrupts the heartbeat thread's sleep.
     * That makes the thread send a heartbeat at once and restart its ten-second wait.
     */
    public boolean isConnectionOpen() {

        try {
            WSConnection con = connection;
            if (con == null) {
                return false;
            }
            boolean isOpen = con.isConnected();
            if (isOpen) {
                Thread hb = heartbeatThread;
                if (hb != null) {
                    hb.interrupt();
                }
            }
            return isOpen;
        } catch (Exception e) {
            WLog.logError(TAG, "isWsOpen error:" + KIMExpUtil.getStackTraceString(e));
        }

        return false;
    }

    /**
     * Never returns null. An unset shared id logs as "".
     */
    private static String currentRequestId() {

        if(TextUtils.isEmpty(requestId)) {
            return "";
        }

        return requestId;
    }

    /**
     * Returns false only when the URL cannot be parsed or connect throws. It returns true if the
     * existing connection is already open, and also once the connect call returns without an
     * exception.
     */
    public boolean connect(String url) {

        URI uri = buildUri(url);

        if(uri == null) {
            return false;
        }

        // The listener is created before the connection because the WSConnection constructor takes
        // it, and a new connection after disconnect needs a fresh listener.
        if(wsListener == null) {
            synchronized (this) {
                wsListener = new ConnectedWsListener();
            }
        }

        // Double-checked under the instance lock, so two racing connect calls share one
        // WSConnection. Only the first call's URI, and therefore its request id, is used.
        WSConnection connectionCurrent = connection;
        if (connectionCurrent == null) {
            synchronized (this) {
                if(connection == null) { // Avoid updating connection
                    connection = new WSConnection(uri, wsListener);
                }
                connectionCurrent = connection;
            }

            WLog.log(TAG, "try connect new WSConnection");
        }
        if (connectionCurrent.isConnected()) {
            WLog.log(TAG, "try connect but isConnected");
            return true;
        }

        // The cookie header is the gray cookie directly followed by the login sid, after a
        // "wpsua=" user agent entry. The cluster environment header is sent on every connect.
        String grayCookie = GrayCookieUtil.getGrayCookie();
        String cookiestring = grayCookie + KIMLoginDataCache.getSid();
        String header = "wpsua=" + KIMWebViewUtil.getUserAgent() + "; " + cookiestring;
        WLog.log(TAG, "connect gray:" + grayCookie);
        connectionCurrent.addHeader("cookie", header);
        connectionCurrent.addHeader("requestenv", GrayCookieUtil.getClusterEnvHeader());

        // The extra routing header is added only when a dev environment value is set.
        String devEnv = DevEnvUtil.getXRequestSvr2();
        if(!TextUtils.isEmpty(devEnv)) {
            WLog.log(TAG, "dev env:" + devEnv);
            connectionCurrent.addHeader("x-request-svr", devEnv);
        }

        try {
            WLog.log(TAG, "connect begin url: " + uri + " reqId:" + currentRequestId());
            connectionCurrent.connect(false);
            WLog.log(TAG, "connect end url: " + uri + " reqId:" + currentRequestId());
        } catch (Exception e) {
            WLog.logError(TAG, "mConnection.connect error:" + KIMExpUtil.getStackTraceString(e));
            return false;
        }

        return true;
    }

    private URI buildUri(String url) {

        URI uri;

        try {
            uri = new URI(url);
            String authPrefix = requestIdKey + "=" + generateRequestId();
            String queryOriginal = uri.getQuery();
            String queryNew;
            if(!TextUtils.isEmpty(queryOriginal)) {
                queryNew = queryOriginal + "&" + authPrefix;
            } else {
                queryNew = authPrefix;
            }
            uri = new URI(uri.getScheme(), uri.getAuthority(),
                    uri.getPath(), queryNew, uri.getFragment());
        } catch (URISyntaxException e) {
            WLog.logError(TAG, "connect new URI error:" + KIMExpUtil.getStackTraceString(e));
            uri = null;
        }

        return uri;
    }

    /**
     * Stops the heartbeat before closing, so no heartbeat is sent on a closing socket. It then
     * clears the headers so the next connect does not add to the old cookie values.
     */
    public void disconnect() {

        WSConnection con = connection;
        if (con != null) {
            stopHeartbeat();
            WLog.log(TAG, "disconnect begin reqId:" + currentRequestId());
            con.disconnect();
            con.clearHeaders();
            setAuthed(false);
            // Nulling both fields makes the next connect build a new listener and connection. A
            // later callback from the old connection still runs on the old listener object.
            connection = null;
            wsListener = null;
            WLog.log(TAG, "disconnect suss");
        } else {
            WLog.log(TAG, "disconnect connect is null");
        }
    }

    /**
     * Any running heartbeat is cancelled first, so at most one thread exists per service. The
     * argument becomes both the thread name and the 16-character id in each heartbeat frame.
     */
    public void startHeartbeat(String urlWithAuth) {
        synchronized (this) {
            stopHeartbeat();
            HeartbeatThread threadNew = new HeartbeatThread(urlWithAuth);
            threadNew.start();
            heartbeatThread = threadNew;
        }
    }

    /**
     * Clears running before interrupting, so the woken thread sees the stop at its check after
     * sleep and exits without sending another heartbeat.
     */
    private void stopHeartbeat() {
        try {
            HeartbeatThread threadOld = heartbeatThread;
            if (threadOld != null) {
                threadOld.cancel();
                threadOld.interrupt();
                heartbeatThread = null;
            }
        } catch (Exception e) {
            WLog.logError(TAG, "stopHeartbeat error = " + KIMExpUtil.getStackTraceString(e));
        }
    }

    /**
     * Null or empty bodies are dropped, so listeners only ever receive non-empty raw messages.
     */
    private void dispatchRawMessage(String reqId, long opType, byte[] body) {

        WLog.log(TAG, "dispatchRawMessage reqId:" + reqId);
        if (body == null || body.length == 0) {
            return;
        }
        listenerNotifier.notifyRawMessage(reqId, opType, body);
    }

    /**
     * Checks that the frame holds the fixed header, that the head length is at least minHeadLen,
     * and that head length ≤ total length ≤ array length. For example, total 58, head 48 and
     * minimum 36 pass for a 58-byte array, but a 50-byte array fails.
     */
    private static boolean hasValidLengths(byte[] message, int minHeadLen) {
        if (message == null || message.length < 20) {
            return false;
        }
        long headerLen = BruteForceCoding.decodeIntBigEndian(message, 0, 4);
        long headLen = BruteForceCoding.decodeIntBigEndian(message, 4, 2);
        return headLen >= minHeadLen && headLen <= headerLen && headerLen <= message.length;
    }

    /**
     * Opcode 301 reply: the request id is read as 16 raw characters at offset 20 and the metadata
     * from 36 to the head length. The metadata's status code and the body are handed to
     * WebSocketRequestManager, which matches them to the pending request.
     */
    private void handleInvokeResponse(byte[] message) {
        if (!hasValidLengths(message, 36)) {
            WLog.log(TAG, "WebSocket invokeRspHandle frame length invalid");
            return;
        }
        int headerLen = (int) BruteForceCoding.decodeIntBigEndian(message, 0, 4);
        int headLen = (int) BruteForceCoding.decodeIntBigEndian(message, 4, 2);
        byte[] body = Arrays.copyOfRange(message, headLen, headerLen);
        byte[] requestIdBytes = Arrays.copyOfRange(message, 20, 36);
        String requestId = new String(requestIdBytes);
        byte[] metaData = Arrays.copyOfRange(message, 36, headLen);

        try {
            WLog.debugLog(TAG, "invokeRspHandle requestId:" + requestId);
            Metadata meta = Metadata.parseFrom(metaData);
            WebSocketRequestManager.getInstance().handleResponse(requestId, meta.getStatusCode(), body);
        } catch (InvalidProtocolBufferException e) {
            WLog.log(TAG, "WebSocket invokeRspHandle error = " + KIMExpUtil.getStackTraceString(e));
        }
    }

    /**
     * Opcode 303 reply to key negotiation. Every failure path reports an empty session id and null
     * args, which listeners can tell apart from success.
     */
    private void handleNegotiateResponse(byte[] message) {
        WLog.log(TAG, "ws ctl ctlNegoRspHandle success");
        if (!hasValidLengths(message, 36)) {
            WLog.log(TAG, "WebSocket ctlNegoRspHandle frame length invalid");
            listenerNotifier.notifyNegotiated("",null);
            return;
        }
        int headerLen = (int) BruteForceCoding.decodeIntBigEndian(message,0,4);
        int headLen = (int) BruteForceCoding.decodeIntBigEndian(message,4,2);
        byte[] requestIdByte = Arrays.copyOfRange(message,20,36);
        String  requestId = new String(requestIdByte);
        byte[] meteDadta = Arrays.copyOfRange(message, 36, headLen);
        try {
            Metadata meta = Metadata.parseFrom(meteDadta);
            meta.getContentLength();
            meta.getContentType();
            byte[] pushData = Arrays.copyOfRange(message, headLen, headerLen);
            CtlsNegoResponse response = CtlsNegoResponse.parseFrom(pushData);
            response.getDigestAlgo();
            response.getEncAlgo();
            PkEncAlgo pkEncAlgo = response.getPkEncAlgo();
            ByteString publicKey = response.getPublicKey();
            ByteString publicKeySignature = response.getPublicKeySignature();
            // Plain "RSA" is used unless the server names RSA-OAEP, which maps to the SHA-256/MGF1
            // OAEP transformation.
            String rsaAlgorithm = "RSA"; // 默认值
            if (pkEncAlgo.equals(PkEncAlgo.PK_ENC_ALGO_RSA_OAEP)) {
                rsaAlgorithm = "RSA/ECB/OAEPWITHSHA-256ANDMGF1PADDING";
            }

            // 校验签名
            boolean signatureValid = KIMEncryptionUtil.verifySignature(publicKey.toByteArray(), publicKeySignature.toByteArray());
            // The server public key is used only after its signature checks out. Otherwise
            // listeners get the empty failure callback.
            if(!signatureValid){
                listenerNotifier.notifyNegotiated("",null);// 校验失败，空回调
            }else{//校验成功，进一步处理
                publicKey.toByteArray();

                // 生成 `EncArgsAes256Cbc`
                sessionKey = KIMEncryptionUtil.generateLongRandomString();
                sessionIv = KIMEncryptionUtil.generateRandomString();
                // A new session key and IV replace the old ones before the RSA step. They are
                // encoded with the default charset into the protobuf that gets encrypted.
                EncArgsAes256Cbc encArgsAes256Cbc = EncArgsAes256Cbc.newBuilder()
                        .setKey(ByteString.copyFrom(sessionKey, Charset.defaultCharset()))
                        .setIv(ByteString.copyFrom(sessionIv, Charset.defaultCharset()))
                        .build();

                // 加密 `pk_encrypted_enc_args`
                byte[] pkEncryptedEncArgs = KIMEncryptionUtil.encryptWithRsa(publicKey.toByteArray(),encArgsAes256Cbc.toByteArray(), rsaAlgorithm);

                // The hash of the exact serialized key/IV message is kept so the opcode 305
                // reply's digest can be compared against it.
                encArgs = KIMEncryptionUtil.hash(encArgsAes256Cbc.toByteArray());

                // Listeners receive the reply's request id and the RSA-encrypted key material.
                // sendEncryptedArgs is the method that sends such args as opcode 304.
                listenerNotifier.notifyNegotiated(requestId,pkEncryptedEncArgs);
            }
        } catch (Exception e) {
            WLog.log(TAG, "WebSocket ctlNegoRspHandle error = " + KIMExpUtil.getStackTraceString(e));
            listenerNotifier.notifyNegotiated("",null);// 校验失败，空回调
        }
    }

    /**
     * Opcode 305 reply completing key setup. The server's encryption flag decides whether all
     * later frames are AES-processed, and an empty id in the callback signals failure.
     */
    private void handleInitResponse(byte[] message) {
        WLog.log(TAG, "ws ctl ctlIniRspHandle success");
        if (!hasValidLengths(message, 36)) {
            WLog.log(TAG, "WebSocket ctlIniRspHandle frame length invalid");
            listenerNotifier.notifyCtlInitSuccess("");
            return;
        }
        int headerLen = (int) BruteForceCoding.decodeIntBigEndian(message,0,4);
        int headLen = (int) BruteForceCoding.decodeIntBigEndian(message,4,2);
        byte[] requestIdByte = Arrays.copyOfRange(message,20,36);
        String  requestId = new String(requestIdByte);
        byte[] meteDadta = Arrays.copyOfRange(message, 36, headLen);
        try {
            Metadata meta = Metadata.parseFrom(meteDadta);
            meta.getContentLength();
            meta.getContentType();
            byte[] pushData = Arrays.copyOfRange(message, headLen, headerLen);
            CtlsInitResponse response = CtlsInitResponse.parseFrom(pushData);
            // The flag is stored before the digest check, so it follows the server's value
            // whatever the comparison result.
            encryptionEnabled = response.getEncryption();
            WLog.log(TAG, "ws ctl ctlIniRspHandle success isEncryption："+encryptionEnabled);

            if(encryptionEnabled){
                // 校验摘要
                byte[]  encArgsDiget = response.getEncArgsDigest().toByteArray();
                // Compares the server's digest byte for byte with the hash saved during
                // negotiation. A mismatch, or a missing earlier negotiation, reports "".
                boolean signatureValid = KIMEncryptionUtil.bytesEqual(encArgsDiget, encArgs);
                if (signatureValid) {
                    // 验证成功，正常回调
                    listenerNotifier.notifyCtlInitSuccess(requestId);
                } else {
                    listenerNotifier.notifyCtlInitSuccess("");
                }
            }else{//加密方式不使用
                listenerNotifier.notifyCtlInitSuccess(requestId);
            }
        } catch (Exception e ) {
            WLog.log(TAG, "WebSocket ctlIniRspHandle error = " + KIMExpUtil.getStackTraceString(e));
            listenerNotifier.notifyCtlInitSuccess("");
        }
    }

    /**
     * Used for opcode 400 frames. Below version 2 no request id is read. From version 2 on, a head
     * longer than 20 bytes carries a 16-byte id, rendered here as hex rather than as characters.
     */
    private void handleReply(long opType, byte[] message) {
        if (!hasValidLengths(message, 20)) {
            WLog.log(TAG, "WebSocket reply frame length invalid");
            return;
        }
        int headerLen = (int) BruteForceCoding.decodeIntBigEndian(message,0,4);
        int headLen = (int) BruteForceCoding.decodeIntBigEndian(message,4,2);
        int version = (int) BruteForceCoding.decodeIntBigEndian(message,6,2);
        byte[] pushData = Arrays.copyOfRange(message, headLen, headerLen);
        String requestId = null;
        if (version < 2) {
        } else if(headLen > 20){
            byte[] requestIdByte = Arrays.copyOfRange(message,20,36);
            requestId = BruteForceCoding.byteArrayToHexStr(requestIdByte);
        }
        dispatchRawMessage(requestId, opType, pushData);

    }

    /**
     * Opcode 793 handling, for opcode 8 auth replies.
     */
    private void handleAuthResponse(byte[] message) {
        WLog.log(TAG, "authRspHandle success");
        // Marked authed on any opcode 8 frame, before the version and length checks. A frame below
        // version 3 therefore counts as authed without a session id being reported.
        setAuthed(true);
        int headerLen = (int) BruteForceCoding.decodeIntBigEndian(message,0,4);
        int headLen = (int) BruteForceCoding.decodeIntBigEndian(message,4,2);
        int version = (int) BruteForceCoding.decodeIntBigEndian(message,6,2);
        if (version < 3) {
            return;
        }
        if (!hasValidLengths(message, 36)) {
            WLog.log(TAG, "WebSocket authRspHandle frame length invalid");
            return;
        }

        // The body is decoded as AuthResponse. handleAuthSuccess notifies listeners only when the
        // session id is non-empty, and parse errors are logged without notifying.
        byte[] pushData = Arrays.copyOfRange(message, headLen, headerLen);
        try {
            byte[] requestIdByte = Arrays.copyOfRange(message,20,36);
            String  requestId = new String(requestIdByte);
            byte[] meteDadta = Arrays.copyOfRange(message, 36, headLen);
            Metadata meta = Metadata.parseFrom(meteDadta);
            meta.getContentLength();
            meta.getContentType();
            AuthResponse response = AuthResponse.parseFrom(pushData);
            String sseionId = response.getSessionId();
            handleAuthSuccess(sseionId);
        } catch (Exception e) {
            WLog.log(TAG, "WebSocket authRspHandle error = " + KIMExpUtil.getStackTraceString(e));
        }
    }

    /**
     * Sends the RSA-encrypted key material as opcode 304 through buildFrame, so the request id
     * must be 16 characters. The frame goes through sendRaw without encryptIfNeeded, and sendRaw's
     * status is not returned.
     */
    public void sendEncryptedArgs(byte[] pkEncryptedEncArgs, String requestId) {
        CtlsInitRequest request = CtlsInitRequest.newBuilder()
                .setPkEncryptedEncArgs(ByteString.copyFrom(pkEncryptedEncArgs))
                .build();

        byte[] requestData = request.toByteArray();
        byte[] frame = buildFrame(304, requestData, requestId, -1);
        sendRaw(frame);
    }


    /**
     * Sends the opcode 7 auth request. The token and app key are masked in the log, the session id
     * comes from the login cache, and the platform is "apados" or "android" depending on the
     * device.
     */
    public void auth(String deviceId, String token, String requestId, String appName, String appId, String appKey, String bizUid, Version version, Version sdkVersion, String deviceLang) {
        WLog.debugLog(TAG,"auth deviceId:"+deviceId+" token:"+(TextUtils.isEmpty(token) ? "" : "***")+" requestId:"+requestId+" appName:"+appName+" appId:"+appId+" appKey:"+(TextUtils.isEmpty(appKey) ? "" : "***")+" bizUid:"+bizUid+" version:"+version+" sdkVersion:"+sdkVersion+" deviceLang:"+deviceLang);
        // 确保版本号不为null
        if (version == null) {
            // A missing app or SDK version is sent as 1.0.0, so the protobuf builder always
            // receives values.
            version = new Version();
            version.major = 1;
            version.minor = 0;
            version.patch = 0;
        }
        if (sdkVersion == null) {
            sdkVersion = new Version();
            sdkVersion.major = 1;
            sdkVersion.minor = 0;
            sdkVersion.patch = 0;
        }

        com.velberia.kim.proto.comet.protocol.v3.Version versionProto = com.velberia.kim.proto.comet.protocol.v3.Version.newBuilder()
                .setMajor(version.major)
                .setMinor(version.minor)
                .setPatch(version.patch)
                .build();
        com.velberia.kim.proto.comet.protocol.v3.Version sdkVersionProto = com.velberia.kim.proto.comet.protocol.v3.Version.newBuilder()
                .setMajor(sdkVersion.major)
                .setMinor(sdkVersion.minor)
                .setPatch(sdkVersion.patch)
                .build();

        AuthRequest authRequest = AuthRequest.newBuilder()
                .setToken(token)
                .setSessionId(KIMLoginDataCache.getAuthSessionId())
                .setDeviceId(deviceId)
                .setPlatform(KIMScreenUtil.isApadOs(KIMAppRuntime.getApplication())?"apados":"android")
                .setVersion(versionProto)
                .setAppName(appName)
                .setAppId(appId)
                .setUserId(bizUid)
                .setAppKey(appKey)
                .setDeviceLang(deviceLang)
                .setSdkVersion(sdkVersionProto)
                .build();
        byte[] length = authRequest.toByteArray();
        // The request id passed here becomes the 16 id bytes of the frame.
        byte[] data = buildFrame(7, length, requestId,-1);
        // The same encryption as encryptIfNeeded, except that a failed encryption stops the send
        // instead of passing null on.
        if(encryptionEnabled) {
            data = KIMAesUtil.encrypt(data, sessionKey, sessionIv);
            if(data == null){
                WLog.log(TAG, "auth send encrypt fail");
                return ;
            }

        }
        WLog.log(TAG, "auth begin requestId:" + requestId);
        sendRaw(data);
    }

    /**
     * An empty session id is logged but not reported, so onAuthSuccess always carries a non-empty
     * id.
     */
    private void handleAuthSuccess(String sessionId) {
        WLog.log(TAG, "onAuthSuccess: " + sessionId + " crc32sid:" + sessionIdDigest()
                + " reqId:" + currentRequestId());
        if(!TextUtils.isEmpty(sessionId)) {
            listenerNotifier.notifyAuthSuccess(sessionId);
        }
    }

    /**
     * Used only for logging. It takes the wps_sid cookie value when present, or the whole sid
     * string when it parses to no cookies, and logs its CRC32 instead of the raw value.
     */
    private String sessionIdDigest() {
        Map<String, String> cookieMap = KCookieUtil.parseCookies(KIMLoginDataCache.getSid());
        String wpsSid = "";
        if(cookieMap.containsKey("wps_sid")) {
            wpsSid = cookieMap.get("wps_sid");
        }
        // If cookies parse but none is wps_sid, the value stays "" and the CRC of the empty string
        // is logged.
        if(cookieMap.isEmpty()) {
            wpsSid = KIMLoginDataCache.getSid();
        }
        return KIMMD5Util.crc32(wpsSid);
    }

    /**
     * Empty reasons are dropped, so a 1008 close without a reason raises no auth-failure callback.
     */
    private void handleAuthFailed(String errMsg) {

        WLog.log(TAG, "onAuthFail: " + errMsg);
        if(!TextUtils.isEmpty(errMsg)) {
            listenerNotifier.notifyAuthFailed(errMsg);
        }
    }

    /**
     * Decodes an opcode 500 body as PushData and routes its inner data in one of two ways. If the
     * data is JSON with a non-empty thirdData field, it goes to onThirdMessage. Otherwise the raw
     * bytes go to onTransparentMessage.
     */
    private void dispatchTransparentMessage(String messagePattern, byte[] message) {

        WLog.log(TAG, "dispatchTransparentMessage");

        PushData pushData = null;
        try {
            pushData = PushData.parseFrom(message);
        } catch (InvalidProtocolBufferException e) {
            WLog.log(TAG, "parsePushData, error:PushData parse failed, " + e.getMessage());
            return;
        }

        if(pushData == null) {
            return;
        }

        // An empty inner payload ends processing, so neither callback fires for it.
        byte[] pushDataBytes = pushData.getData().toByteArray();
        Identity receiverPB = pushData.getReceiver();
        if(pushDataBytes == null || pushDataBytes.length == 0) {
            return;
        }

        // The payload is decoded as text with the default charset and tried as JSON. When
        // thirdData is found, the return skips the transparent-message path.
        ThirdMsgModel model = KIMJsonUtil.fromJson(new String(pushDataBytes), ThirdMsgModel.class);
        if(model != null && !TextUtils.isEmpty(model.thirdData)){
            WLog.log(TAG, "onThirdTransparentMessage");
            listenerNotifier.notifyThirdMessage(model.thirdData);
            return;
        }

        // Builds the identity from the push's receiver, turning any null string field into "".
        // This identity is what listeners get in the sender argument.
        KIMCoreIdentity receiver = null;
        if(receiverPB != null) {
            receiver = new KIMCoreIdentity(
                    receiverPB.getBizUid() == null ? "" : receiverPB.getBizUid(),
                    receiverPB.getTypeValue(),
                    receiverPB.getAssumerBizUid() != null ? receiverPB.getAssumerBizUid() : "");
        }

        listenerNotifier.notifyTransparentMessage(messagePattern, receiver, pushDataBytes);
    }

    /**
     * Sends heartbeats for one connection. The running flag, rather than thread interruption, ends
     * the loop, and an interrupt only cuts the current ten-second sleep short.
     */
    private class HeartbeatThread extends Thread {

        private String requestId;
        private long tickCount = 0;
        /**
         * Volatile so the cancel call from another thread is seen at the next check after sleep.
         */
        private volatile boolean running;

        public HeartbeatThread(String requestId) {
            setName("ws_heartbeat:" + requestId);
            this.requestId = requestId;
        }

        /**
         * Each tick sleeps ten seconds, checks running, then sends one heartbeat. An interrupted
         * sleep is swallowed, so the heartbeat is sent early unless the thread was cancelled.
         */
        @Override
        public void run() {
            WLog.log(TAG, "startHeartbeat:" + getName());
            while (running) {
                tickCount++;
                try {
                    Thread.sleep(10000L);
                } catch (InterruptedException e) {
                    //ignore
                }

                // This check sits between the sleep and the send, so cancel plus interrupt in
                // stopHeartbeat exits the thread without one more heartbeat.
                if (!running) {
                    WLog.log(TAG, "stopHeartbeat:" + getName());
                    return;
                }

                AbstractWebSocketService.this.sendHeartbeat(requestId);
                // Six ten-second ticks make about one log line per minute, showing the thread is
                // alive.
                if (tickCount % 6 == 0) {
                    //log 1 time for a minute, to indicate thread is alive.
                    WLog.log(TAG, "sendHeartbeat:" + getName());
                }
            }
        }

        /**
         * running is set before the thread starts, so the loop condition is already true when run
         * begins. A thread started without this would exit at once.
         */
        @Override
        public void start() {
            running = true;
            super.start();
        }

        /**
         * Only clears the flag. The thread leaves after its current sleep unless it is also
         * interrupted, as stopHeartbeat does.
         */
        public void cancel() {
            running = false;
        }
    }

    /**
     * Log tag shared by every WLog call in this class and its inner classes.
     */
    private static final String TAG = "AbstractWebSocketService";
}
