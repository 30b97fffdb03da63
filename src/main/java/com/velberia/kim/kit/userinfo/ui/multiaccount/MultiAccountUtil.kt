/*
 * Manages switching between, listing and logging out of multiple accounts. The account list is
 * cached as JSON in a shared-preferences store. The wps_sid and wps_sids credentials come from
 * response Set-Cookie headers, the webview cookie store or a backend call, and are written into
 * LoginDataCache and the web cookies. A switch has two stages. startToggleToNewAccount calls the
 * remote toggle endpoint and takes the new sid from its headers. startLocalToggleToNewAccount then
 * snapshots the screen, opens a loading activity, reconnects KIMCore with the new sid and
 * broadcasts for the main process to restart. Shared state is the preference keys, one cached
 * progress dialog and an in-memory adding flag, and the lifecycle observers on
 * KMultiAccountServiceImpl are told when toggles and additions start and finish.
 */
package com.velberia.kim.kit.userinfo.ui.multiaccount

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.api.GetWpsSidsResult
import com.velberia.kim.kit.userinfo.KUserInfoSdkApplication
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.extension.KMultiAccountServiceImpl
import com.velberia.kim.kit.userinfo.multiaccount.AccountToggleProcessPullUpService
import com.velberia.kim.kit.userinfo.multiaccount.MainProcessPullUpService
import com.velberia.kim.kit.userinfo.multiaccount.model.AccountInfo
import com.velberia.kim.kit.userinfo.multiaccount.model.AccountListResult
import com.velberia.kim.kit.userinfo.multiaccount.model.AddAccountReqBody
import com.velberia.kim.kit.userinfo.multiaccount.model.LogoutAccountResult
import com.velberia.kim.kit.userinfo.multiaccount.model.ToggleAccountReqBody
import com.velberia.kim.kit.userinfo.multiaccount.model.ToggleAccountResult
import com.velberia.kim.kit.userinfo.service.KAccountInfo
import com.norvavio.koa.common.dialog.ProgressDialogFragment
import com.norvavio.koa.ui.view.swipeback.SwipeManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.api.model.CommonResponse
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.login.internal.LoginConstant
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.login.utils.TipUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.io.File
import java.io.FileOutputStream
import java.net.HttpCookie
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Headers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Singleton whose two mutable fields live only in memory for this process, while the toggle flags
 * below are persisted in preferences and survive a restart.
 */
object MultiAccountUtil {
    /**
     * Set true by onAddNewAccountStart and false by onAddNewAccountFinish, and read through
     * addingAccount(). It is not persisted, so it starts false in every new process.
     */
    private var addingAccount = false

    /**
     * Fixed file name under the app cache dir for the screen snapshot handed to the loading page,
     * so each toggle overwrites the previous image.
     */
    const val ACCOUNT_TOGGLE_SNAPSHOT = "account_toggle_snapshot"

    const val TAG = "MultiAccountUtil"
    /**
     * Preference file that holds every key below; every read and write in this object goes through
     * it.
     */
    private const val SP_MULTI_ACCOUNT = "sp_name_multi_account"
    private const val SP_KEY_ACCOUNT_LIST = "sp_key_account_list"
    /**
     * Written false by startLocalToggleToNewAccount just before the loading page starts;
     * notifyRebithMainProcess treats a true value as the loading activity's receiver being ready.
     */
    private const val SP_KEY_ACCOUNT_TOGGLE_LOADING_RECEIVER_STATUS = "sp_key_account_toggle_loading_receiver_status"

    /**
     * Only removed in this object, after a successful reconnect; nothing here writes it.
     */
    private const val SP_KEY_KICKED_INFO = "SP_KEY_KICKED_INFO"

    /**
     * 用于保存用户是否正在本地切换账号
     * 当进程正在切换账号时，用户主动断网，账号切换流程被中断（此时可能拉起新进程），
     * 需根据此状态在新进程启动后判断是否需要执行退出操作
     */
    private const val SP_KEY_ACCOUNT_LOCAL_TOGGLING = "sp_key_account_local_toggling"


    /**
     * Created lazily and reused by showToggleProgress(FragmentManager, Boolean). hideToggleProcess
     * clears it only after dismissing a dialog that is added and showing, so an instance that was
     * never shown stays cached for the next call.
     */
    private var progressDialogFragment: ProgressDialogFragment? = null

    /**
     * Logout reason codes for which supportRelogin returns false; the two company-limit codes
     * below belong to the same set.
     */
    const val ACCOUNT_LOGOUT_CODE_BAN_SUSPECT_USER = "BAN_SUSPECT_USER"
    const val ACCOUNT_LOGOUT_CODE_DELETE_USER = "DELETE_USER"
    const val ACCOUNT_LOGOUT_CODE_SUSPEND_USER = "SUSPEND_USER"
    const val ACCOUNT_LOGOUT_CODE_INVALID_CORP_PRIVILEGES = "InvalidCorpPrivileges"

    //企业IP
    const val ACCOUNT_LOGOUT_CODE_COMPANY_LIMIT_IP = "COMPANY_LIMIT_IP"
    //企业设备码
    const val ACCOUNT_LOGOUT_CODE_COMPANY_LIMIT_DEVICE = "COMPANY_LIMIT_DEVICE"


    @JvmStatic
    fun cacheAccountListInfo(accountListResult: AccountListResult) {
        // Sorting happens in place before serializing, so both the stored JSON and the listeners
        // see the current account first.
        sortCurrentToFirst(accountListResult)
        WLog.log("chat-AccountToggle",">>>>>>>>>正在缓存多账号列表信息(sp)")
        // The whole list is serialized under one key, replacing any list stored earlier.
        WSharedPreferences.get(SP_MULTI_ACCOUNT).edit().putString(SP_KEY_ACCOUNT_LIST, WJsonUtil.toJson(accountListResult))
        MultiAccountUnreadManager.notifyAccountListUpdate(accountListResult)
    }

    @JvmStatic
    fun getCacheAccountListInfo(): AccountListResult? {
        // Re-reads and re-parses the preference on every call; getNextToggleableAccountInfo,
        // getCurrentAccountInfo and getAccountList all go through here.
        return WJsonUtil.fromJson(
            WSharedPreferences.get(SP_MULTI_ACCOUNT).getString(SP_KEY_ACCOUNT_LIST, ""),
            AccountListResult::class.java
        )
    }

