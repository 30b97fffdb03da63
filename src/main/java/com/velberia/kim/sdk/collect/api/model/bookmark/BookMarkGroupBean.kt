/*
 * Holds the Gson model of a bookmark group list, where each item carries an id and a name.
 */
package com.velberia.kim.sdk.collect.api.model.bookmark

import com.google.gson.annotations.SerializedName

class BookMarkGroupBean {
    @SerializedName("groups")
    var groups: ArrayList<ItemBean>? = null

    class ItemBean {
        @SerializedName("id")
        var id: String? = ""
        @SerializedName("name")
        var name: String? = ""
        /**
         * Has no SerializedName, so Gson maps it under the key "selected".
         */
        var selected: Boolean? = false //是否选中
    }


}
