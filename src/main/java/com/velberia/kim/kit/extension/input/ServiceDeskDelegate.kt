package com.velberia.kim.kit.extension.input

/**
 * Instances come from ServiceDeskDelegateService.createServiceDeskDelegate, created per fragment
 * and chat.
 */
interface ServiceDeskDelegate {

    /**
     * 展示客服快速操作
     *
     * @param actions 操作选项
     */
    fun showServiceQuickActions(actions: List<Action>)
}
