/*
 * Gson target for the commit reply, where the whole payload sits under the msg key and is read
 * into UpdateCloudDocBean, with creator and modifier as nested objects. Every property is a
 * mutable var with a default, so keys missing from the JSON leave null or 0 instead of failing.
 */
package com.velberia.kim.sdk.docs.autocloud.model

import com.google.gson.annotations.SerializedName

/**
 * 创建上传文件接口返回结果实体
 */
class CommitCloudResult {
    @SerializedName("msg") var msg: UpdateCloudDocBean? = null

    class UpdateCloudDocBean {
        @SerializedName("corpid") var corpid: Long = 0
        @SerializedName("creator") var creator: CreatorDTO? = null
        @SerializedName("fname") var fname: String? = null
        @SerializedName("fsha") var fsha: String? = null
        @SerializedName("fsize") var fsize: Long = 0
        @SerializedName("fver") var fver: Long = 0
        @SerializedName("groupid") var groupid: Long = 0
        @SerializedName("id") var id: Long = 0
        @SerializedName("modifier") var modifier: ModifierDTO? = null
        @SerializedName("parentid") var parentid: Long = 0
        /**
         * Gson parses store here as a Long, while both request bodies declare store as a String.
         */
        @SerializedName("store") var store: Long = 0
        @SerializedName("storeid") var storeid: String? = null

        class CreatorDTO {
            @SerializedName("avatar") var avatar: String? = null
            @SerializedName("corpid") var corpid: Long = 0
            @SerializedName("id") var id: Long = 0
            @SerializedName("name") var name: String? = null
        }

        class ModifierDTO {
            @SerializedName("avatar") var avatar: String? = null
            @SerializedName("corpid") var corpid: Long = 0
            @SerializedName("id") var id: Long = 0
            @SerializedName("name") var name: String? = null
        }
    }
}
