/*
 * Keeps a paged list of notes fetched from request.getNoteList with flag 1, and lets the caller
 * permanently delete one note or all of them, recover a note, or sync a single changed note into
 * the list. Every change lands in the shared mListData, which is then posted through mistLiveData.
 * mOffset is the paging cursor, where -1 means no more pages. mListRefreshCount lets a refresh
 * discard responses from older loads. Callers start with getDeleteDocsList(true); load states go
 * to mLoadStatus: 0 while an operation runs, 1 when more pages exist, 4 at the end, 2 when an
 * operation finishes and 3 on failure.
 */
package com.velberia.kim.sdk.note.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.api.docs.model.NotesDataBean
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog

import java.util.concurrent.CopyOnWriteArrayList

class NoteDeleteViewModel(application: Application) : NoteViewModel(application) {

    companion object {
        const val TAG = "NoteDeleteViewModel"
    }

    /**
     * Holds every page loaded since the last refresh, in server order. The copy-on-write list lets
     * coroutines change it while observers iterate it. Observers get this same instance, not a
     * snapshot.
     */
    @JvmField
    val mListData: CopyOnWriteArrayList<NotesDataBean.NotesBean>
    var mistLiveData: MutableLiveData<List<NotesDataBean.NotesBean>>
    /**
     * Each refresh raises this count. A load keeps the value it started with, so if load A starts
     * at 1 and a refresh then makes it 2, A's response fails 1 == 2 and is dropped.
     */
    private var mListRefreshCount = 0

    init {
        mListData = CopyOnWriteArrayList()
        mistLiveData = MutableLiveData()
    }

    /**
     * Uses postValue so coroutines on background threads can call it.
     */
    private fun setLoadStatus(loadStatus: Int) {
        mLoadStatus.postValue(loadStatus)
        WLog.log(TAG, "setLoadStatus status:$loadStatus")
    }

    /**
     * 切换数据集，先清空原有数据
     */
    fun getDeleteDocsList(refresh: Boolean) {
        WLog.log(TAG, "getDeleteDocsList refresh:$refresh")
        if (refresh) {
            mOffset = 0
            mListData.clear()
            mListRefreshCount++
        }
        // Once the last page has arrived, a call without refresh sends no request; only a refresh
        // resets the offset to 0.
        if (mOffset == -1L) return
        val refreshCount = mListRefreshCount
        viewModelLaunch(continuation = {
            val noteListResponse =
                request.getNoteList(mBookId, "mtime", 20L, mOffset, 1)
            // A response to a call made before the latest refresh is dropped.
            if (noteListResponse != null && refreshCount == mListRefreshCount) {
                // For a first page of 20 with isHasNext true and nextOffset 20, the next call
                // requests from 20. Without a next page the cursor becomes -1.
                mOffset = if (noteListResponse.isHasNext) noteListResponse.nextOffset
                else {
                    -1L
                }
                if (mOffset == -1L) {
                    setLoadStatus(4)
                } else {
                    setLoadStatus(1)
                }
                mListData.addAll(noteListResponse.list)
                mistLiveData.postValue(mListData)
            }
        }, commonError = { t ->
            setLoadStatus(3)
            mToastLiveData.postValue(
                WResourcesUtil.getString(t.localString)
            )
        }, requestError = {
            setLoadStatus(3)
            mToastLiveData.postValue(
                WResourcesUtil.getString(R.string.network_fail)
            )
        })
    }

