package cn.norvavio.moffice.util;

import android.content.Context;

public final class KConvert {

    private KConvert() {
        throw new UnsupportedOperationException("Can't instance!");
    }

    /**
     * 字节数组转为Hex字符串
     *
     * @param bytes 字节数组
     * @return 空字符串 | Hex字符串
     */
    public static String bytes2HexString(final byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        final StringBuilder stringBuilder = new StringBuilder();
        int value;
        for (final byte b : bytes) {
            // The mask turns the signed byte into 0..255, so (byte) -1 becomes 255 and prints as
            // "ff".
            value = b & 0xFF;
            // This keeps two characters per byte. For example, {0x0A, 0xFF} becomes "0aff" and not
            // "aff".
            if (value < 0x10) {
                // 每个字节由两个字符表示，位数不够，高位补0
                stringBuilder.append("0");
            }
            stringBuilder.append(Integer.toHexString(value));
        }
        return stringBuilder.toString();
    }

    /**
     * 把dp值转为对应像素值
     *
     * @param context receiver object.
     * @param dpValue dp单位
     * @return -1非法Context | 否则为转换后像素值
     */
    public static int dp2px(final Context context, final float dpValue) {
        // -1 signals a null context.
        if (context == null) {
            return -1;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel. For
        // example, 10dp at density 2.75 is 27.5, which gives 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(final Context context, final float pxValue) {
        if (context == null) {
            return -1;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 100px at density 3 is 33.33 + 0.5, which truncates to 33dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 把px值转为对应sp值
     *
     * @param context receiver object.
     * @param pxValue px单位
     * @return -1非法Context | 否则为转换后sp值
     */
    public static int px2sp(final Context context, final float pxValue) {
        if (context == null) {
            return -1;
        }
        // scaledDensity includes the user's font scale, so sp results follow the system font size
        // setting while dp results do not.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(final Context context, final float spValue) {
        if (context == null) {
            return -1;
        }
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 字符串转Byte
     *
     * @param string       目标字符串
     * @param defaultValue 默认值
     * @return 转型后Byte
     */
    public static Byte string2Byte(final String string, final Byte defaultValue) {
        try {
            // Any parse failure, including null or an out-of-range value such as "128", returns
            // defaultValue, which may itself be null.
            return Byte.valueOf(string);
        } catch (final Exception e) {
            // ignored
        }
        return defaultValue;
    }


    /**
     * 字符串转Double
     *
     * @param string       目标字符串
     * @param defaultValue 默认值
     * @return 转型后Double
     */
    public static Double string2Double(final String string, final Double defaultValue) {
        try {
            return Double.valueOf(string);
        } catch (final Exception e) {
            // ignored
        }
        return defaultValue;
    }

    /**
     * 字符串转Float
     *
     * @param string       目标字符串
     * @param defaultValue 默认值
     * @return 转型后Float
     */
    public static Float string2Float(final String string, final Float defaultValue) {
        try {
            return Float.valueOf(string);
        } catch (final Exception e) {
            // ignored
        }
        return defaultValue;
    }

    /**
     * 字符串转Int
     *
     * @param string       目标字符串
     * @param defaultValue 默认值
     * @return 转型后Int
     */
    public static Integer string2Int(final String string, final Integer defaultValue) {
        try {
            return Integer.valueOf(string);
        } catch (final Exception e) {
            // ignored
        }
        return defaultValue;
    }

    /**
     * 字符串转Int
     *
     * @param string       目标字符串
     * @param radix        解码基数（如二进制为2，十进制为10，十六进制为16）
     * @param defaultValue 默认值
     * @return 转型后Int
     */
    public static Integer string2Int(final String string,
                                     final Integer defaultValue, final int radix) {
        try {
            // For example, "ff" with radix 16 gives 255. A radix outside
            // Character.MIN_RADIX..MAX_RADIX also yields defaultValue.
            return Integer.valueOf(string, radix);
        } catch (final Exception e) {
            // ignored
        }
        return defaultValue;
    }

    /**
     * 字符串转Long
     *
     * @param string       目标字符串
     * @param defaultValue 默认值
     * @return 转型后Long
     */
    public static Long string2Long(final String string, final Long defaultValue) {
        try {
            return Long.valueOf(string);
        } catch (final Exception e) {
            // ignored
        }
        return defaultValue;
    }

    /**
     * 字符串转Short
     *
     * @param string       目标字符串
     * @param defaultValue 默认值
     * @return 转型后Short
     */
    public static Short string2Short(final String string, final Short defaultValue) {
        try {
            return Short.valueOf(string);
        } catch (final Exception e) {
            // ignored
        }
        return defaultValue;
    }


}
