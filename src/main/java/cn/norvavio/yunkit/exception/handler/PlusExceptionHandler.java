/*
 * Maps any YunException to a PlusException, reading the code and message from the JSON error body
 * when ErrorBody finds one.
 */
package cn.norvavio.yunkit.exception.handler;

import cn.norvavio.yunkit.dynamic.ExceptionHandler;
import cn.norvavio.yunkit.exception.PlusException;
import cn.norvavio.yunkit.exception.YunException;

import org.json.JSONObject;

/**
 * A failure of the plus service: its code and msg come from the error body.
 */
public class PlusExceptionHandler implements ExceptionHandler<PlusException> {
    @Override
    public YunException handle(Class<PlusException> type, YunException e) {
        // The exception is already the declared type, so it passes through unchanged.
        if (e instanceof PlusException) {
            return e;
        }
        JSONObject body = ErrorBody.of(e);
        if (body == null) {
            // Without a body, the original exception's code and message are kept.
            return new PlusException(e.getCode(), e.getMessage(), e);
        }
        // msg wins over message: {"code":4,"message":"x"} gives "x", a body with neither key keeps
        // the original message, and a missing code becomes 0.
        String msg = body.has("msg") ? body.optString("msg") : body.optString("message", e.getMessage());
        return new PlusException(body.optInt("code"), msg, e);
    }
}
