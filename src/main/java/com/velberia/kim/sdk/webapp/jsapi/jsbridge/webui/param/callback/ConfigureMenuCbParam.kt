/*
 * Gson payload reporting which custom menu item was tapped, by its callbackId.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.callback

import com.google.gson.annotations.SerializedName

data class ConfigureMenuCbParam(
    /**
     * 点击菜单项后，该菜单的 callbackId
     */
    @SerializedName("callbackId")
    val callbackId: String
)
