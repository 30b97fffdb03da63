/*
 * Reads values from the application's manifest meta-data, returning the caller's default when the
 * context, entry or lookup is missing.
 */
package com.norvavio.woa.sdk.push.utils

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

object ResUtil {

    @JvmStatic
    fun getAppMeta(context: Context?, key: String?, defaultValue: String): String {
        if (context == null) {
            return defaultValue
        }
        try {
            val info = context.packageManager?.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // Stored values of any type come back through toString. A lookup exception is printed
            // and falls through to the default.
            if (info?.metaData?.get(key) != null) {
                return info.metaData[key].toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return defaultValue
    }

    @JvmStatic
    fun getAppMeta(context: Context?, key: String?, defaultValue: Boolean): Boolean {
        val metaValue = getAppMeta(context, key, "")
        // Only "true" in any letter case gives true, so "yes" yields false, while an absent entry
        // yields defaultValue.
        return if (context == null || TextUtils.isEmpty(metaValue)) {
            defaultValue
        } else metaValue.toBoolean()
    }
}
