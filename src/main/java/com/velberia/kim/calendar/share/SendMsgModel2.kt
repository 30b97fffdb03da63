/*
 * Builds the request body for sending a calendar card message. createCalendar wraps the template
 * id and data in a TemplateMessage, marks it as message type 4 and puts it in a Req. Req and
 * MentionExt carry Gson names, so they serialize under the keys type, content, ext, cid and
 * mention. createCalendar leaves localId unset.
 */
package com.velberia.kim.calendar.share

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.calendar.model.TemplateData
import com.velberia.kim.api.calendar.model.TemplateMessage

object SendMsgModel2 {

    @JvmStatic
    fun createCalendar(
        templateId: Long,
        data: TemplateData?,
        mention: List<Long>?
    ): Req<TemplateMessage, MentionExt> {
        val r = Req<TemplateMessage, MentionExt>()
        val model = TemplateMessage(templateId, data)
        // 4: calendar card message type
        r.msgType = 4
        r.content = model
        // A null list leaves ext null. An empty list still creates a MentionExt that holds that
        // empty list.
        if (mention != null) {
            val e = MentionExt()
            e.mention = mention
            r.ext = e
        }

        return r
    }

    class Req<T, S>(
        @SerializedName("type") var msgType: Int = 0,
        @SerializedName("content") var content: T? = null,
        @SerializedName("ext") var ext: S? = null,
        @SerializedName("cid") var localId: String? = null
    )

    class MentionExt {
        @SerializedName("mention")
        var mention: List<Long>? = null
    }

}
