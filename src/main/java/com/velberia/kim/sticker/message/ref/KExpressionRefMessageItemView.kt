/*
 * Renders the quoted-image preview of an expression message inside a reply bubble.
 * configureRefImage hands off to the base view unless the quoted message exists, is not recalled
 * and holds a KExpressionMessage. Otherwise it turns the message's MsgImage into an ExpressionInfo
 * and wires a debounced tap that opens the sticker service's preview. It then sizes the ImageView
 * from the image's stored dimensions and loads the image by key. Returning true tells the caller
 * the image is fully set up.
 */
package com.velberia.kim.sticker.message.ref

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.extension.msg.KIMExpRefMessageItemView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.utils.KMediaUtil
import com.velberia.kim.sticker.menu.model.MsgImage
import com.velberia.kim.sticker.message.model.KExpressionMessage
import com.velberia.kim.sticker.service.ExpressionInfo
import com.velberia.kim.sticker.service.KIMISdkStickerService
import com.velberia.kim.widgets.utils.image.loader.KImageLoader

class KExpressionRefMessageItemView: KIMExpRefMessageItemView() {
    override fun configureRefImage(
        dataItem: MessageItem,
        listeners: KMessageListListenerGroup?,
        imageView: ImageView,
        loadingView: ImageView
    ): Boolean {
        // With no quoted message there is nothing of this kind to show, so the base implementation
        // decides.
        val refMsg = dataItem.message.refMsg ?: return super.configureRefImage(
            dataItem,
            listeners,
            imageView,
            loadingView
        )
        // Fallback used per dimension when the stored value is 0; e.g. w=0, h=150 passes (200,
        // 150) to dealImageParams.
        val realWidth = 200
        val realHeight = 200
        val content = refMsg.content
        if (refMsg.isRecall() || content !is KExpressionMessage) {
            return super.configureRefImage(dataItem, listeners, imageView, loadingView)
        }

        val originWidth = content.msgImage.w
        val originHeight = content.msgImage.h

        // Built once, outside the listener, so every tap hands the same info to the preview.
        val info = content.msgImage.toExpressionInfo()
        // msgId and chatId are read when tapped; if no sticker service is registered, the safe
        // call makes the tap do nothing.
        imageView.debounceClickListener {
            val chatId = refMsg.chatId
            val msgId = refMsg.msgId
            KIM.getService().getLinkUpService(KIMISdkStickerService::class.java)
                ?.openExpressionPreview(imageView.context, refMsg.assumeId, chatId, msgId, info)
        }
        // The cast requires the ImageView's parent to be a ConstraintLayout; other params types
        // throw ClassCastException.
        val param = imageView.layoutParams as ConstraintLayout.LayoutParams
        val whPairs =
            KMediaUtil.dealImageParams(
               if (originWidth == 0) realWidth else originWidth,
                if (originHeight == 0) realHeight else originHeight,
                false
            )
        param.width = whPairs.first.toInt()
        param.height = whPairs.second.toInt()
        imageView.layoutParams=param

        // Prefer the thumbnail key, fall back to the store key
        val imageKey =
            (if (info.thumbnailKey==null || info.thumbnailKey.isNullOrEmpty())
                info.storeKey ?: "" else info.thumbnailKey) ?: ""
        // Loads at the same computed size as the layout and passes loadingView along to the
        // loader.
        KImageLoader.load(
            imageView.context,
            imageKey,
            imageView,
            whPairs.first.toInt(),
            whPairs.second.toInt(),
            loadingView,
            null,
            null)
        return true
    }

    /**
     * Copies the image fields into a new ExpressionInfo, with key becoming storeKey; the this@
     * labels are needed because inside with the ExpressionInfo property of the same name would
     * otherwise shadow the MsgImage one.
     */
    private fun MsgImage.toExpressionInfo(): ExpressionInfo = with(ExpressionInfo()) {
        storeKey = key
        category = this@toExpressionInfo.category
        height = h
        width = w
        size = this@toExpressionInfo.size
        thumbnailKey = this@toExpressionInfo.thumbnailKey
        type = this@toExpressionInfo.type
        this
    }
}
