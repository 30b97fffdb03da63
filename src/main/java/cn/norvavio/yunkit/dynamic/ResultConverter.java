package cn.norvavio.yunkit.dynamic;

import cn.norvavio.http.Response;
import cn.norvavio.yunkit.exception.YunJsonException;

import java.lang.reflect.Type;

/**
 * Turns the body of a reply into the return type of an API method.
 */
public interface ResultConverter {
    Object convert(Response response, String body, Type bodyType) throws YunJsonException;

    /**
     * Makes the converter for a type, or null when it does not handle that type.
     */
    interface Factory {
        ResultConverter create(Type type);
    }
}
