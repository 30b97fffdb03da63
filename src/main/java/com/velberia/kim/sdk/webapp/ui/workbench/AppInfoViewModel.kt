/*
 * Manages the workbench's common-app list. It sends add and remove requests to the server, mirrors
 * each success into the local Room database, and reports the outcome through LiveData. A per-app
 * flag in a concurrent map drops repeated taps while a request is still in flight. The ViewModel
 * also listens for pushed transparent messages that mark a third-party app as deleted or
 * recovered, and it can fetch the app tab's total badge count. Subclasses react through the open
 * hooks, which do nothing here.
 */
package com.velberia.kim.sdk.webapp.ui.workbench

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velberia.kim.api.webapp.model.KIMAppBrief
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.webapp.api.WorkSpaceService
import com.velberia.kim.sdk.webapp.db.WebAppDatabase
import com.velberia.kim.sdk.webapp.db.entity.AppInfoEntity
import com.velberia.kim.sdk.webapp.db.entity.AppOrderEntity
import com.velberia.kim.sdk.webapp.db.model.HomePagePo
import com.velberia.kim.sdk.webapp.db.model.WorkSpaceModel
import com.velberia.kim.sdk.webapp.push.OrderData
import com.velberia.kim.sdk.webapp.push.WebSocketOrderMsgModel
import com.velberia.kim.sdk.workbench.app.model.AppBadgeTotalCountResp
import com.velberia.kim.sdk.workbench.app.service.AppBadgeApiService
import com.velberia.kim.sdk.workbench.util.AppBadgeUtil
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResult2
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * description: 应用通用功能VM
 */
open class AppInfoViewModel(application: Application) : AndroidViewModel(application) {

    companion object {

        const val TAG = "AppInfoViewModel"
    }

    //应用操作失败后的消息提示，结果文字是空的就不显示提示
    var toastMsgLiveData = MutableLiveData<String>()

    //记录正在设置中（添加到常用，移除常用）的应用
    private var mSettingMap: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()

    //是否设置成功，成功，返回（true, appId），失败，返回（false，原因）
    val addFavoriteAppData: MutableLiveData<Pair<Boolean, String>> = MutableLiveData()

    //是否取消常用成功，成功，返回（true, appId），失败，返回（false，原因）
    val removeFavoriteAppData: MutableLiveData<Pair<Boolean, String>> = MutableLiveData()

    //应用 tab 的总角标数量
    val appTabBadgeTotalCount: MutableLiveData<AppBadgeTotalCountResp> = MutableLiveData()

    /**
     * Every transparent message is parsed as a WebSocketOrderMsgModel, whatever its type string.
     * Only third-party delete or recovery orders lead to any action, through thirdAppOpStatus.
     */
    private val mEventListener = object : OnReceiveTransparentMessageListener {
        override fun onReceived(
            type: String,
            message: ByteArray
        ) {
            message ?: return
            // Kotlin's String(ByteArray) decodes the payload as UTF-8.
            val msg = String(message)
            val orderMsgModel = WJsonUtil.fromJson(msg, WebSocketOrderMsgModel::class.java)
            thirdAppOpStatus(orderMsgModel)
        }
    }

    private var mApplicationRef = WeakReference(application)

    /**
     * The listener is registered for the whole life of the ViewModel and removed again in
     * onCleared, so the singleton core never keeps a cleared instance alive.
     */
    init {
        KIMCore.instance()
            .addOnReceiveTransparentMessageListener(null, mEventListener)
    }

    /**
     * Hook for the recovery push. It does nothing here, so a recovered app only comes back locally
     * if a subclass overrides it.
     */
    open fun addAppToDB(appId: String) {

    }

    /**
     * Called on the network callback after a successful add, once the database write has been
     * queued.
     */
    protected open fun onAddApp2Common(appId: String) {

    }

    /**
     * Called after a successful removal, once the database cleanup has been queued.
     */
    protected open fun onRemoveAppFromCommon(appId: String) {

    }