    /**
     * 永久删除笔记
     */
    fun completeDelete(item: NotesDataBean.NotesBean) {
        WLog.log(TAG, "completeDelete")
        viewModelLaunch(continuation = {
            setLoadStatus(0)
            val noteCompleteDeleteResponse =
                request.noteCompleteDelete(item)
            if (noteCompleteDeleteResponse != null) {
                if (noteCompleteDeleteResponse.ok()) {
                    // The match is by id, so a caller's copy of the note still finds the list
                    // entry.
                    val position = mListData.indexOfFirst {
                        it.id == item.id
                    }
                    // If the note is no longer in the list, nothing is removed and no toast shows,
                    // but status 2 is still posted.
                    if (position >= 0) {
                        if (WAppRuntime.isDebugable()) {
                            WLog.debugLog(TAG, "completeDeleted id:" + mListData[position].bookid)
                        } else {
                            WLog.log(TAG, "completeDeleted success")
                        }
                        mListData.removeAt(position)
                        mistLiveData.postValue(mListData)
                        mToastLiveData.postValue(WResourcesUtil.getString(R.string.delete_success))
                    }
                }
            }
            setLoadStatus(2)
        }, commonError = { t ->
            handleCommonError(t)
        }, requestError = {
            setLoadStatus(3)
            mToastLiveData.postValue(
                WResourcesUtil.getString(R.string.network_fail)
            )
        })
    }

    /**
     *  彻底删除全部笔记
     */
    fun completeDeleteAllNotes() {
        WLog.log(TAG, "completeDeleteAllNotes")
        viewModelLaunch(continuation = {
            setLoadStatus(0)
            val completeDeleteAllResponse =
                request.noteAllCompleteDelete()
            if (completeDeleteAllResponse != null) {
                if (completeDeleteAllResponse.ok()) {
                    // A successful delete-all empties the local list without reloading it.
                    mListData.clear()
                    mistLiveData.postValue(mListData)
                    mToastLiveData.postValue(WResourcesUtil.getString(R.string.delete_all_success))
                    WLog.log(TAG, "completeDeleteAllNotes success")
                }
            }
            setLoadStatus(2)
        }, commonError = { t ->
            handleCommonError(t)
        }, requestError = {
            setLoadStatus(3)
            mToastLiveData.postValue(
                WResourcesUtil.getString(R.string.network_fail)
            )
        })
    }

    /**
     * 恢复笔记
     */
    fun noteRecover(data: NotesDataBean.NotesBean) {
        WLog.log(TAG, "noteRecover")
        viewModelLaunch(continuation = {
            setLoadStatus(0)
            data.status = 0
            val operateResponse = request.noteOperate(data)
            if (operateResponse != null) {
                // status was set to 0 on the caller's object before the request, so the change
                // stays even if the request fails. Success here means an mtime above 0, not ok().
                if (operateResponse.mtime > 0) {
                    val position = mListData.indexOfFirst {
                        it.id == data.id
                    }
                    if (position >= 0) {
                        if (WAppRuntime.isDebugable()) {
                            WLog.debugLog(TAG, "noteRecover id:" + mListData[position].bookid)
                        } else {
                            WLog.log(TAG, "noteRecover success")
                        }
                        // A recovered note leaves this list, the same as a deleted one.
                        mListData.removeAt(position)
                        mistLiveData.postValue(mListData)
                        mToastLiveData.postValue(WResourcesUtil.getString(R.string.recover_success))
                    }
                }
            }
            setLoadStatus(2)
        }, commonError = { t ->
            handleCommonError(t)
        }, requestError = {
            setLoadStatus(3)
            mToastLiveData.postValue(
                WResourcesUtil.getString(R.string.network_fail)
            )
        })
    }

    class Factory(private val mApplication: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds NoteDeleteViewModel, so it only suits requests
            // for that class.
            return NoteDeleteViewModel(mApplication) as T
        }
    }

    /**
     *  处理删除列表的同步
     */
    fun asyncToDeleteList(value: NotesDataBean.NotesBean) {
        // Before anything is loaded, incoming changes are ignored, even ones that would add a
        // note.
        if (mListData.isEmpty()) return
        viewModelLaunch(continuation = {
            diskWorkAsync {
                val existing = mListData.firstOrNull {
                    it.id == value.id
                }
                when {
                    // A note with status 1 that is not yet listed is appended at the end. A listed
                    // note is removed whatever its status. An unlisted note with any other status
                    // changes nothing, but the list is still posted.
                    existing == null && value.status == 1L -> {//新增
                        mListData.add(value)
                    }
                    //删除（彻底删除和恢复）
                    existing != null -> mListData.remove(existing)
                }
                mistLiveData.postValue(mListData)
            }
        })
    }
}
