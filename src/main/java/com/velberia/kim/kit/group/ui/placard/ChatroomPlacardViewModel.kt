/*
 * Loads a chat's placards one page at a time and publishes each page as LiveData. noticeList
 * passes a start id to groupNoticeList and posts whatever page comes back, while initNoticeList
 * asks for the first page with id 0.
 */
package com.velberia.kim.kit.group.ui.placard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.model.ChatPlacard

internal class ChatroomPlacardViewModel : ViewModel() {

    /**
     * Resolved on first use, and the !! throws NullPointerException at that point if
     * getLinkUpService returns null.
     */
    private val groupService: KIMKitLinkupService.GroupService by lazy {
        KIM.getService().getLinkUpService(KIMKitLinkupService.GroupService::class.java)!!
    }

    data class ChatPlacardModel(val notices: List<ChatPlacard>, val nextStartId: Long)

    private val chatPlacardsData = MutableLiveData<ChatPlacardModel>()
    val chatPlacards:LiveData<ChatPlacardModel>
        get()=chatPlacardsData

    fun noticeList(assumerId:String,chatID: Long, startId: Long) {
        // A null list becomes an empty one, so observers always get a non-null model. postValue
        // lets the callback run off the main thread, and a failed request posts nothing.
        groupNoticeList(assumerId,chatID, startId){ notices, nextStartId ->
            if (notices == null) {
                chatPlacardsData.postValue(ChatPlacardModel(ArrayList(), nextStartId))
            } else {
                val model = ChatPlacardModel(notices, nextStartId)
                chatPlacardsData.postValue(model)
            }
        }
    }

    fun initNoticeList(assumerId:String,chatID: Long) {
        noticeList(assumerId,chatID, 0L)
    }
}
