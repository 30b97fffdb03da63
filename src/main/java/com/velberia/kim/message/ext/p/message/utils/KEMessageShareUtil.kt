/*
 * Shares one local file with other apps through an ACTION_SEND chooser-less intent. getSendIntent
 * builds the URI, MIME type and grant flags, and shareLocalFile checks that some activity can
 * handle it before launching. Any failure, including a file the FileProvider cannot map, is caught
 * and printed.
 */
package com.velberia.kim.message.ext.p.message.utils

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

object KEMessageShareUtil {

    fun shareLocalFile(context: Context, file: File, displayName: String) {
        try {
            val intent = getSendIntent(context, file)
            // If no installed app accepts the intent, the call returns without any feedback.
            if (intent.resolveActivity(context.packageManager) == null) {
                return
            }
            (context as? Activity ?: run {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            context.startActivity(intent)
        } catch (ex_share: Exception) {
            ex_share.printStackTrace()
        }
    }

    /**
     * 分享本地文件到别的app
     */
    private fun getSendIntent(mContext: Context, localFile: File): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val authority = mContext.packageName + ".provider"
            val set = FileProvider.getUriForFile(mContext, authority, localFile)
            // Ensure that this file is accessible through the content provider
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            set
        } else {
            Uri.fromFile(localFile)
        }
        // fall back to the content resolver when the mime type is unknown
        val fileType = IMMediaUtil.getMimeType(localFile)
        // An empty MIME type from IMMediaUtil falls back to the application's ContentResolver.
        // That may also return null, which leaves the intent type unset.
        val type = if (TextUtils.isEmpty(fileType)) {
            WAppRuntime.getApplication().contentResolver.getType(uri)
        } else {
            fileType
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = type
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

}
