/*
 * Header row for DiffUtilItem diffing: rows match on title and iconUrl, while contents match only
 * for the same instance, since == here is identity.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

class DocsNativeLabelMoreHeadBean(val title: String?, @Transient val iconUrl: Int) : DiffUtilItem {

    override fun areItemsTheSame(other: Any): Boolean {
        return other is DocsNativeLabelMoreHeadBean && other.title == title && other.iconUrl == iconUrl
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }
}
