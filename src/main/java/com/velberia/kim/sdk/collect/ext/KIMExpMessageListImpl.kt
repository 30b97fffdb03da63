/*
 * Extends message-list lifecycle handling for pinned messages. On create, it registers a listener
 * tied to the lifecycle owner. The listener decodes each transparent payload to text, parses it as
 * a CmdWrapper and hands it to the stick repository's msgStickOrder. On destroy, it clears the
 * pinned-message cache for that chat.
 */
package com.velberia.kim.sdk.collect.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.sdk.collect.stick.repository.KStickMessageInfoManager
import com.velberia.kim.kit.websocket.CmdWrapper
import com.velberia.kim.sdk.collect.stick.repository.KStickRepository
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * 补充重写实现消息列表状态监听以及监听消息置顶回调
 *
 */
class KIMExpMessageListImpl : KIMExpMessageList() {

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
        chatId: String
    ) {
        // The superclass handles every event first, before the create and destroy extras below.
        super.onStateChanged(source, event, chatId)
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                KIMCoreMsgReceiveDelegate.addOnReceiveTransparentMessageListener(
                    source,
                    object : OnReceiveTransparentMessageListener {
                        // This chatId parameter shadows the outer one and is not used.
                        override fun onReceived(chatId: String, data: ByteArray) {
                            // If decoding throws, the payload is dropped silently. String(data)
                            // decodes with the platform default charset.
                            val json = try {
                                String(data)
                            } catch (e: Exception) {
                                null
                            } ?: return
                            // Payloads that do not parse as a CmdWrapper are ignored.
                            val cmdWrapper = WJsonUtil.fromJson(json, CmdWrapper::class.java)
                                ?: return
                            // Nothing happens if the repository instance is null.
                            KStickRepository.getInstance()?.msgStickOrder(cmdWrapper)
                        }
                    }
                )
            }

            Lifecycle.Event.ON_DESTROY -> {
                KStickMessageInfoManager.removeStoreCache(chatId)
            }

            else -> {
            }
        }
    }

}
