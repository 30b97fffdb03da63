/*
 * Adds the emoji style message to an image span request so that createSpan can build a
 * KMsgRTEmojiSpan. All other fields, including the default placeholders, come from
 * URLImageSpanRequest.
 */
package com.velberia.kim.sdk.richtext.ui.spans.emoji

import android.graphics.drawable.Drawable

import com.velberia.kim.sdk.richtext.ui.spans.image.URLImageSpanRequest
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTEmojiStyle

import java.io.File

class EmojiSpanRequest(
    storeKey: String?,
    file: File?,
    resId: Int?,
    placeholderDrawable: Drawable?,
    errorPlaceholder: Drawable?,
    desiredWidth: Int,
    desiredHeight: Int,
    verticalAlignment: Int,
    var styleKMsg: KMsgRTEmojiStyle.EmojiStyleMsg,
) : URLImageSpanRequest(
    storeKey,
    file,
    resId,
    placeholderDrawable,
    errorPlaceholder,
    desiredWidth,
    desiredHeight,
    verticalAlignment
)
