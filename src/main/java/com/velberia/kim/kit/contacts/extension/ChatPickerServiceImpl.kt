/*
 * Implements the contact picker service by passing each chat avatar request straight to
 * ChatPickerAvatarUtil, which loads the image asynchronously and reports back through the given
 * RequestListener.
 */
package com.velberia.kim.kit.contacts.extension

import android.content.Context
import androidx.fragment.app.Fragment
import com.velberia.kim.kit.contacts.service.KIMSdkContactPickerService
import com.velberia.kim.kit.contacts.service.RequestListener
import com.velberia.kim.kit.contacts.share.util.ChatPickerAvatarUtil
import java.io.Serializable

/**
 * Implements Serializable, and holds no fields of its own to serialize.
 */
class ChatPickerServiceImpl : KIMSdkContactPickerService, Serializable {
    override fun getChatAvatarImage(
        context: Context,
        fragment: Fragment?,
        assumerId: String,
        chatId: String,
        callback: RequestListener
    ) {
        ChatPickerAvatarUtil.asyncGetImageDrawable(context, fragment, assumerId, chatId, callback)
    }
}
