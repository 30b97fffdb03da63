/*
 * Serializable Gson model holding one vote item's id, which defaults to empty.
 */
package com.velberia.kim.sdk.vote.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Item : Serializable {
    @SerializedName(value = "item_id")
    var itemId: String = ""
}
