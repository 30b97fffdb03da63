/*
 * Pairs a cid string with the list of options selected for a vote.
 */
package com.velberia.kim.sdk.vote2.model.bean

import com.google.gson.annotations.SerializedName

class VoteSelectValueBean {
    @SerializedName("cid")
    var cid:String = ""

    @SerializedName("select_value")
    var selectValue:ArrayList<Selection> = ArrayList()
}
