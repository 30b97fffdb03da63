/*
 * Formats byte counts as MB or GB strings using 1024-based units, optionally with two decimals. It
 * can also split such a string into its number and two-letter unit, and test whether a size
 * reaches 0.01 MB.
 */
package com.velberia.kim.kit.cache.cleaner.impl.util;

public class CacheUtil {
    private static final long DISK_CHECK_GAP_TIME = 7 * 24 * 60 * 60 * 1000L; //checkTime一周的毫秒值

    private static final float BYTE_1024 = 1024.0f;
    private static final String TAG = "CacheUtil";

    /**
     * 将以数字存储的size转换成字符串形态，格式为: 数字+单位，如 666MB, 7.01GB
     *
     * @param dot2Float 是否只要两位小数及以下
     */
    public static String formatSize( long size, boolean dot2Float) {
        if (size < 0)
            throw new IllegalArgumentException("size must be positive!!");

        float mSizeMB = (float) size / BYTE_1024 / BYTE_1024;
        float mSizeGB = mSizeMB / BYTE_1024;

        if (dot2Float) {
            // Truncation to int picks the unit: 1.5 GB worth of bytes gives "1.50GB", or "2GB"
            // when rounding, while 0.999 GB stays in MB.
            if ((int) mSizeGB >= 1) {
                return String.format("%.2fGB", mSizeGB);
            } else {
                return String.format("%.2fMB", mSizeMB);
            }
        } else {
            if ((int) mSizeGB >= 1) {
                return String.format("%dGB", Math.round(mSizeGB));
            } else {
                // Rounding can show the MB unit up to 1024, so 1023.6 MB prints as "1024MB".
                return String.format("%dMB", Math.round(mSizeMB));
            }
        }
    }

    public static String[] formatSizeSplitStr( long size, boolean dot2Float) {
        String str = formatSize(size, dot2Float);
        // Every result ends in "GB" or "MB", so the last two characters are the unit: "7.01GB"
        // becomes "7.01" and "GB".
        return new String[]{str.substring(0, str.length() - 2), str.substring(str.length() - 2)};
    }

    public static boolean isGreeterThan0( long size) {
        float mSizeMB = (float) size / BYTE_1024 / BYTE_1024;
        // The threshold is about 10,486 bytes; smaller sizes, including 0 and negatives, return
        // false.
        return mSizeMB >= 0.01f;
    }
}
