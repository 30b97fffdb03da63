package cn.norvavio.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The one Gson that comb parses and writes its beans with.
 */
public final class GsonHelper {
    public static final Gson GSON = new Gson();
    public static final Gson gson = GSON;

    private GsonHelper() {
        throw new RuntimeException("cannot invoke");
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
