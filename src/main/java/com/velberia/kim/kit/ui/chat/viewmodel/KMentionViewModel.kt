package com.velberia.kim.kit.ui.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.info.KMentionRepository

/**
 * The mention page over the chat entry view model that loads the mention chats (unread mentions from the
 * chat cache, read ones from the stored mention list).
 */
class KMentionViewModel(private val chatEntryViewModel: KChatEntryViewModel) : ViewModel() {

    val state: LiveData<KBaseChatListViewModel.State> = chatEntryViewModel.state

    /**
     * Reloads the mention chats, so chats whose mentions were read or newly received are regrouped.
     */
    fun refreshUnreadIds() {
        chatEntryViewModel.refreshChats()
    }

    /**
     * Drops the stored daily mentions older than 24 hours.
     */
    fun clearExpiredMentions() {
        KMentionRepository.getInstance().clearDailyOver24H()
    }

    /**
     * Fetches the read mentions from the server into the mention store; the page then reloads from it.
     */
    fun loadMentions2() {
        KMentionRepository.getInstance().loadMentions()
        chatEntryViewModel.refreshChats()
    }

    class MentionViewModelFactory(private val chatEntryViewModel: KChatEntryViewModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = KMentionViewModel(chatEntryViewModel) as T
    }
}
