package com.velberia.kim.kit.contacts.share.api.model

import com.google.gson.annotations.SerializedName

class TodoModel {

    open class Rsp {
        @SerializedName("result")
        var result: String? = null
        @SerializedName("msg")
        var msg: String? = null

        /**
         * True only when result is exactly "ok"; null or any other text gives false.
         */
        open fun ok(): Boolean {
            return OK == result
        }

        companion object {
            const val OK = "ok"
        }

    }

    data class Req(
        @SerializedName("cid")
        var cid: String?,
        @SerializedName("corp_id")
        var cropId: Long,
        @SerializedName("chat_ids")
        var chatIds: Array<Long?>?,
        @SerializedName("user_ids")
        var userIds: Array<Long?>?
    ) {
        /**
         * Arrays are compared by contents, since the data class default would compare the array
         * references.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Req

            if (cid != other.cid) return false
            if (cropId != other.cropId) return false
            if (!chatIds.contentEquals(other.chatIds)) return false
            if (!userIds.contentEquals(other.userIds)) return false

            return true
        }

        /**
         * Combines the field hashes with multiplier 31, using content hashes for the arrays so
         * equal Reqs hash alike.
         */
        override fun hashCode(): Int {
            var result = cid?.hashCode() ?: 0
            result = 31 * result + cropId.hashCode()
            result = 31 * result + (chatIds?.contentHashCode() ?: 0)
            result = 31 * result + userIds.contentHashCode()
            return result
        }
    }

}
