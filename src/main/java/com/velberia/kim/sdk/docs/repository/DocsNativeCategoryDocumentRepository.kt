/*
 * Supplies the paged document list for a group, drive and parent folder as RxJava streams,
 * combining a JSON cache held by DocsNativeCategoryDataCacheManager with the fetchGroupTeamList
 * web call. getCategoryDocumentList first settles the sort settings, then races
 * getCategoryDocumentListCache against getCategoryDocumentListServer, so the cache shows first if
 * it is faster and the server result follows it. Server items pass through transformData, which
 * splits them into folder and file lists, and the result is written to cache slot 1006.
 * updateDocumentListCache rewrites that same entry after a local change. Every Flowable here
 * subscribes on the io scheduler and delivers on the Android main thread, while the returned
 * Completable sets no scheduler.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamWrapper
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryOrderBean
import com.velberia.kim.sdk.docs.model.error.GroupTeamInfoErrorMapper
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryGroupTeamServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryShortCutServerBean
import com.velberia.kim.sdk.docs.util.DocsAccelerateSdkUtil
import com.velberia.kim.sdk.docs.util.DocsDateTime
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.manager.DocsNativeCategoryDataCacheManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.net.WWebServiceManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Stateless singleton: all list state lives in the cache manager, keyed per folder, so the methods
 * share data only through slots 1006 and 1008.
 */
object DocsNativeCategoryDocumentRepository {
    private const val TAG = "DocsNativeCategoryDocumentRepository"
    /**
     * Default values used when the caller passes empty sort arguments and no sort settings are
     * cached; ORDER_BY_DESC also decides whether updateDocumentListCache puts changed items at the
     * front or the back of a list.
     */
    const val ORDER_TIME = "mtime"
    const val ORDER_BY_DESC = "DESC"
    /**
     * Page length that updateDocumentListCache uses to cut the file list after inserting items.
     */
    const val PAGE_SIZE = 30

