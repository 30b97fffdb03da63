/*
 * Keeps a paged note list for one book and publishes it through LiveData, with load progress in
 * mLoadStatus and messages in mToastLiveData. getDocsList fetches pages from NoteRequest, saves
 * the first page as JSON for the current user in KDocsDatabase, and falls back to that cache
 * through loadFromDB when the network fails. Every list change, whether from paging, create,
 * stick, delete or a pushed update, copies the current list with newNoteList, edits the copy, and
 * hands it to updateList, which sorts it and sets it on the main thread. A refresh counter makes
 * results from a superseded refresh get dropped.
 */
package com.velberia.kim.sdk.note.viewmodel

import android.app.Activity
import android.app.Application
import android.graphics.Rect
import android.widget.LinearLayout

import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.model.NotesDataBean
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.db.KDocsDatabase
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.viewmodel.BaseAndroidViewModel
import com.velberia.kim.sdk.note.api.NoteRequest
import com.velberia.kim.sdk.note.db.entity.NoteEntity
import com.velberia.kim.sdk.note.util.NoteUtils
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.HashSet

/**
 * @Description : 协作笔记列表viewmodel
 *
 */
open class NoteViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object {

        const val TAG = "NoteViewModel"

        const val SORT_CREATE = "ctime"
        const val SORT_NOTIFY = "mtime"
        /**
         * The entry placeholder is resolved by WpsUrlUtil.replacePlaceholder in openNote, and the
         * note's noteid is appended to form the detail URL.
         */
        const val KING_DOCS_HOST = "\$entry(woa-app)$/note/share/"

        const val REQUEST_LOAD_STATUS = 0  //请求开始
        const val LOAD_MORE_STATUS = 1  //加载更多状态
        const val NO_MORE_LOAD_STATUS = 4

        const val PAGE_COUNT = 20L //每次拉取条数
        const val FIRST_PAGE_OFFSET = 0L    //首页偏移量
        /**
         * Once mOffset holds this value, non-refresh calls to getDocsList return at once; only a
         * refresh resets it.
         */
        const val NO_MORE_PAGE_OFFSET = -1L
        /**
         * These operation strings are matched in upDateNoteStatus, and any other value is ignored.
         */
        private const val UPDATE_SETTING_NOTIFY = "update_setting"  //置顶
        private const val FILE_CREATE = "file_create"               //创建
        private const val FILE_RENAME_NOTIFY = "file_rename"        //重命名
        private const val FILE_UPDATE_NOTIFY = "file_update"        //更新

