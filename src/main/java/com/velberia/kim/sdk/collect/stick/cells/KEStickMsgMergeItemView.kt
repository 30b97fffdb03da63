/*
 * Binds a pinned merged-messages row: the title plus one preview line per message in up to four
 * fixed text views. Each line shows the sender name and content, and unused views are hidden.
 */
package com.velberia.kim.sdk.collect.stick.cells

import androidx.core.view.isVisible
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.sdk.collect.databinding.CollectItemMsgCollectMergeBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseItemView
import com.velberia.kim.widgets.KTextView
import kotlin.math.roundToInt

class KEStickMsgMergeItemView(
    val binding: CollectItemMsgCollectMergeBinding
) : KIMExpStickBaseItemView<KIMExpStickMsgMergeItem>(binding.root) {
    private val textViews = arrayOf<KTextView>(
        binding.content1, binding.content2, binding.content3, binding.content4
    )

    override fun onBindData(data: KIMExpStickMsgMergeItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        binding.title.text = data.mergeMessages.title
        // msgPreview must not hold more entries than the four text views.
        for (i in data.mergeMessages.msgPreview.indices) {
            val child = textViews[i]
            child.isVisible = true
            val preview = data.mergeMessages.msgPreview[i]
            // The size passed with each text is 1.2 times the view's current textSize, rounded, so
            // 30 px gives 36.
            val textSize = (child.textSize * 1.2f).roundToInt()
            child.setText(preview.name + "：" + preview.contentPreviews, textSize)
            // The stored preview name shows at once, then the line is redrawn with the observed
            // user name. A null sender is looked up as an empty id.
            KIMUserInfoManager.getInstance()
                .getUserInfo(preview.sender ?: "").observe(this) { userInfo ->
                    child.setText(userInfo.name + "：" + preview.contentPreviews, textSize)
                }
        }
        // Hides views left visible by a previous bind with more previews, since recycled rows keep
        // their old visibility.
        for (i in data.mergeMessages.msgPreview.size until textViews.size) {
            textViews[i].isVisible = false
        }
    }
}
