/*
 * Chooses a push channel from the device maker's name. The name is lowercased and tested against
 * groups of maker names in a fixed order, and the first group that matches decides the result.
 */
package com.velberia.kim.core.utils;

import android.content.Context;
import android.os.Build;

import com.velberia.kim.core.push.KIMCorePushType;

/**
 * System facts of the device.
 */
public final class KIMSystemUtils {

    private KIMSystemUtils() {
    }

    /**
     * The push channel of this device's maker; GETUI for any other maker.
     */
    public static KIMCorePushType getPushType(Context context) {
        // A null maker name becomes empty, so it matches no group and gets the last fallback type;
        // lowercasing makes the tests ignore letter case.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        // The groups are tried in order, so a name matching more than one group gets the earliest
        // one.
        if (manufacturer.contains("xiaomi") || manufacturer.contains("redmi")) {
            return KIMCorePushType.XIAOMI;
        }
        if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            return KIMCorePushType.HUAWEI;
        }
        if (manufacturer.contains("oppo") || manufacturer.contains("realme") || manufacturer.contains("oneplus")) {
            return KIMCorePushType.OPPO;
        }
        if (manufacturer.contains("vivo")) {
            return KIMCorePushType.VIVO;
        }
        if (manufacturer.contains("meizu")) {
            return KIMCorePushType.MEIZU;
        }
        return KIMCorePushType.GETUI;
    }
}
