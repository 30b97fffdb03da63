/*
 * Builds the "more" action sheet for a recent document as a stream of DocsNativeWrapperBean lists,
 * joining a server result with a locally cached or placeholder sheet. fetchFileMoreData is the
 * entry point: it shares one server pipeline, which joins permission, group and star lookups
 * through combineLatest, and races it against a local sheet that is dropped once the server sheet
 * arrives. Each lookup uses the same publish, merge and takeUntil pattern, so a cached value can
 * show first and a server value replaces it. The server path writes the finished sheet, group info
 * and star flag into DocsNativeMoreDataCacheManager and permission data into
 * DocsNativeShareDataCacheManager, all keyed by fileId. The cache readers, updateStarStatus and
 * updateCache read those entries back, and the annotations and enum at the end classify caller
 * hints and file extensions.
 */
package com.velberia.kim.sdk.docs.repository

import com.google.gson.reflect.TypeToken
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeMoreBean
import com.velberia.kim.sdk.docs.model.DocsNativeMoreCacheBean
import com.velberia.kim.sdk.docs.model.DocsNativeMoreCategoryBean
import com.velberia.kim.sdk.docs.model.DocsNativeMoreCategoryItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeMoreHeadTitleBean
import com.velberia.kim.sdk.docs.model.DocsNativeMoreItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeWrapperBean
import com.velberia.kim.sdk.docs.model.DocsRecentFileGroupBean
import com.velberia.kim.sdk.docs.model.request.DocStarMarkReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeDeleteRecentRecordReq
import com.velberia.kim.sdk.docs.util.DiffUtilItem
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.manager.DocsNativeMoreDataCacheManager
import com.velberia.kim.sdk.docs.util.manager.DocsNativeShareDataCacheManager
import com.norvavio.woa.lib.res.WRes
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Holds no state besides TAG; all shared state lives in the two cache managers, keyed by fileId
 * under the integer slots 10000, 10001, 10002 and 1003.
 */
object DocsNativeRecentMoreRepository {
    private const val TAG = "DocsNativeRecentMoreRepository"

