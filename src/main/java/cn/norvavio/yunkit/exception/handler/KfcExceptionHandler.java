package cn.norvavio.yunkit.exception.handler;

import cn.norvavio.yunkit.dynamic.ExceptionHandler;
import cn.norvavio.yunkit.exception.KfcException;
import cn.norvavio.yunkit.exception.YunException;

import org.json.JSONObject;

/**
 * A failure of the kdocs (kfc) service: its code, result and ucode come from the error body.
 */
public class KfcExceptionHandler implements ExceptionHandler<KfcException> {
    @Override
    public YunException handle(Class<KfcException> type, YunException e) {
        if (e instanceof KfcException) {
            return e;
        }
        JSONObject body = ErrorBody.of(e);
        if (body == null) {
            return new KfcException(e);
        }
        return new KfcException(body.optInt("code"), body.optString("result", null), body.optInt("ucode"), e);
    }
}
