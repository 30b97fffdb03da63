/*
 * Loads AI assistant lists from AIService and merges them into one LiveData list for the UI. Two
 * scenes are fetched: an official list in a single request of up to 100 items, and a custom list
 * paged 10 at a time. Each successful response is mapped to item beans tagged with a type
 * constant. It then goes through append, which keeps only unseen assistant ids, so the list order
 * follows the order responses arrive. customAINextOffset is shared by the first load and by
 * load-more calls, and -1 marks that paging has ended.
 */
package com.velberia.kim.sdk.webapp.ui.ai.chathub

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.webapp.api.AIService
import com.velberia.kim.sdk.webapp.api.model.AIChatHubResp
import com.norvavio.koa.ui.BaseAndroidViewModel
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.lang.ref.WeakReference

/**
 * AI对话助手
 */
class KAIChatHubFloatViewModel(application: Application,
                               private val lifeOwnerWeakReference: WeakReference<LifecycleOwner>) : BaseAndroidViewModel(application) {
    /**
     * Each emission is a new KAIChatHubBean built by append; an existing list is never changed in
     * place.
     */
    private val _floatData = MutableLiveData<KAIChatHubBean>()
    val floatData: LiveData<KAIChatHubBean> = _floatData
    /**
     * Holds every assistant id emitted so far across both scenes. It is never cleared, so an
     * assistant is shown once even if both scenes return it.
     */
    private val assistantIdList: MutableList<Long> = ArrayList()
    /**
     * Starts at 0 and is replaced by the nextOffset of each custom page. The -1 passed to the
     * parse is the value that stops loadMoreCustomChatHub.
     */
    private var customAINextOffset = 0

    fun loadMoreCustomChatHub() {
        // Once the owner has been collected, no request is made. Otherwise the subscription is
        // tied to that owner.
        val lifecycleOwner = lifeOwnerWeakReference.get() ?: return
        if (customAINextOffset == -1) {
            return
        }
        AIService.INSTANCE.getAIChatHubList(SCENE_CUSTOM, SCENE_CUSTOM_COUNT, customAINextOffset)
            .subscribe(lifecycleOwner, object : WResult.Callback<AIChatHubResp> {
                override fun onSuccess(result: AIChatHubResp) {
                    // A failed request (below) leaves the offset unchanged, so the next call asks
                    // for the same page again.
                    customAINextOffset = WConvertUtil.parseInt(result.nextOffset, -1)
                    _floatData.value = append(buildKAIChatHubBean(AI_TYPE_CUSTOM, result))
                }

                override fun onFailure(error: WCommonError) {
                    WLog.logError(TAG, "getAIChatHubList SCENE_CUSTOM customAINextOffset:$customAINextOffset, err:$error")
                }

            })
    }

    /**
     * The two requests are independent and may complete in either order. The official scene is
     * requested once from offset 0 and is never paged.
     */
    fun loadFirstChatHubListData() {
        val lifecycleOwner = lifeOwnerWeakReference.get() ?: return
        AIService.INSTANCE.getAIChatHubList(SCENE_OFFICE, SCENE_OFFICE_COUNT, 0).subscribe(lifecycleOwner, object :
            WResult.Callback<AIChatHubResp> {
            override fun onSuccess(result: AIChatHubResp) {
                _floatData.value = append(buildKAIChatHubBean(AI_TYPE_OFFICIAL, result))
            }

            override fun onFailure(error: WCommonError) {
                WLog.logError(TAG, "getAIChatHubList SCENE_OFFICE err:${error}")
            }

        })
        // This uses the current offset rather than 0, so calling this again after paging continues
        // from there instead of restarting.
        AIService.INSTANCE.getAIChatHubList(SCENE_CUSTOM, SCENE_CUSTOM_COUNT, customAINextOffset)
            .subscribe(lifecycleOwner, object : WResult.Callback<AIChatHubResp> {
                override fun onSuccess(result1: AIChatHubResp) {
                    WLog.debugLog(TAG, "loadFirstChatHubListData getAIChatHubList SCENE_CUSTOM re:${result1.assistants?.size}")
                    customAINextOffset = WConvertUtil.parseInt(result1.nextOffset, -1)
                    _floatData.value = append(buildKAIChatHubBean(AI_TYPE_CUSTOM, result1))
                }

                override fun onFailure(error: WCommonError) {
                    WLog.logError(TAG, "loadFirstChatHubListData getAIChatHubList SCENE_CUSTOM customAINextOffset:$customAINextOffset, err:$error")
                }

            })
    }

    // Appends only assistants not seen before, tracking their ids
    private fun append(resultBean: KAIChatHubBean): KAIChatHubBean {
        // Starts from a copy of the current list, or an empty one before any data. For example,
        // with ids {1, 2} already shown and a response of [2, 3], only 3 is added.
        val list = _floatData.value?.dataList?.toMutableList() ?: ArrayList()
        // Filtering checks only ids from earlier responses, so an id repeated within this same
        // response passes twice.
        val newItems = resultBean.dataList.filter {
            !assistantIdList.contains(it.assistantId)
        }
        assistantIdList.addAll(newItems.map { it.assistantId })
        list.addAll(newItems)
        return KAIChatHubBean(list)
    }


    companion object {
        private const val SCENE_OFFICE = "official-v1"
        const val AI_TYPE_OFFICIAL = "official"
        private const val SCENE_CUSTOM = "xiezuo-pc"
        const val AI_TYPE_CUSTOM = "custom"
        const val TAG = "KAIChatHubFloatViewModel"
        private const val SCENE_CUSTOM_COUNT = 10
        private const val SCENE_OFFICE_COUNT = 100
    }

    /**
     * The factory holds the owner strongly, but the view model receives only a weak reference.
     * create returns this view model for any modelClass.
     */
    class Factory(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(
            modelClass: Class<T>
        ): T {
            return KAIChatHubFloatViewModel(mApplication, WeakReference(lifeOwner)) as T
        }
    }

    /**
     * Null assistants give an empty list. A null title, description or url becomes "", time is
     * fixed at 0, and type is the caller's tag.
     */
    private fun buildKAIChatHubBean(type: String, result: AIChatHubResp): KAIChatHubBean {
        return KAIChatHubBean(result.assistants?.map {
            KAIChatHubItemBean(assistantId = it.assistantId, name = it.title ?: "", icon = it.iconUrl, desc = it.description ?: "", time = 0L,
                robotType = it.type, type = type, userId = it.userId, url = it.url ?: "")
        } ?: emptyList())
    }

}
