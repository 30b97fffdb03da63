/*
 * Builds the "more" menu for a group team folder as a flat list: one header bean followed by
 * action item beans. The public entry point shares one server request, merges it with a cache
 * read, and drops the cache stream as soon as the server emits. The server path zips the caller's
 * role with the folder's star state, builds the beans in combineData, and stores them as JSON
 * under cache type 1005 and the file id. The cache path and updateCategoryGroupItemFolderDataCache
 * read that same JSON, so all three must agree on the DocsCategoryGroupTeamFolderMoreBean shape.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsCategoryGroupTeamFolderMoreBean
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

internal object DocsNativeCategoryGroupItemFolderMoreRepository {

    private const val TAG = "DocsNativeCategoryGroupItemFolderMoreRepository"

    fun getCategoryGroupItemFolderMoreData(
        groupId: Long,
        driveId: String,
        fileId: Long,
        folderName: String,
        creatorName: String,
        folderType: String = ""
    ): Flowable<List<Any>> {
        // publish subscribes to the server flowable only once and shares it, both as a source of
        // lists and as the takeUntil signal. The cache list can therefore only appear before the
        // first server list, never after it. distinct then suppresses any list that equals one
        // already emitted.
        return getCategoryGroupItemFolderDataServer(groupId, driveId, fileId, folderName, creatorName, folderType)
            .publish {
                Flowable.merge(
                    it,
                    getCategoryGroupItemFolderDataCache(fileId, folderName, creatorName, folderType).takeUntil(it)
                )
            }
            .distinct()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The role decides isSelect, which only affects whether the permission item is gray. The star
     * state decides every item's isSelect flag and the star item's label.
     */
    private fun getCategoryGroupItemFolderDataServer(
        groupId: Long,
        driveId: String,
        id: Long,
        folderName: String,
        creatorName: String,
        folderType: String
    ): Flowable<List<Any>> {
        return Flowable.zip(
            fetchPermission(groupId, driveId),
            DocsNativeRecentMoreRepository.queryNativeYunDocStarServer(id)
        ) { p1, p2 ->
            val role = p1["role"] ?: ""
            val isSelect = DocsNativeCategoryMoreRepository.isCreator(role) || DocsNativeCategoryMoreRepository.isAdmin(role)
            // p2, the star query result, is passed as isMarkStar.
            combineData(isSelect, p2, folderName, creatorName, folderType)
        }.map {
            // The whole bean is cached before the list is flattened, so later cache reads and star
            // updates get the header and item list back as separate fields.
            WJsonUtil.toJson(it).also { p1 ->
                DocsNativeCategoryDataCacheManager.putCache(
                    1005,
                    id,
                    p1
                )
            }
            // The header comes first and the items follow in combineData order, the same layout
            // the cache path produces.
            mutableListOf<Any>().run {
                add(it.groupTeamFolderBean)
                addAll(it.groupItemFolderList)
                return@run toList()
            }
        }
            .onErrorResumeNext {
                // Any server error becomes a stream that neither emits nor completes. takeUntil
                // then never fires, so the cache list stays on screen and the merged stream never
                // terminates.
                Flowable.never()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Permission failures are turned into an empty role, so a failed request cannot fail the zip
     * in the server path.
     */
    private fun fetchPermission(
        groupId: Long,
        driveId: String
    ): Flowable<Map<String, String>> {
        return WWebServiceManager.getService(WoaAppWebService::class.java).fetchPermission(groupId, driveId)
            .onErrorReturn {
                mapOf("role" to "")
            }
    }

    /**
     * Rewrites only the star item in the cached JSON so the next cache read shows the new star
     * state. If nothing is cached, it completes without writing. The unstarred label here is
     * doc_head_item_star_mark, while combineData uses doc_category_star.
     */
    fun updateCategoryGroupItemFolderDataCache(fileId: Long, starSelected: Boolean): Completable {
        return Completable.create {
            val cacheJson = DocsNativeCategoryDataCacheManager.getCache(
                1005,
                fileId
            )
            if(cacheJson.isNotEmpty()) {
                WJsonUtil.fromJson(cacheJson, DocsCategoryGroupTeamFolderMoreBean::class.java).also { p1 ->
                    p1.groupItemFolderList.forEach {
                        // Only itemType 1, the star item, is changed; other items are written back
                        // unchanged.
                        if(it.itemType == 1) {
                            it.resIcon = R.drawable.docs_ic_native_category_group_team_star_unselect
                            it.selectResIcon = R.drawable.docs_ic_native_category_group_team_star_select
                            it.isSelect = starSelected
                            it.name = if(it.isSelect) {
                                WResourcesUtil.getString(
                                    R.string.doc_head_item_star_mark_not
                                )
                            } else {
                                WResourcesUtil.getString(
                                    R.string.doc_head_item_star_mark
                                )
                            }
                        } else {
                            WLog.debugLog(TAG, "no need deal with")
                        }
                    }
                    // Writes back under the same type 1005 and fileId key that the server path
                    // used.
                    DocsNativeCategoryDataCacheManager.putCache(
                        1005,
                        fileId,
                        WJsonUtil.toJson(p1)
                    )
                }

            }
            // Completes whether or not a cache entry existed. Exceptions thrown while parsing or
            // writing reach the subscriber as onError through Completable.create.
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits exactly one list and never calls onComplete. The takeUntil in
     * getCategoryGroupItemFolderMoreData is what ends it once the server list arrives.
     */
    private fun getCategoryGroupItemFolderDataCache(
        id: Long,
        folderName: String,
        creatorName: String,
        folderType: String
    ): Flowable<List<Any>> {
        return Flowable.create<List<Any>>({
            var cacheJson = DocsNativeCategoryDataCacheManager.getCache(
                1005,
                id
            )
            mutableListOf<Any>().also { p1 ->
                if(cacheJson.isNullOrEmpty()) {
                    // With no cached entry, the defaults are not starred and have isSelect false,
                    // so the permission item, if present, is gray until the server answers.
                    combineData(isSelect = false, isMarkStar = false, folderName, creatorName, folderType).also {
                        p1.add(it.groupTeamFolderBean)
                        p1.addAll(it.groupItemFolderList)
                    }
                } else {
                    WJsonUtil.fromJson(cacheJson, DocsCategoryGroupTeamFolderMoreBean::class.java).also { p2 ->
                        p2.groupItemFolderList.forEach {
                            // Icons are reassigned from itemType instead of being taken from the
                            // stored JSON. Unknown types are only logged and keep whatever icon
                            // values were stored.
                            when (it.itemType) {
                                1 -> {
                                    it.resIcon = R.drawable.docs_ic_native_category_group_team_star_unselect
                                    it.selectResIcon = R.drawable.docs_ic_native_category_group_team_star_select
                                }
                                2 -> {
                                    it.resIcon = R.drawable.docs_ic_native_common_share
                                    it.selectResIcon = R.drawable.docs_ic_native_common_share
                                }
                                3 -> {
                                    it.resIcon = R.drawable.docs_ic_catregory_group_team_folder_more_copy
                                    it.selectResIcon = R.drawable.docs_ic_catregory_group_team_folder_more_copy
                                }
                                4 -> {
                                    it.resIcon = R.drawable.docs_ic_native_more_rename
                                    it.selectResIcon = R.drawable.docs_ic_native_more_rename
                                }
                                5 -> {
                                    it.resIcon = R.drawable.docs_ic_category_more_file_permission
                                    it.selectResIcon = R.drawable.docs_ic_category_more_file_permission
                                }
                                6 -> {
                                    it.resIcon = R.drawable.docs_ic_native_more_delete
                                    it.selectResIcon = R.drawable.docs_ic_native_more_delete
                                }
                                7 -> {
                                    it.resIcon = R.drawable.docs_ic_native_more_exit_share
                                    it.selectResIcon = R.drawable.docs_ic_native_more_exit_share
                                }
                                8 -> {
                                    it.resIcon = R.drawable.docs_ic_catregory_group_team_folder_more_move
                                    it.selectResIcon = R.drawable.docs_ic_catregory_group_team_folder_more_move
                                }
                                else -> {
                                    WLog.log(
                                        TAG,
                                        "not support the itemType"
                                    )
                                }
                            }
                        }
                        // The header icon is recomputed from the folderType of this call, not
                        // taken from the cached bean.
                        p2.groupTeamFolderBean.iconUrl = KFileTypeUtil.getFileType(acquireFolderIconUrl(folderType), false)
                        p1.add(p2.groupTeamFolderBean)
                        p1.addAll(p2.groupItemFolderList)
                    }
                }
            }.also {
                // The single list is pushed with onNext. BackpressureStrategy.LATEST keeps only
                // the newest list if downstream has not yet requested one.
                p1 ->
                it.onNext(p1)
            }
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Item order depends on folderType and PrivateUtil.isV7. For "linkfolder" or "sharefolder" it
     * is types 1, 2, 7. Otherwise it is 1, 2, 3, 4, 5, 6, or 1, 2, 3, 4, 8, 6 when isV7 is true.
     * Every item gets isSelect = isMarkStar.
     */
    private fun combineData(isSelect: Boolean, isMarkStar: Boolean, folderName: String, creatorName: String, folderType: String): DocsCategoryGroupTeamFolderMoreBean {
        // Fills the creator name into the localized format string that becomes the header
        // description.
        val creatorInfo = String.format(
            WResourcesUtil.getString(
                R.string.docs_native_category_more_head_creator
            ),
            creatorName
        )
        val title = DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreTitleBean(
            title = folderName,
            desc = creatorInfo,
            iconUrl = KFileTypeUtil.getFileType(acquireFolderIconUrl(folderType), false)
        )
        val itemList: MutableList<DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreItemBean> = mutableListOf()
        // 构建item类型
        itemList.add(
            DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreItemBean(
                itemType = 1,
                resIcon = R.drawable.docs_ic_native_category_group_team_star_unselect,
                selectResIcon = R.drawable.docs_ic_native_category_group_team_star_select,
                name = WResourcesUtil.getString(
                    if (isMarkStar) {
                        // A starred folder shows the star-mark-not label, and an unstarred one
                        // shows doc_category_star.
                        R.string.doc_head_item_star_mark_not
                    } else {
                        R.string.doc_category_star
                    }
                ),
                isSelect = isMarkStar
            )
        )
        itemList.add(
            DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreItemBean(
                itemType = 2,
                resIcon = R.drawable.docs_ic_native_common_share,
                selectResIcon = R.drawable.docs_ic_native_common_share,
                name = WResourcesUtil.getString(
                    R.string.kim_ui_share
                ),
                isSelect = isMarkStar
            )
        )

        // Shared and link folders get only the exit-share action after star and share, with no
        // copy, rename, permission, move or delete items.
        if(folderType == "linkfolder" || folderType == "sharefolder") {
            itemList.add(
                DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreItemBean(
                    itemType = 7,
                    resIcon = R.drawable.docs_ic_native_more_exit_share,
                    selectResIcon = R.drawable.docs_ic_native_more_exit_share,
                    name = WResourcesUtil.getString(
                        R.string.cancel_share
                    ),
                    isSelect = isMarkStar
                )
            )
        } else {
            // The copy label text switches on PrivateUtil.isV7, but the item type and icons stay
            // the same.
            itemList.add(
            DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreItemBean(
                itemType = 3,
                resIcon = R.drawable.docs_ic_catregory_group_team_folder_more_copy,
                selectResIcon = R.drawable.docs_ic_catregory_group_team_folder_more_copy,
                name = WResourcesUtil.getString(
                    if(PrivateUtil.isV7) {
                        R.string.doc_native_more_copy_copy
                    } else {
                        R.string.doc_native_more_copy
                    }
                ),
                isSelect = isMarkStar
            ))
            itemList.add(
                DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreItemBean(
                    itemType = 4,
                    resIcon = R.drawable.docs_ic_native_more_rename,
                    selectResIcon = R.drawable.docs_ic_native_more_rename,
                    name = WResourcesUtil.getString(
                        R.string.doc_native_more_rename
                    ),
                    isSelect = isMarkStar
                )
            )
            // The permission item appears only when isV7 is false, and it is gray when the role is
            // neither creator nor admin. When isV7 is true, a move item (type 8) takes its place.
            if (!PrivateUtil.isV7) {
                itemList.add(
                    DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreItemBean(
                        itemType = 5,
                        resIcon = R.drawable.docs_ic_category_more_file_permission,
                        selectResIcon = R.drawable.docs_ic_category_more_file_permission,
                        name = WResourcesUtil.getString(
                            R.string.doc_native_more_file_permission
                        ),
                        gray = !isSelect,
                        isSelect = isMarkStar
                    )
                )
            } else {
                itemList.add(
                    DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreItemBean(
                        itemType = 8,
                        resIcon = R.drawable.docs_ic_catregory_group_team_folder_more_move,
                        selectResIcon = R.drawable.docs_ic_catregory_group_team_folder_more_move,
                        name = WResourcesUtil.getString(
                            R.string.doc_native_more_copy_move
                        ),
                        isSelect = isMarkStar
                    )
                )
            }
            // Delete is always the last item for folders that are not shared or linked.
            itemList.add(
                DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreItemBean(
                    itemType = 6,
                    resIcon = R.drawable.docs_ic_native_more_delete,
                    selectResIcon = R.drawable.docs_ic_native_more_delete,
                    name = WResourcesUtil.getString(
                        R.string.delete
                    ),
                    isSelect = isMarkStar
                )
            )
        }
        return DocsCategoryGroupTeamFolderMoreBean(title, itemList)
    }

    /**
     * Maps folderType to an extension-style string for KFileTypeUtil.getFileType. For example,
     * "linkfolder" yields ".sharefolder", while "" or any other type yields ".folder".
     */
    private fun acquireFolderIconUrl(folderType: String): String {
        return when(folderType) {
            "sharefolder", "linkfolder" -> {
                ".sharefolder"
            }
            else -> {
                ".folder"
            }
        }
    }

}
