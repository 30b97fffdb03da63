package com.velberia.kim.kit.cache.cleaner

/**
 * # KIM 缓存清理回调
 */
interface CacheCleanCallback {
    /**
     * 缓存操作完成回调函数
     *
     * @param completed 操作是否完成
     * @param currentValue 当前操作返回的值
     */
    fun onResult(completed: Boolean, currentValue: Long)
}
