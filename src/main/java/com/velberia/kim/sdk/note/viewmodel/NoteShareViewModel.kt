/*
 * Loads a paged list of shared notes, cancels shares and builds permission text for a chosen note,
 * reporting results through LiveData. getShareDocsList resets paging on refresh, fetches the book
 * id once if it is unset, then requests pages of 20 by offset and appends them to one shared list.
 * cancelShare removes the item locally only after the server confirms. getFilePermission looks up
 * the creator's name first and then calls showFilePermission, which posts a
 * CheckPermissionResultBean. Load state is reported as the integer codes 0 to 4 through
 * setLoadStatus.
 */
package com.velberia.kim.sdk.note.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.api.docs.model.NotesDataBean
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.note.model.NotesListResponse
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoteShareViewModel(application: Application) : NoteViewModel(application) {

    companion object {
        const val TAG = "NoteShareViewModel"
        /**
         * Stored in a bean's status when the server answers with "permissionDenied"; any other
         * bean keeps the default 0.
         */
        const val PERMISSION_DENIED_STATUS = -1
        private const val WRITE_PERMISSION = "write"
    }

    /**
     * Accumulates every loaded page; this same list object is posted after each change.
     */
    private val mListData: MutableList<NotesDataBean.NotesBean> = mutableListOf()
    /**
     * Incremented on each refresh; each load captures it so that a response started before a newer
     * refresh is ignored.
     */
    private var mListRefreshCount = 0

    // 文档列表
    var mShareListLiveData: MutableLiveData<List<NotesDataBean.NotesBean>> = MutableLiveData()

    // 文档权限
    var mFilePermissionLiveData: MutableLiveData<CheckPermissionResultBean> = MutableLiveData()

    /**
     * postValue lets this run from background coroutines; the value is also logged.
     */
    private fun setLoadStatus(status: Int) {
        mLoadStatus.postValue(status)
        WLog.log(TAG, "setLoadStatus status:$status")
    }

    /**
     * 查询文档列表
     */
    fun getShareDocsList(refresh: Boolean) {
        WLog.log(TAG, "getShareDocsList refresh:$refresh")

        // A refresh restarts at offset 0 with an empty list and invalidates loads still in flight.
        if (refresh) {
            this.mOffset = 0L
            this.mListData.clear()
            mListRefreshCount++
        }

        // -1 marks that the last page has already arrived, so a non-refresh call does nothing.
        if (this.mOffset == -1L) {
            return
        }
        // Captured before launching so the check after the request compares against the count at
        // call time.
        val refreshCount = mListRefreshCount

        viewModelLaunch(continuation = {

            if (mBookId == 0L) {
                // Runs only while mBookId is 0, and takes the id of the first entry in the
                // returned list.
                val response: NotesListResponse? = request.getNoteId()
                if (response != null) {
                    mBookId = response.list[0].id // 取第一个
                }
            }

            val offset = mOffset
            val response = request.getShareNoteList(20L, offset)
            // A response to a call made before the latest refresh is dropped.
            if (response != null && refreshCount == mListRefreshCount) {
                // Example: hasNext true with nextOffset 20 sets mOffset to 20 and status 1;
                // hasNext false sets -1 and status 4, ending further paging.
                mOffset = if (response.isHasNext) response.nextOffset else -1L
                if (mOffset == -1L) {
                    setLoadStatus(4)
                } else {
                    setLoadStatus(1)
                }

                mListData.addAll(response.list)
                mShareListLiveData.postValue(mListData)
            }
        }, commonError = {
            setLoadStatus(3)
            mToastLiveData.postValue(WResourcesUtil.getString(it.localString))
        }, requestError = {
            setLoadStatus(3)
            mToastLiveData.postValue(WResourcesUtil.getString(R.string.network_fail))
        })
    }

    /**
     * 取消分享文件
     * @param item 分享的文件对象
     */
    fun cancelShare(item: NotesDataBean.NotesBean) {
        // Status 0 is posted before the request and 2 after it, whether or not the server accepted
        // the cancellation.
        viewModelLaunch(continuation = {
            setLoadStatus(0)

            val id: Long = item.id
            val response: AbsResponse? = request.exitShareNote(id)
            if (response != null && response.ok()) {
                // 按id找到要删除的位置
                val index: Int = mListData.indexOfFirst { it.id == item.id }
                // The index is -1 when the item is no longer in the list, for example after a
                // refresh; the list is still reposted.
                if (index >= 0) {
                    WLog.log(TAG, "cancelShare delete index id is :${mListData[index].bookid}")
                    mListData.removeAt(index)
                }
                mShareListLiveData.postValue(mListData)
                mToastLiveData.postValue(WResourcesUtil.getString(R.string.cancel_share_success))
            }
            setLoadStatus(2)
        }, commonError = {
            handleCommonError(it)
        }, requestError = {
            setLoadStatus(3)
            mToastLiveData.postValue(WResourcesUtil.getString(R.string.network_fail))
        })
    }

    /**
     * 查询文档权限
     * @param item 文档对象
     */
    fun getFilePermission(item: NotesDataBean.NotesBean, action: Boolean) {
        // Any failure of the name lookup falls back to an empty creator name, so the permission
        // request is still made.
        viewModelLaunch(continuation = {
            val creatorInfo: KIMUserInfo = withContext(Dispatchers.IO) {
                KIMUserInfoManager.getInstance().blockingGetUserInfo(item.userid.toString())
            }
            showFilePermission(item, action, creatorInfo.name ?: "")
        }, commonError = {
            showFilePermission(item, action, "")
        }, requestError = {
            showFilePermission(item, action, "")
        })
    }

    /**
     * tips is "creator line|permission line"; only a userPermission equal to "write" gives write
     * text, and anything else, including a null response, gives view text.
     */
    private fun showFilePermission(item: NotesDataBean.NotesBean, action: Boolean, creatorName: String) {
        viewModelLaunch(continuation = {
            val fileItem = request.getFilePermission(item.fileId)
            val texts = if (WRITE_PERMISSION == fileItem?.userPermission) "${WResourcesUtil.getString(R.string.docs_native_category_more_head_creator, creatorName)}|" +
                    WResourcesUtil.getString(R.string.docs_native_link_can_write) else "${WResourcesUtil.getString(R.string.docs_native_category_more_head_creator, creatorName)}|" +
                    WResourcesUtil.getString(R.string.docs_native_link_can_view)
            val result = CheckPermissionResultBean(action, texts, item)
            mFilePermissionLiveData.postValue(result)
        }, commonError = {result ->
            // 对于权限被拒绝的错误特殊处理
            if ("permissionDenied" == result.result) {
                // A denied permission still posts a bean, carrying denial text and status -1
                // instead of going through the generic handler.
                val texts = "${WResourcesUtil.getString(R.string.docs_native_category_more_head_creator, creatorName)}|" +
                        WResourcesUtil.getString(R.string.note_permission_denied)
                val pre = CheckPermissionResultBean(action, texts, item, PERMISSION_DENIED_STATUS)
                mFilePermissionLiveData.postValue(pre)
            } else {
                handleCommonError(result)
            }
        }, requestError = {
            setLoadStatus(3)
            mToastLiveData.postValue(WResourcesUtil.getString(R.string.kim_ui_common_network_error))
        })
    }


    /**
     * Builds a NoteShareViewModel from the stored application, whatever class is requested.
     */
    class Factory(private val mApplication: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return NoteShareViewModel(mApplication) as T
        }
    }

    /**
     * action and the note are passed through unchanged so the observer knows which note and action
     * the result belongs to.
     */
    class CheckPermissionResultBean(val action: Boolean, val tips: String, val value: NotesDataBean.NotesBean, var status: Int = 0)
}
