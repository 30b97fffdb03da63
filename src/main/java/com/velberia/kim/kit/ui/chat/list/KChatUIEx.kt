/*
 * Shows a chat item's notice on a TextView, hiding the view when the notice or its text is null or
 * empty.
 */
package com.velberia.kim.kit.ui.chat.list

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velberia.kim.expand.R
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.transformer.KIMChatItemNotice

internal fun TextView.applyNotice(chatNotice: KIMChatItemNotice?) {
    if (chatNotice?.noticeText.isNullOrEmpty()) {
        gone()
    } else {
        visible()
        setText(chatNotice?.noticeText)
        // Falls back to the error text colour when the notice gives no colour resource.
        val colorRes = chatNotice?.noticeColorRes
            ?: R.color.kd_color_text_error
        setTextColor(ContextCompat.getColor(context, colorRes))
    }
}
