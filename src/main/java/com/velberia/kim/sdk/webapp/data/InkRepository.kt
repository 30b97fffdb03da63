/*
 * Fetches the ink list from InkService and mirrors it into the local database. The network
 * callback hands the result to the disk IO thread. There, cached app rows are merged with the
 * server fields, and the ink table and app info are written in one transaction. A failed request,
 * or an empty or null app list, leaves stored data unchanged. One shared instance is reached
 * through getInstance.
 */
package com.velberia.kim.sdk.webapp.data

import com.velberia.kim.api.webapp.model.KIMAppBriefData
import com.velberia.kim.sdk.webapp.api.InkService
import com.velberia.kim.sdk.webapp.db.WebAppDatabase
import com.velberia.kim.sdk.webapp.db.entity.AppInfoEntity
import com.velberia.kim.sdk.webapp.db.entity.AppInkEntity
import com.velberia.kim.sdk.webapp.db.model.HomePagePo
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class InkRepository private constructor() {

    /**
     * This getter calls WebAppDatabase.getInstance() on every access; it does not keep its own
     * reference.
     */
    private val mDataBase: WebAppDatabase get() = WebAppDatabase.getInstance()

    fun refreshInkList() {
        InkService.INSTANCE.getInkList().subscribe(object : WResult.Callback<KIMAppBriefData> {
            override fun onSuccess(result: KIMAppBriefData) {
                // If diskIO() returns null, the safe call skips the whole save.
                ThreadManager.getInstance().diskIO()?.execute {
                    // An empty or null list returns early, so the existing ink rows are kept
                    // rather than cleared.
                    if (!result.apps.isNullOrEmpty()) {
                        val ids = ArrayList<String>(result.apps.size)
                        for (app in result.apps) {
                            ids.add(app.appId)
                        }
                        // One batched lookup of the cached rows for all ids. Existing rows are
                        // updated in place, which keeps any fields this loop does not set.
                        val cacheAppInfos = mDataBase.appDao().getAppInfoSync(ids)
                        val inkEntities = ArrayList<AppInkEntity>()
                        val appInfos = ArrayList<AppInfoEntity>()
                        for (app in result.apps) {
                            inkEntities.add(AppInkEntity(app.appId, app.ctime))
                            // For example, if app a1 is cached, that cached object is reused and
                            // only the listed fields are overwritten. An uncached app gets a fresh
                            // AppInfoEntity().
                            appInfos.add((getAppInfoEntity(cacheAppInfos, app.appId) ?: AppInfoEntity()).also {
                                it.appId = app.appId
                                it.appIcon = app.icon
                                it.appName = app.name
                                it.appStatus = app.status
                                it.appType = app.appType
                                it.isPartnerApp = app.partnerApp
                                // homePagePo is only replaced when the server sends a homePage. A
                                // null homePage keeps the cached value.
                                app.homePage?.let { homePage ->
                                    it.homePagePo = HomePagePo(homePage.pcHomePage, homePage.mobileHomePage, homePage.mobileHomePageSwitch)
                                }
                                it.appSourceType = app.sourceType
                                it.badgeCount = app.badgeCount
                            })
                        }
                        // The delete, the insert and the app save run inside runInTransaction, so
                        // they are applied together.
                        mDataBase.runInTransaction {
                            // Deleting before adding makes the ink table hold exactly the server's
                            // current list. Apps the server no longer returns drop out of it.
                            mDataBase.inkDao().deleteAll()
                            mDataBase.inkDao().addAll(inkEntities)
                            mDataBase.appDao().saveAppList(appInfos)
                        }
                    }
                }
            }

            override fun onFailure(error: WCommonError) {
            }
        })
    }

    /**
     * Linear scan that returns the first entry with a matching appId. It returns null for a null
     * or empty list. Called once per app, so the merge grows with the square of the list size.
     */
    fun getAppInfoEntity(appInfoEntites: List<AppInfoEntity>?, appId: String): AppInfoEntity? {
        if (!appInfoEntites.isNullOrEmpty()) {
            for (app in appInfoEntites) {
                if (app.appId == appId) {
                    return app;
                }
            }
        }
        return null
    }

    companion object {

        /**
         * Created lazily on the first getInstance call.
         */
        private var sInstance: InkRepository? = null

        /**
         * Double-checked locking. The outer check skips the lock once the instance exists. The
         * inner check stops two racing threads from each creating one.
         */
        fun getInstance(): InkRepository {
            if (sInstance == null) {
                synchronized(InkRepository::class.java) {
                    if (sInstance == null) {
                        sInstance = InkRepository()
                    }
                }
            }

            return sInstance!!
        }
    }
}
