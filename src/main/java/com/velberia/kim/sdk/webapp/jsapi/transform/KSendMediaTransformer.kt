/*
 * Resolves a Uri to a local file, works out its MIME type, and hands it to the first type
 * transformer whose match accepts that type. A file whose type cannot be found is returned as
 * plain file params with an empty content type. When a type is found but no transformer matches
 * it, null is returned.
 */
package com.velberia.kim.sdk.webapp.jsapi.transform

import android.net.Uri
import android.text.TextUtils
import com.velberia.kim.sdk.webapp.jsapi.transform.params.KSendFileParams
import com.velberia.kim.sdk.webapp.jsapi.transform.params.KSendMediaParams
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

class KSendMediaTransformer : ISendMediaTransformer {
    private val typeTransformers: MutableList<ISendMediaTypeTransformer> = ArrayList()

    /**
     * The image transformer is added first, so it is tried before the video transformer.
     */
    init {
        typeTransformers.add(KSendImageTransformer())
        typeTransformers.add(KSendVideoTransformer())
    }

    override fun transform(uri: Uri, useOrigin: Boolean): KSendMediaParams? {
        return IMMediaUtil.getFile(WAppRuntime.getApplication(), uri)?.let { transform(it, useOrigin) }
    }

    private fun transform(file: File, useOrigin: Boolean): KSendMediaParams? {
        if (!file.exists()) {
            return null
        }

        var mimeType = IMMediaUtil.getMimeType(file)
        if (TextUtils.isEmpty(mimeType)) {
            val contentResolver = WAppRuntime.getApplication().contentResolver
            val uri = Uri.fromFile(file)
            mimeType = contentResolver.getType(uri)
        }

        // This branch always returns, so the plain-file fallback below runs only when the MIME
        // type is null or empty.
        mimeType.takeUnless { it.isNullOrEmpty() }?.run {
            var target: ISendMediaTypeTransformer? = null
            for (typeTransformer in typeTransformers) {
                if (typeTransformer.match(mimeType)) {
                    target = typeTransformer
                    break
                }
            }
            return target?.transform(file, useOrigin, mimeType)
        }

        WLog.log("KSendMediaTransformer get mimeType is null")
        val size = file.length()
        val filePath = file.absolutePath
        val fileName = file.name
        return KSendFileParams(fileName, filePath, "", size)
    }
}
