/*
 * Loads chat meta for the input panel in two steps. It first suspends until the member's role in
 * the chat is known and reduces it to the silentMe flag. It then resets the input extension and
 * requests the chat meta, passing both to the view model on success. The view model is held
 * weakly, so a cleared model turns both hand-offs into no-ops.
 */
package com.velberia.kim.message.ext.p.input

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 加载群信息
 */
internal suspend fun loadChatMeta(
    viewModelRef: WeakReference<KMessageInputPanelViewModel>,
    assumerId: String,
    chatId: String,
) {
    val silentMe =
        suspendCoroutine<Boolean> {
            // This ensures the continuation resumes only once even if callbacks fire more than
            // once, since a second resume throws.
            val resumed = AtomicBoolean(false)
            KIMCoreChatGetDelegate.getRoleInChat(
                assumerId,
                chatId,
                if (assumerId.isNotEmpty()) assumerId else KIMCore.instance().userId,
                object : IResultCallback<KIMCoreChatMember> {
                    override fun onSuccess(result: KIMCoreChatMember?) {
                        if (resumed.compareAndSet(false, true)) {
                            // Only a non-null member whose state is 2 yields true; errors also
                            // yield false.
                            if (result != null && result.state == 2) {
                                it.resume(true)
                            } else {
                                it.resume(false)
                            }
                        }
                    }

                    override fun onError(errorCode: ErrorCode) {
                        if (resumed.compareAndSet(false, true)) {
                            it.resume(false)
                        }
                    }

                }
            )
        }
    // The meta request below is not awaited, so the function returns before its callback runs.
    viewModelRef.get()?.initInputExtension(null)
    KIMCoreChatGetDelegate.getChatMetaInfo(
        assumerId, chatId,
        object : IResultCallback<KIMCoreChatMeta> {
            override fun onSuccess(result: KIMCoreChatMeta?) {
                WLog.log(
                    "KMessageInputPanelViewModel",
                    "getChatMetaInfo success"
                )
                result ?: return
                viewModelRef.get()
                    ?.onLoadChatMeta(result, silentMe)
            }

            override fun onError(errorCode: ErrorCode) {
                WLog.log(
                    "KMessageInputPanelViewModel",
                    "getChatMetaInfo error: $errorCode"
                )
            }
        },
    )
}
