/*
 * Binds a custom field row whose value is a hyperlink, using the same row layout as the plain-text
 * field. Each bind writes the name and title and paints the title blue. It then attaches a click
 * listener that opens the item's link in KimBrowser and passes the text field to a click debounce
 * helper.
 */
package com.velberia.kim.kit.userinfo.ui.userdetail.bindview

import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.databinding.ItemUserDetailCustomFieldBinding
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wrecycler.viewbinding.BaseViewBindingBindView
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder
import com.norvavio.woa.sdk.browser.KimBrowser

/**
 * 超链接的自定义字段
 */
class BindViewCustomFieldUrl : BaseViewBindingBindView<BindViewCustomFieldUrl.UrlItem, ItemUserDetailCustomFieldBinding>() {

    /**
     * link is nullable and is handed to the browser's start call unchanged.
     */
    data class UrlItem(
        override var id: Long,
        override var editable: Boolean,
        var name: String,
        var title: String,
        var link: String?
    ): ICustomField

    override fun bindViewDataWithFull(holder: ViewBindingViewHolder<ItemUserDetailCustomFieldBinding>, position: Int, item: UrlItem) {
        holder.binding?.labelField?.text = item.name
        holder.binding?.textField?.text = item.title
        holder.binding?.textField?.setTextColor(WResourcesUtil.getColor(R.color.mui_sysBlue))
        // The lambda captures this bind's item, so rebinding a recycled row replaces the listener
        // and the link it opens. The browser is built from the clicked view's context with its
        // floating and more options turned off.
        holder.binding?.textField?.setOnClickListener { v ->
            KimBrowser.from(v.context)
                .setFloatingVisible(false)
                .setMoreVisible(false)
                .start(item.link)
        }
        WClickDebounceUtil.debounce(holder.binding?.textField)
    }
}
