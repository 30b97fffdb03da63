/*
 * Wraps one default-configured Gson so JSON conversion never throws. toJson returns "" and both
 * fromJson overloads return null on any exception, after logging it.
 */
package com.velberia.kim.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvavio.woa.lib.wlog.WLog;

import java.lang.reflect.Type;

/**
 * 基于Gson的Json封装
 *
 */
public final class KIMJsonUtil {

    /**
     * With default settings, null fields are left out of the output.
     */
    private static final Gson gson = new GsonBuilder().create();

    static {
        new GsonBuilder().serializeNulls().create();
        new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    private KIMJsonUtil() {
    }

    public static String toJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            WLog.logError("toJson error = ", KIMExpUtil.getStackTraceString(e));
        }
        return "";
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            WLog.logError("fromJson error = ", KIMExpUtil.getStackTraceString(e));
        }
        return null;
    }

    /**
     * The Type overload serves generic targets such as a list of a class, usually built with a
     * Gson TypeToken.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            WLog.logError("fromJson error = ", KIMExpUtil.getStackTraceString(e));
        }
        return null;
    }


}
