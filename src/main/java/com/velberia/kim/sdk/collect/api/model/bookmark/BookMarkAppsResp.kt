/*
 * Holds a Gson model with the same JSON shape as BookMarkAppsBean: a "data" list of items, each
 * with optional config, creator and home-page objects. It is a separate set of types, so its
 * values cannot be passed where BookMarkAppsBean types are expected. Missing keys keep the
 * initializer defaults.
 */
package com.velberia.kim.sdk.collect.api.model.bookmark

import com.google.gson.annotations.SerializedName

class BookMarkAppsResp {
    /**
     * Null when the "data" key is absent, and an empty list when the array is empty.
     */
    @SerializedName("data")
    var dataList: ArrayList<ItemBean>? = null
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
         * Null by default, unlike most string fields, so absence stays detectable.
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
        /**
         * Gson matches keys by name, so the field order differing from BookMarkAppsBean.HomePage
         * does not change parsing.
         */
        @SerializedName("pc_home_page")
        var pcHomePage: String? = ""

        /**
         * Defaults to 1 when the key is missing, while HomePageResp defaults the same key to 0.
         */
        @SerializedName("pc_open_mode")
        var pcOpenMode: Int? = 1

        @SerializedName("mobile_home_page")
        var mobileHomePage: String? = ""
    }

}
