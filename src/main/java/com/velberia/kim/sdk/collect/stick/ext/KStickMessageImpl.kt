/*
 * Implements the stick service by handing work to the stick repository and to per-chat stick
 * stores. Chat ids that do not parse as a Long are sent to the repository as -1. Unsticking runs
 * in three steps: it looks the stick up off the main thread, shows a confirmation dialog, and
 * cancels the stick only on a positive answer, with a toast for the result.
 */
package com.velberia.kim.sdk.collect.stick.ext

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.stick.StickInfo
import com.velberia.kim.kit.extension.msg.stick.StickService
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.stick.KUnstickedDialog
import com.velberia.kim.sdk.collect.stick.repository.KStickMessageInfoManager
import com.velberia.kim.sdk.collect.stick.repository.KStickRepository
import com.norvavio.woa.lib.utils.WToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KStickMessageImpl : StickService {

    override fun fetchSticks(assumerId: String, chatId: String) {
        // If getInstance returns null, the fetch is skipped with no error.
        KStickRepository.getInstance()?.fetchSticks(assumerId, chatId.toLongOrNull() ?: -1)
    }

    override fun getMessageStickInfo(chatId: String, messageId: String): LiveData<StickInfo> {
        // A chat with no stick store has no stick for the message.
        return KStickMessageInfoManager.getStore(chatId)?.getMessageStickInfo(chatId, messageId)
            ?: MutableLiveData(StickInfo.emptyInfo(chatId, messageId))
    }

    override fun unStickMessage(
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        message: KIMCoreMessage,
        stickId: Long,
        chatType: Int
    ) {
        // lifecycleScope ties the coroutine to lifecycleOwner, so the lookup and the dialog are
        // dropped once it is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            // The lookup runs on the IO dispatcher and the dialog is shown back on the launching
            // context. If the repository is missing or the stick is not found, the coroutine
            // returns and no dialog appears.
            val stick = withContext(Dispatchers.IO) {
                KStickRepository.getInstance()?.findStick(stickId)
            } ?: return@launch
            // Only the stick's fileId is taken from the looked-up stick; the chat and assume ids
            // come from the message.
            KUnstickedDialog.show(fragmentManager, message, chatType, stick.fileId)
                .setOnSelectedListener(object : KUnstickedDialog.OnSelectedListener {
                    override fun onPositive() {
                        // The result is observed with lifecycleOwner, so the toast is only shown
                        // while that owner is active.
                        KStickRepository.getInstance()?.cancelStick(
                            message.assumeId,
                            message.chatId.toLongOrNull() ?: -1,
                            stickId
                        )?.observe(lifecycleOwner) {
                            // A failure toast or a success toast is chosen from the emitted
                            // result.
                            if (it.isFailed()) {
                                WToastUtil.show(R.string.unstick_failed)
                            } else {
                                WToastUtil.show(R.string.chatroom_notice_un_stick_success)
                            }
                        }
                    }

                    // Dismissing the dialog leaves the stick untouched.
                    override fun onNegative() {
                    }

                })

        }
    }
}
