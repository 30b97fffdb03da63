package com.velberia.kim.sdk.docs.model

/**
 * 作为一个数据的包含者
 */
class DocsNativeNewWrapperBean(
    val linearItemFirstPosition: Int, val dataList: List<Any>
)
