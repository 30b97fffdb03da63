/*
 * Centred image span whose copy replacement is empty text covering zero source length.
 */
package com.velberia.kim.kit.ui.span

import android.graphics.drawable.Drawable

/**
 * 不占位图片，支持居中
 */
class KNoCopyCenterImageSpan(drawable: Drawable) : CenterImageSpan(drawable), KCopyReplaceSpan {

    override fun replaceText(): CharSequence {
        return ""
    }

    override fun spanLength(): Int {
        return 0
    }
}