    @JvmStatic
    fun removeCacheAccountListInfo(){
        WLog.log("chat-AccountToggle",">>>>>>>>>正在移除多账号列表缓存信息")
        // Only the list is removed; the toggling flag, receiver status and kicked record stay in
        // the same file.
        WSharedPreferences.get(SP_MULTI_ACCOUNT).edit().remove(SP_KEY_ACCOUNT_LIST)
    }

    @JvmStatic
    fun saveAccountToggleLoadingReceiverRegisterStatus(isRegister:Boolean){
        // Only written false in this object; the polling in notifyRebithMainProcess reads it until
        // it turns true.
        WSharedPreferences.get(SP_MULTI_ACCOUNT).edit().putBoolean(SP_KEY_ACCOUNT_TOGGLE_LOADING_RECEIVER_STATUS,isRegister)
    }

    @JvmStatic
    fun getAccountToggleLoadingReceiverRegisterStatus():Boolean{
        return WSharedPreferences.get(SP_MULTI_ACCOUNT).getBoolean(SP_KEY_ACCOUNT_TOGGLE_LOADING_RECEIVER_STATUS,false)
    }

    @JvmStatic
    fun saveAccountLocalToggling(isLocalToggling:Boolean){
        WLog.log("chat-AccountToggle",">>>>>>>>>sp缓存账号是否正在本地切换中")
        WSharedPreferences.get(SP_MULTI_ACCOUNT).edit().putBoolean(SP_KEY_ACCOUNT_LOCAL_TOGGLING,isLocalToggling)
    }

    @JvmStatic
    fun getAccountLocalToggling():Boolean{
        return WSharedPreferences.get(SP_MULTI_ACCOUNT).getBoolean(SP_KEY_ACCOUNT_LOCAL_TOGGLING,false)
    }

