/*
 * Loads the files under one label for display, merging a locally cached first page with a fresh
 * server page. The server path fetches the label's items, collects their file ids and shared or
 * linked folders, fetches link and share details for them, and builds display items; a first page
 * (offset 0) is then written back to the cache. The cache is stored as JSON under key 1001 plus
 * the tagId, and the same key is read by the cache flow and rewritten by updateLabelFileListCache
 * after local edits.
 */
package com.velberia.kim.sdk.docs.repository

import android.text.SpannableStringBuilder
import com.google.gson.reflect.TypeToken
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeLabelFileItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeLabelFileWrapperBean
import com.velberia.kim.sdk.docs.model.DocsNativeLabelInnerWrapper
import com.velberia.kim.sdk.docs.model.DocsNativeShareFolderBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareFolderWrapper
import com.velberia.kim.sdk.docs.model.DocsRecentFileDetailBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeLabelFileListServerBean
import com.velberia.kim.sdk.docs.util.DocsAccelerateSdkUtil
import com.velberia.kim.sdk.docs.util.DocsDateTime
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.manager.DocsNativeLabelDataCacheManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.annotation.AnnotationRetention

/**
 * 描述：云文档标签下相关数据仓库
 */
object DocsNativeLabelFileRepository {
    /**
     * Page size; also used as the upper bound for nextOffset when a page is rebuilt from the
     * cache.
     */
    const val PAGE_COUNT = 30

