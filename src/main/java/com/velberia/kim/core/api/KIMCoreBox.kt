/*
 * Copies a KIMBoxInfo into a flat, Serializable box model for API callers, wrapping any home-page
 * response in a KIMCoreHomePage. create maps a whole list in order.
 */
package com.velberia.kim.core.api

import com.velberia.kim.core.model.KIMBoxInfo
import com.velberia.kim.core.service.model.ChatHomePageResp

import java.io.Serializable

class KIMCoreBox(boxInfo: KIMBoxInfo) : Serializable {
    var boxId: Long

    var boxType: Int
    var avatar: String?
    var name: String?
    var isStickied: Boolean
    var isDeleted: Boolean
    var lastTime: Long
    var lastReadTime: Long
    var unReadCount: Int
    var bizData: String?

    var isDisable: Boolean

    var openType: Int

    var abstractContent: String?

    var homePage: KIMCoreHomePage?

    init {
        // Several fields take values from getters with different names. isDeleted comes from
        // isEnabled, lastReadTime from getCreateTime, unReadCount from getMemberCount, openType
        // from getVersion, and abstractContent from getTitle.
        boxId = boxInfo.getBoxId()
        boxType = boxInfo.getBoxType()
        avatar = boxInfo.getBoxAvatar()
        name = boxInfo.getBoxName()
        isStickied = boxInfo.isPinned()
        isDeleted = boxInfo.isEnabled()
        lastTime = boxInfo.getUpdateTime()
        lastReadTime = boxInfo.getCreateTime()
        unReadCount = boxInfo.getMemberCount()
        bizData = boxInfo.getExtra()
        isDisable = boxInfo.isReadOnly()
        openType = boxInfo.getVersion()
        abstractContent = boxInfo.getTitle()
        val resp: ChatHomePageResp? = boxInfo.getHomePage()
        // homePage stays null when the box info has no home-page response.
        homePage = if (resp != null) {
            KIMCoreHomePage(resp)
        } else {
            null
        }
    }

    companion object {
        @JvmStatic
        fun create(infoList: List<KIMBoxInfo>?): List<KIMCoreBox> {
            val res = mutableListOf<KIMCoreBox>()
            if (!infoList.isNullOrEmpty()) {
                infoList.forEach {
                    res.add(KIMCoreBox(it))
                }
            }
            return res
        }
    }
}
