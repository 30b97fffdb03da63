/*
 * Describes one app in brief: its ID, name, icon (a URL or a local resource ID), type, home page,
 * unread count and a feature switch. Equality and hashing are written by hand over the same eight
 * fields, so equal briefs always hash alike. packageSwitch takes part in neither.
 */
package com.velberia.kim.sdk.webapp.db.model

import android.text.TextUtils
import com.velberia.kim.api.webapp.constant.AppType

class AppBriefPo {

    /**
     * 应用 ID
     */
    var appId: String = ""

    /**
     * 应用名称
     */
    var appName: String = ""

    /**
     * 应用图标
     */
    var appIcon: String? = null

    /**
     * 应用图标，本地资源 ID
     */
    var appResId: Int? = null

    /**
     * 应用类型
     * @see AppType
     */
    @AppType
    var appType: Int = 0

    /**
     * 是否为第三方应用
     */
    var isPartnerApp: Boolean = false

    /**
     * 应用主页
     */
    var homePage: HomePagePo? = null

    /**
     * 应用消息未读数
     */
    var badgeCount: Long = 0

    /**
     * 应用功能开关
     */
    var packageSwitch: Boolean = false

    /**
     * True only when a home page is set, its mobileUrl is null or empty, and mobileHomePageSwitch
     * is 1. With no home page, the Elvis operator yields false.
     */
    fun isRobot(): Boolean =
            homePage?.run { TextUtils.isEmpty(mobileUrl) && mobileHomePageSwitch == 1 } ?: false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AppBriefPo

        if (appId != other.appId) return false
        if (appName != other.appName) return false
        if (appIcon != other.appIcon) return false
        if (appType != other.appType) return false
        if (isPartnerApp != other.isPartnerApp) return false
        if (homePage != other.homePage) return false
        if (badgeCount != other.badgeCount) return false
        if (appResId != other.appResId) return false

        return true
    }

    /**
     * Folds the fields with the multiplier 31. appType joins as its raw Int, and a null appIcon,
     * homePage or appResId adds 0.
     */
    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = 31 * result + appName.hashCode()
        result = 31 * result + (appIcon?.hashCode() ?: 0)
        result = 31 * result + appType
        result = 31 * result + isPartnerApp.hashCode()
        result = 31 * result + (homePage?.hashCode() ?: 0)
        result = 31 * result + badgeCount.hashCode()
        result = 31 * result + (appResId ?: 0)
        return result
    }
}
