/*
 * Describes a merged message for Gson: a title with per-language variants, a start and end time,
 * and the ids of the bundled messages, each with a preview. All fields are nullable apart from a
 * preview's name. The type() method returns 16 for the IMsg interface.
 */
package com.norvavio.woa.sdk.msgtransform.model.msg

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.IMsg

class MergeMsg : IMsg {

    override fun type(): Int {
        return 16
    }

    @SerializedName("title")
    var title: String? = null

    @SerializedName("title_i18n")
    var titleI18N: Map<String, String>? = null

    @SerializedName("start_time")
    var startTime: Long? = null

    @SerializedName("end_time")
    var endTime: Long? = null

    @SerializedName("msg_ids")
    var msgIds: List<Long>? = null

    @SerializedName("msg_previews")
    var msgPreviews: List<MsgPreviewsBean>? = null

    /**
     * One entry in msg_previews, holding the creation time, preview text with translations, sender
     * name and id, and message id.
     */
    class MsgPreviewsBean {
        @SerializedName("ctime")
        var ctime: Long? = null

        @SerializedName("content_previews")
        var contentPreviews: String? = null

        @SerializedName("content_previews_i18n")
        var contentPreviewsI18N: Map<String, String>? = null

        /**
         * Defaults to an empty string, unlike the nullable fields around it.
         */
        @SerializedName("name")
        var name: String = ""

        @SerializedName("sender")
        var sender: Long? = null

        @SerializedName("id")
        var id: Long? = null

    }

}
