/*
 * Loads the workbench app lists from the server (favorites for type 1, official apps for type 3),
 * optionally fills in badge counts, and caches the results in the database in one transaction. Two
 * atomic counters gate the UI signal so that worktableShowAll fires only after both a favorites
 * load and an official load have cached their data. Favorites reordering goes to the server first
 * and then rewrites the local order table. The database-backed LiveData lists are filtered by
 * field-wise equality so that unchanged emissions are dropped, and a DiffUtil callback compares
 * the same fields for list updates. A banner JSON cache lives in shared preferences.
 */
package com.velberia.kim.sdk.webapp.ui.workbench

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.reflect.TypeToken
import com.velberia.kim.api.webapp.constant.KIMAppListType
import com.velberia.kim.api.webapp.model.KIMAppBrief
import com.velberia.kim.api.webapp.model.KIMBannerData
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.webapp.api.AppService
import com.velberia.kim.sdk.webapp.api.WorkSpaceService
import com.velberia.kim.sdk.webapp.api.model.AppInfo
import com.velberia.kim.sdk.webapp.api.model.AppOrder
import com.velberia.kim.sdk.webapp.db.WebAppDatabase
import com.velberia.kim.sdk.webapp.db.entity.AppChatEntity
import com.velberia.kim.sdk.webapp.db.entity.AppInfoEntity
import com.velberia.kim.sdk.webapp.db.entity.AppOrderEntity
import com.velberia.kim.sdk.webapp.db.entity.FavoriteAppEntity
import com.velberia.kim.sdk.webapp.db.entity.OfficialAppEntity
import com.velberia.kim.sdk.webapp.db.model.ChatSettingPo
import com.velberia.kim.sdk.webapp.db.model.HomePagePo
import com.velberia.kim.sdk.webapp.db.model.MemberPo
import com.velberia.kim.sdk.webapp.db.model.User
import com.velberia.kim.sdk.webapp.db.model.WorkSpaceModel
import com.velberia.kim.sdk.workbench.app.model.BatchGetAppBadgesReq
import com.velberia.kim.sdk.workbench.app.service.AppBadgeApiService
import com.velberia.kim.sdk.workbench.util.AppBadgeUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.distinctUntilChanged
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.await
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppViewModel(application: Application) : AppInfoViewModel(application) {
    /**
     * Key of the cached banner JSON inside the APP_INFO preferences file.
     */
    private val LAST_BANNER_INFO = "lastBannerInfo"
    private val APP_INFO = "appBannerInfo"

    /**
     * Database handle taken at construction and used by the reorder and addAppToDB paths;
     * loadAppListFromSever calls getInstance() each time instead.
     */
    private val mDatabase = WebAppDatabase.getInstance();

    /**
     * Only ever posted true in this class, once per completed favorites+official pair; observers
     * use it to refresh the whole workbench.
     */
    private val worktableShowAllLiveData = MutableLiveData<Boolean>()
    fun worktableShowAll(): LiveData<Boolean> = worktableShowAllLiveData

    /**
     * 一个是普通 app 请求，一个是官方 app 请求，当两个都请求成功后，更新UI
     */
    private val commonHttpReqAtom = AtomicInteger(1)
    /**
     * Both counters start at 1, and each successful load decrements its own. Example: favorites
     * finish first, so common goes 1→0 while official is still 1 and nothing is posted. When the
     * official load then finishes, official goes 1→0, common reads 0, both reset to 1, and true is
     * posted.
     */
    private val officialHttpReqAtom = AtomicInteger(1)

    /**
     * Re-arms both counters so the next pair of loads can trigger the UI signal again. It is also
     * called from the completion branches below.
     */
    fun resetAtom() {
        this.commonHttpReqAtom.set(1);
        this.officialHttpReqAtom.set(1)
    }

    /**
     * Fetches one list type, caches it and updates the completion counters. Types other than 1 and
     * 3 are fetched and badge-enriched, but only an empty app save and an empty order update reach
     * the database, and no counter changes.
     */
    fun loadAppListFromSever(@KIMAppListType listType: Int) {
        viewModelScope.launch {
            val appListRequest = if (listType == 1) {
                WorkSpaceService.INSTANCE.queryFavoriteAppsV2(0, 20 * 5, 1, 2)
            } else{
                WorkSpaceService.INSTANCE.getAppInfoListByType(listType, 0, 1, 2, true)
            }

            // Awaiting, badge lookup and database work all run on the IO dispatcher, off the main
            // thread.
            withContext(Dispatchers.IO) {
                val data: List<KIMAppBrief>
                try {
                    // await throws on a failed request. The early return then skips the counter
                    // step, so this type's counter stays at 1 and the pair cannot post until the
                    // other load resets it.
                    data = appListRequest.await().apps

                    //处理应用数据
                } catch (e: Exception) {
                    //获取失败
                    WLog.debugLog(TAG, "onFailure: $e")
                    return@withContext
                }

                // Defaults to the raw server list, so a badge failure or a disabled badge feature
                // still caches the apps with whatever badgeCount they already carry.
                var resultAppList = data
                if (AppBadgeUtil.isShowAppBadge()){
                    try {
                        val batchGetAppBadgesReq = BatchGetAppBadgesReq()
                        val appIdList = ArrayList<String>(data.size)
                        data.forEach {
                            appIdList.add(it.appId)
                        }
                        batchGetAppBadgesReq.appIds = appIdList

                        // Each app takes the notificationCount of the first badge entry with the
                        // same appId, with null mapped to 0. Apps with no matching entry keep
                        // their current badgeCount. The KIMAppBrief objects are modified in place,
                        // and the new list keeps the server order.
                        AppBadgeApiService.INSTANCE.batchGetAppBadgeCount(batchGetAppBadgesReq).await()
                            .let { appBadgeResps ->
                                val appList = ArrayList<KIMAppBrief>(data.size)
                                for (kimApp in data) {
                                    //找到对应的角标数据则更新角标数
                                    for (badgeResp in appBadgeResps) {
                                        if (kimApp.appId == badgeResp.appId) {
                                            kimApp.badgeCount = badgeResp.notificationCount ?: 0
                                            break
                                        }
                                    }
                                    appList.add(kimApp)
                                }
                                //数据缓存
                                resultAppList = appList
                            }
                    } catch (e: Exception) {
                        WLog.logError(TAG, "batchGetAppBadgeCount->onFailure: $e")
                    }
                }

                // The cached table is cleared before saving when the new list differs in size or
                // in appId, name, icon (ignoring query) or type at any position. A pure reorder
                // therefore counts as a change, but a badge-only change does not.
                if (listType == 1) {
                    //如果数据发生变化清空数库
                    val favoriteAppListSync = WebAppDatabase.getInstance().workBenchDao().getFavoriteAppListSync()
                    if (judgeNewDataChanged(favoriteAppListSync ?: emptyList(), resultAppList)) {
                        WebAppDatabase.getInstance().workBenchDao().clearFavoriteAppList()
                    }
                } else if (listType == 3) {
                    //如果数据发生变化清空数库
                    val officalAppListSync = WebAppDatabase.getInstance().workBenchDao().getOfficialAppListSync()
                    if (judgeNewDataChanged(officalAppListSync ?: emptyList(), resultAppList)) {
                        WebAppDatabase.getInstance().workBenchDao().clearOfficialAppList()
                    }
                }

                //构建KIMApp需要缓存的数据库实体
                val favoriteAppEntities = ArrayList<FavoriteAppEntity>()
                val officalAppEntities = ArrayList<OfficialAppEntity>()
                val appOrderEntities = ArrayList<AppOrderEntity>()
                val appInfoEntities = ArrayList<AppInfoEntity>()
                // Position in the server list (0, 1, 2, …), stored as the app's order.
                var order = 0
                if (listType == 1) {
                    for (appBrief in resultAppList) {
                        //缓存应用基本信息
                        val appInfoEntity = AppInfoEntity()
                        appInfoEntity.appId = appBrief.appId
                        appInfoEntity.appIcon = appBrief.icon
                        appInfoEntity.appName = appBrief.name
                        appInfoEntity.appStatus = appBrief.status
                        appInfoEntity.appType = appBrief.appType
                        appInfoEntity.isPartnerApp = appBrief.partnerApp
                        appBrief.homePage?.let { homePage ->
                            appInfoEntity.homePagePo = HomePagePo(
                                homePage.pcHomePage, homePage.mobileHomePage, homePage.mobileHomePageSwitch
                            )
                        }
                        appInfoEntity.appSourceType = appBrief.sourceType
                        appInfoEntity.badgeCount = appBrief.badgeCount
                        appInfoEntities.add(appInfoEntity)

                        //缓存顺序信息
                        appBrief.order = order

                        //缓存收藏应用信息
                        val favoriteAppEntity = FavoriteAppEntity(appBrief.appId)
                        favoriteAppEntities.add(favoriteAppEntity)

                        //缓存应用顺序信息
                        val appOrderEntity = AppOrderEntity(appBrief.appId, order)
                        appOrderEntities.add(appOrderEntity)
                        order++
                    }
                } else if (listType == 3) {
                    for (appBrief in resultAppList) {
                        //缓存应用基本信息
                        val appInfoEntity = AppInfoEntity()
                        appInfoEntity.appId = appBrief.appId
                        appInfoEntity.appIcon = appBrief.icon
                        appInfoEntity.appName = appBrief.name
                        appInfoEntity.appStatus = appBrief.status
                        appInfoEntity.appType = appBrief.appType
                        appInfoEntity.isPartnerApp = appBrief.partnerApp
                        appBrief.homePage?.let { homePage ->
                            appInfoEntity.homePagePo = HomePagePo(
                                homePage.pcHomePage, homePage.mobileHomePage, homePage.mobileHomePageSwitch
                            )
                        }
                        appInfoEntity.appSourceType = appBrief.sourceType
                        appInfoEntity.badgeCount = appBrief.badgeCount
                        appInfoEntities.add(appInfoEntity)

                        //缓存官方号信息
                        val officeAppEntity = OfficialAppEntity(appBrief.appId, order)
                        officalAppEntities.add(officeAppEntity)
                        order++
                    }
                }

                // App info is saved first, then list membership, then order, all in one
                // transaction, so observers never see a membership row without its app info. For
                // type 3, updateOrder receives an empty list.
                WebAppDatabase.getInstance().runInTransaction {
                    WebAppDatabase.getInstance().appDao().saveAppList(appInfoEntities)
                    // Empty membership lists are skipped. If the table was cleared above and the
                    // server returned no apps, the table stays empty.
                    if (!officalAppEntities.isEmpty()) {
                        WebAppDatabase.getInstance().workBenchDao().saveOfficialAppList(officalAppEntities)
                    }
                    if (!favoriteAppEntities.isEmpty()) {
                        WebAppDatabase.getInstance().workBenchDao().saveFavoriteAppList(favoriteAppEntities)
                    }
                    WebAppDatabase.getInstance().workBenchDao().updateOrder(appOrderEntities)
                }

                //更新表示
                if (listType == 1) {
                    // Completion check for favorites: the UI is posted only if the official load
                    // has already brought its counter to 0.
                    commonHttpReqAtom.decrementAndGet()
                    //只有当官方号也请求到的时候才进行页面的更新操作
                    if (officialHttpReqAtom.get() == 0) {
                        resetAtom()
                        worktableShowAllLiveData.postValue(true)
                    }
                } else if (listType == 3) {
                    // Mirror of the favorites branch for the official list.
                    officialHttpReqAtom.decrementAndGet()
                    //只有当普通应用也请求到的时候才进行页面的更新操作
                    if (commonHttpReqAtom.get() == 0) {
                        resetAtom()
                        worktableShowAllLiveData.postValue(true)
                    }
                }

            }
        }
    }

    /**
     * app 排序
     */
    fun changeAppOrder(startPosition: Int, endPosition: Int, appAppID : String, preAppID : String, nextAppID: String,  failCB:Runnable) {
        // Identifies the moved app by its own ID and its new neighbours. The local order changes
        // only after the server accepts the move.
        val order = AppOrder()
        order.appID = appAppID
        order.preAppID = preAppID
        order.nextAppID = nextAppID
        WorkSpaceService.INSTANCE.setFavoriteAppsOrder(order).subscribe(object :
            WResult.Callback<AbsResponse> {
            override fun onFailure(error: WCommonError) {
                // With a network connection the favorites are reloaded from the server to restore
                // its order, after showing any non-empty error text. Without a network connection
                // failCB lets the caller undo the move on screen.
                if (WNetworkUtil.isNetworkAvailable()) {
                    if (error.localString.isNotEmpty()) {
                        WToastUtil.show(error.localString)
                    }
                    //reload data
                    loadAppListFromSever(1);
                } else {
                    failCB.run()
                }
            }

            override fun onSuccess(result: AbsResponse) {
                // The positions are the ones the caller passed in, applied to the database list as
                // it is stored at that moment.
                changeAppOrderSaveToDB(startPosition, endPosition)
            }
        })

    }

    /**
     * 排序结果保存本地
     */
    fun changeAppOrderSaveToDB(startPosition: Int, endPosition: Int) {
        // Moves one favorite from startPosition to endPosition and renumbers every entry 0..n-1.
        // Example: [A,B,C,D] with start 0 and end 2 becomes [B,C,A,D] with orders B0, C1, A2, D3.
        // Both positions must be valid indexes of the stored list, otherwise removeAt/add throw on
        // the disk thread.
        ThreadManager.getInstance().diskIO().execute {
            val favoriteAppListSync =
                mDatabase.workBenchDao()
                    .getFavoriteAppListSync()?.toMutableList() ?: return@execute

            val disItem1 = favoriteAppListSync.removeAt(startPosition)
            favoriteAppListSync.add(endPosition, disItem1)
            val appOrderList = ArrayList<AppOrderEntity>()
            var newOrder = 0
            favoriteAppListSync.forEach {
                val appOrder =
                    AppOrderEntity(it.appBrief.appId, newOrder)
                appOrderList.add(appOrder)
                newOrder++
            }
            mDatabase.workBenchDao().updateOrder(appOrderList)
        }
    }

    /**
     * Returns true when the cache should be rebuilt: a different size, or any position whose
     * appId, name, type or icon path (ignoring query) differs. Lists are compared index by index,
     * so order matters.
     */
    private fun judgeNewDataChanged(
        oldDataList: List<WorkSpaceModel>,
        newDataList: List<KIMAppBrief>
    ): Boolean {
        if (oldDataList.size != newDataList.size) {
            return true;
        }
        for (index in 0 until oldDataList.size) {
            val oldWorkSpaceModel: WorkSpaceModel = oldDataList[index]
            val newAppBrief: KIMAppBrief = newDataList[index]
            if (oldWorkSpaceModel.appBrief.appId != newAppBrief.appId ||
                oldWorkSpaceModel.appBrief.appName != newAppBrief.name ||
                !urlEqualsIgnoreQuery(oldWorkSpaceModel.appBrief.appIcon, newAppBrief.icon) ||
                oldWorkSpaceModel.appBrief.appType != newAppBrief.appType
            ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the last stored banner JSON. A missing or empty value, or any parse exception (which
     * is printed and swallowed), yields null.
     */
    val bannerListCache: KIMBannerData?
        get() {
            try {
                val json = WSharedPreferences.get(APP_INFO).getString(LAST_BANNER_INFO, "");
                if (!TextUtils.isEmpty(json)) {
                    return WJsonUtil.fromJson(json, object : TypeToken<KIMBannerData?>() {}.type)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace();
            }
            return null;
        }

    /**
     * Stores the raw string unchecked; it is only parsed later by bannerListCache.
     */
    fun updateBannerListCache(appBannerList: String) {
        WSharedPreferences.get(APP_INFO).edit().putString(LAST_BANNER_INFO, appBannerList).apply()
    }


    /**
     * The DAO LiveData is cast to the WorkSpaceModel element type. Emissions that appBriefsEqual
     * judges equal to the previous one are dropped, so observers see only changes in the compared
     * fields.
     */
    fun getFavoriteAppListLiveData(): LiveData<List<WorkSpaceModel>> {
        @Suppress("UNCHECKED_CAST")
        val result = WebAppDatabase.getInstance().workBenchDao().getFavoriteAppList() as LiveData<List<WorkSpaceModel>>
        return result.distinctUntilChanged { old, new ->
            appBriefsEqual(
                old,
                new
            )
        }
    }

    /**
     * Same filtering as the favorites LiveData, applied to the official list.
     */
    fun getOfficialAppListLiveData(): LiveData<List<WorkSpaceModel>> {
        @Suppress("UNCHECKED_CAST")
        val result = WebAppDatabase.getInstance().workBenchDao().getOfficialAppList() as LiveData<List<WorkSpaceModel>>
        return result.distinctUntilChanged { old, new ->
            appBriefsEqual(
                old,
                new
            )
        }
    }

    /**
     * Position-wise equality over appId, icon (ignoring query), name, homePage, isAddToMainTabBar
     * and badgeCount. Lists of different size are never equal. The !! means a null element throws
     * instead of comparing.
     */
    private fun appBriefsEqual(
        briefs1: List<WorkSpaceModel?>,
        briefs2: List<WorkSpaceModel?>
    ): Boolean {
        if (briefs1.size == briefs2.size) {
            for (i in briefs1.indices) {
                val appBrief1 = briefs1[i]
                val appBrief2 = briefs2[i]
                if (!(appBrief1!!.appBrief.appId == appBrief2!!.appBrief.appId
                            && urlEqualsIgnoreQuery(
                        appBrief1.appBrief.appIcon,
                        appBrief2.appBrief.appIcon
                    )
                            && appBrief1.appBrief.appName == appBrief2.appBrief.appName
                            && appBrief1.appBrief.homePage == appBrief2.appBrief.homePage
                            && appBrief1.isAddToMainTabBar == appBrief2.isAddToMainTabBar
                            && appBrief1.appBrief.badgeCount == appBrief2.appBrief.badgeCount)
                ) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * 发送添加应用到常用消息
     *
     * @param appId
     */
    override fun addAppToDB(appId: String) {
        // The parent's handling runs first. Fetching the full app info afterwards adds cached
        // details, and a fetch failure is ignored, leaving only the parent's effect.
        super.addAppToDB(appId)
        AppService.INSTANCE.getAppInfo(appId, null)
            .subscribe(object : WResult.Callback<AppInfo> {
                override fun onSuccess(appInfo: AppInfo) {
                    // Entity building and saving happen on the disk IO executor, not on the
                    // callback thread.
                    ThreadManager.getInstance().diskIO()?.execute {
                        val app = AppInfoEntity()
                        app.appId = appInfo.appId
                        app.appIcon = appInfo.iconUrl
                        app.appName = appInfo.name
                        app.appDesc = appInfo.desc
                        app.appType = appInfo.appType
                        app.isPartnerApp = appInfo.partnerApp
                        app.appSourceType = appInfo.type
                        app.version = appInfo.version

                        appInfo.homePage?.let { homePage ->
                            app.homePagePo = HomePagePo(
                                homePage.pcHomePage, homePage.mobileHomePage, homePage.mobileHomePageSwitch
                            )
                        }

                        // Null or empty member lists leave app.members untouched. A member without
                        // a user is stored with userId 0 and null name and avatar.
                        if (!appInfo.members.isNullOrEmpty()) {
                            val members = ArrayList<MemberPo>(appInfo.members.size)
                            for (memberModel in appInfo.members) {
                                val member = MemberPo()
                                member.roleId = memberModel.roleId
                                member.compId = memberModel.compId
                                val userPo = memberModel.user
                                member.user = User(userPo?.userId ?: 0, userPo?.name, userPo?.avatar)
                                members.add(member)
                            }
                            app.members = members
                        }

                        // The chat row is saved even when the app has no chat; in that case only
                        // appId is set.
                        val appChat = AppChatEntity()
                        appChat.appId = appInfo.appId
                        appInfo.chat?.let { u ->
                            appChat.chatId = u.id.toString()
                            appChat.chatSettingPo = ChatSettingPo()
                            appChat.chatSettingPo!!.isSticky = u.setting.isSticked
                            appChat.chatSettingPo!!.boxType = u.setting.boxType
                            appChat.chatSettingPo!!.pushAppMsg = u.setting.pushAppMsg
                            appChat.chatSettingPo!!.noticeType = u.setting.noticeType
                        }
                        // App row, chat row and, for apps flagged common, the favorites entry are
                        // written together in one transaction.
                        mDatabase.runInTransaction {
                            mDatabase.appDao().saveApp(app)
                            mDatabase.chatDao().saveChat(appChat)
                            if (appInfo.isCommonApp) {
                                mDatabase.workBenchDao().addFavoriteApp(appInfo.appId)
                            }
                        }
                    }
                }

                override fun onFailure(error: WCommonError) {
                    //ignore
                }
            })
    }


    /**
     * 比对新旧应用列表的差异
     */
    fun getAppDiffCallback(
        oldAppList: List<WorkSpaceModel>,
        newAppList: List<WorkSpaceModel>
    ): DiffUtil.Callback {
        // Items match by appId, and contents match by icon (ignoring query), name, homePage, robot
        // flag and badge count. The bounds checks make out-of-range positions compare as different
        // rather than throw.
        return object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return oldAppList.size
            }

            override fun getNewListSize(): Int {
                return newAppList.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                if (oldItemPosition < oldAppList.size && newItemPosition < newAppList.size) {
                    val oldAppBrief: WorkSpaceModel = oldAppList[oldItemPosition]
                    val newAppBrief: WorkSpaceModel = newAppList[newItemPosition]
                    return oldAppBrief.appBrief?.appId == newAppBrief.appBrief?.appId
                }
                return false;
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                if (oldItemPosition < oldAppList.size && newItemPosition < newAppList.size) {
                    val oldAppBrief: WorkSpaceModel = oldAppList[oldItemPosition]
                    val newAppBrief: WorkSpaceModel = newAppList[newItemPosition]
                    return urlEqualsIgnoreQuery(
                        oldAppBrief.appBrief.appIcon,
                        newAppBrief.appBrief.appIcon
                    ) && oldAppBrief.appBrief.appName == newAppBrief.appBrief.appName
                            && oldAppBrief.appBrief.homePage == newAppBrief.appBrief.homePage
                            && oldAppBrief.appBrief.isRobot() == newAppBrief.appBrief.isRobot()
                            && oldAppBrief.appBrief.badgeCount == newAppBrief.appBrief.badgeCount
                }
                return false;
            }
        }

    }


    /**
     * Resets badge counts in the app info table on the IO dispatcher; the launch is tied to this
     * view model's lifetime.
     */
    fun clearAllBadgesAppInfoDB() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                WebAppDatabase.getInstance().appDao().clearAllBadgeCount()
            }
        }
    }

    companion object {
        private const val TAG = "chat-ui-AppViewModel"

        /**
         * 比较两个 url，忽略 ? 之后的查询部分
         */
        fun urlEqualsIgnoreQuery(url1: String?, url2: String?): Boolean {
            // Equal strings, including both null, match at once. With one null they never match.
            // Otherwise each URL is cut at its first '?' and the prefixes are compared. Example:
            // "h/i.png?t=1" and "h/i.png?t=2" both become "h/i.png", so they match. A URL without
            // '?' is compared whole, and a '#' part before any '?' still counts.
            var url1TmpStr = url1
            var url2TmpStr = url2
            if (url1 == url2) {
                return true
            }
            if (url1 != null && url2 != null) {
                for (i in url1.indices) {
                    if (url1[i] == '?') {
                        url1TmpStr = url1.substring(0, i)
                        break
                    }
                }
                for (i in url2.indices) {
                    if (url2[i] == '?') {
                        url2TmpStr = url2.substring(0, i)
                        break
                    }
                }
                return url1TmpStr == url2TmpStr
            }
            return false
        }
    }
}
