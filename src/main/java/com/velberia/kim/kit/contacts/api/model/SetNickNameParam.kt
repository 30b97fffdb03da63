/*
 * Request body for naming operations: a nickname array whose entries carry a type code, an
 * optional key and the new text; each companion factory builds a one-entry array for one case.
 */
package com.velberia.kim.kit.contacts.api.model

import com.google.gson.annotations.SerializedName

class SetNickNameParam {
    /**
     * Defaults to an empty array, so a param built without a factory serializes an empty list.
     */
    @SerializedName("nickname")
    var nickName: Array<NickNameParam> = arrayOf()

    class NickNameParam {
        /**
         * 类型（1 备注,2 群昵称, 3 个人昵称）
         */
        @SerializedName("type")
        var type: Int? = null

        /**
         * 当type为1时为对方用户id, 当type为2时为群chatId
         */
        @SerializedName("key")
        var key: Long? = null

        @SerializedName("value")
        var value: String? = null
    }

    companion object {
        /**
         * Type 3 entry with key left null.
         */
        fun getSetUserNickNameParam(nickName: String): SetNickNameParam {
            val param = NickNameParam().apply {
                type = 3
                value = nickName
            }
            return SetNickNameParam().apply {
                this.nickName = arrayOf(param)
            }
        }

        /**
         * Type 2 entry keyed by the group's chatId.
         */
        fun getSetGroupNickNameParam(chatId: Long, nickName: String): SetNickNameParam {
            val param = NickNameParam().apply {
                type = 2
                this.key = chatId
                value = nickName
            }
            return SetNickNameParam().apply {
                this.nickName = arrayOf(param)
            }
        }

        /**
         * Type 1 entry keyed by the other user's id, with value holding the remark.
         */
        fun getSetUserRemarkNameParam(userId: Long, remarkName: String): SetNickNameParam {
            val param = NickNameParam().apply {
                type = 1
                this.key = userId
                value = remarkName
            }
            return SetNickNameParam().apply {
                this.nickName = arrayOf(param)
            }
        }
    }
}
