/*
 * Shows one page of emojis per pager item. Each page holds a seven-column grid RecyclerView driven
 * by an EmojiGridAdapter, and clicks on any cell go to the listener given at construction. The
 * grid is set up once per pager view and is only refilled when that view is rebound to another
 * page.
 */
package com.velberia.kim.message.ext.p.message.menu.msgmenu

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.sticker.emotion.bean.PageEmojiData
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wrecycler.base.OnItemClickListener
import com.norvavio.woa.lib.wrecycler.common.BaseSingleRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder
import com.norvavio.woa.lib.wrecycler.decoration.GridWrapItemDecoration
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.sticker.model.EmojiInfo

/**
 * ### 表情viewPager适配器
 * 点击事件对应的点击位置 item 点击监听
 */
class EmojiViewPagerAdapter(private val listener: OnItemClickListener<EmojiInfo>?) :
    BaseSingleRecyclerAdapter<PageEmojiData>() {

    override fun getItemLayoutResId(): Int {
        return R.layout.kim_ui_quick_reply_item_emoji_panel
    }

    override fun onBindView(
        holder: RecyclerViewHolder, position: Int, t: PageEmojiData, payloads: MutableList<Any>
    ) {
        var adapter: EmojiGridAdapter? = null
        val recyclerView = holder.getView<RecyclerView>(R.id.emojiGrid)

        val emojiGridAdapter = recyclerView.adapter

        // No adapter means the view is new, so the layout manager, spacing decoration and click
        // forwarding are set only here. Redoing them on each rebind would stack another decoration
        // every time.
        if (emojiGridAdapter == null) {
            val layoutManager = GridLayoutManager(holder.context, 7)
            recyclerView.layoutManager = layoutManager

            val divider10 = WDisplayUtil.dip2px(10f)

            // Spacing is 4dp when compareGearPosition(3) is true and 10dp otherwise. The
            // decoration's column count of 7 must stay equal to the GridLayoutManager's.
            val dividerSize2 = if (KIMSdkDisplayUtils.compareGearPosition(3)) WDisplayUtil.dip2px(4f) else divider10
            recyclerView.addItemDecoration(GridWrapItemDecoration(1, 7, dividerSize2))

            adapter = EmojiGridAdapter()
            recyclerView.adapter = adapter
            adapter.addItems(t.emojis,true)
            adapter.setOnItemClickLitener { itemView, pos, item ->
                listener?.onItemClick(itemView, pos, item)
            }
        }else {
            // A recycled view already carries its EmojiGridAdapter and click forwarding, so only
            // this page's emojis are loaded.
            adapter = emojiGridAdapter as EmojiGridAdapter
            adapter.addItems(t.emojis,true,true)
        }

    }
}