    @JvmStatic
    fun getSetCookieFromHeader(headers: Headers): Map<String, HttpCookie> {
        // LinkedHashMap keeps first-seen order. A later cookie with the same name replaces the
        // earlier value but keeps its original position, so headers wps_sid=a then wps_sid=b leave
        // b.
        val cookies: MutableMap<String, HttpCookie> = LinkedHashMap()
        // OkHttp's toMultimap lowercases header names, so this key matches Set-Cookie whatever
        // case the server used.
        var cookieStr = headers.toMultimap()["set-cookie"]
        if (cookieStr != null) {
            for (i in cookieStr.indices) {
                WLog.debugLog("chat-AccountToggle","set-cookie$i received")
                try {
                    // One header value can hold several cookies. HttpCookie.parse throws
                    // IllegalArgumentException on malformed input, and the catch then skips only
                    // that header and continues with the rest.
                    val cs: List<HttpCookie> = HttpCookie.parse(cookieStr[i])
                    if (cs != null) {
                        for (cookie in cs) {
                            val cookieName = cookie.name
                            cookies[cookieName] = cookie
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return cookies
    }

    @JvmStatic
    fun getNextToggleableAccountInfo(): AccountInfo? {
        // Returns the first account that is not current, where a null isCurrent counts as not
        // current, and whose mergedSessionStatus is 1. The cache keeps the others in server order,
        // so ties go to the earliest listed.
        return getCacheAccountListInfo()?.users?.firstOrNull {
            !(it.isCurrent ?: false) && it.mergedSessionStatus == 1
        }
    }

    @JvmStatic
    fun getCurrentAccountInfo(): AccountInfo?{
        // Null when nothing is cached, the list is null, or no entry has isCurrent true.
        return getCacheAccountListInfo()?.users?.firstOrNull {
            it.isCurrent == true
        }
    }


    @JvmStatic
    fun printSomething(beforeToggle:Boolean){
        // Logs user and company ids, but only whether cookie and sids are present, never their
        // values; the prefix marks before or after a toggle.
        val logMsgPrefix = if(beforeToggle) "切换前" else "切换后"
        WLog.debugLog("chat-AccountToggle","========$logMsgPrefix：woauid=${LoginDataProvider.getUserId()}")
        WLog.debugLog("chat-AccountToggle","========$logMsgPrefix：companyid=${LoginDataProvider.getCompanyId()}")
        WLog.debugLog("chat-AccountToggle","========$logMsgPrefix：cookie is set=${LoginDataProvider.getCookies() != null}")
        WLog.debugLog("chat-AccountToggle","========$logMsgPrefix：wpssids is set=${!TextUtils.isEmpty(LoginDataCache.getSids())}")
        WLog.debugLog(
            "chat-AccountToggle",
            "========$logMsgPrefix：db name=${
                WCachePathUtil.getDBRootDir(
                    WAppRuntime.getApplication()
                )
            }/core.db"
        )
    }

    @JvmStatic
    fun getDisplayText(logoutReasonCode: String?): String? {
        return TipUtil.getDisplayTextWithLogoutReasonCode(logoutReasonCode)
    }

    /**
     * Returns false only for the six blocking codes declared above, compared by exact,
     * case-sensitive string equality; any other code allows relogin.
     */
    @JvmStatic
    fun supportRelogin(logoutReasonCode: String?): Boolean {
        // A null code carries no blocking reason, so relogin is allowed.
        if (logoutReasonCode == null) {
            return true
        }
        /*
        BAN_SUSPECT_USER
        SUSPEND_USER
        DELETE_USER
        InvalidCorpPrivileges
        ，企业IP/设备码登陆，等原因 返回不可再次登陆
         */

        return !(logoutReasonCode == ACCOUNT_LOGOUT_CODE_BAN_SUSPECT_USER ||
                logoutReasonCode == ACCOUNT_LOGOUT_CODE_DELETE_USER ||
                logoutReasonCode == ACCOUNT_LOGOUT_CODE_SUSPEND_USER ||
                logoutReasonCode == ACCOUNT_LOGOUT_CODE_INVALID_CORP_PRIVILEGES ||
                logoutReasonCode == ACCOUNT_LOGOUT_CODE_COMPANY_LIMIT_IP ||
                logoutReasonCode == ACCOUNT_LOGOUT_CODE_COMPANY_LIMIT_DEVICE)
    }

    /**
     * 从webview的cookie字符串中解析得到wps_sids
     */
    @JvmStatic
    fun getWpsSidsFromWebviewCookie(): String? {
        // A null cookie string becomes empty, which parseCookies turns into an empty map, so the
        // result is null when no wps_sids cookie is set for that URL.
        val wpsSids = "https://.office-suite.example/".let { url ->
            val cookies = CookieManager.getInstance().getCookie(url) ?: ""
            val cookiesMap = parseCookies(cookies)
            cookiesMap["wps_sids"]
        }
        return wpsSids
    }

    /**
     * 将cookie字符串转换为map
     * cookie字符串格式如下：
     * "name1=value1; name2=value2; name3=value3"
     */
    @JvmStatic
    fun parseCookies(cookies: String): Map<String, String> {
        // Example: "a=1; b = 2; c" gives {a=1, b=2}, with names and values trimmed and c dropped
        // because it has no '='.
        val cookiesMap = mutableMapOf<String, String>()

        // 使用分号作为分隔符将 cookies 分割成键值对
        val cookiesArray = cookies.split(";")

        // 遍历 cookies 数组，将每个键值对加入到 Map 中
        for (cookie in cookiesArray) {
            val pair = cookie.split("=")
            // Only entries that split into exactly two parts are kept, so "t=x=y" is not added to
            // the map.
            if (pair.size == 2) {
                val name = pair[0].trim()
                val value = pair[1].trim()
                // When a name repeats, the last value wins.
                cookiesMap[name] = value
            }
        }
        return cookiesMap
    }

    /**
     * 展示进度
     * @param fragmentManager 事务管理
     */
    fun showToggleProgress(fragmentManager: FragmentManager, isShow: Boolean) {
        // Reusing one instance means repeated calls show and hide the same dialog rather than
        // stacking new ones.
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment()
        }
        showToggleProgress(progressDialogFragment!!,fragmentManager,isShow)
    }

    fun hideToggleProcess() {
        // Dismisses only when the dialog is both added and showing, and clears the field only in
        // that case, so an unshown instance is kept.
        progressDialogFragment?.apply {
            try {
                if (isAdded && isShowing) {
                    dismissAllowingStateLoss()
                    progressDialogFragment = null
                }
            } catch (ex: Exception) {
                // Failures while dismissing are logged and swallowed so the caller's flow
                // continues.
                WLog.log(ex.message)
            }
        }
    }

    /**
     * 展示进度
     * @param fragmentManager 事务管理
     */
    @JvmStatic
    fun showToggleProgress(progressDialogFragment: ProgressDialogFragment, fragmentManager: FragmentManager, isShow: Boolean) {
        try {
            if (isShow) {
                // The isShowing check keeps a repeat call from showing the same instance again;
                // the text is set just before each show.
                if (!progressDialogFragment.isShowing) {
                    progressDialogFragment.setProgressText(WResourcesUtil.getString(R.string.userinfo_account_toggling))
                    progressDialogFragment.show(fragmentManager, "toggle account dialog")
                }
            } else {
                if (progressDialogFragment.isAdded && progressDialogFragment.isShowing) {
                    // dismissAllowingStateLoss lets the dismiss go through even after the host's
                    // state has been saved.
                    progressDialogFragment.dismissAllowingStateLoss()
                }
            }
        } catch (ex: Exception) {
            // Exceptions from show or dismiss are printed and swallowed, so the dialog simply
            // stays in its previous state.
            ex.printStackTrace()
        }
    }


    /**
     * 从接口返回值中将wps_sid和wps_sids从header中提取出来，放到web端cookie和LoginDataCache中
     * @param headers 切换账号或者退出账号接口的返回头
     * @return 返回解析出来的wps_sid和wps_sids
     */
    @JvmStatic
    fun handleWpsSidWithResponseHeader(headers: Headers): Pair<String?, String?> {
        // Example: Set-Cookie wps_sid=A and wps_sids=B writes both and returns (A, B). A cookie
        // present with an empty value is returned as is but not written, and a missing cookie
        // gives null in its slot.
        val cookies = getSetCookieFromHeader(headers)
        val wpsSidCookie = cookies["wps_sid"]
        val newWpsSid = if (wpsSidCookie != null) {
            val newWpsSid = wpsSidCookie.value
            WLog.debugLog("chat-AccountToggle", "toggle newWpsSid is empty=${newWpsSid.isNullOrEmpty()}")
            if (!newWpsSid.isNullOrEmpty()) {
                // The web cookie and LoginDataCache are each written only for a non-empty value;
                // an empty value changes neither.
                setWpsSidWithWeb(newWpsSid)
                LoginDataCache.setSid(newWpsSid)
                WLog.log("chat-AccountToggle",">>>>>>>>wpssid cookie设置成功")
            }
            newWpsSid
        } else {
            WLog.log("chat-AccountToggle","!!!!!!!!! 账号切换接口cookie中未携带wpssid")
            null
        }

        val wpsSidsCookie = cookies["wps_sids"]
        val newWpsSids = if (wpsSidsCookie != null) {
            val newWpsSids = wpsSidsCookie.value
            WLog.debugLog("chat-AccountToggle", "toggle newWpsSids is empty=${newWpsSids.isNullOrEmpty()}")
            if (!newWpsSids.isNullOrEmpty()) {
                setWpsSidsWithWeb(newWpsSids)
                LoginDataCache.setSids(newWpsSids)
                WLog.log("chat-AccountToggle",">>>>>>>>wpssids cookie设置成功")
            }

            newWpsSids
        } else {
            WLog.log("chat-AccountToggle","!!!!!!!!! 账号切换接口cookie中未携带wpssids")
            null
        }
        return Pair(newWpsSid, newWpsSids)
    }

    @JvmStatic
    fun updateCookie(wpssid: String) {
        // Builds the login cookie string from wps_sid alone.
        LoginDataCache.setCookie("wps_sid=$wpssid")
    }

    @JvmStatic
    fun setWpsSidWithWeb(wpsSid: String) {
        // Passes null for the credential that is not being set.
        LoginConstant.injectCookie(wpsSid, null)
    }

    @JvmStatic
    fun setWpsSidsWithWeb(wpsSids: String) {
        // Passes null for wps_sid so only the sids cookie is injected.
        LoginConstant.injectCookie(null,wpsSids)
    }

    fun startAccountToggleService(context: Context? = null):Boolean{
        try {
            // Falls back to the application context when none is passed.
            val (ctx,intent) = (context?: WAppRuntime.getApplication()).let {
                it to Intent(it, AccountToggleProcessPullUpService::class.java)
            }
           // True when startService returns a component name. False when it returns null or
           // throws, for example when a background start is refused.
           return ctx.startService(intent) != null
        }catch (ex:Exception){
            ex.printStackTrace()
            WLog.logError("chat-AccountToggle","!!!!!!startAccountToggleService exception:"+ex.message)
            return false
        }
    }


    fun notifyCloseAccountToggleProcess(){
        // Broadcast restricted to receivers holding the toggle permission, telling the loading
        // page to close.
        WAppRuntime.getApplication()?.sendBroadcast(
            Intent(AccountToggleLoadingActivity.ACTION_CLOSE_TOGGLE_LOADING),
            AccountToggleLoadingActivity.ACCOUNT_TOGGLE_BROADCAST_PERMISSION)
    }

    fun stopAccountToggleService(context:Context? = null):Boolean{
        try {
            val (ctx,intent) = (context?: WAppRuntime.getApplication()).let {
                it to Intent(it, AccountToggleProcessPullUpService::class.java)
            }
           // stopService returns true only if a matching running service was stopped.
           return ctx.stopService(intent)
        }catch (ex:Exception){
            ex.printStackTrace()
            WLog.logError("chat-AccountToggle","!!!!!!stopAccountToggleService exception:"+ex.message)
            return false
        }
    }

    fun startMainProcessPullUpService(context: Context? = null):Boolean{
        try {
            val (ctx,intent) = (context?: WAppRuntime.getApplication()).let {
                it to Intent(it, MainProcessPullUpService::class.java)
            }
            // Same contract as startAccountToggleService, for the main-process service.
            return ctx.startService(intent) != null
        }catch (ex:Exception){
            ex.printStackTrace()
            WLog.logError("chat-AccountToggle","!!!!!!startMainProcessPullUpService exception:"+ex.message)
            return false
        }
    }

    fun stopMainProcessPullUpService(context: Context? = null):Boolean{
        try {
            val (ctx,intent) = (context?: WAppRuntime.getApplication()).let {
                it to Intent(it, MainProcessPullUpService::class.java)
            }
            // True only if the service was running and is now stopped.
            return ctx.stopService(intent)
        }catch (ex:Exception){
            ex.printStackTrace()
            WLog.logError("chat-AccountToggle","!!!!!!stopMainProcessPullUpService exception:"+ex.message)
            return false
        }
    }
    /**
     * Java-facing overload; forwards with no sids and no completion callback.
     */
    @JvmStatic
    fun startLocalToggleToNewAccount(
        userId: Long,
        companyId: Long,
        newWpsSid: String
    ) {
        startLocalToggleToNewAccount(userId,companyId,newWpsSid,null,null)
    }

    /**
     * Java-facing overload; forwards the sids with no completion callback.
     */
    @JvmStatic
    fun startLocalToggleToNewAccount(
        userId: Long,
        companyId: Long,
        newWpsSid: String,
        newWpsSids: String?
    ) {
        startLocalToggleToNewAccount(userId,companyId,newWpsSid,newWpsSids,null)
    }

    /**
     * Order matters here. Listeners are told first, then the helper service starts and the current
     * screen is captured before the loading page covers it. The receiver flag is cleared, the
     * loading page opens, and KIMCore disconnects and reconnects with the new sid. Login data
     * changes only after the reconnect succeeds.
     */
    @JvmStatic
    fun startLocalToggleToNewAccount(
        userId: Long,
        companyId: Long,
        newWpsSid: String,
        newWpsSids: String? = null,
        finishCallback: (() -> Unit)? = null
    ) {
        WLog.log("chat-AccountToggle", "start local toggle to new account")
        // Listeners receive only the user id and the new sid; the company id is not passed to
        // them.
        MultiAccountUtil.onLocalAccountToggleStart(
            com.velberia.kim.kit.userinfo.service.model.AccountInfo(
                userId.toString(),
                newWpsSid
            )
        )

        //启动进程精灵
        startAccountToggleService()
        //先尝试用快照的方式展示一下loading图
        val snapshotPath = KUserInfoSdkApplication.currentResumedActivity?.get()?.let { activity ->
            activity.window.decorView.findViewById<View>(android.R.id.content)?.let { view ->
                snapshotViewToPath(view)
            } ?: run {
                // Falls back to the whole decor view when there is no content view. With no
                // resumed activity the path is empty, and the loading page gets no background
                // image.
                val decorView = activity.window.decorView
                snapshotViewToPath(decorView)
            }
        } ?: ""
        WLog.log("chat-AccountToggle", "get current windows snapshot path = $snapshotPath")


        // Cleared before the loading page starts, so a true value left from an earlier toggle is
        // not taken as this page's receiver being ready.
        saveAccountToggleLoadingReceiverRegisterStatus(false)

        // Runs after the snapshot, because the loading page clears the current task and would
        // otherwise be what gets captured.
        startAccountToggleLoadingPage(snapshotPath)

        // 先断开连接，再用新账号的sid重新连接
        WLog.log("chat-AccountToggle", "KIMCore start disconnect")
        // Disconnect comes before connect, so the old session is closed before the new sid is
        // used.
        KIMCore.instance().disconnect()

        WLog.log("chat-AccountToggle", "KIMCore start connect with sid")

        // If the connect fails, LoginDataCache keeps the old user, company and sid, because it is
        // updated only in onSuccess.
        KIMCore.instance().connectWithKimSid(newWpsSid, object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                WLog.log("chat-AccountToggle", "KIMCore.connectWithKimSid 连接成功：boolean=$result")
                // Updates the corp id, login cache and cookies, then clears the kicked record. The
                // restart request goes out 50 ms later with the try count starting at 1.
                WpsServiceEntry.updateCropId(companyId)
                updateLoginDataCache(userId, companyId, newWpsSid, newWpsSids)
                removeSessionKickedInfo()
                notifyRebithMainProcess(50, AtomicInteger(1), finishCallback)

            }

            override fun onError(errorCode: ErrorCode) {
                WLog.log("chat-AccountToggle", "!!!!!!!!KIMCore.connectWithKimSid 连接失败：$errorCode,将重启应用")
                // On failure, listeners get false and the callback runs before triggerRebirth,
                // because triggerRebirth exits the process and nothing after it runs.
                onLocalAccountToggleFinish(false)

                finishCallback?.invoke()

                triggerRebirth(WAppRuntime.getApplication())
            }
        })
    }

    /**
     * 如果 [AccountToggleLoadingActivity] 未注册成功，则每300ms继续尝试，最多尝试次数15次
     */
    private fun notifyRebithMainProcess(delay:Long,tryCount:AtomicInteger,finishCallback: (() -> Unit)?){
        // Trace: the first check is 50 ms after the reconnect with count 1. Each miss increments
        // before comparing, so misses on checks 1 to 14 schedule another check 300 ms later. A
        // miss on check 15 brings the count to 16 and broadcasts anyway, about 4250 ms after the
        // first delay. Either way the broadcast and the callback each run once.
        WAppRuntime.getUiHandler().postDelayed({
            if(getAccountToggleLoadingReceiverRegisterStatus()){
                WLog.log("chat-AccountToggle", "start sendBroadcast to ask for rebirth main process")

                // Sent only once the loading activity's receiver reports itself registered, so the
                // request is not lost.
                sendRebithMainProcessBroadcast()

                //账号逻辑完结
                finishCallback?.invoke()
            }else{
                WLog.log("chat-AccountToggle", "!!!!!!!! AccountToggleLoadingActivity is not resume,will redetect")
                // The shared AtomicInteger carries the count across the delayed re-posts on the UI
                // handler.
                if(tryCount.incrementAndGet() <= 15) {
                    notifyRebithMainProcess(300, tryCount, finishCallback)
                }else{
                    WLog.log("chat-AccountToggle", "!!!!!!!! AccountToggleLoadingActivity is not resume")
                    sendRebithMainProcessBroadcast()
                    finishCallback?.invoke()
                }
            }
        },delay)
    }

    private fun sendRebithMainProcessBroadcast(){
        // Uses the same permission as the close broadcast, so only receivers holding it get the
        // restart request.
        WAppRuntime.getApplication().sendBroadcast(
            Intent(AccountToggleLoadingActivity.ACTION_REBIRTH_MAIN_PROCESS),
            AccountToggleLoadingActivity.ACCOUNT_TOGGLE_BROADCAST_PERMISSION
        )
    }


    private fun startAccountToggleLoadingPage(snapshotPath:String){
        val intent =
            Intent(WAppRuntime.getApplication(), AccountToggleLoadingActivity::class.java)
        // NEW_TASK is needed because the application context starts it. CLEAR_TASK removes the old
        // task's activities, and NO_ANIMATION keeps the snapshot background from sliding in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // Empty when no snapshot was taken.
        intent.putExtra("intent_key_background",snapshotPath)
        WAppRuntime.getApplication().startActivity(intent)
    }


    fun triggerRebirth(context: Context) {
        // Finishes tracked activities, starts the launcher as a fresh task, then exits.
        SwipeManager.inst().finishAllActivities()

        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)
        val componentName = intent?.component
        // makeRestartActivityTask clears any existing task; the fixed component is used only when
        // the package has no launch intent.
        val mainIntent = Intent.makeRestartActivityTask(
            componentName
                ?: ComponentName(context, "com.norvavio.woa.module.launcher.ui.LauncherActivity")
        )
        context.startActivity(mainIntent)
        // exit(0) ends the process at once, so callers must finish any cleanup before calling
        // this.
        Runtime.getRuntime().exit(0)
    }


