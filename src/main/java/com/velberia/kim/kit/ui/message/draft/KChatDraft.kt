package com.velberia.kim.kit.ui.message.draft

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.KHighlight

data class KChatDraft(
    val chatId: String,
    val content: String,
    val refId: String? = null,
    val mentionData: String? = null,
    val type: String? = null,
    val time: Long
) {
    /**
     * Parses mentionData as a JSON list of highlights. Returns null when it is null or empty, or
     * when parsing throws, in which case the error is logged.
     */
    fun getKHighlight(): List<KHighlight>? {
        try {
            if (!mentionData.isNullOrEmpty()) {
                return WJsonUtil.fromJson(mentionData, object : TypeToken<List<KHighlight?>?>() {}.type)
            }
        } catch (t: Throwable) {
            WLog.logError(javaClass.simpleName, Log.getStackTraceString(t))
        }
        return null
    }
}
