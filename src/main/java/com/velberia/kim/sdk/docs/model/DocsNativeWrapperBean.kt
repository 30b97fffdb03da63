/*
 * Carries three permission flags, the file type, a parent id, a reassignable sid and a list of
 * diffable items as one value; fromCache defaults to false.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeWrapperBean(
    val hasGroupPermission: Boolean,
    val hasSharePermission: Boolean,
    val hasOperatePermission: Boolean,
    val fileType: String?,
    val parentId: Long,
    var sid: String?,
    val dataList: List<DiffUtilItem>,
    val fromCache: Boolean = false,
)
