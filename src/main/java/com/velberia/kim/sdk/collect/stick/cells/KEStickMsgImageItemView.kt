/*
 * Binds a pinned image message row on the video layout. It hides the play button, time and name,
 * then fills the sticky label, sender and a thumbnail image. The image request uses a server
 * thumbnail key only when the picture is larger than the 54 dp icon in both dimensions.
 */
package com.velberia.kim.sdk.collect.stick.cells

import androidx.core.view.isVisible
import com.velberia.kim.kit.utils.KStoreKeyUtil
import com.velberia.kim.sdk.collect.databinding.CollectRvItemStickVideoBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseItemView
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.widget.RoundedImageView

class KEStickMsgImageItemView(
    val binding: CollectRvItemStickVideoBinding
) : KIMExpStickBaseItemView<KIMExpStickMsgImageItem>(binding.root) {
    override fun onBindData(data: KIMExpStickMsgImageItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        binding.ivVideoPlay.isVisible = false
        binding.tvTime.isVisible = false
        binding.tvName.isVisible = false
        val tvSubLeftOne = binding.tvSubLeftOne
        val tvSubLeftTwo = binding.tvSubLeftTwo
        val ivImage = binding.ivImage

        bindStickyLabel(tvSubLeftTwo)
        bindUserInfo(tvSubLeftOne)
        bindImage(data, ivImage)
    }

    private fun bindImage(
        data: KIMExpStickMsgImageItem,
        ivImage: RoundedImageView
    ) {
        //缩略图尺寸如果小于图标尺寸，直接使用原图
        val iconWidth = WDisplayUtil.dip2px(54f)
        var iconPath = data.imageMsg.storeKey
        // Both sides must exceed the icon size. At 3x density the limit is about 162 px, so a
        // 1000x800 image loads a 54 dp thumbnail key, while a 160x900 image loads the original
        // store key.
        if (data.imageMsg.width > iconWidth && data.imageMsg.height > iconWidth) {
            iconPath = KStoreKeyUtil.getThumbnailKey(
                data.imageMsg.storeKey,
                data.imageMsg.format,
                data.imageMsg.width,
                data.imageMsg.height,
                iconWidth,
                iconWidth
            )
        }
        KImageLoader.load(
            iconPath,
            ivImage
        )
    }
}
