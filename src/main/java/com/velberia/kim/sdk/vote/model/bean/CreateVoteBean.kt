/*
 * Gson-mapped body for creating a group vote, made of a title, optional selections that each carry
 * an item id and text, and optional settings. The repository places it as the content of a
 * SendVoteMsgReq.
 */
package com.velberia.kim.sdk.vote.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 创建投票请求对象
 */
class CreateVoteBean {
    @SerializedName("selections")
    var selections: List<Selection>? = null

    @SerializedName("settings")
    var settings: Settings? = null

    @SerializedName("title")
    var title: String = ""

    class Selection {
        @SerializedName("item_id")
        var item_id: String? = null

        @SerializedName("text")
        var text: String? = null
    }

    class Settings {
        @SerializedName("cryptonym")
        var cryptonym = false

        @SerializedName("deadline")
        var deadline: Long = 0

        @SerializedName("multi_select")
        var multi_select = false
    }
}
