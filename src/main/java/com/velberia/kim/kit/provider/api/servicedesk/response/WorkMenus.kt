/*
 * Gson response holding a list of Menu entries. Each entry carries a numeric function type, an id,
 * a name and an optional Content with a url.
 */
package com.velberia.kim.kit.provider.api.servicedesk.response

import com.google.gson.annotations.SerializedName

data class WorkMenus(
    @SerializedName("menus")
    var menus: List<Menu>? = null
) {
    /**
     * Fields absent from the JSON keep these defaults. Content stays null when no content object
     * is sent.
     */
    data class Menu(
        @SerializedName("content")
        val content: Content? = null,
        @SerializedName("func_type")
        val funcType: Int? = 0,
        @SerializedName("id")
        val id: Long? = 0,
        @SerializedName("name")
        val name: String? = null
    )

    data class Content(
        @SerializedName("url")
        val url: String? = null
    )
}
