/*
 * Builds the data for a document share panel: an ordered row list (title, link permission, special
 * cooperators, an optional add-cooperator row and share channels) wrapped in
 * DocsNativeShareWrapperBean, plus cooperator lists, member ids and share creation. Most public
 * fetches publish a server Flowable and merge it with a cache Flowable cut off by takeUntil, so a
 * cached or predicted value can show first and the server result then takes over. Server results
 * are written to DocsNativeShareDataCacheManager in integer slots keyed by fileId, and the cache
 * readers parse those same slots back. A BehaviorSubject holds the latest group info:
 * fetchGroupInfo and clearData push into it, and openShare zips against it, so openShare waits
 * until some group value has been pushed.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.sdk.docs.util.DiffUtilItem
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocNativeShareChannelBean
import com.velberia.kim.sdk.docs.model.DocNativeShareChannelItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeMoreBean
import com.velberia.kim.sdk.docs.model.DocsNativeMoreCreatorBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperator
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorListBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorMemberBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorWrapperBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareCreateBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareMemberCooperator
import com.velberia.kim.sdk.docs.model.DocsNativeShareNormalBeanNoDes
import com.velberia.kim.sdk.docs.model.DocsNativeShareNormalBeanWithDes
import com.velberia.kim.sdk.docs.model.DocsNativeShareSecureInfo
import com.velberia.kim.sdk.docs.model.DocsNativeShareSpecialBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareTitleBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareWrapperBean
import com.velberia.kim.sdk.docs.model.DocsRecentFileGroupBean
import com.velberia.kim.sdk.docs.model.request.DocsNativeCreateShareReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareAddCooperatorPermissionReq
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLiveDataConvert
import com.velberia.kim.sdk.docs.util.manager.DocsNativeShareDataCacheManager
import com.norvavio.woa.lib.res.WRes
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.net.ConnectException
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

/**
 * Singleton, so the group-info subject below is shared by every share panel in the process.
 */
object DocsNativeShareRepository {
    private const val TAG = "DocsNativeShareRepository"
    /**
     * A new subscriber gets the last pushed group value at once, or nothing until the first push.
     */
    private val mGroupInfoInner = BehaviorSubject.create<DocsRecentFileGroupBean>()
    /**
     * LATEST keeps only the newest group value when a consumer lags behind.
     */
    private val mGroupInfo = mGroupInfoInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * 文档群
     */
    private const val GROUP_DOCUMENT_MARK = "corpnormal"

