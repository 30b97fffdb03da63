/*
 * Resolves a Uri to a local file, determines its MIME type and hands the file to the first type
 * transformer that claims it. Files with no detectable MIME type become file messages with an
 * empty MIME type, and types that no transformer matches return null.
 */
package com.velberia.kim.message.ext.p.input.send.transform

import android.net.Uri
import android.text.TextUtils
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendFileParams
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendMediaParams
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

class KSendMediaTransformer : ISendMediaTransformer {

    /**
     * Order matters, because firstOrNull asks the image transformer before the video one.
     */
    private val typeTransformers = mutableListOf<ISendMediaTypeTransformer>().apply {
        add(KSendImageTransformer())
        add(KSendVideoTransformer())
    }

    override fun transform(uri: Uri, useOrigin: Boolean): KSendMediaParams? {
        val file = IMMediaUtil.getFile(WAppRuntime.getApplication(), uri)
            ?: return null

        return transform(file, useOrigin)
    }

    private fun transform(file: File, useOrigin: Boolean): KSendMediaParams? {
        if (!file.exists()) return null

        // The MIME lookup tries the file first and then the ContentResolver; only when both yield
        // nothing does the file take the plain-file path below.
        var mimeType = IMMediaUtil.getMimeType(file)
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = WAppRuntime.getApplication().contentResolver.getType(Uri.fromFile(file))
        }
        if (mimeType.isNullOrEmpty()) {
            WLog.log("KSendMediaTransformer get mimeType is null")

            return KSendFileParams(
                name = file.name,
                filePath = file.absolutePath,
                mimeType = "",
                size = file.length()
            )
        }
        val transformer = typeTransformers.firstOrNull { it.match(mimeType) }

        return transformer?.transform(file, useOrigin, mimeType)
    }
}
