/*
 * Builds the bordered drawable placed around an AI avatar. The three stroke colors are read from
 * resources once, when the object is first used, and each getDrawable call returns a new
 * BorderDrawable with equal stroke widths on all four sides and rounded corners.
 */
package com.velberia.kim.kit.utils

import android.graphics.drawable.Drawable
import com.velberia.kim.expand.R
import com.velberia.kim.kit.utils.ui.BorderDrawable
import com.norvavio.woa.lib.utils.WResourcesUtil

object KAIAvatarStrokeUtil {
    private val colors = intArrayOf(
        WResourcesUtil.getColor(R.color.kim_ui_ai_avatar_stroker_color1),
        WResourcesUtil.getColor(R.color.kim_ui_ai_avatar_stroker_color2),
        WResourcesUtil.getColor(R.color.kim_ui_ai_avatar_stroker_color3)
    )

    private const val strokeWidth = 1.5f
    private const val radius = 4f

    fun getDrawable(): Drawable {
        val bgDrawable =
            BorderDrawable(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
        bgDrawable.setColors(colors)
        bgDrawable.setCornerRadius(radius)
        return bgDrawable
    }
}
