/*
 * Builds the group/team document listing by combining a JSON cache in
 * DocsNativeCategoryDataCacheManager with server pages from WoaAppWebService.
 * getCategoryGroupTeamList first settles the sort order, from cache entry 1008 or from defaults.
 * It then runs the server request and a cache read side by side, and the cache read stops once the
 * server stream emits. Server items go through transformData, which splits them into folder and
 * file lists with icons and item types. getCategoryGroupTeamListServer stores the result under a
 * key hashed from parentId, groupId and filter, and updateGroupTeamListCache later rewrites that
 * same entry in place after an item is updated, deleted or inserted.
 */
package com.velberia.kim.sdk.docs.repository

import android.annotation.SuppressLint
import androidx.annotation.IntDef
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamWrapper
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryOrderBean
import com.velberia.kim.sdk.docs.model.DocsNativeCheckFileBean
import com.velberia.kim.sdk.docs.model.DocsNativeMoreBean
import com.velberia.kim.sdk.docs.model.error.GroupTeamInfoErrorMapper
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryGroupTeamServerBean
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

object DocsNativeCategoryGroupTeamRepository {
    private const val TAG = "DocsNativeCategoryGroupTeamRepository"

    /**
     * Cache type for list pages; the key is the hashCode of parentId, groupId and filter
     * concatenated as text, e.g. parentId 5, groupId 77, filter "" gives "577".hashCode().
     */
    private const val CACHE_CATEGORY_GROUP_TEAM = 10002

    /**
     * Used only by updateGroupTeamListCache to cap folders plus files at one page after an insert.
     */
    const val PAGE_SIZE = 30
    /**
     * When the order equals this, moved or inserted items go to the front of a cached list; any
     * other value puts them at the end.
     */
    const val ORDER_BY_DESC = "DESC"
    const val ORDER_TIME = "mtime"

