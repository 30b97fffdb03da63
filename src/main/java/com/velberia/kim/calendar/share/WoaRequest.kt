/*
 * Sends one calendar card request to several users, chats and groups at once, through the
 * KCalendarService instance from WWebServiceManager. WResultUtil.blockingGetOrNull waits for the
 * result. Any exception is logged and the method returns null instead of throwing it.
 */
package com.velberia.kim.calendar.share

import android.util.Log
import com.velberia.kim.api.calendar.model.TemplateMessage
import com.velberia.kim.calendar.api.KCalendarService
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager

@Deprecated("")
object WoaRequest {

    @JvmStatic
    fun batchNew(
        userids: String,
        chatids: String,
        groupids: String,
        msgType: Int,
        req: SendMsgModel2.Req<TemplateMessage, SendMsgModel2.MentionExt>
    ): MessageRsp.Forward? {
        // msgType is passed beside req, and this method does not compare it with req.msgType.
        return try {
            WResultUtil.blockingGetOrNull(
                WWebServiceManager.getService(
                    KCalendarService::class.java
                ).batchNew(
                    userids,
                    chatids,
                    groupids,
                    msgType,
                    req
                )
            )
        } catch (e: Exception) {
            // Writes the full stack trace into the log, because the caller only gets null and
            // cannot see the cause.
            WLog.logError("batchNew error = ${Log.getStackTraceString(e)}")
            null
        }
    }
}
