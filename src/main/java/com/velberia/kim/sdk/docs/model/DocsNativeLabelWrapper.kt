/*
 * Holds one page of list rows with its status type, whether it came from cache, and the offset to
 * request next.
 */
package com.velberia.kim.sdk.docs.model

class DocsNativeLabelWrapper(
    @DocsNativeCategoryStatusBean.DocsNativeCategoryStatusType val statusType: Int,
    val fromCache: Boolean,
    val nextOffset: Int,
    var dataList: List<Any>
)
