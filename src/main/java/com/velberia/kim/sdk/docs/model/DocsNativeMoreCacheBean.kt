package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * 首次获取列表时要缓存的数据
 */
data class DocsNativeMoreCacheBean(
    @SerializedName("hasGroupPermission")
    val hasGroupPermission: Boolean,
    @SerializedName("hasSharePermission")
    val hasSharePermission: Boolean,
    @SerializedName("hasOperatePermission")
    val hasOperatePermission: Boolean,
    @SerializedName("ftype")
    val fileType: String,
    @SerializedName("parentid")
    val parentId: Long,
    @SerializedName("titleBean")
    val titleBen: DocsNativeMoreHeadTitleBean,
    @SerializedName("categoryBean")
    val categoryBean: DocsNativeMoreCategoryBean,
    @SerializedName("sid")
    val sid: String,
    //这里用作全部列表当作缓存数据
    @SerializedName("itemList")
    val itemList: List<DocsNativeMoreItemBean>?,
)
