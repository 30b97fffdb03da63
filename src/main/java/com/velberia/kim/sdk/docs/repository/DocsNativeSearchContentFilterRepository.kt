/*
 * Builds the option groups for the document search content filter panel and restores which option
 * in each group is selected. fetchSearchContentFilterData turns the caller's saved conditions into
 * a map from group alias to a selected-option key. It then zips the document-type group from
 * fetchDocTypeList with the location, creator and edit-time groups from fetchOtherFilerList. A
 * saved key is matched against hashCode().toString() of each option bean, and a group's "all"
 * entry is selected when no key is stored for that group. Every public method returns a Flowable
 * that is subscribed on the io scheduler and delivers on the Android main thread.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeSearchContentFilterServerBean
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.mutex.TitleAndNodeGroup
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.pow

/**
 * Holds only constants, so each call builds fresh lists and calls share no mutable state.
 */
object DocsNativeSearchContentFilterRepository {
    /**
     * Creator option desc values; the "other" value is only offered when PrivateUtil.isV7 is
     * false.
     */
    const val CREATOR_ME = "creatorMe"
    const val CREATOR_OTHER = "creatorOther"

    /**
     * Edit-time option desc values, in the same order as their conflictId values 2, 4 and 8 in the
     * edit-time group.
     */
    const val EDIT_TIME_SEVEN_DAY = "editTimeSevenDay"
    const val EDIT_TIME_ONE_MONTH = "editTimeOneMonth"
    const val EDIT_TIME_TWO_MONTH = "editTimeTwoMonth"

    // 指定分组的TitleDesc
    const val LOCATION_TITLE_ALIAS = "locationAlias"
    /**
     * These aliases serve as the nameAlias of each built group and as the groupNodeId keys looked
     * up in the saved condition list, so renaming one stops that group's selection from being
     * restored.
     */
    const val CREATOR_TITLE_ALIAS = "creatorAlias"
    const val EDIT_TIME_TITLE_ALIAS = "editTimeAlias"
    const val DOC_TYPE_TITLE_ALIAS = "docTypeAlias"

