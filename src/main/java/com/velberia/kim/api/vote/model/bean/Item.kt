/*
 * Gson-serializable holder for a single item_id string.
 */
package com.velberia.kim.api.vote.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Item : Serializable {
    @SerializedName("item_id")
    var itemId = ""
}
