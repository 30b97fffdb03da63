/*
 * One shared LiveData channel carries chat-change notifications, each a chat id plus an extra map,
 * to the observer registered through observe. post can be called before or after registration.
 * removeObserver detaches only the observer stored by the latest observe call.
 */
package com.velberia.kim.kit.ui.chat.list

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

internal object ChatChangedObserver {

    private val chatChangedState = MutableLiveData<ChatExtra>()

    private var observer: Observer<ChatExtra>? = null

    fun post(chatId: String, extra: HashMap<String, Any>) {
        // postValue can be called from any thread. Several posts made before delivery may collapse
        // into the last value.
        chatChangedState.postValue(ChatExtra(chatId, extra))
    }

    @JvmStatic
    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<ChatExtra>) {
        // Only the latest observer is kept here. An earlier one stays attached until its lifecycle
        // owner is destroyed.
        this.observer = observer
        chatChangedState.observe(lifecycleOwner, observer)
    }

    @JvmStatic
    fun removeObserver() {
        observer?.apply(chatChangedState::removeObserver)
        observer = null
    }

    data class ChatExtra(val chatId: String, val extra: HashMap<String, Any>)
}
