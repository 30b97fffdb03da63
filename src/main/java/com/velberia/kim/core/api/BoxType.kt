package com.velberia.kim.core.api

import com.velberia.kim.core.Constant

/**
 * 会话盒子类型；value is the number the server and the local rows use (Constant.BOX_TYPE).
 */
enum class BoxType(val value: Int) {
    DEFAULT_BOX(Constant.BOX_TYPE.DEFAULT_BOX),
    SUBSCRIPTION_BOX(Constant.BOX_TYPE.SUBSCRIPTION_BOX),
    ASSISTANT_BOX(Constant.BOX_TYPE.ASSISTANT_BOX),
    ROBOT_BOX(Constant.BOX_TYPE.ROBOT_BOX),
    CUSTOM_BOX(Constant.BOX_TYPE.CUSTOM_BOX)
}
