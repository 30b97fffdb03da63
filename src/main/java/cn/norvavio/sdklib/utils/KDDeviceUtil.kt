/*
 * Both checks compare Build.MODEL with one exact model string; the second returns the first's
 * result.
 */
package cn.norvavio.sdklib.utils

import android.os.Build

class KDDeviceUtil {
    companion object {
        fun isVivoX21(): Boolean {
            return Build.MODEL == "vivo X21UD A"
        }

        fun isCompatJsLoadDevices(): Boolean {
            return isVivoX21()
        }
    }
}
