package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * 集合的缓存bean
 */
data class DocsNativeNewCacheBean(
    // 线性数据里面 first 数据的默认位置
        @SerializedName("linear_first_position")
    val linearItemFirstPosition: Int,
    // 标题数据
        @SerializedName("title")
    val titleBean: DocsNativeNewTitleBean,
    // 线性数据集合
        @SerializedName("itemList")
    val itemList: List<DocsNativeNewItemBean>?,
    // 封闭树数据集合
        @SerializedName("rootList")
    val rootList: List<DocsNativeNewRootBean>?
)
