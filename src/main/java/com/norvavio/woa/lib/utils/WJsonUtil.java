/*
 * Gson wrappers: three prebuilt, shared Gson instances differ only in how they treat null fields
 * and @Expose. Every method catches failures, logs them and returns a fallback instead of
 * throwing. Serializers fall back to an empty string and parsers to null, so a failed parse looks
 * the same as a JSON null input.
 */
package com.norvavio.woa.lib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvavio.woa.lib.wlog.WLog;

import java.lang.reflect.Type;

public final class WJsonUtil {
    /**
     * Built once and shared by all callers; Gson instances are thread-safe, so no locking is
     * needed.
     */
    private static final Gson gsonNormal = new GsonBuilder().create();
    private static final Gson gsonSerializeNulls = new GsonBuilder().serializeNulls().create();
    private static final Gson gsonWithoutExpose = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private WJsonUtil() {
        //do nothing
    }

    /**
     * 序列化对象，默认不序列化值为null的字段。
     *
     * @param obj 待序列化的对象
     * @return
     */
    public static String toJson(Object obj) {
        try {
            return gsonNormal.toJson(obj);
        } catch (Exception e) {
            WLog.debugErrorLog("util_WJsonUtil", WExceptionUtils.Companion.getStackTrace(e));
        }
        return "";
    }

    /**
     * 序列化对象，包含值为null的字段。
     *
     * @param obj 待序列化的对象
     * @return
     */
    public static String toJsonWithNullValues(Object obj) {
        try {
            return gsonSerializeNulls.toJson(obj);
        } catch (Exception e) {
            WLog.debugErrorLog("util_WJsonUtil", WExceptionUtils.Companion.getStackTrace(e));
        }
        return "";
    }


    /**
     * 序列化对象，对象中的字段必须使用@Expose注释过才会被序列化。
     *
     * @param obj 待序列化的对象
     * @return
     */
    public static String toJsonUseExpose(Object obj) {
        try {
            return gsonWithoutExpose.toJson(obj);
        } catch (Exception e) {
            WLog.debugErrorLog("util_WJsonUtil", WExceptionUtils.Companion.getStackTrace(e));
        }
        return "";
    }


    /**
     * Parses with the default instance. A malformed string or a type mismatch is caught and yields
     * null.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gsonNormal.fromJson(json, classOfT);
        } catch (Exception e) {
            WLog.debugErrorLog("util_WJsonUtil", WExceptionUtils.Companion.getStackTrace(e));
        }
        return null;
    }

    /**
     * This overload is for generic targets such as a TypeToken's getType() for a List of some
     * class, which a plain Class cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return gsonNormal.fromJson(json, type);
        } catch (Exception e) {
            WLog.debugErrorLog("util_WJsonUtil", WExceptionUtils.Companion.getStackTrace(e));
        }
        return null;
    }

}
