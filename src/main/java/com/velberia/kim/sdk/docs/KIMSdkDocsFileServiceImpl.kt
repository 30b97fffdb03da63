/*
 * Implements KIMSdkDocsFileService by delegating each call to ImageUtils or KDocsFileUtil. It
 * adapts nullable values at the edges: a null result from ImageUtils.getFileType becomes an empty
 * string, and yunPicInto returns without doing anything when imageView is null.
 */
package com.velberia.kim.sdk.docs

import android.widget.ImageView
import com.velberia.kim.api.docs.KIMSdkDocsFileService
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.KDocsFileUtil

class KIMSdkDocsFileServiceImpl: KIMSdkDocsFileService {
    override fun getExt(name: String?): String {
        return ImageUtils.getExt(name)
    }

    override fun getFileType(linkType: String?, fileType: String?): String {
        return ImageUtils.getFileType(linkType, fileType) ?: ""
    }

    override fun yunPicInto(fileType: String?, imageView: ImageView?, dp: Int) {
        imageView ?: return
        ImageUtils.yunPicInto(fileType, imageView, dp)
    }

    override fun getKnownTypeFileName(filePath: String?): String {
        return KDocsFileUtil.getKnownTypeFileName(filePath)
    }

}
