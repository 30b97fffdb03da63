/*
 * Extension entry points for runtime permission requests and starting an activity for a result,
 * each building an ActResultRequest with its own launcher class. A helper splits a permission
 * result map into an all-granted or denied outcome. The JvmName makes Java callers see these
 * functions on ExtUtils.
 */
@file:JvmName("ExtUtils")

package com.norvavio.woa.lib.utils.permission

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.lib.utils.permission.launcher.RequestMultiplePermissionsLauncher
import com.norvavio.woa.lib.utils.permission.launcher.StartActivityLauncher
import com.norvavio.woa.lib.utils.permission.launcher.callback.Callback1

fun checkPermissionResult(
    permissionResult: Map<String, Boolean>,
    onAllGrand: (Array<String>) -> Unit,
    onDenied: (Array<String>) -> Unit,
) {
    // Keeps only false entries; for {CAMERA: true, MIC: false} onDenied gets [MIC], and an empty
    // result map counts as all granted with an empty array.
    val map = mutableMapOf<String, Boolean>()
    permissionResult.onEach { (permission, isGrant) ->
        if (!isGrant) {
            map[permission] = isGrant
        }
    }
    val denied = map.map { key -> key.key }

    if (denied.isEmpty()) {
        onAllGrand(permissionResult.map { key -> key.key }.toTypedArray())
    } else {
        onDenied(denied.toTypedArray())
    }
}

fun FragmentActivity.requestPermission(
    permission: Array<String>,
    permissionCallback: PermissionCallback
) {
    ActResultRequest.Builder<Array<String>, Map<String, Boolean>>()
        .setActivity(this)
        .setResultLauncher(RequestMultiplePermissionsLauncher::class.java)
        .setInput(permission)
        .setResultCallback { permissionResult ->
            checkPermissionResult(permissionResult, {
                // The granted names from checkPermissionResult are dropped; the callback receives
                // none.
                permissionCallback.onPermissionGranted()
            }, { permissions ->
                permissionCallback.onPermissionReject(permissions)
            })
        }
        .build()
        .startForResult()
}


fun FragmentActivity.startForResult(intent: Intent,  resultCallback: Callback1<ActivityResult>) {
    // The callback gets the ActivityResult whatever its result code.
    ActResultRequest.Builder<Intent, ActivityResult>()
        .setActivity(this)
        .setResultLauncher(StartActivityLauncher::class.java)
        .setInput(intent)
        .setResultCallback(resultCallback)
        .build()
        .startForResult()
}
