/*
 * Loads, caches and authorizes the data behind a native image preview of a cloud document.
 * fetchImagePreviewInfo first resolves a file id and drive id from the arguments or the share
 * link. It then fetches detail and thumbnail info together, builds a DocsNativeImagePreviewBean
 * and stores its JSON in DocsNativeImagePreviewDataCacheManager under slot 10000, keyed by file
 * id. fetchImagePreviewInfoFromCache and updateImagePreviewImageCacheInfo read and patch that same
 * entry, while share-info lookups keep a sid-to-file-id map in slot 10001 so that later paths can
 * recover a file id. applyImagePreviewPermission picks a group or non-group request from the
 * file's group id, and every public flow delivers on the Android main thread.
 */
package com.velberia.kim.sdk.docs.repository

import androidx.lifecycle.LifecycleOwner
import com.google.gson.reflect.TypeToken
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.kit.model.YunModel
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewApplyPermissionBean
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewBean
import com.velberia.kim.sdk.docs.model.DocsRecentFileDetailBean
import com.velberia.kim.sdk.docs.model.DocsRecentFileGroupBean
import com.velberia.kim.sdk.docs.model.error.ImagePreviewErrorMapper
import com.velberia.kim.sdk.docs.model.request.DocsNativeApplyImagePreviewPermissionInGroupReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeApplyImagePreviewPermissionNotInGroupReq
import com.velberia.kim.sdk.docs.model.response.DocsNativeImagePreviewServerBean
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.manager.DocsNativeImagePreviewDataCacheManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import okio.buffer
import retrofit2.HttpException
import retrofit2.Response
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

/**
 * 文档图片仓库
 */
object DocsNativeImagePreviewRepository {
    /**
     * Log tag used by the fetchFileId, permission and share-info log lines below.
     */
    const val TAG = "DocsNativeImagePreviewRepository"

