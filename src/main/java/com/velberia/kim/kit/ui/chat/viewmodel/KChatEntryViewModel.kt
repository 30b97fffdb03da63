/*
 * Drives the chat entry list by reacting to core box events and extension chat loaders, refreshing
 * through the inherited loadRecentChats. On construction it registers two core listeners. It also
 * registers every extension chat loader that the service returns and starts loading each one on a
 * network thread. Each loader's trigger and latest result live in getEntryStates(), keyed by the
 * loader. A finished load stores its result there and then asks for a recent-chat reload.
 * Item-level updates are posted to the main thread as ExtChatChangedEvent. onCleared removes the
 * core listeners and drops the UI callbacks, and the listeners hold this view model only weakly.
 */
package com.velberia.kim.kit.ui.chat.viewmodel

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.callback.KIMBoxPropsListener
import com.velberia.kim.core.api.callback.KIMBoxUpdateListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.chat.KExtChatItemLoader
import com.velberia.kim.kit.extension.chat.KIMExpChatList
import com.velberia.kim.kit.extension.chat.KOnExtChatUpdatedTrigger
import com.velberia.kim.kit.ui.chat.list.ChatClickListener
import com.velberia.kim.kit.ui.chat.list.ChatLongClickListener
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.list.adapter.KExtChatItem
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

