package cn.norvavio.sdklib.commonutils.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build

/**
 * 剪切板工具类
 */
object KDClipboardUtils {

    fun clear() {
        val cm = KDUtils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cm.clearPrimaryClip()
        } else {
            cm.setPrimaryClip(ClipData.newPlainText(null, ""))
        }
    }
}
