/*
 * Entry for a floating list, keyed by an item key and the list it belongs to, where the type codes
 * tell web pages, apps, notes and docs apart. The init block derives id from key and listType, so
 * the same key in the normal and the recently list yields two distinct ids.
 */
package com.norvavio.woa.sdk.browser.db.entity

import com.norvavio.woa.lib.utils.WMD5Util

class FloatingEntity(
    val title: String?,
    icon: String?,
    val type: Int,
    listType: Int,
    val key: String,
    val extra: String?
) {

    var id: String

    var icon: String?

    var listType: Int

    var ctime: Long

    companion object {
        const val FLOAT_TYPE_NORMAL = 0

        const val FLOAT_TYPE_RECENTLY = 1

        const val TYPE_WEB_PAGE = 1

        const val TYPE_WEB_APP = 2

        const val TYPE_WEB_NOTE = 3

        const val TYPE_WEB_DOC = 4

        const val TYPE_WEB_RILI = 5

        const val IC_KDOC = "IconKDoc"
    }

    init {
        this.listType = listType
        this.icon = icon
        // The id is the encoding of key with listType appended as text, e.g. key "abc" in listType
        // 1 encodes "abc1".
        id = WMD5Util.encode(key + this.listType)
        // Creation time is taken when the object is built, not when it is stored.
        ctime = System.currentTimeMillis()
    }
}
