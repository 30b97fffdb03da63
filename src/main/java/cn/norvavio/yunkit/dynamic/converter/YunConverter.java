/*
 * Picks a converter for each target type. void and Void give null without reading the body.
 * Otherwise the first factory in list order that returns a converter is used, and that converter
 * is cached for the type. Types that no factory claims fall back to a single GsonConverter. Misses
 * are not cached, so the factories are asked again on every call for such types.
 */
package cn.norvavio.yunkit.dynamic.converter;

import cn.norvavio.http.Response;
import cn.norvavio.yunkit.dynamic.GsonConverter;
import cn.norvavio.yunkit.dynamic.ResultConverter;
import cn.norvavio.yunkit.exception.YunJsonException;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunConverter implements ResultConverter {

    /**
     * A synchronized map, but the get at 110 and the put at 121 are separate steps. Two threads
     * converting the same uncached type may each build a converter, and the later put stays.
     */
    private final Map<Type, ResultConverter> mConverterCache = Collections.synchronizedMap(new HashMap<>());
    private final List<ResultConverter.Factory> mFactories;
    private final ResultConverter mDefault = new GsonConverter();

    public YunConverter(List<ResultConverter.Factory> factories) {
        mFactories = factories;
    }

    @Override
    public Object convert(Response response, String body, Type bodyType) throws YunJsonException {
        if (isVoidType(bodyType)) {
            return null;
        }
        ResultConverter converter = getConverter(bodyType);
        if (converter == null) {
            return mDefault.convert(response, body, bodyType);
        }
        return converter.convert(response, body, bodyType);
    }

    private boolean isVoidType(Type bodyType) {
        return bodyType.equals(void.class) || bodyType.equals(Void.class);
    }

    private ResultConverter getConverter(Type bodyType) {
        ResultConverter converter = mConverterCache.get(bodyType);
        if (converter == null) {
            converter = getConverterByFactories(bodyType);
        }
        return converter;
    }

    private ResultConverter getConverterByFactories(Type bodyType) {
        // List order sets priority, because the first non-null converter is cached and returned.
        for (ResultConverter.Factory factory : mFactories) {
            ResultConverter converter = factory.create(bodyType);
            if (converter != null) {
                mConverterCache.put(bodyType, converter);
                return converter;
            }
        }
        return null;
    }
}
