/*
 * Parses each reply body with one shared Gson instance and reports a parse failure as a
 * YunJsonException.
 */
package cn.norvavio.yunkit.dynamic;

import cn.norvavio.http.Response;
import cn.norvavio.yunkit.exception.YunJsonException;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * Reads the body with Gson into any type, generic ones included.
 */
public class GsonConverter implements ResultConverter {
    private final Gson mGson = new Gson();

    @Override
    public Object convert(Response response, String body, Type bodyType) throws YunJsonException {
        try {
            return mGson.fromJson(body, bodyType);
        } catch (JsonParseException e) {
            // A Gson parse error is rewrapped as a JSONException inside YunJsonException, keeping
            // the raw body and the request identify. A null response gives a null identify.
            throw new YunJsonException(body, new JSONException(e.getMessage()),
                    response != null ? response.getRequestIdentify() : null);
        }
    }
}
