/*
 * Declares a linkup service that puts an icon for a file name into an ImageView.
 */
package com.velberia.kim.kit.extension.msg

import android.widget.ImageView
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KFileIconService : KIMISdkLinkupService {
    fun fileIconInto(fileName: String, imageView: ImageView, dp: Int)
}