    /**
     * 移除账号kicked信息缓存
     */
    @JvmStatic
    fun removeSessionKickedInfo(){
        WLog.log("chat-AccountToggle",">>>>>>>>>移除账号kicked缓存信息")
        // Clears any stored kicked state so the newly connected account does not inherit it.
        WSharedPreferences.get(SP_MULTI_ACCOUNT).edit().remove(SP_KEY_KICKED_INFO)
    }

    @JvmStatic
    fun sortCurrentToFirst(result: AccountListResult):AccountListResult{
        // Example: [B, A(current), C] becomes [A, B, C]. A null or empty list, one already
        // starting with the current account, or one with no current entry is returned unchanged.
        // The method mutates result.users and returns the same object.
        if(result.users.isNullOrEmpty()){
            return result
        }

        if(result.users?.first()?.isCurrent == true){
            return result
        }

        val currentAccount = result.users?.find {
            // A null isCurrent counts as not current, and find stops at the first current entry.
            it.isCurrent ?: return@find false
            it.isCurrent!!
        } ?: return result

        val newUsers = mutableListOf<AccountInfo>()
        newUsers.add(currentAccount)
        // The filter drops every current entry, so with several flagged current only the first
        // found is kept; [B, A1(current), A2(current)] becomes [A1, B].
        newUsers.addAll(result.users?.filter {
            it.isCurrent == null || it.isCurrent == false
        }?: emptyList())

        result.users = newUsers

        return result
    }

