package com.velberia.kim.sdk.docs.util

interface DiffUtilItem {
    //判断是否为同一个对象
    fun areItemsTheSame(other: Any): Boolean {
        // Defaults to equals(), so identity and equality coincide unless overridden.
        return this == other
    }

    //判断两个对象的属性是否相同
    fun areContentsTheSame(other: Any): Boolean

    /**
     * 比较两个对象的不相等的属性
     * @param other 对比对象
     * @return 两个对象不相等的属性
     * */
    fun getChangePayload(other: Any?): Any? = null
}
