/*
 * Callback that KLocalCommonSettingsCache calls on the main thread with each written key.
 */
package com.velberia.kim.kit.common.cache

interface LocalCommonSettingListener {

    /**
     * 值更新监听方法
     *
     * @param key
     */
    fun onValueUpdate(key: String)
}
