/*
 * Holds one chat's saved draft and derives two views of it on each call: the mention highlights
 * parsed from the stored JSON text, and a styled summary line for the chat list.
 */
package com.velberia.kim.kit.ui.message.draft

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.gson.reflect.TypeToken
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.KHighlight
import com.velberia.kim.kit.R

data class KChatDraft(
    val chatId: String,
    val content: String,
    val refId: String? = null,
    val mentionData: String? = null,
    val type: String? = null,
    val time: Long
) {
    /**
     * Returns null when there is no mention data or when parsing throws; the error is logged and
     * not rethrown, so callers never see an exception from here.
     */
    fun getKHighlight(): List<KHighlight>? {
        try {
            if (!mentionData.isNullOrEmpty()) {
                // The TypeToken keeps the generic list type at runtime, so Gson reads the JSON
                // array as KHighlight items rather than untyped maps.
                return WJsonUtil.fromJson(mentionData, object : TypeToken<List<KHighlight?>?>() {}.type)
            }
        } catch (t: Throwable) {
            WLog.logError(javaClass.simpleName, Log.getStackTraceString(t))
        }
        return null
    }

    /**
     * The chat list's summary of a chat with a draft: a red "[草稿]" and the draft's text.
     */
    fun buildChatSummary(context: Context): CharSequence {
        val prefix = context.getString(R.string.kim_ui_chat_list_draft)
        return SpannableStringBuilder(prefix).apply {
            // The span covers only the prefix, from 0 to prefix.length, and is exclusive at both
            // ends, so the content appended next stays in the default color.
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.kd_color_text_error)),
                0, prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(content)
        }
    }
}