    /** 局部数据更新的状态[DocsNativeGroupTeamOperateType.NATIVE_GROUP_TEAM_UPDATE]-更新；[DocsNativeGroupTeamOperateType.NATIVE_GROUP_TEAM_DELETE]-删除；[DocsNativeGroupTeamOperateType.NATIVE_GROUP_TEAM_INSERT]-新增。 */
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        value = [
            DocsNativeGroupTeamOperateType.NATIVE_GROUP_TEAM_UPDATE,
            DocsNativeGroupTeamOperateType.NATIVE_GROUP_TEAM_DELETE,
            DocsNativeGroupTeamOperateType.NATIVE_GROUP_TEAM_INSERT
        ]
    )
    /**
     * Only DELETE is compared explicitly; whether a non-delete call updates or inserts depends on
     * whether the item is already found in the cache, not on UPDATE versus INSERT.
     */
    annotation class DocsNativeGroupTeamOperateType {
        companion object {
            // 局部数据更新状态-更新
            const val NATIVE_GROUP_TEAM_UPDATE = 1

            // 局部数据更新状态-删除
            const val NATIVE_GROUP_TEAM_DELETE = 2

            // 局部数据更新状态-插入(新增)
            const val NATIVE_GROUP_TEAM_INSERT = 3
        }
    }

    /**
     * Emits cached data first, if any, and then server data, each carrying the resolved order
     * info; distinct() drops any wrapper equal to one already emitted, as judged by the wrapper's
     * equals.
     */
    @SuppressLint("CheckResult")
    fun getCategoryGroupTeamList(
        uniqueId: Int, groupId: Long, driveId: String, parentId: Long, orderName: String, orderBy: String,
        order: String, pageToken: String, pageCount: Int, filter: String, needCache: Boolean = true
    ): Flowable<DocsNativeCategoryGroupTeamWrapper> {
        // Emits exactly one order bean and completes, so the flatMap below starts one server/cache
        // pair; publish shares a single server subscription between the merged output and
        // takeUntil, so the cache read ends once the server emits.
        return Flowable.create<DocsNativeCategoryOrderBean>({ emitter ->
            // 1008: 排序信息缓存
            val orderBean = WJsonUtil.fromJson(
                DocsNativeCategoryDataCacheManager.getCache(
                    1008,
                    groupId
                ), DocsNativeCategoryOrderBean::class.java
            ) ?: let {
                // Used only when no order is cached for this group: empty order becomes "DESC",
                // empty orderBy becomes "mtime", and empty orderName becomes a localized resource
                // string.
                val defaultOrder = order.ifEmpty {
                    ORDER_BY_DESC
                }
                val defaultOrderBy = orderBy.ifEmpty {
                    ORDER_TIME
                }
                val defaultOrderName = orderName.ifEmpty {
                    WResourcesUtil.getString(R.string.docs_native_category_group_team_top_filter_priority)
                }
                DocsNativeCategoryOrderBean(defaultOrder, defaultOrderBy, defaultOrderName)
            }
            emitter.onNext(orderBean)
            emitter.onComplete()
        }, BackpressureStrategy.LATEST).flatMap { orderBean ->
            getCategoryGroupTeamListServer(
                uniqueId, groupId, driveId, parentId, orderBean.orderName, orderBean.orderBy,
                orderBean.order, pageToken, pageCount, filter, needCache
            ).publish { publisher ->
                Flowable.merge(
                    publisher, getCategoryGroupTeamListCache(
                        groupId, parentId, orderBean.order, orderBean.orderBy, orderBean.orderName, filter
                    )
                        .takeUntil(publisher)
                )
            }
        }.distinct().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun getCategoryGroupTeamListCache(
        groupId: Long, parentId: Long, order: String, orderBy: String, orderName: String, filter: String
    ): Flowable<DocsNativeCategoryGroupTeamWrapper> {
        // Emits at most one wrapper built from the cached JSON, then completes; an empty cache
        // string completes without emitting.
        return Flowable.create<DocsNativeCategoryGroupTeamWrapper>({ emitter ->
            val cacheStr = DocsNativeCategoryDataCacheManager.getCache(
                CACHE_CATEGORY_GROUP_TEAM, ("$parentId$groupId$filter").hashCode().toLong()
            )
            if (cacheStr.isNotEmpty()) {
                val dataBean = WJsonUtil.fromJson(cacheStr, DocsNativeCategoryGroupTeamWrapper::class.java)
                // The cached copy's order info is replaced by the order resolved for this request.
                dataBean.orderInfo = DocsNativeCategoryOrderBean(order, orderBy, orderName)
                // Icons are recomputed from groupTeamType rather than taken from the JSON: type 3
                // folders get the team-folder icon and all other folders the plain folder icon.
                dataBean.dataFolderList.forEach { bean ->
                    bean.iconRes = when (bean.groupTeamType) {
                        // 链接到企业文件夹
                        3 -> R.drawable.folder_team_format
                        else -> R.drawable.folder_format
                    }
                }
                // Only files whose groupTeamType is 4 get an icon here; other files keep what the
                // JSON holds.
                dataBean.dataFileList.forEach { bean ->
                    if (bean.groupTeamType == 4) {
                        bean.iconRes = R.drawable.ap_format
                    }
                }
                // Marks the emission so subscribers can tell a cache result from a server result.
                dataBean.fromCache = true
                emitter.onNext(dataBean)
            }
            emitter.onComplete()
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same request and transform as getCategoryGroupTeamListServer, but without cache writes,
     * order info or error mapping, so server errors reach the subscriber unchanged.
     */
    fun getCategoryGroupTeamListServerWithCustomCount(
        uniqueId: Int,
        groupId: Long,
        driveId: String?,
        parentId: Long,
        orderBy: String,
        order: String,
        nextPageToken: String,
        pageCount: Int,
        filter: String
    ): Flowable<DocsNativeCategoryGroupTeamWrapper> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchGroupTeamList(groupId, driveId, parentId, orderBy, order, nextPageToken, pageCount, filter)
            .map { serverBean ->
                transformData(uniqueId, serverBean.nextOffset, serverBean.nextFilter, serverBean.fileList)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fetches one page and transforms it; if needCache is set, it stores the page and then
     * attaches the order info. Errors are mapped to GroupTeamInfoErrorWrapException by the branch
     * order below.
     */
    fun getCategoryGroupTeamListServer(
        uniqueId: Int,
        groupId: Long,
        driveId: String?,
        parentId: Long,
        orderName: String,
        orderBy: String,
        order: String,
        pageToken: String,
        pageCount: Int,
        filter: String,
        needCache: Boolean = true,
        needError: Boolean = false
    ): Flowable<DocsNativeCategoryGroupTeamWrapper> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchGroupTeamList(groupId, driveId, parentId, orderBy, order, pageToken, pageCount, filter)
            .map { serverBean ->
                transformData(uniqueId, serverBean.nextOffset, serverBean.nextFilter, serverBean.fileList)
            }
            .map { dataBean ->
                DocsNativeCategoryDataCacheManager.also {
                    // The page is serialized before orderInfo is set on the next line, so this
                    // write does not include the request's order info.
                    if (needCache) {
                        it.putCache(
                            CACHE_CATEGORY_GROUP_TEAM, ("$parentId$groupId$filter").hashCode().toLong(),
                            WJsonUtil.toJson(dataBean)
                        )
                    }
                }
                dataBean.orderInfo = DocsNativeCategoryOrderBean(order, orderBy, orderName)
                dataBean
            }
            .onErrorResumeNext { err ->
                val (first, second) = DocsErrorHandler.acquireExceptionKey(err, GroupTeamInfoErrorMapper::class)
                // Branches are tried in order: needError wins even for not-exist errors, so in
                // that mode the cache is never removed.
                when {
                    needError -> {
                        // The mapped error is delayed by 500 ms before it reaches the subscriber.
                        Flowable.error<DocsNativeCategoryGroupTeamWrapper>(
                            GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException(
                                first, second
                            )
                        ).delay(500, TimeUnit.MILLISECONDS)
                    }

                    "fileNotExists" == first || "groupNotExist" == first -> {
                        // The key string built here is the same as the "$parentId$groupId$filter"
                        // template above, so this removes the very entry the page writes.
                        DocsNativeCategoryDataCacheManager.removeCache(
                            CACHE_CATEGORY_GROUP_TEAM,
                            (parentId.toString() + groupId + filter).hashCode().toLong()
                        )
                        Flowable.error<DocsNativeCategoryGroupTeamWrapper>(
                            GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException(
                                first, second
                            )
                        )
                    }

                    !needCache -> {
                        Flowable.error<DocsNativeCategoryGroupTeamWrapper>(
                            GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException(
                                first, second
                            )
                        )
                    }

                    // Flowable.never neither emits nor terminates, so in getCategoryGroupTeamList
                    // the merged stream keeps the cached page shown and never completes.
                    DocsNativeCategoryDataCacheManager.getCache(
                        CACHE_CATEGORY_GROUP_TEAM,
                        (parentId.toString() + groupId + filter).hashCode().toLong()
                    ).isNotEmpty() -> {
                        // 有缓存则忽略错误且当前流不接收数据，且不向下游发射错误事件
                        Flowable.never<DocsNativeCategoryGroupTeamWrapper>()
                    }

                    else -> {
                        Flowable.error<DocsNativeCategoryGroupTeamWrapper>(
                            GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException(
                                first, second
                            )
                        )
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 校验文件内容权限，例外情况校验文档读权限
     *
     * @param sid
     * @param fileId 文件id
     * @param cropId 兼容校验
     * @param groupId 群组id
     * @param driveId 云盘id
     * @return 返回是否具有敏感文件读写权限
     */
    fun checkFilePermission(
        sid: String, fileId: Long, cropId: Long, groupId: Long, driveId: String? = ""
    ): Flowable<DocsNativeCheckFileBean> {
        // Zip emits only when both permission and secure checks emit, pairing their first items;
        // an error from either one ends the result with that error.
        return Flowable.zip(
            DocsNativeRecentMoreRepository.acquirePermissionFromServer(fileId, groupId),
            DocsNativeRecentRepository.checkFileSecureFromServer(sid, fileId, cropId, groupId, driveId ?: "")
        ) { linkPermissionBean: DocsNativeMoreBean, isSecure: Boolean ->
            val secure = isSecure
            // Share permission is true only for the exact value 1.
            val sharePermission = linkPermissionBean.sharePermission == 1
            // These locals shadow the parameters, so the bean's cropId and sid come from the
            // permission response, not from the arguments.
            val cropId = linkPermissionBean.groupCropId
            val sid = linkPermissionBean.sid
            // Link permission is true for any non-null, non-empty string.
            val linkPermission = !linkPermissionBean.linkPermission.isNullOrEmpty()
            DocsNativeCheckFileBean(secure, sharePermission, cropId, sid, linkPermission)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Edits the cached page for this parentId/groupId/filter and writes it back. A missing entry
     * is created from the given items, a found item is changed, deleted or moved, and an unknown
     * item is inserted. Any exception thrown in the body is passed to the Completable as an error.
     */
    fun updateGroupTeamListCache(
        nextPageToken: String,
        groupId: Long,
        parentId: Long,
        isFolder: Boolean,
        filter: String,
        order: String,
        docsNativeGroupItemList: List<DocsNativeCategoryGroupTeamBean>?,
        @DocsNativeGroupTeamOperateType operateType: Int
    ) = Completable.create { emitter ->
        val cacheJsonStr = DocsNativeCategoryDataCacheManager.getCache(
            CACHE_CATEGORY_GROUP_TEAM,
            (parentId.toString() + groupId + filter).hashCode().toLong()
        )
        val operateList: MutableList<DocsNativeCategoryGroupTeamBean>
        var filterList: MutableList<DocsNativeCategoryGroupTeamBean>
        // A blank cache string takes the else branch and starts a fresh entry.
        val dataBean = if (cacheJsonStr.isNotBlank()) {
            val cacheDataBean = WJsonUtil.fromJson(
                cacheJsonStr,
                DocsNativeCategoryGroupTeamWrapper::class.java
            )
            val originalDataFileList = cacheDataBean.dataFileList
            val originalDataFolderList = cacheDataBean.dataFolderList
            operateList = mutableListOf()
            filterList = mutableListOf()
            // isFolderOperate records which list held the match, isNoChange records a star change,
            // and operateIndex stays -1 when nothing matched.
            var (isFolderOperate, isNoChange, operateIndex) = Triple(false, false, -1)
            // Items are scanned from last to first; return@run leaves the whole loop at the first
            // match, so only one item per call is updated or moved.
            docsNativeGroupItemList?.reversed()?.run {
                for (itemBean in this) {
                    (originalDataFolderList.forEachIndexed { index, folderItemBean ->
                        if (itemBean.groupId == folderItemBean.groupId && itemBean.fileId == folderItemBean.fileId) {
                            // Set only when the match is in the folder list; the file loop leaves
                            // it false.
                            isFolderOperate = true
                            // 文件名称发生改变
                            folderItemBean.fileName = itemBean.fileName
                            folderItemBean.title = itemBean.title
                            // 检测到标识变更，手动更新
                            if (itemBean.starMark != null) {
                                // A non-null starMark marks the change as a star toggle, which
                                // keeps the item in place instead of moving it.
                                isNoChange = true
                                folderItemBean.starMark = itemBean.starMark
                            }
                            folderItemBean.timeDesc = itemBean.timeDesc

                            operateIndex = index
                            return@run
                        }
                    })
                    // Reached for an item only if no folder matched it.
                    originalDataFileList.forEachIndexed { index, fileItemBean ->
                        if (itemBean.groupId == fileItemBean.groupId && itemBean.fileId == fileItemBean.fileId) {
                            // 文件名称发生改变
                            fileItemBean.fileName = itemBean.fileName
                            fileItemBean.title = itemBean.title
                            // 检测到标识变更，手动更新
                            if (itemBean.starMark != null) {
                                isNoChange = true
                                fileItemBean.starMark = itemBean.starMark
                            }
                            fileItemBean.timeDesc = itemBean.timeDesc

                            operateIndex = index
                            return@run
                        }
                    }
                }
            }

            // Copies of the lists are edited; the found bean has already been changed in place,
            // and that bean is the one the copies hold.
            if (operateIndex > -1) {
                operateList.addAll(originalDataFolderList)
                filterList.addAll(originalDataFileList)
                if (isFolderOperate) {
                    // 删除操作
                    if (operateType == DocsNativeGroupTeamOperateType.NATIVE_GROUP_TEAM_DELETE) {
                        operateList.removeAt(operateIndex)
                    } else {
                        if (!isNoChange) {
                            // 更新操作，更改文件位置
                            val foldItemBean = operateList.removeAt(operateIndex)

                            if (ORDER_BY_DESC == order) {
                                operateList.add(0, foldItemBean)
                            } else {
                                operateList.add(foldItemBean)
                            }
                        } else {
                            WLog.log(TAG, "dataFolder not change position")
                        }
                    }

                } else {
                    // 删除操作
                    if (operateType == DocsNativeGroupTeamOperateType.NATIVE_GROUP_TEAM_DELETE) {
                        filterList.removeAt(operateIndex)
                    } else {
                        if (!isNoChange) {
                            // 更新操作，更改文件位置
                            val fileItemBean = filterList.removeAt(operateIndex)

                            if (ORDER_BY_DESC == order) {
                                filterList.add(0, fileItemBean)
                            } else {
                                filterList.add(fileItemBean)
                            }
                        } else {
                            WLog.log(TAG, "dataFile not change position")
                        }
                    }
                }
            } else {
                // 新增操作
                operateList.addAll(originalDataFolderList)
                filterList.addAll(originalDataFileList)
                docsNativeGroupItemList?.takeIf {
                    operateType != DocsNativeGroupTeamOperateType.NATIVE_GROUP_TEAM_DELETE
                }?.run {
                    if (isFolder) {
                        if (ORDER_BY_DESC == order) {
                            operateList.addAll(0, this)
                        } else {
                            operateList.addAll(this)
                        }
                    } else {
                        if (ORDER_BY_DESC == order) {
                            filterList.addAll(0, this)
                        } else {
                            filterList.addAll(this)
                        }
                    }
                    // Example: 5 folders and 40 files after insert make 45 ≥ 30 with 5 ≤ 30, so
                    // the files are cut to the first 25 and the page totals 30.
                    val datalistSize = operateList.size + filterList.size
                    if (operateList.size <= PAGE_SIZE && PAGE_SIZE <= datalistSize) {
                        // subList returns a view backed by the copied file list, and that view
                        // replaces filterList.
                        filterList.subList(0, PAGE_SIZE - operateList.size).run {
                            filterList = this
                        }
                    }
                }
            }
            // The next-page token, the next filter and the order info come from the cache; the
            // fifth list starts empty.
            DocsNativeCategoryGroupTeamWrapper(
                cacheDataBean.nextPageToken,
                cacheDataBean.nextFilter,
                operateList,
                filterList,
                mutableListOf(),
                cacheDataBean.orderInfo
            )
        } else {
            // operateType is not consulted here, so a delete with no cached entry still stores the
            // given items.
            operateList = mutableListOf()
            filterList = mutableListOf()
            docsNativeGroupItemList?.run {
                if (isFolder) {
                    operateList.addAll(this)
                } else {
                    filterList.addAll(this)
                }
            }
            // With no cache, the caller's nextPageToken is stored and the next filter is empty.
            DocsNativeCategoryGroupTeamWrapper(nextPageToken, "", operateList, filterList)
        }

        DocsNativeCategoryDataCacheManager.also {
            it.putCache(
                CACHE_CATEGORY_GROUP_TEAM, (parentId.toString() + groupId + filter).hashCode().toLong(),
                WJsonUtil.toJson(dataBean)
            )
        }
        // Completes only after the write; nothing is emitted, since the result lives only in the
        // cache.
        emitter.onComplete()
    }

    /**
     * Converts server items into beans and splits them into folder and file lists in server order,
     * keeping the given paging token and filter.
     */
    private fun transformData(
        uniqueId: Int,
        nextPageToken: String,
        nextFilter: String? = "",
        fileList: List<DocsNativeCategoryGroupTeamServerBean.DocsNativeCategoryGroupTeamItemServerBean>
    ): DocsNativeCategoryGroupTeamWrapper {
        val folderList = mutableListOf<DocsNativeCategoryGroupTeamBean>()
        val fileList2 = mutableListOf<DocsNativeCategoryGroupTeamBean>()
        if (fileList.isNotEmpty()) {
            fileList.forEach { serverBean ->
                val timeDesc =
                    DocsDateTime.get(System.currentTimeMillis() / 1000 - serverBean.mTime, serverBean.mTime * 1000)
                // Only these four fileType values count as folders; every other value, including
                // an unknown one, is treated as a file.
                val isFolder = when (serverBean.fileType) {
                    "folder", "group", "sharefolder", "linkfolder" -> true
                    else -> false
                }
                // Defaults give item type 1 with the folder icon; a linkfolder becomes type 3 with
                // the team icon, and a file becomes type 4 with the ap icon.
                var itemType = 1
                var iconRes = R.drawable.folder_format
                val itemExtType = if (isFolder) {
                    if (serverBean.fileType == "linkfolder") {
                        iconRes = R.drawable.folder_team_format
                        itemType = 3
                        KFileTypeUtil.getFileType(".teamsfolder", false)
                    } else {
                        KFileTypeUtil.getFileType(".folder", false)
                    }
                } else {
                    iconRes = R.drawable.ap_format
                    itemType = 4
                    // Prefetch is registered only for files whose name is not a shortcut link.
                    if (!DocsUtils.isShortCutLink(serverBean.fileName)) {
                        DocsAccelerateSdkUtil.registerPrefetchDataByKSDocsLib(
                            uniqueId, serverBean.fileId,
                            serverBean.fileName, serverBean.linkUrl
                        )
                    }
                    // A ".link" suffix is stripped before the type lookup, so "a.docx.link" is
                    // typed as "a.docx".
                    KFileTypeUtil.getFileType(serverBean.fileName.removeSuffix(".link"), true)
                }

                val fileName = serverBean.fileName.removeSuffix(".link")
                // Folders keep the raw server name; files drop ".link" and then pass the name
                // through removeFileNameExt.
                val finalFileName = if (isFolder) {
                    serverBean.fileName
                } else {
                    DocsUtils.removeFileNameExt(fileName)
                }

                // The first argument is always 3; star is true only for the tag value "on"; a
                // missing driveId or creator name becomes "", and a missing corpid becomes 0.
                val groupTeamBean = DocsNativeCategoryGroupTeamBean(
                    3, itemType, isFolder,
                    serverBean.groupId, serverBean.driveId ?: "", serverBean.parentId, serverBean.fileType,
                    itemExtType,
                    finalFileName,
                    serverBean.fileName, timeDesc, serverBean.fileId, serverBean.tag?.star == "on",
                    serverBean.linkUrl, serverBean.creator?.name ?: "", serverBean.linkId, serverBean.creator?.corpid ?: 0L,
                    iconRes
                )

                if (isFolder) {
                    folderList.add(groupTeamBean)
                } else {
                    fileList2.add(groupTeamBean)
                }
            }
        }
        // A null nextFilter is stored as an empty string.
        return DocsNativeCategoryGroupTeamWrapper(nextPageToken, nextFilter ?: "", folderList, fileList2)
    }
}
