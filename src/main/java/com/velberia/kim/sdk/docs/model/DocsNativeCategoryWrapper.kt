package com.velberia.kim.sdk.docs.model

/**
 * 统一返回结构体
 */
class DocsNativeCategoryWrapper(
    @DocsNativeCategoryStatusBean.DocsNativeCategoryStatusType
    val statusType: Int,
    val fromCache: Boolean,
    val nextPageToken: String,
    val defaultGroupId: Long,
    val defaultDriveId: String,
    val dataList: Triple<List<Any>, List<Any>, List<Any>>
)
