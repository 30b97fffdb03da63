package com.velberia.kim.core.api.callback

/**
 * boxId is an Int here, unlike the String boxId of KIMMessageUpdateListener.
 */
interface KIMBoxPropsListener {
    /**
     * @param boxId 会箱 id
     */
    fun change(boxId: Int, property: String, value: Long)
}
