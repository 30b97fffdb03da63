/*
 * Decides whether the device takes the Huawei push path. isHuawei first rules out honor devices
 * whose magic API level reaches the MagicOS 7 threshold. It then looks for EMUI keys in the system
 * build.prop. It falls back to the manufacturer name only when reading that file throws.
 * isHonorPushSupported reads the magic API level through SystemProperties.get via reflection.
 */
package com.norvavio.woa.sdk.pushhuawei.manufactory.huawei

import android.annotation.SuppressLint
import android.os.Build
import android.os.Environment

import com.norvavio.woa.lib.wlog.WLog

import java.io.File
import java.io.FileInputStream
import java.util.Properties

object HuaweiSystemUtil {

    private const val KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level"

    private const val KEY_EMUI_VERSION = "ro.build.version.emui"

    private const val KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion"

    private const val KEY_MAGIC_API_LEVEL = "ro.build.magic_api_level"

    /**
     * MagicOS版本7.0
     */
    private const val VER_MAGIC_OS_7 = 35


    /**
     * 是否是华为系统
     */
    @JvmStatic
    fun isHuawei(): Boolean {
        try {
            if (isHonorPushSupported()) {
                return false
            }
            val prop = Properties()
            FileInputStream(File(Environment.getRootDirectory(), "build.prop")).use {
                prop.load(it)
            }
            // A readable build.prop without any of the three EMUI keys yields false, even when the
            // manufacturer is huawei.
            return (prop.getProperty(KEY_EMUI_API_LEVEL, null) != null
                    || prop.getProperty(KEY_EMUI_VERSION, null) != null
                    || prop.getProperty(
                KEY_EMUI_CONFIG_HW_SYS_VERSION,
                null
            ) != null)
        } catch (e: Exception) {
            // Only an exception while reading build.prop reaches here; huawei or honor
            // manufacturers then count as true.
            if (Build.MANUFACTURER.equals("huawei", ignoreCase = true) || Build.MANUFACTURER.equals(
                    "honor",
                    ignoreCase = true
                )
            ) {
                return true
            }
        }
        return false
    }


    @JvmStatic
    fun isHonorPushSupported(): Boolean {
        // 是否是荣耀系统
        if (Build.MANUFACTURER.equals("honor", true)) {
            try {
                val className = "android.os.SystemProperties"
                val getMethod = "get"
                @SuppressLint("PrivateApi")
                val cls = Class.forName(className)
                val method = cls.getDeclaredMethod(getMethod, String::class.java)
                val magicVer = method.invoke(cls, KEY_MAGIC_API_LEVEL)
                if (magicVer is String) {
                    // For example "36" gives true, "34" false, and a non-numeric value false. A
                    // reflection failure is logged and also yields false.
                    return magicVer.toLongOrNull()?.let {
                        it >= VER_MAGIC_OS_7
                    } ?: let {
                        false
                    }
                }
            } catch (e: Exception) {
                WLog.debugLog(e.message)
            }
        }
        return false
    }
}
