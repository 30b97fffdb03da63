/*
 * Sets emoji-aware text on a TextView, keeping one WoaEmojiTextViewHelper per view in a view tag
 * so that repeated calls reuse it.
 */
package com.velberia.kim.sticker

import android.widget.TextView
import com.velberia.kim.kit.extension.msg.KIMTextHelperService
import com.norvavio.woa.sdk.sticker.ui.emoji.WoaEmojiTextViewHelper

class KIMTextHelperServiceImpl : KIMTextHelperService {

    override fun setText(
        content: CharSequence,
        emojiTargetSize: Int,
        textView: TextView
    ) {

        val helperTag = textView.getTag(R.id.textHelperTag)
        // A tag that is missing, of another type or no longer available is replaced by a new
        // helper, which is stored back in the tag.
        if (helperTag is WoaEmojiTextViewHelper && helperTag.isAvailable()) {
            helperTag.setText(content, emojiTargetSize)
        } else {
            val textViewHelper = WoaEmojiTextViewHelper(textView)
            textViewHelper.setText(content, emojiTargetSize)
            textView.setTag(R.id.textHelperTag, textViewHelper)
        }
    }
}
