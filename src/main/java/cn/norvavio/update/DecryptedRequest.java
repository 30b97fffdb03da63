/*
 * Variant of BaseRequest whose parseResponse always decrypts the body with the cipher and can
 * return the decrypted text itself instead of Gson output.
 */
package cn.norvavio.update;

import java.io.IOException;
import java.lang.reflect.Type;

import cn.wpsx.support.base.net.request.HttpRequest;
import cn.norvavio.net.HttpResult;
import cn.norvavio.util.CombLog;
import cn.norvavio.util.GsonHelper;

public class DecryptedRequest<T> extends BaseRequest<T> {
    final ResultCallback callback2;

    public DecryptedRequest(ResultCallback<T> callback, Type type, cn.norvavio.module.Cipher cipher) {
        super(callback, type, cipher);
        this.callback2 = callback;
    }

    @Override
    public T parseResponse(HttpRequest request, HttpResult result) throws IOException {
        String resultStr = null;
        // Reading the body sits outside the try, so only decrypt failures are logged and wrapped
        // in an IOException.
        byte[] responseContent = result.getBodyBytes();
        try {
            resultStr = this.cipher.decrypt(responseContent);
        } catch (Exception e) {
            CombLog.logErrorWithThrowable("", e);
            throw new IOException(e);
        }
        callback2.onRawContent(resultStr, responseContent);
        // A type equal to String.class skips Gson, so text that is not a JSON string literal still
        // comes back unchanged.
        if (type == String.class) {
            return (T) resultStr;
        }
        return GsonHelper.GSON.fromJson(resultStr, type);
    }
}
