/*
 * Bundles share permission flags, a mutable cropId and a list of diff items.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeShareWrapperBean(
    val addCooperatorPermission: Boolean,
    val hasCreateLinkPermission: Boolean,
    val autoOpenShare: Boolean,
    var cropId: Long,
    val dataList: List<DiffUtilItem>
)
