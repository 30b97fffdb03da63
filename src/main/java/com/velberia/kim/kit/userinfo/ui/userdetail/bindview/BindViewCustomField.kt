/*
 * Binds a plain-text custom field row by writing the item's name into the label view and its value
 * into the text view of ItemUserDetailCustomFieldBinding.
 */
package com.velberia.kim.kit.userinfo.ui.userdetail.bindview

import com.velberia.kim.kit.userinfo.databinding.ItemUserDetailCustomFieldBinding
import com.norvavio.woa.lib.wrecycler.viewbinding.BaseViewBindingBindView
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder

/**
 * 显示文字的自定义字段
 */
class BindViewCustomField : BaseViewBindingBindView<BindViewCustomField.Item, ItemUserDetailCustomFieldBinding>() {

    /**
     * Row data where id and editable satisfy ICustomField, while binding reads only name and
     * value.
     */
    data class Item(
        override var id: Long,
        var name: String,
        var value: String,
        override var editable: Boolean
    ): ICustomField

    override fun bindViewDataWithFull(holder: ViewBindingViewHolder<ItemUserDetailCustomFieldBinding>, position: Int, item: Item) {
        holder.binding.labelField.text = item.name
        holder.binding.textField.text = item.value
    }
}
