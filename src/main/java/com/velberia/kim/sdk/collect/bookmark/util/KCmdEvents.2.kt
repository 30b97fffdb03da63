package com.velberia.kim.sdk.collect.bookmark.util

import com.velberia.kim.kit.websocket.CmdWrapper

//文档收藏事件
fun CmdWrapper.isDocStick(): Boolean {
    // Matches the document bookmark command by its target.
    return "favorite".endsWith(target)
}

//消息收藏事件
fun CmdWrapper.isMsgStick(): Boolean {
    // Either versioned target counts as a message bookmark event.
    return isTarget("favorite_v2") || isTarget("favorite_v3")
}
