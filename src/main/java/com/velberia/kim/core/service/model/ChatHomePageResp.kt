/*
 * Copies the four home page addresses of a protobuf chat box (PC and mobile, each in full and
 * short form) into plain fields whose SerializedName keys fix their JSON names for Gson.
 */
package com.velberia.kim.core.service.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage
import java.io.Serializable

class ChatHomePageResp(boxHomePage: ChatBoxHomePage) : Serializable {
    @SerializedName("pc_home_page")
    var pcPage = ""

    @SerializedName("mobile_home_page")
    var mobilePage = ""

    @SerializedName("short_mobile_home_page")
    var shortMobilePage = ""

    @SerializedName("short_pc_home_page")
    var shortPcPage = ""

    init {
        this.pcPage = boxHomePage.pcHomePage
        this.mobilePage = boxHomePage.mobileHomePage
        this.shortMobilePage = boxHomePage.shortMobileHomePage
        this.shortPcPage = boxHomePage.shortPcHomePage
    }

}
