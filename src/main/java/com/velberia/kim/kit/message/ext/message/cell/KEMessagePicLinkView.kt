/*
 * Renders a pic-link message bubble in the message list. It fills the cover image, title, guide
 * line and an optional summary from the message content. It forwards taps on the content to the
 * link listener and records a click stat. It also caps the bubble width.
 */
package com.velberia.kim.kit.message.ext.message.cell

import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListPiclinkItemBinding
import com.velberia.kim.kit.message.ext.message.model.KPickLinkMessage
import com.velberia.kim.kit.message.ext.util.KExtStat
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader

class KEMessagePicLinkView(
    val binding: KimUiMessageListPiclinkItemBinding
) : KIMExpMessageDefaultItemView<KPickLinkMessage, PicLinkItem>(binding.root) {

    override fun bindContentData(data: PicLinkItem, diff: KMessageListItemPayloadDiff) {
        // If the content is not a KPickLinkMessage, this is null and every field below gets a null
        // value instead of failing.
        val piclinkMsg = data.item.message.content as? KPickLinkMessage
        WImageLoader.loadImage(context, piclinkMsg?.cover, binding.cover)
        binding.msgTitle.text = piclinkMsg?.title
        binding.msgGuid.text = piclinkMsg?.guide
        // Both branches set visibility, so a reused view never keeps the summary state of an
        // earlier message.
        if (piclinkMsg?.summary.isNullOrEmpty()) {
            binding.msgDes.visibility = View.GONE
        } else {
            binding.msgDes.visibility = View.VISIBLE
            binding.msgDes.text = piclinkMsg?.summary
        }
    }
    override fun onMessageContentClick(message: KIMCoreMessage) {
        val linkContent = message.content as? KPickLinkMessage

        // The listener is called only when external links exist, but the click stat below is
        // recorded either way.
        linkContent?.linkObject?.externalLinks?.also {
            listeners?.onLinkClickListener?.onLinkClick(context, message, it)
        }
        KExtStat.statMessageClick(data.item)
    }



    /**
     * The 245 dp cap is converted to pixels for the current screen density.
     */
    override fun constraintMaxWidth(): Int {
        return WDisplayUtil.dip2px(245f)
    }
}
