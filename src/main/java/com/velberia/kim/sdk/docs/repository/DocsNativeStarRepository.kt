/*
 * Builds the starred-documents list for display by combining one paged server request, a JSON copy
 * of the first page kept in DocsNativeStarDataCacheManager, and a lookup of which starred folders
 * are shared. The server path fetches a page, gathers its linkfolder/sharefolder entries, asks
 * DocsNativeShareFolderRepository which of them are shared, then turns every raw item into a
 * DocsNativeStarItemBean with type code, icon, name, path and time. A first-page fetch (empty
 * token) replaces the cached JSON, and updateStarCache later edits that JSON in place after local
 * star changes. fetchStarDataList runs the cache read alongside the server request so cached rows
 * can appear until the server answers.
 */
package com.velberia.kim.sdk.docs.repository

import androidx.annotation.IntDef
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.gson.reflect.TypeToken
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeShareFolderBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareFolderWrapper
import com.velberia.kim.sdk.docs.model.DocsNativeStarBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeStarServerBean
import com.velberia.kim.sdk.docs.util.DocsAccelerateSdkUtil
import com.velberia.kim.sdk.docs.util.DocsDateTime
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.manager.DocsNativeStarDataCacheManager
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
 * Holds no state of its own; every cache read and write in this object uses the same key pair 1000
 * and 1414225299, so those arguments must stay identical across putCache and getCache calls or the
 * cache and server paths stop seeing each other's data.
 */
object DocsNativeStarRepository {

    const val TAG = "DocsNativeStarRepository"

    /**
     * Page size sent with every fetchStarList request, whatever the token.
     */
    const val PAGE_COUNT = 30

