/*
 * Overridable configuration that supplies drawable resource ids for the robot and AI robot labels,
 * plus a pin order for the collaboration square that defaults to -1.
 */
package com.velberia.kim.sdk.webapp.extension

import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.meatframe.KIMFunConfig

/**
 * KIMFunConfig 扩展，提供机器人标签等配置
 */
open class KIMCfgWebApp : KIMFunConfig() {
    /**
     * 机器人标签
     */
    open fun robotLabel(): Int {
        return R.drawable.ic_robot_label
    }

    /**
     * ai机器人标签
     */
    open fun aiRobotLabel(): Int {
        return R.drawable.kim_ui_ic_ai_label
    }

    /**
     * 协作广场固定顺序
     */
    open fun teamSquarePinOrder(): Int {
        return -1
    }
}
