/*
 * Shows a sticker message from bundled images and opens the shared expression preview on tap.
 * Binding sizes the image view and maps the sticker key to a drawable resource through
 * StickerImageData or StickerKingGifImageData. The click path matches KEMessageExpressionView,
 * reading its extra keys, but it always passes false for the watermark flag.
 */
package com.velberia.kim.sticker.message.cell

import android.widget.ImageView
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.databinding.KimUiMessageListExpressionItemBinding
import com.velberia.kim.sticker.message.model.KStickerMessage
import com.velberia.kim.sticker.service.ExpressionInfo
import com.velberia.kim.sticker.service.KIMISdkStickerService
import com.velberia.kim.sticker.util.MessageUtil
import com.velberia.kim.sticker.util.StickerImageData
import com.velberia.kim.sticker.util.StickerKingGifImageData
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.imagecore.WImageLoader

class KEMessageStickerView(val binding: KimUiMessageListExpressionItemBinding) :
    KIMExpMessageDefaultItemView<KStickerMessage, StickerItem>(binding.root) {
    companion object{
        const val MSG_TYPE = "kim-sticker"
        const val TAG = "KEMessageStickerView"
    }
    override fun bindContentData(data: StickerItem, diff: KMessageListItemPayloadDiff) {
        (data.item.message.content as? KStickerMessage)?.sticker?.let {
            // Style 4 gives a 54 dp square with center crop; other styles use the
            // kim_ui_sticker_size dimension for both sides.
            val widthHeight = if (data.item.style == 4) {
                binding.image.scaleType = ImageView.ScaleType.CENTER_CROP
                WDisplayUtil.dip2px(54f)
            } else {
                context.resources.getDimensionPixelOffset(R.dimen.kim_ui_sticker_size)
            }
            binding.image.getLayoutParams().width = widthHeight
            binding.image.getLayoutParams().height = widthHeight
            // isKing is checked before isKingGif, so a sticker flagged as both uses the bigger
            // static image; a sticker with neither flag passes -1 to the loader.
            val drawable = when {
                it.isKing -> StickerImageData.getStickerImgBiggerByName(it.key)
                it.isKingGif -> StickerKingGifImageData.getStickerImgGifByName(it.key)
                else -> -1
            }
            WImageLoader.loadImage(context, drawable, binding.image)
        }
    }

    override fun onMessageContentClick(message: KIMCoreMessage) {
        val chatId = message.chatId
        val msgId = message.msgId
        val msgInfo: ExpressionInfo = MessageUtil.getMsgInfo(message) ?: return
        var sourceType:String? = null
        val fromMerge = data.item.extra?.get(KEMessageExpressionView.EXTRA_KEY_FROM_MERGE) as Boolean?
        WLog.log(TAG, "fromMerge=$fromMerge")
        // As in the expression view, only an explicit false in the merge extra reads the source
        // type; a missing extra leaves it null.
        if (fromMerge==false){
            sourceType = data.item.extra?.get(KEMessageExpressionView.EXTRA_KEY_SOURCE_TYPE) as String?
            WLog.log(TAG, "sourceType=$sourceType")
        }
        val stickerService = KIM.service.getLinkUpService(
            KIMISdkStickerService::class.java)
        stickerService?.openExpressionPreview(
            binding.root.context, message.assumeId, chatId, msgId, msgInfo, false, sourceType)
    }
}
