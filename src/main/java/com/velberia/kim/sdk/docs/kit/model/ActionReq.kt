/*
 * Gson body carrying the single key "action", null until set.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName

/**
 * 通知消息回执：点击的按钮 key
 */
class ActionReq {
    @SerializedName("action")
    var action: String? = null
}
