/*
 * Turns the network layer's ResponseListener events into calls on one ResultCallback.
 * parseResponse reads the body and decrypts it when a Cipher is set. It then passes the text and
 * the received bytes to callback.onRawContent and deserializes the text into the given Type with
 * Gson. Cancel and failure report onResult(false, null), and success reports onResult(true,
 * result). The callback, type and cipher fixed in the constructor are shared by every subclass.
 */
package cn.norvavio.update;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import cn.wpsx.support.base.net.request.HttpRequest;
import cn.wpsx.support.base.net.request.NetRequest;
import cn.norvavio.listener.ResponseListener;
import cn.norvavio.module.Cipher;
import cn.norvavio.net.HttpResult;
import cn.norvavio.util.CombLog;
import cn.norvavio.util.GsonHelper;

public class BaseRequest<T> implements ResponseListener {
    private static Gson gson = GsonHelper.GSON;
    protected final ResultCallback<T> callback;
    protected final Type type;
    protected Cipher cipher;

    @Override
    public void onCancel(HttpRequest request) {
        CombLog.logInfo(0, "onCancel" + request);
        callback.onResult(false, null);
    }

    @Override
    public void onStart(HttpRequest request) {
        CombLog.logInfo(0, "onStart" + request);
    }

    @Override
    public int shouldRetry(NetRequest request, int requestCount, int max, Exception exception) {
        // Returns 0 for every call, whatever the attempt count or exception.
        return 0;
    }

    @Override
    public T parseResponse(HttpRequest request, HttpResult result) throws IOException {
        String resultStr = null;
        if (cipher != null) {
            byte[] responseContent = null;
            // Any failure, whether reading the body or decrypting it, is logged and rethrown as an
            // IOException wrapping the cause, so callers of parseResponse see one checked
            // exception type.
            try {
                responseContent = result.getBodyBytes();
                resultStr = cipher.decrypt(responseContent);
                CombLog.logInfo(0, request != null ? "request url: " + request.getUrl() + " response:" + resultStr : resultStr);
            } catch (Exception e) {
                CombLog.logErrorWithThrowable("", e);
                throw new IOException(e);
            }
            // onRawContent gets the undecrypted bytes.
            callback.onRawContent(resultStr, responseContent);
            return  GsonHelper.GSON.fromJson(resultStr, type);
        } else {
            // 解析为json
            try {
                resultStr = result.getBodyString();
            } catch (Exception e) {
                throw new IOException(e);
            }
            CombLog.logInfo(0, resultStr);
            // Without a cipher the text is re-encoded as UTF-8, so the bytes passed on are an
            // encoding of the string, not necessarily the bytes that were received.
            callback.onRawContent(resultStr, resultStr.getBytes(StandardCharsets.UTF_8));
            return gson.fromJson(resultStr, type);
        }
    }

    @Override
    public void onFailure(HttpRequest request, int bizCode, int netcode, Exception e) {
        CombLog.logErrorWithThrowable("onFailure : netCode " + netcode + " resultCode : " + bizCode, e);
        callback.onResult(false, null);
    }

    @Override
    public void onSuccess(HttpRequest request, Object result) {
        CombLog.logInfo(0, "onSuccess : result " + result);
        // If the callback throws on the success call, it is called a second time with (false,
        // null), so callbacks must accept that sequence.
        try {
            callback.onResult(true, result);
        } catch (Exception e) {
            CombLog.logErrorWithThrowable("", e);
            callback.onResult(false, null);
        }
    }

    public BaseRequest(ResultCallback<T> callback, Type type, Cipher cipher) {
        this.callback = callback;
        this.type = type;
        this.cipher = cipher;
    }
}
