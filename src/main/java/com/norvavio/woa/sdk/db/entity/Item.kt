/*
 * Gson model of one event item that carries only its item_id string, which defaults to an empty
 * string.
 */
package com.norvavio.woa.sdk.db.entity

import com.google.gson.annotations.SerializedName

class Item {

    /**
     * 条目id
     */
    @SerializedName("item_id")
    var itemId: String = ""


}
