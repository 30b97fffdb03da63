/*
 * Entry point of the permission helper: hasPermissions checks grants directly, and with(activity)
 * starts a PermissionsConstructor chain whose results come back through PermissionCallback, whose
 * two methods default to doing nothing.
 */
package com.norvavio.woa.lib.wpermission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.norvavio.woa.lib.wpermission.constructor.PermissionsConstructor

object WPermission {

    /**
     * A null context gives false; with no perms the loop never runs, so a non-null context gives
     * true.
     */
    fun hasPermissions(context: Context?, vararg perms: String): Boolean {
        if (context != null) {
            for (p in perms) {
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
        return false
    }

    fun with(activity: Activity): PermissionsConstructor {
        return PermissionsConstructor(activity)
    }

    interface PermissionCallback {
        fun onPermissionsDenied(perms: List<String>) {}

        fun onPermissionsGranted(perms: List<String>) {}
    }

}
