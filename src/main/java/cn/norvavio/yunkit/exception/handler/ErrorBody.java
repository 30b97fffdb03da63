/*
 * Extracts a failed reply's JSON error body for the exception handlers. A parsed object kept by a
 * YunResultException is taken first; otherwise a YunCodeException's result text is parsed.
 */
package cn.norvavio.yunkit.exception.handler;

import cn.norvavio.yunkit.exception.YunCodeException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunResultException;

import org.json.JSONObject;

/**
 * The JSON error body a failed reply carried, or null.
 */
final class ErrorBody {
    private ErrorBody() {
    }

    static JSONObject of(YunException e) {
        if (e instanceof YunResultException && ((YunResultException) e).getJSONObject() != null) {
            return ((YunResultException) e).getJSONObject();
        }
        if (e instanceof YunCodeException && e.getResult() != null) {
            try {
                // A result that is not a JSON object, such as the plain text "Bad Gateway", yields
                // null rather than an error.
                return new JSONObject(e.getResult());
            } catch (Exception ignore) {
                return null;
            }
        }
        return null;
    }
}
