/*
 * Binds each AI reply action to a row with an icon, a markdown title, an expand arrow and a nested
 * list of references. Each bind builds a fresh KAiReplyActionRefAdapter, numbers the refs 1, 2, 3
 * in place and hands them to it. Tapping a ref routes its url through UrlRouter. Taps on the arrow
 * and on the title both go to the one listener given by setArrowClickListener. The tap lambdas
 * read that field only when tapped, so setting it after binding still takes effect.
 */
package com.velberia.kim.kit.ui.message.aimsg

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.expand.R
import com.velberia.kim.kit.UrlRouter
import com.norvavio.woa.lib.wmarkdown.WoaMarkdownView
import com.norvavio.woa.lib.wrecycler.common.BaseSingleRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader

class KAiReplyActionAdapter : BaseSingleRecyclerAdapter<KAiExtAttrsActionResp>() {

    override fun getItemLayoutResId() = R.layout.kim_ai_reply_markdown_action_list_item

    /**
     * Shared by every row. While it is null, taps on the arrow and title do nothing.
     */
    private var mArrowClickListener : View.OnClickListener? = null

    override fun onBindView(
        holder: RecyclerViewHolder,
        position: Int,
        item: KAiExtAttrsActionResp,
        payloads: List<Any>
    ) {
        // If any of these views is missing, binding stops early and the row keeps whatever it
        // showed before.
        val ivActionImg = holder.getView<ImageView>(R.id.action_image) ?: return
        val tvActionTitle = holder.getView<WoaMarkdownView>(R.id.tvActionTitle) ?: return
        val ivArrow  = holder.getView<ImageView>(R.id.arrow) ?: return
        val rvActionRef  = holder.getView<RecyclerView>(R.id.rv_action_ref) ?: return
        // A num of 2 or null hides the arrow and clears any title click left from a recycled row.
        // A num of 1 with empty refs and actionCount 1 hides the arrow but keeps the title click.
        if (item.num != 1) {
            // 数量不为1，则不显示展开图标
            ivArrow.visibility = View.GONE
            tvActionTitle.setOnClickListener(null)
        }  else {// 否则显示展开图标
            ivArrow.visibility = View.VISIBLE
            // 数量等于1，但是ref为空且只有一个action，则不显示展开图标
            if (item.refs?.isEmpty() == true && item.actionCount == 1) {
                ivArrow.visibility = View.GONE
            }
            tvActionTitle.setOnClickListener {
                // 扩大Action点击事件的范围
                mArrowClickListener?.onClick(it)
            }
        }
        // Set on every bind, even when the arrow is hidden.
        ivArrow.setOnClickListener {
            mArrowClickListener?.onClick(it)
        }
        // A new adapter and layout manager are made on each bind, so no refs carry over from a
        // recycled row.
        val refAdapter= KAiReplyActionRefAdapter()
        rvActionRef.adapter = refAdapter
        rvActionRef.layoutManager = RecyclerViewNoBugLinearLayoutManager(tvActionTitle.context)
        refAdapter.setOnItemClickLitener { v, _, ref ->
            UrlRouter.with(v.context)
                .url(ref.url)
                .start()
        }
        // Placeholders are replaced before rendering, but the visibility check below uses the raw
        // title.
        val markdownStr = WpsUrlUtil.replacePlaceholder(item.title)
        tvActionTitle.setMarkdown(markdownStr)
        // A null or empty title hides both the title and the action icon.
        if (item.title.isNullOrEmpty()) {
            tvActionTitle.visibility = View.GONE
            ivActionImg.visibility = View.GONE
        } else {
            tvActionTitle.visibility = View.VISIBLE
            ivActionImg.visibility = View.VISIBLE
        }
        // The image loads even when the icon is hidden. The loading drawable shows until the load
        // finishes.
        WImageLoader.loadImage(ivActionImg.context, item.icon, R.drawable.kim_ui_ai_help_action_loading, ivActionImg)
        // 空list 要gone掉
        if (item.refs?.isEmpty() == true) {
            rvActionRef.visibility = View.GONE
        } else {
            // 设置标识，用于标识引用的数字顺序，1，2，3，4
            fillRefNum(item.refs)
            rvActionRef.visibility = View.VISIBLE
            refAdapter.setItems(item.refs)
            refAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Changes the ref objects in place. For refs [a, b, c] it sets num to 1, 2, 3, and the ref
     * adapter shows these as row numbers. A rebind writes the same values again.
     */
    private fun fillRefNum(refs: List<KAiExtAttrsActionRefResp>?) {
        if (!refs.isNullOrEmpty()) {
            for (index in refs.indices) {
                refs[index].num = index + 1
            }
        }
    }

    interface IKAiReplyActionRefClickListener {
        fun onClick(item: KAiExtAttrsActionRefResp)
    }

    /**
     * Replaces the single listener used by the arrow and title of every row.
     */
    fun setArrowClickListener(listener: View.OnClickListener) {
        this.mArrowClickListener = listener
    }
}
