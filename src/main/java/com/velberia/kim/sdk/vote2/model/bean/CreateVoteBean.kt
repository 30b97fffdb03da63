/*
 * Gson request body for creating a vote, sent as the content of SendVoteMsgReq.
 */
package com.velberia.kim.sdk.vote2.model.bean

import com.google.gson.annotations.SerializedName

class CreateVoteBean {
    @SerializedName("title")
    var title:String = ""

    /**
     * Here Selection and Settings mean the nested classes, not the package-level ones, so each
     * option carries only an id and text.
     */
    @SerializedName("selections")
    var selections: List<Selection>? = null

    @SerializedName("settings")
    var settings: Settings? = null

    class Settings {
        @SerializedName("cryptonym")
        var cryptonym:Boolean = false

        @SerializedName("multi_select")
        var multi_select = false

        @SerializedName("deadline")
        var deadline = 0L
    }

    class Selection {
        @SerializedName("item_id")
        var item_id: String? = null

        @SerializedName("text")
        var text: String? = null
    }
}