    /**
     * 内容筛选拉取筛选项
     */
    fun fetchSearchContentFilterData(
        conditionFilterDataList: List<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>,
        showTitleType: Boolean
    ): Flowable<List<DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterWrapper>> {
        // associate keeps the last entry when two conditions share a groupNodeId, so only one
        // saved selection per group survives.
        val conditionFilterDataMap =
            conditionFilterDataList.associate { it.groupNodeId to it.groupDefaultSelectNodeId }
        // zip pairs the single value from each source, so one combined list is emitted; an error
        // in either source ends the result with that error.
        val zipData = Flowable.zip(
            fetchOtherFilerList(conditionFilterDataMap, showTitleType),
            fetchDocTypeList(conditionFilterDataMap, showTitleType)
        ) { t1, t2 ->
            mutableListOf<DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterWrapper>().apply {
                // Document type goes first, followed by location, creator (only when
                // showTitleType) and edit time, in the order fetchOtherFilerList built them.
                add(t2)
                addAll(t1)
            }.toList()
        }
        // Whatever thread the sources emit on, the zipped list reaches the subscriber on the main
        // thread.
        return zipData
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reports whether the saved location selection still names a child of the location group in
     * the given tree, paired with chooseFolderName so the caller can show the folder label.
     */
    fun restoreChooseFolderInfo(
        conditionFilterDataList: List<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>,
        titleAndGroupList: List<TitleAndNodeGroup>,
        chooseFolderName: String
    ): Flowable<Pair<Boolean, String>> {
        return Flowable.create({ emitter ->
            if (conditionFilterDataList.isEmpty() || titleAndGroupList.isEmpty()) {
                emitter.onNext(Pair(false, ""))
                emitter.onComplete()
                return@create
            }

            // Only the first group whose title desc is LOCATION_TITLE_ALIAS is searched; if that
            // group, its children or a matching id is missing, the result is false. For example, a
            // saved id "42" among children "7" and "42" yields true.
            val locationDefaultSelectId =
                conditionFilterDataList.firstOrNull { it.groupNodeId == LOCATION_TITLE_ALIAS }?.groupDefaultSelectNodeId ?: ""

            // 只检查第一个位置分组
            val chooseFolderResult = titleAndGroupList
                .firstOrNull { element -> element.title?.desc == LOCATION_TITLE_ALIAS }
                ?.group?.children?.firstOrNull { it.id == locationDefaultSelectId } != null

            // The name is passed through unchanged; only the Boolean depends on the lookup.
            emitter.onNext(Pair(chooseFolderResult, chooseFolderName))
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 内容筛选重置
     */
    fun resetSearchContentFilterData(): Flowable<Boolean> {
        // Emits a single true and completes; because of the thread hop, the subscriber is called
        // back asynchronously on the main thread.
        return Flowable.create({
            it.onNext(true)
            it.onComplete()
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 内容筛选确认
     */
    fun filterSearchContentData(): Flowable<Boolean> {
        // Same single-true pattern as the reset call, so the confirm signal also arrives
        // asynchronously on the main thread.
        return Flowable.create({
            it.onNext(true)
            it.onComplete()
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Maps the document type list from DocsNativeSearchTagRepository into one wrapper with
     * conflictId 1, headed by an "all types" item whose icon and type are empty.
     */
    private fun fetchDocTypeList(
        conditionFilterDataMap: Map<String, String>,
        showTitleType: Boolean
    ): Flowable<DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterWrapper> {
        return DocsNativeSearchTagRepository.fetchDocTypeList().map { iconInfoList ->
            val wrapperList = mutableListOf<DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterSpecialItemBean>()
            val defaultKey = conditionFilterDataMap[DOC_TYPE_TITLE_ALIAS]
            val allTypeTitle = WResourcesUtil.getString(R.string.docs_native_search_content_filter_all_type)
            val defaultItem = DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterSpecialItemBean("", allTypeTitle, "", false)
                .apply {
                    // Selected when the group has no saved key, or when the key equals this bean's
                    // hash string.
                    selected = defaultKey == null || defaultKey == this.hashCode().toString()
                }
            wrapperList.add(defaultItem)

            if (iconInfoList.isNotEmpty()) {
                // index counts every type, including folder and image types that are later hidden,
                // so the visible items can skip multipliers.
                iconInfoList.forEachIndexed { index, iconInfoBean ->
                    val tagItemBean = DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterSpecialItemBean(
                        iconInfoBean.docIcon,
                        iconInfoBean.docTypeName ?: "",
                        iconInfoBean.docType,
                        false
                    ).apply {
                        // The constructed conflictId is multiplied by 2, 4, 8 and so on for index
                        // 0, 1, 2, because 2.0.pow(index + 1) grows with the position in the list.
                        conflictId *= 2.0.pow((index + 1)).toLong()
                    }
                    // The hash is taken after conflictId has been changed, so a saved key for a
                    // type only matches a bean built with the same fields and index.
                    tagItemBean.selected = defaultKey == tagItemBean.hashCode().toString()
                    // Only the first comma-separated part is tested as an image extension; for
                    // example, docType "png,jpg" is checked as ".png".
                    val splitList = iconInfoBean.docType.split(",", limit = 0).first()
                    // 文件夹和图片类型仅在 showTitleType 时展示
                    if (iconInfoBean.docType != "folder" && !DocsUtils.isDocsImage(WAppRuntime.getApplication(), ".$splitList")) {
                        wrapperList.add(tagItemBean)
                    } else {
                        // Folder and image types are added only when showTitleType is true;
                        // otherwise they are dropped from the list.
                        if (showTitleType) {
                            wrapperList.add(tagItemBean)
                        }
                    }
                }
            }

            val desc =
                WResourcesUtil.getString(R.string.docs_native_category_group_team_filter_desc)
            // conflictId 1 is the group-level value, the same one the groups built in
            // fetchOtherFilerList use.
            DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterWrapper(
                name = desc, nameAlias = DOC_TYPE_TITLE_ALIAS, conflictId = 1L, dataList = wrapperList
            )
        }
    }

    /**
     * Builds the location, optional creator and edit-time groups synchronously inside one emitter
     * call and emits them as a single list.
     */
    private fun fetchOtherFilerList(
        conditionFilterDataMap: Map<String, String>,
        showTitleType: Boolean
    ): Flowable<List<DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterWrapper>> {
        return Flowable.create<List<DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterWrapper>>({ emitter ->
            val wrapperList = mutableListOf<DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterWrapper>()
            // 位置
            run {
                val itemList = mutableListOf<DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterItemBean>()
                // A missing key selects the "all locations" entry below.
                val defaultKey = conditionFilterDataMap[LOCATION_TITLE_ALIAS]
                val allLocation = WResourcesUtil.getString(R.string.docs_native_search_content_filter_option_location_all)
                val itemBean1 = DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterItemBean(allLocation, "").apply {
                    conflictId = 1L
                    selected = defaultKey == null || defaultKey == this.hashCode().toString()
                }
                itemList.add(itemBean1)

                val chooseFolder = WResourcesUtil.getString(R.string.docs_native_search_content_filter_option_location_choose_folder)
                val itemBean2 = DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterItemBean(
                    title = chooseFolder, desc = "chooseFolder"
                ).apply {
                    // The choose-folder entry never starts selected here; whether a saved folder
                    // still applies is reported separately by restoreChooseFolderInfo.
                    conflictId = 2L
                    selected = false
                }
                val location = WResourcesUtil.getString(R.string.docs_native_search_content_filter_option_location)
                itemList.add(itemBean2)
                wrapperList.add(
                    DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterWrapper(
                        name = location,
                        nameAlias = LOCATION_TITLE_ALIAS,
                        conflictId = 1,
                        dataList = itemList
                    )
                )
            }

            // 创建人
            if (showTitleType) {
                run {
                    val itemList = mutableListOf<DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterItemBean>()
                    val defaultKey = conditionFilterDataMap[CREATOR_TITLE_ALIAS]
                    val allCreators = WResourcesUtil.getString(R.string.docs_native_search_content_filter_option_creator_all)
                    val itemBean1 = DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterItemBean(allCreators, "").apply {
                        conflictId = 1L
                        selected = defaultKey == null || defaultKey == this.hashCode().toString()
                    }
                    itemList.add(itemBean1)

                    val creatorMe = WResourcesUtil.getString(R.string.docs_native_search_content_filter_option_creator_me)
                    val itemBean2 = DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterItemBean(creatorMe, CREATOR_ME).apply {
                        conflictId = 2L
                        selected = defaultKey == this.hashCode().toString()
                    }
                    itemList.add(itemBean2)

                    // The "other creators" entry with conflictId 4 is added only when
                    // PrivateUtil.isV7 is false; otherwise the creator group has two options
                    // instead of three.
                    if (!PrivateUtil.isV7) {
                        val otherCreators = WResourcesUtil.getString(R.string.docs_native_search_content_filter_option_creator_other)
                        val itemBean3 = DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterItemBean(otherCreators, CREATOR_OTHER).apply {
                            conflictId = 4L
                            selected = defaultKey == this.hashCode().toString()
                        }
                        itemList.add(itemBean3)
                    }

                    val creator = WResourcesUtil.getString(R.string.docs_native_search_content_filter_option_creator)
                    wrapperList.add(
                        DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterWrapper(
                            name = creator,
                            nameAlias = CREATOR_TITLE_ALIAS,
                            conflictId = 1L,
                            dataList = itemList
                        )
                    )
                }
            }

            // 编辑时间
            run {
                val itemList = mutableListOf<DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterItemBean>()
                // Same pattern as the other groups: no saved key selects "no limit", and otherwise
                // the key must equal an option's hash string.
                val defaultKey = conditionFilterDataMap[EDIT_TIME_TITLE_ALIAS]
                val noLimit = WResourcesUtil.getString(R.string.docs_native_search_content_filter_option_edit_time_no_limit)
                val itemBean1 = DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterItemBean(noLimit, "").apply {
                    conflictId = 1L
                    selected = defaultKey == null || defaultKey == this.hashCode().toString()
                }
                itemList.add(itemBean1)

                val sevenDay = WResourcesUtil.getString(R.string.docs_native_search_content_filter_option_edit_time_seven_day)
                val itemBean2 = DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterItemBean(sevenDay, EDIT_TIME_SEVEN_DAY).apply {
                    conflictId = 2L
                    selected = defaultKey == this.hashCode().toString()
                }
                itemList.add(itemBean2)

                val oneMonth = WResourcesUtil.getString(R.string.docs_native_search_content_filter_option_edit_time_one_month)
                val itemBean3 = DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterItemBean(oneMonth, EDIT_TIME_ONE_MONTH).apply {
                    conflictId = 4L
                    selected = defaultKey == this.hashCode().toString()
                }
                itemList.add(itemBean3)

                val twoMonth = WResourcesUtil.getString(R.string.docs_native_search_content_filter_option_edit_time_two_month)
                val itemBean4 = DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterItemBean(twoMonth, EDIT_TIME_TWO_MONTH).apply {
                    // The option conflictIds 1, 2, 4 and 8 are distinct powers of two within this
                    // group.
                    conflictId = 8L
                    selected = defaultKey == this.hashCode().toString()
                }
                itemList.add(itemBean4)

                val editTime = WResourcesUtil.getString(R.string.docs_native_search_content_filter_option_edit_time)
                wrapperList.add(
                    DocsNativeSearchContentFilterServerBean.DocsNativeSearchContentFilterWrapper(
                        name = editTime,
                        nameAlias = EDIT_TIME_TITLE_ALIAS,
                        conflictId = 1L,
                        dataList = itemList
                    )
                )
            }

            // The list is emitted once, so the LATEST backpressure strategy never has a value to
            // drop.
            emitter.onNext(wrapperList)
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
