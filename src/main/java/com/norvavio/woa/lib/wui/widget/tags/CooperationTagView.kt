/*
 * Label for cooperation-party contacts: hands AbsTagView the cooperation string, the
 * sticky-message background color and the brand text color. Everything else is inherited from the
 * base tag.
 */
package com.norvavio.woa.lib.wui.widget.tags

import android.content.Context
import android.util.AttributeSet
import com.norvavio.woa.lib.wui.R

/**
 * 合作方标签
 */
class CooperationTagView : AbsTagView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun getDefaultStringRes(): Int {
        return R.string.personal_card_contacts_cooperation
    }

    override fun getDefaultBgColorRes(): Int {
        return R.color.kd_color_message_sticky_bg
    }

    override fun getDefaultTextColorRes(): Int {
        return R.color.kd_color_text_brand
    }
}
