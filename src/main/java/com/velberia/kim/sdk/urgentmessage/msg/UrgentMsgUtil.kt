/*
 * Reads and rewrites the JSON extension string attached to chat messages, to detect urgent
 * messages and track who has read them. isUrgentMsg, parseMsgExtUrgentData and parseMsgExt all
 * parse through WJsonUtil into MsgCustomExtra, so an empty string or a missing extra or urgentData
 * gives null. resetUrgentExt works differently: it edits the raw JSON with org.json, replaces the
 * finished and unfinished id arrays in place, and keeps every other field.
 */
package com.velberia.kim.sdk.urgentmessage.msg

import android.text.TextUtils
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.sdk.urgentmessage.msg.read.model.MsgCustomExtra
import com.norvavio.woa.lib.utils.WJsonUtil
import org.json.JSONArray
import org.json.JSONObject

object UrgentMsgUtil {
    /**
     * 是否是加急消息
     */
    fun isUrgentMsg(ext: String?): Boolean {
        // Any non-null urgentData counts as urgent, even when its id lists are empty.
        val urgentData = parseMsgExtUrgentData(ext)
        return urgentData != null
    }

    /**
     * 获取消息中的MsgCustomExtra.Extra.UrgentData的扩展内容
     */
    fun parseMsgExtUrgentData(ext: String?): MsgCustomExtra.Extra.UrgentData? {
        if (TextUtils.isEmpty(ext)) {
            return null
        }
        val msgCustomExtra = WJsonUtil.fromJson(ext, MsgCustomExtra::class.java)
        if (msgCustomExtra?.extra != null && null != msgCustomExtra.extra?.urgentData) {
            return msgCustomExtra.extra!!.urgentData
        }
        return null
    }

    /**
     * 更新原有加急消息扩展中的已读状态
     * @param ext 加急消息
     * @param unfinished 未读用户id列表
     * @param finished 已读用户id列表
     * 消息格式为： {ext: { urgent: {unfinished:[K1,K2,K3] , finished:[K1,K2]}}}
     */
    fun resetUrgentExt(ext: String, unfinished: List<Long>?, finished: List<Long>?): String {
        val contacter = JSONObject(ext)
        // Input without an "ext" object, or without an "urgent" object inside it, is returned
        // unchanged. Malformed JSON makes the JSONObject constructor throw JSONException.
        val extObject = contacter.optJSONObject("ext") ?: return ext
        val urgentObject = extObject.optJSONObject("urgent") ?: return ext
        //保存已读ID
        urgentObject.put("finished", JSONArray(finished))
        //加急确认未读ID
        urgentObject.put("unfinished", JSONArray(unfinished))

        // The result is the whole message object re-serialized as compact JSON, so its spacing can
        // differ from the input string.
        return contacter.toString()
    }

    /**
     * 获取消息中的MsgCustomExtra.Extra的扩展内容
     */
    fun parseMsgExt(ext: String?): MsgCustomExtra.Extra? {
        if (TextUtils.isEmpty(ext)) {
            return null
        }
        val msgCustomExtra = WJsonUtil.fromJson(ext, MsgCustomExtra::class.java)
        if (msgCustomExtra?.extra != null) {
            return msgCustomExtra.extra
        }
        return null
    }

    fun isUrgentReadMessage(msg: KIMCoreMessage?): Boolean {
        val coreCustomizeMessage = msg?.content as? KIMCoreCustomizeMessage
        // Decided only by the customizeType string; a null message or non-custom content gives
        // false.
        return coreCustomizeMessage?.customizeType == "102"
    }
}
