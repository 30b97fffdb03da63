/*
 * Gson fills count from the JSON key "count"; it stays null when the response leaves that key out.
 */
package com.velberia.kim.kit.group.api.response

import com.google.gson.annotations.SerializedName

/**
 * 全员群成员数上限
 */
class MemberLimitResp {
    @SerializedName("count")
    var count: Int? = null
}
