/*
 * Builds inline document icon spans. Each factory picks a file-type drawable, sizes it to a square
 * of the shared dimension, and adds 3dp of horizontal padding before wrapping it in a
 * DocsIconSpan.
 */
package com.velberia.kim.sdk.docs.recognize.widgets

import android.graphics.drawable.Drawable

import com.velberia.kim.kit.ui.span.CenterImageSpan
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.span.BlankSpan

class DocsIconSpan(drawable: Drawable) : CenterImageSpan(drawable), BlankSpan {
    companion object {
        /**
         * This value is read once, when the companion is first used, so the application must
         * already exist by then. Both factories reuse this pixel size.
         */
        private val DOC_ICON_SIZE = WAppRuntime.getApplication().resources.getDimensionPixelSize(R.dimen.kim_ui_doc_icon_size)
        fun newInstance(name: String): DocsIconSpan {
            val ext = ImageUtils.getExt(name)
            val drawable = WResourcesUtil.getDrawable(ImageUtils.getFileTypeImageRes(ext, false))
            // A drawable's bounds start at zero size. Setting equal width and height here gives
            // the span a square icon to measure and draw.
            drawable.setBounds(0, 0, DOC_ICON_SIZE, DOC_ICON_SIZE)
            return DocsIconSpan(drawable).apply {
                setPaddingInHorizontal(WDisplayUtil.dip2px(3f))
            }
        }
        fun cardLinkNewInstance(): DocsIconSpan {
            val drawable = WResourcesUtil.getDrawable(
                ImageUtils.getTypeImageRes("cardLink", false))
            // Unlike newInstance, the card-link icon is tinted with the icon colour before it is
            // sized.
            drawable.setTint(WResourcesUtil.getColor(R.color.kd_color_icon_woa))
            drawable.setBounds(0, 0, DOC_ICON_SIZE, DOC_ICON_SIZE)
            return DocsIconSpan(drawable).apply {
                setPaddingInHorizontal(WDisplayUtil.dip2px(3f))
            }
        }
    }
}
