/*
 * Builds Gson request bodies for setting a name. Each factory wraps a single NickNameParam in the
 * nickname array, tagged with a NickNameType constant and carrying the new value. The user
 * nickname variant leaves key null, while the group nickname and remark variants set it to the
 * chat id or user id.
 */
package com.velberia.kim.kit.group.setting

import com.google.gson.annotations.SerializedName

class SetNickNameParam {
    @SerializedName("nickname")
    var nickName = arrayOf<NickNameParam>()

    class NickNameParam {
        @SerializedName("key")
        var key: Long? = null

        @NickNameType
        @SerializedName("type")
        var type: Int? = null

        @SerializedName("value")
        var value: String? = null
    }

    companion object {
        fun getSetUserNickNameParam(nickName: String): SetNickNameParam {
            val param = NickNameParam()
            // No key is set here; with Gson's default settings the null key is left out of the
            // JSON.
            param.type = NickNameType.CROP_NICK_NAME
            param.value = nickName
            val setNickNameParam = SetNickNameParam()
            setNickNameParam.nickName = arrayOf(param)
            return setNickNameParam
        }

        fun getSetGroupNickNameParam(chatId: Long, nickName: String): SetNickNameParam {
            val param = NickNameParam()
            param.type = NickNameType.GROUP_NICK_NAME
            param.key = chatId
            param.value = nickName
            val param1 = SetNickNameParam()
            param1.nickName = arrayOf(param)
            return param1
        }


        fun getSetUserRemarkNameParam(userId: Long, remarkName: String): SetNickNameParam {
            val param = NickNameParam()
            param.type = NickNameType.REMARK_TYPE
            param.key = userId
            param.value = remarkName
            val param1 = SetNickNameParam()
            param1.nickName = arrayOf(param)
            return param1
        }
    }
}
