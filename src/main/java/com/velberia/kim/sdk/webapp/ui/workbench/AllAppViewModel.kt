/*
 * ViewModel for a screen of app groups, each with its own paged list of apps held as LiveData.
 * getAppGroupList publishes the groups, with a synthetic "all apps" group put first. The screen
 * must call createSubList for a group id before fetching, because getAppGroupsSubList and
 * getAllAppList only append pages into lists already registered in appGroupsSubList. Removal,
 * favourite and badge changes edit every cached list in place and repost it. clearCache drops
 * those registrations, so they must be made again after it.
 */
package com.velberia.kim.sdk.webapp.ui.workbench

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velberia.kim.api.webapp.model.KIMAppBrief
import com.velberia.kim.api.webapp.model.KIMAppBriefData
import com.velberia.kim.api.webapp.model.KIMAppGroup
import com.velberia.kim.api.webapp.model.KIMAppGroupData
import com.velberia.kim.sdk.webapp.api.WorkSpaceService
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.app.model.BatchGetAppBadgesReq
import com.velberia.kim.sdk.workbench.app.service.AppBadgeApiService
import com.velberia.kim.sdk.workbench.util.AppBadgeUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extends AppInfoViewModel and overrides its removal and common-app hooks so that each cached
 * group list reflects the change.
 */
class AllAppViewModel(application: Application) : AppInfoViewModel(application) {

    /**
     * ALL_APP_ID serves as both the id of the prepended "all apps" group and the cache key that
     * getAllAppList fills. PAGE_COUNT is passed only to the per-group request.
     */
    companion object{
        //所有应用
        const val ALL_APP_ID = (-1).toLong()
        //分页大小
        const val PAGE_COUNT = 20
        //安卓端
        const val ANDROID_DEVICE_TYPE = 1
    }

    //应用分组下的应用-缓存 key 分组id，value 分组下的应用列表
    private val appGroupsSubList = mutableMapOf<Long, MutableLiveData<MutableList<KIMAppBrief>?>>()
    //分组数据
    var appGroupDataList = MutableLiveData<KIMAppGroupData>()

    fun getAppGroupList(lifecycle: LifecycleOwner) {
        WorkSpaceService.INSTANCE.getAppGroups().subscribe(lifecycle, object : WResult.Callback<KIMAppGroupData>{
            // Groups [A, B] become [All, A, B]. A null or empty list is published unchanged, so no
            // "all apps" group is added.
            override fun onSuccess(result: KIMAppGroupData) {
                //补充所有应用的分组
                if(result.groupList?.isNotEmpty() == true){
                    (result.groupList as MutableList<KIMAppGroup>?)?.
                    add(0,KIMAppGroup(ALL_APP_ID,
                        WResourcesUtil.getString(R.string.kim_ui_all_app)
                    ))
                }
                appGroupDataList.value = result
                appGroupDataList.postValue(result)
            }

            override fun onFailure(error: WCommonError) {
                // An "unknown" error only shows a network-failure toast and leaves the groups
                // unchanged. Any other error publishes an empty KIMAppGroupData, so observers
                // still get an empty state.
                if (error.isError("unknown")){
                    WToastUtil.show(R.string.wui_network_fail)
                } else{
                    val data = KIMAppGroupData()
                    appGroupDataList.value = data
                    appGroupDataList.postValue(data)
                }
            }
        })
    }

    /**
     * 创建分组下的应用数据
     *
     * @param id
     * @return
     */
    fun createSubList(id: Long) : MutableLiveData<MutableList<KIMAppBrief>?>{
        // This replaces any LiveData already stored for the id, so observers of the earlier
        // instance get no further updates.
        val itemSource = MutableLiveData<MutableList<KIMAppBrief>?>()
        appGroupsSubList[id] = itemSource
        return itemSource
    }

