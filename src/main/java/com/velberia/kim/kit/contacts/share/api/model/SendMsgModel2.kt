/*
 * Builds the generic body for the batch message endpoint: Req pairs a numeric type with a content
 * object, an optional ext object and a local id, serialized by Gson as type, content, ext and cid.
 * The companion factories fill in the type code and content for meeting and calendar template
 * messages, with mentions carried in ext.
 */
package com.velberia.kim.kit.contacts.share.api.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.calendar.model.TemplateData
import com.velberia.kim.api.calendar.model.TemplateMessage

class SendMsgModel2 {
    class Req<T, S>(
        @SerializedName("type")
        var msgType: Int = 0,
        @SerializedName("content")
        var content: T? = null,

        @SerializedName("ext")
        var ext: S? = null,
        @SerializedName("cid")
        var localId: String? = null,
    ) {}


    class MentionExt {
        @SerializedName("mention")
        var mention: List<Long>? = null
    }

    companion object
    {
        // Sets type 9 and leaves ext and the local id null, which Gson omits from the JSON by
        // default.
        fun createMeet(body: YunModel.MeetContent): Req<YunModel.MeetContent, MentionExt> {
            val req = Req<YunModel.MeetContent, MentionExt>()
            req.content = body
            req.msgType = 9
            return req
        }

        // Builds a type 4 template message from the template id and data.
        fun createCalendar(
            templateId: Long,
            data: TemplateData?,
            mention: List<Long>?
        ): Req<TemplateMessage, MentionExt> {
            val req = Req<TemplateMessage, MentionExt>()
            val message = TemplateMessage(templateId, data)
            req.msgType = 4
            req.content = message

            // Ext is attached only for a non-null list; an empty list still creates ext and sends
            // an empty mention array.
            if (mention != null) {
                val ext = MentionExt()
                ext.mention = mention
                req.ext = ext
            }
            return req
        }
    }
}
