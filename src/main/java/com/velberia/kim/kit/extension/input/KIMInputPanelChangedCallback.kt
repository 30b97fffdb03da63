package com.velberia.kim.kit.extension.input

/** 输入面板扩展异步回调 */
fun interface KIMInputPanelChangedCallback {
    /**
     * 扩展项目可用性发生变化
     *
     * @param enable 是否可用
     */
    fun onSupportChanged(enable: Boolean)
}
