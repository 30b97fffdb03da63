package com.velberia.kim.sdk.webapp.push

/**
 * Description:操作类型
 */
object OPT {

    /**
     * 助手升级、下架
     */
    const val AI_STATUS_CHANGE = "assistant_status_change"

}
