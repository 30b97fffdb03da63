/*
 * Binds BookMarkAppsBean.ItemBean entries to app rows whose content depends on the show mode fixed
 * at construction. Mode 0 shows a creator line, and mode 1 shows an add/cancel button that
 * reflects the item's added flag. A tap on the row goes to onItemClick, and a tap on the button
 * goes to onAddedClick with the holder's current position. setBtnStatue only restyles the button,
 * so an item's added state changes on screen only when that item is rebound.
 */
package com.velberia.kim.sdk.collect.bookmark.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.api.model.bookmark.BookMarkAppsBean
import com.velberia.kim.sdk.collect.databinding.BookmarkFragmentAppsItemBinding
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class KBookMarkAppsItemBinderView(
    private var mShowMode: Int,
    private var mListener: BookMarkAppsItemClickListener
) :
    ItemViewBinder<BookMarkAppsBean.ItemBean, KBookMarkAppsItemBinderView.BookMarkAppsItemBinderHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): BookMarkAppsItemBinderHolder {
        val viewBinding = BookmarkFragmentAppsItemBinding.inflate(inflater, parent, false)
        return BookMarkAppsItemBinderHolder(viewBinding)
    }

    override fun onBindViewHolder(
        holder: BookMarkAppsItemBinderHolder,
        item: BookMarkAppsBean.ItemBean,
    ) {
        with(holder.binding) {
            // A null name becomes empty text, so a reused holder does not keep the previous app's
            // name.
            appNameTv.text = item.name ?: ""
            // With a null or blank avatar no load is started, and the icon is cleared.
            if (item.avatar.isNullOrBlank().not()) {
                WImageLoader.loadImage(appIconIv.context, item.avatar, appIconIv)
            } else {
                appIconIv.setImageDrawable(null)
            }

            // Mode 0 shows the creator, mode 1 shows the add/cancel button
            if (mShowMode == 0) {
                // For example, a creator named X produces "X", two spaces, then the
                // book_mark_apps_creator_add string. A null creator or a blank name hides the line
                // instead.
                var creatorStr = item.creator?.name ?: ""
                if (creatorStr.isBlank()) {
                    creatorNameTv.visibility = View.GONE
                } else {
                    creatorNameTv.visibility = View.VISIBLE
                    creatorStr = "$creatorStr  ${
                        WResourcesUtil.getString(
                            R.string.book_mark_apps_creator_add
                        )
                    }"
                    creatorNameTv.text = creatorStr
                }
                addAppsOptTv.visibility = View.GONE
            } else if (mShowMode == 1) {
                creatorNameTv.visibility = View.GONE
                // A null added flag counts as not added, so the button shows the add text.
                setBtnStatue(holder.binding, item.added ?: false)
                addAppsOptTv.visibility = View.VISIBLE
                addAppsOptTv.setOnClickListener {
                    // The position is looked up when the button is tapped, so it matches the
                    // holder's current place in the list.
                    mListener.onAddedClick(getPosition(holder), item)
                }
            }
        }
        // This is set outside the mode branches, so a row tap reaches onItemClick in every mode.
        // In mode 1 a tap on the button goes to the button's own listener instead.
        holder.binding.root.setOnClickListener {
            mListener.onItemClick(item)
        }
    }


    /**
     * Added items get the cancel string, the tab text color and the cancel background. Other items
     * get the add string, the blue color and the added-corner background. Both branches set all
     * three, so a reused button never mixes the two looks.
     */
    private fun setBtnStatue(viewBinding: BookmarkFragmentAppsItemBinding, isAdded: Boolean) {
        if (isAdded) {
            viewBinding.addAppsOptTv.setText(R.string.public_cancel)
            viewBinding.addAppsOptTv.setTextColor(
                WResourcesUtil.getColor(
                    R.color.color_tab_text
                )
            )
            viewBinding.addAppsOptTv.setBackground(
                WResourcesUtil.getDrawable(
                    R.drawable.book_mark_apps_opt_item_cancel_with_corner
                )
            )
        } else {
            viewBinding.addAppsOptTv.setText(R.string.book_mark_apps_add)
            viewBinding.addAppsOptTv.setTextColor(
                WResourcesUtil.getColor(
                    R.color.chat_msg_card_text_color_blue
                )
            )
            viewBinding.addAppsOptTv.setBackground(
                WResourcesUtil.getDrawable(
                    R.drawable.book_mark_apps_opt_item_with_added_corner
                )
            )
        }
    }

    interface BookMarkAppsItemClickListener {
        fun onAddedClick(position: Int, item: BookMarkAppsBean.ItemBean)
        fun onItemClick(item: BookMarkAppsBean.ItemBean)
    }

    class BookMarkAppsItemBinderHolder(val binding: BookmarkFragmentAppsItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