    /**
     * Builds the panel from the 1004 and 1003 cache slots only, with no network call, and applies
     * the same post-processing as fetchFileSecureInfoFromServer. When either cached string fails
     * to parse, that side completes without a value and the zip emits nothing.
     */
    fun fetchFileSecureCache(
        fileId: Long,
        cropId: Long,
        groupId: Long,
        linkUrl: String? = "",
        linkPermission: String = "",
        predictPermission: Boolean,
    ): Flowable<DocsNativeShareWrapperBean> {
        // zip pairs the single value from each cache side.
        return Flowable.zip(
            fetchFileSecureInfoInnerFromCache(
                fileId,
                groupId,
                predictPermission
            ),
            (acquirePermissionFromCache(
                fileId,
                linkPermission,
                predictPermission
            )),
            { fileSecureBean, permissionBeanCache ->
                val permission = acquireDocsPermission(permissionBeanCache)
                // The Triple holds the description text, whether sharePermission equals 1, and the
                // flag that acquireFilePermission sets for a file that has no link permission and
                // a status other than "unKnown".
                fileSecureBean.hasCreateSharePermission = permission.second
                fileSecureBean.permissionShow = permission.first
                // acquireFilePermission sets the third flag only for beans not from cache, so this
                // clears the "not shared" text whenever that flag is true.
                if (permission.third && !permissionBeanCache.fromCache) {
                    fileSecureBean.permissionShow = ""
                }
                fileSecureBean.permission = permission.first
                fileSecureBean.autoOpenShare = permission.third
                // The corp id comes from the permission bean's groupCropId and replaces whatever
                // the secure bean carried.
                fileSecureBean.cropId = permissionBeanCache.groupCropId

                // An encryption flag with an encryptor forces "file_security_flag". An empty
                // reason becomes "default_range", and a null reason stays null because
                // `?.isEmpty() == true` is false for null.
                if (fileSecureBean.securityFlag && fileSecureBean.fileEncryptor != null) {
                    fileSecureBean.groupRangeReason = "file_security_flag"
                } else if (fileSecureBean.groupRangeReason?.isEmpty() == true) {
                    fileSecureBean.groupRangeReason = "default_range"
                }
                // First secure rule: a document group ("corpnormal") that is not security-flagged
                // and where the user lacks create-share permission.
                var isSecureV7 = fileSecureBean.groupType == GROUP_DOCUMENT_MARK && !fileSecureBean.securityFlag && !fileSecureBean.hasCreateSharePermission

                val encryptor = fileSecureBean.fileEncryptor
                // Second secure rule: a security-flagged document-group file encrypted by another
                // user. Example: encryptor userId 5 and current user 7 gives true. With current
                // user 5 the result stays false even without share permission, because the first
                // rule needs securityFlag to be false.
                if (fileSecureBean.groupType == GROUP_DOCUMENT_MARK && fileSecureBean.securityFlag && encryptor != null &&
                    encryptor.userId != LoginDataProvider.getUserId()) {
                    isSecureV7 = true
                }
                // Any change to this rule has to be repeated in fetchFileSecureInfo and
                // fetchFileSecureInfoFromCache, which copy it.
                val shareBean = initNativeShareData(
                    isSecureV7,
                    fileSecureBean.autoOpenShare,
                    fileSecureBean.hasCreateSharePermission,
                    fileId,
                    groupId,
                    cropId,
                    linkUrl,
                    fileSecureBean.permission,
                    fileSecureBean.permissionShow ?: "",
                    fileSecureBean.groupRangeReason
                )
                // initNativeShareData put the caller's cropId into the wrapper. This overwrites it
                // with the id taken from the permission bean.
                shareBean.cropId = fileSecureBean.cropId
                shareBean
            }).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        )
    }

    /**
     *  请求文件的安全信息并生成分享面板数据。
     */
    fun fetchFileSecureInfo(
        driveId: String?,
        sid: String?,
        fileId: Long,
        cropId: Long,
        groupId: Long,
        linkUrl: String?,
        predictPermission: Boolean,
        linkPermission: String = ""
    ): Flowable<DocsNativeShareWrapperBean> {
        //从服务端获取和从缓存中获取最新的合并即可
        return fetchFileSecureInfoFromServer(
            driveId,
            sid,
            fileId,
            cropId,
            groupId,
            predictPermission,
            linkPermission
        ).map { fileSecureBean ->
            var isSecureV7 = fileSecureBean.groupType == GROUP_DOCUMENT_MARK && !fileSecureBean.securityFlag && !fileSecureBean.hasCreateSharePermission
            // Same two-part secure rule as in fetchFileSecureCache, applied to each merged server
            // or cache bean.
            val encryptor = fileSecureBean.fileEncryptor
            if (fileSecureBean.groupType == GROUP_DOCUMENT_MARK && fileSecureBean.securityFlag && encryptor != null &&
                encryptor.userId != LoginDataProvider.getUserId()) {
                isSecureV7 = true
            }
            val shareBean = initNativeShareData(
                isSecureV7,
                fileSecureBean.autoOpenShare,
                fileSecureBean.hasCreateSharePermission,
                fileId,
                groupId,
                cropId,
                linkUrl,
                fileSecureBean.permission,
                fileSecureBean.permissionShow ?: "",
                fileSecureBean.groupRangeReason
            )
            // The wrapper takes the secure bean's cropId, which the zip in
            // fetchFileSecureInfoFromServer set from the permission bean.
            shareBean.cropId = fileSecureBean.cropId
            shareBean
        }.publish() { fileSecureFlowable ->
            val secureInfoFlowableInner =
                fetchFileSecureInfoFromCache(fileId, groupId, cropId, predictPermission, linkUrl)
            // publish shares one subscription to the server chain. The slot-1000 panel is merged
            // in, but takeUntil cancels it as soon as the server side emits, so a cached panel can
            // never arrive after a fresh one.
            Flowable.merge(
                fileSecureFlowable,
                secureInfoFlowableInner.takeUntil(fileSecureFlowable)
            )
        }.distinctUntilChanged { bean, bean2 ->
            val dataChanged = bean.dataList == bean2.dataList
            WLog.log(TAG, "fetchFileSecureInfo dataChanged:${!dataChanged}")
            dataChanged
        }
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * 从缓存中获取文件加密信息
     */
    private fun fetchFileSecureInfoFromCache(
        fileId: Long,
        groupId: Long,
        cropId: Long,
        predictPermission: Boolean,
        linkUrl: String?
    ): Flowable<DocsNativeShareWrapperBean> {
        // Reads slot 1000, the merged bean that fetchFileSecureInfoFromServer stores with its
        // permission fields already applied.
        return Flowable.create<DocsNativeShareWrapperBean>({ emitter ->
            // 1000：文件安全信息缓存
            val cacheStr = DocsNativeShareDataCacheManager.getCache(1000, fileId)
            // Three cases. With a cached bean the panel is rebuilt with autoOpenShare false. With
            // no cache but a network, a predicted panel is built that is secure when
            // predictPermission is false and whose create permission equals PrivateUtil.isV7. With
            // no cache and no network, the flow fails with ConnectException.
            if (cacheStr.isNotBlank()) {
                val fileSecureBean =
                    WJsonUtil.fromJson(cacheStr, DocsNativeShareSecureInfo::class.java)
                // If parsing fails, neither a value nor completion is signalled. In
                // fetchFileSecureInfo, takeUntil still cancels this side once the server emits.
                if (fileSecureBean != null) {
                    var isSecureV7 = fileSecureBean.groupType == GROUP_DOCUMENT_MARK && !fileSecureBean.securityFlag && !fileSecureBean.hasCreateSharePermission
                    val encryptor = fileSecureBean.fileEncryptor
                    if (fileSecureBean.groupType == GROUP_DOCUMENT_MARK && fileSecureBean.securityFlag && encryptor != null &&
                        encryptor.userId != LoginDataProvider.getUserId()) {
                        isSecureV7 = true
                    }
                    // Cached panels never auto-open sharing, whatever was stored.
                    val shareBean = initNativeShareData(
                        isSecureV7,
                        false,
                        fileSecureBean.hasCreateSharePermission,
                        fileId,
                        groupId,
                        cropId,
                        linkUrl,
                        fileSecureBean.permission ?: "",
                        fileSecureBean.permissionShow ?: "",
                        fileSecureBean.groupRangeReason
                    )
                    emitter.onNext(shareBean)
                    emitter.onComplete()
                }
            } else if (WNetworkUtil.isNetworkAvailable()) {
                // Predicted panel: with no cache, the caller's predictPermission decides whether
                // the panel starts out secure.
                val isSecureV7 = !predictPermission
                emitter.onNext(
                    initNativeShareData(
                        isSecureV7,
                        false,
                        PrivateUtil.isV7,
                        fileId, groupId, cropId,
                        linkUrl, "", "", "default_range"
                    )
                )
                emitter.onComplete()
            } else {
                // In fetchFileSecureInfo this error ends the merged stream unless the server side
                // has already emitted and cut this side off.
                emitter.onError(ConnectException("No net work"))
            }
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Assembles the rows in a fixed order: title, link permission row, special cooperator row, an
     * add-cooperator row only when sharing is allowed, then the channel row. It also reads the
     * cooperator cache in slot 1001 directly, so the cooperator summary reflects the last
     * cooperator fetch for this file.
     */
    private fun initNativeShareData(
        isSecure: Boolean,
        autoOpenShare: Boolean,
        hasCreateShareLinkPermission: Boolean,
        fileId: Long,
        groupId: Long,
        cropId: Long,
        linkUrl: String?,
        permissionDesc: String?,
        permissionDescShow: String,
        groupRangeReason: String?
    ): DocsNativeShareWrapperBean {
        // The list is typed Any while being built and cast to List<DiffUtilItem> when returned.
        val dataList = ArrayList<Any>()
        val title =
            WResourcesUtil.getString(R.string.docs_native_share_title)
        dataList.add(DocsNativeShareTitleBean(title))
        run {
            val icon = R.drawable.docs_ic_share_normal_item_link
            val text =
                WResourcesUtil.getString(R.string.docs_native_share_normal_link_permission)
            // Share actions are allowed only with create-link permission and a non-secure file.
            // The same expression gates the cooperator row, the add row and separatePermission.
            val hasPermission = hasCreateShareLinkPermission && !isSecure
            dataList.add(
                DocsNativeShareNormalBeanWithDes(
                    icon, text, permissionDesc, permissionDescShow, false,
                    groupRangeReason, hasPermission , true
                )
            )
        }
        run {
            val icon = R.drawable.docs_ic_share_normal_item_cooperator
            val title =
                WResourcesUtil.getString(R.string.docs_native_share_special_cooperator)
            val hasPermission = hasCreateShareLinkPermission && !isSecure
            val bean: DocsNativeShareSpecialBean = DocsNativeShareSpecialBean(
                icon, title, hasCreateSharePermission = hasPermission
            )
            // 1001：协作者信息缓存
            val cooperatorWrapperBeanCache =
                WJsonUtil.fromJson(
                    DocsNativeShareDataCacheManager.getCache(1001, fileId),
                    DocsNativeShareCooperatorWrapperBean::class.java
                )
            // descList collects the strings for the cooperator preview; it stays empty when slot
            // 1001 is missing or does not parse.
            val descList = ArrayList<String>()
            val desc = cooperatorWrapperBeanCache?.let { cache ->
                val collaborators = cache.cooperatorListBean?.collaborators
                // At most one cooperator is asked for when sharing is allowed, and none otherwise.
                val infoPair = DocsUtils.combineCooperatorData(
                    collaboratorListInfo = collaborators,
                    maxNumCooperator = if (hasCreateShareLinkPermission && !isSecure) 1 else 0
                )

                // The second element of the pair is always copied into the preview list, even when
                // sharing is not allowed.
                descList.addAll(infoPair.second)

                if (hasCreateShareLinkPermission && !isSecure) {
                    // Count text is empty when cooperatorNum is negative or in V7. Otherwise the
                    // first element of the pair adds one. Example: cooperatorNum 3 with first true
                    // gives "4" followed by the unit string.
                    val num =
                        if (cache.cooperatorNum < 0 || PrivateUtil.isV7) "" else {
                            val endFlag =
                                if (infoPair.first) 1 else 0
                            "${cache.cooperatorNum + endFlag}${
                                WResourcesUtil.getString(
                                    R.string.docs_native_share_special_cooperator_num_unit
                                )
                            }"
                        }
                    // The "avatar_more" marker is appended after the preview entries only when
                    // there are at least two collaborators.
                    if (collaborators != null && collaborators.size > 1) {
                        descList.add("avatar_more")
                    }
                    num
                } else ""
            } ?: ""
            // The raw cooperatorNum (0 without cache) goes in alongside the formatted count text.
            // The text is empty whenever sharing is not allowed.
            bean.description = DocsNativeShareCooperatorBean(descList, cooperatorWrapperBeanCache?.cooperatorNum ?: 0,desc)
            dataList.add(bean)

            // The divider under the cooperator row is shown only when the add-cooperator row
            // follows it.
            if (hasCreateShareLinkPermission && !isSecure) {
                bean.showDivider = true
                val icon = R.drawable.docs_ic_share_normal_item_add_cooperator
                val text =
                    WResourcesUtil.getString(R.string.docs_native_share_normal_add_cooperator)
                dataList.add(DocsNativeShareNormalBeanNoDes(icon, text, false))
            } else {
                bean.showDivider = false
            }
        }

        // Three channel items are added, each with the same file, group and link; a null link
        // becomes "".
        val urls = ArrayList<DocNativeShareChannelItemBean>()
        urls.add(DocNativeShareChannelItemBean(fileId, groupId, linkUrl ?: ""))
        urls.add(DocNativeShareChannelItemBean(fileId, groupId, linkUrl ?: ""))
        urls.add(DocNativeShareChannelItemBean(fileId, groupId, linkUrl ?: ""))
        dataList.add(DocNativeShareChannelBean(urls))
        val separatePermission = hasCreateShareLinkPermission && !isSecure
        // The first flag combines permission and security, while the second passes the raw
        // create-link permission. Each element of dataList is read as DiffUtilItem through an
        // unchecked cast, so any new row type must be one.
        return DocsNativeShareWrapperBean(
            separatePermission,
            hasCreateShareLinkPermission,
            autoOpenShare,
            cropId,
            dataList as List<DiffUtilItem>
        )
    }

    /**
     * Zips the secure-info stream (server merged with slot 1004) with the permission stream
     * (server merged with slot 1003). zip pairs items by position, so first items are combined
     * with first items and second with second. Each result is normalised, cached in slot 1000 and
     * passed on.
     */
    private fun fetchFileSecureInfoFromServer(
        driveId: String?,
        sid: String?,
        fileId: Long,
        cropId: Long,
        groupId: Long,
        predictPermission: Boolean,
        linkPermission: String = ""
    ): Flowable<DocsNativeShareSecureInfo> {
        // Both sides resolve errors into placeholder beans, so this zip normally sees values
        // rather than errors.
        return Flowable.zip(
            fetchFileSecureInfoInner(
                driveId,sid,fileId, cropId, groupId,predictPermission
            ),
            fetchPermission(fileId, groupId, linkPermission , predictPermission),
            { fileSecureBean, permissionBean ->
                val permission = acquireDocsPermission(permissionBean)
                fileSecureBean.hasCreateSharePermission = permission.second
                fileSecureBean.permissionShow = permission.first
                if (permission.third && !permissionBean.fromCache) {
                    fileSecureBean.permissionShow = ""
                }
                fileSecureBean.autoOpenShare = permission.third
                fileSecureBean.permission = permission.first
                fileSecureBean.cropId = permissionBean.groupCropId

                // Same reason normalisation as in fetchFileSecureCache: the encryption flag wins,
                // and an empty reason becomes "default_range".
                if (fileSecureBean.securityFlag && fileSecureBean.fileEncryptor != null) {
                    fileSecureBean.groupRangeReason = "file_security_flag"
                } else if (fileSecureBean.groupRangeReason?.isEmpty() == true) {
                    fileSecureBean.groupRangeReason = "default_range"
                }
                fileSecureBean

            }).map { fileSecureBean ->
            if (fileSecureBean.fileId != -1L) {
                // Slot 1000 stores the bean after the permission fields were merged in, so
                // fetchFileSecureInfoFromCache can rebuild the panel without a permission lookup.
                val cacheStr = WJsonUtil.toJson(fileSecureBean)
                DocsNativeShareDataCacheManager.putCache(
                    1000,
                    fileId,
                    cacheStr
                )
            }
            // Placeholder beans carry fileId -1, so they are not written to cache 1000. The
            // requested id is put in only after that check.
            if (fileSecureBean.fileId == -1L) {
                fileSecureBean.fileId = fileId
            }
            fileSecureBean
        }.onErrorResumeNext {
            // Any remaining error becomes a stream that neither emits nor completes. Callers keep
            // whatever the cache side already showed and get no error signal.
            Flowable.never()
        }.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Same server-plus-cache pattern over the raw secure info in slot 1004. Cache output is
     * dropped once the server value arrives.
     */
    private fun fetchFileSecureInfoInner(
        driveId: String?,
        sid: String?,
        fileId: Long,
        cropId: Long,
        groupId: Long, predictPermission: Boolean
    ): Flowable<DocsNativeShareSecureInfo> {
        // driveId is passed last here even though the caller lists it first.
        return fetchFileSecureInfoInnerFromServer(
            sid,
            fileId,
            cropId,
            groupId ,
            driveId
        )
            .publish() { fileSecureFlowable ->
                val secureInfoFlowableInner =
                    fetchFileSecureInfoInnerFromCache(fileId, groupId, predictPermission)
                Flowable.merge(
                    fileSecureFlowable,
                    secureInfoFlowableInner.takeUntil(fileSecureFlowable)
                )
            }.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * Returns the server's secure info, or a placeholder bean with fileId -1 that
     * fetchFileSecureInfoFromServer does not cache.
     */
    private fun fetchFileSecureInfoInnerFromServer(
        sid: String?,
        fileId: Long,
        cropId: Long,
        groupId: Long,
        driveId: String? = ""
    ): Flowable<DocsNativeShareSecureInfo> {
        // The network is skipped when sid is empty, cropId is zero or negative, or in V7. A null
        // sid is not treated as empty here and goes to the server. The 150 ms delay normally lets
        // the cache side in fetchFileSecureInfoInner emit before this value cuts it off.
        return if (sid?.isEmpty() == true || cropId <= 0 || PrivateUtil.isV7) {
            val fileSecureBean =
                DocsNativeShareSecureInfo(
                    groupId, GROUP_DOCUMENT_MARK, true,
                    -1, true, null, false, "", "", "default_range", cropId = cropId
                )
            WLog.log(TAG, "fetchFileSecureInfoInnerFromServer sid is Empty or sid<=0")
            Flowable.just(fileSecureBean)
                .delay(150L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        } else {
            // The raw server response is cached in slot 1004 before any permission merging.
            WWebServiceManager.getService(WoaAppWebService::class.java)
                .fetchFileSecureInfo(sid, fileId, cropId, groupId, driveId)
                .map { fileSecureBean ->
                    val json = WJsonUtil.toJson(fileSecureBean)
                    // Slot 1004 is written only when serialisation gives a non-empty string.
                    if (!json.isNullOrEmpty()) {
                        // 1004：文件安全信息（服务端原始数据）缓存
                        DocsNativeShareDataCacheManager.putCache(
                            1004,
                            fileId,
                            json
                        )
                    }
                    fileSecureBean
                }
                .onErrorResumeNext { t: Throwable ->
                    WLog.log(TAG, "fetchFileSecureInfoInner fail:${t.message}")
                    // Every error, HTTP or not, becomes a placeholder emitted after 100 ms, so
                    // this flow never errors. Only HTTP 403 sets the two security-related flags to
                    // true.
                    val forbidden = t is HttpException && t.code() == 403
                    // 403 时按安全空间处理，其他错误按非安全空间处理
                    val defaultSecureBean =
                        DocsNativeShareSecureInfo(
                            groupId, GROUP_DOCUMENT_MARK, forbidden,
                            -1, forbidden, null, false, "", "", "default_range", cropId = cropId
                        )
                    // The placeholder also carries fileId -1, so it is kept out of slot 1000.
                    Flowable.just(defaultSecureBean).delay(100L, TimeUnit.MILLISECONDS)
                }.subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()
                )
        }
    }

    /**
     * Reads the raw secure info from slot 1004, or predicts one when the slot is empty. It
     * completes after at most one value.
     */
    private fun fetchFileSecureInfoInnerFromCache(fileId: Long, groupId: Long, predictPermission: Boolean): Flowable<DocsNativeShareSecureInfo> {
        return Flowable.create<DocsNativeShareSecureInfo>({ emitter ->
            val cacheStr = DocsNativeShareDataCacheManager.getCache(
                1004,
                fileId
            )
            // Only an empty string counts as a miss here, whereas the other cache readers use
            // isNotBlank.
            if (cacheStr.isNotEmpty()) {
                val fg = WJsonUtil.fromJson(cacheStr, DocsNativeShareSecureInfo::class.java)
                // An unparsable entry completes with no value. In fetchFileSecureCache the zip
                // then emits nothing.
                if (fg != null) {
                    emitter.onNext(fg)
                }
            } else {
                // In V7 the prediction is fixed and does not depend on predictPermission.
                val fg = if (PrivateUtil.isV7) {
                    DocsNativeShareSecureInfo(
                        groupId, GROUP_DOCUMENT_MARK, false,
                        -1, false, null, true, "", "", "default_range", cropId = 0
                    )
                } else {
                    // Outside V7 the prediction is secure exactly when predictPermission is false,
                    // matching fetchFileSecureInfoFromCache.
                    val isSecureV7 = !predictPermission
                    DocsNativeShareSecureInfo(
                        groupId, GROUP_DOCUMENT_MARK, isSecureV7,
                        -1, isSecureV7, null, false, "", "", "default_range", cropId = 0
                    )
                }
                emitter.onNext(fg)
            }
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * 判断文档权限
     */
    private fun acquireDocsPermission(permissionBean: DocsNativeMoreBean): Triple<String, Boolean, Boolean> {
        // Forwards to acquireFilePermission, so both give the same Triple.
        return acquireFilePermission(permissionBean)
    }

    /**
     * 返回权限描述、是否有创建分享链接权限、是否自动开启分享
     */
    private fun acquireFilePermission(permissionBean: DocsNativeMoreBean): Triple<String, Boolean, Boolean> {
        // For a file with an empty link permission: a bean not from cache gets "no permission"
        // when its status is "unKnown" and "not shared" otherwise (which also sets the third
        // flag), and a cached bean gets an empty description. For other beans, an "open" status
        // gives the audience text ("company" formatted with the org type, otherwise any member)
        // plus acquirePermissionInner's text; any other status gives the fixed "someone
        // read/comment/edit" text.
        var permissionDescStr = ""
        var showMoreScan = false
        // The second value of the Triple is true only when sharePermission is exactly 1.
        val needCreateShareLink = permissionBean.sharePermission == 1
        // Only fileType "file" can take the empty-link branch; other types go through the status
        // checks even with no link permission.
        val isFinalRuleEmpty = permissionBean.fileType == "file" &&
                permissionBean.linkPermission.isNullOrEmpty()
        // Example: a non-cached file with a null linkPermission and status "closed" yields the
        // "not shared" text and true as the third value.
        if (isFinalRuleEmpty) {
            // 无链接权限：状态未知时提示无权限，否则提示未分享
            if (!permissionBean.fromCache) {
                if (permissionBean.status == "unKnown") {
                    permissionDescStr += WResourcesUtil.getString(R.string.doc_native_more_no_permission)
                } else {
                    permissionDescStr += WResourcesUtil.getString(R.string.doc_no_share)
                    showMoreScan = true
                }
            }
        } else {
            // Status must equal "open" exactly; anything else, including null, gives the fixed
            // text.
            if (permissionBean.status == "open") {
                if (permissionBean.ranges == "company") {
                    permissionDescStr += String.format(
                        WResourcesUtil.getString(R.string.doc_company_member),
                        WRes.getOrgType(WAppRuntime.getApplication()),
                    )
                    permissionDescStr += acquirePermissionInner(permissionBean)
                } else {
                    permissionDescStr += WResourcesUtil.getString(R.string.doc_any_member)
                    permissionDescStr += acquirePermissionInner(permissionBean)
                }
            } else {
                permissionDescStr += WResourcesUtil.getString(R.string.docs_native_someone_read_comment_edit)
            }
        }

        return Triple(permissionDescStr, needCreateShareLink, showMoreScan)
    }

    /**
     * 获取文件权限
     */
    private fun acquirePermissionInner(permissionBean: DocsNativeMoreBean): String {
        val permissionStr: String
        // "write" gives the write text. For "read", "comment" is checked before "share_save", so
        // an array holding both yields the comment text. Any other or null link permission gives
        // the review text.
        if (permissionBean.linkPermission == "write") {
            permissionStr = WResourcesUtil.getString(R.string.doc_can_write)
        } else if (permissionBean.linkPermission == "read") {
            // A null extension array falls through to the review text.
            val permissionArray = permissionBean.extPermissionArray
            permissionStr = if (permissionArray?.contains("comment") == true) {
                WResourcesUtil.getString(R.string.doc_can_comment)
            } else if (permissionArray?.contains("share_save") == true) {
                WResourcesUtil.getString(R.string.doc_can_share)
            } else {
                WResourcesUtil.getString(R.string.doc_can_review)
            }
        } else {
            permissionStr = WResourcesUtil.getString(R.string.doc_can_review)
        }
        return permissionStr
    }

    /**
     * Cooperator list for the panel: the slot-1001 copy shows until the server zip emits, and
     * takeUntil then cancels it.
     */
    fun fetchCooperatorInfo(
        driveId: String?,
        sid: String?,
        fileId: Long,
        groupId: Long,
        offset: Int
    ): Flowable<DocsNativeShareCooperatorWrapperBean> {
        // Because server errors become a never-ending stream, a failed fetch leaves only the
        // cached value, or nothing if the slot is empty.
        return fetchCooperatorInfoFormServer(driveId,sid,fileId, groupId, offset)
            .publish() { fileSecureFlowable ->
                val secureInfoFlowableInner = fetchCooperatorInfoFromCache(fileId)
                Flowable.merge(
                    fileSecureFlowable,
                    secureInfoFlowableInner.takeUntil(fileSecureFlowable)
                )
            }.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * Combines the page of cooperators, the total count and the group info into one bean, with the
     * paging cursor taken from the list's next field. The result is always written to slot 1001,
     * which initNativeShareData and the cache update methods read.
     */
    private fun fetchCooperatorInfoFormServer(
        driveId: String?,
        sid: String?,
        fileId: Long,
        groupId: Long,
        offset: Int
    ): Flowable<DocsNativeShareCooperatorWrapperBean> {
        // If fetchGroupInfo completes without a value, this zip completes empty and nothing is
        // cached.
        return Flowable.zip(
            fetchCooperatorList(sid, offset),
            fetchCooperatorNum(sid),
            fetchGroupInfo(groupId , driveId),
            { coLIst, countMap, groupInfo ->
                DocsNativeShareCooperatorWrapperBean(
                    coLIst, countMap["count"] ?: 0, groupInfo, coLIst.next
                )
            }).map {
                // Unlike the other writers, this one writes without checking for blank JSON.
                val json = WJsonUtil.toJson(it)
                DocsNativeShareDataCacheManager.putCache(
                    1001,
                    fileId,
                    json
                )
                it
            }.onErrorResumeNext {
                // Errors become a never-ending stream, so subscribers see neither a value nor an
                // error.
                Flowable.never()
            }.subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * Loads group info with a blocking call inside Flowable.create, which runs on the io thread
     * set by the trailing subscribeOn. It fills in a missing creator name and avatar from
     * KIMUserInfoManager and pushes every resolved value into the shared subject.
     */
    private fun fetchGroupInfo(
        groupId: Long,
        driveId: String? = ""
    ): Flowable<DocsRecentFileGroupBean> {
        return Flowable.create<DocsRecentFileGroupBean>({ emitter ->
            val result =
                    WWebServiceManager.getService(WoaAppWebService::class.java)
                        .acquireInGroup(groupId, driveId)
            // When no group info comes back, this flow emits nothing. A placeholder with id -1 and
            // corpId -1 is pushed to the subject instead, so openShare still gets a value, and its
            // corpId check ignores it.
            val info = WResultUtil.blockingGetOrNull(result)
                if (info != null) {
                    emitter.onNext(info)
                } else {
                    mGroupInfoInner.onNext(DocsRecentFileGroupBean(
                        -1,"",-1,"",null,"member"
                    ))
                }
            emitter.onComplete()
        }, BackpressureStrategy.LATEST).observeOn(
            AndroidSchedulers.mainThread()
        ).flatMap {
            // A creator with a non-empty name passes through, and so does a creator whose id is
            // -1. Any other case is resolved through the user-info lookup.
            val validName = it.creatorBean?.name
            if (!validName.isNullOrEmpty()) {
                Flowable.just(it)
            } else {
                if (it.creatorBean?.id == -1L) {
                    Flowable.just(it)
                } else {
                    // The LiveData is converted to a Flowable, so every update it delivers yields
                    // another group bean and another push to the subject.
                    RxLiveDataConvert.toFlowable(
                        KIMUserInfoManager.getInstance().getUserInfo((it.creatorBean?.id ?: "").toString())
                    ).map { userInfo ->
                            it.creatorBean?.avatar = userInfo.avatar
                            it.creatorBean?.name = userInfo.name
                            // The creator bean is changed in place and the same reference is put
                            // into a new group bean.
                            DocsRecentFileGroupBean(
                                it.id,it.name,it.corpId,it.groupType,it.creatorBean,it.userRole
                            )
                        }
                }
            }
        }.map {
            // Each resolved value becomes the subject's latest, which is what openShare's zip
            // reads.
            mGroupInfoInner.onNext(it)
            it
        }.subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ) }

    /**
     * Resets the shared subject to the placeholder with corpId -1. A later openShare then falls
     * back to its cropId argument or a fresh group lookup instead of reusing another file's corp
     * id.
     */
    fun clearData() {
        mGroupInfoInner.onNext(DocsRecentFileGroupBean(
            -1,"",-1,"",null,"member"
        ))
    }

    /**
     * Reads the cooperator bean from slot 1001. A blank slot or a parse failure completes without
     * a value.
     */
    private fun fetchCooperatorInfoFromCache(fileId: Long): Flowable<DocsNativeShareCooperatorWrapperBean> {
        return Flowable.create<DocsNativeShareCooperatorWrapperBean>({ emitter ->
            val cacheStr = DocsNativeShareDataCacheManager.getCache(
                1001,
                fileId
            )
            if (cacheStr.isNotBlank()) {
                val fg = WJsonUtil.fromJson(
                    cacheStr,
                    DocsNativeShareCooperatorWrapperBean::class.java
                )
                if (fg != null) {
                    emitter.onNext(fg)
                }
            }
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
    }

    /**
     * An empty sid yields an empty list bean after 150 ms without a request. A null sid is not
     * treated as empty and goes to the server. Server errors are not caught here.
     */
    fun fetchCooperatorList(sid: String?, offset: Int): Flowable<DocsNativeShareCooperatorListBean> {
        return if (sid?.isEmpty() == true) {
            Flowable.just(DocsNativeShareCooperatorListBean(ArrayList(), -1, ArrayList() , false))
                .delay(150L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        } else {
            WWebServiceManager.getService(WoaAppWebService::class.java)
                .fetchCooperator(sid, offset).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Server errors are not caught on this path, so they reach the subscriber and end the merged
     * stream.
     */
    fun fetchCooperatorMemberUserId(
        driveId: String,
        sid: String?,
        fileId: Long,
        groupId: Long,
    ): Flowable<DocsNativeShareCooperatorMemberBean> {
        // The server flow is primary. The cached member ids show until the server emits.
        return fetchCooperatorMemberUserIdFromServer(driveId ,sid,fileId, groupId).publish() { fileSecureFlowable ->
                val secureInfoFlowableInner = fetchCooperatorMemberUserIdFromCache(fileId)
                Flowable.merge(
                    fileSecureFlowable,
                    secureInfoFlowableInner.takeUntil(fileSecureFlowable)
                )
            }.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * Writes slot 1002 only for non-blank JSON, and lets errors through unchanged.
     */
    fun fetchCooperatorMemberUserIdFromServer(
        driveId: String,
        sid: String?,
        fileId: Long,
        groupId: Long,
    ): Flowable<DocsNativeShareCooperatorMemberBean> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchCooperatorMemberUserId(
                sid, groupId , driveId
            ).map {
                val json = WJsonUtil.toJson(it)
                if (json.isNotBlank()) {
                    // 1002：协作成员用户 id 缓存
                    DocsNativeShareDataCacheManager.putCache(
                        1002, fileId, json
                    )
                }
                it
            }.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * Adds the cooperator permission on the server, then fills in the name and avatar of each
     * returned collaborator whose avatar is empty, using KIMUserInfoManager.
     */
    fun addCooperatorPermission(addCooperatorPermissionReq: DocsNativeShareAddCooperatorPermissionReq): Flowable<DocsNativeShareCooperatorListBean> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .addCooperatorPermission(addCooperatorPermissionReq).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).flatMap { listBean ->
                val unKnownUserIdList =
                    listBean.collaborators?.filter { it.avatar.isNullOrEmpty() }
                        ?.map { it.id.toString() }
                // When no collaborator lacks an avatar, the server result is passed on unchanged.
                if (unKnownUserIdList.isNullOrEmpty()) {
                    Flowable.just(listBean)
                } else {
                    // The lookup is a converted LiveData, so it can emit several times, and each
                    // emission changes the same listBean in place.
                    RxLiveDataConvert.toFlowable(
                        KIMUserInfoManager.getInstance().getUserInfoList(unKnownUserIdList)
                    ).map { userInfoList ->
                            userInfoList.forEach { userInfo ->
                                listBean.collaborators?.forEach {
                                    // Matching compares the user-info uid with the collaborator id
                                    // converted to a string.
                                    if (userInfo?.uid == it.id.toString()) {
                                        it.avatar = userInfo.avatar
                                        it.name = userInfo.name
                                    }
                                }
                            }
                            listBean
                        }.filter { coList ->
                            coList.collaborators?.size != coList.collaborators?.count {
                                it.avatar.isNullOrEmpty()
                            }
                        }
                }
            }
    }

    /**
     * Reads member ids from slot 1002. A blank slot or a parse failure completes without a value.
     */
    private fun fetchCooperatorMemberUserIdFromCache(fileId: Long): Flowable<DocsNativeShareCooperatorMemberBean> {
        return Flowable.create<DocsNativeShareCooperatorMemberBean>({ emitter ->
            val cacheStr = DocsNativeShareDataCacheManager.getCache(
                1002,
                fileId
            )
            if (cacheStr.isNotBlank()) {
                val fg = WJsonUtil.fromJson(
                    cacheStr,
                    DocsNativeShareCooperatorMemberBean::class.java
                )
                if (fg != null) {
                    emitter.onNext(fg)
                }
            }
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * Sets the permission of matching cooperators in the slot-1001 cache, so the panel reflects a
     * change before the next server fetch. It runs on Schedulers.single(), the same single thread
     * as removeCooperatorCacheInfo, so edits made through these two methods do not interleave.
     */
    fun updateCooperatorCacheInfo(
        fileId: Long,
        id: String?,
        name: String?,
        permission: String,
        isGroup: Boolean
    ): Completable {
        // A blank slot completes without writing anything.
        return Completable.create { emitter ->
            val cacheStr = DocsNativeShareDataCacheManager.getCache(1001 , fileId)
            if (cacheStr.isNotBlank()) {
                val fg = WJsonUtil.fromJson(
                    cacheStr,
                    DocsNativeShareCooperatorWrapperBean::class.java
                )
                // flag records whether any entry matched. The cache is rewritten only in that
                // case.
                var flag = false
                // Group entries match on teamId and user entries on the id as a string, and the
                // name must match too. Every matching entry is changed, not just the first.
                if (isGroup) {
                    fg?.cooperatorListBean?.teamCollaborator?.forEach {
                        if (it.teamId == id && it.name == name) {
                            it.permission = permission
                            flag = true
                        }
                    }
                } else {
                    fg?.cooperatorListBean?.collaborators?.forEach {
                        if (it.id.toString() == id && it.name == name) {
                            it.permission = permission
                            flag = true
                        }
                    }
                }
                // A failed parse leaves fg null, so nothing matches and nothing is written.
                if (flag) {
                    val dataJson = WJsonUtil.toJson(fg)
                    DocsNativeShareDataCacheManager.putCache(1001, fileId, dataJson)
                }
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.single()).observeOn(
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * 开启共享
     * cropId 先取传入值，群信息中带有企业 id 时以其为准，仍无效时再查询一次群信息
     */
    fun openShare(fileId: Long, groupId: Long, cropId: Long , driveId: String?): Flowable<DocsNativeShareCreateBean> {
        // Creates the share link and combines it with the latest group info from the subject. The
        // zip waits until the subject holds a value, which fetchGroupInfo or clearData must
        // supply.
        val createFileShareReq =
                DocsNativeCreateShareReq(fileId, driveId)
        // zip takes only the first group value paired with the single create result; later group
        // pushes have nothing to pair with.
        return Flowable.zip(
            WWebServiceManager.getService(WoaAppWebService::class.java)
                .createFileShare(createFileShareReq),
            mGroupInfo,
            { t, groupDetails ->
                t.cropId = cropId
                // Placeholders in the returned link are replaced before the bean is passed on; a
                // null link becomes "" first.
                val linkUrl = WpsUrlUtil.replacePlaceholder(t.linkUrl ?: "")
                t.linkUrl = linkUrl
                // Only a positive corp id from the group replaces the one passed in, so the -1
                // placeholder leaves it unchanged.
                if (groupDetails.corpId > 0) {
                    t.cropId = groupDetails.corpId
                }
                t
            }).map {
                // If the corp id is still zero or negative, a blocking group lookup runs with the
                // driveId from the create response. A null result keeps the current value.
                if (it.cropId <= 0) {
                    val inGroupResult =
                        WWebServiceManager.getService(WoaAppWebService::class.java)
                            .acquireInGroup(groupId, it.driveId)
                    val group = WResultUtil.blockingGetOrNull(inGroupResult)
                    it.cropId = group?.corpId ?: it.cropId
                }
                it
            }
            .subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Removes matching cooperators from the slot-1001 cache, using the same matching rules as
     * updateCooperatorCacheInfo, and also runs on the single thread.
     */
    fun removeCooperatorCacheInfo(
        fileId: Long,
        id: String?,
        name: String?,
        isGroup: Boolean
    ): Completable {
        return Completable.create { emitter ->
            val cacheStr = DocsNativeShareDataCacheManager.getCache(
                1001,
                fileId
            )
            if (cacheStr.isNotBlank()) {
                val fg = WJsonUtil.fromJson(
                    cacheStr,
                    DocsNativeShareCooperatorWrapperBean::class.java
                )
                var flag = false
                // The list is rebuilt without the matches, so every matching entry is dropped. It
                // is assigned even when nothing matched, but only written back when flag is set.
                if (isGroup) {
                    val removeList = ArrayList<DocsNativeShareMemberCooperator>()
                    fg?.cooperatorListBean?.teamCollaborator?.forEach {
                        if (it.teamId == id && it.name == name) {
                            flag = true
                        } else {
                            removeList.add(it)
                        }
                    }
                    // A null teamCollaborator list is replaced by an empty one in memory; that
                    // change is persisted only if a match was found.
                    fg?.cooperatorListBean?.teamCollaborator = removeList
                } else {
                    val removeList = ArrayList<DocsNativeShareCooperator>()
                    fg?.cooperatorListBean?.collaborators?.forEach {
                        if (it.id.toString() == id && it.name == name) {
                            flag = true
                        } else {
                            removeList.add(it)
                        }
                    }
                    fg?.cooperatorListBean?.collaborators = removeList
                }
                // Writing only on a match avoids a cache write when nothing was removed.
                if (flag) {
                    val dataJson = WJsonUtil.toJson(fg)
                    DocsNativeShareDataCacheManager.putCache(
                        1001,
                        fileId,
                        dataJson
                    )
                }
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.single()).observeOn(
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Always yields a map with the "count" key. A null or empty sid, V7, or a server error each
     * give 0.
     */
    private fun fetchCooperatorNum(sid: String?): Flowable<Map<String, Int>> {
        // Unlike fetchCooperatorList, a null sid counts as empty here.
        return if (!sid.isNullOrEmpty()) {
            // V7 不请求协作人数
            if (PrivateUtil.isV7) {
                // Same as the V7 comment above.
                Flowable.just(mapOf("count" to 0))
            }else {
                WWebServiceManager.getService(WoaAppWebService::class.java).fetchCooperatorNum(sid)
                        .onErrorResumeNext {
                            Flowable.just(mapOf("count" to 0))
                        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
        } else {
            WLog.log(TAG, "fetchCooperatorNum sid is empty")
            Flowable.just(mapOf("count" to 0))
        }
    }

    /**
     * Permission for the panel: the slot-1003 or predicted bean shows until the server bean
     * arrives, and takeUntil then cancels the cache side.
     */
    fun fetchPermission(
        fileId: Long,
        groupId: Long,
        linkPermission: String,
        predictPermission: Boolean
    ): Flowable<DocsNativeMoreBean> {
        // Server failures already resolve to a fallback bean, so this stream normally ends with
        // one server-side value.
        return acquirePermissionFromServer(fileId,groupId , linkPermission).publish() { fileSecureFlowable ->
                val secureInfoFlowableInner = acquirePermissionFromCache(fileId,linkPermission, predictPermission)
                Flowable.merge(
                    fileSecureFlowable,
                    secureInfoFlowableInner.takeUntil(fileSecureFlowable)
                )
            }.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * Fetches the file permission and caches it in slot 1003 when the JSON is non-empty. Errors
     * are turned into a fallback bean emitted after 100 ms.
     */
    private fun acquirePermissionFromServer(fileId: Long,groupId: Long , linkPermission:String=""): Flowable<DocsNativeMoreBean> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .acquireDocsRecentFilePermission(fileId, groupId)
            .map {
                val json = WJsonUtil.toJson(it)
                if (!json.isNullOrEmpty()) {
                    // 1003：文档权限缓存
                    DocsNativeShareDataCacheManager.putCache(
                        1003,
                        fileId,
                        json
                    )
                }
                it
            }.onErrorResumeNext {
                // Only HTTP 403 sets the create-link value in the fallback to 0; every other error
                // yields 1.
                val isAllowCreateLink = !(it is HttpException && it.code() == 403)
                Flowable.just(
                    DocsNativeMoreBean(
                        "",
                        fileId,
                        linkPermission,
                        null,
                        0,
                        0,
                        "unKnown",
                        "",
                        "",
                        if (isAllowCreateLink) 1 else 0,
                        null,
                        "write",
                        "file",
                        0,
                        DocsNativeMoreCreatorBean(0L,"", 0,""),
                        0
                    )
                ).delay(100L, TimeUnit.MILLISECONDS)
            }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()
            )
    }

    /**
     * Reads slot 1003 or predicts a permission bean. Every bean emitted here counts as coming from
     * cache, which stops acquireFilePermission from giving cached file beans the "no permission"
     * or "not shared" text.
     */
    private fun acquirePermissionFromCache(fileId: Long,linkPermission: String="", predictPermission: Boolean): Flowable<DocsNativeMoreBean> {
        return Flowable.create<DocsNativeMoreBean>({ emitter ->
            val cacheStr = DocsNativeShareDataCacheManager.getCache(
                1003,
                fileId
            )
            // A blank slot gives the predicted bean. A non-blank slot that fails to parse
            // completes with no value.
            if (cacheStr.isNotBlank()) {
                val fg = WJsonUtil.fromJson(
                    cacheStr,
                    DocsNativeMoreBean::class.java
                )
                // fromCache is set after parsing, so the stored JSON from the server path need not
                // carry it.
                if (fg != null) {
                    fg.fromCache = true
                    emitter.onNext(fg)
                }
            } else {
                // The predicted bean sets its create-link value from predictPermission (1 or 0)
                // and passes true as its final argument.
                val fg = DocsNativeMoreBean(
                    "",
                    fileId,
                    linkPermission,
                    null,
                    0,
                    0,
                    "",
                    "",
                    "",
                    if (predictPermission) 1 else 0,
                    null,
                    "write",
                    "file",
                    0,
                    DocsNativeMoreCreatorBean(0L,"", 0,""),
                    0,
                    true
                )
                emitter.onNext(fg)
            }
            emitter.onComplete()
        }, BackpressureStrategy.LATEST).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io())
    }
}
