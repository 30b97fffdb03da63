/*
 * Builds the two option lists for the team space document category screen: a file-type filter list
 * and a sort-order list, each a mixed list of header beans followed by item beans, with the item
 * matching the caller's current choice marked selected. Each public getter asks the web service
 * for a config and reads a locally cached copy at the same time. The cached list, or a built-in
 * default list when nothing is cached, is emitted first and is cut off once the server list
 * arrives. Server results are written back to the cache under the same type and key pair the cache
 * readers use. Failed server calls are logged and emit nothing further. A separate method stores
 * the user's chosen sort per group and drive.
 */
package com.velberia.kim.sdk.docs.repository

import com.google.gson.reflect.TypeToken
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupItemFilterItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupItemOrderItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamFilterDescBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamFilterItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamFilterTitleBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamOrderItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryOrderBean
import com.velberia.kim.sdk.docs.model.DocsNativeNewBean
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

object DocsNativeCategoryGroupTeamFilterRepository {
    private const val TAG = "DocsNativeCategoryGroupTeamFilterRepository"

    /**
     * 团队空间文档分类筛选项逻辑
     */

    /**
     * 查询筛选条件数据
     */
    private const val REQUEST_GROUP_FILTER_CONFIG_KEY = "group_file_filter"

    /**
     * 从缓存中读取
     */
    private fun getDocsNativeGroupTeamFilterFromCache(selectedDocType: String): Flowable<List<Any>> {
        // Emits exactly one list and then completes, so the merged stream in
        // getDocsNativeGroupTeamFilter gets a single placeholder emission from this side; LATEST
        // only matters if the consumer falls behind, keeping the newest list.
        return Flowable.create<List<Any>>({
            // cache type and key of the group filter list
            val cache = DocsNativeCategoryDataCacheManager.getCache(
                1003,
                -1350992421
            )
            // The server path stores its list under this same type and key pair, so after one
            // successful server call this branch rebuilds the list from that JSON instead of using
            // the hard-coded defaults below.
            if (cache.isNotBlank()) {
                // The result is nullable; transformData treats null as an empty list and still
                // emits the title, description and "all" rows.
                val data = WJsonUtil.fromJson<List<DocsNativeCategoryGroupItemFilterItemBean>?>(
                    cache,
                    object : TypeToken<List<DocsNativeCategoryGroupItemFilterItemBean>>() {}.type
                )
                // Runs the cached beans through the same conversion as the server path, so a
                // cached list and a fresh server list produce identical row layouts.
                it.onNext(transformData(data, selectedDocType).toList())
            } else {
                // Built-in default list used before any server result has been cached; its first
                // three rows must stay in step with the header rows built in transformData.
                val list = mutableListOf<Any>()
                DocsNativeCategoryGroupTeamFilterTitleBean(
                    WResourcesUtil.getString(R.string.docs_native_category_group_team_filter_title)
                ).also {
                    it.spanSize = 3
                    list.add(it)
                }

                DocsNativeCategoryGroupTeamFilterDescBean(
                    WResourcesUtil.getString(R.string.docs_native_category_group_team_filter_desc)
                ).also {
                    it.spanSize = 3
                    list.add(it)
                }

                // The "all" row has an empty icon and extension, so it is the selected row only
                // when selectedDocType is the empty string.
                list.add(
                    DocsNativeCategoryGroupTeamFilterItemBean(
                        "",
                        WResourcesUtil.getString(R.string.docs_native_category_group_team_filter_item_all),
                        "",
                        "" == selectedDocType
                    )
                )
                // Each default type row derives its icon from a dummy file name with that
                // extension, and it is selected when its extension equals selectedDocType exactly;
                // for example, selectedDocType "pdf" selects only the pdf row below.
                list.add(
                    DocsNativeCategoryGroupTeamFilterItemBean(
                        KFileTypeUtil.getFileType(
                            "default.otl",
                            false
                        ),
                        WResourcesUtil.getString(R.string.nav_docs),
                        "otl",
                        "otl" == selectedDocType
                    )
                )
                list.add(
                    DocsNativeCategoryGroupTeamFilterItemBean(
                        KFileTypeUtil.getFileType(
                            "default.ksheet",
                            false
                        ),
                        WResourcesUtil.getString(R.string.tab_doc_alert_airsheet),
                        "ksheet",
                        "ksheet" == selectedDocType
                    )
                )

                list.add(
                    DocsNativeCategoryGroupTeamFilterItemBean(
                        KFileTypeUtil.getFileType(
                            "default.pptx",
                            false
                        ),
                        WResourcesUtil.getString(R.string.doc_native_new_file_item_ppt),
                        "pptx",
                        "pptx" == selectedDocType
                    )
                )

                list.add(
                    DocsNativeCategoryGroupTeamFilterItemBean(
                        KFileTypeUtil.getFileType(
                            "default.pdf",
                            false
                        ),
                        WResourcesUtil.getString(R.string.doc_native_new_file_item_pdf),
                        "pdf",
                        "pdf" == selectedDocType
                    )
                )

                list.add(
                    DocsNativeCategoryGroupTeamFilterItemBean(
                        KFileTypeUtil.getFileType(
                            "default.jpg",
                            false
                        ),
                        WResourcesUtil.getString(R.string.doc_native_new_file_item_jpg),
                        "jpg",
                        "jpg" == selectedDocType
                    )
                )

                list.add(
                    DocsNativeCategoryGroupTeamFilterItemBean(
                        KFileTypeUtil.getFileType(
                            "default.dbt",
                            false
                        ),
                        WResourcesUtil.getString(R.string.doc_native_new_file_item_dbt),
                        "dbt",
                        "dbt" == selectedDocType
                    )
                )

                list.add(
                    DocsNativeCategoryGroupTeamFilterItemBean(
                        KFileTypeUtil.getFileType(
                            "default.pom",
                            false
                        ),
                        WResourcesUtil.getString(R.string.doc_native_new_file_item_flow),
                        "pom",
                        "pom" == selectedDocType
                    )
                )
                list.add(
                    DocsNativeCategoryGroupTeamFilterItemBean(
                        KFileTypeUtil.getFileType(
                            "default.pof",
                            false
                        ),
                        WResourcesUtil.getString(R.string.doc_native_new_file_item_mind),
                        "pof",
                        "pof" == selectedDocType
                    )
                )

                list.add(
                    DocsNativeCategoryGroupTeamFilterItemBean(
                        KFileTypeUtil.getFileType(
                            "default.docx",
                            false
                        ),
                        WResourcesUtil.getString(R.string.doc_native_new_file_item_word),
                        "docx",
                        "docx" == selectedDocType
                    )
                )

                list.add(
                    DocsNativeCategoryGroupTeamFilterItemBean(
                        KFileTypeUtil.getFileType(
                            "default.xlsx",
                            false
                        ),
                        WResourcesUtil.getString(R.string.doc_native_new_file_item_xls),
                        "xlsx",
                        "xlsx" == selectedDocType
                    )
                )
                // The list is emitted unchanged, so every row keeps the selection flag computed
                // from selectedDocType at build time.
                it.onNext(list)
            }
            // Completing here lets takeUntil in the merged stream drop this source without waiting
            // for the server.
            it.onComplete()
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
    }

    /**
     * 从服务端获取
     */
    private fun getDocsNativeGroupTeamFilterFromServer(
        iconSize: String?,
        version: String,
        selectedDocType: String
    ): Flowable<List<Any>> {
        // The same endpoint serves both lists; REQUEST_GROUP_FILTER_CONFIG_KEY selects the filter
        // config.
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .acquireNewFileData(iconSize, version, REQUEST_GROUP_FILTER_CONFIG_KEY)
            .map {
                // The raw response body is parsed into DocsNativeNewBean, and only its
                // groupFilterList is used.
                WJsonUtil.fromJson(it.string(), DocsNativeNewBean::class.java)
            }.map {
                // The list is serialized before transformData runs, so the cache keeps the
                // server's original icons; missing icons are filled in again on each read.
                DocsNativeCategoryDataCacheManager.putCache(
                    1003,
                    -1350992421,
                    WJsonUtil.toJson(it.groupFilterList)
                )
                // toList() gives an independent copy of the mutable result.
                transformData(it.groupFilterList, selectedDocType).toList()
            }.onErrorResumeNext {
                WLog.log(TAG, "getDocsNativeGroupTeamFilterFromServer fail:${it.message}")
                // On failure the stream neither emits nor terminates, so takeUntil never fires and
                // the cached or default list emitted earlier stays as the final result.
                Flowable.never()
            }
    }

    /**
     * Produces the title row, the description row and the "all" row, then one row per server item
     * in server order.
     */
    private fun transformData(
        data: List<DocsNativeCategoryGroupItemFilterItemBean>?,
        selectedDocType: String
    ): MutableList<Any> {
        val list = mutableListOf<Any>()
        DocsNativeCategoryGroupTeamFilterTitleBean(
            WResourcesUtil.getString(R.string.docs_native_category_group_team_filter_title)
        ).also {
            it.spanSize = 3
            list.add(it)
        }

        DocsNativeCategoryGroupTeamFilterDescBean(
            WResourcesUtil.getString(R.string.docs_native_category_group_team_filter_desc)
        ).also {
            it.spanSize = 3
            list.add(it)
        }
        list.add(
            DocsNativeCategoryGroupTeamFilterItemBean(
                "",
                WResourcesUtil.getString(R.string.docs_native_category_group_team_filter_item_all),
                "",
                "" == selectedDocType
            )
        )
        // This fills in itemIcon on the passed-in beans themselves, changing the caller's objects
        // as well as the rows built from them.
        data?.forEach {
            //前端图标兜底
            if (it.itemIcon.isNullOrEmpty()) {
                // For example, an item with fileExt "pdf" and an empty icon gets
                // KFileTypeUtil.getFileType("default.pdf", false), the same icon the default list
                // uses for pdf.
                it.itemIcon = KFileTypeUtil.getFileType("default.${it.fileExt}", false)
            }
            // A row is selected when its extension equals selectedDocType; if no extension matches
            // and selectedDocType is not empty, no row is selected.
            list.add(
                DocsNativeCategoryGroupTeamFilterItemBean(
                    it.itemIcon, it.itemName, it.fileExt,
                    it.fileExt == selectedDocType
                )
            )
        }
        return list
    }

    /**
     * publish shares one server subscription between the merged output and the takeUntil trigger,
     * so the request is made once rather than twice.
     */
    fun getDocsNativeGroupTeamFilter(
        iconSize: String?,
        version: String,
        selectedDocType: String
    ) = getDocsNativeGroupTeamFilterFromServer(
        iconSize,
        version,
        selectedDocType
    ).publish {
        // Merge emits the cache or default list as soon as it is ready; the first server emission
        // both passes through and cancels the cache source, so a server reply arriving first
        // suppresses the cached list entirely.
        Flowable.merge(
            it,
            getDocsNativeGroupTeamFilterFromCache(selectedDocType).takeUntil(it)
        )
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())


    /**
     * 团队空间文档分类排序逻辑
     */

    private const val REQUEST_GROUP_ORDER_CONFIG_KEY = "group_file_sort_query"

    /**
     * 从缓存中读取
     */
    private fun getDocsNativeGroupTeamOrderInfoFromCache(orderName: String): Flowable<List<Any>> {
        // Same one-shot pattern as the filter cache reader, but under the order list's own cache
        // type and key, which must match the pair written in
        // getDocsNativeGroupTeamOrderInfoFromServer.
        return Flowable.create<List<Any>>({
            // cache type and key of the group order list
            val cache = DocsNativeCategoryDataCacheManager.getCache(
                1004,
                2131299274
            )
            // When the string is blank, the hard-coded sort options below are emitted instead.
            if (cache.isNotBlank()){
                val data = WJsonUtil.fromJson<List<DocsNativeCategoryGroupItemOrderItemBean>?>(
                    cache,
                    object : TypeToken<List<DocsNativeCategoryGroupItemOrderItemBean>>() {}.type
                )
                // Cached order beans pass through transformOrderData, so selection is decided the
                // same way for cached and server data.
                it.onNext(transformOrderData(data, orderName).toList())
            }else{
                // Default sort list: a title row followed by six options pairing a direction
                // ("ASC"/"DESC") with a field ("mtime", "fname", "fsize").
                val list = mutableListOf<Any>()
                list.add(
                    DocsNativeCategoryGroupTeamFilterTitleBean(
                        WResourcesUtil.getString(R.string.docs_native_category_group_team_sort_title)
                    )
                )
                // Selection compares the localized display name with orderName, not the order or
                // field values; for example, passing the string of
                // docs_native_category_group_team_top_filter_priority_file_name_inc selects the
                // "fname" ASC row.
                WResourcesUtil.getString(R.string.docs_native_category_group_team_top_filter_priority)
                    .let {
                        list.add(
                            DocsNativeCategoryGroupTeamOrderItemBean(
                                it, "DESC",
                                "mtime", it == orderName
                            )
                        )
                    }

                WResourcesUtil.getString(R.string.docs_native_category_group_team_top_filter_priority_file_time_old)
                    .let {
                        list.add(
                            DocsNativeCategoryGroupTeamOrderItemBean(
                                it, "ASC",
                                "mtime", it == orderName
                            )
                        )
                    }

                WResourcesUtil.getString(R.string.docs_native_category_group_team_top_filter_priority_file_name_inc)
                    .let {
                        list.add(
                            DocsNativeCategoryGroupTeamOrderItemBean(
                                it, "ASC",
                                "fname", it == orderName
                            )
                        )
                    }

                WResourcesUtil.getString(R.string.docs_native_category_group_team_top_filter_priority_file_name_dec)
                    .let {
                        list.add(
                            DocsNativeCategoryGroupTeamOrderItemBean(
                                it, "DESC",
                                "fname", it == orderName
                            )
                        )
                    }

                WResourcesUtil.getString(R.string.docs_native_category_group_team_top_filter_priority_file_size_big)
                    .let {
                        list.add(
                            DocsNativeCategoryGroupTeamOrderItemBean(
                                it, "DESC",
                                "fsize", it == orderName
                            )
                        )
                    }

                WResourcesUtil.getString(R.string.docs_native_category_group_team_top_filter_priority_file_size_small)
                    .let {
                        list.add(
                            DocsNativeCategoryGroupTeamOrderItemBean(
                                it, "ASC",
                                "fsize", it == orderName
                            )
                        )
                    }
                // If orderName matches none of the six names, the list is emitted with no row
                // selected.
                it.onNext(list)
            }
            it.onComplete()
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
    }

    /**
     * 从服务端获取
     */
    private fun getDocsNativeGroupTeamOrderInfoFromServer(
        iconSize: String?,
        version: String,
        orderName: String
    ): Flowable<List<Any>> {
        // Same endpoint as the filter list, distinguished only by REQUEST_GROUP_ORDER_CONFIG_KEY.
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .acquireNewFileData(iconSize, version, REQUEST_GROUP_ORDER_CONFIG_KEY)
            .map {
                WJsonUtil.fromJson(it.string(), DocsNativeNewBean::class.java)
            }.map {
                // Stores the server's groupOrderList so the next cache read replaces the default
                // sort options with it.
                DocsNativeCategoryDataCacheManager.putCache(
                    1004,
                    2131299274,
                    WJsonUtil.toJson(it.groupOrderList)
                )
                // toList() gives an independent copy of the mutable result.
                transformOrderData(it.groupOrderList, orderName).toList()
            }.onErrorResumeNext {
                WLog.log(
                    TAG,
                    "getDocsNativeGroupTeamOrderInfoFromServer fail:${it.message}"
                )
                // As in the filter path, a failed call leaves the stream open and silent, so the
                // earlier cached or default emission stands.
                Flowable.never()
            }
    }

    /**
     * Unlike transformData, this adds only a title row and no "all" or description rows.
     */
    private fun transformOrderData(
        data: List<DocsNativeCategoryGroupItemOrderItemBean>?,
        orderName: String
    ): MutableList<Any> {
        val list = mutableListOf<Any>()
        list.add(
            DocsNativeCategoryGroupTeamFilterTitleBean(
                WResourcesUtil.getString(R.string.docs_native_category_group_team_sort_title)
            )
        )
        // A null list yields just the title row.
        data?.forEach {
            // Selected when the server item's name equals orderName; items whose names match are
            // each marked selected.
            list.add(
                DocsNativeCategoryGroupTeamOrderItemBean(
                    it.name, it.order, it.orderby, orderName == it.name
                )
            )
        }
        return list
    }

    /**
     * Shares the server request through publish and emits the cache or default list until the
     * first server list arrives, delivering results on the main thread.
     */
    fun getDocsNativeGroupTeamOrderInfo(
        iconSize: String?,
        version: String,
        orderName: String
    ) = getDocsNativeGroupTeamOrderInfoFromServer(
        iconSize,
        version,
        orderName
    ).publish {
        Flowable.merge(
            it,
            getDocsNativeGroupTeamOrderInfoFromCache(orderName).takeUntil(it)
        )
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * 保存用户选择的排序
     */
    fun recordOrderInfo(
        groupId: Long,
        driveId: String,
        order: String,
        orderBy: String,
        orderName: String
    ): Completable {
        // Writes synchronously on the single scheduler, so successive saves run one after another
        // in call order.
        return Completable.create {
            // The key is groupId plus the hash of driveId as a Long; for example, groupId 100 and
            // a driveId hashing to 5 give key 105, so a later save with the same pair overwrites
            // this one.
            DocsNativeCategoryDataCacheManager.putCache(
                1008,
                groupId + driveId.hashCode(),
                WJsonUtil.toJson(DocsNativeCategoryOrderBean(order, orderBy, orderName))
            )
            // Completes only after putCache returns; any exception thrown by the write or JSON
            // step is delivered to the subscriber as an error.
            it.onComplete()
        }.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
    }
}