    @JvmStatic
    fun checkAccountToggleStatus() {
        // The flag is cleared before the request, so the logout is attempted once per interrupted
        // toggle even if it fails; a success result is ignored.
        if(getAccountLocalToggling()){
            saveAccountLocalToggling(false)
            WLog.log("chat-AccountToggle","检测到上次切换账号流程被中断，开始执行退登操作")
            //执行全部账号退登操作
            UserInfoRequestService.INSTANCE.logoutAllAccounts()
                .subscribe(object : WResult.Callback<CommonResponse> {
                    override fun onFailure(wCommonError: WCommonError) {
                        WLog.log("chat-AccountToggle", "退出所有账号失败：$wCommonError")
                    }

                    override fun onSuccess(result: CommonResponse) {
                    }
                })
        }
    }

    /**
     * Without forceFetch, a non-empty cache answers synchronously. Otherwise, if the feature is
     * enabled, sids are made available before fetching: first the existing LoginDataCache sids,
     * then the webview cookie, then a backend getWpsSids call. The list fetch runs even when
     * getting sids fails. With the feature disabled, the callback gets null.
     */
    fun getAccountList(
        forceFetch: Boolean = false,
        useCacheWhenFetchFailed: Boolean = true,
        lifecycleOwner: LifecycleOwner? = null,
        function: ((List<AccountInfo>?) -> Unit)? = null
    ){
        // convert serves only as the emptiness check; the callback gets the raw AccountInfo list,
        // read from the cache again.
        val convertList = convert(getCacheAccountListInfo())
        if (!forceFetch && !convertList.isNullOrEmpty()) {
            function?.invoke(getCacheAccountListInfo()?.users)
            return
        }
        if (MultiAccountConfig.enableAccountToggleFunction()) {
            val callback = object : WResult.Callback<AccountListResult> {
                override fun onFailure(wCommonError: WCommonError) {
                    WLog.log(
                        "chat-AccountToggle",
                        "fetch account list failed：$wCommonError,useCacheWhenFetchFailed=$useCacheWhenFetchFailed"
                    )
                    // On failure, the cached list (possibly null) or null is passed, as the flag
                    // selects.
                    if (useCacheWhenFetchFailed) {
                        function?.invoke(getCacheAccountListInfo()?.users)
                    } else {
                        function?.invoke(null)
                    }
                }

                override fun onSuccess(result: AccountListResult) {
                    WLog.log(
                        "chat-AccountToggle",
                        "fetch account list success,will cache"
                    )

                    // Caching sorts result.users in place, so the list passed to the callback is
                    // already current-first.
                    cacheAccountListInfo(result)
                    function?.invoke(result.users)
                }

            }
            // Existing sids let the fetch start right away.
            if (!TextUtils.isEmpty(LoginDataCache.getSids())) {
                innerFetchToggleAccountList(lifecycleOwner,callback)
                return
            }

            val wpsSidsFromWebviewCookie = getWpsSidsFromWebviewCookie()
            if (!TextUtils.isEmpty(wpsSidsFromWebviewCookie)) {
                WLog.log("chat-AccountToggle", "从webview的cookie中获取到了凭证组wpssids")
                // Stored so later calls take the first branch without reading the webview cookie
                // again.
                LoginDataCache.setSids(wpsSidsFromWebviewCookie)
                innerFetchToggleAccountList(lifecycleOwner,callback)
                return
            }
            WLog.log("chat-AccountToggle", "由于webview的cookie中获取不到凭证组wpssids，开始向后端请求")
            val cb = object : WResult.Callback<GetWpsSidsResult> {
                override fun onSuccess(getWpsSidsResult: GetWpsSidsResult) {
                    // Both the web cookie and LoginDataCache get the sids only when the reply is
                    // ok and non-empty.
                    if (getWpsSidsResult.ok() && !TextUtils.isEmpty(getWpsSidsResult.wpsSids)) {
                        getWpsSidsResult.wpsSids?.let {
                            setWpsSidsWithWeb(it)
                            LoginDataCache.setSids(it)
                        }


                    } else {
                        WLog.log("chat-AccountToggle", "远端获取凭证组失败：返回凭证组为空")
                    }
                    // The fetch goes ahead even without sids; its own failure path then decides
                    // what the caller receives.
                    innerFetchToggleAccountList(lifecycleOwner,callback)
                }

                override fun onFailure(wCommonError: WCommonError) {
                    WLog.log("chat-AccountToggle", "远端获取凭证组失败：${wCommonError.result}")
                    innerFetchToggleAccountList(lifecycleOwner,callback)
                }
            }
            // With a lifecycle owner the subscription is tied to it; otherwise it is unscoped.
            lifecycleOwner?.apply {
                UserInfoRequestService.INSTANCE.getWpsSids()
                    .subscribe(this,cb)
            } ?: run {
                UserInfoRequestService.INSTANCE.getWpsSids()
                    .subscribe(cb)
            }

        } else {
            WLog.log("chat-AccountToggle", "multi account function is disable")
            function?.invoke(null)
        }
    }

