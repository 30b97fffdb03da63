/*
 * Turns text into a Spannable where each EMOTION_PATTERN match that EmojiManager maps to an image
 * is drawn as a CenterImageSpan at the in-message emoji size.
 */
package com.norvavio.woa.kimtemp.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString

import androidx.core.content.ContextCompat

import com.velberia.kim.sdk.collect.R
import com.norvavio.woa.sdk.sticker.manager.EmojiManager
import com.norvavio.woa.sdk.sticker.ui.emoji.CenterImageSpan
import com.norvavio.woa.sdk.sticker.ui.emoji.SpannableMaker

object EmojiConvertUtil {

    fun buildEmotionSpannable(context: Context, text: String?): Spannable {
        val pattern = SpannableMaker.EMOTION_PATTERN
        // Null text is treated as empty, which yields an empty Spannable with no spans.
        val matcher = pattern.matcher(text ?: "")
        val spannableText = SpannableString(text ?: "")
        while (matcher.find()) {
            val matchedString = matcher.group()
            val emojiImgResId = EmojiManager.getAnimatedImgByName(matchedString)
            // A value of -1 means there is no image for that name, so the match stays as plain
            // text.
            if (emojiImgResId == -1) {
                continue
            }
            val start = matcher.start()
            val end = start + matchedString.length
            val drawable = ContextCompat.getDrawable(context, emojiImgResId)
            val size = context.resources.getDimensionPixelSize(R.dimen.emoji_size_in_msg)
            // The bounds make a square of emoji_size_in_msg pixels per side.
            drawable!!.setBounds(0, 0, size, size)
            val centerSpan = CenterImageSpan(drawable)
            spannableText.setSpan(centerSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannableText
    }
}
