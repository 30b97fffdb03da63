/*
 * Turns text into a Spannable in which each emotion token is replaced by a centered emoji image.
 * Tokens are found with SpannableMaker.EMOTION_PATTERN and mapped to drawables by EmojiManager.
 */
package com.velberia.kim.sdk.cardmessage.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import androidx.core.content.ContextCompat
import com.norvavio.woa.sdk.sticker.R
import com.norvavio.woa.sdk.sticker.manager.EmojiManager
import com.norvavio.woa.sdk.sticker.ui.emoji.CenterImageSpan
import com.norvavio.woa.sdk.sticker.ui.emoji.SpannableMaker

object EmojiUtil {

    //构造emotion
    fun buildEmotionSpannable(context: Context?, text:CharSequence?): Spannable? {
        // This returns null, not an empty spannable. The check runs before context!!, so a null
        // context with empty text does not throw.
        if (text.isNullOrEmpty()) return null
        val emosize = context!!.resources.getDimensionPixelSize(R.dimen.emoji_size_in_msg)
        val matcher = SpannableMaker.EMOTION_PATTERN.matcher(text)
        val spannable = SpannableString(text)
        while (matcher.find()) {
            val group = matcher.group()
            val img = EmojiManager.getImgByName(group)
            // A result of -1 means no drawable, so the token stays as plain text.
            if (img != -1) {
                val start = matcher.start()
                // For example, a 5-character match at offset 4 spans from 4 to 9.
                val end = start + group.length
                val emoimg = ContextCompat.getDrawable(context, img)!!
                // The bounds are square and set from the dimension resource, so every emoji
                // renders at the same size whatever the drawable's own size.
                emoimg.setBounds(0, 0, emosize, emosize)
                spannable.setSpan(
                    CenterImageSpan(emoimg),
                    start,
                    end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }
}
