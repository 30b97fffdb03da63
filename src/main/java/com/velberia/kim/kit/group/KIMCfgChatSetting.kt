package com.velberia.kim.kit.group

import com.norvavio.woa.lib.utils.WAppRuntime

/**
 * 群聊配置
 */
object KIMCfgChatSetting {
    /**
     * 自定义机器人配置帮助信息
     */
    @JvmField
    var webhookRobotHelpUrl: String =
        WAppRuntime.getApplication().getString(R.string.general_open_xz_custom_robot)
}
