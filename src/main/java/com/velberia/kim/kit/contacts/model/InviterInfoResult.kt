package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

/**
 * <pre>
 *     @desc 邀请者信息
 * </pre>
 */
data class InviterInfoResult(@SerializedName("userid") var userId: Long = 0,
                             @SerializedName("corpid") var corpId: Long = 0,
                             @SerializedName("user_name") var userName: String? = "",
                             @SerializedName("user_avatar") var userAvatar: String? = "",
                             @SerializedName("corp_name") var corpName: String? = "",
                             @SerializedName("is_extcontact") var isExtcontact: Boolean = false)
