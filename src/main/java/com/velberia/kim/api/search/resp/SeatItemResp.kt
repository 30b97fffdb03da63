/*
 * Holds one seat search hit mapped by Gson. Unlike Chat, its ids and avatar arrive as strings, and
 * its highlight carries only matched name fragments.
 */
package com.velberia.kim.api.search.resp

import com.google.gson.annotations.SerializedName

class SeatItemResp {
    @SerializedName("chatid")
    @JvmField
    var chatId:String? = null
    @SerializedName("id")
    @JvmField
    var id:String? = null
    @SerializedName("name")
    @JvmField
    var name:String? = null
    @SerializedName("avatar")
    @JvmField
    var avatar:String? = null
    @SerializedName("highlight")
    @JvmField
    var highlight:SeatHighlightResp? = null
}
