/*
 * Tracks request/response calls carried over a websocket and matches replies to requests by reqId.
 * A caller supplies an AbstractRequest subclass with doSend, and addRequest stores it and sends
 * it. handleResponse later looks up the reqId, calls complete and removes the entry. Each request
 * arms its own Timer, and its pending flag decides which of timeout, send failure or reply reaches
 * the listener. Outcomes arrive as a Result whose LocalErrorCode is NONE on success.
 */
package com.velberia.kim.core.service.ws;

import com.google.protobuf.ByteString;
import com.velberia.kim.core.utils.KIMExpUtil;
import com.velberia.kim.proto.comet.protocol.v3.InvokeRequest;
import com.velberia.kim.proto.comet.protocol.v3.InvokeResponse;
import com.velberia.kim.proto.google.rpc.Code;
import com.velberia.kim.proto.google.rpc.Status;
import com.norvavio.woa.lib.wlog.WLog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于websocket的请求管理
 */
public class WebSocketRequestManager {

    /**
     * Keyed by reqId. Entries are removed only in handleResponse, so a request that timed out or
     * failed to send stays here until a reply with its id arrives.
     */
    private ConcurrentHashMap<String, AbstractRequest> requests = new ConcurrentHashMap<>();
    private volatile static WebSocketRequestManager instance = null;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static WebSocketRequestManager getInstance() {
        if (instance == null) {
            synchronized (WebSocketRequestManager.class) {
                if (instance == null) {
                    instance = new WebSocketRequestManager();
                }
            }
        }
        return instance;
    }

    public static class Result {
        private InvokeResponse response;
        private Status status;
        private LocalErrorCode errorCode = LocalErrorCode.NONE;

        public Result(LocalErrorCode errorCode) {
            this.errorCode = errorCode;

        }

        public Result(InvokeResponse response) {
            this.response = response;
        }

        public Result(Status status, LocalErrorCode errorCode) {
            this.status = status;
            this.errorCode = errorCode;

        }

        public LocalErrorCode getErrorCode() {
            return errorCode;
        }

        public Status getStatus() {
            return status;
        }

        public boolean isSuccess() {
            return LocalErrorCode.NONE.equals(errorCode);
        }

        /**
         * Returns an empty array rather than null for error results, so check isSuccess to tell an
         * empty reply from a failure.
         */
        public byte[] getReplyBytes() {
            if (response != null) {
                return response.getReply().toByteArray();
            }
            return new byte[0];

        }
    }

    //本地的错误类型码
    public enum LocalErrorCode {
        NONE,
        TIMEOUT,
        CANT_CONNECT_TO_HOST,
        SERVER_ERROR,
    }

    public interface RequestResultListener {
        void onResult(Result result);
    }

    /**
     * Returns false without sending for null or an already-registered reqId. The entry is put
     * before send, so a reply arriving during doSend can still be matched.
     */
    public boolean addRequest(AbstractRequest request) {
        if (request == null) {
            return false;
        }
        if (requests.containsKey(request.getReqId())) { // 同一reqId的请求已存在
            return false;
        }
        requests.put(request.getReqId(), request);
        request.send();
        return true;
    }

    public static abstract class AbstractRequest {
        private static String TAG = "AbstractRequest";
        private InvokeRequest request;
        private RequestResultListener listener;
        private String reqId;
        /**
         * Set by send and cleared by finishRequest. Timeout, send failure and complete each check
         * it first, so whichever gets there first notifies the listener.
         */
        private volatile boolean pending = false;
        private Timer timer = new Timer();
        /**
         * Default of 3000 ms, replaced through setTimeout before send.
         */
        private int timeoutMs = 3000;

        public AbstractRequest(String reqId, String method, byte[] args, RequestResultListener listener) {
            this.request = InvokeRequest.newBuilder().setMethod(method)
                    .setArgs(ByteString.copyFrom(args))
                    .build();
            this.reqId = reqId;
            this.listener = listener;
        }

