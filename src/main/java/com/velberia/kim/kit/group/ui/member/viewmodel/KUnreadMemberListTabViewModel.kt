package com.velberia.kim.kit.group.ui.member.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.delegate.KIMCoreMemberGetDelete

/**
 * 未读/已读两个 Tab 的人数
 */
class KUnreadMemberListTabViewModel(
    val assumerId: String,
    val chatId: String,
    val messageId: String
) : ViewModel() {

    data class Counts(val unread: Int, val read: Int)

    private val _counts = MutableLiveData<Counts>()
    val counts: LiveData<Counts> = _counts

    fun load() {
        KIMCoreMemberGetDelete.getMessageReadMembers(chatId, messageId, false, 0, 1,
            object : IResultCallback<KIMCoreMessage.KIMCoreMessageReadStatus> {
                override fun onSuccess(result: KIMCoreMessage.KIMCoreMessageReadStatus?) {
                    result ?: return
                    _counts.postValue(Counts(result.unread, (result.total - result.unread).coerceAtLeast(0)))
                }

                override fun onError(errorCode: ErrorCode) {
                }
            })
    }
}
