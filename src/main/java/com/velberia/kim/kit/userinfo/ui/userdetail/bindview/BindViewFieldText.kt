/*
 * Binds a text-type profile custom field row by setting the title and showing either the content
 * or a placeholder string. The arrow is shown only for editable fields.
 */
package com.velberia.kim.kit.userinfo.ui.userdetail.bindview

import android.text.TextUtils
import android.view.View
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.databinding.UserinfoItemCustomFieldBinding
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wrecycler.viewbinding.BaseViewBindingBindView
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder

/**
 * 文本类型的自定义资料卡字段
 */
class BindViewFieldText :
    BaseViewBindingBindView<BindViewFieldText.Item, UserinfoItemCustomFieldBinding>() {

    data class Item(
        override var id: Long,
        override var editable: Boolean,
        var title: String,
        var content: String
    ) : ICustomField

    override fun bindViewDataWithFull(holder: ViewBindingViewHolder<UserinfoItemCustomFieldBinding>, position: Int, item: Item) {
        holder.binding?.labelTitle?.text = item.title
        // Both branches set the text color because a recycled row would otherwise keep the color
        // from its previous item. For example, an empty content followed by "abc" restores
        // wui_color_content over the muted placeholder color.
        if (TextUtils.isEmpty(item.content)) {
            holder.binding?.fieldContent?.setText(R.string.userinfo_null_value)
            holder.binding?.fieldContent?.setTextColor(WResourcesUtil.getColor(R.color.mui_label4))
        } else {
            holder.binding?.fieldContent?.text = item.content
            holder.binding?.fieldContent?.setTextColor(WResourcesUtil.getColor(R.color.wui_color_content))
        }
        // Visibility is set in both cases for the same recycling reason: editable true shows
        // ivArrow, and false removes it from layout with GONE.
        if (!item.editable) {
            holder.binding?.ivArrow?.visibility = View.GONE
        } else {
            holder.binding?.ivArrow?.visibility = View.VISIBLE
        }
    }
}