    /**
     * 获取图片预览信息
     */
    fun fetchImagePreviewInfo(
        viewLifeOwner: LifecycleOwner,
        fileId: Long,
        driveId: String,
        maxEdge: Long,
        cacheUniqueId: String,
        linkUrl: String
    ): Flowable<DocsNativeImagePreviewBean> {
        // The chain runs in this order: resolve ids, load detail and thumbnail, cache the bean,
        // and then on any failure drop the cache entry and rethrow a wrapped error.
        return fetchFileId(fileId, driveId, linkUrl, viewLifeOwner)
            .flatMap { pair ->
                fetchImagePreviewInfoInner(
                    pair.first,
                    pair.second,
                    maxEdge,
                    cacheUniqueId,
                    linkUrl
                )
            }
            .observeOn(Schedulers.io())
            .onErrorResumeNext {
                // The original fileId parameter is used here, not the resolved one. When it is not
                // positive, the id is looked up from the sid map that fetchDocShareInfo cached,
                // and that lookup yields -1 if nothing was stored.
                val fileId1 = if (fileId > 0) fileId else acquireCacheFileId(linkUrl)
                // Both the 403 HttpExceptions built in this object and plain network errors pass
                // through here. The mapper turns them into the key pair that the wrapped exception
                // carries.
                val pair = DocsErrorHandler.acquireExceptionKey(it, ImagePreviewErrorMapper::class)
                // The stale slot-10000 entry is removed so that a later
                // fetchImagePreviewInfoFromCache does not show preview data for a failed load.
                // This runs on the io scheduler because of the observeOn placed just above.
                DocsNativeImagePreviewDataCacheManager.removeCache(
                    10000,
                    fileId1
                )
                //包装错误类型
                Flowable.error(
                    ImagePreviewErrorMapper.ImagePreviewErrorWrapException(
                        pair.first,
                        pair.second
                    )
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取缓存文件id
     */
    private fun acquireCacheFileId(linkUrl: String): Long {
        // The slot-10001 entry is keyed by the sid's hashCode as a Long and holds a JSON map of
        // the form {sid: fileId}. A missing entry, a missing key or a null value all fall back to
        // -1.
        val sid = DocsUtils.getYunDocLinkId(linkUrl)
        return WJsonUtil.fromJson<Map<String?, Long?>?>(
            DocsNativeImagePreviewDataCacheManager.getCache(
                10001,
                sid.hashCode().toLong()
            ),
            object : TypeToken<Map<String?, Long?>?>() {
            }.type
        )?.get(sid) ?: -1
    }

    /**
     * 获取图片信息（内部）
     */
    private fun fetchImagePreviewInfoInner(
        fileId: Long,
        driveId: String,
        maxEdge: Long,
        cacheUniqueId: String,
        linkUrl: String
    ): Flowable<DocsNativeImagePreviewBean> {
        // zip emits only after both sources emit. The thumbnail source swaps its errors for an
        // empty bean, so only a detail failure can fail the combined result.
        return Flowable.zip(
            fetchImagePreviewDetailInfo(fileId, linkUrl, driveId),
            fetchImagePreviewThumbnailInfo(fileId, driveId, maxEdge)
        ) { detailServerBean, thumbnailServerBean ->
            val cacheId = WMD5Util.encode(detailServerBean.fileInfo.fileId.toString() + detailServerBean.fileInfo.fileSha + detailServerBean.fileInfo.fileVersion + detailServerBean.fileInfo.mTime)
            // The bean takes fileId from the resolved argument, not from the detail response. The
            // thumbnail URL is looked up under that id's string form and is empty when the
            // thumbnail call failed or returned no entry for it.
            DocsNativeImagePreviewBean(
                detailServerBean.fileInfo.driveId,
                fileId,
                detailServerBean.fileInfo.groupId.toLong(),
                detailServerBean.downloadInfo.imageUrl,
                thumbnailServerBean.successMap?.get(fileId.toString()) ?: "",
                cacheId,
                0,
                detailServerBean.userPermission,
                detailServerBean.fileInfo.fileSize,
                linkUrl,
                detailServerBean.fileInfo.fileName,
                false,
                false,
                cacheUniqueId != cacheId
            )
        }.map {
            // The serialized bean overwrites slot 10000 for this file id. It is what
            // fetchImagePreviewInfoFromCache later reads back.
            val json = WJsonUtil.toJson(it)
            DocsNativeImagePreviewDataCacheManager.putCache(
                10000,
                fileId,
                json
            )
            // The same bean instance goes downstream unchanged after caching.
            it
        }
    }

    /**
     * 验证是否有效的sid,并获得fileId
     */
    private fun fetchFileId(
        fileId: Long,
        driveId: String,
        linkUrl: String,
        viewLifeOwner: LifecycleOwner
    ): Flowable<Pair<Long, String>> {
        // A local copy shadows the parameter so that a numeric sid parsed from the link can
        // replace the caller's id.
        var fileId = fileId
        //验证sid，确保为有效的sid
        if (!DocsUtils.isEffectiveYunDocSid(linkUrl)) {
            // When the link is not an effective sid, the sid itself is parsed as the file id. A
            // null sid gives -1. A non-numeric sid throws NumberFormatException, which is only
            // logged, so the caller's id is kept.
            try {
                val sid = DocsUtils.getYunDocLinkId(linkUrl)
                fileId = sid?.toLong() ?: -1
            } catch (e: Exception) {
                WLog.log(TAG, "fetchFileId fail:${e.message}")
            }
        }

        //7.0获取fileId的方式已经变更
        return if (PrivateUtil.isV7) {
            // When PrivateUtil.isV7 is true, both a non-empty driveId and a non-negative fileId
            // are needed to skip the network. For example, fileId 12 with driveId "" still
            // triggers a share-info lookup.
            if (driveId.isNotEmpty() && fileId >= 0) Flowable.just(
                Pair(
                    fileId,
                    driveId
                )
            ) else {
                // A null sid is sent as an empty string, and the share-info request then fails or
                // returns null, which arrives as an error.
                val sid = DocsUtils.getYunDocLinkId(linkUrl)
                fetchDocShareInfo(sid ?: "", viewLifeOwner)
            }
        } else {
            // Without isV7 only the file id is checked, so a fileId of 0 with an empty driveId is
            // passed through as is.
            if (fileId >= 0) Flowable.just(
                Pair(
                    fileId,
                    driveId
                )
            ) else {
                val sid = DocsUtils.getYunDocLinkId(linkUrl)
                // Same share-info fallback as above, taken here when the file id is negative.
                fetchDocShareInfo(sid ?: "", viewLifeOwner)
            }
        }
    }

    /**
     * 从缓存中，获取图片预览信息
     */
    fun fetchImagePreviewInfoFromCache(
        fileId: Long,
        linkUrl: String
    ): Flowable<DocsNativeImagePreviewBean> {
        // This reads only slot 10000 and never touches the network. The callers compare it with
        // the live result through the fromCache flag.
        return Flowable
            .create<DocsNativeImagePreviewBean>({ emitter ->
                val fileId = if (fileId > 0) fileId else acquireCacheFileId(linkUrl)
                val cacheJson =
                    DocsNativeImagePreviewDataCacheManager
                        .getCache(
                            10000,
                            fileId
                        )
                // An empty cache string makes the emitter send no item.
                if (cacheJson.isNotEmpty()) {
                    val docsNativeImagePreviewBeanCache =
                        WJsonUtil.fromJson(cacheJson, DocsNativeImagePreviewBean::class.java)
                    // fromCache is set after deserialization, so the flag is never read from the
                    // stored JSON.
                    docsNativeImagePreviewBeanCache.fromCache = true
                    emitter.onNext(docsNativeImagePreviewBeanCache)
                    emitter.onComplete()
                }
            }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 更新图片信息的缓存信息
     */
    fun updateImagePreviewImageCacheInfo(
        fileId: Long,
        originDownloadStatus: Boolean
    ): Completable {
        // The cached bean is read, modified and rewritten for a given file id. Running on
        // Schedulers.single() keeps concurrent updates from interleaving their read and write
        // steps.
        return Completable.create { emitter ->
            val cacheJson =
                DocsNativeImagePreviewDataCacheManager
                    .getCache(
                        10000,
                        fileId
                    )
            // When no cache entry exists, the method does nothing and still completes.
            if (cacheJson.isNotEmpty()) {
                val docsNativeImagePreviewBeanCache =
                    WJsonUtil.fromJson(cacheJson, DocsNativeImagePreviewBean::class.java)
                // Only a false flag is changed. Once the stored originImageUrlDownload is true,
                // this method never resets it, even when it is called with false.
                if (!docsNativeImagePreviewBeanCache.originImageUrlDownload) {
                    docsNativeImagePreviewBeanCache.originImageUrlDownload = originDownloadStatus
                    val jsonStrNew = WJsonUtil.toJson(docsNativeImagePreviewBeanCache)
                    DocsNativeImagePreviewDataCacheManager.putCache(
                        10000,
                        fileId, jsonStrNew
                    )
                }
            }
            // Completion is signalled whether or not anything was written.
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 申请图片预览权限
     */
    fun applyImagePreviewPermission(
        sid: String?,
        fileId: Long,
        driveId: String?,
        groupId: Long,
        viewLifeOwner: LifecycleOwner
    ): Flowable<DocsNativeImagePreviewApplyPermissionBean> {
        // acquireFileInfo gives a group id, acquireInGroup turns it into a group bean, and an id
        // of -1 on that bean selects the non-group request. For example, a groupId of 0 without
        // isV7 and an empty file detail list gives -1, then the placeholder, then a request sent
        // with "write".
        return acquireFileInfo(fileId, groupId, viewLifeOwner)
            .flatMap {
                //如果是获取groupId失败，则默认是非群组内网盘文件
                if (it <= 0) {
                    // This placeholder uses id -1, which is exactly what the next map step treats
                    // as not in a group.
                    Flowable.just(
                        DocsRecentFileGroupBean(
                            -1,
                            "",
                            -1,
                            "",
                            null,
                            "member"
                        )
                    )
                } else
                    acquireInGroup(it, driveId)
            }
            .map { docsRecentFileGroupBean ->
                docsRecentFileGroupBean.id == -1L
            }
            .flatMap { notInGroup ->
                if (notInGroup) {
                    // The non-group request is built with the sid and the fixed permission string
                    // "write".
                    applyImagePreviewPermissionNotInGroup(
                        fileId,
                        DocsNativeApplyImagePreviewPermissionNotInGroupReq(sid, "write")
                    )
                } else {
                    // The in-group request carries the sid and the file id.
                    applyImagePreviewPermissionInGroup(
                        fileId, DocsNativeApplyImagePreviewPermissionInGroupReq(
                            sid, fileId
                        )
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 申请群内权限
     */
    private fun applyImagePreviewPermissionInGroup(
        fileId: Long,
        applyPermissionInGroup: DocsNativeApplyImagePreviewPermissionInGroupReq
    ): Flowable<DocsNativeImagePreviewApplyPermissionBean> {
        // This returns a DocsNativeImagePreviewApplyPermissionBean with a code string in every
        // case where the response is delivered. Errors raised by the service call itself still
        // pass downstream as errors.
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .applyImagePreviewPermissionInGroup(applyPermissionInGroup)

            .map {
                // Any successful HTTP status maps straight to code "200" with an empty message.
                if (it.isSuccessful) {
                    DocsNativeImagePreviewApplyPermissionBean("200", "")
                } else {
                    // errorBody().string() reads the body, and a body can be read only once, so it
                    // is not read again below.
                    val server =
                        WJsonUtil.fromJson(
                            it.errorBody()?.string(),
                            DocsNativeImagePreviewServerBean.DocsNativeImagePreviewInGroupApplyPermissionServerBean::class.java
                        )
                    val msg = server.msg ?: ""
                    // The server's result field wins over code when it is non-empty. For example,
                    // result null and code "X" give businessCode "X".
                    val businessCode: String =
                        if (server.result.isNullOrEmpty()) (server.code
                            ?: "") else (server.result ?: "")
                    WLog.log(TAG, "applyImagePreviewPermissionInGroup businessCode:$businessCode")
                    // Only an empty business code or "GroupForbidShareOutsideGroup" maps to
                    // "10086". Every other error code, such as "X" above, is still reported as
                    // "200" along with the server's message.
                    val code =
                        if (businessCode.isEmpty() || businessCode == "GroupForbidShareOutsideGroup")
                            "10086" else "200"
                    DocsNativeImagePreviewApplyPermissionBean(code, msg)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 申请群外权限
     */
    private fun applyImagePreviewPermissionNotInGroup(
        fileId: Long,
        applyPermissionNotInGroup: DocsNativeApplyImagePreviewPermissionNotInGroupReq
    ): Flowable<DocsNativeImagePreviewApplyPermissionBean> {
        // Any emitted response maps to code "200" without its status or body being checked. Only
        // errors raised by the call itself fail this flow.
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .applyImagePreviewPermissionNotInGroup(applyPermissionNotInGroup)
            .map {
                DocsNativeImagePreviewApplyPermissionBean("200", "")
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取指定文件的groupId
     */
    private fun acquireFileInfo(
        fileId: Long,
        groupId: Long,
        viewLifeOwner: LifecycleOwner
    ): Flowable<Long> {
        // Any groupId above 0 is emitted directly. Otherwise the id is either the constant 10000
        // when isV7 is true, or the first detail entry's groupId fetched from the server.
        return Flowable.create<Long>({ emitter ->
            if (groupId <= 0) {
                //7.x版本，不请求接口获取文件信息
                if (PrivateUtil.isV7) {
                    // No request is made in this branch. The emitted 10000 is positive, so
                    // applyImagePreviewPermission goes on to acquireInGroup.
                    emitter?.onNext(10000)
                    emitter?.onComplete()
                } else {
                    //获取文件详情及云文档
                    WWebServiceManager
                        .getService(WoaAppWebService::class.java)
                        .acquireDocsRecentFileDetailInfo(fileId.toString(), false)
                        .subscribe(viewLifeOwner, object :
                            WResult.Callback<DocsRecentFileDetailBean> {
                            // The callback subscription is tied to viewLifeOwner through the
                            // WResult subscribe overload.
                            override fun onSuccess(result: DocsRecentFileDetailBean) {
                                // Only the first entry of the detail list is used. An empty list
                                // gives -1, which sends the caller down the non-group path.
                                if (result.fileDetailInfoList.isNotEmpty()) {
                                    emitter?.onNext(result.fileDetailInfoList[0].groupId)
                                } else {
                                    emitter?.onNext(-1)
                                }
                                emitter?.onComplete()
                            }

                            // The WCommonError is passed on unchanged and fails the whole
                            // permission flow, because acquireFileInfo has no error fallback.
                            override fun onFailure(error: WCommonError) {
                                emitter?.onError(error)
                            }
                        })
                }
            }
            //指定groupId了，不需要再走之前的逻辑>>>>直接返回响应的值
            else {
                // An explicit group id skips the lookup entirely.
                emitter?.onNext(groupId)
            }
        }, BackpressureStrategy.LATEST).subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取文档的分享信息
     */
    private fun fetchDocShareInfo(
        sid: String,
        viewLifeOwner: LifecycleOwner
    ): Flowable<Pair<Long, String>> {
        // The share-info callback is adapted into a Flowable of (fileId, driveId). A missing
        // driveId becomes an empty string.
        return Flowable
            .create<Pair<Long, String>>({ emitter ->
                WWebServiceManager.getService(WoaWebService::class.java)
                    .getYunShareInfo(sid)
                    .subscribe(viewLifeOwner, object : WResult.Callback<YunModel.YunFileContent?> {

                        // A null result is turned into a NullPointerException error, so downstream
                        // never receives a null pair.
                        override fun onSuccess(result: YunModel.YunFileContent?) {
                            result ?: run {
                                emitter?.onError(NullPointerException("share info result is null"))
                                return
                            }
                            emitter?.onNext(
                                Pair(
                                    result.fileid,
                                    result.driveId ?: ""
                                )
                            )
                            emitter?.onComplete()
                        }

                        // The failure is rebuilt as a 403 HttpException with a JSON body of result
                        // and msg. This matches the error that fetchImagePreviewDetailInfo builds,
                        // so fetchImagePreviewInfo's handler receives both in the same form.
                        override fun onFailure(error: WCommonError) {
                            WLog.log(TAG, "fetchDocShareInfo fail")
                            // 构建 JSON 错误体并抛出异常
                            val errorJson = WJsonUtil.toJson(
                                mapOf(
                                    "result" to error.result,
                                    "msg" to error.msg
                                )
                            )
                            // The declared content length is the string's char count. It equals
                            // the UTF-8 byte count only for ASCII content.
                            val errorBody = Buffer().write(errorJson.toByteArray(Charsets.UTF_8)).buffer()
                                .asResponseBody("application/json".toMediaTypeOrNull(), errorJson.length.toLong())
                            emitter?.onError(
                                HttpException(
                                    Response.error<Any>(
                                        HttpURLConnection.HTTP_FORBIDDEN,
                                        errorBody
                                    )
                                )
                            )
                        }
                    })
            }, BackpressureStrategy.LATEST)
            .map { pair ->
                //如果取到了fileId，缓存起来
                if (pair.first > 0) {
                    // Only positive file ids are stored, as a one-key map under the sid's hashCode
                    // in slot 10001. acquireCacheFileId reads this entry back.
                    val cacheSidMapStr = WJsonUtil.toJson(mapOf(sid to pair.first))
                    if (cacheSidMapStr.isNotEmpty()) {
                        DocsNativeImagePreviewDataCacheManager.putCache(
                            10001,
                            sid.hashCode().toLong(), cacheSidMapStr
                        )
                    }
                }
                // The pair always goes downstream, whether or not it was cached.
                pair
            }
            //增加一个延迟
            .delay(32, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 请求是否在群组内
     */
    private fun acquireInGroup(groupId: Long, driveId: String?): Flowable<DocsRecentFileGroupBean> {
        // Every path emits a DocsRecentFileGroupBean: a real bean, a synthesized one, or the -1
        // placeholder. A group id of 0 or below gives the placeholder without any request.
        return Flowable
            .create<DocsRecentFileGroupBean>({ emitter ->
                val result =
                    if (groupId <= 0) null else {
                        //7.0的时候，不请求接口了，直接肯定就是群文件
                        if (PrivateUtil.isV7) {
                            // When isV7 is true, membership is not checked against the server. The
                            // bean uses groupId as its id, so the in-group permission path is
                            // chosen.
                            DocsRecentFileGroupBean(
                                groupId,
                                "",
                                groupId,
                                "",
                                null,
                                "member"
                            )
                        } else {
                           // This is a blocking call, so it must stay on the io scheduler that
                           // subscribeOn sets below. A null from blockingGetOrNull gives the
                           // placeholder.
                           WResultUtil.blockingGetOrNull(
                               WWebServiceManager.getService(WoaAppWebService::class.java)
                                   .acquireInGroup(
                                       groupId,
                                       driveId
                                   )
                           )
                        }
                    }
                // The placeholder has id -1, which applyImagePreviewPermission reads as not in a
                // group.
                if (result != null) emitter.onNext(result) else
                    emitter?.onNext(
                        DocsRecentFileGroupBean(
                            -1,
                            "",
                            -1,
                            "",
                            null,
                            "member"
                        )
                    )
                // Completion follows every onNext in this emitter, unlike the else branch of
                // acquireFileInfo.
                emitter.onComplete()
            }, BackpressureStrategy.LATEST)
            .onErrorReturn {
                //失败的情况，肯定是不在群里
                DocsRecentFileGroupBean(
                    -1,
                    "",
                    -1,
                    "",
                    null,
                    "member"
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取图片详情
     */
    private fun fetchImagePreviewDetailInfo(
        fileId: Long,
        linkUrl: String,
        driveId: String
    ): Flowable<DocsNativeImagePreviewServerBean.DocsNativeImagePreviewDetailServerBean> {
        // The sid from the link is sent along with the file and drive ids. It may be null when the
        // link carries none.
        val sid = DocsUtils.getYunDocLinkId(linkUrl)
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchDocImageDetailInfo(fileId, sid, driveId)
            .flatMap {result->
                val resultCode= result.result
                val msg = result?.msg
                // Three things must all hold for a failure: a result code is present, it is not
                // "ok", and the message is non-empty. For example, result "denied" with an empty
                // msg is still passed on as a success.
                if(resultCode != null && resultCode != "ok" && msg?.isNotEmpty() == true){
                    val errorJson = WJsonUtil.toJson(
                        mapOf(
                            "result" to resultCode,
                            "msg" to result.msg
                        )
                    )
                    // The body is built the same way as in fetchDocShareInfo. The content length
                    // is again the string's char count.
                    val errorBody = Buffer().write(errorJson.toByteArray(Charsets.UTF_8)).buffer()
                        .asResponseBody("application/json".toMediaTypeOrNull(), errorJson.length.toLong())
                    Flowable.error(HttpException(Response.error<Any>(
                        HttpURLConnection.HTTP_FORBIDDEN,
                        errorBody)))
                }else
                    Flowable.just(result)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取图片缩略图
     */
    private fun fetchImagePreviewThumbnailInfo(
        fileId: Long,
        driveId: String,
        maxEdge: Long
    ): Flowable<DocsNativeImagePreviewServerBean.DocsNativeImagePreviewThumbnailServerBean> {
        // The thumbnail call never fails downstream, which lets the zip in
        // fetchImagePreviewInfoInner survive a thumbnail error.
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchDocImageThumbnailInfo(
                fileId,
                driveId,
                maxEdge
            )
            .onErrorResumeNext {
                // The fallback bean has empty maps and "off" as its third argument. The preview
                // bean then gets an empty thumbnail URL instead of an error.
                Flowable.just(
                    DocsNativeImagePreviewServerBean.DocsNativeImagePreviewThumbnailServerBean(
                        mutableMapOf(),
                        mutableMapOf(),
                        "off"
                    )
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