        public abstract void doSend(byte[] msgBody) throws Exception;

        /**
         * The timeout is armed before doSend, so a blocking send still times out after timeoutMs.
         * If doSend throws while the request is still pending, the timer is cancelled and the
         * listener gets CANT_CONNECT_TO_HOST; after a timeout it gets nothing more.
         */
        public void send() {
            // pending is set before scheduling, so even a very short timeout sees the request as
            // open.
            pending = true;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The task cancels its own timer so the timer's thread does not outlive this
                    // single task.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    if (pending) {
                        finishRequest();
                        if (listener != null) {
                            listener.onResult(new Result(LocalErrorCode.TIMEOUT));
                        }
                    }
                }
            }, timeoutMs);

            try {
                doSend(request.toByteArray());
            } catch (Exception e) {
                if (pending) {
                    finishRequest();
                    if (listener != null) {
                        listener.onResult(new Result(LocalErrorCode.CANT_CONNECT_TO_HOST));
                    }
                }
                WLog.logError("web socket request error = " + KIMExpUtil.getStackTraceString(e));
            }
        }

        private void finishRequest() {
            try {
                pending = false;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            } catch (Exception e) {
                WLog.logError(TAG, "requestOver error = " + KIMExpUtil.getStackTraceString(e));
            }
        }

        /**
         * A reply for a request no longer pending is logged and dropped. Otherwise code 0 passes
         * the InvokeResponse through. Any other code gives SERVER_ERROR, with the Status attached
         * when one was parsed.
         */
        public void complete(Code code, InvokeResponse response, Status status) {
            if (!pending) {
                WLog.log(TAG, "code:" + code.getNumber() + " complete: reqId:" + reqId + " multi");
                return;
            }
            finishRequest();

            if (code == null) {
                WLog.log(TAG, "code:" + code.getNumber() + " complete: reqId:" + reqId + " code is null");
                return;
            }
            if (response == null) {
                WLog.log(TAG, "code:" + code.getNumber() + " complete: reqId:" + reqId + " rps is null");
                return;
            }

            WLog.log(TAG, "code:" + code.getNumber() + " complete: reqId:" + reqId);
            if (code.getNumber() == 0) {
                listener.onResult(new Result(response));
            } else {
                if (status != null) {
                    listener.onResult(new Result(status, LocalErrorCode.SERVER_ERROR));
                } else {
                    listener.onResult((new Result(LocalErrorCode.SERVER_ERROR)));
                }
            }
        }

        /**
         * Negative values are ignored; 0 is accepted. It only matters before send, which arms the
         * timer with the value held then.
         */
        public AbstractRequest setTimeout(int timeoutMs) {
            if (timeoutMs < 0) {
                return this;
            }
            this.timeoutMs = timeoutMs;
            return this;
        }

        public String getReqId() {
            return reqId;
        }
    }

    /**
     * For a non-zero code, the bytes are parsed as a Status and then parsed again as an
     * InvokeResponse. If a parse throws, the error is logged and the request stays registered.
     */
    public void handleResponse(String reqId, Code code, byte[] bytes) {
        try {
            Status status = null;
            if (code.getNumber() != 0) {
                status = Status.parseFrom(bytes);
                if (status != null) {
                    WLog.log("WebSocketRequestManager", "code:" + code.getNumber() + " status:" + status.getMessage() + " reqId:" + reqId);
                } else {
                    WLog.log("WebSocketRequestManager", "code:" + code.getNumber() + " reqId:" + reqId);
                }
            }
            InvokeResponse resp = InvokeResponse.parseFrom(bytes);
            if (requests.containsKey(reqId)) {
                requests.get(reqId).complete(code, resp, status);
                requests.remove(reqId);
            }
        } catch (Exception e) {
            WLog.logError("WebSocketRequestManager", "invokeResponse error " +
                    " reqId:" + reqId + " error = " + KIMExpUtil.getStackTraceString(e));
        }
    }
}
