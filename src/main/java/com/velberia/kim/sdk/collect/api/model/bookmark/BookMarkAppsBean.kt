/*
 * Holds the Gson model of a bookmark-app list response: a "data" array of items plus a "total"
 * count. Each ItemBean can nest a BooKMarkConfig, a CreatorItemBean and a HomePage, and each of
 * these is filled from JSON by field name. Every class has only defaulted properties, so it gets a
 * no-argument constructor, and keys missing from the JSON keep their initializer values.
 */
package com.velberia.kim.sdk.collect.api.model.bookmark

import com.google.gson.annotations.SerializedName

class BookMarkAppsBean {
    /**
     * Stays null when the response has no "data" key, so callers must null-check it before
     * iterating.
     */
    @SerializedName("data")
    var dataList: ArrayList<ItemBean>? = null
    /**
     * Taken as sent and never compared with the dataList size.
     */
    @SerializedName("total")
    var total: Int? = 0
    class ItemBean {
        @SerializedName("bookmark_config")
        var bookMarkConfig: BooKMarkConfig? = null

        @SerializedName("creator")
        var creator: CreatorItemBean? = null

        @SerializedName("home_page")
        var homePage: HomePage? = null

        @SerializedName("id")
        var id: Long? = 0L

        @SerializedName("avatar")
        var avatar: String? = ""

        @SerializedName("name")
        var name: String? = ""

        /**
         * Defaults to null, not an empty string like most other strings here, so a missing key
         * stays distinguishable from an empty URL.
         */
        @SerializedName("mobile_forward_url")
        var mobileForwardUrl : String? = null

        @SerializedName("pc_forward_url")
        var pcForwardUrl : String? = null

        @SerializedName("added")
        var added: Boolean? = false

        @SerializedName("app_id")
        var appID : String? = ""
    }
    class CreatorItemBean {
        @SerializedName("id")
        var id: Long? = 0L
        @SerializedName("name")
        var name: String? = ""
    }
    class BooKMarkConfig {
        @SerializedName("description")
        var description: String? = ""

        @SerializedName("pc_url")
        var pcUrl: String? = ""

        @SerializedName("pc_forward_app_chat")
        var pcForwardAppChat: Int? = 0

        @SerializedName("mobile_url")
        var mobileUrl: String? = ""

        @SerializedName("mobile_forward_app_chat")
        var mobileForwardAppChat: Int? = 0
    }

    class HomePage {
        @SerializedName("mobile_home_page")
        var mobileHomePage: String? =""

        @SerializedName("pc_home_page")
        var pcHomePage: String? = ""

        @SerializedName("pc_open_mode")
        var pcOpenMode: Int? = 1
    }

}
