/*
 * File message request keyed by a Uri, with an empty mention list and mention-all off.
 */
package com.velberia.kim.message.ext.p.input.send.model

import android.net.Uri

open class CreateFileMsgData(
    val fileUri: Uri,
    assumerId: String,
    chatId: String,
) : CreateMsgData(assumerId, chatId, emptyList(), false)
