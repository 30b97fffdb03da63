/*
 * Describes one entry in the invite menu. The entry has an icon kind, a local icon resource, a
 * label and extra text, and it supports list diffing.
 */
package com.velberia.kim.sdk.docs.model

import androidx.annotation.IntDef
import com.velberia.kim.sdk.docs.util.DiffUtilItem

class DocsNativeCategoryInviteBean(
    @DocsNativeCategoryInviteIconType val iconType: Int,
    @Transient val iconRes: Int,
    val name: String,
    @Transient val extraInfo: String,
) : DiffUtilItem {

    @IntDef(
        DocsNativeCategoryInviteIconType.NATIVE_CATEGORY_INVITE_SHARE,
        DocsNativeCategoryInviteIconType.NATIVE_CATEGORY_INVITE_LINK,
        DocsNativeCategoryInviteIconType.NATIVE_CATEGORY_INVITE_QRCODE,
        DocsNativeCategoryInviteIconType.NATIVE_CATEGORY_INVITE_CONTACT,
    )
    /**
     * Only the values 1 to 4 are valid for iconType, and lint flags other Int literals passed
     * where this annotation is required.
     */
    annotation class DocsNativeCategoryInviteIconType {
        companion object {
            const val NATIVE_CATEGORY_INVITE_SHARE = 1
            const val NATIVE_CATEGORY_INVITE_LINK = 2
            const val NATIVE_CATEGORY_INVITE_QRCODE = 3
            const val NATIVE_CATEGORY_INVITE_CONTACT = 4
        }
    }

    /**
     * 该方法表示新插入的item数据和老 items[index]是否是同一个对象
     */
    override fun areItemsTheSame(other: Any): Boolean {
        // Identity depends on iconType and name only, so a change to iconRes or extraInfo alone
        // still counts as the same item.
        if (other is DocsNativeCategoryInviteBean
            && other.iconType == iconType
            && other.name == name
        ) {
            return true
        }
        return false
    }

    /**
     * 该方法表示新插入的item数据和老items[index]的数据内容是否有变化
     */
    override fun areContentsTheSame(other: Any): Boolean {
        // The class does not override equals, so this returns true only when other is this exact
        // instance, and a freshly built equal-looking bean counts as changed.
        return this == other
    }
}
