/*
 * Loads chat files in pages of 20 and pairs each file with any cached user info for its sender.
 * Each page is published through fileResLiveData and failures through fileResErrorLiveData. The
 * isFetching flag drops overlapping calls. After a page is posted, files of type 2 are registered
 * for prefetch with the docs service under one key, taken from the launching coroutine scope, and
 * are then prefetched together.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.model.ChatFilesBean
import com.norvavio.koa.ui.BaseAndroidViewModel
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.net.await

class ChatFileViewModel(application: Application) : BaseAndroidViewModel(application) {
    var fileResLiveData = MutableLiveData<FileListResult>()

    var fileResErrorLiveData = MutableLiveData<Exception>()

    /**
     * Set at the start of fetchFiles and cleared when a page or an error is posted; while it is
     * set, further fetchFiles calls return at once and are not queued.
     */
    private var isFetching = false

    class FileBean (var chatFile: ChatFilesBean.File, var user: KIMUserInfo?) {

        /**
         * Prefers the cached user's display name; without cached info it falls back to the sender
         * name on the file, then to an empty string.
         */
        fun getUserShowName () : String? {
            if (user != null) {
                return user!!.displayName()
            }
            return chatFile.sender?.name ?: ""
        }
    }
    /**
     * oldNextSeq is the cursor this page was requested with, and newNextSeq is the cursor the
     * server returned for the following page.
     */
    class FileListResult(
        var fileList: MutableList<FileBean>,
        var oldNextSeq: Long,
        var newNextSeq: Long
    )

    fun fetchFiles(nextSeq: Long) {
        if (isFetching) {
            return
        }
        isFetching = true
        viewModelLaunch(
            {
                val chatFilesBean = WWebServiceManager
                    .getService(WoaWebService::class.java)
                    .getChatFiles(20, nextSeq)
                    .await()
                val newList = mutableListOf<FileBean>()
                if (!chatFilesBean.files.isNullOrEmpty()) {
                    for (file in chatFilesBean.files!!) {
                        val userInfo = KIMUserInfoManager.getInstance().getUserInfoCache(file.sender?.id.toString()) // 从缓存获取
                        newList.add(FileBean(file, userInfo))
                    }
                }
                fileResLiveData.postValue(FileListResult(newList, nextSeq, chatFilesBean.nextSeq))
                // Cleared before the prefetch step, so the next page can be requested whatever
                // happens during prefetching.
                isFetching = false
                KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)?.apply {
                    val docLinkList = newList.filter {
                        it.chatFile.type == 2
                    }
                    // 预取的 key 为当前协程作用域的 hashCode
                    docLinkList.forEach {
                        // Every type 2 file shares one key, so the single prefetch call below
                        // covers the whole page; missing content fields fall back to 0 or empty
                        // strings.
                        registerPrefetchDataByKSDocsLib(
                            this@viewModelLaunch.hashCode(),
                            it.chatFile.msg?.getContent()?.fileid ?: 0L,
                            it.chatFile.msg?.getContent()?.fileName ?: "",
                            it.chatFile.msg?.getContent()?.linkUrl ?: ""
                        )
                    }
                    prefetchWithSyncByKSDocsLib(this@viewModelLaunch.hashCode())
                }
            },
            {
                if(it is WCommonError) {
                    fileResErrorLiveData.postValue(it)
                    isFetching = false
                }
            },
            {
                fileResErrorLiveData.postValue(it)
                isFetching = false
            }
        )
    }

}
