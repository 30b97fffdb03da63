/*
 * Wraps one CustomBookMark as a chat-top bookmark item, passing its icon and title (empty when
 * null) to BookMarkItemBean with isLastItem false. Diffing treats two items as the same when id,
 * markId, title, pos, data and icon all match. Contents count as equal only when both wrap the
 * same CustomBookMark instance, because equals and hashCode delegate to it.
 */
package com.velberia.kim.sdk.collect.bookmark.model

import com.google.gson.annotations.SerializedName

/**
 * 聊天流顶部书签
 */
data class BookMarkManagerItemBean(@SerializedName("list") var customBookMark: BookMark.CustomBookMark) :
    BookMarkItemBean(
        customBookMark.icon,
        customBookMark.title ?: "",
        false
    ), DiffUtilItem {

    /**
     * Computed once at construction. markType 5 gives true and 3 gives false; later changes to
     * markType do not update it.
     */
    val showMoreIcon =
        customBookMark.markType == -2 || customBookMark.markType == -1 || customBookMark.markType == 5
    /**
     * Declared outside the constructor, so copy() resets it to true, and equals ignores it.
     */
    var showOptIcon = true

    override fun areItemsTheSame(other: Any): Boolean {
        if (other !is BookMarkManagerItemBean) {
            return false
        }
        // count, markType, ctime, utime, operator and chatId are not compared.
        return other.customBookMark.markId == customBookMark.markId && other.customBookMark.id == customBookMark.id &&
                other.customBookMark.title == customBookMark.title && other.customBookMark.pos == customBookMark.pos && other.customBookMark.data == customBookMark.data &&
                other.customBookMark.icon == customBookMark.icon
    }

    /**
     * A re-parsed bookmark with identical fields is a different CustomBookMark object. It
     * therefore counts as the same item but with changed contents.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return equals(other)
    }

    /**
     * Replaces the generated data-class equals, and the inherited resID, name and isLastItem
     * values are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookMarkManagerItemBean) return false

        if (customBookMark != other.customBookMark) return false
        return true
    }

    override fun hashCode(): Int {
        return customBookMark.hashCode()
    }

    override fun toString(): String {
        return "BookMarkManagerItemBean(customBookMark=$customBookMark)"
    }
}
