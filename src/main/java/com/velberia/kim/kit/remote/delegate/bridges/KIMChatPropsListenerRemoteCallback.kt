/*
 * Forwards chat-property change callbacks arriving over the ICommonRemoteCallback binder to a
 * local KIMChatPropsListener, unpacking chatId, chatProp, lastTime and nowTime from the bundle.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.callback.KIMChatPropsListener
import com.velberia.kim.kit.remote.ICommonRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

class KIMChatPropsListenerRemoteCallback(
    private val listener: KIMChatPropsListener
) : ICommonRemoteCallback.Stub() {

    override fun onCallback(data: Bundle?) {
        if (data == null) return
        try {
            listener.change(
                data.getString(KEY_PARAMS_CHAT_ID, ""),
                data.getString(KEY_PARAMS_CHAT_PROP, ""),
                data.getLong(KEY_PARAMS_LAST_TIME),
                data.getLong(KEY_PARAMS_NOW_TIME)
            )
        } finally {
            // Sits in finally so KBundlePool.recycle is reached even when change throws.
            KBundlePool.recycle(data)
        }
    }
}
