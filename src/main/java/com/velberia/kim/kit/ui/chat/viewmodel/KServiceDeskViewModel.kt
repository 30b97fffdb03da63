package com.velberia.kim.kit.ui.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The service desk page over the chat entry view model that loads the service desk chats.
 */
class KServiceDeskViewModel(chatEntryViewModel: KChatEntryViewModel) : ViewModel() {

    val serviceDeskState: LiveData<KBaseChatListViewModel.State> = chatEntryViewModel.state

    class ServiceDeskViewModelFactory(private val chatEntryViewModel: KChatEntryViewModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = KServiceDeskViewModel(chatEntryViewModel) as T
    }
}