    open fun addApp2Commen(appBrief: KIMAppBrief) {
        val appId = appBrief.appId
        // While an earlier add or remove for the same appId is still pending, the call is dropped
        // without feedback.
        if (isSetting(appId)) {//正在设置中，就不做操作
            return
        }
        setAppSettingStatus(appId, true)
        val map = HashMap<String, String>()
        map["appid"] = appBrief.appId
        map["appname"] = appBrief.name
        map["operate"] = "setcommon"
        StatManager.instance().event("worktable_app", map)
        val result = WorkSpaceService.INSTANCE.addAppToCommon(appId)
        result.subscribe(object : WResult.Callback<AbsResponse> {
            override fun onFailure(error: WCommonError) {
                // On failure, the second element carries the error message rather than the appId.
                addFavoriteAppData.postValue(Pair(false, error.msg))
                // Only the three error codes listed in handleCommonError cause the local cached
                // app row to be deleted.
                if (handleCommonError(error)) {
                    removeAppFromList(appId)
                }
                // Clearing the flag lets the user retry the same app.
                setAppSettingStatus(appId, false)
            }
            override fun onSuccess(result: AbsResponse) {
                addFavoriteAppData.postValue(Pair(true, appId))
                // Because of the safe calls, nothing is written locally if ThreadManager or its
                // disk executor is null, yet success has already been posted.
                ThreadManager.getInstance()?.diskIO()?.execute(Runnable {
                    WebAppDatabase.getInstance().let {
                        // The favorite flag, the cached app info and the order row are written
                        // together, so a failure partway through leaves none of them.
                        it.runInTransaction {
                            it.workBenchDao().addFavoriteApp(appId)
                            //添加本地应用缓存
                            val appInfoEntity = AppInfoEntity()
                            appInfoEntity.appId = appBrief.appId
                            appInfoEntity.appIcon = appBrief.icon
                            appInfoEntity.appName = appBrief.name
                            appInfoEntity.appStatus = appBrief.status
                            appInfoEntity.appType = appBrief.appType
                            appInfoEntity.isPartnerApp = appBrief.partnerApp
                            val homePagePo = appBrief.homePage
                            homePagePo?.let { homePage ->
                                appInfoEntity.homePagePo = HomePagePo(
                                    homePage.pcHomePage, homePage.mobileHomePage,
                                    homePage.mobileHomePageSwitch
                                )
                            }

                            appInfoEntity.appSourceType = appBrief.sourceType
                            appInfoEntity.badgeCount = appBrief.badgeCount
                            it.appDao().saveApp(appInfoEntity)
                            //应用的默认顺序都为Integer.MAX_VALUE
                            val appOrderEntity = AppOrderEntity()
                            appOrderEntity.appId = appId
                            // The new app gets order 2147483647, the default that the comment
                            // above names.
                            appOrderEntity.order = Int.MAX_VALUE
                            it.orderDao().add(appOrderEntity)
                        }
                    }
                })
                // The hook runs and the flag is cleared as soon as the write is queued, not when
                // it finishes. A new request for the same app can therefore start while the
                // transaction is still pending.
                onAddApp2Common(appId)
                setAppSettingStatus(appId, false)
            }
        })
    }

    /**
     * A null brief is ignored, and no stat event is sent for it.
     */
    open fun removeFavoriteApp(appBrief: KIMAppBrief?) {
        appBrief ?: return
        val appId = appBrief.appId
        if (isSetting(appId)) { //正在设置中，就不做操作
            return
        }
        setAppSettingStatus(appId, true)
        val map: HashMap<String, String?> = HashMap<String, String?>()
        map["appid"] = appBrief.appId
        map["appname"] = appBrief.name
        map["operate"] = "cancelcommon"
        StatManager.instance().event("worktable_app", map)
        removeFavoriteApp(appId)
    }

    /**
     * Same flow as the KIMAppBrief overload, except that the stat event takes the name from
     * appBrief.appName.
     */
    open fun removeFavoriteApp(workSpaceModel: WorkSpaceModel) {
        if (workSpaceModel.appBrief == null) {
            return
        }
        val appId = workSpaceModel.appBrief.appId
        if (isSetting(appId)) { //正在设置中，就不做操作
            return
        }
        setAppSettingStatus(appId, true)
        val map = HashMap<String, String>()
        map["appid"] = workSpaceModel.appBrief.appId
        map["appname"] = workSpaceModel.appBrief.appName
        map["operate"] = "cancelcommon"
        StatManager.instance().event("worktable_app", map)
        removeFavoriteApp(appId)
    }

