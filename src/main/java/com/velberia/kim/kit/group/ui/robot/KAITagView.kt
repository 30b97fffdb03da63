/*
 * A tag view that fills AbsTagView's default hooks with the library's external-tag string, a gray
 * background color and the secondary text color. Both constructors lead to the two-argument super
 * constructor, and the one-argument form passes null attributes.
 */
package com.velberia.kim.kit.group.ui.robot

import android.content.Context
import android.util.AttributeSet
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.widget.tags.AbsTagView

class KAITagView : AbsTagView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getDefaultStringRes(): Int {
        return R.string.wui_external_tag
    }

    override fun getDefaultBgColorRes(): Int {
        return R.color.kd_color_gray_4
    }

    override fun getDefaultTextColorRes(): Int {
        return R.color.kd_color_text_secondary
    }
}
