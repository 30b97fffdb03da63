/*
 * Both extensions look up a message's local media path in the shared KDocsRepository instance. The
 * MessageItem version passes along its wrapped message.
 */
package com.velberia.kim.sdk.docs.kit.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.docs.autocloud.KDocsRepository

fun KIMCoreMessage.localMediaPath() = KDocsRepository.getInstance().findLocalMedia(this)
fun MessageItem.localMediaPath() = KDocsRepository.getInstance().findLocalMedia(this.message)
