/*
 * Mutable holder of a file's names, id, url and two flags; fileId defaults to -1 and both flags to
 * false.
 */
package com.velberia.kim.sdk.docs.model

data class DocsNativeFloatInsertBean(
    @JvmField var fileName: String? = "",
    @JvmField var showFileName: String? = "",
    @JvmField var canInsert: Boolean = false,
    @JvmField var fileId: Long = -1,
    @JvmField var hasPermission: Boolean = false,
    @JvmField var url: String = "",
)
