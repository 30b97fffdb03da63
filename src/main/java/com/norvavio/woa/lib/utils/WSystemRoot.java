/*
 * Reports a device as rooted when an su binary exists at any of a fixed set of common paths,
 * checking only that the file exists, not that it runs.
 */
package com.norvavio.woa.lib.utils;

import java.io.File;

/**
 * 检测设备是否已 root
 */
public final class WSystemRoot {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
            "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    };

    private WSystemRoot() {
    }

    public static boolean isRoot() {
        // Stops at the first path found.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
