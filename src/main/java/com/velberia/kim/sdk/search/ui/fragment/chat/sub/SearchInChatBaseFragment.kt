/*
 * Serves as the common base for in-chat search result fragments and acts as its own argument
 * provider. Only when the shared SearchParam says the search came from favorites, it listens for
 * incoming messages while the view exists. When a recall arrives for this chatId, it builds a copy
 * of the subclass's data without the recalled message and hands that copy to updateList on the
 * main thread. Subclasses supply chatId, data and updateList.
 */
package com.velberia.kim.sdk.search.ui.fragment.chat.sub

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData

import com.velberia.kim.api.search.resp.data.SearchMessage
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.sdk.search.ui.model.transfer.SearchParam
import com.velberia.kim.sdk.search.widget.IArgumentProvider
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.ThreadManager

abstract class SearchInChatBaseFragment(
    protected var mLiveData: MediatorLiveData<SearchParam>
)  : BaseFragment(), IArgumentProvider {

    abstract val chatId : String

    abstract val data : List<SearchMessage>

    override fun getCurrentFragment(): Fragment {
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The favorites flag is read once, when the view is created, so a later change to
        // mLiveData does not add or remove the listener.
        if(!isFavorites()) return
        // The listener is tied to viewLifecycleOwner rather than the fragment itself, matching the
        // lifetime of the view it updates.
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(
            viewLifecycleOwner, object : OnReceiveMessageListener {
                override fun onReceived(msg: KIMCoreMessage) {
                    if (msg == null) return
                    if (chatId == msg.chatId) {
                        if (!msg.isRecall()) return
                        // Working on a copy leaves the subclass's data untouched until updateList
                        // replaces it.
                        val tempList = arrayListOf<SearchMessage>()
                        tempList.addAll(data)
                        for (searchMessage in tempList) {
                            // Ids are compared as strings, so both SearchMessage fields are
                            // converted with toString before matching the message's chatId and
                            // msgId.
                            if (searchMessage.chatId.toString() == chatId &&
                                searchMessage.id.toString() == msg.msgId
                            ) {
                                tempList.remove(searchMessage)
                                ThreadManager.getInstance().mainThread().execute {
                                    updateList(tempList)
                                }
                                // The list was modified, so iterating further would fail
                                break
                            }
                        }
                    }
                }
            })
    }

    abstract fun updateList(news: List<SearchMessage?>)

    protected fun isFavorites(): Boolean {
        // A null SearchParam or a missing value counts as not from favorites.
        return mLiveData.value?.fromFavorites ?: false
    }
}
