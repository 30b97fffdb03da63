/*
 * Gson shape of the stored link template config that RecognizeServerRegexChain parses and hands to
 * its handlers. Fields missing from the JSON keep their defaults of false or null.
 */
package com.norvavio.woa.lib.wui.recognize.serverregex

import com.google.gson.annotations.SerializedName

class ServerRegexRspInfo {

    @SerializedName("group_on")
    var groupOn: Boolean = false

    @SerializedName("reply_on")
    var replyOn: Boolean = false

    @JvmField
    @SerializedName("template_expressions")
    var templateExpressions: Map<String, List<String>>? = null

    @JvmField
    @SerializedName("meeting_link_template")
    var meetingLink: LinkTemplate? = null

    @JvmField
    @SerializedName("calendar_link_template")
    var calendarLink: LinkTemplate? = null

    class LinkTemplate {
        @JvmField
        @SerializedName("expressions")
        var expressions: List<String>? =
            null
    }
}
