package com.velberia.kim.sdk.docs.model

/**
 * 浮窗列表页数据封装类
 * @property dataList 数据列表
 * @property hasFloatData 是否拥有浮窗数据
 * @property floatCount 浮窗项的条目数
 * @property recentCount 最近浏览的项的条目数
 */
class DocsNativeFloatBean(
    val hasFloatData: Boolean,
    val floatCount: Int,
    val recentCount: Int,
    val dataList: List<DocsNativeFloatItemBean>
)
