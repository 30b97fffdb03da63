/*
 * Static checks of what the device reports: its ABIs, SDK level and vendor ROM.
 */
package cn.norvavio.moffice.util;

import android.os.Build;

import java.util.Locale;

/**
 * What the device offers: its ABIs, Android version and ROM.
 */
public final class DeviceUtil {

    private DeviceUtil() {
        throw new RuntimeException("cannot invoke");
    }

    public static boolean isArm64v8a() {
        for (String abi : Build.SUPPORTED_64_BIT_ABIS) {
            if ("arm64-v8a".equals(abi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only 64-bit libraries can run here.
     */
    public static boolean is64LibsSoType() {
        // The three ABI checks split on which lists are non-empty: only the 64-bit list, only the
        // 32-bit list, or both. A device that lists neither matches none of them.
        return Build.SUPPORTED_64_BIT_ABIS.length > 0 && Build.SUPPORTED_32_BIT_ABIS.length == 0;
    }

    /**
     * Only 32-bit libraries can run here.
     */
    public static boolean is32LibsSoType() {
        return Build.SUPPORTED_32_BIT_ABIS.length > 0 && Build.SUPPORTED_64_BIT_ABIS.length == 0;
    }

    public static boolean isAllSoType() {
        return Build.SUPPORTED_32_BIT_ABIS.length > 0 && Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isMIUI() {
        // MIUI is detected by its version-name property being present, because getSystemProperty
        // maps an unset or empty value to the null default.
        return SystemUtil.getSystemProperty("ro.miui.ui.version.name", null) != null;
    }

    public static boolean isOPPORom() {
        // Lower-cases in the root locale so the user's locale cannot change the letters compared.
        // A null manufacturer matches nothing.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        return manufacturer.contains("oppo") || manufacturer.contains("oneplus") || manufacturer.contains("realme");
    }
}
