package com.velberia.kim.kit.group.common

/**
 * 通用回调
 * [T] value
 * [F] 返回值
 */
internal interface CommonCallback<T, F> {
    /**
     * Maps a value of type T to a result of type F.
     */
    fun response(t: T): F
}
