/*
 * Sends calls over the authenticated websocket. Each call is wrapped in an AbstractRequest whose
 * doSend writes through sendMessage, then handed to the shared WebSocketRequestManager with this
 * service's timeout.
 */
package com.velberia.kim.core.service.ws;

import com.velberia.kim.core.service.ws.exception.WsRequestException;
import com.norvavio.woa.lib.wlog.WLog;

/**
 * 利用websocket进行数据传输
 */
public class WebSocketService extends AbstractWebSocketService {
    /**
     * Default of 30 s, which replaces the request's own 3000 ms default for calls sent here.
     */
    private int requestTimeout = 30 * 1000;

    public WebSocketService(EventListener listener) {
        super(listener);
    }

    public void sendRequest(String method, byte[] args, String reqId, WebSocketRequestManager.RequestResultListener listener) {
        WLog.log("WebSocketService", "method:" + method + " reqId:" + reqId + " Thread:" + Thread.currentThread());
        // When not authenticated, the listener gets CANT_CONNECT_TO_HOST at once, and nothing is
        // registered or timed.
        if (!isAuthed()) {
            WLog.log("WebSocketService", "isAuthed is false, method:" + method + " reqId:" + reqId + " Thread:" + Thread.currentThread());
            listener.onResult(new WebSocketRequestManager.Result(WebSocketRequestManager.LocalErrorCode.CANT_CONNECT_TO_HOST));
            return;
        }

        WebSocketRequestManager.AbstractRequest abstractRequest = new WebSocketRequestManager.AbstractRequest(reqId, method, args, listener) {
            @Override
            public void doSend(byte[] msgBody) throws Exception {
                int ret = sendMessage(reqId, msgBody);
                // A negative return becomes a WsRequestException, which send reports as
                // CANT_CONNECT_TO_HOST.
                if (ret < 0) {
                    throw new WsRequestException(ret);
                }
            }
        };
        WebSocketRequestManager.getInstance().addRequest(abstractRequest.setTimeout(requestTimeout));
    }

    public void setRequestTimeout(int requestTimeout) {
        // Values under 1000 ms are ignored and the previous timeout is kept; a new value affects
        // only later requests.
        if (requestTimeout < 1000) {
            return;
        }
        this.requestTimeout = requestTimeout;
    }
}
