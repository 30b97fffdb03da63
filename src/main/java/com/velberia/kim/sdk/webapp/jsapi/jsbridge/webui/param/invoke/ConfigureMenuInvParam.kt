/*
 * Gson payload in which a web page asks for a custom menu; items may be null, and each item's
 * callbackId matches the callbackId field of ConfigureMenuCbParam.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.invoke

import com.google.gson.annotations.SerializedName

data class ConfigureMenuInvParam(
    /**
     * 自定义菜单项列表
     * 默认值：无
     */
    @SerializedName("items")
    val items: List<CustomMenuItem>?
) {
    data class CustomMenuItem(
        /**
         * 菜单项文案
         */
        @SerializedName("text")
        val text: String,
        /**
         * 自定义菜单唯一标识
         * 当点击回调时会在参数重传递该字段，由前/后端判断具体点击哪个按钮
         */
        @SerializedName("callbackId")
        val callbackId: String
    )
}
