/*
 * List item for DiffUtilItem comparison that also serves a suspend decoration, which reads its tag
 * and may always show it.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem
import com.velberia.kim.sdk.docs.widget.decoration.IDocsSuspendProtoDecoration

data class DocsNativeFloatItemBean(
    val tag: String,
    val isYunDoc: Boolean,
    val isNormalLink: Boolean,
    val isApp: Boolean,
    var isRili: Boolean,
    var icon: String?,
    val title: String,
    val showTitle: String,
    val floatType: Int,
    val mid: Long,
    val url: String,
    val time: Long,
    val defaultIcon: Int,
    val fileId: Long,
    var isLastItem: Boolean = false,
) :
    DiffUtilItem, IDocsSuspendProtoDecoration {
    /**
     * Uses data-class equality, so any field change, including icon or isLastItem, marks the
     * contents as changed.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }

    /**
     * Identity ignores mid, fileId, icon and the flags: items with equal floatType, time, url and
     * showTitle count as the same item.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        if (other is DocsNativeFloatItemBean) {
            return other.floatType == floatType && other.time == time && other.url == url && other.showTitle == showTitle
        }
        return false
    }

    override fun acquireSuspendTag(): String {
        return tag
    }

    override fun canShowSuspend(): Boolean {
        return true
    }
}