    /**
     * @desc 获取所有get协议数据
     */
    fun fetchFileMoreData(
        @DocsNativeMoreDataBlack dataBlack: Int,
        fileId: Long,
        fileName: String?,
        groupId: Long,
        @DocsNativeMoreDataPredict predictMoreData: Int = DocsNativeMoreDataPredict.NORMAL,
        groupInfo: Flowable<DocsRecentFileGroupBean>
    ): Flowable<DocsNativeWrapperBean> {
        // The server pipeline is subscribed once and shared through publish, so its network calls
        // are not repeated for both the merge and the takeUntil trigger. After the merge, distinct
        // drops any wrapper equal to one already emitted, the work starts on the io scheduler and
        // results are delivered on the main thread.
        return fetchRecentFileMoreDataFromServer(
            dataBlack,
            fileId,
            fileName,
            groupId,
            predictMoreData,
            groupInfo
        )
            // The server sheet arrives on a computation thread. Moved to the main thread, where the
            // local sheets arrive, its takeUntil signal cannot be overtaken by a local sheet.
            .observeOn(AndroidSchedulers.mainThread())
            .publish { sharedParent ->
                val splitData = if (predictMoreData != DocsNativeMoreDataPredict.OTHER_SHARE) {
                    // Callers other than OTHER_SHARE get the cached sheet if one exists, or a
                    // placeholder in which every action is disabled and carries the data-not-ready
                    // tip, so the sheet can open before the server answers.
                    acquireSketchDefaultData(
                        fileId,
                        fileName,
                        WResourcesUtil.getString(R.string.doc_star_fail_data_not_ready),
                        predictMoreData,
                        dataBlack
                    )
                } else {
                    // OTHER_SHARE callers get the cached sheet, or a default sheet only when the
                    // network is available; with neither, this source completes without emitting.
                    fetchRecentFileMoreDataFromCache(fileId, fileName, dataBlack, predictMoreData)
                }
                // The local sheet is cut off as soon as the server stream emits its first item, so
                // it can never replace server data. Both local sources wait 100 ms before
                // emitting, so a server sheet that arrives inside that window suppresses the local
                // one entirely. If the server stream emits nothing, the local sheet stays as the
                // final output.
                Flowable.merge(sharedParent, splitData.takeUntil(sharedParent))
            }
            .distinct()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * @desc 更多接口与构造数据
     */
    private fun fetchRecentFileMoreDataFromServer(
        @DocsNativeMoreDataBlack dataBlack: Int,
        fileId: Long,
        fileName: String?,
        groupId: Long,
        @DocsNativeMoreDataPredict predictMoreData: Int,
        groupInfo: Flowable<DocsRecentFileGroupBean>
    ): Flowable<DocsNativeWrapperBean> {
        // combineLatest emits once all three inputs have produced an item, and again whenever any
        // of them emits, using the latest value of each. Each input may emit a cached value first
        // and then a server value, so a first wrapper can be built from cached data and later ones
        // from fresh data.
        return Flowable.combineLatest(
            acquirePermission(fileId, groupId),
            groupInfo,
            queryNativeDocsStar(fileId),
            { nativeMoreBean, groupBean, docsStar ->
                val dataList = ArrayList<DiffUtilItem>()     //多类型数据
                //创建者
                val creatorBuilder = StringBuilder(
                    WResourcesUtil.getString(
                        R.string.doc_create_by_V7
                    )
                ).append("|")
                // The | is appended to the pattern before formatting, so creatorStr ends with it
                // and the creator text is separated from the share description appended below.
                val creatorStr = String.format(
                    creatorBuilder.toString(),
                    nativeMoreBean.creator?.name
                )
                // isShortCut needs both a shortcut link name and PrivateUtil.isV7, while isLink
                // further down tests the name alone, so the two differ whenever isV7 is false.
                val isShortCut = DocsUtils.isShortCutLink(fileName) && PrivateUtil.isV7
                //分享状态
                var shareDesc: String //描述
                var personalShare: Boolean  //是否为个人分享文件
                var moreShare: Boolean      //是否显示更多分享或退出 true-更多分享和取消分享
                // sharePermission 0 selects the personal-share branch: the description comes from
                // the user's own permission and both flags become true. Example: userPermission
                // "read" with userExtPermissionArray ["comment"] gives creatorStr followed by
                // doc_you_can_comment.
                if (nativeMoreBean.sharePermission == 0) {
                    shareDesc = creatorStr + when (nativeMoreBean.userPermission) {
                        "read" -> {
                            if (nativeMoreBean.userExtPermissionArray?.contains("comment") == true) {
                                WResourcesUtil.getString(R.string.doc_you_can_comment)
                            } else {
                                WResourcesUtil.getString(R.string.doc_you_can_review)
                            }
                        }
                        else -> {
                            // Any userPermission other than read, including null, lands here;
                            // "other" in the extra permissions takes precedence over the plain
                            // write text.
                            if (nativeMoreBean.userExtPermissionArray?.contains("other") == true) {
                                WResourcesUtil.getString(R.string.kim_ui_yun_other_permission)
                            } else {
                                WResourcesUtil.getString(R.string.doc_you_can_write)
                            }
                        }
                    }
                    moreShare = true   //个人分享文件
                    personalShare = true
                } else {
                    moreShare = false
                    personalShare = false
                    //链接状态
                    val linkPermission = nativeMoreBean.linkPermission
                    // A null or empty linkPermission means no link share, so moreShare stays false
                    // and the no-share text is used; otherwise moreShare becomes true whatever the
                    // status.
                    if (!linkPermission.isNullOrEmpty()) {
                        moreShare = true
                        // Only status "open" adds the audience and the link permission text from
                        // acquireDocPermission; ranges "company" names the organisation type from
                        // WRes, any other range uses the any-member text.
                        shareDesc = if (nativeMoreBean.status == "open") {
                            if (nativeMoreBean.ranges == "company") {
                                creatorStr + WResourcesUtil.getString(
                                    R.string.doc_company_member,
                                    WRes.getOrgType(WAppRuntime.getApplication())
                                ) + acquireDocPermission(nativeMoreBean)
                            } else {
                                creatorStr + WResourcesUtil.getString(R.string.doc_any_member) + acquireDocPermission(
                                    nativeMoreBean
                                )
                            }
                        } else {
                            creatorStr + WResourcesUtil.getString(R.string.docs_native_someone_read_comment_edit)
                        }
                    } else {
                        shareDesc = creatorStr + WResourcesUtil.getString(R.string.doc_no_share)
                    }
                }

                // Only a trailing .link suffix is stripped and a name without it passes through
                // unchanged; a null name becomes "" for the extension removal. Example:
                // "plan.docx.link" gives "plan.docx", which drives the file-type icon and the
                // history check.
                val fileNameNoLink = fileName?.removeSuffix(".link")
                val fileNameNoExt = DocsUtils.removeFileNameExt(fileNameNoLink ?: "")
                val isLink = DocsUtils.isShortCutLink(fileName)
                //头部
                val headTitleBen = DocsNativeMoreHeadTitleBean(
                    KFileTypeUtil.getFileType(fileNameNoLink, true),
                    fileNameNoExt, shareDesc, DocsUtils.isShortCutLink(fileName)
                )
                // The header is always index 0 and the grid, when present, index 1; updateCache
                // reads a wrapper's list in exactly that layout.
                dataList.add(headTitleBen)

                //分组信息
                val inGroup = checkIsInGroup(groupBean)
                //判断权限
                val adminOrOwner = groupBean.userRole?.run { DocsNativeCategoryMoreRepository.isAdmin(this) }
                    ?: true || groupBean.userRole?.run { DocsNativeCategoryMoreRepository.isCreator(this) }
                    ?: true
                //复制或保存
                val copyItemBean = if (inGroup) {
                    // Inside a group the copy slot offers copy, or copy-and-move when
                    // PrivateUtil.isV7 is true; the else branch turns the same slot into the save
                    // action.
                    DocsNativeMoreCategoryItemBean(
                        if (PrivateUtil.isV7) R.drawable.docs_ic_native_more_copy_move else R.drawable.docs_ic_native_more_copy,
                        if (PrivateUtil.isV7) R.drawable.docs_ic_native_more_copy_move else R.drawable.docs_ic_native_more_copy,
                        WResourcesUtil.getString(if (PrivateUtil.isV7) R.string.doc_native_more_copy_move else R.string.doc_native_more_copy),
                        true,
                        false,
                        true
                    )
                } else {
                    DocsNativeMoreCategoryItemBean(
                        R.drawable.docs_ic_native_more_save,
                        R.drawable.docs_ic_native_more_save,
                        WResourcesUtil.getString(R.string.doc_native_more_save),
                        true,
                        false,
                        false
                    )
                }

                // The history entry is always placed in the grid; only its fourth argument
                // changes, false when the extension matches no SupportHistoryEntryType constant.
                // Example: a name ending in .xlsx maps to xlsx and gives true.
                val historyItem = if (SupportHistoryEntryType.create(
                        fileNameNoLink
                    ) == SupportHistoryEntryType.unSupport
                ) {
                    DocsNativeMoreCategoryItemBean(
                        R.drawable.docs_ic_native_more_history, R.drawable.docs_ic_native_more_history,
                        WResourcesUtil.getString(R.string.doc_native_more_history), false
                    )
                } else {
                    DocsNativeMoreCategoryItemBean(
                        R.drawable.docs_ic_native_more_history, R.drawable.docs_ic_native_more_history,
                        WResourcesUtil.getString(R.string.doc_native_more_history), true
                    )
                }

                //分享gridLayout item
                val categoryBean = DocsNativeMoreCategoryItemBean(
                    R.drawable.docs_ic_more_item_share,
                    R.drawable.docs_ic_more_item_share,
                    WResourcesUtil.getString(R.string.doc_head_item_share),
                    canShow = true
                )
                //标星
                val starCategory = DocsNativeMoreCategoryItemBean(
                    R.drawable.docs_ic_more_item_star_mark,
                    R.drawable.docs_ic_more_item_star_select,
                    WResourcesUtil.getString(if (docsStar) R.string.doc_head_item_star_mark_not else R.string.doc_head_item_star_mark),
                    true,
                    docsStar
                )
                // The grid always holds four slots in the order share, star, copy or save,
                // history; restoreDefaultIcon later finds them by their label text.
                val categoryBeanBean = DocsNativeMoreCategoryBean(
                    categoryBean,
                    starCategory,
                    copyItemBean,
                    historyItem
                )

                // A V7 shortcut gets no grid, so dataList goes straight from the header to the
                // action rows.
                if (!isShortCut) {
                    dataList.add(categoryBeanBean)
                }
                //默认构造数据
                val tempItemList = ArrayList<DocsNativeMoreItemBean>()
                // friendOperate records whether a share-related row was considered; the rename,
                // wipe and delete rows below take it as an argument, so these blocks must keep
                // their order.
                var friendOperate = false
                //添加快捷方式
                if (!PrivateUtil.isV7) {
                    // Row type 1, add shortcut, is offered only when PrivateUtil.isV7 is false.
                    tempItemList.add(
                        DocsNativeMoreItemBean(
                            1,
                            R.drawable.docs_ic_native_more_short_cut,
                            WResourcesUtil.getString(R.string.doc_native_more_add_short_cut),
                            inGroup, moreShare,
                            true
                        )
                    )
                }
                //群组与个人文档不一样
                if (inGroup) {
                    //群组文件有好友分享  【取消分享】
                    if (moreShare) {
                        // A V7 shortcut still sets friendOperate below even though its
                        // cancel-share row is skipped.
                        if (!isShortCut) {
                            tempItemList.add(
                                DocsNativeMoreItemBean(
                                    3,
                                    R.drawable.docs_ic_native_more_cancel_share,
                                    WResourcesUtil.getString(R.string.doc_native_more_cancel_share),
                                    true,
                                    moreShare, !personalShare && moreShare,
                                    WResourcesUtil.getString(R.string.doc_star_fail_data_not_ready)
                                )
                            )
                        }
                        friendOperate = true
                    }
                } else {
                    //非协议下
                    tempItemList.add(
                        DocsNativeMoreItemBean(
                            2,
                            R.drawable.docs_ic_native_more_exit_share,
                            WResourcesUtil.getString(R.string.doc_native_more_exit_share),
                            false,
                            true,
                            true
                        )
                    )
                    // Outside a group the exit-share row, type 2, is always added and
                    // friendOperate is always true.
                    friendOperate = true
                }

                // Rename, type 4, and for V7 files without a link name, copy-copy, type 7, appear
                // only inside a group. Worked case: inGroup true, moreShare false, isV7 true, no
                // link, dataBlack ALL_DATA and adminOrOwner true give rows 4, 7, 5, 6 with
                // friendOperate false.
                if (inGroup) {
                    //重命名
                    tempItemList.add(
                        DocsNativeMoreItemBean(
                            4,
                            R.drawable.docs_ic_native_more_rename,
                            WResourcesUtil.getString(R.string.doc_native_more_rename),
                            true,
                            friendOperate,
                            true,
                            WResourcesUtil.getString(R.string.doc_star_fail_data_not_ready)
                        )
                    )

                    //复制副本
                    if (PrivateUtil.isV7 && !isLink) {
                        tempItemList.add(
                            DocsNativeMoreItemBean(
                                7,
                                R.drawable.docs_ic_native_more_copy_copy,
                                WResourcesUtil.getString(R.string.doc_native_more_copy_copy),
                                hasOperatePermission = true,
                                operateTips = WResourcesUtil.getString(R.string.doc_star_fail_data_not_ready)
                            )
                        )
                    }

                }

                //清除
                if (dataBlack != DocsNativeMoreDataBlack.NO_SWIPE_HISTORY_DATA) {
                    // Wipe, type 5, is skipped only for NO_SWIPE_HISTORY_DATA; its second boolean
                    // is friendOperate inside a group and moreShare outside it.
                    tempItemList.add(
                        DocsNativeMoreItemBean(
                            5,
                            R.drawable.docs_ic_native_more_wipe,
                            WResourcesUtil.getString(R.string.doc_native_more_wipe),
                            inGroup, if (inGroup) friendOperate else moreShare
                        )
                    )
                }

                //删除  管理员与群主可删除
                if (inGroup && adminOrOwner) {
                    // adminOrOwner treats a null userRole as true, because each ?: true binds
                    // tighter than ||; delete is therefore offered in a group unless the role is
                    // known and is neither admin nor creator.
                    tempItemList.add(
                        DocsNativeMoreItemBean(
                            6,
                            R.drawable.docs_ic_native_more_delete,
                            WResourcesUtil.getString(R.string.doc_native_more_delete),
                            true,
                            friendOperate,
                            true,
                            WResourcesUtil.getString(R.string.doc_star_fail_data_not_ready)
                        )
                    )
                }

                // Action rows follow the header and grid; tempItemList is also kept on its own
                // because the cache stores the rows apart from the header and grid.
                dataList.addAll(tempItemList)

                //缓存数据
                val cacheStr = WJsonUtil.toJson(
                    DocsNativeMoreCacheBean(
                        inGroup, moreShare, true,
                        nativeMoreBean.fileType, nativeMoreBean.parentId,
                        headTitleBen, categoryBeanBean, nativeMoreBean.sid, tempItemList
                    )
                )
                // The sheet is serialized into slot 10000 for this fileId, replacing any earlier
                // entry; this runs on every combineLatest emission, including ones built from
                // cached inputs, and both local readers and updateStarStatus read this layout
                // back.
                DocsNativeMoreDataCacheManager.putCache(
                    10000,
                    fileId,
                    cacheStr
                )

                // The wrapper flags match the cache bean fields written above, so a sheet rebuilt
                // from the cache carries the same inGroup and moreShare values.
                DocsNativeWrapperBean(
                    inGroup, moreShare, true,
                    nativeMoreBean.fileType, nativeMoreBean.parentId, nativeMoreBean.sid,
                    dataList.toList()
                )
            }
        )
            .observeOn(Schedulers.computation())
            .onErrorResumeNext(Function { error ->
                WLog.log(TAG, "fetchRecentFileMoreDataFromServer fail:${error.message}")
                // Only HttpException gets a fallback sheet: the error body is parsed as a flat
                // string map and its result field picks the message. The fallback waits for
                // groupInfo and is rebuilt for every group emission.
                if (error is HttpException) {
                    groupInfo.flatMap { group ->
                        val inGroup = predictMoreData != DocsNativeMoreDataPredict.OTHER_SHARE
                        val moreShare = predictMoreData != DocsNativeMoreDataPredict.SELF_WITH_NO_SHARE

                        val json = error.response()?.errorBody()?.string()
                        val map = WJsonUtil.fromJson<Map<String, String>>(
                            json,
                            object : TypeToken<Map<String, String>>() {}.type
                        )
                        // A body that does not parse to a map gives null, and the elvis below
                        // turns that into never(), so no fallback is emitted.
                        map?.run {
                            // fileNotExists and UnknownWOAUser produce the not-found sheet: the
                            // delete-permission text becomes the header description, the
                            // file-not-exist text the tip on each action, and fromError removes
                            // the share rows. Example: a NORMAL hint gives inGroup and moreShare
                            // both true, so hasCopyPermission is true and actions stay enabled.
                            if (this["result"] == "fileNotExists" || this["result"] == "UnknownWOAUser") {
                                val hasCopyPermission = inGroup && moreShare
                                Flowable.just(
                                    initDefaultMoreData(
                                        fileName,
                                        fileId,
                                        inGroup,
                                        moreShare,
                                        hasCopyPermission,
                                        WResourcesUtil.getString(R.string.doc_native_file_not_exit),
                                        WResourcesUtil.getString(R.string.doc_native_more_file_delete_permission),
                                        true,
                                        dataBlack
                                    )
                                ).map {
                                    // A missing creator name becomes a single space, so createName
                                    // is not empty and updateCache still formats the description.
                                    val createName = group.creatorBean?.name ?: " "
                                    // Dropping slot 1003 means the next acquirePermissionFromCache
                                    // for this file emits nothing.
                                    DocsNativeShareDataCacheManager.removeCache(
                                        1003,
                                        fileId
                                    )
                                    // updateCache formats the header with the creator name, copies
                                    // the cached sid into this wrapper and rewrites slot 10000
                                    // with the fallback sheet.
                                    updateCache(
                                        it,
                                        createName = createName,
                                        fileId
                                    )
                                    it
                                }
                            } else {
                                // Any other result gives the no-permission sheet; createName ""
                                // leaves the description unformatted.
                                val hasCopyPermission = inGroup && moreShare
                                Flowable.just(
                                    initDefaultMoreData(
                                        fileName,
                                        fileId,
                                        inGroup,
                                        moreShare,
                                        hasOperatePermission = hasCopyPermission,
                                        desc = WResourcesUtil.getString(R.string.doc_native_more_no_permission),
                                        fromError = true, dataBlack = dataBlack
                                    )
                                ).map {
                                    DocsNativeShareDataCacheManager.removeCache(
                                        1003,
                                        fileId
                                    )
                                    updateCache(it, createName = "", fileId)
                                    it
                                }
                            }
                        } ?: Flowable.never()
                    }
                } else {
                    // Non-HTTP errors end in never(): the combined stream emits nothing more, and
                    // fetchFileMoreData keeps whatever local sheet it has shown.
                    Flowable.never()
                }
            })
            .subscribeOn(Schedulers.io())
    }

    /**
     * @desc  判断是在组协议还是非组下的
     */
    private fun checkIsInGroup(groupInfo: DocsRecentFileGroupBean): Boolean {
        // A file counts as in a group when id is positive, equals -1000 or groupType is non-empty,
        // except that a positive id with corpId -1 never counts. Examples: id 5 with corpId 3
        // gives true, id 5 with corpId -1 gives false, id 0 with empty groupType gives false.
        return (groupInfo.id > 0
                || groupInfo.id == -1000L
                || groupInfo.groupType.isNotEmpty())
                && !(groupInfo.id > 0 && groupInfo.corpId == -1L)
    }

    /**
     * 没有更多接口数据时构造默认数据
     */
    private fun initDefaultMoreData(
        fileName: String?,
        fileId: Long,
        inGroup: Boolean = true,
        openShare: Boolean = true,
        hasOperatePermission: Boolean = true,
        operateTips: String = WResourcesUtil.getString(R.string.doc_star_fail_data_not_ready),
        desc: String = "",
        fromError: Boolean = false,
        @DocsNativeMoreDataBlack dataBlack: Int = DocsNativeMoreDataBlack.ALL_DATA
    ): DocsNativeWrapperBean {
        // Builds a full sheet synchronously from its arguments, reading only the star flag from
        // the cache. The layout mirrors the server sheet, and hasOperatePermission and operateTips
        // go onto every entry except wipe, so one flag can disable almost the whole sheet.
        WLog.debugLog(
            TAG,
            "initDefaultMoreData fileId:${fileId} fileName:${fileName}"
        )
        val dataList = ArrayList<DiffUtilItem>()     //多类型数据
        val fileNameNoLink = fileName?.removeSuffix(".link")
        val fileNameNoExt = DocsUtils.removeFileNameExt(fileNameNoLink ?: "")
        val isShortCut = DocsUtils.isShortCutLink(fileName) && PrivateUtil.isV7
        //头部
        val headTitleBen = DocsNativeMoreHeadTitleBean(
            KFileTypeUtil.getFileType(fileNameNoLink, true),
            fileNameNoExt, desc, DocsUtils.isShortCutLink(fileName)
        )
        dataList.add(headTitleBen)
        val historyType =
            SupportHistoryEntryType.create(fileNameNoLink)
        //获取标星
        val star = queryNativeYunDocStarCacheSync(fileId)
        val shareItem = DocsNativeMoreCategoryItemBean(
            R.drawable.docs_ic_more_item_share,
            R.drawable.docs_ic_more_item_share,
            WResourcesUtil.getString(R.string.doc_head_item_share),
            canShow = true,
            hasOperatePermission = hasOperatePermission,
            operateTips = operateTips
        )

        val starItem = DocsNativeMoreCategoryItemBean(
            R.drawable.docs_ic_more_item_star_mark,
            R.drawable.docs_ic_more_item_star_select,
            WResourcesUtil.getString(if (star) R.string.doc_head_item_star_mark_not else R.string.doc_head_item_star_mark),
            true,
            star, hasOperatePermission = hasOperatePermission,
            operateTips = operateTips
        )
        // The copy slot follows the server sheet's rule: copy or copy-and-move inside a group,
        // save outside.
        val copyItem = DocsNativeMoreCategoryItemBean(
            if (inGroup) (if (PrivateUtil.isV7) R.drawable.docs_ic_native_more_copy_move else R.drawable.docs_ic_native_more_copy)
            else R.drawable.docs_ic_native_more_save,
            if (inGroup) (if (PrivateUtil.isV7) R.drawable.docs_ic_native_more_copy_move else R.drawable.docs_ic_native_more_copy)
            else R.drawable.docs_ic_native_more_save,
            WResourcesUtil.getString(if (inGroup) (if (PrivateUtil.isV7) R.string.doc_native_more_copy_move else R.string.doc_native_more_copy)
            else R.string.doc_native_more_save),
            true,
            hasOperatePermission = hasOperatePermission,
            operateTips = operateTips
        )

        val historyItem = DocsNativeMoreCategoryItemBean(
            R.drawable.docs_ic_native_more_history, R.drawable.docs_ic_native_more_history,
            WResourcesUtil.getString(R.string.doc_native_more_history),
            (historyType != SupportHistoryEntryType.unSupport),
            hasOperatePermission = hasOperatePermission,
            operateTips = operateTips
        )
        val categoryBeanBean = DocsNativeMoreCategoryBean(
            shareItem,
            starItem,
            copyItem,
            historyItem
        )
        if (!isShortCut) {
            dataList.add(categoryBeanBean)
        }
        val tempItemList = ArrayList<DocsNativeMoreItemBean>()
        if (!PrivateUtil.isV7) {
            tempItemList.add(
                DocsNativeMoreItemBean(
                    1,
                    R.drawable.docs_ic_native_more_short_cut,
                    WResourcesUtil.getString(R.string.doc_native_more_add_short_cut),
                    hasOperatePermission = hasOperatePermission,
                    operateTips = operateTips
                )
            )
        }
        // fromError suppresses the share rows, and a V7 shortcut also suppresses cancel-share;
        // with openShare false the cancel-share row is still added but with its third boolean
        // forced to false.
        if (inGroup) {
            //群组文件有好友分享  【取消分享】
            if (!fromError && !isShortCut) {
                if (openShare) {
                    tempItemList.add(
                        DocsNativeMoreItemBean(
                            3,
                            R.drawable.docs_ic_native_more_cancel_share,
                            WResourcesUtil.getString(R.string.doc_native_more_cancel_share),
                            true,
                            true, hasOperatePermission, operateTips
                        )
                    )
                } else {
                    tempItemList.add(
                        DocsNativeMoreItemBean(
                            3,
                            R.drawable.docs_ic_native_more_cancel_share,
                            WResourcesUtil.getString(R.string.doc_native_more_cancel_share),
                            true,
                            true, false, operateTips
                        )
                    )
                }
            }
        } else {
            //非协议下
            if (!fromError) {
                // Outside a group the exit-share row carries openShare and the shared permission
                // flag, unless the sheet comes from an error.
                tempItemList.add(
                    DocsNativeMoreItemBean(
                        2,
                        R.drawable.docs_ic_native_more_exit_share,
                        WResourcesUtil.getString(R.string.doc_native_more_exit_share),
                        false,
                        openShare,
                        hasOperatePermission, operateTips
                    )
                )
            }
        }

        // Rename stays enabled for any shortcut link name even when hasOperatePermission is false;
        // this link test ignores PrivateUtil.isV7.
        if (inGroup) {
            val isEnable = if (DocsUtils.isShortCutLink(fileName)) {
                true
            } else {
                hasOperatePermission
            }
            tempItemList.add(
                DocsNativeMoreItemBean(
                    4,
                    R.drawable.docs_ic_native_more_rename,
                    WResourcesUtil.getString(R.string.doc_native_more_rename),
                    hasOperatePermission = isEnable, operateTips = operateTips
                )
            )

            // isShortCut already requires isV7, so this adds copy-copy only for V7 files whose
            // name is not a shortcut link.
            if (PrivateUtil.isV7 && !isShortCut) {
                tempItemList.add(
                    DocsNativeMoreItemBean(
                        7,
                        R.drawable.docs_ic_native_more_copy_copy,
                        WResourcesUtil.getString(R.string.doc_native_more_copy_copy),
                        hasOperatePermission = hasOperatePermission, operateTips = operateTips
                    )
                )
            }
        }
        //清楚事件
        if (dataBlack != DocsNativeMoreDataBlack.NO_SWIPE_HISTORY_DATA) {
            // Wipe is passed hasOperatePermission = true regardless of the argument, so it stays
            // usable in error sheets.
            tempItemList.add(
                DocsNativeMoreItemBean(
                    5,
                    R.drawable.docs_ic_native_more_wipe,
                    WResourcesUtil.getString(R.string.doc_native_more_wipe),
                    false, hasOperatePermission = true, operateTips = operateTips
                )
            )
        }
        //删除
        if (inGroup) {
            // Delete is added to every in-group sheet here without a role check; a shortcut link
            // name keeps it enabled.
            val isEnable = DocsUtils.isShortCutLink(fileName) || hasOperatePermission
            tempItemList.add(
                DocsNativeMoreItemBean(
                    6,
                    R.drawable.docs_ic_native_more_delete,
                    WResourcesUtil.getString(R.string.doc_native_more_delete),
                    hasOperatePermission = isEnable, operateTips = operateTips
                )
            )
        }

        dataList.addAll(tempItemList)
        // fileType "file", parentId 0 and sid "" are placeholders; updateCache later fills sid
        // from the cache. The third flag is hasOperatePermission itself.
        return DocsNativeWrapperBean(
            inGroup, openShare, hasOperatePermission, "file", 0L, "",
            dataList
        )
    }

    /**
     * @desc 删除协议群下二级文档或最近访问
     */
    fun deleteRecentFileRecord(fileIdList: List<Long>): Flowable<Map<String, String>> {
        // Wraps the ids in a request body and returns the service's map unchanged; no cache is
        // touched, so cached sheets for these files stay until overwritten.
        val deleteReq = DocsNativeDeleteRecentRecordReq(fileIdList)
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .deleteRecentFileRecord(deleteReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * @desc 更新云文档标星
     */
    fun updateStarStatus(starMarkReq: DocStarMarkReq): Flowable<Map<String, String>> {
        // After the mark request succeeds at transport level, the cached sheet is patched on io so
        // the next local sheet shows the new star state; the server map is passed through
        // unchanged.
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .updateNativeYunDocMark(starMarkReq)
            .observeOn(Schedulers.io())
            .map { data ->
                result@ kotlin.run {
                    // Without a cached sheet for this file nothing is updated, including the 10002
                    // star flag.
                    val cacheString = DocsNativeMoreDataCacheManager.getCache(
                        10000,
                        starMarkReq.fileid
                    )
                    if (cacheString.isNotBlank()) {
                        val cacheBean =
                            WJsonUtil.fromJson(cacheString, DocsNativeMoreCacheBean::class.java)
                        // Only a result of "ok" flips the star, and switch "on" means starred.
                        // Example: switch "on" sets isSelected true and the label to
                        // doc_head_item_star_mark_not.
                        if (data["result"] == "ok") {
                            val isStar = starMarkReq.switch == "on"
                            cacheBean.categoryBean.starItemBean?.run {
                                isSelected = isStar
                            }
                            cacheBean.categoryBean.starItemBean?.run {
                                categoryName = if (isStar) {
                                    WResourcesUtil.getString(R.string.doc_head_item_star_mark_not)
                                } else {
                                    WResourcesUtil.getString(R.string.doc_head_item_star_mark)
                                }
                            }
                        }
                        // The bean is rebuilt field by field and written back even when the result
                        // is not ok, in which case the content is unchanged.
                        val cacheData = DocsNativeMoreCacheBean(
                            cacheBean.hasGroupPermission,
                            cacheBean.hasSharePermission,
                            cacheBean.hasOperatePermission,
                            cacheBean.fileType,
                            cacheBean.parentId,
                            cacheBean.titleBen,
                            cacheBean.categoryBean,
                            cacheBean.sid,
                            cacheBean.itemList
                        )
                        val cacheStr = WJsonUtil.toJson(cacheData)
                        DocsNativeMoreDataCacheManager.putCache(
                            10000,
                            starMarkReq.fileid,
                            cacheStr
                        )

                        // The 10002 flag is derived from the cached grid rather than the request,
                        // so both star cache readers agree with the cached sheet; a missing star
                        // item writes "false".
                        val star = cacheBean.categoryBean.starItemBean?.isSelected?.toString()
                        DocsNativeMoreDataCacheManager.putCache(
                            10002,
                            starMarkReq.fileid,
                            star ?: "false"
                        )
                    }

                }
                data
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * @desc 获取群信息数据
     */
    fun acquireGroupInfo(
        driveId: String,
        fileId: Long,
        groupId: Long,
        @DocsNativeMoreDataPredict predictMoreData: Int
    ): Flowable<DocsRecentFileGroupBean> {
        // Server group info wins and the 10001 cached copy fills in only until the server emits.
        // The server source always emits one item, a placeholder on null or error, so the cached
        // copy is always cut off once the request finishes.
        return acquireGroupFromServer(driveId, fileId, groupId, predictMoreData)
            .publish { sharedParent ->
                val mainMerge = acquireGroupFromCache(fileId).takeUntil(sharedParent)
                Flowable.merge(sharedParent, mainMerge)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * @desc 查询标星接口
     */
    private fun queryNativeDocsStar(fileId: Long): Flowable<Boolean> {
        // Same pattern for the star flag: a cached 10002 value may emit first and the server value
        // follows, so combineLatest in the server sheet can see both.
        return queryNativeYunDocStarServer(fileId)
            .publish { sharedParent ->
                val mainMerge = queryNativeYunDocStarCache(fileId).takeUntil(sharedParent)
                Flowable.merge(sharedParent, mainMerge)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * @desc 获取标星接口
     */
    fun queryNativeYunDocStarServer(fileId: Long): Flowable<Boolean> {
        // The request runs synchronously inside create through blockingGetOrNull and blocks the
        // subscribing thread; subscribeOn(io) below keeps that off the main thread.
        return Flowable.create<Boolean>({ emitter ->
            val responeResult = WWebServiceManager.getService(WoaAppWebService::class.java)
                .queryNativeYunDocStar(fileId)
            val result = WResultUtil.blockingGetOrNull(responeResult)
            // The response maps file ids, as strings, to a switch value. Example: {"42":"on"} with
            // fileId 42 gives true; a null response or a missing key gives false.
            emitter.onNext(result?.get(fileId.toString()) == "on")
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
            .map {
                // Each result, including false from a null response, is written to slot 10002 as
                // "true" or "false".
                DocsNativeMoreDataCacheManager.putCache(
                    10002,
                    fileId,
                    it.toString()
                )
                it
            }
            .onErrorReturn {
                // Errors become false; they skip the map above, so nothing is cached for them.
                false
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * @desc 获取标星缓存
     */
    private fun queryNativeYunDocStarCache(fileId: Long): Flowable<Boolean> {
        // Emits only when slot 10002 holds a value; otherwise it neither emits nor completes and
        // is ended by takeUntil in queryNativeDocsStar.
        return Flowable.create<Boolean>({ emitter ->
            var result = false
            val data =
                DocsNativeMoreDataCacheManager.getCache(
                    10002,
                    fileId
                )
            if (data.isNotEmpty()) {
                // Any stored text other than exactly "true" reads as false.
                result = "true" == data
                emitter.onNext(result)
                emitter.onComplete()
            }
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Synchronous counterpart of queryNativeYunDocStarCache for builders that return a sheet
     * directly; gives false when nothing is cached.
     */
    private fun queryNativeYunDocStarCacheSync(fileId: Long): Boolean {
        var result = false
        val data =
            DocsNativeMoreDataCacheManager.getCache(
                10002,
                fileId
            )
        if (data.isNotEmpty()) {
            result = "true" == data
        }
        return result
    }

    /**
     * @desc 获取服务端群信息数据
     */
    private fun acquireGroupFromServer(
        driveId: String,
        fileId: Long,
        groupId: Long,
        @DocsNativeMoreDataPredict predictMoreData: Int
    ): Flowable<DocsRecentFileGroupBean> {
        // The request runs synchronously in create; a null result is replaced by a placeholder
        // with the requested groupId and role "member", so exactly one item is emitted before
        // completion.
        return Flowable.create<DocsRecentFileGroupBean>({ emitter ->
            val data = WWebServiceManager.getService(WoaAppWebService::class.java)
                .acquireInGroup(groupId, driveId)
            val blockResult = WResultUtil.blockingGetOrNull(data)
            if (blockResult != null) {
                emitter.onNext(blockResult)
            } else {
                emitter.onNext(
                    if (predictMoreData != DocsNativeMoreDataPredict.OTHER_SHARE) {
                        DocsRecentFileGroupBean(groupId, "", -1, "", null, "member")

                    } else {
                        DocsRecentFileGroupBean(groupId, "", -1, "", null, "member")
                    }
                )
            }
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
            .map {
                // Every emitted group, placeholder included, is serialized into slot 10001; the
                // onErrorReturn placeholder below comes after this map and is not cached.
                val json = WJsonUtil.toJson(it)
                if (!json.isNullOrEmpty()) {
                    DocsNativeMoreDataCacheManager.putCache(
                        10001,
                        fileId,
                        json
                    )
                }
                it
            }
            .onErrorReturn {
                // On error, OTHER_SHARE callers get id -1 while others keep the requested groupId.
                if (predictMoreData != DocsNativeMoreDataPredict.OTHER_SHARE) {
                    DocsRecentFileGroupBean(groupId, "", -1, "", null, "member")
                } else {
                    DocsRecentFileGroupBean(-1, "", -1, "", null, "member")
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * @desc 获取缓存群信息数据
     */
    private fun acquireGroupFromCache(fileId: Long): Flowable<DocsRecentFileGroupBean> {
        // Emits the 10001 cached group when it is non-blank and parses; otherwise the source stays
        // silent and incomplete until takeUntil in acquireGroupInfo cancels it.
        return Flowable.create<DocsRecentFileGroupBean>({ emitter ->
            val cache =
                DocsNativeMoreDataCacheManager.getCache(
                    10001,
                    fileId
                )
            if (cache.isNotBlank()) {
                val nativeIntoBean = WJsonUtil.fromJson(cache, DocsRecentFileGroupBean::class.java)
                nativeIntoBean?.run {
                    emitter.onNext(this)
                    emitter.onComplete()
                }
            }
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取权限信息，服务端数据优先，缓存兜底
     * @param   [fileId]
     * @return  Flowable<DocsNativeMoreBean>
     */
    private fun acquirePermission(fileId: Long, groupId: Long): Flowable<DocsNativeMoreBean> {
        // Permission data follows the same pattern with slot 1003 of
        // DocsNativeShareDataCacheManager. An HTTP error from the shared server source still
        // passes through merge and fails combineLatest, which triggers the fallback sheet.
        return acquirePermissionFromServer(fileId, groupId)
            .publish { sharedParent ->
                val mainMerge = acquirePermissionFromCache(fileId).takeUntil(sharedParent)
                Flowable.merge(sharedParent, mainMerge)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 网络获取权限接口并缓存
     * @param fileId 文件id
     * @return [DocsNativeMoreBean]
     * */
    fun acquirePermissionFromServer(
        fileId: Long,
        groupId: Long
    ): Flowable<DocsNativeMoreBean> {
        // HTTP errors are rethrown so the combination in fetchRecentFileMoreDataFromServer fails
        // and its error handler builds the fallback sheet. Other errors become never(), so this
        // source emits nothing further.
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .acquireDocsRecentFilePermission(fileId, groupId)
            .map {
                // Each successful response is serialized into slot 1003 of
                // DocsNativeShareDataCacheManager, a different manager from the one holding the
                // sheet cache.
                val json = WJsonUtil.toJson(it)
                if (!json.isNullOrEmpty()) {
                    DocsNativeShareDataCacheManager.putCache(
                        1003,
                        fileId,
                        json
                    )
                }
                it
            }
            .onErrorResumeNext(Function { error ->
                if (error is HttpException) {
                    Flowable.error(error)
                } else {
                    Flowable.never()
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * 获取缓存的权限数据
     *
     * @param   [fileId] 文件id
     * @return  Flowable<DocsNativeMoreBean>
     */
    private fun acquirePermissionFromCache(fileId: Long): Flowable<DocsNativeMoreBean> {
        // Emits only when slot 1003 is non-blank and parses; otherwise it stays silent for
        // takeUntil in acquirePermission. The HTTP fallback removes this entry, so after such a
        // failure this source emits nothing.
        return Flowable.create<DocsNativeMoreBean>({ emitter ->
            val cache =
                DocsNativeShareDataCacheManager.getCache(
                    1003,
                    fileId
                )

            if (cache.isNotBlank()) {
                val nativeIntoBean = WJsonUtil.fromJson(cache, DocsNativeMoreBean::class.java)
                nativeIntoBean?.run {
                    emitter.onNext(this)
                    emitter.onComplete()
                }
            }
        }, BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }


    /**
     * @desc 用当前数据更新缓存
     */
    private fun updateCache(
        nativeWrapperBeanShadow: DocsNativeWrapperBean,
        createName: String?,
        fileId: Long
    ) {
        //头部
        val headTitleBen =
            nativeWrapperBeanShadow.dataList[0] as? DocsNativeMoreHeadTitleBean
        // Only a non-empty createName triggers formatting, with the header description, or the
        // delete-permission text if it is null, as the pattern. Example: the " " from the
        // not-found path still formats, while "" from the no-permission path skips it.
        if (!createName.isNullOrEmpty() && headTitleBen != null) {
            val description =
                headTitleBen.description ?: WResourcesUtil.getString(R.string.doc_native_more_file_delete_permission)
            headTitleBen.description = String.format(description, createName)
        }
        //categoryBeanBean
        val categoryBeanBean =
            nativeWrapperBeanShadow.dataList[1] as? DocsNativeMoreCategoryBean

        // Rows are collected from index 2 on, assuming index 1 is the grid; for a V7 shortcut the
        // grid is absent, the cast at index 1 yields null and no cache entry is written.
        val tempItemList = ArrayList<DocsNativeMoreItemBean>()
        //默认构造数据
        nativeWrapperBeanShadow.dataList.forEachIndexed { index, diffUtilItem ->
            //获取关于item的数据
            if (index >= 2) {
                if (diffUtilItem is DocsNativeMoreItemBean) {
                    tempItemList.add(diffUtilItem)
                }
            }
        }
        // The previous 10000 entry supplies sid; it is read here before being overwritten below.
        val cacheString = DocsNativeMoreDataCacheManager.getCache(
            10000,
            fileId
        )
        val cacheBean = if (cacheString.isNotBlank()) {
            WJsonUtil.fromJson(cacheString, DocsNativeMoreCacheBean::class.java)
        } else {
            null
        }
        // The wrapper itself is mutated, so the emitted fallback carries the cached sid, or ""
        // with no cache.
        nativeWrapperBeanShadow.sid = cacheBean?.sid ?: ""
        // The entry is written only when both header and grid were found; fileType and parentId
        // are reset to "file" and 0.
        if (categoryBeanBean != null && headTitleBen != null) {
            val cacheData = DocsNativeMoreCacheBean(
                nativeWrapperBeanShadow.hasGroupPermission,
                nativeWrapperBeanShadow.hasSharePermission,
                nativeWrapperBeanShadow.hasOperatePermission,
                "file",
                0L,
                headTitleBen, categoryBeanBean, cacheBean?.sid ?: "", tempItemList
            )
            val cacheStr = WJsonUtil.toJson(cacheData)
            DocsNativeMoreDataCacheManager.putCache(
                10000,
                fileId,
                cacheStr
            )
        }
    }

    /**
     * 读取缓存数据并返回，无缓存且有网络时构造一份默认的数据
     */
    private fun fetchRecentFileMoreDataFromCache(
        fileId: Long, fileName: String?,
        @DocsNativeMoreDataBlack dataBlack: Int,
        @DocsNativeMoreDataPredict predictMoreData: Int = DocsNativeMoreDataPredict.NORMAL
    ): Flowable<DocsNativeWrapperBean> {
        // Local sheet for OTHER_SHARE callers: the cached sheet first, a default sheet second,
        // otherwise nothing.
        return Flowable.create<DocsNativeWrapperBean>({ emitter ->
            val cacheString = DocsNativeMoreDataCacheManager.getCache(
                10000,
                fileId
            )
            val isShortCut = DocsUtils.isShortCutLink(fileName) && PrivateUtil.isV7
            if (cacheString.isNotBlank()) {
                val cacheBean = WJsonUtil.fromJson(cacheString, DocsNativeMoreCacheBean::class.java)
                val dataList = ArrayList<DiffUtilItem>()
                // For a V7 shortcut both the header and the grid are dropped, since the grid test
                // below is the same condition written out, so only rows remain.
                if (!isShortCut) {
                    dataList.add(cacheBean.titleBen) // 头部信息
                }
                if (!DocsUtils.isShortCutLink(fileName) || !PrivateUtil.isV7) {
                    dataList.add(cacheBean.categoryBean)// Grid分类区
                }
                if (cacheBean.itemList != null) {
                    dataList.addAll(cacheBean.itemList)
                }
                // Icon ids stored in the cache are replaced with current drawables before the
                // sheet is emitted.
                restoreDefaultIcon(dataList)
                emitter.onNext(
                    DocsNativeWrapperBean(
                        cacheBean.hasGroupPermission,
                        cacheBean.hasSharePermission,
                        cacheBean.hasOperatePermission,
                        cacheBean.fileType,
                        cacheBean.parentId,
                        cacheBean.sid,
                        dataList,
                        true
                    )
                )
            } else if (WNetworkUtil.isNetworkAvailable()) {
                // Without a cache but with network, a default sheet is built from the caller's
                // hint with every operation disabled and no description.
                val inGroup = predictMoreData != DocsNativeMoreDataPredict.OTHER_SHARE
                val moreShare = predictMoreData != DocsNativeMoreDataPredict.SELF_WITH_NO_SHARE

                emitter.onNext(
                    initDefaultMoreData(
                        fileName,
                        fileId,
                        inGroup,
                        moreShare,
                        hasOperatePermission = false,
                        desc = "",
                        fromError = false,
                        dataBlack = dataBlack
                    )
                )
            }
            // onComplete runs on every path, so with neither cache nor network the stream
            // completes empty. delay then holds each emission 100 ms on its default computation
            // scheduler before moving to the main thread.
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
            .delay(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }


    /**
     * 还原默认图标，包括title 各种按钮
     */
    private fun restoreDefaultIcon(dataList: List<DiffUtilItem>) {
        // Mutates the beans in place: grid items are matched by label against the strings
        // WResourcesUtil returns now, rows by moreItemType. A label with no branch, such as
        // doc_head_item_star_mark_not or the save label, keeps whatever icon ids were cached.
        dataList.forEach { bean ->
            //还原默认图标
            if (bean is DocsNativeMoreCategoryItemBean) {
                when (bean.categoryName) {
                    WResourcesUtil.getString(R.string.doc_head_item_share) -> {
                        bean.categoryIcon = R.drawable.docs_ic_more_item_share
                        bean.focusCategoryIcon = R.drawable.docs_ic_more_item_share
                    }
                    WResourcesUtil.getString(R.string.doc_head_item_star_mark) -> {
                        bean.categoryIcon = R.drawable.docs_ic_more_item_star_mark
                        bean.focusCategoryIcon = R.drawable.docs_ic_more_item_star_select
                    }
                    WResourcesUtil.getString(R.string.doc_native_more_copy) -> {
                        bean.categoryIcon = R.drawable.docs_ic_native_more_copy
                        bean.focusCategoryIcon = R.drawable.docs_ic_native_more_copy
                    }
                    WResourcesUtil.getString(R.string.doc_native_more_copy_move) -> {
                        bean.categoryIcon = R.drawable.docs_ic_native_more_copy_move
                        bean.focusCategoryIcon = R.drawable.docs_ic_native_more_copy_move
                    }
                    WResourcesUtil.getString(R.string.doc_native_more_history) -> {
                        bean.categoryIcon = R.drawable.docs_ic_native_more_history
                        bean.focusCategoryIcon = R.drawable.docs_ic_native_more_history
                    }
                }
            } else if (bean is DocsNativeMoreItemBean) {
                // Types 1 to 7 each map to one drawable; any other value keeps its cached icon.
                when (bean.moreItemType) {
                    1 -> {
                        bean.itemIcon = R.drawable.docs_ic_native_more_short_cut
                    }
                    2 -> {
                        bean.itemIcon = R.drawable.docs_ic_native_more_exit_share
                    }
                    3 -> {
                        bean.itemIcon = R.drawable.docs_ic_native_more_cancel_share
                    }
                    4 -> {
                        bean.itemIcon = R.drawable.docs_ic_native_more_rename
                    }
                    5 -> {
                        bean.itemIcon = R.drawable.docs_ic_native_more_wipe
                    }
                    6 -> {
                        bean.itemIcon = R.drawable.docs_ic_native_more_delete
                    }
                    7 -> {
                        bean.itemIcon = R.drawable.docs_ic_native_more_copy_copy
                    }
                }
            }
        }
    }

    /**
     * 代表真实占位符
     * 构造默认的数据，并返回,区分快捷链接与普通文件
     */
    private fun acquireSketchDefaultData(
        fileId: Long,
        fileName: String?,
        operateTips: String,
        @DocsNativeMoreDataPredict predictMoreData: Int = DocsNativeMoreDataPredict.NORMAL,
        @DocsNativeMoreDataBlack dataBlack: Int = DocsNativeMoreDataBlack.ALL_DATA
    ): Flowable<DocsNativeWrapperBean> {
        // Local sheet for all non-OTHER_SHARE callers: the cached sheet if present, otherwise a
        // disabled placeholder built from the file name.
        return Flowable.create<DocsNativeWrapperBean>({ emitter ->
            val cacheString = DocsNativeMoreDataCacheManager.getCache(
                10000,
                fileId
            )
            val isShortCut = DocsUtils.isShortCutLink(fileName) && PrivateUtil.isV7
            // Unlike the OTHER_SHARE reader, this tests isNotEmpty and keeps the header even for a
            // V7 shortcut, dropping only the grid.
            if (cacheString.isNotEmpty()) {
                val cacheBean = WJsonUtil.fromJson(cacheString, DocsNativeMoreCacheBean::class.java)
                val dataList = ArrayList<DiffUtilItem>()
                dataList.add(cacheBean.titleBen) // 头部信息
                if (!isShortCut) {
                    dataList.add(cacheBean.categoryBean)// Grid分类区
                }

                if (cacheBean.itemList != null) {
                    dataList.addAll(cacheBean.itemList)
                }

                restoreDefaultIcon(dataList)

                emitter.onNext(
                    DocsNativeWrapperBean(
                        cacheBean.hasGroupPermission,
                        cacheBean.hasSharePermission,
                        cacheBean.hasOperatePermission,
                        cacheBean.fileType,
                        cacheBean.parentId,
                        cacheBean.sid,
                        dataList,
                        true
                    )
                )
            } else {
                // No cache: every grid item and row is disabled and tipped with operateTips, and
                // the star always shows as unstarred.
                val dataList = ArrayList<DiffUtilItem>()     //多类型数据

                val fileNameNoLink = fileName?.removeSuffix(".link")
                val fileNameNoExt = DocsUtils.removeFileNameExt(fileNameNoLink ?: "")
                val type =
                    SupportHistoryEntryType.create(fileNameNoLink)

                //头部
                val headTitleBen = DocsNativeMoreHeadTitleBean(
                    KFileTypeUtil.getFileType(fileNameNoLink, true),
                    fileNameNoExt, "", DocsUtils.isShortCutLink(fileName)
                )
                dataList.add(headTitleBen)
                val shareItem = DocsNativeMoreCategoryItemBean(
                    R.drawable.docs_ic_more_item_share,
                    R.drawable.docs_ic_more_item_share,
                    WResourcesUtil.getString(R.string.doc_head_item_share),
                    canShow = true,
                    hasOperatePermission = false, operateTips = operateTips
                )
                //标星
                val starItem = DocsNativeMoreCategoryItemBean(
                    R.drawable.docs_ic_more_item_star_mark,
                    R.drawable.docs_ic_more_item_star_select,
                    WResourcesUtil.getString(R.string.doc_head_item_star_mark),
                    true,
                    hasOperatePermission = false, operateTips = operateTips
                )

                val copyItem = DocsNativeMoreCategoryItemBean(
                    if (PrivateUtil.isV7) R.drawable.docs_ic_native_more_copy_move else R.drawable.docs_ic_native_more_copy,
                    if (PrivateUtil.isV7) R.drawable.docs_ic_native_more_copy_move else R.drawable.docs_ic_native_more_copy,
                    WResourcesUtil.getString(if (PrivateUtil.isV7) R.string.doc_native_more_copy_move else R.string.doc_native_more_copy),
                    true,
                    hasOperatePermission = false, operateTips = operateTips
                )

                val historyItem = DocsNativeMoreCategoryItemBean(
                    R.drawable.docs_ic_native_more_history, R.drawable.docs_ic_native_more_history,
                    WResourcesUtil.getString(R.string.doc_native_more_history),
                    (type != SupportHistoryEntryType.unSupport),
                    hasOperatePermission = false, operateTips = operateTips
                )

                //分享gridLayout item
                val categoryBeanBean = DocsNativeMoreCategoryBean(
                    shareItem,
                    starItem,
                    copyItem,
                    historyItem
                )
                //快捷链接不现实转发，标星与历史版本等
                if (!isShortCut) {
                    dataList.add(categoryBeanBean)
                }
                //默认构造数据
                val tempItemList = ArrayList<DocsNativeMoreItemBean>()
                //添加快捷方式
                if (!PrivateUtil.isV7) {
                    tempItemList.add(
                        DocsNativeMoreItemBean(
                            1,
                            R.drawable.docs_ic_native_more_short_cut,
                            WResourcesUtil.getString(R.string.doc_native_more_add_short_cut),
                            hasOperatePermission = false,
                            operateTips = operateTips
                        )
                    )
                }
                //关闭快捷分享
                if (predictMoreData != DocsNativeMoreDataPredict.SELF_WITH_NO_SHARE && !isShortCut) {
                    // Cancel-share appears unless the caller predicts no share or the file is a V7
                    // shortcut; its third boolean is false.
                    tempItemList.add(
                        DocsNativeMoreItemBean(
                            3,
                            R.drawable.docs_ic_native_more_cancel_share,
                            WResourcesUtil.getString(R.string.doc_native_more_cancel_share),
                            true, true, false, operateTips
                        )
                    )
                }
                //重命名
                tempItemList.add(
                    DocsNativeMoreItemBean(
                        4,
                        R.drawable.docs_ic_native_more_rename,
                        WResourcesUtil.getString(R.string.doc_native_more_rename),
                        hasOperatePermission = false,
                        operateTips = operateTips
                    )
                )
                //复制副本
                if (PrivateUtil.isV7 && !DocsUtils.isShortCutLink(fileName)) {
                    tempItemList.add(
                        DocsNativeMoreItemBean(
                            7,
                            R.drawable.docs_ic_native_more_copy_copy,
                            WResourcesUtil.getString(R.string.doc_native_more_copy_copy),
                            hasOperatePermission = false,
                            operateTips = operateTips
                        )
                    )
                }
                //清除
                if (dataBlack != DocsNativeMoreDataBlack.NO_SWIPE_HISTORY_DATA) {
                    tempItemList.add(
                        DocsNativeMoreItemBean(
                            5,
                            R.drawable.docs_ic_native_more_wipe,
                            WResourcesUtil.getString(R.string.doc_native_more_wipe),
                            false,
                            hasOperatePermission = false,
                            operateTips = operateTips
                        )
                    )
                }

                //删除
                tempItemList.add(
                    DocsNativeMoreItemBean(
                        6,
                        R.drawable.docs_ic_native_more_delete,
                        WResourcesUtil.getString(R.string.doc_native_more_delete),
                        hasOperatePermission = false,
                        operateTips = operateTips
                    )
                )

                dataList.addAll(tempItemList)

                // All three flags are false and fileType, parentId and sid are placeholders until
                // a server sheet arrives.
                emitter.onNext(
                    DocsNativeWrapperBean(
                        false,
                        false,
                        false,
                        "file",
                        0L,
                        "",
                        dataList, true
                    )
                )
            }
            // Both paths emit exactly one wrapper before completion, delayed 100 ms as in the
            // cache reader.
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
            .delay(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * @desc 获取当前文档的权限
     */
    private fun acquireDocPermission(docsNativeMoreBean: DocsNativeMoreBean): String {
        // Text for the link permission: write gives the other-permission text when
        // extPermissionArray has "other", else can-write; read checks comment, then share_save,
        // then falls back to review; anything else, including null, reads as review. Example: read
        // with ["share_save","comment"] gives the comment text because comment is tested first.
        return when {
            docsNativeMoreBean.linkPermission == "write" -> {
                if (docsNativeMoreBean.extPermissionArray?.contains("other") == true) {
                    WResourcesUtil.getString(R.string.kim_ui_yun_other_permission)
                } else {
                    WResourcesUtil.getString(R.string.doc_can_write)
                }
            }
            docsNativeMoreBean.linkPermission == "read" -> {
                when {
                    docsNativeMoreBean.extPermissionArray?.contains("comment") == true -> {
                        WResourcesUtil.getString(R.string.doc_can_comment)
                    }
                    docsNativeMoreBean.extPermissionArray?.contains("share_save") == true -> {
                        WResourcesUtil.getString(R.string.doc_can_share)
                    }
                    else -> {
                        WResourcesUtil.getString(R.string.doc_can_review)
                    }
                }
            }
            else -> {
                WResourcesUtil.getString(R.string.doc_can_review)
            }
        }
    }


    /**
     * 数据预测会对最终返回结果产生影响
     */
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeMoreDataPredict {
        /**
         * Integer markers compared only by equality here: OTHER_SHARE switches the local source to
         * the cache reader and makes fallback sheets non-group, and SELF_WITH_NO_SHARE clears
         * moreShare and the cancel-share placeholder row.
         */
        companion object {
            const val OTHER_SHARE = 10000
            const val SELF_WITH_NO_SHARE = 10001
            const val NORMAL = 10002
        }
    }

    /**
     * Marks dataBlack values; only NO_SWIPE_HISTORY_DATA changes behaviour, removing the wipe row,
     * type 5, from every sheet built here.
     */
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)

    annotation class DocsNativeMoreDataBlack {
        companion object {
            const val NO_SWIPE_HISTORY_DATA = 1000000
            const val ALL_DATA = 1000010
        }
    }

    /**
     * 历史版本支持的枚举类型
     */
    enum class SupportHistoryEntryType {
        /**
         * valueOf is given a lowercased extension and this name contains an uppercase letter, so
         * unSupport is only reached through the catch in create.
         */
        unSupport,
        wps,
        wpt,
        doc,
        docx,
        dotx,
        dot,
        rtf,
        xml,
        docm,
        dotm,
        wdoc,
        wpss,
        uof,
        wpso,
        otl,
        et,
        ett,
        xls,
        xlsx,
        xlsm,
        xlsb,
        xlam,
        xltx,
        xltm,
        xlt,
        xla,
        xlw,
        odc,
        uxdc,
        dbf,
        prn,
        wxls,
        csv,
        dps,
        dpt,
        pptx,
        ppt,
        pptm,
        ppsx,
        pps,
        ppsm,
        potx,
        pot,
        potm,
        wpd,
        wppt,
        ksheet,
        pdf;

        companion object {
            fun create(
                fileName: String?
            ): SupportHistoryEntryType {
                // The extension is lowercased with Locale.ROOT so the result does not depend on
                // the device locale, then matched by exact constant name. Example: an extension
                // read as "DOCX" becomes docx, while "txt" matches nothing, valueOf throws and
                // unSupport is returned.
                return try {
                    val ext = WFileUtil.getFileExtension(fileName)
                    SupportHistoryEntryType.valueOf(
                        ext.lowercase(
                            Locale.ROOT
                        )
                    )
                } catch (t: Exception) {
                    unSupport
                }
            }

        }
    }
}
