/*
 * Receives requestPermission's outcome: all granted, or the denied permission names.
 */
package com.norvavio.woa.lib.utils.permission

interface PermissionCallback {
    fun onPermissionGranted()

    fun onPermissionReject(permissions: Array<String>)
}