    /**
     * 请求应用分组下的应用列表
     *
     * @param lifecycle
     * @param id
     * @param isRefresh
     * @param resultCB
     */
    fun getAppGroupsSubList(
        lifecycle: LifecycleOwner,
        id: Long,
        isRefresh:Boolean,
        offset:Long,
        resultCB: WResult.Callback<KIMAppBriefData>){
        // Only the offset varies between calls. The page size is fixed at PAGE_COUNT.
        WorkSpaceService.INSTANCE.getAppGroupsSubList(id, ANDROID_DEVICE_TYPE,offset, PAGE_COUNT)
            .subscribe(lifecycle, object : WResult.Callback<KIMAppBriefData>{
                override fun onSuccess(result: KIMAppBriefData) {
                    var newDataList = result.apps
                    // viewModelScope runs on the main thread, so after withContext returns, the
                    // direct value assignments below run on the main thread as LiveData requires.
                    viewModelScope.launch {
                        if (AppBadgeUtil.isShowAppBadge()) {
                            withContext(Dispatchers.IO){
                                // Any failure in the badge step is printed and skipped.
                                // newDataList then keeps the page's original apps, so the page
                                // still loads without badge counts.
                                try {
                                    //请求应用是否展示角标
                                    val req = BatchGetAppBadgesReq()
                                    req.appIds = newDataList.map {
                                        it.appId
                                    }
                                    // This local result is scoped to the try block. The callback
                                    // below still receives the page result, not the badge
                                    // response.
                                    val result = AppBadgeApiService.INSTANCE.batchGetAppBadgeCount(req)
                                    val appBadges = result.await()
                                    val tempAppList: ArrayList<KIMAppBrief> = ArrayList()
                                    // Each app takes the count from the first badge with the same
                                    // appId, and a null count becomes 0. Apps with no matching
                                    // badge keep their count, and order is preserved. Example:
                                    // apps [a, b] with badges [{b, 3}] leave a unchanged and set b
                                    // to 3.
                                    newDataList.forEach { app ->
                                        for (badge in appBadges) {
                                            if (app.appId.equals(badge.appId)) {
                                                app.badgeCount = badge.notificationCount?:0
                                                break
                                            }
                                        }
                                        tempAppList.add(app)
                                    }
                                    newDataList = tempAppList
                                }catch (e: Exception){
                                    e.printStackTrace()
                                }
                            }
                        }

                        //装载数据
                        val relationList = appGroupsSubList[id]
                        // If createSubList was never called for this id, relationList is null and
                        // the page is discarded, but resultCB.onSuccess still runs. A registered
                        // but empty LiveData gets a fresh list here first.
                        if (relationList != null && relationList.value == null) {
                            relationList.value = ArrayList()
                        }
                        // A refresh empties the list before appending. Otherwise each page is
                        // appended after the earlier ones.
                        if (isRefresh) {
                            relationList?.value?.clear()
                        }
                        relationList?.value?.addAll(newDataList)
                        // The same list instance, mutated in place, is posted again so observers
                        // are notified of the change.
                        relationList?.postValue(relationList.value)
                        //回调请求的应用
                        resultCB.onSuccess(result)
                    }
                }
                override fun onFailure(error: WCommonError) {
                    resultCB.onFailure(error)
                }
            })
    }

    //请求所有应用
    fun getAllAppList(
        lifecycle: LifecycleOwner,
        isRefresh:Boolean,
        offset:Long,
        resultCB: WResult.Callback<KIMAppBriefData>){
            // Results go into the list registered under ALL_APP_ID. The literal arguments are
            // passed through as they stand.
            WorkSpaceService.INSTANCE.getAppInfoListByType(
                0,
                offset,
                ANDROID_DEVICE_TYPE,2,
                true
            ).subscribe(lifecycle, object : WResult.Callback<KIMAppBriefData>{
                override fun onSuccess(result: KIMAppBriefData) {
                    var newDataList = result.apps
                    viewModelScope.launch {
                        //请求应用是否展示角标
                        run getAppBadge@{
                            // Returning from the labelled run block skips only the badge step. The
                            // data is still loaded into the list and the callback still runs.
                            if (!AppBadgeUtil.isShowAppBadge()){
                                return@getAppBadge
                            }
                            withContext(Dispatchers.IO){
                                // As in the group request: a failure leaves newDataList as the
                                // unbadged page, and matched apps take the badge count, with null
                                // treated as 0.
                                try {
                                    val req = BatchGetAppBadgesReq()
                                    req.appIds = newDataList.map {
                                        it.appId
                                    }
                                    val result = AppBadgeApiService.INSTANCE.batchGetAppBadgeCount(req)
                                    val appBadges = result.await()
                                    val tempAppList: ArrayList<KIMAppBrief> = ArrayList()
                                    newDataList.forEach { app ->
                                        for (badge in appBadges) {
                                            if (app.appId.equals(badge.appId)) {
                                                app.badgeCount = badge.notificationCount?:0
                                                break
                                            }
                                        }
                                        tempAppList.add(app)
                                    }
                                    newDataList = tempAppList
                                }catch (e: Exception){
                                    e.printStackTrace()
                                }
                            }
                        }

                        //装载数据
                        val relationList = appGroupsSubList[ALL_APP_ID]
                        // Same loading rules as the group request. Without a list registered for
                        // ALL_APP_ID, the page is dropped but the callback still fires.
                        if (relationList != null && relationList.value == null) {
                            relationList.value = ArrayList()
                        }
                        if (isRefresh) {
                            relationList?.value?.clear()
                        }
                        relationList?.value?.addAll(newDataList)
                        relationList?.postValue(relationList.value)

                        //回调请求的应用
                        resultCB.onSuccess(result)
                    }
                }
                override fun onFailure(error: WCommonError) {
                    resultCB.onFailure(error)
                }
            })
    }

