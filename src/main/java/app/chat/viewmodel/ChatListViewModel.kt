/*
 * Keeps a chat list screen informed of the connection status by mirroring a shared status LiveData
 * into its own LiveData, wrapped as ConnectState. The observer is attached in init and removed in
 * onCleared under the same type check. KSeatsChatListType lists get no updates.
 */
package app.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.core.Constant
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.chat.list.types.KChatListType
import com.velberia.kim.kit.ui.chat.list.types.KSeatsChatListType

class ChatListViewModel(private val chatListType: KChatListType) : ViewModel() {

    sealed class ConnectState {
        class ConnectedState(@Constant.CONNECT_STATUS val state: Int): ConnectState() {
            override fun toString(): String {
                return "ConnectState(state=$state)"
            }
            /**
             * Equality and hash depend only on state, so two wrappers made from the same status
             * compare equal.
             */
            override fun hashCode(): Int {
                return state
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ConnectedState) return false
                return state == other.state
            }
        }
    }

    private val connectStateLiveData = MediatorLiveData<ConnectState>()
    val connectState: LiveData<ConnectState> = connectStateLiveData

    /**
     * postValue can be called off the main thread. If several statuses are posted before the main
     * thread runs, observers see only the last one.
     */
    private val connectStatusObserver = Observer<Int> { status ->
        connectStateLiveData.postValue(ConnectState.ConnectedState(status))
    }

    init {
        if (chatListType !is KSeatsChatListType) {
            KIM.control.connectStatusLiveData.observeForever(connectStatusObserver)
        }
    }


    override fun onCleared() {
        super.onCleared()
        if (chatListType !is KSeatsChatListType) {
            KIM.control.connectStatusLiveData.removeObserver(connectStatusObserver)
        }
    }

    class ChatListViewModelFactory(private val chatListType: KChatListType): ViewModelProvider.Factory {
        /**
         * Returns a ChatListViewModel for the stored type, whatever modelClass is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ChatListViewModel(chatListType) as T
        }
    }
}
