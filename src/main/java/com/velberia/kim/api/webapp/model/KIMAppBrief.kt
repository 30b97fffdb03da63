package com.velberia.kim.api.webapp.model

import com.google.gson.annotations.SerializedName

/**
 * One web app in an app list: id, name, icon, home page, type, favourite state and badge count.
 */
class KIMAppBrief {
    @SerializedName("app_id")
    var appId: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("avatar")
    var icon: String? = null

    @SerializedName("home_page_object")
    var homePage: AppHomePage = AppHomePage()

    /**
     * 应用业务类型
     */
    @SerializedName("buss_type")
    var appType: Int = 0

    @SerializedName("partner_app")
    var partnerApp: Boolean = false

    /**
     * 0：未收藏，1：已收藏
     */
    @SerializedName("favorite_status")
    var favoriteStatus: Int = 0

    var badgeCount: Long = 0

    /**
     * 应用状态, see AppStatus
     */
    @SerializedName("status")
    var status: Int = 0

    /**
     * 应用来源类型, see AppSourceType
     */
    @SerializedName("type")
    var sourceType: Int = -1

    /**
     * 添加到底部导航的时间 (ink list)
     */
    @SerializedName("ctime")
    var ctime: Long = 0

    /**
     * Position in the list as the client caches it; not sent by the server.
     */
    @Transient
    var order: Int = 0

    val isRobot: Boolean
        get() = homePage.isRobot()

    var appIsFavorite: Boolean
        get() = favoriteStatus == 1
        set(value) {
            favoriteStatus = if (value) 1 else 0
        }

    val isFavorite: Boolean
        get() = appIsFavorite
}
