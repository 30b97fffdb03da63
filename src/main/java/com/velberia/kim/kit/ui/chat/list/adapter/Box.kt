package com.velberia.kim.kit.ui.chat.list.adapter

import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import java.util.HashMap

/**
 * 文件介绍：特殊消息数据
 */
data class Box(
    val box: KIMCoreBox,
    val latestChat: KIMCoreChat? = null,
    val extra: HashMap<String, Any>,
    val updateTime: Long,
    val isStick: Boolean
) {}
