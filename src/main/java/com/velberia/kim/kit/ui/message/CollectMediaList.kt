/*
 * Flattens each message's transformed media entries into one list, in message order.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.preview.item.MediaBean

internal fun collectMediaList(messageList: List<KIMCoreMessage>): List<MediaBean> {
    val mediaList = arrayListOf<MediaBean>()
    for (message in messageList) {
        // A null transform result adds nothing for that message.
        val list = KIM.control.messageMediaTransformer.transform(message).orEmpty()
        mediaList.addAll(list)
    }
    return mediaList
}
