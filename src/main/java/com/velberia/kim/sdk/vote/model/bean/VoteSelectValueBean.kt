/*
 * Request body for casting a vote. doGroupVote puts one Selection per chosen item id into it and
 * stamps it with a fresh cid.
 */
package com.velberia.kim.sdk.vote.model.bean

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.vote.model.bean.Selection

/**
 * 投票选择对应的value值
 */
class VoteSelectValueBean {
    @SerializedName("cid")   //消息的本地id
    var cid: String = ""

    @SerializedName("select_value")
    var selectValue: ArrayList<Selection> = ArrayList()
}
