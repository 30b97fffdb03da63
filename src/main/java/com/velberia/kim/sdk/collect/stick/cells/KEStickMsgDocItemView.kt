/*
 * Binds a document row in several steps. The base class binds first. The docs file service then
 * supplies the title, formatted size and type icon from the item's docInfo. Shared helpers fill
 * the sticky label and user info, and the right-hand subtitles are hidden afterward.
 */
package com.velberia.kim.sdk.collect.stick.cells

import android.view.View
import com.velberia.kim.api.docs.KIMSdkDocsFileService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.utils.KConvertUtil
import com.velberia.kim.sdk.collect.databinding.CollectRvItemStickFileBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseItemView
import com.velberia.kim.sdk.collect.util.MessageUtil

/**
 * 负责渲染页面
 */
internal class KEStickMsgDocItemView(val binding: CollectRvItemStickFileBinding) :
    KIMExpStickBaseItemView<KIMExpStickMsgDocItem>(binding.root) {

    override fun onBindData(data: KIMExpStickMsgDocItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        binding.run {
            val service = KIM.getService()
                .getLinkUpService(KIMSdkDocsFileService::class.java)

            // When the service lookup returns null, the title, size and icon are left as they
            // were.
            service?.let { it ->
                tvTitle.text = MessageUtil.getTvTitle(
                    it.getKnownTypeFileName(data.docInfo.fileName),
                    data.docInfo.fileSource
                )
                // A null size is formatted as 0L.
                tvSubRightTwo.text = KConvertUtil.getFormatSize(data.docInfo.fileSize ?: 0L)
                it.yunPicInto(
                    it.getFileType(data.docInfo.linkType, it.getExt(data.docInfo.fileName)), ivImage, 32
                )
            }
            bindStickyLabel(tvSubLeftTwo)
            bindUserInfo(tvSubLeftOne)
            tvSubRightOne.visibility = View.GONE
            tvSubRightTwo.visibility = View.GONE
        }
    }

}
