/*
 * Provides one shared Gson, built on first use by the nested holder class, that reads and writes
 * only fields marked with @Expose.
 */
package cn.norvavio.yunkit.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonUtil {

    private GsonUtil() {
        throw new UnsupportedOperationException();
    }

    public static Gson getInstance() {
        return SingletonHolder.GSON;
    }

    static class SingletonHolder {
        static final Gson GSON = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }
}
