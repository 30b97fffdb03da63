/*
 * Loads every message inside one merged-forward message and shows them in a single list.
 * Construction starts loadPage("0"). Each successful page is appended to loaded, and its callback
 * asks for the next page, so pages are fetched one after another. When paging stops, publish turns
 * everything gathered into one state value; this also happens after an error or a null result. If
 * the merged message comes back recalled, only finishEvent fires.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMergeMessages
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListWrapper
import com.norvavio.woa.lib.wlog.WLog

/**
 * 合并转发、收藏和置顶消息的详情：按页拉取合并转发中的全部消息，一次显示。
 */
class KMessageDetailViewModel(
    private val assumerId: String,
    private val chatId: String,
    private val messageID: String,
    private val messageType: String,
    private val sourceType: String,
    private val messageExt: String
) : ViewModel() {

    /**
     * LoadedState holds all rows at once, scrolled to the top. EmptyState is posted when no
     * message was gathered, for example when the first page fails or comes back null.
     */
    sealed class ViewState {
        class LoadedState(val wrapper: KMessageListWrapper) : ViewState()
        object EmptyState : ViewState()
    }

    val state = MutableLiveData<ViewState>()

    private val finish = MutableLiveData<Boolean>()
    private var merged: KIMCoreMessage? = null
    /**
     * This list only grows: pages are appended in arrival order and nothing clears it.
     */
    private val loaded = mutableListOf<KIMCoreMessage>()

    init {
        // the first page is asked for from id 0 (the core refuses an empty cursor)
        loadPage("0")
    }

    fun mergeMessage(): KIMCoreMessage? = merged

    fun messages(): List<KIMCoreMessage> = loaded.toList()

    /**
     * 合并转发的消息被撤回后，详情页关闭
     */
    fun finishEvent(): LiveData<Boolean> = finish

    /**
     * Paging stops when nextMsgId is empty or "0", when it equals the id just asked for, or when
     * the page is empty. Example: asking for "0" gives 20 messages and next "57", so "57" is asked
     * for; if that reply again names "57", paging ends and publish runs.
     */
    private fun loadPage(nextMsgId: String) {
        KIMCoreMsgGetDelegate.getForwardMergeMessages(
            assumerId, chatId, messageID, nextMsgId,
            object : IResultCallback<KIMCoreMergeMessages> {
                override fun onSuccess(result: KIMCoreMergeMessages?) {
                    if (result == null) {
                        publish()
                        return
                    }
                    merged = result.message
                    // This check runs before the page is added. A recall ends paging without any
                    // state being posted.
                    if (result.message.isRecall()) {
                        finish.postValue(true)
                        return
                    }
                    loaded.addAll(result.mergeList)
                    // The next page is asked for until the server reports no further id (none or 0).
                    if (result.nextMsgId.isNotEmpty() && result.nextMsgId != "0" && result.nextMsgId != nextMsgId && result.mergeList.isNotEmpty()) {
                        loadPage(result.nextMsgId)
                    } else {
                        publish()
                    }
                }

                override fun onError(errorCode: ErrorCode) {
                    WLog.log("KMessageDetailViewModel", "getForwardMergeMessages($sourceType,$messageType) error:$errorCode")
                    publish()
                }
            })
    }

    /**
     * postValue lets this run on whichever thread the delegate calls back on.
     */
    private fun publish() {
        if (loaded.isEmpty()) {
            state.postValue(ViewState.EmptyState)
            return
        }
        val items = loaded.map {
            KMessageListItemLiveData.createMessageListItem(it, 2, showSender = true, hasAssumer = assumerId.isNotEmpty())
        }
        state.postValue(ViewState.LoadedState(KMessageListWrapper(items, KMessageListWrapper.SCROLL_TOP)))
    }
}
