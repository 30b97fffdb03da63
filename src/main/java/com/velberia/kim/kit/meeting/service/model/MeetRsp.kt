/*
 * Maps a Gson response: the nested Meeting holds link, speaker, creator, access code and room id.
 * standUrl picks one URL from templates, and isSuss reports whether a meeting object came back.
 */
package com.velberia.kim.kit.meeting.service.model

import com.google.gson.annotations.SerializedName

class MeetRsp {
    @SerializedName("meeting")
    var meetting: Meeting? = null

    @SerializedName("templates")
    var templates: MutableList<String>? = null

    /**
     * Returns the longest template, with ties going to the later entry because of <=. For ["ab",
     * "cd", "e"], "ab" wins over the starting length 0, then "cd" ties at 2 and replaces it, and
     * "e" is skipped, so the result is "cd". Null or empty templates give "", so the result is
     * never null despite the String? type.
     */
    fun standUrl(): String? {
        var longestUrl: String? = null
        templates?.let {
            for (i in it.indices) {
                if ((longestUrl?.length ?: 0) <= it[i].length) {
                    longestUrl = it[i]
                }
            }
        }
        return longestUrl ?: ""
    }

    /**
     * Checks only that a meeting is present; its link, creator and other fields may still be null.
     */
    fun isSuss(): Boolean {
        return meetting != null
    }

    class Meeting {
        @SerializedName("link")
        var link: Link? = null

        @SerializedName("speaker")
        var speaker: Creator? = null

        @SerializedName("creator")
        var creator: Creator? = null

        @SerializedName("access_code")
        var accessCode: String? = null

        @SerializedName("room_id")
        var room_id: Long? = 0L
    }

    class Creator {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("wps_user_id")
        var id: Long? = 0

        @SerializedName("picture_url")
        var pic: String? = null
    }

    class Link {
        @SerializedName("link_url")
        var linkUrl: String? = null

        @SerializedName("link_id")
        var linkId: String? = null
    }
}