    /**
     * Marker for the operateType argument of updateDocumentListCache; that method only checks for
     * NATIVE_DOCUMENT_DELETE, so UPDATE and INSERT are handled the same way.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeDocumentOperateType {
        companion object {
            const val NATIVE_DOCUMENT_UPDATE = 1
            const val NATIVE_DOCUMENT_DELETE = 2
            const val NATIVE_DOCUMENT_INSERT = 3
        }
    }

    /**
     * Emits up to two wrappers per call: the cached list, if it arrives before the server, and
     * then the server list. needFake and needCache are passed through to the server call, and
     * distinct() drops any wrapper equal to one already emitted.
     */
    fun getCategoryDocumentList(
        uniqueId: Int,
        needFake: Boolean,
        groupId: Long, driveId: String, parentId: Long,
        orderName: String,
        orderBy: String,
        order: String,
        nextPageToken: String,
        pageCount: Int,
        filter: String,
        needCache: Boolean = true
    ): Flowable<DocsNativeCategoryGroupTeamWrapper> {
        // 优先使用缓存的排序信息，无缓存时使用参数传递的排序
        return Flowable.create<DocsNativeCategoryOrderBean>({
            // Sort settings cached in slot 1008 take priority over the arguments; the key is the
            // numeric sum groupId + driveId.hashCode(), so groupId 100 with a hash of 5 reads key
            // 105.
            var orderBean = WJsonUtil.fromJson(
                DocsNativeCategoryDataCacheManager.getCache(
                    1008,
                    groupId + driveId.hashCode()
                ), DocsNativeCategoryOrderBean::class.java
            )
            // Each empty argument falls back separately: an empty order becomes DESC, an empty
            // orderBy becomes mtime, and an empty orderName becomes the localized priority label.
            if (orderBean == null) {
                orderBean = DocsNativeCategoryOrderBean(
                    order.takeIf { it.isNotEmpty() } ?: ORDER_BY_DESC,
                    orderBy.takeIf { it.isNotEmpty() } ?: ORDER_TIME,
                    orderName.takeIf { it.isNotEmpty() }
                        ?: WResourcesUtil.getString(R.string.docs_native_category_group_team_top_filter_priority)
                )
            }
            // Exactly one order bean is emitted, so the flatMap below starts exactly one cache and
            // server race.
            it.onNext(orderBean)
            it.onComplete()
        }, BackpressureStrategy.LATEST).flatMap { orderBean ->
            // 发布缓存数据和服务器数据，用于谁的获取速度快，即使显示，如果缓存先获取到那么就缓存数据，如果缓
            // 存为空或者获取慢，那么就显示服务器，避免阻塞
            val documentListServerData = getCategoryDocumentListServer(
                uniqueId,
                needFake,
                groupId,
                driveId,
                parentId,
                orderBean.orderName,
                orderBean.orderBy,
                orderBean.order,
                nextPageToken,
                pageCount,
                filter,
                needCache
            )
                .publish {
                    // publish shares one server subscription between the merge and takeUntil, so
                    // only one network request is made. The cache stream ends as soon as the
                    // server emits its first item, so a late cache read can never overwrite newer
                    // server data. If the server emits first, nothing from the cache is shown.
                    Flowable.merge(
                        it,
                        getCategoryDocumentListCache(
                            groupId, driveId, parentId,
                            orderBean.orderName, orderBean.orderBy, orderBean.order, filter
                        ).takeUntil(it)

                    )
                }
            // If the server stream resumes as Flowable.never (a failure while a cache entry
            // exists), the merged stream stays open and the screen keeps the cached list.
            documentListServerData
        }.distinct().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits the cached wrapper for this folder, or completes without emitting when slot 1006 holds
     * an empty string for the key. Order arguments are not part of the key, so one cached list
     * serves every sort order and is only relabelled with the requested one.
     */
    private fun getCategoryDocumentListCache(
        groupId: Long, driveId: String, parentId: Long, orderName: String, orderBy: String, order: String, include: String
    ): Flowable<DocsNativeCategoryGroupTeamWrapper> {
        // The key is the Int hash of the plain concatenation parentId, groupId, driveId, filter,
        // widened to Long; for example, parentId 0, groupId 12, driveId "d" and filter "" hash the
        // string "012d". The same expression appears in the server and update methods, and they
        // must stay identical.
        return Flowable.create<DocsNativeCategoryGroupTeamWrapper>({
            // 获取本地缓存的文档列表数据
            val cache = DocsNativeCategoryDataCacheManager.getCache(
                1006,
                ("" + parentId + groupId + driveId + include).hashCode().toLong()
            )
            // Only a non-empty string is parsed, so a missing entry makes the stream complete
            // empty rather than fail inside fromJson.
            if (cache.isNotEmpty()) {
                val cacheWrapper =
                    WJsonUtil.fromJson(cache, DocsNativeCategoryGroupTeamWrapper::class.java)
                // The requested sort is attached to the wrapper here, even though the cached list
                // was stored under whatever order the last fetch used.
                cacheWrapper.orderInfo = DocsNativeCategoryOrderBean(order, orderBy, orderName)
                // 修饰假数据中的信息
                cacheWrapper.nativeFakeList.forEach { fakeData ->
                    if (fakeData.groupTeamType == 2)
                        // Icon resources are reassigned from groupTeamType after parsing, using
                        // the same mapping transformData applies: fake type 2 gets the computer
                        // folder icon, folder type 3 the team folder icon, other folders the plain
                        // folder icon, and file type 4 the ap icon.
                        fakeData.iconRes = R.drawable.folder_computer_format
                }
                cacheWrapper.dataFolderList.forEach { folderData ->
                    folderData.iconRes = if (folderData.groupTeamType == 3)
                        R.drawable.folder_team_format
                    else
                        R.drawable.folder_format
                }
                // 修饰短链中的数据，用于缓存的展示
                cacheWrapper.dataFileList.forEach { fileData ->
                    if (fileData.groupTeamType == 4) {
                        fileData.iconRes = R.drawable.ap_format
                    }
                }
                // 设置数据来源是本地缓存
                cacheWrapper.fromCache = true
                it.onNext(cacheWrapper)
            }
            // onComplete is also reached with no onNext when there is no cache, so the takeUntil
            // merge upstream simply waits for the server.
            it.onComplete()
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 自定义每页条数网络请求获取
     */
    fun getCategoryDocumentListServerWithCustomCount(
        uniqueId: Int,
        needFake: Boolean,
        groupId: Long, driveId: String, parentId: Long,
        orderBy: String, order: String, nextPageToken: String, pageCount: Int, filter: String
    ): Flowable<DocsNativeCategoryGroupTeamWrapper> {
        // Plain fetch with a caller-chosen page size: it does not read or write the cache, set
        // orderInfo, or map errors, so failures reach the subscriber unchanged.
        return WWebServiceManager.getService(WoaAppWebService::class.java).fetchGroupTeamList(
            groupId = groupId,
            driveId = driveId,
            parentId = parentId,
            orderBy = orderBy,
            order = order,
            nextPageToken = nextPageToken,
            pageCount = pageCount,
            filter = filter
        ).map { baseRsp ->
            transformData(
                uniqueId, needFake,
                baseRsp.nextOffset, baseRsp.nextFilter, baseRsp.fileList
            )
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 多文档分组页获取服务器的数据
     */
    fun getCategoryDocumentListServer(
        uniqueId: Int,
        needFake: Boolean,
        groupId: Long, driveId: String, parentId: Long,
        orderName: String, orderBy: String, order: String, nextPageToken: String, pageCount: Int, include: String
        , needCache: Boolean = true, needError: Boolean = false
    ): Flowable<DocsNativeCategoryGroupTeamWrapper> {
        // Fetches one page, converts it, stores it, and maps any failure to
        // GroupTeamInfoErrorWrapException, or to a silent never-ending stream when a cache can
        // stand in. needError takes priority over every other error branch.
        return WWebServiceManager.getService(WoaAppWebService::class.java).fetchGroupTeamList(
            groupId = groupId,
            driveId = driveId,
            parentId = parentId,
            orderBy = orderBy,
            order = order,
            nextPageToken = nextPageToken,
            pageCount = pageCount,
            filter = include
        ).map { baseRsp ->
            transformData(
                uniqueId, needFake,
                baseRsp.nextOffset, baseRsp.nextFilter, baseRsp.fileList
            )
        }.map { wrapper ->
            // 将数据转模型后进行缓存
            if (needCache) DocsNativeCategoryDataCacheManager.putCache(
                1006,
                ("" + parentId + groupId + driveId + include).hashCode().toLong(),
                WJsonUtil.toJson(wrapper)
            )
            // orderInfo is set after putCache, so the stored JSON holds the value before this
            // assignment, and the cache reader always sets orderInfo again itself.
            wrapper.orderInfo = DocsNativeCategoryOrderBean(order, orderBy, orderName)
            wrapper
        }.onErrorResumeNext {
            // acquireExceptionKey returns a pair; its first value selects the branch below and
            // both values are copied into the wrapped exception.
            val errKeyWrap = DocsErrorHandler.acquireExceptionKey(it, GroupTeamInfoErrorMapper::class)
            // With needError the wrapped error is always emitted after a 500 ms delay, and the
            // cached entry is left as it is.
            if (needError) {
                Flowable.error<DocsNativeCategoryGroupTeamWrapper>(
                    GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException(errKeyWrap.first, errKeyWrap.second)
                )
                    .delay(500L, TimeUnit.MILLISECONDS)
            } else
                when (errKeyWrap.first) {
                    "fileNotExists", "groupNotExist" -> {
                        // When the server reports fileNotExists or groupNotExist, the stored list
                        // for this folder is deleted before the error is emitted, so the next
                        // cache read finds nothing.
                        DocsNativeCategoryDataCacheManager.removeCache(
                            1006,
                            ("" + parentId + groupId + driveId + include).hashCode().toLong()
                        )
                        Flowable.error(
                            GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException(
                                errKeyWrap.first, errKeyWrap.second
                            )
                        )
                    }
                    else ->
                        if (needCache) {
                            // 若是有本地缓存的话，返回一个永远不会发布数据的flowable，（方法getCategoryDocumentListCache会一直发布缓存数据，作最终的判断）
                            // ，不然直接返回error的flowable切换状态布局错误
                            val cache = DocsNativeCategoryDataCacheManager.getCache(
                                1006,
                                ("" + parentId + groupId + driveId + include).hashCode().toLong()
                            )
                            // Flowable.never is chosen only when needCache is true and a non-empty
                            // entry exists; otherwise the subscriber receives the wrapped error.
                            if (cache.isNotEmpty())
                                Flowable.never<DocsNativeCategoryGroupTeamWrapper>()
                            else
                                Flowable.error(
                                    GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException(
                                        errKeyWrap.first, errKeyWrap.second
                                    )
                                )
                        } else
                            Flowable.error(
                                GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException(
                                    errKeyWrap.first, errKeyWrap.second
                                )
                            )
                }

        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 接收在当前list下操作的数据，并重新更新到缓存中，数据匹配规则groupId,fileId一致即为相同数据
     * @param isFolder 传递的数组数据中的数据是否是文件夹还是文件，true 文件夹， false 文件
     * @param groupId,parentId 用于获取对应文档列表的数据
     * @param docsNativeGroupItemList 传递的数据
     * @param nextPageToken 无缓存时新建数据使用的页面token
     */
    fun updateDocumentListCache(
        nextPageToken: String,
        groupId: Long, driveId: String, parentId: Long, isFolder: Boolean,
        filter: String, order: String, docsNativeGroupItemList: List<DocsNativeCategoryGroupTeamBean>?,
        @DocsNativeDocumentOperateType operateType: Int
    ): Completable {
        // Runs synchronously on the subscribing thread and completes after one putCache. It edits
        // or inserts items in the cached wrapper for this folder, or creates a new wrapper when
        // none is stored. The order argument only chooses front or back placement and is not part
        // of the cache key.
        return Completable.create { emitter ->
            val cache = DocsNativeCategoryDataCacheManager.getCache(
                1006,
                ("" + parentId + groupId + driveId + filter).hashCode().toLong()
            )
            // New lists are filled from the cached wrapper so items can be removed and reinserted
            // by index without touching the parsed object's own lists.
            val totalDataFolderList = mutableListOf<DocsNativeCategoryGroupTeamBean>()
            var totalDataFileList = mutableListOf<DocsNativeCategoryGroupTeamBean>()
            val totalDataArray = mutableListOf<DocsNativeCategoryGroupTeamBean>()
            val finalWrapper: DocsNativeCategoryGroupTeamWrapper
            // isNotBlank is used here, while the readers use isNotEmpty, so a whitespace-only
            // entry counts as no cache and is replaced with a new wrapper.
            if (cache.isNotBlank()) {
                val currentCacheWrapper = WJsonUtil.fromJson(cache, DocsNativeCategoryGroupTeamWrapper::class.java)
                // changeIndex stays -1 when no match is found, which selects the insert branch
                // below. isCommonDataUpdate is set only by a folder match, and so tells a folder
                // index apart from a file index.
                var changeIndex = -1
                var isOriginDataUpdate = true
                var isCommonDataUpdate = false
                // 只处理第一条匹配到的数据
                run groups@{
                    // The incoming list is scanned from its last item backwards, folders before
                    // files for each item, and the labelled return stops at the first match, so
                    // only one cached entry is changed per call. For example, with items [A, B]
                    // where both match, only B is applied.
                    docsNativeGroupItemList?.reversed()?.forEach { docsGroup ->
                        currentCacheWrapper.dataFolderList.forEachIndexed { folderIndex, folderData ->
                            if (docsGroup.groupId == folderData.groupId && docsGroup.fileId == folderData.fileId) {
                                changeIndex = folderIndex
                                folderData.fileName = docsGroup.fileName
                                folderData.title = docsGroup.title
                                // 仅修改星标时不改变位置
                                isOriginDataUpdate = docsGroup.starMark?.let {
                                    folderData.starMark = it
                                    false
                                } ?: true
                                folderData.timeDesc = docsGroup.timeDesc
                                isCommonDataUpdate = true
                                return@groups
                            }
                        }
                        // A file match does not set isCommonDataUpdate, so the branch below treats
                        // changeIndex as an index into the file list.
                        currentCacheWrapper.dataFileList.forEachIndexed { fileIndex, fileData ->
                            if (docsGroup.groupId == fileData.groupId && docsGroup.fileId == fileData.fileId) {
                                changeIndex = fileIndex
                                fileData.fileName = docsGroup.fileName
                                fileData.title = docsGroup.title
                                isOriginDataUpdate = docsGroup.starMark?.let {
                                    fileData.starMark = it
                                    false
                                } ?: true
                                fileData.timeDesc = docsGroup.timeDesc
                                return@groups
                            }
                        }
                    }
                }

                // With a match, DELETE removes the entry at changeIndex. A change without a star
                // mark moves the entry to index 0 for DESC order or to the end otherwise. A
                // star-only change keeps its position and is only logged.
                if (changeIndex > -1) {
                    totalDataFolderList.addAll(currentCacheWrapper.dataFolderList)
                    totalDataFileList.addAll(currentCacheWrapper.dataFileList)
                    if (isCommonDataUpdate) {
                        if (operateType == DocsNativeDocumentOperateType.NATIVE_DOCUMENT_DELETE) {
                            totalDataFolderList.removeAt(changeIndex)
                        } else if (isOriginDataUpdate) {
                            // 数据更新后按排序移动位置
                            val changedData = totalDataFolderList.removeAt(changeIndex)
                            // Any order string other than exactly "DESC" appends the item at the
                            // end.
                            if (ORDER_BY_DESC == order) totalDataFolderList.add(0, changedData) else totalDataFolderList.add(
                                changedData
                            )
                        } else {
                            WLog.log(TAG, "document dataFolder not change position")
                        }
                    } else if (operateType == DocsNativeDocumentOperateType.NATIVE_DOCUMENT_DELETE) {
                        totalDataFileList.removeAt(changeIndex)
                    } else if (isOriginDataUpdate) {
                        val changedData = totalDataFileList.removeAt(changeIndex)
                        if (ORDER_BY_DESC == order) totalDataFileList.add(0, changedData) else totalDataFileList.add(
                            changedData
                        )
                    } else {
                        WLog.log(TAG, "document dataFile not change position")
                    }
                } else {
                    totalDataFolderList.addAll(currentCacheWrapper.dataFolderList)
                    totalDataFileList.addAll(currentCacheWrapper.dataFileList)
                    // Without a match the incoming items are inserted as a block, except for
                    // DELETE, which leaves both lists as they were; isFolder decides which list
                    // receives them.
                    docsNativeGroupItemList?.takeIf {
                        operateType != DocsNativeDocumentOperateType.NATIVE_DOCUMENT_DELETE
                    }?.let {
                        if (isFolder) {
                            if (ORDER_BY_DESC == order) totalDataFolderList.addAll(0, it) else totalDataFolderList.addAll(
                                it
                            )
                        } else {
                            if (ORDER_BY_DESC == order) totalDataFileList.addAll(0, it) else totalDataFileList.addAll(it)
                        }
                        // 总条数达到每页条数时截取文件列表
                        val totalDataCount = totalDataFolderList.size + totalDataFileList.size
                        // The file list is cut so folders plus files equal PAGE_SIZE. For example,
                        // 10 folders and 25 files (35 in total) keep the first 20 files. When
                        // folders alone exceed 30, nothing is cut.
                        if (totalDataFolderList.size <= PAGE_SIZE && PAGE_SIZE <= totalDataCount) {
                            totalDataFileList = totalDataFileList.subList(0, PAGE_SIZE - totalDataFolderList.size)
                        }
                    }
                }
                // 保留缓存中的假数据
                totalDataArray.addAll(currentCacheWrapper.nativeFakeList)
                // Paging state comes from the cache, so inserting items locally does not change
                // the token used to load the next page.
                finalWrapper = DocsNativeCategoryGroupTeamWrapper(
                    currentCacheWrapper.nextPageToken,
                    currentCacheWrapper.nextFilter,
                    totalDataFolderList,
                    totalDataFileList,
                    totalDataArray
                )
            } else {
                // 无缓存时构建新的数据
                totalDataArray.add(
                    DocsNativeCategoryGroupTeamBean(
                        3,
                        2,
                        true,
                        -1L,
                        "",
                        -1L,
                        "folder",
                        null,
                        WResourcesUtil.getString(R.string.docs_native_category_document_auto_bak_title),
                        WResourcesUtil.getString(R.string.docs_native_category_document_auto_bak_title),
                        "",
                        -1L,
                        false,
                        "",
                        "",
                        "",
                        -1L,
                        R.drawable.folder_computer_format
                    )
                )
                // Without a cache, operateType is not checked, so the items are stored the same
                // way for every operation type.
                docsNativeGroupItemList?.let {
                    if (isFolder) {
                        totalDataFolderList.addAll(it)
                    } else {
                        totalDataFileList.addAll(it)
                    }
                }
                // A new wrapper starts with the caller's nextPageToken, an empty nextFilter, and
                // the single fake entry built above.
                finalWrapper = DocsNativeCategoryGroupTeamWrapper(nextPageToken, "", totalDataFolderList, totalDataFileList, totalDataArray)
            }
            // The wrapper is written under the same key expression the readers use, with filter in
            // the place of include.
            DocsNativeCategoryDataCacheManager.putCache(
                1006,
                ("" + parentId + groupId + driveId + filter).hashCode().toLong(),
                WJsonUtil.toJson(finalWrapper)
            )
            emitter.onComplete()
        }
    }

    /**
     * Maps server items to beans. Folder-like types go to dataFolderList and everything else to
     * dataFileList, keeping server order within each. A null nextFilter becomes "". An empty
     * fileList still returns a wrapper, holding only the fake entry when needFake is set.
     */
    private fun transformData(
        uniqueId: Int, needFake: Boolean, nextOffset: String, nextFilter: String? = "", fileList:
        List<DocsNativeCategoryGroupTeamServerBean.DocsNativeCategoryGroupTeamItemServerBean>
    ): DocsNativeCategoryGroupTeamWrapper {
        val dataFolderList = mutableListOf<DocsNativeCategoryGroupTeamBean>()
        val dataFileList = mutableListOf<DocsNativeCategoryGroupTeamBean>()
        val dataArray = mutableListOf<DocsNativeCategoryGroupTeamBean>()
        // The fake entry goes into dataArray, not the folder list; its groupId, parentId and
        // fileId are all -1L and its groupTeamType is 2.
        if (needFake) {
            // CAUTION FAKE DATA in dataArray for the auto backup folder
            dataArray.add(
                DocsNativeCategoryGroupTeamBean(
                    3,
                    2,
                    true,
                    -1L,
                    "",
                    -1L,
                    "folder",
                    KFileTypeUtil.getFileType(".devicesfolder", false),
                    WResourcesUtil.getString(R.string.docs_native_category_document_auto_bak_title),
                    WResourcesUtil.getString(R.string.docs_native_category_document_auto_bak_title),
                    "",
                    -1L,
                    false,
                    "",
                    "",
                    "",
                    -1L,
                    R.drawable.folder_computer_format
                )
            )
        }

        if (fileList.isNotEmpty()) {
            // 遍历每一个文件条目放入到meta数据中
            fileList.forEach { itemData ->
                val title = DocsDateTime.get(
                    System.currentTimeMillis() / 1000 - itemData.mTime,
                    itemData.mTime * 1000
                )
                // Exactly these four fileType strings are treated as folders; any other value,
                // including a null-like empty string, becomes a file entry.
                val isFolder = when (itemData.fileType) {
                    "folder", "group", "sharefolder",
                    "linkfolder" -> {
                        true
                    }
                    else -> false
                }

                // The Triple picks the type code, icon and file-type value together. linkfolder
                // gets type 3 with the team icon and ".teamsfolder", other folders get type 1 with
                // ".folder", and files get type 4 with the type taken from the name without
                // ".link".
                val (groupTeamType, iconRes, fileSuffix) =
                    if (isFolder) kotlin.Triple(
                        if (itemData.fileType == "linkfolder") 3 else 1,
                        if (itemData.fileType == "linkfolder") R.drawable.folder_team_format else R.drawable.folder_format,
                        KFileTypeUtil.getFileType(
                            if (itemData.fileType == "linkfolder") ".teamsfolder" else ".folder",
                            false
                        )
                    )
                    else kotlin.Triple(
                        4,
                        R.drawable.ap_format,
                        KFileTypeUtil.getFileType(itemData.fileName.removeSuffix(".link"), true)
                    )

                // Every non-folder item has type 4, so prefetch registration is attempted for each
                // file whose name DocsUtils.isShortCutLink rejects, using the caller's uniqueId.
                // It runs during mapping on the io thread.
                if (groupTeamType == 4) {
                    if (!DocsUtils.isShortCutLink(itemData.fileName)) {
                        // 若不是短链，预先注册文档的预取数据
                        DocsAccelerateSdkUtil.registerPrefetchDataByKSDocsLib(
                            uniqueId,
                            itemData.fileId,
                            itemData.fileName,
                            itemData.linkUrl
                        )
                    }
                }

                val fileTypeIvRes = fileSuffix

                // Folders keep the raw server name. Files first lose a trailing ".link" and are
                // then passed to DocsUtils.removeFileNameExt; for example, "plan.docx.link"
                // becomes "plan.docx" before that call. The raw name is still stored as the second
                // name field.
                val removeExtensionName = itemData.fileName.removeSuffix(".link")
                val fileName =
                    if (isFolder) itemData.fileName else DocsUtils.removeFileNameExt(removeExtensionName)

                // The title is the DocsDateTime text built from the age in seconds and the mTime
                // in milliseconds; for example, now = 1000 s and mTime = 400 s pass 600 and
                // 400000. starMark is true only when tag.star is exactly "on", and a missing
                // creator gives an empty name and corpid 0.
                val tempBaseItem = DocsNativeCategoryGroupTeamBean(
                    3,
                    groupTeamType,
                    isFolder,
                    itemData.groupId,
                    itemData.driveId ?: "",
                    itemData.parentId,
                    itemData.fileType,
                    fileTypeIvRes,
                    fileName,
                    itemData.fileName,
                    title,
                    itemData.fileId,
                    itemData.tag?.star == "on",
                    itemData.linkUrl,
                    itemData.creator?.name ?: "",
                    itemData.linkId,
                    itemData.creator?.corpid ?: 0L,
                    iconRes
                )
                if (isFolder) dataFolderList.add(tempBaseItem) else dataFileList.add(tempBaseItem)
            }
        }
        // nextOffset becomes the wrapper's page token, which the next fetch uses as nextPageToken.
        return DocsNativeCategoryGroupTeamWrapper(nextOffset, nextFilter ?: "", dataFolderList, dataFileList, dataArray)
    }


    /**
     * Single request with no cache or error mapping; subscribeOn applies to the upstream whatever
     * its position in the chain, so the request runs on io and results arrive on the main thread.
     */
    fun fetchShortCutLinkInfo(fileId: Long): Flowable<DocsNativeCategoryShortCutServerBean> {
        return WWebServiceManager.getService(WoaAppWebService::class.java).fetchDocsNativeCategoryShortCutLinkInfo(fileId)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
    }
}
