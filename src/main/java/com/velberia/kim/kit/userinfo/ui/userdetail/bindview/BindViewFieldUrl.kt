/*
 * Binds a URL-type profile custom field row, where the label shows the name and the content shows
 * the title. The title appears as a blue link, or as a placeholder when it is empty. A non-empty
 * title gets a click listener that opens item.link in KimBrowser, and the arrow follows editable.
 */
package com.velberia.kim.kit.userinfo.ui.userdetail.bindview

import android.text.TextUtils
import android.view.View
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.databinding.UserinfoItemCustomFieldUrlBinding
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wrecycler.viewbinding.BaseViewBindingBindView
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder
import com.norvavio.woa.sdk.browser.KimBrowser

/**
 * URL类型的自定义资料卡字段
 */
class BindViewFieldUrl : BaseViewBindingBindView<BindViewFieldUrl.UrlItem, UserinfoItemCustomFieldUrlBinding>() {

    /**
     * Clickability depends on title, not link, so a non-empty title with a null link still gets a
     * listener that passes null to start.
     */
    data class UrlItem(
        override var id: Long,
        override var editable: Boolean,
        var name: String,
        var title: String,
        var link: String?
    ) : ICustomField

    override fun bindViewDataWithFull(holder: ViewBindingViewHolder<UserinfoItemCustomFieldUrlBinding>, position: Int, item: UrlItem) {
        holder.binding?.labelTitle?.text = item.name
        // An empty title shows the placeholder in a muted color and clears any click listener.
        if (TextUtils.isEmpty(item.title)) {
            holder.binding?.fieldContent?.setText(R.string.userinfo_null_value)
            holder.binding?.fieldContent?.setOnClickListener(null)
            holder.binding?.fieldContent?.isClickable = false
            holder.binding?.fieldContent?.setTextColor(WResourcesUtil.getColor(R.color.calendar_color_3D0C0F17))
        } else {
            holder.binding?.fieldContent?.text = item.title
            holder.binding?.fieldContent?.setTextColor(WResourcesUtil.getColor(R.color.mui_sysBlue))
            // setOnClickListener also makes the view clickable again. This undoes the isClickable
            // = false left from an earlier empty-title bind of the same recycled row.
            holder.binding?.fieldContent?.setOnClickListener { v ->
                KimBrowser.from(v.context)
                    .setFloatingVisible(false)
                    .setMoreVisible(false)
                    .start(item.link)
            }
        }
        // Visibility is set in both branches so a recycled row never keeps the previous item's
        // arrow state.
        if (!item.editable) {
            holder.binding?.ivArrow?.visibility = View.GONE
        } else {
            holder.binding?.ivArrow?.visibility = View.VISIBLE
        }
    }
}
