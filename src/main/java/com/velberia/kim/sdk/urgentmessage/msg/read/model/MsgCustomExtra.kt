/*
 * Gson model of a message's custom extra JSON. Its ext object carries mentioned ids, highlights
 * and the urgent read state, which holds a read flag and lists of finished and unfinished ids.
 */
package com.velberia.kim.sdk.urgentmessage.msg.read.model

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.wui.recognize.KHighlight

class MsgCustomExtra {
    @SerializedName("ext")
    var extra: Extra? = null

    class Extra {
        @SerializedName("mention")
        var mention: List<Long>? = null

        @SerializedName("urgent")
        var urgentData: UrgentData? = null

        @SerializedName("highlights")
        var highlights: List<KHighlight>? = null

        class UrgentData {
            @SerializedName("read")
            var read: Boolean = false

            @SerializedName("finished")
            var finished: List<Long>? = arrayListOf()

            @SerializedName("unfinished")
            var unfinished: List<Long>? = arrayListOf()

            /**
             * Both counts treat a null list, as Gson sets when the JSON value is null, as zero.
             */
            val finishedCount: Int
                get() = finished?.size ?: 0

            val unfinishedCount: Int
                get() = unfinished?.size ?: 0

            /**
             * Equality compares read and both lists by content and ignores the derived counts.
             * hashCode combines the same three fields with factor 31, so equal objects hash alike.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as UrgentData
                if (read != other.read) return false
                if (finished != other.finished) return false
                if (unfinished != other.unfinished) return false
                return true
            }

            override fun hashCode(): Int {
                var result = read.hashCode()
                result = 31 * result + (finished?.hashCode() ?: 0)
                result = 31 * result + (unfinished?.hashCode() ?: 0)
                return result
            }
        }
    }
}
