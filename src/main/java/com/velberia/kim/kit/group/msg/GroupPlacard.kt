package com.velberia.kim.kit.group.msg

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomMessageItem

/**
 * 群公告
 */
class GroupPlacard : KIMExpCustomMessageItem<PlacardMsg>(
    "19",
    PlacardMsg::class.java
)
