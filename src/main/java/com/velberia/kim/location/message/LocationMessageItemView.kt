/*
 * Binds a location message into its list row: title and address fill two text views, and a preview
 * image loads from store_key or, for the user's own messages, from a local file found through
 * LocationCache. The image is center-cropped with rounded bottom corners, the row gets a card
 * background and a 245dp width cap, and tapping the content opens the location preview page.
 */
package com.velberia.kim.location.message

import android.content.Context
import android.os.Bundle
import android.view.View

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal.MessageBackgroundUtil
import com.velberia.kim.location.R
import com.velberia.kim.location.databinding.KimUiMessageListLocationBinding
import com.velberia.kim.location.model.PreviewLocation
import com.velberia.kim.location.transformation.RoundedCornersTransformation
import com.velberia.kim.location.util.LocationCache
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.sdk.imagecore.transform.CenterCrop
import com.norvavio.woa.sdk.imagecore.transform.MultiTransformation
import com.norvavio.woa.sdk.imagecore.transform.Transformation

class LocationMessageItemView(
    val binding: KimUiMessageListLocationBinding, val config: KIMCfgPageMessageList
) : KIMExpMessageDefaultItemView<LocationMessage, LocationItem>(binding.root) {
    override fun bindContentData(data: LocationItem, diff: KMessageListItemPayloadDiff) {
        val content = data.item.message.content
        // Rows whose content is not a LocationMessage are left unbound.
        if (content !is LocationMessage) {
            return
        }
        binding.tvLocationAddress.text = content.title
        binding.tvLocationArea.text = content.address
        // Own messages prefer a local file: store_key itself if it names an existing file,
        // otherwise the path LocationCache maps it to. Example: store_key is not on disk and the
        // cache returns null, empty, or a path that no longer exists, so the loader gets store_key
        // as it is.
        if (data.item.isMine) {
            val findImage =
                if (WFileUtil.exist(content.store_key)) {
                    content.store_key
                } else {
                    LocationCache.instance.findImage(content.store_key)
                }
            if (!findImage.isNullOrEmpty() && WFileUtil.exist(findImage)) {
                showImage(findImage)
            } else {
                showImage(content.store_key)
            }
        } else {
            // Messages from others never check local files.
            showImage(content.store_key)
        }
    }

    override fun setBackground(
        context: Context,
        data: MessageItem,
        contentWrapper: View,
        contentView: View,
        isShowQuickReply: Boolean
    ) {
        super.setBackground(context, data, contentWrapper, contentView, isShowQuickReply)
        // Runs after the super call so the card background built from this cell's config is the
        // last value assigned to contentView here.
        contentView.background = MessageBackgroundUtil.cardBackground(context, data, config)
    }

    override fun constraintMaxWidth(): Int {
        // 245dp converted to pixels for the current display density.
        return WDisplayUtil.dip2px(245F)
    }

    private fun showImage(image: String) {
        // Shows the placeholder drawable until the image arrives, and applies customTransform to
        // the load target.
        KImageLoader.load(
            sourceStr = image,
            view = binding.ivLocation,
            placeholderResId = R.drawable.kim_ui_location_image_placeholder,
            targetBlock = { wCustomTarget ->
                wCustomTarget.transform(customTransform())
            }
        )
    }

    private fun customTransform(): Transformation {
        // CenterCrop is listed before the corner rounding, which uses 4dp in pixels and only the
        // bottom corners.
        return MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(WDisplayUtil.dip2px(4f), 0, RoundedCornersTransformation.CornerType.BOTTOM)
        )
    }

    override fun onMessageContentClick(message: KIMCoreMessage) {
        val content = message.content
        if (content !is LocationMessage) {
            return
        }
        // The preview carries chat id, message id, coordinates, title and address; store_key is
        // not passed, so the preview page receives no image.
        val location = PreviewLocation(
            message.chatId, message.msgId, PreviewLocation.Poi(
                content.latitude, content.longitude, content.title, content.address
            )
        )
        // Opens the page registered under this name, passing the Parcelable preview under the
        // location_info key.
        KIM.service.goPage(
            "PAGE_PREVIEW_LOCATION",
            context,
            Bundle().apply { putParcelable("location_info", location) })
    }
}
