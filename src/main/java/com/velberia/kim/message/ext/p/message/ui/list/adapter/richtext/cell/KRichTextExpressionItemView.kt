/*
 * Shows one sticker cell inside a rich-text message and routes taps on it. The constructor
 * inflates the binding and installs the click handlers once. Each onBindData sizes the image view
 * from the bound emoji and starts the image load. The handlers read the current data, so they act
 * on the item bound last.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.util.Pair
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiItemRichTextExpressionBinding
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItemView
import com.velberia.kim.sticker.service.ExpressionInfo
import com.velberia.kim.sticker.service.KIMISdkStickerService
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.utils.WDisplayUtil

class KRichTextExpressionItemView(
    private val parent: ViewGroup,
    private val binding: KimUiItemRichTextExpressionBinding = KimUiItemRichTextExpressionBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) : KRichTextBaseItemView<KRichTextExpressionItem>(binding.root) {

    init {
        binding.ivExpression.debounceClickListener {
            // The sticker service is looked up on every tap. When it is available it opens its own
            // preview. Only when it is missing does the tap go to the emotion-click listener with
            // the emoji's store key.
            val linkUpService = KIM.getService().getLinkUpService(KIMISdkStickerService::class.java)
            if (linkUpService != null) {
                linkUpService.openExpressionPreview(
                    binding.root.context,
                    data.message.assumeId,
                    turnExpInfo()
                )
            } else {
                listeners?.onEmotionClickListener?.onEmotionClick(
                    data.message,
                    data.expression.emoji?.storeKey ?: ""
                )
            }
        }
        // Long presses are handed to the enclosing ViewGroup so the message's own long-press
        // handling runs. The result is false when the parent is not a ViewGroup.
        binding.ivExpression.setOnLongClickListener {
            (binding.root.parent as? ViewGroup)?.performLongClick() ?: false
        }
    }

    /**
     * Copies the bound emoji field by field. With no emoji, the numeric fields become 0 and the
     * string fields stay null.
     */
    private fun turnExpInfo(): ExpressionInfo {
        return ExpressionInfo().apply {
            filePath = data.expression.emoji?.filePath
            height = data.expression.emoji?.height ?: 0
            width = data.expression.emoji?.width ?: 0
            size = data.expression.emoji?.size ?: 0
            storeKey = data.expression.emoji?.storeKey
            thumbnailKey = data.expression.emoji?.thumbnailKey
            thumbnailType = data.expression.emoji?.thumbnailType
            type = data.expression.emoji?.type
        }
    }

    override fun onBindData(data: KRichTextExpressionItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        // When there are emoji dimensions, the size comes from MediaUtil.dealImageParams. Without
        // an emoji the cell falls back to a 60dp square.
        val size = data.expression.emoji?.run {
            MediaUtil.dealImageParams(width, height, true).let { Pair(it.first, it.second) }
        } ?: WDisplayUtil.dip2px(60f).run {
            Pair(this, this)
        }
        binding.ivExpression.layoutParams.width = size.first
        binding.ivExpression.layoutParams.height = size.second
        // If the loading indicator is at least as wide or as tall as the resized image, it is
        // hidden and a placeholder is shown instead; for example, a 48px indicator over a 40x40
        // image is hidden. Otherwise the indicator is passed to the loader to show while the image
        // loads.
        if (binding.ivLoading.layoutParams.width >= binding.ivExpression.layoutParams.width
            || binding.ivLoading.layoutParams.height >= binding.ivExpression.layoutParams.height
        ) {
            binding.ivLoading.gone()
            KImageLoader.load(
                data.expression.emoji?.storeKey ?: "",
                binding.ivExpression,
                placeholderResId = R.drawable.kim_ui_common_shape_image_placeholder
            )
        } else {
            KImageLoader.load(
                binding.root.context,
                data.expression.emoji?.storeKey ?: "",
                binding.ivExpression,
                null,
                null,
                binding.ivLoading,
                null,
                null
            )
        }
    }
}
