/*
 * Wraps the four home page strings of a ChatHomePageResp. Equality and hashing compare all four
 * nullable fields.
 */
package com.velberia.kim.core.api

import com.velberia.kim.core.service.model.ChatHomePageResp

/**
 * 首页模型
 */
class KIMCoreHomePage(chatHomePageResp: ChatHomePageResp) {

    //PC首页(完整)
    @JvmField
    var pcPage: String? = chatHomePageResp.pcPage
    //手机首页(完整)
    @JvmField
    var mobilePage: String? = chatHomePageResp.mobilePage
    //PC首页(短)
    @JvmField
    var shortPcPage: String? = chatHomePageResp.shortPcPage
    //手机首页(短)
    @JvmField
    var shortMobilePage: String? = chatHomePageResp.shortMobilePage

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so an instance of a subclass never equals a KIMCoreHomePage.
        if (javaClass != other?.javaClass) return false

        other as KIMCoreHomePage

        if (pcPage != other.pcPage) return false
        if (mobilePage != other.mobilePage) return false
        if (shortPcPage != other.shortPcPage) return false
        if (shortMobilePage != other.shortMobilePage) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with multiplier 31, and each null field contributes 0. For example,
        // if all four fields are null the hash is 0.
        var result = pcPage?.hashCode() ?: 0
        result = 31 * result + (mobilePage?.hashCode() ?: 0)
        result = 31 * result + (shortPcPage?.hashCode() ?: 0)
        result = 31 * result + (shortMobilePage?.hashCode() ?: 0)
        return result
    }
}
