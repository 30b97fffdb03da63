/*
 * Defines the intent extra keys shared by the scan service and the scan screens, plus a permission
 * check that accepts a possibly null Context.
 */
package com.velberia.kim.abilitypool.p.scan

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

 const val KEY_CONTENT = "content"

 const val KEY_BARCODE_INPUT = "barCodeInput"

 const val KEY_ONLY_FROM_CAMERA = "onlyFromCamera"

 const val KEY_IS_FOR_RESULT = "IsForResult"

 const val BLACK_WX_URL = "https://open.weixin.qq.com/connect/confirm"//微信拦截扫描二维码，提供的链接

/**
 * Returns false for a null context or a null permission name instead of throwing; otherwise it is
 * true only when ActivityCompat reports PERMISSION_GRANTED.
 */
fun Context?.isPermissionGranted(permission: String?): Boolean {
    this ?: return false
    permission ?: return false
    return ActivityCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

const val TAG_CHAT_UI_SCANQRCODEFRAGMENT = "chat-ui-ScanQrcodeFragment"

 const val CHAT_UI_SCANQRCODEFRAGMENT = "chat-ui-ScanQrcodeFragment"

 const val KEY_FORMATS = "formats"

 const val KEY_RESULT_FORMAT = "Format"

 const val KEY_RESULT = "Result"
