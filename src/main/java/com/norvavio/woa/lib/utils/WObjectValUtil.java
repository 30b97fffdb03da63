/*
 * Unboxes Boolean, Long and Integer wrappers to primitives, giving false, 0 or the caller's
 * default when the wrapper is null instead of failing on unboxing.
 */
package com.norvavio.woa.lib.utils;

/**
 * 包装类型取值，null 时给默认值
 */
public final class WObjectValUtil {

    private WObjectValUtil() {
    }

    public static boolean booleanVal(Boolean value) {
        return value != null && value;
    }

    public static long longVal(Long value) {
        return value == null ? 0L : value;
    }

    public static int intVal(Integer value, int defaultValue) {
        return value == null ? defaultValue : value;
    }
}
