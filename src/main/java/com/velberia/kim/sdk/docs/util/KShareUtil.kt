/*
 * Sends a local file to another app through an ACTION_SEND intent. shareLocalFile asks
 * getSendIntent for an intent that carries a readable URI and a MIME type, and starts it only if
 * some activity resolves it. Any exception is only printed, so callers get no sign of failure.
 */
package com.velberia.kim.sdk.docs.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import java.io.File

object KShareUtil {
    /**
     * docs文件转发
     */
    fun shareLocalFile(context: Context, file: File, displayName: String) {
        try {
            val intent: Intent = getSendIntent(context, file)

            // When no app can take the intent, the call returns quietly instead of throwing
            // ActivityNotFoundException.
            if (intent.resolveActivity(context.packageManager) == null) {
                return
            }

            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getSendIntent(context: Context, file: File): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context,
                context.packageName + ".provider", file
            )
        } else {
            Uri.fromFile(file)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //临时授权, 要不然其他的app无法访问这个content
        }
        var extraMimeType: String? = IMMediaUtil.getMimeType(file)
        //如果自己无法判断需要调用系统查看
        if (TextUtils.isEmpty(extraMimeType)) {
            extraMimeType = WAppRuntime.getApplication().contentResolver.getType(uri)
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = extraMimeType
        // These flags are set on every API level, so the intent can start from any Context and
        // always grants read access.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }
}