    private fun innerFetchToggleAccountList(lifecycleOwner: LifecycleOwner?,callback: WResult.Callback<AccountListResult>) {
        // Exactly one subscription is made: scoped to the owner when one is given, unscoped
        // otherwise.
        var subscribed = false
        lifecycleOwner?.apply {
            UserInfoRequestService.INSTANCE.getToggleAccountList()
                .subscribe(this,callback)
            subscribed = true
        }
        if(!subscribed) {
            UserInfoRequestService.INSTANCE.getToggleAccountList()
                .subscribe(callback)
        }
    }

    fun convert(result: AccountListResult?): List<KAccountInfo>? {
        // Null in, null out; an empty user list maps to an empty list.
        return convert(result?.users)
    }

    fun convert(users: List<AccountInfo>?): List<KAccountInfo>? {
        // Carries over only company id, company name and user id.
        return users?.map {
            KAccountInfo(
                it.companyId,
                it.companyName,
                it.userid
            )
        }?.toList()
    }


    /**
     * 跳转到新账号
     */
    fun startToggleToNewAccount(
        lifecycleOwner: LifecycleOwner?,
        hasLogoutUserId:Long? = null,
        newAccount: KAccountInfo,
        function: ((Boolean) -> Unit)?
    ) {
        // function is only ever called with false: on an HTTP error, a missing wps_sid or a
        // network failure. A successful switch is reported only by the completion log of the local
        // toggle.
        WLog.log("chat-AccountToggle", ">>>>>>>>开始调用远端切换账号接口")
        printSomething(true)
        UserInfoRequestService.INSTANCE.toggleAccount(ToggleAccountReqBody(newAccount.userId))
            .enqueue(object : Callback<ToggleAccountResult> {
                override fun onResponse(
                    call: Call<ToggleAccountResult>,
                    response: Response<ToggleAccountResult>
                ) {
                    // A non-2xx status stops before any credentials are touched.
                    if (!response.isSuccessful) {
                        function?.invoke(false)
                        return
                    }
                    WLog.log("chat-AccountToggle", ">>>>>>>>远端接口切换成功")

                    //解析头，里面携带了wps_sid和wps_sids,获取两者并设置COOKIE和LoginDataCache对应的值
                    WLog.log("chat-AccountToggle", ">>>>>>>>开始处理远端接口响应头")
                    val headers = response.headers()
                    // Writes the new credentials into LoginDataCache and the web cookies before
                    // the sid check below, even when the flow then stops.
                    val newPair = handleWpsSidWithResponseHeader(headers)
                    val newWpsSid = newPair.first

                    if (newWpsSid.isNullOrEmpty()) {
                        WLog.log("chat-AccountToggle", ">>>>>>>>wps_sid为空，无法进行下一步")
                        function?.invoke(false)
                        return
                    }



                    // The old account's logout is fire-and-forget and runs alongside the local
                    // toggle; its result is not awaited.
                    if(hasLogoutUserId != null) {
                        MultiAccountUtil.logoutAccount(lifecycleOwner,hasLogoutUserId)
                    }

                    // Sids are passed as null, so updateLoginDataCache leaves the sids that
                    // handleWpsSidWithResponseHeader just stored.
                    MultiAccountUtil.startLocalToggleToNewAccount(
                        newAccount.userId,
                        newAccount.companyId,
                        newWpsSid, null
                    ) {
                        WLog.log("chat-AccountToggle", "--------账号切换流程完毕")
                        printSomething(false)
                    }
                }

                override fun onFailure(call: Call<ToggleAccountResult>, t: Throwable) {
                    WLog.log("chat-AccountToggle", "????????远端切换账号接口切换失败：${t.message}")
                    function?.invoke(false)
                }

            })
    }