open class KChatEntryViewModel(assumerId: String, chatIds: List<Int>?) :
    KBaseChatListViewModel(assumerId, chatIds) {
    var clickListener: ChatClickListener? = null
    var longClickListener: ChatLongClickListener? = null
    var chatItemTouchListener: ChatItemTouchListener<KChatListItem>? = null
    /**
     * Nullable so unregisterListeners can drop it after removal. It is declared above init, so it
     * is already built when registerListeners runs.
     */
    private var boxPropsListener: KIMBoxPropsListener? = ViewModelBoxPropsListener(WeakReference(this@KChatEntryViewModel))
    private var boxUpdateListener: KIMBoxUpdateListener? = ViewModelBoxUpdateListener(WeakReference(this@KChatEntryViewModel))

    val chatItemChangedLiveData : LiveData<KChatListItem>
        get() = chatItemEvents

    /**
     * Must stay below the listener fields: Kotlin runs initializers and init blocks in declaration
     * order, and moving this higher would hit the !! in registerListeners with null fields.
     */
    init {
        registerListeners()
        initExtChats()
    }

    override fun onCleared() {
        super.onCleared()
        // Must run only once, because unregisterListeners nulls both fields and a second call
        // would throw on !!.
        unregisterListeners()

        clearDispatcher()
        chatItemTouchListener = null
        clickListener = null
        longClickListener = null
    }

    companion object  {

    }


    private fun initExtChats() {
        WLog.log("[KIM], initExtChats")
        cancelPagingLoad()
        loadAllExtChatLoaders()
    }

    private fun registerListeners() {
        KIMCore.instance().addBoxPropsListener(null, boxPropsListener!!)
        KIMCore.instance().addBoxUpdateListener(null, boxUpdateListener!!)
    }

    private fun unregisterListeners() {
        KIMCore.instance().removeBoxPropsListener(boxPropsListener!!)
        KIMCore.instance().removeBoxUpdateListener(boxUpdateListener!!)

        boxPropsListener = null
        boxUpdateListener = null
    }

    /**
     * Loops over every KIMExpChatList the service returns. An entry whose extChatLoader() is null
     * is skipped, and each non-null loader is registered and loaded at once.
     */
    private fun loadAllExtChatLoaders() {
        val serializing = KIM.getService().getMeatsOnBone(KIMExpChatList::class.java)
        val iterator = serializing.iterator()
        while (iterator.hasNext()) {
            val ext: KIMExpChatList = iterator.next()
            val extLoader = ext.extChatLoader()
            if (extLoader != null) {
                registerExtChatLoader(extLoader)
            }
        }
    }

    private fun registerExtChatLoader(loader: KExtChatItemLoader) {
        // A data-set change reloads only this loader's chats in the background, while a single
        // item update skips any reload and just posts an event.
        val listener : KOnExtChatUpdatedTrigger = object: KOnExtChatUpdatedTrigger {
            override fun notifyExtChatDataSetChanged() {
                loadExtChatsInBackground(loader)
            }
            override fun notifyExtChatItemUpdated(chatItem: KExtChatItem, payload: Any?) {
                postExtChatItemUpdate(chatItem, payload)
            }
        }
        loader.addOnExtChatUpdatedTrigger(listener)
        val info = EntryState(listener, null)
        // The state is keyed by the loader so the background load callback can find it and store
        // its result.
        getEntryStates()[loader] = info

        loadExtChatsInBackground(loader)
    }

    private fun loadExtChatsInBackground(loader: KExtChatItemLoader) {
        // loadChats is started on the networkIO executor. A null result is ignored, so the last
        // stored result stays and no reload happens.
        ThreadManager.getInstance().networkIO().execute {
            loader.loadChats { result ->
                if (result == null) return@loadChats

                // The safe cast means that if no state is found for this loader, the result is not
                // stored, but loadRecentChats still runs.
                val loaderInfo = getEntryStates()[loader] as EntryState?
                loaderInfo?.result = result

                WLog.log("[KIM], loadExtChats done, begin load chats  loadChats entry")
                // Runs only after this loader's result has been recorded in its EntryState.
                loadRecentChats()
            }

        }
    }

    private fun postExtChatItemUpdate(chatItem: KExtChatItem, payload: Any?) {
        // The event value is set on the main thread, as LiveData requires for assigning value.
        ThreadManager.getInstance().mainThread().execute {
            extChatChanged.value = ExtChatChangedEvent(chatItem, payload)
        }
    }

    interface ChatItemTouchListener<T> {
        fun onItemTouch(view: View, event: MotionEvent, item: T)
    }

    /**
     * equals and hashCode include the mutable result, so an instance's hash changes once result is
     * assigned.
     */
    class EntryState (
        val listener: KOnExtChatUpdatedTrigger,
        var result: List<KExtChatItem>?) {
       override  fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EntryState) return false

            if (listener != other.listener) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = listener.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "KExtChatLoaderInfo(listener=$listener, result=$result)"
        }
    }

    // Holds the view model weakly so the registered core listener does not keep it alive.
    class ViewModelBoxPropsListener constructor(private val viewModelRef: WeakReference<KChatEntryViewModel>) : KIMBoxPropsListener {
        /**
         * Every props change triggers a reload, whatever boxType, prop or seq it carries. If the
         * view model has been collected, it only logs.
         */
        override fun change(boxType: Int, prop: String, seq: Long) {
            viewModelRef.get()?.loadRecentChats()
            WLog.debugLog(
                "KChatListViewModel",
                "KChatListBoxPropListener change, boxType:$boxType, prop:$prop, seq:$seq  loadChats entry"
            )
        }
    }

    class ViewModelBoxUpdateListener constructor(private val viewModelRef: WeakReference<KChatEntryViewModel>) : KIMBoxUpdateListener {
        override fun onBoxUpdated(boxes: MutableList<KIMCoreBox>) {
            viewModelRef.get()?.loadRecentChats()
            // The box ids are gathered only for the log line.
            val boxIds = boxes.mapTo(ArrayList(boxes.size)) { it.boxId }
            WLog.debugLog(
                "KChatListViewModel",
                "KChatListBoxPropListener boxes updated:$boxIds"
            )
        }
    }

    class EntryViewModelFactory constructor(private val assumerId: String, private val chatIds: List<Int>?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds a KChatEntryViewModel with the stored assumerId
            // and chatIds, so asking for any other class fails with a cast error at the caller.
            return KChatEntryViewModel(assumerId, chatIds) as T
        }
    }


}
