/*
 * Defines the payload that getUserInfo returns to the page. Gson writes it as one object with a
 * "userInfo" member, whose keys come from the SerializedName annotations.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.user.param

import com.google.gson.annotations.SerializedName

/**
 * 获取用户信息回调结果
 */
data class GetUserInfoCbParam(
    @SerializedName("userInfo") val userInfo: UserInfo
) {

    /**
     * Every field is a non-null String. UserBridge fills missing values with "" and turns numeric
     * ids into text.
     */
    data class UserInfo(
        @SerializedName("name") val name: String,    // 用户名
        @SerializedName("avatar") val avatar: String,  // 头像
        @SerializedName("phone") val phone: String,  // 手机号
        @SerializedName("corpId") val corpId: String,  // 企业id
        @SerializedName("corpUserId") val corpUserId: String, // 企业下用户id
        @SerializedName("userId") val userId: String,  // 用户id
        @SerializedName("xzUserId") val xzUserId: String,  // 当前登录用户id
        @SerializedName("thirdUnionId") val thirdUnionId: String  // 统一用户id
    )
}
