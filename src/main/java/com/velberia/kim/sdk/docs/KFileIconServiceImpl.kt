/*
 * Shows a file-type icon for a file name: its extension is mapped by ImageUtils to a picture
 * resource, which is loaded into imageView at size dp.
 */
package com.velberia.kim.sdk.docs

import android.widget.ImageView
import com.velberia.kim.kit.extension.msg.KFileIconService
import com.velberia.kim.sdk.docs.util.ImageUtils

class KFileIconServiceImpl : KFileIconService {
    override fun fileIconInto(fileName: String, imageView: ImageView, dp: Int) {
        val ext = ImageUtils.getExt(fileName)
        val picResId = ImageUtils.getFileType("", ext)
        ImageUtils.yunPicInto(picResId, imageView, dp)
    }


}
