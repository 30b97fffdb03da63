/*
 * Reads the Android ID from secure settings and turns a null value or any exception into an empty
 * string, so callers can hash the result without checks.
 */
package cn.norvavio.moffice.util;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdUtil {

    private DeviceIdUtil() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * The device's Android ID, or "" when it cannot be read.
     */
    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
