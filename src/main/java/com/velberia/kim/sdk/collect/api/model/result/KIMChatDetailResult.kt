package com.velberia.kim.sdk.collect.api.model.result

import com.velberia.kim.kit.utils.AbsResponse

/**
 * Reply of GET api/v1/chats/0?favorites=true: the chat that holds the user's favourites.
 */
class KIMChatDetailResult : AbsResponse() {

    var id: Long = 0
}
