/*
 * Exposes a chat's pinned items to the UI and handles unpinning. Database rows are read through
 * the collect database's stick DAO, converted to KIMExpStickItem on the disk IO thread, and posted
 * to a LiveData that the caller observes. The fields mStickListLiveData and mStickListObserver
 * track the one forever-observed DAO query: each getMsgSticks call replaces it, and onCleared
 * removes it. Doc-card items can be sent in one batch to the docs service for prefetch.
 * cancelStick reports the result with toasts and removes the local row only after a successful
 * result.
 */
package com.velberia.kim.sdk.collect.stick.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.api.model.ApiResultWrapper
import com.velberia.kim.sdk.collect.api.model.util.isDocCard
import com.velberia.kim.sdk.collect.db.KIMCollectDatabase
import com.velberia.kim.sdk.collect.db.entity.StickEntity
import com.velberia.kim.sdk.collect.stick.KIMStickFragment
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.repository.DocFile
import com.velberia.kim.sdk.collect.stick.repository.KStickRepository
import com.velberia.kim.sdk.collect.util.toKIMExpStickItem
import com.norvavio.koa.ui.util.KStatUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import kotlin.text.toLongOrNull

class KStickyVM : ViewModel() {
    private val TAG = "KStickyVM"
    private val mDatabase: KIMCollectDatabase by lazy {
        KIMCollectDatabase.getInstance(WAppRuntime.getApplication())
    }
    /**
     * Paired with mStickListObserver so that the previous registration can be removed before a new
     * one is made, or when the ViewModel is cleared.
     */
    private var mStickListLiveData:LiveData<List<StickEntity>>? = null
    private var mStickListObserver:Observer<List<StickEntity>>? = null

    fun getStickNum(chatId: String): LiveData<Int> {
        return mDatabase.stickDao().getStickNum(chatId)
    }

    /**
     * Returns at once if the docs service is unavailable. An empty list neither registers nor
     * triggers a prefetch.
     */
    fun prefetchWithSyncByKSDocsLib(stickList: List<KIMExpStickItem>) {
        val service = KIM.getService().getLinkUpService(KIMISdkDocsService::class.java) ?: return
        if (stickList.isNotEmpty()) {
            stickList.forEach {
                val message = it.item.message
                if (message.isDocCard()) {
                    // Only doc cards reach this cast. If the JSON does not parse, the item is
                    // skipped, and a null fileId is sent as 0L.
                    val docFile = WJsonUtil.fromJson((message.content as KIMCoreCustomizeMessage).content, DocFile::class.java)
                    docFile?.let {
                        service.registerPrefetchDataByKSDocsLib(TAG.hashCode(), docFile.fileId ?: 0L, docFile.fileName, docFile.linkUrl)
                    }
                }
            }
            // Runs once, after every card is registered under the same TAG.hashCode() key, so one
            // call covers the whole list.
            service.prefetchWithSyncByKSDocsLib(TAG.hashCode())
        }
    }

    fun getMsgSticks(chatId: String): LiveData<List<KIMExpStickItem>> {
        val liveData = MutableLiveData<List<KIMExpStickItem>>()
        val stickListLiveData = mDatabase.stickDao().getStickList(chatId,15)
        // Each database emission is converted off the main thread, so the result is delivered with
        // postValue. Entities whose conversion returns null are dropped, so the posted list can be
        // shorter than the row list.
        val observer = Observer<List<StickEntity>> {
            ThreadManager.getInstance().diskIO().execute {
                val list = ArrayList<KIMExpStickItem>(it.size)
                it.forEach { stickEntity ->
                    stickEntity.toKIMExpStickItem()?.let {
                        list.add(it)
                    }
                }
                liveData.postValue(list)
            }
        }
        // Only one forever-observer exists at a time. A LiveData returned by an earlier call stops
        // receiving updates once this runs.
        mStickListObserver?.let { mStickListLiveData?.removeObserver(it) }
        mStickListLiveData = stickListLiveData
        mStickListObserver = observer
        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // or the next call removes it.
        stickListLiveData.observeForever(observer)
        return liveData
    }

    override fun onCleared() {
        super.onCleared()
        mStickListObserver?.let { mStickListLiveData?.removeObserver(it) }
    }

    fun cancelStick(stickFragment: KIMStickFragment, msg: KIMExpStickItem) {
        // A chatId that is not numeric is sent as 0.
        val chatId = msg.item.stickEntity.chatId.toLongOrNull() ?: 0
        val idInDb = msg.item.stickEntity.id
        // The whole call does nothing if the repository instance is null. Observing on the
        // fragment's view lifecycle stops the callback once the view is destroyed.
        KStickRepository.getInstance()?.cancelStick(msg.item.message.assumeId, chatId, idInDb)?.observe(
            stickFragment.viewLifecycleOwner
        ) {
            // Tracked on every result, whether it failed or succeeded.
            KStatUtil.trackingFileBoxFileClick("topoff")
            if (it.isFailed()) {
                WToastUtil.show(R.string.unstick_failed)
            } else {
                WToastUtil.show(R.string.chatroom_notice_un_stick_success)
                // The local removal runs only on success, and on the disk IO thread rather than
                // the observer's thread.
                ThreadManager.getInstance().diskIO().execute {
                    KStickRepository.getInstance()?.removeSticks(chatId, listOf(idInDb))
                }
            }
        }
    }

    /**
     * Always builds a new KStickyVM, whatever modelClass is requested.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return KStickyVM() as T
        }
    }
}