        // 完成加载
        internal const val FINISH_LOAD_STATUS = 2
        // 加载失败
        const val LOAD_FAIL_STATUS = 3
        // 未开通协作笔记
        internal const val FINISH_LOAD_BY_USER_NOT_CERT = 5
    }

    /**
     * It is reset to FIRST_PAGE_OFFSET on refresh and set from response.nextOffset after each
     * page. It is written on the main thread and read on Dispatchers.Default.
     */
    var mOffset: Long = 0  //当前偏移量，添加首页和加载更多数据
    var mBookId: Long = 0
    /**
     * Each refresh increments this, and each load keeps a snapshot of it. For example, if refresh
     * A takes the value 1 and refresh B then takes 2, A's late response sees 1 != 2 and is
     * discarded.
     */
    @Volatile
    private var mRefreshCount = 0
    val mLoadStatus: MutableLiveData<Int> = MutableLiveData<Int>(FINISH_LOAD_STATUS)
    val mDataListLiveData = MutableLiveData<MutableList<NotesDataBean.NotesBean>>()
    val mToastLiveData = MutableLiveData<String>()
    val mNoteListLiveData = MutableLiveData<MutableList<NotesDataBean.NotesBean>>()
    val mItemDeleteLiveData = MutableLiveData<NotesDataBean.NotesBean>()
    val request = NoteRequest()
    /**
     * The comparator in sortNoteList reads this, so the value set by the last getDocsList call
     * also orders later create, stick and push updates.
     */
    private var mSortType = SORT_NOTIFY  //mtime根据更新时间  ctime 根据创建时间

    /**
     * 加载状态
     * @param status :0 请求开始，1：加载更多，2：完成加载，3：加载失败
     */
    private fun setLoadStatus(status: Int) {
        // postValue lets this be called from any thread. Several posts made before the main thread
        // runs may reach observers only as the last value.
        mLoadStatus.postValue(status)
    }


    /**
     * 文档列表
     */
    fun getDocsList(refresh: Boolean, type: Boolean) {
        WLog.log(TAG, "getDocsList refresh:$refresh type:$type")
        // The offset is reset before the end-of-list check, so a refresh still loads even after
        // the last page was reached.
        if (refresh) {
            mOffset = FIRST_PAGE_OFFSET
            mRefreshCount++
        }
        if (mOffset == NO_MORE_PAGE_OFFSET) {
            return
        }
        // true orders by mtime and false orders by ctime.
        mSortType = if (type) SORT_NOTIFY else SORT_CREATE
        val refreshCount = mRefreshCount
        viewModelLaunch({
            withContext(Dispatchers.Default) {
                // The book id is fetched once and taken from the first entry returned. If
                // getNoteId yields null, it stays 0 for this request.
                if (mBookId == 0L) {
                    request.getNoteId()?.let {
                        mBookId = it.list[0].id
                    }
                }
                // A null response leaves the list, offset and status unchanged.
                val response = request.getNoteList(
                    mBookId,
                    mSortType,
                    PAGE_COUNT,
                    mOffset
                ) ?: return@withContext
                // This check comes before the database write, so a superseded refresh does not
                // overwrite the cached first page.
                if (refreshCount != mRefreshCount) return@withContext
                // mOffset still holds the requested offset here. A first page replaces the whole
                // list and the per-user cache, so earlier pages are dropped.
                if (mOffset == FIRST_PAGE_OFFSET) {
                    val json = WJsonUtil.toJson(response.list)
                    val note = NoteEntity()
                    note.userId = LoginDataProvider.getUserId().toString()
                    note.result = json
                    KDocsDatabase.getInstance(WAppRuntime.getApplication()).noteDao()
                        .saveFirstPageDatas(note.userId, note)
                    withContext(Dispatchers.Main) {
                        if (refreshCount != mRefreshCount) return@withContext
                        updateList(response.list.toMutableList())
                    }
                } else if (mOffset != FIRST_PAGE_OFFSET) {  //根据id去重
                    withContext(Dispatchers.Main) {
                        if (refreshCount != mRefreshCount) return@withContext
                        val newNoteList = newNoteList()
                        newNoteList.addAll(response.list)
                        val distinctIds = HashSet<Long?>()
                        val result: MutableList<NotesDataBean.NotesBean> = java.util.ArrayList()
                        for (line in newNoteList) {
                            if (distinctIds.add(line.id)) {
                                result.add(line)
                            }
                        }
                        updateList(result.toMutableList())
                    }
                }
                // The offset is advanced only after the list update, and again only if this is
                // still the latest refresh. For example, hasNext with nextOffset 20 gives offset
                // 20 and LOAD_MORE_STATUS, while no next page gives -1 and NO_MORE_LOAD_STATUS.
                withContext(Dispatchers.Main) {
                    if (refreshCount != mRefreshCount) return@withContext
                    mOffset =
                        if (response.isHasNext) response.nextOffset else NO_MORE_PAGE_OFFSET
                    if (mOffset == NO_MORE_PAGE_OFFSET) {
                        setLoadStatus(NO_MORE_LOAD_STATUS)
                    } else {
                        setLoadStatus(LOAD_MORE_STATUS)
                    }
                }
            }
        }, { handleCommonError(it) }, {
            // On network failure the user sees the failure toast and the list is filled from the
            // cached first page.
            setLoadStatus(LOAD_FAIL_STATUS)
            mToastLiveData.postValue(WResourcesUtil.getString(R.string.network_fail))
            loadFromDB()
        }, {
            setLoadStatus(LOAD_FAIL_STATUS)
            true
        })
    }

    /**
     * Reads the cached JSON for the current user id, parses it and replaces the list. If the cache
     * is missing or empty, it returns silently, and errors are only logged.
     */
    private fun loadFromDB() {
        viewModelLaunch({
            withContext(Dispatchers.Default){
                val userId = LoginDataProvider.getUserId().toString()
                val note = KDocsDatabase.getInstance(WAppRuntime.getApplication()).noteDao().loadNotes(userId)
                val result = note?.result
                if (result.isNullOrEmpty()) {
                    return@withContext
                }
                WJsonUtil.fromJson<List<NotesDataBean.NotesBean>>(
                    result, object : TypeToken<List<NotesDataBean.NotesBean>>() {}.type
                )?.let {
                    withContext(Dispatchers.Main){
                        updateList(it.toMutableList())
                    }
                }
            }
        }, null, null, {
            WLog.log(TAG, "load from db error ${it.localizedMessage}")
            true
        })
    }

    fun handleCommonError(commonError: WCommonError) {
        WLog.log(TAG, "handleCommonError commonError.msg:${commonError.msg}")
        // The equals call is made on the literal, so a null result simply does not match. This
        // case posts its own status and shows no toast.
        if ("userNotCert".equals(commonError.result)) { // 企业未开通协作笔记
            setLoadStatus(FINISH_LOAD_BY_USER_NOT_CERT)
            return
        }
        setLoadStatus(LOAD_FAIL_STATUS)
        mToastLiveData.postValue(commonError.msg)
    }

    /**
     * 创建文档
     */
    fun createNote(activity: Activity?) {
        // No dispatcher switch happens here, which is why the status goes out through postValue
        // and the list change is wrapped in Dispatchers.Main.
        viewModelLaunch({
            setLoadStatus(REQUEST_LOAD_STATUS)
            val noteInfo = request.createNote(mBookId)?.info
            // If there is no info, the status returns to finished without any message.
            if (noteInfo == null) {
                setLoadStatus(FINISH_LOAD_STATUS)
                return@viewModelLaunch
            }
            withContext(Dispatchers.Main) {
                newNote(noteInfo)
            }
            DocsStat.trackingCloudFileCreate()
            // The new note is opened right after it is inserted into the list.
            openNote(activity, noteInfo)
            setLoadStatus(FINISH_LOAD_STATUS)
        }, { handleCommonError(it) }, {
            setLoadStatus(LOAD_FAIL_STATUS)
            mToastLiveData.postValue(WResourcesUtil.getString(R.string.network_fail))
        })
    }

    /**
     * 文档置顶/取消置顶功能
     */
    fun noteStick(item: NotesDataBean.NotesBean, isUp: Boolean) {
        WLog.log(TAG, "noteStick isUp:$isUp")
        viewModelLaunch({
            setLoadStatus(REQUEST_LOAD_STATUS)
            // The request is built from a bean produced by newInstance(item), and only that bean's
            // setting and mtime are changed before it replaces the entry by id.
            val param = NotesDataBean.NotesBean.newInstance(item)
            param.setting = if (isUp) NotesDataBean.NotesBean.NOTE_SETTING_UP else NotesDataBean.NotesBean.NOTE_SETTING_NORMAL
            val notifyBean = request.noteOperate(param)
            // Success requires a returned mtime above 0. Otherwise no toast is shown, but the
            // status still returns to finished.
            if (notifyBean != null && (notifyBean.mtime > 0)) {
                param.mtime = notifyBean.mtime
                withContext(Dispatchers.Main) {
                    updateStick(param)
                }
                mToastLiveData.postValue(
                    if (isUp) {
                        WResourcesUtil.getString(R.string.chatroom_notice_stick_success)
                    } else {
                        WResourcesUtil.getString(R.string.chatroom_notice_un_stick_success)
                    }
                )
            }
            setLoadStatus(FINISH_LOAD_STATUS)
        }, { handleCommonError(it) }, {
            setLoadStatus(LOAD_FAIL_STATUS)
            mToastLiveData.postValue(WResourcesUtil.getString(R.string.network_fail))
        })
    }

    /**
     * 更新笔记状态
     */
    fun notePutRecycle(data: NotesDataBean.NotesBean) {
        WLog.log(TAG, "notePutRecycle")
        viewModelLaunch({
            setLoadStatus(REQUEST_LOAD_STATUS)
            // The status is set on the caller's bean itself before the request is sent.
            data.status = NotesDataBean.NotesBean.NOTE_STATUS_DELETE
            val notifyBean = request.noteOperate(data)
            if (notifyBean != null && (notifyBean.mtime > 0)) {
                withContext(Dispatchers.Main) { removeNote(data) }
                mToastLiveData.postValue(WResourcesUtil.getString(R.string.delete_success))
            }
            setLoadStatus(FINISH_LOAD_STATUS)
        }, { handleCommonError(it) }, {
            setLoadStatus(LOAD_FAIL_STATUS)
            mToastLiveData.postValue(WResourcesUtil.getString(R.string.network_fail))
        })
    }


    /**
     * 处理通知状态
     * @param note 要更新或者删除的item
     * @param operation 状态
     */
    fun upDateNoteStatus(note: NotesDataBean.NotesBean, operation: String?) {
        // Applies a pushed change to the list on the main thread. For FILE_UPDATE, the note's
        // status picks the action: moved to doc removes it, deleted or missing removes it and
        // posts it to mItemDeleteLiveData, normal re-adds it and posts it, and any other status
        // updates it in place.
        WLog.log(TAG, "upDateNoteStatus operation:$operation")
        viewModelLaunch({
            withContext(Dispatchers.Main) {
                when (operation) {
                    UPDATE_SETTING_NOTIFY -> updateStick(note)  //置顶or取消置顶
                    FILE_CREATE -> newNote(note) //创建文件
                    FILE_RENAME_NOTIFY -> updateNoteTitle(note) //修改标题
                    FILE_UPDATE_NOTIFY -> {
                        val status = note.status
                        if (status == NotesDataBean.NotesBean.NOTE_STATUS_TO_DOC) {
                            removeNote(note)
                        } else if (status == NotesDataBean.NotesBean.NOTE_STATUS_DELETE || status == NotesDataBean.NotesBean.NOTE_STATUS_NOT_EXIST) {
                            removeNote(note)
                            mItemDeleteLiveData.postValue(note)
                        } else if (status == NotesDataBean.NotesBean.NOTE_STATUS_NORMAL) {  // 从回收站恢复到正常
                            newNote(note)
                            mItemDeleteLiveData.postValue(note)
                        } else {
                            updateNote(note)
                        }
                    }

                }
            }
        })
    }

    /**
     * A note whose id is already listed is ignored, so repeated create events add it only once.
     */
    internal fun newNote(note: NotesDataBean.NotesBean) {
        val newIndex = noteIndex(note)
        if (newIndex == -1) {
            addNoteDirect(note)
        }
        WLog.log(TAG, "newNote index:$newIndex")
    }

    /**
     * 新增或者恢复到正常状态
     */
    private fun addNoteDirect(note: NotesDataBean.NotesBean) {
        val newNoteList = newNoteList()
        newNoteList.add(note)
        updateList(newNoteList)
    }

    /**
     * An unknown id is added. A known id is rebuilt from the old bean with the new name and mtime,
     * but only when the name differs.
     */
    internal fun updateNoteTitle(note: NotesDataBean.NotesBean) {
        val newIndex = noteIndex(note)
        if (newIndex == -1) {
            addNoteDirect(note)
        } else {
            val oldNote = mDataListLiveData.value ?: return
            val noteBean = oldNote[newIndex]
            if (noteBean.name != note.name) {
                val newNoteBean = NotesDataBean.NotesBean.newInstance(noteBean)
                newNoteBean.name = note.name
                newNoteBean.mtime = note.mtime
                val newNoteList = newNoteList()
                newNoteList[newIndex] = newNoteBean
                updateList(newNoteList)
            }
        }
    }

    /**
     * Only listed notes are touched, and only when name, setting or mtime differ. The incoming
     * bean then replaces the old one entirely.
     */
    internal fun updateNote(note: NotesDataBean.NotesBean) {
        val newIndex = noteIndex(note)
        if (newIndex != -1) {
            val oldNote = mDataListLiveData.value ?: return
            val noteBean = oldNote[newIndex]
            if(noteBean.name != note.name || noteBean.setting != note.setting || noteBean.mtime != note.mtime){
                val newNoteList = newNoteList()
                newNoteList[newIndex] = note
                updateList(newNoteList)
            }
        }
    }

    internal fun removeNote(note: NotesDataBean.NotesBean) {
        val newIndex = noteIndex(note)
        if (newIndex != -1) {
            val newNoteList = newNoteList()
            newNoteList.removeAt(newIndex)
            updateList(newNoteList)
        }
    }

    /**
     * Replaces the entry with the same id, or adds the note if its id is absent.
     */
    internal fun updateStick(note: NotesDataBean.NotesBean) {
        val newIndex = noteIndex(note)
        if (newIndex != -1) {
            val newNoteList = newNoteList()
            newNoteList[newIndex] = note
            updateList(newNoteList)
        } else {
            addNoteDirect(note)
        }
    }

    /**
     * A linear scan returns the first index whose id matches. It returns -1 for a null or empty
     * list or when no id matches.
     */
    private fun noteIndex(note: NotesDataBean.NotesBean): Int {
        var index = -1
        val oldNote = mDataListLiveData.value ?: return index
        if (oldNote.isNullOrEmpty()) {
            return index
        } else {
            for ((i, value) in oldNote.withIndex()) {
                if (value.id == note.id) {
                    index = i
                    break
                }
            }
        }
        return index
    }

    /**
     * Returns a new list holding the current items, so edits never change the list observers
     * already hold, and each update emits a new instance.
     */
    internal fun newNoteList() = mutableListOf<NotesDataBean.NotesBean>().apply {
        mDataListLiveData.value?.let {
            addAll(it)
        }
    }

    /**
     * setValue must run on the main thread, which is why every caller switches to Dispatchers.Main
     * first.
     */
    internal fun updateList(list: MutableList<NotesDataBean.NotesBean>) {
        sortNoteList(list)
        mDataListLiveData.value = list
    }

    /**
     * 根据置顶状态和创建时间、更新时间对列表排序
     */

    private fun sortNoteList(list: MutableList<NotesDataBean.NotesBean>) {
        val startTime = System.nanoTime()
        // A higher setting value always comes first, and equal settings are ordered newest first
        // by ctime or mtime according to mSortType. For example, with mtime sorting and equal
        // settings, mtime 200 sorts before 100.
        list.sortWith { o1: NotesDataBean.NotesBean, o2: NotesDataBean.NotesBean ->
            if (o1.setting == o2.setting) {
                if (SORT_CREATE == mSortType) {
                    return@sortWith o2.ctime.compareTo(o1.ctime)
                }
                o2.mtime.compareTo(o1.mtime)
            } else {
                o2.setting.compareTo(o1.setting)
            }
        }
        WLog.debugLog(
            TAG,
            "sort note cost time " + (System.nanoTime() - startTime) + "ns"
        )
    }

    /**
     * 打开笔记详情
     */
    fun openNote(activity: Activity?, data: NotesDataBean.NotesBean) {
        // A null activity means nothing is opened.
        if (null != activity) {
            val httpDocsUrl = StringBuilder().apply {
                val host = WpsUrlUtil.replacePlaceholder(KING_DOCS_HOST)
                append(host)
                append(data.noteid)
            }.toString()
            NoteUtils.openDocsDetailsActivity(
                activity,
                httpDocsUrl,
                data.name,
                onFloatEndPosition(activity)
            )
        }
    }

    /**
     * The safe calls give a null view when the activity, window or container view is missing, and
     * a null Rect when the docs service is unavailable.
     */
    private fun onFloatEndPosition(activity: Activity?): Rect? {
        val window = activity?.window
        val decorView = window?.decorView
        val lnFunctionArea = decorView?.let {
            it.findViewById<LinearLayout>(R.id.ln_function_area_container)
        }
        val kimiSdkDocsService = KIM.getService().getLinkUpService(
            KIMISdkDocsService::class.java
        )
        return kimiSdkDocsService?.acquireFloatEntrancePosition(lnFunctionArea)
    }

    /**
     * 获取协作笔记列表
     */

    fun getNoteList(orderBy: String, count: Long? = null) {
        // Fills mNoteListLiveData without paging or sorting. On network failure it falls back to
        // the cached first page through loadFromDB.
        viewModelLaunch({
            withContext(Dispatchers.Default) {
                val docsList = request.getUserNoteList(orderBy, count)
                docsList?.let {
                    withContext(Dispatchers.Main) {
                        mNoteListLiveData.value = it.list.toMutableList()
                    }
                }
            }
        }, { handleCommonError(it) }, {
            loadFromDB()
        }, {
            setLoadStatus(LOAD_FAIL_STATUS)
            true
        })
    }


}
