/*
 * Checks whether a runtime permission is granted by comparing the support-library self-check
 * result with PERMISSION_GRANTED.
 */
package com.velberia.kim.kit.group.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

/**
 * 权限管理工具类
 */
object PermissionUtil {

    /**
     * 是否已授权该权限
     *
     * @return true：已授权
     */
    @JvmStatic
    fun isPermissionGranted(context: Context?, permission: String?): Boolean {
        // A null context or permission throws here through the !! operators.
        val checkSelfPermission = ActivityCompat.checkSelfPermission(context!!, permission!!)
        return checkSelfPermission == PackageManager.PERMISSION_GRANTED
    }
}
