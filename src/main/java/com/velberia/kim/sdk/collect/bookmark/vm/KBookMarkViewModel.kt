/*
 * Keeps a per-chat list of bookmark entries in mBookMarkLiveData, shows the cached JSON copy from
 * the database first, then rebuilds the list from the server's BookMark result. The server's docs,
 * favorites and apps counts become synthetic entries with ids -1, -2 and 5, and every entry gets
 * its icons from its markType. Later count changes and single add, delete or update calls edit
 * that same list in place. Each change goes through updateBookMarkData, which posts the list and
 * writes it back as JSON for the chat. A role value shared by all instances in the companion
 * decides whether group bookmarks are editable.
 */
package com.velberia.kim.sdk.collect.bookmark.vm

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.reflect.TypeToken
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberRoleOptResult
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.api.KBookMarkService
import com.velberia.kim.sdk.collect.api.model.util.DocUrlUtil
import com.velberia.kim.sdk.collect.bookmark.model.BookMark
import com.velberia.kim.sdk.collect.bookmark.model.BookMarkManagerItemBean
import com.velberia.kim.sdk.collect.db.KIMCollectDatabase
import com.velberia.kim.sdk.collect.db.entity.BookMarkEntity
import com.velberia.kim.sdk.collect.util.KChatInfoStore
import com.norvavio.koa.ui.BaseAndroidViewModel
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * Every list change ends in updateBookMarkData, which posts the list and also persists it, so the
 * cached copy stays in step with what is shown.
 */
class KBookMarkViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val appContext: Application = application
    /**
     * Only getStickNum feeds this mediator, and it has no value until an added source emits.
     */
    private val mStickNumLiveData = MediatorLiveData<Int>()

    /**
     * The DAO is looked up on the disk thread, but addSource runs on the main thread, where
     * MediatorLiveData requires it. The same mediator is returned at once, before any source is
     * attached.
     */
    fun getStickNum(chatId: String): LiveData<Int> {
        ThreadManager.getInstance().diskIO().execute {
            val dao = getDatabase().stickDao()
            ThreadManager.getInstance().mainThread().execute {
                mStickNumLiveData.addSource(
                    dao.getStickNum(chatId)
                ) {
                    mStickNumLiveData.value = it
                }
            }
        }
        return mStickNumLiveData
    }

    /**
     * 获取缓存数据库对象
     *
     * @return 数据库对象
     */
    fun getDatabase(): KIMCollectDatabase {
        return KIMCollectDatabase.getInstance(appContext)
    }


    /**
     * This holds one mutable list instance that the edit methods change in place and then post
     * again. The edit methods do nothing while it is still null.
     */
    val mBookMarkLiveData = MutableLiveData<MutableList<BookMarkManagerItemBean>>()
    /**
     * This is written from the network callback and read by the count updaters. It starts at 0,
     * which the docs and stick updaters read as "no docs entry yet".
     */
    @Volatile
    internal var mLocalDocsCount = 0


    /**
     * For a chatType other than 2, run is called at once and no lookup happens. Otherwise run is
     * called after the lookup whether it succeeds or fails.
     */
    fun initMyRoleInGroup(assumerId: String, chatID: String, chatType: Int, run: Runnable?) {
        if (chatType != 2) {
            run?.run()
            return
        }
        // The member looked up is the logged-in user from LoginDataProvider, while assumerId is
        // passed as a separate argument.
        KIMCoreChatGetDelegate.getRoleInChat(
            assumerId,
            chatID,
            LoginDataProvider.getUserId().toString(),
            object : IResultCallback<KIMCoreChatMember> {
                override fun onSuccess(result: KIMCoreChatMember?) {
                    // A null member falls back to 1. On error the shared role keeps its previous
                    // value.
                    myRoleInGroup = result?.role ?: 1
                    run?.run()
                }

                override fun onError(errorCode: ErrorCode) {
                    run?.run()
                }
            }
        )
    }

    /**
     * For a chatType other than 2 nothing is registered. The listener is tied to owner, and its
     * events update the shared myRoleInGroup before calling run.
     */
    fun registerMyRoleInGroupChange(
        owner: LifecycleOwner,
        assumerId: String,
        chatID: Long,
        chatType: Int,
        run: Runnable?
    ) {
        if (chatType != 2) {
            return
        }
        // The typed listener is cast to the base-result listener type that addChatEventListener
        // accepts. This is why the unchecked warning is suppressed.
        @Suppress("UNCHECKED_CAST")
        KIMCoreEventDelegate.addChatEventListener(owner, (object :
            KIMGroupEventListener<KIMCoreGroupMemberRoleOptResult> {
            override fun process(result: KIMCoreGroupMemberRoleOptResult) {
                // chatID is a Long here, so it is compared as a string against the event's chatId.
                if (chatID.toString() != result.chatId)
                    return
                // An empty assumerId means the event is matched against the core's own user id.
                val userId =
                    if (assumerId.isNotEmpty()) assumerId else KIMCore.instance().userId
                val action = result.action
                // When the user is a target, the first match sets the role and returns. For
                // example, "set_admin" gives 10 and "del_admin" gives 0, and an unknown action
                // also gives 0.
                result.targetIds?.forEach {
                    if (it == userId) {
                        myRoleInGroup = when (action) {
                            "transfer_owner" -> 1
                            "set_admin" -> 10
                            "del_admin" -> 0
                            else -> 0
                        }
                        run?.run()
                        return
                    }
                }
                // For "transfer_owner" where the user is not a target, the role becomes 0 only if
                // the user was the operator. run is still called for every such transfer in this
                // chat.
                if ("transfer_owner" == action) {
                    if (result.operatorId == userId) {
                        myRoleInGroup = 0
                    }
                    run?.run()
                }
            }
        }) as KIMGroupEventListener<KIMCoreEventResult>)
    }


    /**
     * Two phases run in order. The disk thread first posts the cached list for chatId, then the
     * main thread subscribes to the server request, whose success replaces the whole list.
     */
    fun requestBookMark(owner: LifecycleOwner, chatId: Long, chatType: Int) {
        ThreadManager.getInstance().diskIO().execute {
            //加载上次的数据
            getDatabase().bookmarkDao().loadBookmarkByChatId(chatId)?.let {
                // Because of the anonymous TypeToken subclass, the full generic list type is kept
                // for JSON parsing.
                val mTypeToken = object : TypeToken<MutableList<BookMarkManagerItemBean>>() {}.type
                // Icons are set again on each cached entry by its markType. Entries with -2, -1
                // and 5 get fixed icons, and all others go through analysisLocalRes.
                val bookMarkList: MutableList<BookMarkManagerItemBean>? = WJsonUtil.fromJson<MutableList<BookMarkManagerItemBean>>(it.result, mTypeToken)
                if (!bookMarkList.isNullOrEmpty()) {
                    bookMarkList.forEach { itemBean ->
                        when (itemBean.customBookMark.markType) {
                            -2 -> {
                                //bookmark多了一条置顶入口
                                itemBean.customBookMark.icon = R.drawable.ic_bookmark_stick
                                itemBean.customBookMark.msgBookMarkIconId =
                                    R.drawable.ic_bookmark_stick
                            }
                            -1 -> {
                                //bookmark多了一条本地文件入口
                                itemBean.customBookMark.icon = R.drawable.ic_bookmark_cloud_file
                                itemBean.customBookMark.msgBookMarkIconId =
                                    R.drawable.ic_bookmark_cloud_file
                            }
                            5 -> {
                                itemBean.customBookMark.icon = R.drawable.ic_bookmark_apps
                                itemBean.customBookMark.msgBookMarkIconId =
                                    R.drawable.ic_bookmark_apps
                            }
                            else -> {
                                analysisLocalRes(itemBean.customBookMark)
                            }
                        }
                    }
                    //update livedata
                    mBookMarkLiveData.postValue(bookMarkList)
                }
            }
            // The server request is started only after the cache read has finished, so the cached
            // list is posted before the server result.
            ThreadManager.getInstance().mainThread().execute {
                KBookMarkService.INSTANCE.getBookMarks(chatId)
                    .subscribe(
                        owner,
                        object : WResult.Callback<BookMark> {
                            override fun onFailure(error: WCommonError) {
                                WLog.log(TAG, "requestBookMark onFailure=" + error.msg)
                            }

                            // The synthetic entries are added first and the server entries after
                            // them. sortAndUpdateLiveData then orders the whole list by pos.
                            override fun onSuccess(result: BookMark) {
                                val newBookMarkList: MutableList<BookMarkManagerItemBean> =
                                    ArrayList()
                                // The server count replaces mLocalDocsCount, zero included.
                                mLocalDocsCount = result.docsCount
                                // createDocsBookMark is only called when the count is positive, so
                                // the fresh list gets at most one docs entry.
                                if (result.docsCount > 0) {
                                    createDocsBookMark(newBookMarkList)
                                }
                                if (result.favoritesCount > 0) {
                                    createFavoritesBookMark(
                                        newBookMarkList,
                                        result.favoritesCount
                                    )
                                }
                                if (result.appCount > 0) {
                                    val appsBookMarkItemBean =
                                        createAppsBookMark(result.appCount, chatType)
                                    newBookMarkList.add(appsBookMarkItemBean)
                                }
                                // Each server entry gets its icons through analysisLocalRes before
                                // it is wrapped.
                                val bookMarkList = result.list
                                if (!bookMarkList.isNullOrEmpty()) {
                                    for (bookMark in bookMarkList) {
                                        //云文档、文件、链接
                                        analysisLocalRes(bookMark)
                                        val itemBean =
                                            BookMarkManagerItemBean(bookMark)
                                        newBookMarkList.add(itemBean)
                                    }
                                }
                                //update livedata
                                sortAndUpdateLiveData(newBookMarkList, chatId)
                                WLog.log(TAG, "requestBookMark onSuccess")
                            }
                        })
            }

        }
    }


    /**
     * For chatType 1, the chat is editable unless KChatInfoStore reports a dimission for it. For
     * other types, the shared role decides, and the store is checked only when the role is 0.
     */
    fun isGroupBookMarkEditable(mChatId: Long, chatType: Int): Boolean {
        var groupBtnState = false
        if (chatType == 1) {
            groupBtnState = KChatInfoStore.findDimissionForChat(mChatId.toString()).not()
        } else {
            // A null role is not equal to 0, so it counts as editable, the same as 1 or 10.
            val myRole = myRoleInGroup
            //群主，群管理员都可以编辑底部书签栏
            if (myRole != 0) {
                groupBtnState = true
            } else {
                // A role of 0 can edit only if the chat's disable-edit flag, refreshed by
                // getForbidSettingForWebFromCore, is not set.
                val observableStatus =
                    KChatInfoStore.findChatGroupMarkDisableEdit(mChatId.toString())
                groupBtnState = observableStatus.not()
            }
        }
        return groupBtnState
    }


    /**
     * Returns false and changes nothing if an entry with id -1 is already present, so repeated
     * calls never add a second docs entry.
     */
    internal fun createDocsBookMark(newBookMarkList: MutableList<BookMarkManagerItemBean>): Boolean {
        WLog.log(TAG, "createDocsBookMark")
        newBookMarkList.firstOrNull { it.customBookMark.id == -1L }?.let {
            return false
        }
        val docsBookMark = BookMark.CustomBookMark()
        docsBookMark.id = -1
        docsBookMark.markType = -1
        docsBookMark.icon = R.drawable.ic_bookmark_cloud_file
        docsBookMark.msgBookMarkIconId = R.drawable.ic_bookmark_cloud_file
        // A pos of -1 sorts this entry directly after favorites (-2) and ahead of any non-negative
        // pos.
        docsBookMark.pos = -1
        docsBookMark.title =
            WResourcesUtil.getString(R.string.search_main_tag_cloud_file) //stringResId对应的字符串
        val itemBean = BookMarkManagerItemBean(docsBookMark)
        newBookMarkList.add(itemBean)
        return true
    }


    /**
     * Like the docs builder, this returns false when id -2 already exists. Callers that change the
     * count first remove the old entry so that this returns true.
     */
    internal fun createFavoritesBookMark(
        oldBookMarkList: MutableList<BookMarkManagerItemBean>,
        favoritesCount: Int
    ): Boolean {
        WLog.log(TAG, "createFavoritesBookMark")
        oldBookMarkList.firstOrNull { it.customBookMark.id == -2L }?.let {
            return false
        }
        val favoritesBookMark = BookMark.CustomBookMark()
        favoritesBookMark.id = -2
        favoritesBookMark.markType = -2
        favoritesBookMark.icon = R.drawable.ic_bookmark_stick
        favoritesBookMark.msgBookMarkIconId = R.drawable.ic_bookmark_stick
        favoritesBookMark.pos = -2
        favoritesBookMark.title =
            WResourcesUtil.getString(R.string.message_top) //stringResId对应的字符串
        favoritesBookMark.count = favoritesCount
        val itemBean = BookMarkManagerItemBean(favoritesBookMark)
        oldBookMarkList.add(itemBean)
        return true
    }

    /**
     * Unlike the docs and favorites builders, this checks nothing and does not add to a list. The
     * caller must remove any old id-5 entry first.
     */
    internal fun createAppsBookMark(
        appCount: Int,
        chatType: Int
    ): BookMarkManagerItemBean {
        val appsBookMark =
            BookMark.CustomBookMark()
        appsBookMark.id = 5
        appsBookMark.markType = 5
        appsBookMark.icon = R.drawable.ic_bookmark_apps
        appsBookMark.msgBookMarkIconId = R.drawable.ic_bookmark_apps
        appsBookMark.pos = 5
        appsBookMark.title =
            WResourcesUtil.getString(R.string.book_mark_short_cut_apps) //stringResId对应的字符串
        appsBookMark.count = appCount
        return BookMarkManagerItemBean(appsBookMark)
    }

    /**
     * This mutates the bookmark in place: icons by markType, and for type 2 also the data value. A
     * markType with no branch is left as it is.
     */
    internal fun analysisLocalRes(bookMark: BookMark.CustomBookMark) {
        if (bookMark.markType != -2 || bookMark.markType != -1) {
            when (bookMark.markType) {
                0 -> {
                    //文档有笔记，有云文档（使用文件icon），其他的外链
                    val isNoteUrl = DocUrlUtil.isNoteUrl(bookMark.data)
                    val isYunUrl = DocUrlUtil.isYunUrl(bookMark.data)
                    // For type 0, the file icon is used only when data is non-empty and is
                    // recognised as a note or cloud URL. Anything else gets the link icon.
                    if (!bookMark.data.isNullOrEmpty() && (isNoteUrl || isYunUrl)) {
                        bookMark.icon = R.drawable.ic_bookmark_file
                        bookMark.msgBookMarkIconId =
                            R.drawable.ic_bookmark_file
                    } else {
                        bookMark.icon = R.drawable.ic_bookmark_link
                        bookMark.msgBookMarkIconId=R.drawable.ic_bookmark_link
                    }
                }
                1 -> {
                    bookMark.icon = R.drawable.ic_bookmark_file
                    bookMark.msgBookMarkIconId=R.drawable.ic_bookmark_file
                }
                2 -> {
                    bookMark.icon = R.drawable.ic_bookmark_team
                    bookMark.msgBookMarkIconId =
                        R.drawable.ic_bookmark_team
                    // This rewrites data in place. The prefix is added only when data does not
                    // already carry it.
                    if (bookMark.data?.startsWith("\$entry(kdocs)\$/m/folder/") != true) {
                        // For example, data "abc" becomes "$entry(kdocs)$/m/folder/abc", and
                        // running it again leaves that value unchanged.
                        bookMark.data = "\$entry(kdocs)\$/m/folder/" + bookMark.data
                    }
                }

                3 -> {
                    bookMark.icon = R.drawable.ic_bookmark_noice
                    bookMark.msgBookMarkIconId=R.drawable.ic_bookmark_noice
                }
                4 -> {
                    bookMark.icon = R.drawable.ic_bookmark_file
                    bookMark.msgBookMarkIconId=R.drawable.ic_bookmark_file
                }
                else -> {

                }
            }
        }
        WLog.log(TAG, "analysisLocalRes")

    }

    /**
     * Does nothing before a list is loaded or when the id is already present. Otherwise the icons
     * are resolved and the entry is appended unsorted, then saved under the bookmark's own chatId.
     */
    fun addBookmark(newBookMark: BookMarkManagerItemBean) {
        val bookMarkManagerItemBeans: MutableList<BookMarkManagerItemBean>? =
            mBookMarkLiveData.value
        if (bookMarkManagerItemBeans != null) {
            for (bookMarkManagerItemBean in bookMarkManagerItemBeans) {
                if (bookMarkManagerItemBean.customBookMark.id == newBookMark.customBookMark.id) {
                    return
                }
            }
        } else {
            return
        }
        analysisLocalRes(newBookMark.customBookMark)
        bookMarkManagerItemBeans.add(newBookMark)
        updateBookMarkData(bookMarkManagerItemBeans, newBookMark.customBookMark.chatId)
        WLog.log(TAG, "addBookmark")

    }

    /**
     * Only the first entry with a matching id is removed. The list is posted and saved even when
     * nothing matched.
     */
    fun delBookmark(delBookMark: BookMarkManagerItemBean) {
        val bookMarkManagerItemBeans: MutableList<BookMarkManagerItemBean>? =
            mBookMarkLiveData.value
        if (bookMarkManagerItemBeans != null) {
            var iter = bookMarkManagerItemBeans.iterator()
            while (iter.hasNext()) {
                val next = iter.next()
                if (next.customBookMark.id == delBookMark.customBookMark.id) {
                    iter.remove()
                    break
                }
            }
            updateBookMarkData(bookMarkManagerItemBeans, delBookMark.customBookMark.chatId)
            WLog.log(TAG, "delBookmark")
        }
    }

    fun updateBookmark(updateBookMark: BookMarkManagerItemBean) {
        val bookMarkList: MutableList<BookMarkManagerItemBean>? = mBookMarkLiveData.value
        if (bookMarkList != null) {
            var isNeedSort = false
            val index = bookMarkList.indexOfFirst { it.customBookMark.id == updateBookMark.customBookMark.id }
            if (index != -1) {
                // The pos is compared before the replacement. Only a pos change triggers a
                // re-sort, so other edits keep their current place.
                isNeedSort =
                    bookMarkList[index].customBookMark.pos != updateBookMark.customBookMark.pos
                analysisLocalRes(updateBookMark.customBookMark)
                bookMarkList[index] = updateBookMark
                if (isNeedSort) {
                    sortAndUpdateLiveData(bookMarkList, updateBookMark.customBookMark.chatId)
                } else {
                    updateBookMarkData(bookMarkList, updateBookMark.customBookMark.chatId)
                }
            } else {
                // An unknown id changes nothing, but the unchanged list is still posted and saved.
                updateBookMarkData(bookMarkList, updateBookMark.customBookMark.chatId)
            }
            WLog.log(TAG, "updateBookmark")
        }
    }

    /**
     * newCount is a delta. The first positive delta while the count is 0 creates the docs entry.
     * Later deltas change the count and drop the entry once it reaches 0 or below.
     */
    fun updateDocsBookMark(newCount: Int, chatId: Long) {
        var bookMarkList = mBookMarkLiveData.value
        if (bookMarkList == null) {
            return
        }
        // For example, a count of 0 with newCount 2 makes the count 2 and adds the docs entry,
        // sorted into place by pos -1.
        if (mLocalDocsCount == 0 && newCount > 0) {
            mLocalDocsCount = mLocalDocsCount + newCount
            createDocsBookMark(bookMarkList)
            sortAndUpdateLiveData(bookMarkList, chatId)
            return
        } else {
            // If no id -1 entry exists, the count is left unchanged and nothing is saved. For
            // example, a count of 3 with newCount -3 gives 0, and the entry is removed.
            for (item in bookMarkList) {
                if (item.customBookMark.id == -1L) {
                    mLocalDocsCount = mLocalDocsCount + newCount
                    if (mLocalDocsCount <= 0) {
                        bookMarkList.remove(item)
                    }
                    updateBookMarkData(bookMarkList, chatId)
                    break
                }
            }
        }
        WLog.log(TAG, "updateDocsBookMark")
    }


    /**
     * newCount is a delta added to the apps entry's current count. Without that entry, only a
     * positive delta creates one.
     */
    fun updateAppsMark(newCount: Int, chatId: Long, chatType: Int) {
        val bookMarkList = mBookMarkLiveData.value ?: return
        if (bookMarkList.firstOrNull { it.customBookMark.id == 5L } != null) {
            var appsBookMarkItemBean: BookMarkManagerItemBean? = null
            for (item in bookMarkList) {
                if (item.customBookMark.id == 5L) {
                    appsBookMarkItemBean = item
                    break
                }
            }
            if (appsBookMarkItemBean == null) {
                return
            }
            // For example, a count of 2 with newCount -2 gives 0, which removes the entry, while
            // newCount 1 gives 3, which rebuilds it.
            val appsCount = appsBookMarkItemBean.customBookMark.count + newCount
            if (appsCount <= 0) {
                //删除
                bookMarkList.remove(appsBookMarkItemBean)
                updateBookMarkData(bookMarkList, chatId)
            } else {
                //更新
                bookMarkList.remove(appsBookMarkItemBean)
                // A fresh entry replaces the old one, so it is sorted back into place by its pos
                // of 5.
                val itemBean = createAppsBookMark(appsCount, chatType)
                bookMarkList.add(itemBean)
                sortAndUpdateLiveData(bookMarkList, chatId)
            }
        } else if (newCount > 0) {
            //添加
             val itemBean = createAppsBookMark(newCount, chatType)
            bookMarkList.add(itemBean)
            sortAndUpdateLiveData(bookMarkList, chatId)
        }
    }


    /**
     * This runs on the main thread and reads mBookMarkLiveData.value there. Nothing happens until
     * a list has been loaded.
     */
    fun updateStickBookMark(newCount: Int, chatId: Long) {
        // Reading and changing the LiveData list happens inside this main-thread task, not on the
        // caller's thread.
        ThreadManager.getInstance().mainThread().execute {
            var bookMarkList = mBookMarkLiveData.value
            if (bookMarkList == null) {
                return@execute
            }
            if (bookMarkList.firstOrNull { it.customBookMark.id == -2L } != null) {
                //查找到
                val stickItemBean = bookMarkList.firstOrNull { it.customBookMark.id == -2L }
                if (stickItemBean == null) {
                    WLog.log(TAG, "updateStickBookMark")
                    return@execute
                }
                // For example, a count of 14 with newCount 3 gives 17. That matches neither
                // branch, so the entry and the stored list stay as they were.
                val stickCount = stickItemBean.customBookMark.count + newCount
                if (stickCount <= 0) {
                    //删除
                    bookMarkList.remove(stickItemBean)
                    updateBookMarkData(bookMarkList, chatId)
                } else if (stickCount <= 15) {
                    //置顶消息数量可能刷新到多余15，这里过滤掉
                    //更新
                    bookMarkList.remove(stickItemBean)
                    // The old entry was removed just above, so this always appends and returns
                    // true here.
                    val createStickBookMark =
                        createFavoritesBookMark(bookMarkList, stickCount)
                    if (createStickBookMark) {
                        sortAndUpdateLiveData(bookMarkList, chatId)
                    }
                }
            } else {
                //没有找到，则添加，添加的时候用全部计数器newCount
                if (newCount > 0) {
                    // Adding the first stick entry while the docs count is 0 also creates the docs
                    // entry. The docs count then takes this same newCount.
                    if (mLocalDocsCount == 0) {
                        //添加本地文档
                        mLocalDocsCount = mLocalDocsCount + newCount
                        createDocsBookMark(bookMarkList)
                    }

                    createFavoritesBookMark(bookMarkList, newCount)
                    sortAndUpdateLiveData(bookMarkList, chatId)
                }
            }
            WLog.log(TAG, "updateStickBookMark")
        }


    }

    /**
     * 更新livedata
     */
    internal fun sortAndUpdateLiveData(
        newBookMarkList: MutableList<BookMarkManagerItemBean>,
        chatId: Long
    ) {
        //排序
        newBookMarkList.sortWith { b1, b2 -> b1.customBookMark.pos.compareTo(b2.customBookMark.pos) }
        // The sort is stable, so entries with equal pos keep their current relative order.
        updateBookMarkData(newBookMarkList, chatId)
        WLog.log(TAG, "sortAndUpdateLiveData")
    }

    //更新数据库，保证数据持久化
    private fun updateBookMarkData(
        newBookMarkList: MutableList<BookMarkManagerItemBean>,
        chatId: Long
    ) {
        //update livedata
        mBookMarkLiveData.postValue(newBookMarkList)
        //保存数据库
        // Serialisation happens at this call, so the disk thread writes the list as it is now.
        val json =
            WJsonUtil.toJson(newBookMarkList)
        // Each call replaces the stored row for chatId with the JSON built above. Posting happens
        // before that, so the UI does not wait for the write.
        ThreadManager.getInstance().diskIO().execute {
            //保存数据
            val bookMarkEntity = BookMarkEntity()
            bookMarkEntity.chatId = chatId
            bookMarkEntity.result = json
            getDatabase().bookmarkDao().saveBookMarkDatas(bookMarkEntity)
        }
        WLog.log(TAG, "updateBookMarkDatas")
    }

    /**
     * This refreshes the chat info that isGroupBookMarkEditable later reads from KChatInfoStore.
     */
    fun getForbidSettingForWebFromCore(assumerId: String, chatID: String) {
        KChatInfoStore.refresh(assumerId, chatID)
    }


    /**
     * Supplies the Application that the ViewModel's constructor needs.
     */
    class Factory(private val mApplication: Application) :
        ViewModelProvider.NewInstanceFactory() { // 构造这个对象，用于创建实例
        /**
         * modelClass is ignored, and a KBookMarkViewModel is always returned, cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return KBookMarkViewModel(mApplication) as T
        }
    }

    companion object {
        const val TAG = "BookMarkViewModel"
        /**
         * Being in the companion, this role is shared by all instances and chats. It starts at 1
         * until initMyRoleInGroup or a role event changes it.
         */
        var myRoleInGroup: Int? = 1
    }
}