    /**
     * The superclass runs first. Then the app is removed from every cached list, the "all apps"
     * list included.
     */
    override fun removeAppFromList(appId: String) {
        super.removeAppFromList(appId)
        var relationList: MutableLiveData<MutableList<KIMAppBrief>?>
        var mutableList: MutableList<KIMAppBrief>?
        for ((_, value) in appGroupsSubList) {
            relationList = value
            mutableList = relationList.value
            mutableList?.let {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the list. Each non-null list is reposted even if nothing was removed.
                val iterator:MutableIterator<KIMAppBrief> = it.iterator()
                while (iterator.hasNext()){
                    val app = iterator.next()
                    if (app.appId == appId){
                        iterator.remove()
                    }
                }
                relationList.postValue(mutableList)
            }
        }
    }

    /**
     * Marks the app as not favourite in every cached list after the superclass handles the
     * removal.
     */
    override fun onRemoveAppFromCommon(appId: String) {
        super.onRemoveAppFromCommon(appId)
        setAppFavouriteStatus(appId, false)
    }

    /**
     * Marks the app as favourite in every cached list after the superclass handles the addition.
     */
    override fun onAddApp2Common(appId: String) {
        super.onAddApp2Common(appId)
        setAppFavouriteStatus(appId, true)
    }

    /**
     * 修改应用的收藏状态（常用应用）
     *
     * @param appId
     * @param status
     */
    private fun setAppFavouriteStatus(appId: String, status:Boolean){
        // All apps with a matching appId across all groups are updated. An app shown in several
        // groups changes in each list, and each non-null list is reposted.
        var relationList: MutableLiveData<MutableList<KIMAppBrief>?>
        var mutableList: MutableList<KIMAppBrief>?
        for ((_, value) in appGroupsSubList) {
            relationList = value
            mutableList = relationList.value
            mutableList?.apply {
                this.forEach {app ->
                     if (app.appId == appId){
                         app.appIsFavorite = status
                    }
                }
                relationList.postValue(this)
            }
        }
    }

    /**
     * 更新缓存中应用的角标数
     *@param appId
     *@param badgeCount
     */
    fun updateAppBadges(appId:String ,badgeCount:Long){
        // Sets the given count directly on each matching app in every cached list. Unlike the page
        // load, it does no null-to-zero mapping because the count is already a Long.
        var relationList: MutableLiveData<MutableList<KIMAppBrief>?>
        var mutableList: MutableList<KIMAppBrief>?
        for ((_, value) in appGroupsSubList) {
            relationList = value
            mutableList = relationList.value
            mutableList?.apply {
                this.forEach {app ->
                    if (app.appId == appId){
                        app.badgeCount = badgeCount
                    }
                }
                relationList.postValue(this)
            }
        }
    }

    /**
     * After this, fetched pages are discarded until createSubList registers the lists again. The
     * group list is emptied in place without a post, so observers are not notified.
     */
    fun clearCache(){
        appGroupsSubList.clear()
        (appGroupDataList.value?.groupList as MutableList<KIMAppGroup>?)?.clear()
    }
}
