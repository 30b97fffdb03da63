/*
 * Gson model of an app detail response: the app's identity, its home page configuration, its
 * members with their users, and its chat with settings. A key missing from the JSON leaves the
 * Kotlin default in place, while an explicit JSON null overwrites it with null. favoriteStatus is
 * the one field with helpers: isCommonApp reads it and setAppIsCommon writes 1 or 0.
 */
package com.velberia.kim.sdk.collect.api.model.bookmark

import com.google.gson.annotations.SerializedName

class AppInfoResp {
    /**
     * 应用 id
     */
    @SerializedName("app_id") var appId: String? = null

    /**
     * 公司名称
     */
    @SerializedName("corp_name") var corpName: String? = null

    /**
     * 应用名称
     */
    @SerializedName("name") var name: String? = null

    /**
     * 应用版本号
     */
    @SerializedName("version") var version: String? = null

    /**
     * 应用簡介
     */
    @SerializedName("desc") var desc: String? = null

    /**
     * 应用主页信息
     */
    @SerializedName("home_page_object") var homePage: AppHomePageResp? = null

    /**
     * app 成员
     */
    @SerializedName("members") var members: List<Member>? = null

    /**
     * 开发者信息
     */
    @SerializedName("developer_name") var developer: String? = null

    /**
     * 应用会话详情
     */
    @SerializedName("chat") var chat: Chat? = null

    /**
     * Read from the JSON key avatar but exposed under the name iconUrl.
     */
    @SerializedName("avatar") var iconUrl: String? = null

    /**
     * 是否为合作方应用
     */
    @SerializedName("partner_app") var partnerApp: Boolean? = false

    /**
     * app类型
     */
    @SerializedName("type") var type: Int? = 0

    /**
     * app状态
     */
    @SerializedName("status") var status: Int? = 0

    /**
     * app是否收藏
     * 0：未收藏，1：已收藏
     */
    @SerializedName("favorite_status") var favoriteStatus: Int? = 0

    /**
     * 应用业务类型
     */
    @SerializedName("buss_type") var appType: Int? = 0

    /**
     * 免授权应用属性
     */
    @SerializedName("sdk_free_auth") var freeAuth: Boolean? = false

    /**
     * Roles arrive as plain ints in roleId; ROLE_DEVELOPER (2) is the only role named here.
     */
    class Member {
        companion object{
            /**
             * 应用开发者
             */
            const val ROLE_DEVELOPER = 2
        }

        /**
         * 公司ID
         */
        @SerializedName("comp_id") var compId: Long? = 0
        /**
         * 角色
         */
        @SerializedName("role_id") var roleId: Int? = 0
        /**
         * 成员信息明细
         */
        @SerializedName("user") var user: User? = null
    }

    class User {
        /**
         * 用户名字
         */
        @SerializedName("name") var name: String? = null
        /**
         * 用户id
         */
        @SerializedName("user_id") var userId: Long? = 0
        /**
         * 头像
         */
        @SerializedName("avatar") var avatar: String? = null
    }

    class Chat {
        /**
         * 会话id
         */
        @SerializedName("id") var id: Long? = 0

        /**
         * 会话类型
         */
        @SerializedName("type") var type: Int? = 0

        /**
         * 设置
         */
        @SerializedName("settings") var setting: ChatSettingResp? = null
    }

    companion object{
        /**
         * The favoriteStatus value that means favorited. Any other value, including null, reads as
         * not common.
         */
        const val COMMON_STATUS = 1
    }

    /**
     * Uses ==, so a null status gives false instead of throwing.
     */
    fun isCommonApp() = favoriteStatus == COMMON_STATUS

    /**
     * Only sets the field; for example, passing false writes 0.
     */
    fun setAppIsCommon(isAddCommon: Boolean) {
        favoriteStatus = if (isAddCommon) COMMON_STATUS else 0
    }
}
