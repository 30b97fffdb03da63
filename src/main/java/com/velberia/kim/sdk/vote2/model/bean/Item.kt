/*
 * Serializable reference to an option inside an Event.
 */
package com.velberia.kim.sdk.vote2.model.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Item:Serializable {
    @SerializedName("item_id")
      var itemId = ""
}
