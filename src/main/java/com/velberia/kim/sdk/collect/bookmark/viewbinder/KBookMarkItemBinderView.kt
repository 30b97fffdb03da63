/*
 * Binds each BookMarkManagerItemBean to a single bookmark text row and passes row clicks to an
 * optional listener. The row's title, icon, padding, size and color come from the bean's
 * customBookMark and are scaled through KIMSdkDisplayUtils. onCreateViewHolder inflates the row
 * binding once per holder. onBindViewHolder restyles the text and sets a new click listener on
 * every bind.
 */
package com.velberia.kim.sdk.collect.bookmark.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.bookmark.model.BookMarkManagerItemBean
import com.velberia.kim.sdk.collect.bookmark.util.KBookMarkOnItemClickListener
import com.velberia.kim.sdk.collect.databinding.CollectItemBookmarkBinding
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class KBookMarkItemBinderView(var listener: KBookMarkOnItemClickListener?) :
    ItemViewBinder<BookMarkManagerItemBean, KBookMarkItemBinderView.BookMarkItemBinderHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BookMarkItemBinderHolder {
        return BookMarkItemBinderHolder(
            CollectItemBookmarkBinding.inflate(
                inflater, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: BookMarkItemBinderHolder, bookMarkItem: BookMarkManagerItemBean) {
        // Every style and text setting is reapplied on each bind, so a reused holder shows the
        // current item's icon and title rather than the previous one's.
        holder.itemBookMarkBinding.tvBookMark.let {
            KIMSdkDisplayUtils.standFontDrawablePaddingSize(it, 3F, true)
            KIMSdkDisplayUtils.standFontDpPadding(it)
            KIMSdkDisplayUtils.standFontSpSize(it, 14F, true)
            KIMSdkDisplayUtils.standTextViewDrawable(it, bookMarkItem.customBookMark.msgBookMarkIconId)
            UiModeHelper.setTextColor(holder.itemBookMarkBinding.tvBookMark, R.color.kd_color_text_secondary)
            it.text = bookMarkItem.customBookMark.title
        }
        holder.itemBookMarkBinding.root.setOnClickListener {
            // The position is read when the click happens, not at bind time, so it follows later
            // moves. A negative value, such as for a holder no longer in the adapter, drops the
            // click.
            val position: Int = getPosition(holder)
            if (position < 0) {
                return@setOnClickListener
            }
            // listener is a public var that can be null or replaced after construction. When it is
            // null, the click does nothing.
            listener?.onItemClick(it, position)
        }
    }

    class BookMarkItemBinderHolder(val itemBookMarkBinding: CollectItemBookmarkBinding) :
        RecyclerView.ViewHolder(itemBookMarkBinding.root)

}