    /**
     * Pairs the shared-folder map with the untouched server bean so the next map step has both;
     * recentFileDetailBean stays null because only the map is read. Its observeOn(mainThread)
     * means the item-building map steps in fetchStarDataFromServer run on the main thread.
     */
    private fun acquireFileExtraInfo(
        shareFolderBeanList:List<DocsNativeShareFolderBean>, starServerBean: DocsNativeStarServerBean
    ): Flowable<Pair<DocsNativeShareFolderWrapper, DocsNativeStarServerBean>> {

        return DocsNativeShareFolderRepository.acquireShareFolderInfo(shareFolderBeanList.toMutableList())
            .map { shareFolderMap ->

                //返回星标文档列表信息和分享文件夹map和分享收件箱map
                val result =
                    Pair(DocsNativeShareFolderWrapper(recentFileDetailBean = null, shareFolderMap = shareFolderMap), starServerBean)

                result

            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * An empty nextPageToken marks the first page; the emitted wrapper carries the server's
     * nextOffset as the token for the next call and isCache false.
     */
    fun fetchStarDataFromServer(
        uniqueId: Int,
        nextPageToken: String
    ): Flowable<DocsNativeStarBean.DocsNativeStarWrapperBean> {

        return WWebServiceManager.getService(WoaAppWebService::class.java).fetchStarList(
            nextPageToken, PAGE_COUNT
        )
            .flatMap { docsStarListServerBean ->
                //首先保存文件夹ID 用于获取所属文件夹信息
                val shareFolderInfoMap = mutableListOf<DocsNativeShareFolderBean>()
                // Only linkfolder and sharefolder entries need the share lookup; plain folders and
                // files are skipped. fType comes from fileInfo and falls back to source when
                // fileInfo or its fType is null.
                docsStarListServerBean.itemList?.forEach { item ->
                    //判断是否是分享文件夹收件箱或者
                    val fType = item.fileInfo?.fType ?: item.source
                    if (fType in arrayOf("linkfolder", "sharefolder")) {

                        //以下逻辑用于获取文件夹是否是分享文件夹和分享收件箱
                        val shareFolderBean = DocsNativeShareFolderBean(
                                item.fileId,
                                item.groupId,
                                item.driveId ?:""
                            )
                        shareFolderInfoMap.add(shareFolderBean)

                    }
                }

                //以下逻辑用于获取文件夹是否是分享文件夹和分享收件夹信息
                //研发异步获取星标文档文件夹是否是分享文件夹和分享收件箱信息
                acquireFileExtraInfo(shareFolderInfoMap, docsStarListServerBean)
            }.map { result ->

                //组装最终结果
                val dataList = mutableListOf<DocsNativeStarBean.DocsNativeStarItemBean>()

                //星标文档列表信息
                val docsStarListServerBean = result.second

                //获取nextPageToken
                val nextPageToken = docsStarListServerBean?.nextOffset ?: ""

                // itemType codes set below: 1 for a link_file received from others, 3 when
                // fileInfo.fType is sharefile, 2 for other files, 4 for folders, 5 for a
                // linkfolder/sharefolder whose fileId maps to true in the share map.
                docsStarListServerBean?.itemList?.forEach { item ->

                    val showName = item.fileInfo?.fName?:item.desc
                    val showPath = item.fileInfo?.path ?: ""
                    //判断是否是分享文件夹收件箱或者
                    val fType = item.fileInfo?.fType ?: item.source

                    //记录文件类型
                    var starDocType: Int
                    //文件类型描述
                    var fileType: String
                    //记录文件所属位置
                    var fromValue: String
                    var isFolder: Boolean
                    //根据类型记录不同的显示类型
                    var mIconRes =R.drawable.ap_format
                    // showName1 is the display name: files get acquireFileShowName of the name
                    // without the .link suffix, folders keep the raw name.
                    val showName1 = if (fType !in arrayOf("folder", "linkfolder", "sharefolder")) {
                        //判断是否是收到的文档
                        if (item.source == "link_file") {
                            fromValue = WResourcesUtil.getString(R.string.doc_recent_item_from_share_to_me)
                            starDocType = 1
                        } else {
                            fromValue = showPath ?: ""
                            starDocType = if (item.fileInfo?.fType == "sharefile") 3 else 2
                        }
                        isFolder = false
                        // For example "Plan.docx.link" becomes "Plan.docx" for the type icon and
                        // display name, while fileName keeps the full "Plan.docx.link".
                        val removeLinkSufShowName = showName.removeSuffix(".link")
                        fileType = KFileTypeUtil.getFileType(removeLinkSufShowName, true)

                        //注册预加载数据
                        if (!DocsUtils.isShortCutLink(showName)) {
                            DocsAccelerateSdkUtil.registerPrefetchDataByKSDocsLib(
                                uniqueId, item.fileId, showName, item.linkUrl
                            )
                        }
                        DocsUtils.acquireFileShowName(removeLinkSufShowName)
                    } else {
                        //记录来源路径
                        fromValue = showPath ?: ""
                        //索引最近文档类型
                        starDocType = 4
                        //判断属于什么类型的文件夹
                        if (fType in arrayOf("linkfolder", "sharefolder")) {
                            //根据是否是分享文件夹收件箱或者分享文件夹区分不同的类型、格式、图标
                            if (result.first.shareFolderMap[item.fileId] == true) {
                                mIconRes = R.drawable.folder_shared_format
                                fileType = KFileTypeUtil.getFileType(".sharefolder", true)
                                //分享文件夹和分享收件箱
                                starDocType = 5
                            } else {
                                mIconRes = R.drawable.folder_format
                                fileType = KFileTypeUtil.getFileType(".folder", true)
                            }
                        } else {
                            mIconRes = R.drawable.folder_format
                            fileType = KFileTypeUtil.getFileType(".folder", true)
                        }
                        isFolder = true
                        showName
                    }

                    //无标签时视为已星标
                    val isStar = item.tag?.let { it.star == "on" } ?: true

                    //时间戳
                    val timeStamp = item.aTime
                    //显示时间
                    val showTime = DocsDateTime.get(
                        System.currentTimeMillis() / 1000 - timeStamp, timeStamp * 1000
                    )

                    // operateType is fixed at 3 for server rows; parentId becomes -1 without
                    // fileInfo, and path formats fromValue into the doc_recent_item_from string.
                    val docsStarContentItemBean = DocsNativeStarBean.DocsNativeStarItemBean(
                        itemType = starDocType,
                        operateType = 3,
                        fileId = item.fileId,
                        groupId = item.groupId,
                        linkId = item.linkId,
                        linkUrl = item.linkUrl,
                        cropId = item.cropId,
                        fileName = showName,
                        showFileName = showName1,
                        fType = item.fileInfo?.fType ?: "",
                        groupType = item.groupType,
                        showTime = showTime,
                        source = item.source,
                        path = String.format(
                            WResourcesUtil.getString(
                                R.string.doc_recent_item_from
                            ), fromValue
                        ),
                        fileIcon = fileType,
                        creatorName = item.fileInfo?.creator?.name ?: "",
                        isFolder = isFolder,
                        starMark = isStar,
                        driveId = item.driveId,
                        parentId = item.fileInfo?.parentId ?: -1,
                        iconRes = mIconRes
                    )

                    dataList.add(docsStarContentItemBean)

                }

                // nextOffset is "" when the server returned none.
                val starListWrapper =
                    DocsNativeStarBean.DocsNativeStarWrapperBean(nextOffset = nextPageToken, isCache = false, dataList = dataList)

                starListWrapper
            }.map {
                //首次获取用户星标数据，将其中的数据缓存到内存中
                if (nextPageToken.isEmpty()) {
                    //即将持久化的数据
                    val data = WJsonUtil.toJson(it.dataList)
                    if (data.isNotEmpty()) {
                        DocsNativeStarDataCacheManager.putCache(
                            1000,
                            1414225299,
                            data
                        )
                    }
                }
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext {
                WLog.log(TAG, "fetchStarDataFromServer fail:${it.message}")

                //首次获取用户星标数据-失败时回退缓存数据（虽然缓存早已存在）
                if (nextPageToken.isEmpty()) {
                    Flowable.error<DocsNativeStarBean.DocsNativeStarWrapperBean>(it).delay(500, TimeUnit.MILLISECONDS, true)
                } else {
                    Flowable.never<DocsNativeStarBean.DocsNativeStarWrapperBean>()
                }
            }
    }

    @IntDef(
        StarCacheOperateType.STAR_CACHE_OPERATE_INSERT, StarCacheOperateType.STAR_CACHE_OPERATE_UPDATE, StarCacheOperateType.STAR_CACHE_OPERATE_DELETE
    )
    /**
     * Restricts the operateType argument of updateStarCache to these three values.
     */
    annotation class StarCacheOperateType {
        companion object {
            //增加操作
            const val STAR_CACHE_OPERATE_INSERT = 1

            //更新
            const val STAR_CACHE_OPERATE_UPDATE = 2

            //删除
            const val STAR_CACHE_OPERATE_DELETE = 3
        }
    }

    /**
     * Applies one local change to the cached first page without any server call; position is read
     * only for inserts. The work is bound to the owner's lifecycle up to ON_DESTROY.
     */
    fun updateStarCache(
        lifecycleOwner: LifecycleOwner, @StarCacheOperateType operateType: Int, position: Int, docsStarContentItemBean: DocsNativeStarBean.DocsNativeStarItemBean?
    ) {

        val completable = Completable.create {

            //获取内存中的缓存数据
            val cache = DocsNativeStarDataCacheManager.getCache(
                1000, 1414225299
            )
            // With no cached JSON nothing changes, so edits made before a first page has been
            // cached are not recorded.
            if (cache.isNotEmpty()) {

                //获取缓存数据
                val cacheList = WJsonUtil.fromJson<List<DocsNativeStarBean.DocsNativeStarItemBean>>(cache, object : TypeToken<List<DocsNativeStarBean.DocsNativeStarItemBean>>() {}.type)

                //缓存中的用户星标文档列表
                val dataList = mutableListOf<DocsNativeStarBean.DocsNativeStarItemBean>()

                if (cacheList != null) {

                    //目标文件ID，无目标时为-1
                    val targetFileId = docsStarContentItemBean?.fileId ?: -1L

                    when (operateType) {
                        //更新逻辑
                        StarCacheOperateType.STAR_CACHE_OPERATE_UPDATE -> {
                            // Update edits matching entries in place and keeps list order; only
                            // fileName, showFileName and showTime change, each set to "" when the
                            // bean is null.
                            cacheList.forEach { starDocsItem ->

                                if (starDocsItem.fileId == targetFileId) {
                                    starDocsItem.fileName = docsStarContentItemBean?.fileName ?: ""
                                    starDocsItem.showFileName = docsStarContentItemBean?.showFileName ?: ""
                                    starDocsItem.showTime = docsStarContentItemBean?.showTime ?: ""
                                }
                                dataList.add(starDocsItem)

                            }
                        }
                        else -> {
                            //删除或插入：先移除相同文件
                            cacheList.forEach { starDocsItem ->
                                if (starDocsItem.fileId != targetFileId) {
                                    dataList.add(starDocsItem)
                                }
                            }
                        }
                    }

                    //插入
                    if (operateType == StarCacheOperateType.STAR_CACHE_OPERATE_INSERT && position > -1 && position <= dataList.size && docsStarContentItemBean != null) {
                        // The insert happens only when position lies within the already
                        // filtered list, 0 to size. Otherwise the call leaves the item removed.
                        // For example, with 5 remaining entries, position 5 appends and position 6
                        // does not.
                        dataList.add(position, docsStarContentItemBean)
                    }

                    //即将持久化的数据
                    val data = WJsonUtil.toJson(dataList)
                    // The filtered list is written back even when it shrank, replacing the
                    // previous cache entry.
                    if (data.isNotEmpty()) {
                        DocsNativeStarDataCacheManager.putCache(
                            1000, 1414225299, data
                        )
                    }
                }

            }

            // Completes in every case, including an empty cache or an unparsable list, so the
            // subscriber's success log does not prove the cache changed.
            it.onComplete()

        }

        // Both outcomes are only logged; callers get no result back.
        RxLifecycleConvert.bindLifecycle(completable, lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                WLog.debugLog(TAG,"updateStarCache success")
            },
                {
                    WLog.log(TAG, "updateStarCache fail:${it.message}")
                }
            )

    }

    /**
     * Emits at most one wrapper, marked isCache true and echoing the caller's token, then
     * completes; an empty cache or empty parsed list emits nothing.
     */
    private fun fetchStarDataFromCache(
        nextPageToken: String
    ): Flowable<DocsNativeStarBean.DocsNativeStarWrapperBean> {
        return Flowable.create(
            {

                //获取内存中的缓存数据
                val cache = DocsNativeStarDataCacheManager.getCache(
                    1000, 1414225299
                )
                if (cache.isNotEmpty()) {
                    //缓存中的用户星标文档列表
                    val dataList = WJsonUtil.fromJson<MutableList<DocsNativeStarBean.DocsNativeStarItemBean>>(cache, object : TypeToken<List<DocsNativeStarBean.DocsNativeStarItemBean>>() {}.type)
                    if (!dataList.isNullOrEmpty()) {
                        dataList.forEach { itemBean ->
                            //根据类型记录不同的显示类型
                            //正常文档\文件夹格式
                            itemBean.apply {
                                // Icons are recomputed from source on every read, overriding
                                // whatever iconRes the stored JSON held.
                                itemBean.iconRes = when (itemBean.source) {
                                    //文件夹格式
                                    "folder" -> {
                                        R.drawable.folder_format
                                    }
                                    //分享文件夹\分享收件箱格式
                                    "linkfolder", "sharefolder" -> {
                                        R.drawable.folder_shared_format
                                    }
                                    else -> {
                                        R.drawable.ap_format
                                    }
                                }
                            }
                        }
                        it.onNext(DocsNativeStarBean.DocsNativeStarWrapperBean(nextOffset = nextPageToken, isCache = true, dataList = dataList))
                    }
                }

                it.onComplete()

            }, BackpressureStrategy.LATEST
        ).subscribeOn(Schedulers.io())
    }

    /**
     * publish shares a single server subscription; the cache read is cut off by takeUntil as soon
     * as the server stream emits or terminates, so the caller may receive a cached wrapper
     * followed by the server wrapper, or only the server wrapper when it arrives first.
     */
    fun fetchStarDataList(
        uniqueId: Int,
        nextPageToken: String
    ): Flowable<DocsNativeStarBean.DocsNativeStarWrapperBean> {
        return fetchStarDataFromServer(uniqueId, nextPageToken)
            .publish { shared ->
                Flowable.merge(
                    shared, fetchStarDataFromCache(nextPageToken).takeUntil(shared)
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
