/*
 * Builds result converters for classes that have a public constructor taking a JSONObject. The
 * converter parses the response body as a JSON object and passes it to that constructor. create
 * returns null for any type that is not a plain Class or has no such constructor, so a caller can
 * move on to other factories. Parse failures and constructor failures both come back as
 * YunJsonException.
 */
package cn.norvavio.yunkit.dynamic.converter;

import cn.norvavio.http.Response;
import cn.norvavio.yunkit.dynamic.ResultConverter;
import cn.norvavio.yunkit.exception.YunJsonException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseConverterFactory implements ResultConverter.Factory {
    @Override
    public ResultConverter create(Type type) {
        if (type instanceof Class) {
            Class<?> typeClazz = (Class<?>) type;
            Constructor<?> jsonConstructor;
            try {
                // getConstructor finds only public constructors; a NoSuchMethodException,
                // SecurityException or any other failure makes this factory decline the type.
                jsonConstructor = typeClazz.getConstructor(JSONObject.class);
            } catch (Exception e) {
                return null;
            }
            return new JsonParseConverter(jsonConstructor, typeClazz);
        }
        return null;
    }

    private static class JsonParseConverter implements ResultConverter {
        private final Constructor<?> mJsonConstructor;
        private final Class<?> mTypeClazz;

        private JsonParseConverter(Constructor<?> jsonConstructor, Class<?> typeClazz) {
            this.mTypeClazz = typeClazz;
            this.mJsonConstructor = jsonConstructor;
        }

        @Override
        public Object convert(Response response, String body, Type bodyType) throws YunJsonException {
            return convertBodyClass(response.getRequestIdentify(), body, mTypeClazz);
        }

        /**
         * Bad JSON is reported with the raw body and no request identifier; failures after parsing
         * carry the re-serialised object and reqIdentify.
         */
        private <T> T convertBodyClass(String reqIdentify, String body, Class<T> clazz) throws YunJsonException {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(body);
            } catch (JSONException e) {
                throw new YunJsonException(body, e);
            }
            try {
                if (void.class.equals(clazz)) {
                    return null;
                }
                return (T) mJsonConstructor.newInstance(jsonObject);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getTargetException();
                if (cause instanceof JSONException) {
                    throw new YunJsonException(jsonObject.toString(), (JSONException) cause, reqIdentify);
                }
                throw new YunJsonException(jsonObject.toString(), new JSONException(String.valueOf(cause)), reqIdentify);
            } catch (Exception e) {
                throw new YunJsonException(jsonObject.toString(), new JSONException(String.valueOf(e)), reqIdentify);
            }
        }
    }
}
