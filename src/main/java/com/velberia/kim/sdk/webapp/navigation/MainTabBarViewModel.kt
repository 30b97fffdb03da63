/*
 * Keeps the main tab bar's items in the local web app database in step with the server.
 * fetchTabBarDataFromNetwork replaces the whole stored list with the server's primary and more
 * items, numbered in one running order. Add and remove calls go to InkService first and change the
 * database only after the server accepts them. Adding an app item also makes sure that app's
 * details and chat settings are stored, fetching them from AppService when absent, and saveAppInfo
 * does the same fetch on its own. Results reach callers through OperationCallback, which delivers
 * on the main thread, or ApiCallback, whose success calls are posted to the main thread.
 */
package com.velberia.kim.sdk.webapp.navigation

import android.app.Application
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.velberia.kim.sdk.webapp.api.AppService
import com.velberia.kim.sdk.webapp.api.InkService
import com.velberia.kim.sdk.webapp.api.MainTabBarService
import com.velberia.kim.sdk.webapp.api.model.AddMainTabBarItemParams
import com.velberia.kim.sdk.webapp.api.model.AddMainTabBarResp
import com.velberia.kim.sdk.webapp.api.model.AppInfo
import com.velberia.kim.sdk.webapp.api.model.MainTabBarResp
import com.velberia.kim.sdk.webapp.api.model.RemoveMainTabBarItemParams
import com.velberia.kim.sdk.webapp.constant.MainTabBarArea
import com.velberia.kim.sdk.webapp.constant.MainTabBarType
import com.velberia.kim.sdk.webapp.db.WebAppDatabase
import com.velberia.kim.sdk.webapp.db.entity.AppChatEntity
import com.velberia.kim.sdk.webapp.db.entity.AppInfoEntity
import com.velberia.kim.sdk.webapp.db.entity.MainTabBarEntity
import com.velberia.kim.sdk.webapp.db.model.ChatSettingPo
import com.velberia.kim.sdk.webapp.db.model.HomePagePo
import com.velberia.kim.sdk.webapp.db.model.MainTabBarItemModel
import com.velberia.kim.sdk.webapp.db.model.MemberPo
import com.velberia.kim.sdk.webapp.db.model.User
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResult2
import com.norvavio.woa.sdk.net.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainTabBarViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * One shared database handle, used by the write paths below; the read getters fetch the same
     * singleton again through getInstance().
     */
    val mDatabase = WebAppDatabase.getInstance()

    /**
     * Returns the DAO's LiveData as is, so observers are updated whenever the DAO publishes a
     * change, including the writes made by this class.
     */
    fun getInkNum(): LiveData<Int> = WebAppDatabase.getInstance().inkDao().getInkNum()
    fun getMainTabBarListLiveData(): LiveData<List<MainTabBarItemModel>> =
        WebAppDatabase.getInstance().mainTabBarDao().getMainTabBarListLiveData()
    /**
     * Unlike the LiveData getter, this returns the list directly, so the caller waits for the
     * query to finish.
     */
    fun getMainTabBarList(): List<MainTabBarItemModel> =
        WebAppDatabase.getInstance().mainTabBarDao().getMainTabBarList()

    /**
     * Runs on the IO dispatcher inside viewModelScope, so the work is cancelled when the view
     * model is cleared. A failed request, or a response that is not a MainTabBarResp (the cast
     * throws), is caught and turned into null.
     */
    fun fetchTabBarDataFromNetwork(callback: OperationCallback? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = try {
                MainTabBarService.INSTANCE.getMainTabBar().await() as MainTabBarResp
            } catch (e: Exception) {
                null
            }

            // On failure the stored list is left untouched and the caller gets false.
            if (data == null) {
                callback?.callbackOnMain(false)
                return@launch
            }

            val mainTabBarEntityList =
                ArrayList<MainTabBarEntity>()
            // One counter shared by both sections. With three primary items and two more items,
            // the orders are 0, 1, 2, then 3, 4. It is incremented even when toEntity returns
            // null, so a dropped second primary item leaves orders 0, 2, 3, and so on.
            var order = 0

            // A null section is skipped. Null entries from toEntity are filtered out before
            // adding.
            data.primary?.run {
                val list = map {
                    return@map it.toEntity("primary", order++)
                }.filterNotNull()
                if (list.isNotEmpty()) {
                    mainTabBarEntityList.addAll(list)
                }
            }

            data.more?.run {
                val list = map {
                    return@map it.toEntity("more", order++)
                }.filterNotNull()
                if (list.isNotEmpty()) {
                    mainTabBarEntityList.addAll(list)
                }
            }

            // The delete and the insert commit together, so the table is never seen half replaced.
            // A response with no usable items leaves the table empty.
            mDatabase.runInTransaction {
                mDatabase.mainTabBarDao().deleteAll()
                if (mainTabBarEntityList.isNotEmpty()) {
                    mDatabase.mainTabBarDao().insertAll(mainTabBarEntityList)
                }
            }
            // Switches to the main thread first, so callbackOnMain invokes onCallback directly
            // instead of posting it.
            withContext(Dispatchers.Main) {
                callback?.callbackOnMain(true)
            }
        }
    }

    /**
     * Base class for callers who want a plain success flag delivered on the main thread, whatever
     * thread produced the result.
     */
    abstract class OperationCallback {
        /**
         * If already on the main looper, onCallback runs at once and synchronously. Otherwise it
         * is posted to ThreadManager's main-thread executor and runs later.
         */
        internal fun callbackOnMain(isSuccess: Boolean) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onCallback(isSuccess)
            } else {
                ThreadManager.getInstance().mainThread().execute { onCallback(isSuccess) }
            }
        }

        abstract fun onCallback(isSuccess: Boolean)
    }

    /**
     * Removes by tab row id. The server request is always started from the main thread, posting
     * itself there when called from another thread, such as the IO coroutine in the appId
     * overload.
     */
    fun removeMainTabBarItem(id: Long, callback: OperationCallback?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            removeMainTabBarItemMainThread(id, callback)
        } else {
            ThreadManager.getInstance().mainThread().execute { removeMainTabBarItemMainThread(id, callback) }
        }

    }

    /**
     * Asks the server to remove the item first. Only on success is the local row deleted. That
     * delete is queued on the disk IO executor, so the toast and callback can run before the row
     * is actually gone.
     */
    private fun removeMainTabBarItemMainThread(id: Long, callback: OperationCallback?) {
        val params: RemoveMainTabBarItemParams = RemoveMainTabBarItemParams(id.toString())
        InkService.INSTANCE.removeMainTabBarItem(params).subscribe(object : WResult2.Callback<Any> {
            override fun onSuccess(result: Any) {
                removeMainTabBarDb(id)
                WToastUtil.show(R.string.remove_ink_success)
                callback?.callbackOnMain(true)
            }

            // On failure the local row is kept and the server's localized message is shown.
            override fun onFailure(error: WCommonError) {
                WToastUtil.show(error.localString)
                callback?.callbackOnMain(false)
            }
        })
    }

    /**
     * Removes by app id. The matching row of type "app" is looked up on GlobalScope, so this work
     * outlives the view model. When no row exists, nothing is sent to the server and the caller is
     * told true.
     */
    fun removeMainTabBarItem(appId: String, callback: OperationCallback?) {
        GlobalScope.launch(Dispatchers.IO) {
            val mainTabBarEntity = mDatabase.mainTabBarDao().getMainTabBarItem(appId, "app")
            if (mainTabBarEntity != null) {
                removeMainTabBarItem(mainTabBarEntity.id, callback)
            } else {
                callback?.callbackOnMain(true)
            }
        }
    }


    /**
     * The executor is null-checked. If diskIO() returns null, the row is silently not deleted.
     */
    private fun removeMainTabBarDb(id: Long) {
        ThreadManager.getInstance().diskIO()?.execute { mDatabase.mainTabBarDao().delete(id) }
    }

    /**
     * Result channel for addMainTabBarItem. onFailed receives the server error, or null when the
     * failure was a bad response or a failed app-info fetch.
     */
    interface ApiCallback<T>{
        fun onResult(data: T)
        fun onFailed(error: WCommonError?)
    }

    /**
     * The server assigns the row id. The response must carry id, itemKey and operationSetting,
     * otherwise the add is treated as failed and nothing is written locally.
     */
    fun addMainTabBarItem(@MainTabBarArea area: String, @MainTabBarType type: String, itemKey: String, callback: ApiCallback<Unit>?) {
        val params: AddMainTabBarItemParams = AddMainTabBarItemParams(area, type, itemKey)
        InkService.INSTANCE.addMainTabBarItem(params).subscribe(
            object : WResult2.Callback<AddMainTabBarResp> {
                override fun onSuccess(result: AddMainTabBarResp) {
                    val inkId = result.id
                    // This shadows the itemKey parameter, so the stored entity uses the key
                    // returned by the server, not the one passed in.
                    val itemKey = result.itemKey
                    val inkSetting = result.operationSetting

                    if (inkId == null || itemKey == null || inkSetting == null) {
                        WToastUtil.show(R.string.kim_ui_main_tab_bar_add_failed)
                        callback?.onFailed(null)
                    } else {
                        // orderNum here is only a placeholder. addMainTarBarItemDb replaces it
                        // with the next free order before inserting.
                        val entity = MainTabBarEntity(
                            inkId,
                            type,
                            itemKey,
                            inkSetting,
                            result.name,
                            result.icon,
                            area,
                            orderNum = 0
                        )

                        //调用接口添加成功，写入db
                        addMainTarBarItemDb(entity, callback)
                    }
                }

                // On server failure nothing is written and the caller receives the server's error
                // object.
                override fun onFailure(error: WCommonError) {
                    WToastUtil.show(error.message)
                    callback?.onFailed(error)
                }
            })
    }


    /**
     * Runs on the disk IO executor. The new item goes after the current last one: if the highest
     * order is 4, it gets 5. A type other than "widget" or "app" inserts nothing and never calls
     * the callback.
     */
    private fun addMainTarBarItemDb(entity: MainTabBarEntity, callback: ApiCallback<Unit>? = null) {
        ThreadManager.getInstance().diskIO()?.execute {
            entity.orderNum = mDatabase.mainTabBarDao().getLastItemOrder() + 1
            if (entity.type == "widget") {
                //微件无需额外处理
                mDatabase.mainTabBarDao().insert(entity)
                ThreadManager.getInstance().mainThread().execute {
                    WToastUtil.show(R.string.kim_ui_main_tab_bar_add_success)
                    callback?.onResult(Unit)
                }
            } else if (entity.type == "app") {
                //判断是否有App详细数据，有则无需请求
                if (mDatabase.appDao().hasAppInfo(entity.itemKey) > 0) {
                    // App details are already stored, so the tab row is inserted alone.
                    mDatabase.mainTabBarDao().insert(entity)
                    ThreadManager.getInstance().mainThread().execute {
                        WToastUtil.show(R.string.kim_ui_main_tab_bar_add_success)
                        callback?.onResult(Unit)
                    }
                } else {
                    //没有App详细数据，先请求接口，再写入db
                    AppService.INSTANCE.getAppInfo(entity.itemKey, null)
                        .subscribe(object : WResult.Callback<AppInfo> {
                            // Copies the server's AppInfo into the stored entity. Home page,
                            // members and chat settings are filled only when present in the
                            // response.
                            override fun onSuccess(result: AppInfo) {
                                ThreadManager.getInstance().diskIO().execute {
                                    val appInfoEntity =
                                        AppInfoEntity()
                                    appInfoEntity.appId = result.appId
                                    appInfoEntity.appIcon = result.iconUrl
                                    appInfoEntity.appName = result.name
                                    appInfoEntity.appDesc = result.desc
                                    appInfoEntity.appType = result.appType
                                    appInfoEntity.isPartnerApp = result.partnerApp
                                    appInfoEntity.appSourceType = result.type
                                    appInfoEntity.version = result.version
                                    if (result.homePage != null) {
                                        val homePagePo = HomePagePo(result.homePage.pcHomePage, result.homePage.mobileHomePage, result.homePage.mobileHomePageSwitch)
                                        appInfoEntity.homePagePo = homePagePo
                                    }

                                    if (!result.members.isNullOrEmpty()) {
                                        val list: MutableList<MemberPo> = ArrayList(result.members.size)
                                        for (member in result.members) {
                                            val memberPo = MemberPo()
                                            memberPo.roleId = member.roleId
                                            memberPo.compId = member.compId
                                            // A member without a user object is stored with userId
                                            // 0 and null name and avatar.
                                            memberPo.user = User(userId = member.user?.userId
                                                ?: 0, name = member.user?.name, avatar = member.user?.avatar)
                                            list.add(memberPo)
                                        }
                                        appInfoEntity.members = list
                                    }

                                    // A chat row is always saved with the app id, even when the
                                    // response has no chat, in which case chatId and settings stay
                                    // unset.
                                    val appChatEntity =
                                        AppChatEntity()
                                    appChatEntity.appId = result.appId
                                    if (result.chat != null) {
                                        appChatEntity.chatId = result.chat.id.toString()
                                        val chatSettingPo = ChatSettingPo()
                                        chatSettingPo.isSticky = result.chat.setting.isSticked
                                        chatSettingPo.boxType = result.chat.setting.boxType
                                        chatSettingPo.pushAppMsg = result.chat.setting.pushAppMsg
                                        chatSettingPo.noticeType = result.chat.setting.noticeType
                                        appChatEntity.chatSettingPo = chatSettingPo
                                    }

                                    mDatabase.runInTransaction {
                                        // 该数据库事务内插入的多行数据，注册该LiveData的Observer收到的都是最终数据，中间状态收不到
                                        entity.orderNum = mDatabase.mainTabBarDao().getLastItemOrder() + 1
                                        mDatabase.mainTabBarDao().insert(entity)
                                        mDatabase.appDao().saveApp(appInfoEntity)
                                        mDatabase.chatDao().saveChat(appChatEntity)
                                    }

                                    ThreadManager.getInstance().mainThread().execute {
                                        WToastUtil.show(R.string.kim_ui_main_tab_bar_add_success)
                                        callback?.onResult(Unit)
                                    }
                                }
                            }

                            // When app details cannot be fetched, the tab row is not inserted
                            // either, and the caller gets onFailed(null) rather than the service
                            // error.
                            override fun onFailure(error: WCommonError) {
                                WToastUtil.show(R.string.kim_ui_main_tab_bar_add_failed)
                                callback?.onFailed(null)
                            }
                        })
                }
            }
        }

    }

    /**
     * Makes sure an app's details and chat settings are stored. If they already exist, the caller
     * is told true without any network call. The mapping below repeats the one in
     * addMainTarBarItemDb, so a change to one should be mirrored in the other.
     */
    fun saveAppInfo(appId: String,  callback: OperationCallback?=null) {
        GlobalScope.launch(Dispatchers.IO) {
            if (WebAppDatabase.getInstance().appDao().hasAppInfo(appId) > 0) {
                withContext(Dispatchers.Main) {
                    callback?.callbackOnMain(true)
                }
            } else {
                // Runs on GlobalScope's IO dispatcher, so the request is not cancelled with the
                // view model.
                AppService.INSTANCE.getAppInfo(appId, null)
                    .subscribe(object : WResult.Callback<AppInfo> {
                        override fun onSuccess(result: AppInfo) {
                            ThreadManager.getInstance().diskIO().execute {
                                val appInfoEntity =
                                    AppInfoEntity()
                                appInfoEntity.appId = result.appId
                                appInfoEntity.appIcon = result.iconUrl
                                appInfoEntity.appName = result.name
                                appInfoEntity.appDesc = result.desc
                                appInfoEntity.appType = result.appType
                                appInfoEntity.isPartnerApp = result.partnerApp
                                appInfoEntity.appSourceType = result.type
                                appInfoEntity.version = result.version
                                if (result.homePage != null) {
                                    val homePagePo = HomePagePo(
                                        result.homePage.pcHomePage,
                                        result.homePage.mobileHomePage,
                                        result.homePage.mobileHomePageSwitch
                                    )
                                    appInfoEntity.homePagePo = homePagePo
                                }
                                if (!result.members.isNullOrEmpty()) {
                                    val list: MutableList<MemberPo> = ArrayList(result.members.size)
                                    for (member in result.members) {
                                        val memberPo = MemberPo()
                                        memberPo.roleId = member.roleId
                                        memberPo.compId = member.compId
                                        memberPo.user = User(
                                            userId = member.user?.userId ?: 0,
                                            name = member.user?.name,
                                            avatar = member.user?.avatar
                                        )
                                        list.add(memberPo)
                                    }

                                    appInfoEntity.members = list
                                }

                                val appChatEntity =
                                    AppChatEntity()
                                appChatEntity.appId = result.appId
                                if (result.chat != null) {
                                    appChatEntity.chatId = result.chat.id.toString()
                                    val chatSettingPo = ChatSettingPo()
                                    chatSettingPo.isSticky = result.chat.setting.isSticked
                                    chatSettingPo.boxType = result.chat.setting.boxType
                                    chatSettingPo.pushAppMsg = result.chat.setting.pushAppMsg
                                    chatSettingPo.noticeType = result.chat.setting.noticeType
                                    appChatEntity.chatSettingPo = chatSettingPo
                                }

                                // Saves app details and chat row together, without a tab bar row.
                                mDatabase.runInTransaction {
                                    // 该数据库事务内插入的多行数据，注册该LiveData的Observer收到的都是最终数据，中间状态收不到
                                    mDatabase.appDao().saveApp(appInfoEntity)
                                    mDatabase.chatDao().saveChat(appChatEntity)
                                }

                                // Posted to the main thread, so callbackOnMain then calls
                                // onCallback directly.
                                ThreadManager.getInstance().mainThread().execute {
                                    callback?.callbackOnMain(true)
                                }
                            }
                        }

                        // Nothing is stored on failure. callbackOnMain makes sure the caller still
                        // hears about it on the main thread.
                        override fun onFailure(error: WCommonError) {
                            callback?.callbackOnMain(false)
                        }
                    })
            }
        }
    }

    /**
     * Pure lookup that does not touch the database. It scans the list in order and returns the
     * first entry whose appId matches, or null for a null list, an empty list or no match.
     */
    fun getAppInfoEntity(
        appInfoEntites: List<AppInfoEntity>?,
        appId: String
    ): AppInfoEntity? {
        if (appInfoEntites == null || appInfoEntites.isEmpty()) {
            return null
        }

        for (info in appInfoEntites) {
            if (info.appId == appId) {
                return info
            }
        }

        return null
    }


}
