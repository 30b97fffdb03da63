/*
 * Resolves file types, names and extensions, and loads a file icon into an ImageView. Every String
 * result is declared non-null.
 */
package com.velberia.kim.api.docs

import android.widget.ImageView
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMSdkDocsFileService : KIMISdkLinkupService {
    fun getFileType(linkType: String?, fileType: String?): String
    fun yunPicInto(fileType: String?, imageView: ImageView?, dp: Int)
    fun getKnownTypeFileName(filePath: String?): String
    fun getExt(name: String?): String
}