    /**
     * Shared network path for both public overloads. Callers must already have set the in-flight
     * flag, which each callback clears.
     */
    private fun removeFavoriteApp(appId: String) {
        WorkSpaceService.INSTANCE.removeAppFromCommon(appId).subscribe(object : WResult.Callback<AbsResponse> {
            override fun onSuccess(result: AbsResponse) {

                removeFavoriteAppData.postValue(Pair(true, appId))
                ThreadManager.getInstance()?.diskIO()?.execute(Runnable {
                    // Removes the favorite mark and the order row in one transaction. The cached
                    // AppInfoEntity stays, unlike with removeAppFromList.
                    WebAppDatabase.getInstance().runInTransaction {
                        WebAppDatabase.getInstance().workBenchDao()
                            .removeFavoriteApp(appId)
                        WebAppDatabase.getInstance().orderDao()
                            .delete(appId)
                    }
                })
                onRemoveAppFromCommon(appId)
                setAppSettingStatus(appId, false)
            }

            override fun onFailure(error: WCommonError) {
                removeFavoriteAppData.postValue(Pair(false, error.msg))
                if (handleCommonError(error)) {
                    removeAppFromList(appId)
                }
                setAppSettingStatus(appId, false)
            }
        })
    }

    /**
     * 从本地列表中删除应用
     */
    open fun removeAppFromList(appId: String) {
        // Deletes only the cached app row, on the disk thread. Favorite and order rows are left as
        // they are.
        ThreadManager.getInstance()?.diskIO()?.execute(Runnable {
            WebAppDatabase.getInstance().appDao().removeApp(appId)
        })
    }

    /**
     * 判断应用是否在设置中
     */
    private fun isSetting(appId: String): Boolean {
        // An appId that was never seen counts as not in flight. Finished operations store false
        // instead of removing the key, so the map keeps one entry per app ever touched.
        val setting = mSettingMap[appId]
        return if (setting == null) false else setting
    }

    /**
     * 设置应用的设置状态，用于防止操作过快
     */
    private fun setAppSettingStatus(appId: String, isSetting: Boolean) {
        mSettingMap[appId] = isSetting
    }

    //是否处理了错误
    private fun handleCommonError(error: WCommonError): Boolean {
        // localString supplies the toast text, while result holds the server's error code.
        val msg = error.localString
        error ?: return false
        val errorCode = error.result
        //这三种异常情况，表示可以直接删除
        val handleErr = when (errorCode) {
            "appStatusNotEnableErr", "permissionDenied", "appIDNotExists" -> {
                true
            }
            else -> {
                false
            }
        }
        // The toast is posted whether or not the error was handled, and is skipped only when the
        // text is empty.
        if (msg.length > 0) {
            toastMsgLiveData.postValue(msg)
        }
        return handleErr
    }

    private fun thirdAppOpStatus(message: WebSocketOrderMsgModel?) {
        // Messages that are not third-party orders, or that have no data, are ignored.
        message ?: return
        if (message.data == null) {
            return
        }
        if (message.is3rdApp()) {
            // Any exception from parsing the order data or from the called methods is swallowed,
            // so a bad push never reaches the listener's caller.
            try {
                val orderData = OrderData.instance(message.data)
                if ("delete" == orderData.operation) { //应用确认删除 "delete"：表示第三方应用标记删除
                    val appId = orderData.appId
                    removeAppFromList(appId)
                } else if ("recovery" == orderData.operation) { //应用重新上架 "recovery"：表示第三方应用标记删除后恢复
                    val appId = orderData.appId
                    addAppToDB(appId)
                }
            } catch (e: Exception) {
                //没什么好处理的，直接忽略
            }
        }
    }

    /**
     * 拉取总的应用角标
     */
    fun queryAppBadgeTotalCount() {
        //没开应用角标的直接返回 0
        if (!AppBadgeUtil.isShowAppBadge()) {
            // With badges disabled, no network call is made and a zero count with sequence "0" is
            // posted, so observers still receive a value.
            AppBadgeTotalCountResp().apply {
                notificationCount = 0L
                sequence = "0"
                appTabBadgeTotalCount.postValue(this)
            }
            return
        }
        // The launch ties the request to the ViewModel's scope, but the result arrives through the
        // callback.
        viewModelScope.launch {
            AppBadgeApiService.INSTANCE.getAppBadgeTotalCount()
                .subscribe(object : WResult2.Callback<AppBadgeTotalCountResp> {
                    override fun onSuccess(result: AppBadgeTotalCountResp) {
                        appTabBadgeTotalCount.postValue(result)
                    }

                    // A failed fetch posts nothing, so observers keep the last count they
                    // received.
                    override fun onFailure(error: WCommonError) {
                    }
                })

        }
    }

    /**
     * This removes the listener added in init. Without it, pushes would keep reaching a cleared
     * ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        KIMCore.instance().removeOnReceiveTransparentMessageListener(mEventListener)
    }
}
