/*
 * Binds a stick video item into its row. After the base binding it shows the user-info, time and
 * play views and hides the name view. It prints the video duration, fills the label and user-info
 * views through base helpers, and loads the cover image from its store key.
 */
package com.velberia.kim.sdk.collect.stick.cells

import android.text.format.DateUtils
import androidx.core.view.isVisible

import com.velberia.kim.sdk.collect.databinding.CollectRvItemStickVideoBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseItemView
import com.velberia.kim.widgets.utils.image.loader.KImageLoader

/**
 * kim 收藏夹-贴的视频消息的 ItemView
 **/
class KEStickMsgVideoItemView(val binding:CollectRvItemStickVideoBinding) :
    KIMExpStickBaseItemView<KIMExpStickMsgVideoItem>(binding.root){

    override fun onBindData(data: KIMExpStickMsgVideoItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        binding.apply {
            tvSubLeftOne.isVisible = true
            tvName.isVisible = false
            tvTime.isVisible = true
            ivVideoPlay.isVisible = true
            // formatElapsedTime reads the duration as seconds, so 125 shows as 02:05 and 3725 as
            // 1:02:05.
            tvTime.text = DateUtils.formatElapsedTime(data.videoMsg.duration)

            //二级标签
            bindStickyLabel(tvSubLeftTwo)
            //用户信息
            bindUserInfo(tvSubLeftOne)
            //封面
            KImageLoader.load(data.videoMsg.coverStoreKey,ivImage)
        }
    }
}