    /**
     * Runtime-retained marker for the operateType parameter of updateLabelFileListCache; it only
     * documents the allowed values and does not check them.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeLabelFileOperateType {
        /**
         * Only NATIVE_LABEL_FILE_DELETE changes the outcome in updateLabelFileListCache; update
         * and insert take the same path there.
         */
        companion object {
            /** 操作类型：修改 */
            const val NATIVE_LABEL_FILE_UPDATE: Int = 1

            /** 操作类型：删除 */
            const val NATIVE_LABEL_FILE_DELETE: Int = 2

            /** 操作类型：插入 */
            const val NATIVE_LABEL_FILE_INSERT: Int = 3
        }
    }

    /**
     * 获取标签下的文件列表
     *
     * @param count:向服务端获取的文件个数
     * @param offset:向分页请求服务端时的索引偏移量
     * @param tagId:待获取标签的tagId
     */
    fun getLabelFileList(
        uniqueId: Int, tagId: Long, offset: Int, count: Int
    ): Flowable<DocsNativeLabelFileWrapperBean> {
        // publish shares a single server subscription between the merged output and the takeUntil
        // trigger, so the request runs once. The cached page can reach the UI only until the
        // server emits; if the server answers first, the cache stream is cancelled. distinct then
        // drops an emission equal to one already seen.
        return this.getLabelFileListServer(uniqueId, tagId, offset, count)
            .publish { it: Flowable<DocsNativeLabelFileWrapperBean> ->
                Flowable.merge(
                    it, this.getLabelFileListCache(tagId).takeUntil(it)
                )
            }
            .distinct().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取服务端标签下的文件列表
     */
    fun getLabelFileListServer(
        uniqueId: Int, tagId: Long, offset: Int, count: Int
    ): Flowable<DocsNativeLabelFileWrapperBean> {
        // Map, flatMap, map and map run in order: collect ids and shared folders, fetch extra
        // info, build display items, then optionally cache.
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchLabelFileList(tagId, offset, count).map { serverBean: DocsNativeLabelFileListServerBean ->
                val stringBuilder = SpannableStringBuilder()
                // Only items of type sharefolder or linkfolder go here, so that
                // acquireShareFolderInfo can report which of them are really shared.
                val shareFolderList: MutableList<DocsNativeShareFolderBean> = ArrayList()
                // With null or empty items, fileIds stays "" and the share list stays empty, but
                // the chain still continues to acquireFileExtraInfo.
                if (!serverBean.items.isNullOrEmpty()) {
                    serverBean.items!!.forEachIndexed { index, item ->
                        stringBuilder.append("${item.fileInfo?.fileId}")
                        // A comma is added after every id except the last, so ids 11, 12 and 13
                        // give "11,12,13".
                        if (index < serverBean.items!!.size - 1) {
                            stringBuilder.append(",")//非最后一个，应该追加","
                        }
                        val fType = item.fileInfo?.fileType
                        if (fType == "sharefolder" || fType == "linkfolder") {
                            shareFolderList.add(
                                DocsNativeShareFolderBean(
                                    item.fileInfo?.fileId ?: -1L,
                                    item.fileInfo?.groupId ?: -1L,
                                    ""
                                )
                            )
                        }
                    }
                }
                // Carries the id string and the share list next to the raw response so that later
                // steps can still reach the server items.
                return@map DocsNativeLabelInnerWrapper(
                    shareFolderBeanList = shareFolderList,
                    fileIds = stringBuilder.toString(),
                    labelFileListServerBean = serverBean
                )
            }.flatMap { wrapper ->
                return@flatMap this.acquireFileExtraInfo(
                    fileIds = wrapper.fileIds ?: "",
                    shareFolderBeanList = wrapper.shareFolderBeanList.toMutableList(),
                    labelFileListServerBean = wrapper.labelFileListServerBean
                )
            }.map { pair ->
                this.buildLabelFileWrapper(
                    uniqueId = uniqueId,
                    pair = pair
                )
            }.map { wrapper ->
                if (offset == 0) {
                    // Only the first page is cached, so the cache always holds page one and later
                    // pages never replace it.
                    val localListJson = WJsonUtil.toJson(wrapper.dataList)
                    // The write happens before the wrapper is passed on, so a later cache read
                    // already sees this page.
                    DocsNativeLabelDataCacheManager.putCache(
                        1001,
                        tagId,
                        localListJson
                    )
                }
                return@map wrapper
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 组装展示用的数据
     */
    private fun buildLabelFileWrapper(
        uniqueId: Int,
        pair: Pair<DocsNativeShareFolderWrapper, DocsNativeLabelFileListServerBean?>
    ): DocsNativeLabelFileWrapperBean {
        // The output follows the order of the server items. An item with no detail entry of the
        // same fileId is left out, and it is added once for each matching detail entry.
        val list = mutableListOf<DocsNativeLabelFileItemBean>()
        pair.second?.items?.forEach { labelItem ->
            pair.first.recentFileDetailBean?.fileDetailInfoList?.forEach { detailInfo ->
                if (labelItem.fileInfo?.fileId == detailInfo.fileId) {
                    // Starts as the file's path, and is replaced with the shared-to-me text for
                    // items that belong to others.
                    var parentPath = labelItem.fileInfo?.path ?: "" //文件物理路径
                    val fType = labelItem.fileInfo?.fileType //文件类型
                    var iconRes = 0
                    // Item kinds used here: 4 for a folder, 5 for a confirmed shared folder, 3 for
                    // an own sharefile, 2 for other own files, and 1 is kept for links and items
                    // shared by others.
                    var mType = 1
                    var fileType = ""
                    var fileName = labelItem.fileInfo?.name ?: "" //获取文件展示名字
                    //去掉.link后缀
                    val showName = fileName.removeSuffix(".link")
                    var isFolder = false

                    // Folder types skip prefetch registration and keep the raw name as their
                    // display name; only files get the stripped and processed name.
                    when (fType) {
                        "folder", "sharefolder", "linkfolder" -> {
                            isFolder = true
                            mType = 4
                            iconRes = R.drawable.folder_format
                            fileType =
                                KFileTypeUtil.getFileType(".folder", true)
                            // A sharefolder or linkfolder is shown as shared only when
                            // shareFolderMap has true for its id; otherwise it looks like a plain
                            // folder with kind 4.
                            if (fType == "sharefolder" || fType == "linkfolder") {
                                if (pair.first.shareFolderMap[detailInfo.fileId] == true) {
                                    //共享文件夹
                                    iconRes = R.drawable.folder_shared_format
                                    val pairFile = DocsUtils.isOtherShare(
                                        fileSrcType = parentPath, fType = fType
                                    )
                                    // The second flag marks another person's share, so such
                                    // folders show the shared-to-me text instead of a path.
                                    if (pairFile.second) {
                                        parentPath =
                                            WResourcesUtil.getString(R.string.doc_recent_item_from_share_to_me)
                                    }
                                    fileType = KFileTypeUtil.getFileType(
                                        ".sharefolder", true
                                    )
                                    mType = 5
                                }
                            }
                        }

                        else -> {
                            // Defaults for every non-folder; the icon description comes from the
                            // extension of the name with .link removed.
                            iconRes = R.drawable.ap_format
                            fileType = KFileTypeUtil.getFileType(showName, true)
                            // A link_file skips the isOtherShare check, so its kind stays 1.
                            if (fType == "link_file") {
                                //快捷方式，直接使用默认文案展示
                                parentPath =
                                    WResourcesUtil.getString(R.string.doc_recent_item_from_share_to_me)
                            } else {
                                val pairFile = DocsUtils.isOtherShare(
                                    fileSrcType = parentPath, fType = fType
                                )
                                // first is false for another's share (the path "link" or "share")
                                if (!pairFile.first) {
                                    parentPath =
                                        WResourcesUtil.getString(R.string.doc_recent_item_from_share_to_me)
                                } else {
                                    mType = if (fType == "sharefile") {
                                        3
                                    } else {
                                        2
                                    }
                                }
                            }

                            //快捷方式链接不注册预加载
                            if (!DocsUtils.isShortCutLink(fileName)) {
                                //此处注册预加载链接到预加载表
                                DocsAccelerateSdkUtil.registerPrefetchDataByKSDocsLib(
                                    uniqueId = uniqueId,
                                    fileId = detailInfo.fileId,
                                    fileName = fileName,
                                    url = detailInfo.linkUrl
                                )
                            }
                            // The display name is derived last, after prefetch registration, which
                            // still received the unprocessed name.
                            fileName =
                                DocsUtils.acquireFileShowName(showName)
                        }
                    }
                    // The value is null when the item has no tag, true only for star "on", and
                    // false otherwise.
                    val isCollected = labelItem.tag?.let { it.star == "on" }
                    val ctime = labelItem.cTime
                    val currentTime = System.currentTimeMillis()
                    // cTime is in seconds: elapsed seconds are now/1000 minus cTime, and the
                    // absolute time is cTime*1000 ms. With cTime 1000 and now 1,060,000 ms, the
                    // elapsed time is 60 s.
                    val modifyTime =
                        DocsDateTime.get(
                            currentTime / 1000L - ctime, ctime * 1000L
                        )
                    val fileId = labelItem.fileInfo?.fileId ?: -1L
                    val groupId = labelItem.fileInfo?.groupId ?: -1L
                    val parentId = labelItem.fileInfo?.parentId ?: -1L
                    // The corp id comes from the detail's share info, not from the label item, and
                    // is -1 when there is none.
                    val corpId = detailInfo.fileShareBean?.corpId ?: -1L
                    val name = labelItem.fileInfo?.name ?: ""
                    val fType2 = labelItem.fileInfo?.fileType ?: ""
                    val creatorName = labelItem.fileInfo?.creatorName ?: ""
                    val linkId = detailInfo.linkId
                    val linkUrl = detailInfo.linkUrl
                    // operateType is always 3, the insert value, for items built from the server;
                    // fileName holds the raw name and showFileName the display name.
                    list.add(
                        DocsNativeLabelFileItemBean(
                            itemType = mType,
                            operateType = 3,
                            isFolder = isFolder,
                            fileId = fileId,
                            groupId = groupId,
                            parentId = parentId,
                            cropId = corpId,
                            fileName = name,
                            showFileName = fileName,
                            fType = fType2,
                            showTime = modifyTime,
                            path = parentPath,
                            fileIcon = fileType,
                            creatorName = creatorName,
                            linkId = linkId,
                            linkUrl = linkUrl,
                            starMark = isCollected,
                            iconRes = iconRes
                        )
                    )
                }
            }
        }
        // A missing response gives nextOffset -1 and an empty list; isCache false lets callers
        // tell this from the cached emission.
        return DocsNativeLabelFileWrapperBean(
            nextOffset = pair.second?.nextOffset ?: -1,
            dataList = list,
            isCache = false
        )
    }

    /**
     * 获取文件链接信息和共享信息
     */
    private fun acquireFileExtraInfo(
        fileIds: String,
        shareFolderBeanList: MutableList<DocsNativeShareFolderBean>,
        labelFileListServerBean: DocsNativeLabelFileListServerBean?
    ): Flowable<Pair<DocsNativeShareFolderWrapper, DocsNativeLabelFileListServerBean?>> {
        // zip emits only when both the link-info and share-info flows have emitted, pairing their
        // first values; if either ends without a value, no page is built.
        return Flowable.zip(
            DocsNativeShareFolderRepository.acquireFileLinkInfo(fileIds),
            DocsNativeShareFolderRepository.acquireShareFolderInfo(shareFolderBeanList)
        ) { recentFileDetailBean: DocsRecentFileDetailBean, shareFolderMap: MutableMap<Long, Boolean> ->
            Pair(
                DocsNativeShareFolderWrapper(
                    recentFileDetailBean,
                    shareFolderMap
                ),
                labelFileListServerBean
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取本地缓存的标签下的文件列表
     */
    private fun getLabelFileListCache(tagId: Long): Flowable<DocsNativeLabelFileWrapperBean> {
        // The emitter either sends one cached page and completes, or completes at once when
        // nothing is stored; in that case the merge only forwards the server result.
        return Flowable.create<DocsNativeLabelFileWrapperBean>({ emitter ->
            val localListJsonStr = DocsNativeLabelDataCacheManager.getCache(1001, tagId)
            // An empty string means no cache for this tag, which leaves the stream empty.
            if (localListJsonStr.isNotEmpty()) {
                val dataList: MutableList<DocsNativeLabelFileItemBean>? =
                    WJsonUtil.fromJson<MutableList<DocsNativeLabelFileItemBean>>(
                        localListJsonStr,
                        object : TypeToken<MutableList<DocsNativeLabelFileItemBean>>() {}.type
                    ) ?: mutableListOf()
                // The icon is chosen again from fType alone, so any sharefolder or linkfolder read
                // from the cache shows the shared icon, even when the server path would show it as
                // a plain folder.
                if (!dataList.isNullOrEmpty()) {
                    dataList.forEach {
                        it.iconRes = when (it.fType) {
                            "folder" -> {
                                R.drawable.folder_format
                            }

                            "sharefolder", "linkfolder" -> {
                                R.drawable.folder_shared_format
                            }

                            else -> {
                                R.drawable.ap_format
                            }
                        }
                    }
                }
                // nextOffset is the cached size capped at PAGE_COUNT: 45 cached items give 30, and
                // 12 give 12.
                val nextOffset = if (dataList!!.size >= PAGE_COUNT) PAGE_COUNT else dataList.size
                emitter.onNext(
                    DocsNativeLabelFileWrapperBean(
                        nextOffset = nextOffset, dataList = dataList, isCache = true
                    )
                )
            }
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
            .flatMap {
                // The item is passed on as it is, before the thread switch.
                Flowable.just(it)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 更新云文档下列表缓存
     */
    fun updateLabelFileListCache(
        docsNativeLabelItemList: List<DocsNativeLabelFileItemBean>?,
        @DocsNativeLabelFileOperateType operateType: Int,
        tagId: Long
    ): Completable {
        // No scheduler is set here, so the read, merge and write run on whatever thread
        // subscribes.
        return Completable.create { emitter ->
            val localListJsonStr =
                DocsNativeLabelDataCacheManager.getCache(1001, tagId)
            // Collects the final list that replaces the whole cached entry.
            val localResult = mutableListOf<DocsNativeLabelFileItemBean>()
            val dataList =
                if (localListJsonStr.isNotEmpty()) {
                    WJsonUtil.fromJson<MutableList<DocsNativeLabelFileItemBean>>(
                        localListJsonStr,
                        object : TypeToken<MutableList<DocsNativeLabelFileItemBean>>() {}.type
                    ) ?: mutableListOf()
                } else {
                    mutableListOf()
                }
            //找到相等的下标，并同步文件名
            val sameIndex = if (docsNativeLabelItemList != null) {
                // Only the first match counts: new items are scanned in order, and for the first
                // one whose fileId is cached, the cached entry's fileName is overwritten and the
                // search stops. Other matching items are neither renamed nor removed.
                var idx = -1
                search@ for (newItem in docsNativeLabelItemList) {
                    for ((index, item) in dataList.withIndex()) {
                        if (newItem.fileId == item.fileId) {
                            item.fileName = newItem.fileName
                            idx = index
                            break@search
                        }
                    }
                }
                idx
            } else {
                //不相等就是需要插入的对象
                -1
            }

            // On a match, an update keeps the list with the renamed entry and a delete removes it.
            // With no match, the given items go to the front unless operateType is a delete.
            if (sameIndex > -1) {
                //删除时移除老对象
                val removeNext = operateType == DocsNativeLabelFileOperateType.NATIVE_LABEL_FILE_DELETE
                // For example, a cache of [A(1), B(2)] with a delete of [B(2)] becomes [A].
                if (removeNext) dataList.removeAt(sameIndex)
                // Update and insert both keep the list as it is, with only the rename applied.
                localResult.addAll(dataList)
            } else {
                localResult.addAll(dataList)
                // With no match, new items are placed before the cached ones: inserting [C(3)]
                // into [A, B] gives [C, A, B]. A delete with no match writes the cache back
                // unchanged.
                if (docsNativeLabelItemList != null && operateType != DocsNativeLabelFileOperateType.NATIVE_LABEL_FILE_DELETE) {
                    localResult.addAll(0, docsNativeLabelItemList)
                }
            }
            // The result is written even when nothing changed, which replaces the stored JSON
            // under the same key.
            val localResultStr = WJsonUtil.toJson(localResult)
            DocsNativeLabelDataCacheManager.putCache(1001, tagId, localResultStr)
            // Completion signals only that the write was attempted; no error path is raised here.
            emitter.onComplete()
        }
    }
}
