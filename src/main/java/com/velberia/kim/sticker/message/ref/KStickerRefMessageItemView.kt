/*
 * Renders the quoted preview of a sticker message in a reply bubble. configureRefImage defers to
 * the base class when the quote is missing, recalled or not a KStickerMessage. Otherwise
 * toExpressionInfo turns the StickerImage into an ExpressionInfo carrying a fixed pixel size from
 * dimension resources and a resource id looked up by key. A debounced tap opens the sticker
 * service preview with that info, and the image is loaded from the resource id at that size.
 */
package com.velberia.kim.sticker.message.ref

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.extension.msg.KIMExpRefMessageItemView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.menu.model.StickerImage
import com.velberia.kim.sticker.message.model.KStickerMessage
import com.velberia.kim.sticker.service.ExpressionInfo
import com.velberia.kim.sticker.service.KIMISdkStickerService
import com.velberia.kim.sticker.util.StickerImageData
import com.velberia.kim.sticker.util.StickerKingGifImageData
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WAppRuntime

/**
 *@description 引用表情包
 */
class KStickerRefMessageItemView : KIMExpRefMessageItemView(){
    /**
     * 注意，这里需要屏蔽退出态
     *
     * 设置引用图片
     * @return true:资源已正确设置；false:不处理
     */
    override fun configureRefImage(
        dataItem: MessageItem,
        listeners: KMessageListListenerGroup?,
        imageView: ImageView,
        loadingView: ImageView
    ): Boolean {
        // No quoted message: leave the view to the base implementation.
        val refMsg = dataItem.message.refMsg ?: return super.configureRefImage(
            dataItem,
            listeners,
            imageView,
            loadingView
        )
        val content = refMsg.content
        if (refMsg.isRecall() || content !is KStickerMessage) {
            return super.configureRefImage(dataItem, listeners, imageView, loadingView)
        }
        val info = content.sticker.toExpressionInfo()

        // chatId and msgId are read at tap time; a missing sticker service makes the tap a no-op.
        imageView.debounceClickListener {
            val chatId = refMsg.chatId
            val msgId = refMsg.msgId
            KIM.getService().getLinkUpService(KIMISdkStickerService::class.java)
                ?.openExpressionPreview(imageView.context, refMsg.assumeId, chatId, msgId, info)
        }
        // Width and height are both kim_ui_sticker_size, so the preview is always square; the cast
        // needs a ConstraintLayout parent.
        val param = imageView.layoutParams as ConstraintLayout.LayoutParams
        param.width = info.width
        param.height = info.height
        imageView.layoutParams = param

        // Loads by resource id rather than by remote key, and passes no loading view.
        KImageLoader.load(
            info.resId,
            imageView,
            imageView.context,
            info.width,
            info.height,
            null
        )
        return true
    }

    private fun StickerImage.toExpressionInfo():ExpressionInfo{
        // Reads the dimension through the application context on every call, independent of the
        // ImageView's context.
        val context = WAppRuntime.getApplication().applicationContext
        val size =
            context.resources.getDimensionPixelOffset(R.dimen.kim_ui_sticker_size)
        return with(ExpressionInfo()) {
            height = size
            width = size
            // Size is set to 0 here.
            this.size = 0L
            storeKey = this@toExpressionInfo.key
            // The resource id comes from one of two lookup tables chosen by isKing, both keyed by
            // the sticker key.
            this.resId = if (isKing) {
                StickerImageData.getStickerImgBiggerByName(key)
            } else {
                StickerKingGifImageData.getStickerImgGifByName(key)
            }
            this
        }
    }

}