    fun logoutCurrentAccount(
        lifecycleOwner: LifecycleOwner,
        currentUserId: Long,
        fragmentManager: FragmentManager,
        function: ((Boolean, LogoutAccountResult?) -> Unit)?
    ){
        // Passes updateSids=false, so only wps_sid is refreshed from the logout response.
        removeLogoutAccount(lifecycleOwner,currentUserId,false,function)
    }

    @Deprecated("即将删除")
    private fun removeLogoutAccount(
        lifecycleOwner: LifecycleOwner,
        removeUserId: Long,
        updateSids: Boolean = true,
        function: ((Boolean, LogoutAccountResult?) -> Unit)?
    ) {

        // Success needs ok() and a non-null session. The sid is refreshed in LoginDataCache, the
        // login cookie string and the web cookie; sids are refreshed only when the sid is
        // non-empty and updateSids is true.
        UserInfoRequestService.INSTANCE.logoutAccount(AddAccountReqBody(removeUserId))
            .subscribe(lifecycleOwner, object : WResult.Callback<LogoutAccountResult> {
                override fun onSuccess(result: LogoutAccountResult) {
                    if (!result.ok() || result.session == null) {
                        WLog.log("chat-AccountToggle", "logoutAccount is not ok or session is null")
                        function?.invoke(false, null)
                        return
                    }
                    WLog.log("chat-AccountToggle","移除下线账号成功")
                    val newWpsSid = result.session?.wpsSid
                    if (!newWpsSid.isNullOrEmpty()) {
                        WLog.log("chat-AccountToggle","移除账号后后端返回的wpssid不为空，进行更新")
                        LoginDataCache.setSid(newWpsSid)
                        updateCookie(newWpsSid)
                        setWpsSidWithWeb(newWpsSid)
                        if(updateSids){
                            val newWpsSids = result.session?.wpsSids
                            if(!(newWpsSids.isNullOrEmpty())){
                                WLog.log("chat-AccountToggle","移除账号后后端返回的wpssids不为空，进行更新")
                                LoginDataCache.setSids(newWpsSids)
                                setWpsSidsWithWeb(newWpsSids)
                            }
                        }
                    }
                    // Reports true even when the response carried no new sid.
                    function?.invoke(true, result)
                }

                override fun onFailure(wCommonError: WCommonError) {
                    WLog.log("chat-AccountToggle", "logoutAccount error=$wCommonError")
                    function?.invoke(false, null)
                }
            })
    }


    /**
     * 普通退出账号
     */
    fun logoutAccount(lifecycleOwner: LifecycleOwner? = null,logoutUserId:Long,callback: WResult.Callback<LogoutAccountResult>? = null){
        // Unlike removeLogoutAccount, sids are updated whether or not a new sid came back. The
        // caller's onSuccess runs even when ok() is false or the session is null, so callers must
        // check the result themselves.
        val cb = object : WResult.Callback<LogoutAccountResult> {
            override fun onSuccess(result: LogoutAccountResult) {
                if (!result.ok() || result.session == null) {
                    WLog.log("chat-AccountToggle", "logoutAccount is not ok or session is null")
                } else {
                    WLog.log("chat-AccountToggle","account logout success:" + logoutUserId)
                    val newWpsSid = result.session?.wpsSid
                    if (!newWpsSid.isNullOrEmpty()) {
                        WLog.log("chat-AccountToggle","移除账号后后端返回的wpssid不为空，进行更新")
                        LoginDataCache.setSid(newWpsSid)
                        updateCookie(newWpsSid)
                        setWpsSidWithWeb(newWpsSid)

                    }
                    val newWpsSids = result.session?.wpsSids
                    if(!(newWpsSids.isNullOrEmpty())){
                        WLog.log("chat-AccountToggle","移除账号后后端返回的wpssids不为空，进行更新")
                        LoginDataCache.setSids(newWpsSids)
                        setWpsSidsWithWeb(newWpsSids)
                    }
                }

                // Local credential updates finish before the caller is told.
                callback?.onSuccess(result)

            }

            override fun onFailure(wCommonError: WCommonError) {
                WLog.log("chat-AccountToggle", "logoutAccount error=$wCommonError")
                callback?.onFailure(wCommonError)
            }
        }

        // Exactly one subscription is made, scoped to the owner when one is given.
        var subscribed = false
        lifecycleOwner?.apply {
            UserInfoRequestService.INSTANCE.logoutAccount(AddAccountReqBody(logoutUserId))
                .subscribe(this,cb)
            subscribed = true
        }
        if(!subscribed) {
            UserInfoRequestService.INSTANCE.logoutAccount(AddAccountReqBody(logoutUserId))
                .subscribe(cb)
        }
    }



