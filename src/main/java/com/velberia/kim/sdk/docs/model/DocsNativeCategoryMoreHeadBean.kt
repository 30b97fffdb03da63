/*
 * Describes the header of the "more" panel, with a title, a description, avatars, user ids and a
 * cooperator count, and supports list diffing.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

class DocsNativeCategoryMoreHeadBean(
    val title: String,
    val desc: String,
    var avatarList: MutableList<String>?,
    var userIdList: MutableList<Long>?,
    var cooperatorNum: Int,
    @Transient var cooperatorNumTips: String,
    @Transient val iconUrl: String?
) : DiffUtilItem {

    /**
     * 该方法表示新插入的item数据和老 items[index]是否是同一个对象
     */
    override fun areItemsTheSame(other: Any): Boolean {
        // Lists are compared element by element, in order, and null matches only null.
        // cooperatorNumTips is left out, so changing only that text does not count as a new item.
        if (other is DocsNativeCategoryMoreHeadBean
            && other.title == title
            && other.desc == desc
            && other.avatarList == avatarList
            && other.cooperatorNum == cooperatorNum
            && other.userIdList == userIdList
            && other.iconUrl == iconUrl
        ) {
            return true
        }
        return false
    }
    /**
     * 该方法表示新插入的item数据和老items[index]的数据内容是否有变化
     */
    override fun areContentsTheSame(other: Any): Boolean {
        // This is true only for the same instance, since equals is not overridden.
        return this == other
    }
}
