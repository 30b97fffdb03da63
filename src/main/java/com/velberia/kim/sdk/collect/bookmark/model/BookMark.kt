/*
 * Gson-mapped page of bookmarks: the entries, per-category counts and a next offset. Fields absent
 * from the JSON keep their declared defaults.
 */
package com.velberia.kim.sdk.collect.bookmark.model

import com.google.gson.annotations.SerializedName

class BookMark {
    @SerializedName("list")
    var list: List<CustomBookMark>? = null

    @SerializedName("docs_count")
    var docsCount: Int = 0

    @SerializedName("apps_count")
    var appCount: Int = 0

    @SerializedName("favorites_count")
    var favoritesCount: Int = 0

    @SerializedName("next_offset")
    var nextOffset: Long = 0

    /**
     * One bookmark entry. This is a plain class without an equals override, so two instances are
     * equal only when they are the same object.
     */
    class CustomBookMark {
        @SerializedName("id")
        var id: Long = 0
        var msgBookMarkIconId: Int = 0

        // 图标id
        @SerializedName("icon")
        var icon: Int = 0

        @SerializedName("data")
        var data: String? = null

        /**
         * Inferred as Int, defaulting to 0.
         */
        @SerializedName("count")
        var count = 0

        //书签类型
        @SerializedName("mark_type")
        var markType: Int = 0

        // 显示的字
        @SerializedName("title")
        var title: String? = null

        @SerializedName("mark_id")
        var markId: Long = 0

        // 顺序
        @SerializedName("pos")
        var pos: Long = 0

        //书签创建时间
        @SerializedName("ctime")
        var cTime: Long = 0

        // 书签操作者
        @SerializedName("operator")
        var operator: Long = 0

        // 书签最新更新时间
        @SerializedName("utime")
        var uTime: Long = 0

        /**
         * Read from the JSON key "chatid".
         */
        @SerializedName("chatid")
        var chatId: Long = 0

    }
}
