/*
 * Gson-mapped filter list, where each Filter pairs a nullable filter_key with its nullable display
 * filter_val.
 */
package com.velberia.kim.message.ext.p.message.extension.assistant

import com.google.gson.annotations.SerializedName

class MsgCardFilter {

    @JvmField
    @SerializedName("filters")
    var filters: List<Filter>? = null

    class Filter {
        @SerializedName("filter_key")
        var key: String? = null

        @SerializedName("filter_val")
        var `val`: String? = null
    }
}
