/*
 * Holds the Gson model of a single bookmark response, wrapped in "data" with its chat, type,
 * title, content, icon and position. It also defines a count limit and an error code string.
 */
package com.velberia.kim.sdk.collect.api.model.bookmark

import com.google.gson.annotations.SerializedName

class BookmarksResp {
    /**
     * Declared val, so it is set only through Gson reflection and stays null when the key is
     * missing.
     */
    @SerializedName("data")
    val data: Data? = null


    class Data {
        @SerializedName("id")
        var id: Long? = 0

        @SerializedName("chatid")
        var chatID: Long? = 0

        @SerializedName("mark_type")
        var markType: Int? = 0

        @SerializedName("title")
        var title: String? = ""

        @SerializedName("data")
        var data: String? = ""

        @SerializedName("mark_id")
        var markID: Long? = 0

        @SerializedName("icon")
        var icon: Int? = 0


        @SerializedName("pos")
        var pos: Int? = 0

    }

    companion object {
        /**
         * 当前最大备注数量为20
         */
        const val MAX_BOOK_MARK_NUM = 20
        /**
         * 书签超过长度
         */
        const val ERROR_OUT_OFF = "ErrBookmarkOutOffLen"
    }
}
