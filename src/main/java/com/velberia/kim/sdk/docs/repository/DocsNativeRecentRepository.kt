/*
 * Loads, caches and post-processes the recent-documents list and the file checks used before
 * opening a document. The public fetchers race a server request against a locally cached copy: the
 * cached result is shown only until the server emits, and each server page then refreshes or
 * clears that cache. Each server item is normalized in a fixed order and then passed to
 * generateFileNameAndUrl, which derives the display name, relative time and a "from" label with a
 * permission code through acquireFromString. File checks zip an encryption check with a permission
 * fetch, and both write their raw responses into the share cache. The three recent-cache helpers
 * are synchronized on this object.
 */
package com.velberia.kim.sdk.docs.repository

import com.google.gson.reflect.TypeToken
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeCheckFileBean
import com.velberia.kim.sdk.docs.model.DocsNativeMoreBean
import com.velberia.kim.sdk.docs.model.DocsNativeSpecialGroupBean
import com.velberia.kim.sdk.docs.model.DocsRecentFileBean
import com.velberia.kim.sdk.docs.model.DocsRecentFileItemBean
import com.velberia.kim.sdk.docs.model.request.DocsNativeRecentUpdateTimeReq
import com.velberia.kim.sdk.docs.util.DocsDateTime
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.manager.DocsNativeCategoryDataCacheManager
import com.velberia.kim.sdk.docs.util.manager.DocsNativeImagePreviewDataCacheManager
import com.velberia.kim.sdk.docs.util.manager.DocsNativeLabelDataCacheManager
import com.velberia.kim.sdk.docs.util.manager.DocsNativeMoreDataCacheManager
import com.velberia.kim.sdk.docs.util.manager.DocsNativeRecentDataCacheManager
import com.velberia.kim.sdk.docs.util.manager.DocsNativeShareContentDataCacheManager
import com.velberia.kim.sdk.docs.util.manager.DocsNativeShareDataCacheManager
import com.velberia.kim.sdk.docs.util.manager.DocsNativeStarDataCacheManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object DocsNativeRecentRepository {
    //corpnormal
    private const val GROUP_DOCUMENT_MARK = "corpnormal"
    /**
     * Path patterns tested in acquireFromString with Regex.matches, which succeeds only when the
     * whole path matches, not a substring of it.
     */
    private const val IOS_WeChat_REGEX = "com\\.tencent\\.xin:/i"
    private const val IOS_QQ_REGEX = "com\\.tencent\\.(mipad|m)qq:/i"
    private const val Android_QQ_REGEX = "tencent/(QQ|TIM)file_recv/i"
    private const val Android_WeChat_REGEX = "tencent/MicroMsg/i"
    private const val PC_WeChat_REGEX = "Documents/WeChat\\sFiles/i"
    private const val PC_QQ_REGEX = "Documents/Tencent\\sFiles/i"

    /**
     * fType value that marks a shared file; generateFileNameAndUrl also substitutes it when an
     * item's fType is null, so such items are coded as shared.
     */
    private const val SHARE_FILE = "sharefile"

    /**
     * These are plain vals, not consts, and acquireFromString compiles them with toRegex on every
     * call.
     */
    private val PC_DOCUMENT_REGEX = "C:/Users/([\\d\\D]*)/Documents/"
    private val PC_DOWNLOAD_REGEX = "C:/Users/([\\d\\D]*)/Downloads/"
    private val PC_DESKTOP_REGEX = "C:/Users/([\\d\\D]*)/Desktop/"

    /**
     * Also the upper bound on how many items updateCacheData writes back to the cache.
     */
    const val PAGE_COUNT = 30 //每页加载的条目数

    /**
     * SharedPreferences file and key read and written only by updateCacheData; getCache, putCache
     * and removeCache use DocsNativeRecentDataCacheManager instead.
     */
    private const val CACHE_FILE_NAME = "docs_cache_recent_file"
    private const val CACHE_KEY = "docs_cache_recent_key"


    /**
     * Always requests with needCache = true, so a non-empty first page replaces the stored copy.
     * publish shares one server subscription: the merged cache emission is cut off by takeUntil as
     * soon as the server emits. If the server fails, fetchRecentDataFromServer resumes with
     * never(), so the cached page stays on screen and the stream never completes.
     */
    fun fetchRecentData(maxTime: String, count: Long): Flowable<DocsRecentFileBean> {
        return fetchRecentDataFromServer(maxTime, count, true)
            .publish { flow ->
                flow.mergeWith(fetchRecentDataFromCache().takeUntil(flow))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits at most one bean and then always completes. A stored copy is marked fromCache = true;
     * with no cache and no network an empty bean is emitted so the UI can leave its loading state.
     */
    private fun fetchRecentDataFromCache(): Flowable<DocsRecentFileBean> {
        return Flowable.create<DocsRecentFileBean>({
            try {
                getCache()?.let { cache ->
                    cache.fromCache = true
                    it.onNext(cache)
                } ?: run {
                    if (!WNetworkUtil.isNetworkAvailable()) {//当前无网络访问，直接给出无网络，
                        it.onNext(DocsRecentFileBean(ArrayList(), "", true, true))
                    }
                }
            } catch (e: Exception) {
                // Parse or cache failures are only logged; the emitter still completes below, so a
                // broken cache never errors the merged stream.
                WLog.log("DocsCloudNativeFragment", "fetchRecentDataFromCache fail:${e.message}")
            }
            it.onComplete()
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
    }

    /**
     * Maps the response into DocsRecentFileBean, carrying nextPageToken (or "" when null) for the
     * next call. With needCache false, or with an empty page, the stored recent cache is removed
     * instead of written, so any call for later pages also clears it.
     */
    fun fetchRecentDataFromServer(
        nextPageMark: String,
        count: Long,
        needCache: Boolean = false,
        needError: Boolean = false,
    ): Flowable<DocsRecentFileBean> {
        val map = mapOf(
            "page_token" to nextPageMark
        )
        // nextPageMark is sent as page_token; the count is passed separately.
        return WWebServiceManager.getService(WoaAppWebService::class.java).acquireDocsRecentInfo(
            map, count
        ).observeOn(Schedulers.io()).map { fileBean ->
            //处理数据
            for (item in fileBean.dataList) {
                //如果返回来的path为空，使用fileSrc
                if (item.path.isEmpty()) {
                    // Fallback so later path-pattern matching in acquireFromString has a value
                    // when path is empty.
                    item.path = item.fileSrc
                }
                // Multiplied by 1000 before generateFileNameAndUrl runs, because that method
                // subtracts it from System.currentTimeMillis() and divides by 1000 to get elapsed
                // seconds; moving this after the call would skew the relative time.
                item.receiveTime = item.receiveTime * 1000
                item.mShareUrl = WpsUrlUtil.replacePlaceholder(item.linkUrl ?: "")
                item.creatorName = item.fileCreator?.name ?: ""
                item.mSid = item.linkId ?: ""
                item.mAvatar = item.fileCreator?.avatar ?: ""
                // Must run last in the loop, since it reads path, receiveTime and fileCreator as
                // set above.
                generateFileNameAndUrl(item)
            }
            DocsRecentFileBean(fileBean.dataList, fileBean.nextPageToken ?: "")
        }.map { recentFileBean ->
            if (needCache && recentFileBean.dataList.isNotEmpty()) {
                //更新缓存
                putCache(recentFileBean)
            } else {
                //removeCache
                removeCache()
            }
            recentFileBean
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext {
                WLog.log("DocsCloudNativeFragment", "fetchRecentDataFromServer fail:${it.message}")
                // With needError the error surfaces after 500 ms (delayError = true); otherwise
                // never() swallows it, emitting nothing and never completing.
                if (needError) {
                    //需要透出错误，则延迟500ms透出
                    Flowable.error<DocsRecentFileBean>(it).delay(500, TimeUnit.MILLISECONDS, true)
                } else {
                    Flowable.never()
                }
            }
    }


    /**
     * Same server-versus-cache race as fetchRecentData; distinct() keeps an identical pair from
     * being emitted a second time when cache and server agree.
     */
    fun acquireMyDocumentGroupId(): Flowable<Pair<Long, String>> {
        return acquireMyDocumentGroupIdFromServer()
            .publish {
                it.mergeWith(acquireMyDocumentGroupIdFromCache().takeUntil(it))
            }
            .distinct()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits and completes only when a parsable cached map exists; otherwise it neither emits nor
     * completes and ends only when takeUntil cancels it after the server emits.
     */
    private fun acquireMyDocumentGroupIdFromCache(): Flowable<Pair<Long, String>> {
        return Flowable.create({
            val cache = DocsNativeRecentDataCacheManager.getCache(10001, 856319826)
            if (cache.isNotEmpty()) {
                val golan =  object : TypeToken<Map<String, Any?>>() {}.type
                val map = WJsonUtil.fromJson<Map<String, Any?>>(cache, golan)
                if(map != null){
                    // Gson reads the stored number back as a Double; anything that is not a number gives -1.
                    val groupId = (map["defaultGroupId"] as? Number)?.toLong() ?: -1L
                    // A missing drive id becomes "".
                    val driveId = map["defaultDriveId"]?.toString() ?: ""
                    it.onNext(Pair(groupId, driveId))
                    it.onComplete()

                }

            }
        }, BackpressureStrategy.LATEST)
    }
    /**
     * Picks the first special group whose type is "corpspecial"; with none, or an unparsable body,
     * it yields the pair (-1, ""). The resulting pair is cached in every case, including the -1
     * fallback.
     */
    private fun acquireMyDocumentGroupIdFromServer(): Flowable<Pair<Long, String>> {
        val service = WWebServiceManager.getService(WoaAppWebService::class.java)
        return service.acquireNewFileData("", "", "special_group")
            .map { responseBody ->
                WJsonUtil.fromJson<DocsNativeSpecialGroupBean>(
                    responseBody.string(),
                    DocsNativeSpecialGroupBean::class.java
                )
            }.map {
                // return@map leaves the map lambda with the found pair, so the -1L to "" line
                // below runs only when no match exists.
                it?.specialGroupList?.firstOrNull { item -> item.type == "corpspecial" }
                    ?.let { item ->
                        return@map Pair(item.groupId, item.driveId ?: "")
                    }
                -1L to ""
            }.map { pair ->
                val cacheMap = mapOf(
                    "defaultGroupId" to pair.first,
                    "defaultDriveId" to pair.second
                )
                val cacheStr = WJsonUtil.toJson(cacheMap)
                // Stored as a JSON map so acquireMyDocumentGroupIdFromCache can read both values
                // back by key.
                DocsNativeRecentDataCacheManager.putCache(10001, 856319826, cacheStr)
                pair

            }
    }

    /**
     * Emits true when a More-cache entry exists for fileId, then completes; reads happen on the io
     * scheduler.
     */
    fun checkMoreData(fileId: Long): Flowable<Boolean> {
        return Flowable.create<Boolean>({
            val cache = DocsNativeMoreDataCacheManager.getCache(10000, fileId)
            it.onNext(cache.isNotEmpty())
            it.onComplete()
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 检测文件信息。包括文件是否加密，文件权限，follow name需要的
     */
    fun checkFileInfo(
        sid: String?,
        fileId: Long,
        cropId: Long,
        groupId: Long,
        driveId: String = "",
    ): Flowable<DocsNativeCheckFileBean> {
        // zip emits once both checks have emitted and fails if either fails. Example:
        // sharePermission 1 and a non-empty linkPermission give openFlag true and the last flag
        // true.
        return Flowable.zip(
            checkFileSecure(sid, fileId, cropId, groupId, driveId),
            checkFilePermission(fileId, groupId)
        ) { secure, secondData ->
            val openFlag = secondData.sharePermission == 1
            val followName = secondData.groupCropId
            val sid = secondData.sid
            DocsNativeCheckFileBean(secure, openFlag, followName, sid, !secondData.linkPermission.isNullOrEmpty())
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * Clears every share-cache entry for fileId on the single scheduler, then completes.
     */
    fun removeDocShareCache(fileId : Long):Completable{
       return  Completable.create{
           DocsNativeShareDataCacheManager.removeAllCache(fileId)
            it.onComplete()
        }.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun checkFileSecure(
        sid: String?,
        fileId: Long,
        cropId: Long,
        groupId: Long,
        driveId: String = "",
    ): Flowable<Boolean> {
        return checkFileSecureFromServer(sid, fileId, cropId, groupId, driveId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

     /**
      * Short-circuits to false without a request when sid is non-null but empty, cropId is zero or
      * negative, or PrivateUtil.isV7 is set; a null sid still goes to the server. The raw response
      * is cached under 1004 for the file before the flag is derived.
      */
     fun checkFileSecureFromServer(
        sid: String?,
        fileId: Long,
        cropId: Long,
        groupId: Long,
        driveId: String = "",
    ): Flowable<Boolean> {
        //sid为空、cropId无效或V7时不请求加密信息
        if ((sid != null && sid.isEmpty()) || cropId <= 0 || PrivateUtil.isV7) {
            WLog.log("DocsCloudNativeFragment","checkFileSecureFromServer sid is Empty or sid<=0")
            return Flowable.just(false)
        }

        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchFileSecureInfo(sid, fileId, cropId, groupId, driveId)
            .map { item ->
                //添加进缓存内容
                WJsonUtil.toJson(item).let{
                    if(!it.isNullOrEmpty()){
                        DocsNativeShareDataCacheManager.putCache(1004, fileId, it)
                    }
                }
                // Only "corpnormal" groups with securityFlag set count as encrypted. Example:
                // securityFlag true and an encryptor whose userId equals the logged-in user gives
                // false, a different user gives true, and no encryptor gives true.
                if (item.groupType == GROUP_DOCUMENT_MARK) {
                    if (item.securityFlag) {
                        item.fileEncryptor?.let {
                            //非自己加密
                            return@map it.userId != LoginDataProvider.getUserId()
                        }
                        //没有加密者信息时视为加密
                        return@map true
                    }
                }
                return@map false
            }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
    }



    /**
     * 检测文档是否可打开
     */
    private fun checkFilePermission(fileId: Long, groupId: Long): Flowable<DocsNativeMoreBean> {
        return acquirePermissionFromServer(fileId, groupId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


     /**
      * Passes the response through unchanged after caching its JSON under 1003 for fileId; an
      * empty JSON string is not written.
      */
     private fun acquirePermissionFromServer(
        fileId: Long,
        groupId: Long
    ): Flowable<DocsNativeMoreBean> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .acquireDocsRecentFilePermission(fileId, groupId)
            .map {
                WJsonUtil.toJson(it)?.let{cache ->
                    if (cache.isNotEmpty()){
                        DocsNativeShareDataCacheManager.putCache(1003, fileId, cache)
                    }
                }
                it
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    }

    /**
     * The request body fixes the action to "open", the platform to "android" and the status to
     * "ok". No schedulers are applied here, so the caller decides the threads.
     */
    fun updateRecentReadTime(
        fileId: Long,
        fileName: String?,
        appType: String?,
        deviceTypeId: String,
        deviceName: String,
        size: Long
    ): Completable {
        val body = DocsNativeRecentUpdateTimeReq(
            fileId,
            fileName,
            appType,
            "open",
            deviceTypeId,
            "android",
            deviceName,
            size,
            "ok"
        )
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .updateRecentReadTime(body)
    }
    /**
     * 删除缓存数据
     */
    fun deleteCacheData(): Flowable<Boolean> {
        // Runs on the subscriber's thread, since no scheduler is set, and emits true after every
        // cache manager listed below has been cleared.
        return Flowable.just(true).map {
            removeCache()
            DocsNativeShareDataCacheManager.removeAllCache()
            DocsNativeMoreDataCacheManager.removeAllCache()
            DocsNativeCategoryDataCacheManager.removeAllCache()
            DocsNativeRecentDataCacheManager.removeAllCache()
            DocsNativeImagePreviewDataCacheManager.removeAllCache()
            DocsNativeStarDataCacheManager.removeAllCache()
            DocsNativeLabelDataCacheManager.removeAllCache()
            DocsNativeShareContentDataCacheManager.removeAllCache()
            it
        }
    }
    /**
     * 更新数据项
     *
     */
    fun updateCacheData(
        docsNativeRecentItemList: List<DocsRecentFileItemBean>?,
        isDelete: Boolean = false
    ): Completable {

        // Merges the given items into the cached list and writes back at most PAGE_COUNT items,
        // keeping the old nextPageToken. With no cache stored it completes without writing
        // anything.
        return Completable.create {
            val cache =
                WSharedPreferences.get(CACHE_FILE_NAME).getString(CACHE_KEY, "") ?: ""
            if (cache.isBlank()) {
                it.onComplete()
                return@create
            }
            val cacheBean = WJsonUtil.fromJson(cache, DocsRecentFileBean::class.java)
            val list = cacheBean.dataList.toMutableList()

            // Items are walked in reverse so that inserting each one at index 0 keeps the input
            // order at the head: input [A, B] is processed as B then A, giving [A, B, ...].
            docsNativeRecentItemList?.let { itemList ->
                //循环来处理
                for (targetItem in itemList.reversed()) {
                    var findIndex = -1
                    // The loop does not break, so when fileId occurs more than once, every match
                    // is updated but findIndex keeps only the last match, and only that one is
                    // moved.
                    for ((index, item) in list.withIndex()) {
                        //如果是同个item
                        if (targetItem.fileId == item.fileId) {
                            item.receiveTime = targetItem.receiveTime
                            item.mTime = "刚刚"
                            item.showFileName = targetItem.showFileName
                            findIndex = index
                        }
                    }
                    // A found item is pulled out and, unless deleting, reinserted at the front;
                    // with isDelete it stays removed. A new item is only added when not deleting.
                    if (findIndex > -1) {
                        val updateItem = list.removeAt(findIndex)
                        if (!isDelete) {
                            list.add(0, updateItem)
                        }
                    } else {
                        if (!isDelete) {
                            list.add(0, targetItem)
                        }
                    }
                }
            }
            // Example: 32 items after merging leaves count 30, so the last two are dropped; 12
            // items keeps all 12.
            val count = if (list.size <= PAGE_COUNT) list.size else PAGE_COUNT

            // commit() writes synchronously, so the data is stored before onComplete is signalled.
            WSharedPreferences.get(CACHE_FILE_NAME).edit().putString(
                CACHE_KEY, WJsonUtil.toJson(
                    DocsRecentFileBean(
                        list.subList(
                            0,
                            count
                        ), cacheBean.nextPageToken
                    )
                )
            ).commit()
            it.onComplete()
        }
    }

    /**
     * Shares the object monitor with putCache and removeCache, so reads, writes and removals of
     * the recent cache never interleave. Returns null for a blank entry.
     */
    @Synchronized
    private fun getCache(): DocsRecentFileBean? {
       val cache = DocsNativeRecentDataCacheManager.getCache(10000, 79973596)
        return if(cache.isNotBlank()){

            WJsonUtil.fromJson(
                cache, DocsRecentFileBean::class.java
            )
        }else null
    }

    @Synchronized
    private fun putCache(cacheBean: DocsRecentFileBean) {
        val cacheStr = WJsonUtil.toJson(cacheBean)
        DocsNativeRecentDataCacheManager.putCache(10000, 79973596, cacheStr)
    }

    /**
     * Checks for an entry first, so nothing is removed when the cache is already empty.
     */
    @Synchronized
    private fun removeCache() {
        val cache =
            DocsNativeRecentDataCacheManager.getCache(10000, 79973596)
        if (!cache.isNullOrEmpty()) {
            DocsNativeRecentDataCacheManager.removeCache(10000, 79973596)
        }
    }

    /**
     * 处理文件图标和位置处
     *
     */
    private fun generateFileNameAndUrl(docsRecentFileItemBean: DocsRecentFileItemBean) {
        // lastIndexOf gives -1 when there is no dot and 0 when fileName is null. Example:
        // "report.final.docx" gives the index of the last dot, so the shown name is
        // "report.final".
        val index = docsRecentFileItemBean.fileName?.lastIndexOf(".") ?: 0
        val fileName = docsRecentFileItemBean.fileName.let {
            if (it.isNullOrEmpty()) {
                ""
            } else {
                // A null or empty name becomes "" so the icon lookup below always gets a string.
                it
            }
        }
        docsRecentFileItemBean.mFileIconUrl =
            KFileTypeUtil.getFileType(fileName, true)

        // With no extension, showFileName is left unchanged; a null fileName takes index 0 and
        // sets showFileName to "".
        if (index != -1) {
            docsRecentFileItemBean.showFileName =
                docsRecentFileItemBean.fileName?.substring(0, index) ?: ""
        }
        //显示的时间，到目前为止时间差
        docsRecentFileItemBean.mTime =
            DocsDateTime.get(
                (System.currentTimeMillis() - docsRecentFileItemBean.receiveTime) / 1000,
                docsRecentFileItemBean.receiveTime
            )
        //来源
        val pair = acquireFromString(
            docsRecentFileItemBean.fileSrcType,
            docsRecentFileItemBean.fileSrc,
            docsRecentFileItemBean.path,
            docsRecentFileItemBean.deviceName,
            docsRecentFileItemBean.deviceType,
            docsRecentFileItemBean.fType ?: SHARE_FILE,
            docsRecentFileItemBean.fileCreator?.id ?: -1L
        )
        // Any code other than 10000 sets mPredictPermission; the raw code is kept in mPredictData.
        docsRecentFileItemBean.mFrom = pair.first
        docsRecentFileItemBean.mPredictPermission = pair.second != 10000
        docsRecentFileItemBean.mPredictData = pair.second
    }

    /**
     * 处理"来自" string
     */
    private fun acquireFromString(
        fileSourceType: String?,
        fileSource: String?,
        path: String,
        deviceName: String?,
        deviceType: String?,
        fileType: String,
        createUserId: Long
    ): Pair<String, Int> {


        // The first matching branch decides both the label and the code, so branch order matters.
        // Most branches set 10002 for a shared fileType and 10001 otherwise; the V7 branch and the
        // share-to-me branch can leave 10000.
        var fromReId = 10000
        val source = if (PrivateUtil.isV7) {
            // In the V7 case the label is the raw path. A pair with second true and first true
            // gives 10001, second true and first false keeps 10000, and second false gives 10002.
            val pair = DocsUtils.isOtherShare(fileSourceType, fileType)
            if (pair.second) {
                if (pair.first) {
                    fromReId = 10001
                }
            } else {
                fromReId = 10002
            }
            path
        } else if (fileSourceType == "private") {
            if (fileType == SHARE_FILE) {
                fromReId = 10002
            } else {
                fromReId = 10001
            }
            WResourcesUtil.getString(R.string.doc_recent_item_from_private)
        } else if (fileSource == "我收到的轻地址" || fileSource == "轻地址") {
            WResourcesUtil.getString(R.string.doc_recent_item_from_share_to_me)

        } else if (fileSourceType == "roaming" && deviceType == "PC") {

            if (fileType == SHARE_FILE) {
                fromReId = 10002
            } else {
                fromReId = 10001
            }

            // Roaming files from a PC are labelled by which pattern the full path matches, falling
            // back to the device name.
            if (PC_DOCUMENT_REGEX.toRegex().matches(path)) {
                //组合Document目录
                WResourcesUtil.getString(R.string.document_from_docs)
            } else if (PC_DOWNLOAD_REGEX.toRegex().matches(path)) {
                //组合Download目录
                WResourcesUtil.getString(R.string.doc_recent_item_from_download)
            } else if (PC_DESKTOP_REGEX.toRegex().matches(path)) {
                //组合Desktop目录
                WResourcesUtil.getString(R.string.doc_recent_item_from_pc)
            } else if (PC_QQ_REGEX.toRegex().matches(path)) {
                WResourcesUtil.getString(R.string.doc_recent_item_from_QQ)
            } else if (PC_WeChat_REGEX.toRegex().matches(path)) {
                WResourcesUtil.getString(R.string.doc_recent_item_from_weiXin)
            } else {

                deviceName
            }

        } else if (fileSourceType == "roaming" && deviceType == "android") {
            if (fileType == SHARE_FILE) {
                fromReId = 10002
            } else {
                fromReId = 10001
            }

            // Example: roaming from "android" with fileType "sharefile" gives code 10002, and the
            // label comes from the first matching pattern or else deviceName.
            if (Android_QQ_REGEX.toRegex().matches(path)) {
                WResourcesUtil.getString(R.string.doc_recent_item_from_QQ)
            } else if (Android_WeChat_REGEX.toRegex().matches(path)) {
                WResourcesUtil.getString(R.string.doc_recent_item_from_weiXin)
            } else {
                deviceName
            }

        } else if (fileSourceType == "roaming" && deviceType == "iOS") {
            if (fileType == SHARE_FILE) {
                fromReId = 10002
            } else {
                fromReId = 10001
            }
            if (IOS_QQ_REGEX.toRegex().matches(path)) {
                WResourcesUtil.getString(R.string.doc_recent_item_from_QQ)
            } else if (IOS_WeChat_REGEX.toRegex().matches(path)) {
                WResourcesUtil.getString(R.string.doc_recent_item_from_weiXin)
            } else {
                deviceName
            }

        } else if (fileSourceType == "roaming" && path.isNotEmpty()) {
            if (fileType == SHARE_FILE) {
                fromReId = 10002
            } else {
                fromReId = 10001
            }
            deviceName
        } else if (fileSource == "私人空间" || fileSource == "我的云文档" || fileSource == "special") {
            //fileSrc私人空间

            if (fileType == SHARE_FILE) {
                fromReId = 10002
            } else {
                fromReId = 10001
            }
            WResourcesUtil.getString(R.string.doc_recent_item_from_yun_doc)
        } else if (fileSourceType == "roaming" || fileSourceType == "tmp") {
            if (fileType == SHARE_FILE) {
                fromReId = 10002
            } else {
                fromReId = 10001
            }
            //设备上传
            WResourcesUtil.getString(R.string.doc_recent_item_from_yun_doc_upload)
        } else if (fileSource == "我的企业文档") {
            if (fileType == SHARE_FILE) {
                fromReId = 10002
            } else {
                fromReId = 10001
            }
            WResourcesUtil.getString(R.string.doc_recent_item_from_yun_company_doc)
        } else {
            // Fallback: group files that are not shared get 10001, everything else 10002, and the
            // raw fileSource is used as the label.
            if (fileSourceType == "group" && fileType != SHARE_FILE){
                //群文档
                fromReId = 10001
            } else {
                fromReId = 10002
            }
            fileSource
        }

        // The chosen source is inserted into the localized "from" template; the code travels
        // alongside it in the pair.
        val from = String.format(WResourcesUtil.getString(R.string.doc_recent_item_from), source)
        return Pair(from, fromReId)
    }


}
