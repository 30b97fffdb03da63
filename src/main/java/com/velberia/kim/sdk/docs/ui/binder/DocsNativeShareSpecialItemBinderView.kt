/*
 * Renders one cooperator avatar inside the nested list of the special share row, taking one plain
 * String per item. A reserved value draws a fixed drawable. Any other string is handed to
 * WImageLoader as the image to load, together with a placeholder drawable.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeShareSpecialItemCooperatorBinding
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

/**
 *  封装 item 的处理 └──（根据数据设置自定义视图需要显示的内容等）
 */
class DocsNativeShareSpecialItemBinderView :
    ItemViewBinder<String, DocsNativeShareSpecialItemBinderView.DocNativeShareSpecialCooperatorItemBinderHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeShareSpecialCooperatorItemBinderHolder {
        val binding = DocsNativeShareSpecialItemCooperatorBinding.inflate(inflater, parent, false)

        return DocNativeShareSpecialCooperatorItemBinderHolder(binding)
    }

    override fun onBindViewHolder(holder: DocNativeShareSpecialCooperatorItemBinderHolder, avatar: String) {

        // The literal "avatar_more" is matched by exact equality and shows a bundled drawable
        // instead of loading from the string. Any other value, including an empty string, goes to
        // the else branch.
        if (avatar == "avatar_more") {
            WImageLoader.loadImage(
                holder.itemView.context, R.drawable.docs_ic_share_special_item_cooperator_num,
                holder.specialCooperatorItemBinding.docsIcShareSpecialItemCooperatorIcon as ImageView
            )
        } else {
            // Each other string is passed as the image source, together with the placeholder
            // resource and the same icon view.
            WImageLoader.loadImage(
                holder.itemView.context, avatar, R.drawable.docs_native_common_cricle_placeholder, holder.specialCooperatorItemBinding.docsIcShareSpecialItemCooperatorIcon
            )
        }

    }


    class DocNativeShareSpecialCooperatorItemBinderHolder(val specialCooperatorItemBinding: DocsNativeShareSpecialItemCooperatorBinding) :
        RecyclerView.ViewHolder(specialCooperatorItemBinding.root)

}
