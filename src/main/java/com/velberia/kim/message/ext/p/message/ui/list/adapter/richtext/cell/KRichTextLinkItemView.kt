/*
 * Shows one link entry of a rich-text message as an optional icon plus a title, and opens the
 * link's URL through UrlRouter on tap. Listeners are set once in init and read `data` when they
 * fire rather than capturing it, while onBindData only refreshes the text and the image.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.message.ext.databinding.KimUiItemRichTextLinkBinding
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItemView
import com.velberia.kim.widgets.utils.image.loader.KImageLoader

/**
 * 图文消息中的链接项：图标加标题，点击打开链接
 */
class KRichTextLinkItemView(
    private val parent: ViewGroup,
    private val binding: KimUiItemRichTextLinkBinding = KimUiItemRichTextLinkBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : KRichTextBaseItemView<KRichTextLinkItem>(binding.root) {

    init {
        binding.root.setOnClickListener {
            // A null link, a null URL or an empty URL makes the tap do nothing.
            val url = data.link.link?.url
            if (!url.isNullOrEmpty()) {
                UrlRouter.with(context).url(url).start()
            }
        }
        // The long press goes to the message row, which opens the message menu.
        binding.root.setOnLongClickListener {
            (binding.root.parent as? ViewGroup)?.performLongClick() ?: false
        }
    }

    override fun onBindData(data: KRichTextLinkItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        val link = data.link.link
        // Falls back from title to URL to empty text, e.g. a link with no title shows its raw URL.
        binding.tvLinkText.text = link?.title ?: link?.url ?: ""
        val icon = link?.icon
        // With no icon, the image and its loading and retry views are all hidden, so a recycled
        // row keeps none of the previous item's picture or state.
        if (icon.isNullOrEmpty()) {
            binding.ivLinkImage.visibility = View.GONE
            binding.loadingView.visibility = View.GONE
            binding.retryView.visibility = View.GONE
        } else {
            binding.ivLinkImage.visibility = View.VISIBLE
            // The loading and retry views are passed alongside the target image so the loader can
            // switch between them.
            KImageLoader.load(
                context,
                icon,
                binding.ivLinkImage,
                null,
                null,
                binding.loadingView,
                binding.retryView
            )
        }
    }
}