    /**
     * Uses the same fallback order as getAccountList but fetches nothing afterwards; when the
     * backend is needed it returns before the reply arrives.
     */
    fun fetchWpssidsIfNone(){
        if (!TextUtils.isEmpty(LoginDataCache.getSids())) {
            return
        }
        val wpsSidsFromWebviewCookie = getWpsSidsFromWebviewCookie()
        if (!TextUtils.isEmpty(wpsSidsFromWebviewCookie)) {
            WLog.log("chat-AccountToggle", "从webview的cookie中获取到了凭证组wpssids")
            LoginDataCache.setSids(wpsSidsFromWebviewCookie)
            return
        }
        WLog.log("chat-AccountToggle", "由于webview的cookie中获取不到凭证组wpssids，开始向后端请求")
        UserInfoRequestService.INSTANCE.getWpsSids()
            .subscribe(object : WResult.Callback<GetWpsSidsResult> {
                override fun onSuccess(getWpsSidsResult: GetWpsSidsResult) {
                    if (getWpsSidsResult.ok() && !TextUtils.isEmpty(getWpsSidsResult.wpsSids)) {
                        LoginDataCache.setSids(getWpsSidsResult.wpsSids)
                        // The !! holds because TextUtils.isEmpty is true for null, so the check
                        // above rules out null.
                        setWpsSidsWithWeb(getWpsSidsResult.wpsSids!!)

                    } else {
                        WLog.log("chat-AccountToggle", "远端获取凭证组失败：返回凭证组为空")
                    }
                }

                override fun onFailure(wCommonError: WCommonError) {
                    WLog.log("chat-AccountToggle", "远端获取凭证组失败：${wCommonError.result}")
                }
            })
    }

    @JvmStatic
    fun snapshotViewToPath(measureView: View): String {
        // RGB_565 uses 2 bytes per pixel with no alpha, so a 1080x2400 view needs about 5.2 MB.
        val bitmap = Bitmap.createBitmap(
            measureView.width,
            measureView.height,
            Bitmap.Config.RGB_565
        )
        val local = Canvas(bitmap)
        // draw renders the view's current state into the bitmap on the calling thread.
        measureView.draw(local)
        // Empty when saving fails.
        val savePath = saveBitmapToAppCacheDir(bitmap, ACCOUNT_TOGGLE_SNAPSHOT)
        return savePath
    }

    fun saveBitmapToFile(bitmap: Bitmap, file: File): Boolean {
        return try {
            val fileOutputStream: FileOutputStream = file.outputStream()
            fileOutputStream.use { fops ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fops)
                fops.flush()
            }
            true
        } catch (ex: Exception) {
            ex.printStackTrace()
            WLog.logError("MediaUtil saveBitmapToFile exception: " + ex.message)
            false
        }
    }

    fun saveBitmapToAppCacheDir(bitmap: Bitmap,saveFileName:String): String {
        try {
            // Fixed name under cacheDir, so each save replaces the previous file.
            val file: File = File(WAppRuntime.getApplication().cacheDir,saveFileName)
            if (saveBitmapToFile(bitmap, file)) {
                return file.absolutePath
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            WLog.logError("MediaUtil saveBitmapWithCacheDir exception: " + ex.message)
        }
        return ""
    }

    fun isMainProcessPullUpServiceRunning(context: Context? = null):Boolean{
        val ctx = (context?: WAppRuntime.getApplication())
        return isServiceRunning(ctx,MainProcessPullUpService::class.java)
    }

    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Since API 26, getRunningServices lists only the caller's own services, which is enough
        // to match this app's MainProcessPullUpService by class name.
        val runningServices = manager.getRunningServices(Integer.MAX_VALUE)

        if (!runningServices.isNullOrEmpty()) {
            for (service in runningServices) {
                if (service.service.className == serviceClass.name) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Sets user, company, sid and a login cookie string holding only wps_sid, then the webview
     * cookie. Sids are written only when non-empty, so null keeps the previous sids.
     */
    fun updateLoginDataCache(userId: Long,companyId: Long,newWpsSid:String,newWpsSids:String? = null){
        LoginDataCache.setUserId(userId)
        LoginDataCache.setCompanyId(companyId)
        LoginDataCache.setSid(newWpsSid)
        LoginDataCache.setCookie("wps_sid=$newWpsSid")
        WLog.log("chat-AccountToggle",">>>>>>>>LoginDataCache（setUserId，setCompanyId,setSid,setCookie）更新完成")
        CookieManager.getInstance().setCookie("https://.office-suite.example/","wps_sid=$newWpsSid")
        WLog.log("chat-AccountToggle",">>>>>>>>wps_sid:网页CookieManager.setCookie设置完成")

        if(!newWpsSids.isNullOrEmpty()){
            LoginDataCache.setSids(newWpsSids)
            CookieManager.getInstance().setCookie("https://.office-suite.example/","wps_sids=$newWpsSids")

            WLog.log("chat-AccountToggle",">>>>>>>>wps_sids:网页CookieManager.setCookie设置完成")
        }
    }

    fun onLocalAccountToggleStart(newAccountInfo: com.velberia.kim.kit.userinfo.service.model.AccountInfo) {
        // Calls every observer on the calling thread with the new account and null attributes.
        for (listener in KMultiAccountServiceImpl.multiAccountLifecycles.observers) {
            listener.onLocalAccountToggleStart(newAccountInfo, null)
        }
    }

    fun onLocalAccountToggleFinish(isSuccess: Boolean, activity: Activity? = null) {
        for (listener in KMultiAccountServiceImpl.multiAccountLifecycles.observers) {
            // Attributes hold only the activity, or are null when none is given.
            val attrs = activity?.let {
                mapOf("activity" to it)
            }
            listener.onLocalAccountToggleFinish(isSuccess, attrs)
        }
    }

    fun onAddNewAccountStart() {
        // The flag is set before listeners run, so they see an addition in progress.
        setAddingAccount(true)
        for (listener in KMultiAccountServiceImpl.multiAccountLifecycles.observers) {
            listener.onAddNewAccountStart(null)
        }
    }

    fun onAddNewAccountFinish(isSuccess: Boolean) {
        // The flag is cleared before listeners run, so they already see no addition in progress.
        setAddingAccount(false)
        for (listener in KMultiAccountServiceImpl.multiAccountLifecycles.observers) {
            listener.onAddNewAccountFinish(isSuccess, null)
        }
    }

    @JvmStatic
    fun addingAccount(): Boolean = addingAccount

    fun setAddingAccount(adding: Boolean) {
        addingAccount = adding
    }
}
