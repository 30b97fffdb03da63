/*
 * Shows an expression message's image in the chat list and opens its preview on tap. Binding takes
 * the KExpressionMessage from the item and sizes the image view. It then picks the thumbnail key
 * when one is present and shows the loading view. The image loads through WImageLoader, scoped to
 * the hosting fragment if one is found or to the view's context otherwise. The load callback hides
 * the loading view and shows the retry view only on failure, and retry reruns the same load.
 */
package com.velberia.kim.sticker.message.cell

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.databinding.KimUiMessageListExpressionItemBinding
import com.velberia.kim.sticker.menu.model.MsgImage
import com.velberia.kim.sticker.message.model.KExpressionMessage
import com.velberia.kim.sticker.service.ExpressionInfo
import com.velberia.kim.sticker.service.KIMISdkStickerService
import com.velberia.kim.sticker.util.MessageUtil
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.WatermarkPageRecorder
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.ext.findActivity
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import com.norvavio.woa.sdk.login.LoginDataProvider

class KEMessageExpressionView(val binding: KimUiMessageListExpressionItemBinding) : KIMExpMessageDefaultItemView<KExpressionMessage, ExpressionItem>(binding.root) {
    /**
     * MSG_TYPE is shared with ExpressionItem; the two EXTRA keys index the item's extra map and
     * are also read by KEMessageStickerView.
     */
    companion object{
        const val MSG_TYPE = "kim-expression"
        const val TAG = "KEMessageExpressionView"
        const val EXTRA_KEY_SOURCE_TYPE = "SourceType"
        const val EXTRA_KEY_FROM_MERGE = "FromMerge"
    }
    override fun bindContentData(
        data: ExpressionItem,
        diff: KMessageListItemPayloadDiff,
    ) {
      // Content that is not a KExpressionMessage returns early, so no image loads and any retry
      // listener from an earlier binding stays in place.
      val expressionMessage = data.item.message.content as? KExpressionMessage ?: return
        dealExpressionImage(expressionMessage.msgImage)
        // The listener captures this binding's message, so retry reloads the image of the message
        // bound here.
        binding.retry.setOnClickListener {
            dealExpressionImage(expressionMessage.msgImage)
        }
    }

    private fun dealExpressionImage(msgImage: MsgImage?) {
        if (msgImage == null) return
        var widthHeight: Pair<Int?, Int?>? = null
        // Style 4 forces a 54 dp square with center crop; other styles derive the size from
        // msgImage.w and msgImage.h through MediaUtil.dealImageParams.
        if (data.item.style == 4) {
            binding.image.scaleType = ImageView.ScaleType.CENTER_CROP
            widthHeight = Pair(WDisplayUtil.dip2px(54f),WDisplayUtil.dip2px(54f))
        } else {
            widthHeight = MediaUtil.dealImageParams(msgImage.w, msgImage.h, true).let { Pair<Int?, Int?>(it.first, it.second) }
        }
        // Both values must be non-null here; the !! turns a null from either branch into a
        // NullPointerException.
        binding.image.getLayoutParams().width = widthHeight.first!!
        binding.image.getLayoutParams().height = widthHeight.second!!
        val userId = LoginDataProvider.getUserId()
        var downloadKey = msgImage.key
        // The thumbnail key replaces the full key only when it is non-empty; a null or empty
        // thumbnailKey keeps msgImage.key.
        if (!TextUtils.isEmpty(msgImage.thumbnailKey)) {
            downloadKey = msgImage.thumbnailKey!!
        }
        // The placeholder goes into the loading view, not the image view, and that view stays
        // visible until a callback below hides it.
        WImageLoader.loadImage(
            context,
            R.drawable.kim_ui_ic_image_placeholder,
            binding.loading
        )
        binding.loading.setVisibility(View.VISIBLE)
        binding.retry.setVisibility(View.GONE)
        var fragment: Fragment? = null
        // findFragment throws when the image view is not inside a fragment's view; the catch makes
        // load fall back to the view's context.
        try {
            fragment = binding.image.findFragment<Fragment>()
        } catch (e: Exception) {
            fragment = null
        }
        load(
            fragment,
            userId,
            downloadKey,
            binding.image,
            object : WImageLoadCallback<Drawable>() {
                override fun onResourceReady(
                    targetView: View?,
                    resource: Drawable
                ) {
                    if (binding.loading != null) {
                        binding.loading.setVisibility(View.GONE)
                    }
                    if (binding.retry != null) {
                        binding.retry.setVisibility(View.GONE)
                    }
                }

                // Showing retry here lets the user rerun dealExpressionImage through the listener
                // set in bindContentData.
                override fun onLoadFailed(
                    targetView: View?,
                    exception: Exception?
                ) {
                    if (binding.loading != null) {
                        binding.loading.setVisibility(View.GONE)
                    }
                    if (binding.retry != null) {
                        binding.retry.setVisibility(View.VISIBLE)
                    }
                }
            })
    }

    override fun onMessageContentClick(message: KIMCoreMessage) {
        val chatId = message.chatId
        val msgId = message.msgId
        val msgInfo: ExpressionInfo = MessageUtil.getMsgInfo(message) ?: return
        var sourceType:String? = null
        // The extra must hold a Boolean or nothing, since any other type makes this cast throw.
        val fromMerge = data.item.extra?.get(EXTRA_KEY_FROM_MERGE) as Boolean?
        WLog.log(TAG, "fromMerge=$fromMerge")
        // Only an explicit false reads the source type; for an item with no extras, fromMerge is
        // null and the preview gets sourceType null.
        if (fromMerge==false){
            sourceType = data.item.extra?.get(EXTRA_KEY_SOURCE_TYPE) as String?
            WLog.log(TAG, "sourceType=$sourceType")
        }
        val stickerService = KIM.service.getLinkUpService(
            KIMISdkStickerService::class.java)
        stickerService?.openExpressionPreview(
            binding.root.context, message.assumeId, chatId, msgId, msgInfo, isShowWatermark(), sourceType)
    }

    /**
     * 是否显示水印
     */
    private fun isShowWatermark(): Boolean {
        // The fragment check runs first, so a BaseFragment host decides the result even when its
        // activity is a BaseActivity.
        try {
            binding.image.findFragment<Fragment>().run {
                if (this is BaseFragment) {
                    return WatermarkPageRecorder.canShow(this)
                }
            }
        } catch (_: Exception) {
        }
        // A host that is neither kind, or lookups that throw, yield false.
        try {
            binding.image.findActivity()?.run {
                if (this is BaseActivity) {
                    return WatermarkPageRecorder.canShow(this)
                }
            }
        } catch (_: Exception) {
        }
        return false
    }

    private fun load(
        fragment: Fragment?,
        mid: Long,
        downloadKey: String?,
        target: ImageView,
        listener: WImageLoadCallback<Drawable>
    ) {
        // Both branches build the same request; only the owner passed to WImageLoader differs.
        if (fragment !== null){
            WImageLoader.loadImage(
                fragment,
                StoreKeyModel(mid,downloadKey),
                R.drawable.kim_ui_bg_image_placeholder,
                WCustomTarget(target).listener(listener)
            )
        }else{
            WImageLoader.loadImage(
                target.context,
                StoreKeyModel(mid,downloadKey),
                R.drawable.kim_ui_bg_image_placeholder,
                WCustomTarget(target).listener(listener)
            )
        }
    }


    override fun pressType(): String = "expression"
}
