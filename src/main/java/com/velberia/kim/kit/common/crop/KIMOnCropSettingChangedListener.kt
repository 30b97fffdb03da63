package com.velberia.kim.kit.common.crop

/**
 * crop setting更新监听
 */
interface KIMOnCropSettingChangedListener {
    /**
     * @see KIMCropSettings keys
     * @param key crop setting 信息
     */
    fun onCropSettingChanged(key: String) {
    }

}
