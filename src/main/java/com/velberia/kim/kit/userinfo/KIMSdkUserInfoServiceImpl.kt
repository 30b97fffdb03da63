/*
 * Serves user information for the SDK. It opens user, account, work-status and timezone pages
 * through KIM page routing and makes network calls through UserInfoRequestService, turning
 * exceptions into null results. It also keeps an in-memory cache of privilege items, keyed by the
 * logged-in user and the target user, that lasts ten minutes. batchGetUserPrivileges splits ids
 * into cached and uncached with filterFromCache, requests only the uncached ones, stores the reply
 * with cacheResult and merges both sets. The init listener evicts entries when a privilege-change
 * command arrives, and the timezone features read the shared companion config that
 * setSupportConfig replaces.
 */
package com.velberia.kim.kit.userinfo

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.api.model.ApplyForPriBody
import com.velberia.kim.kit.userinfo.api.model.ShowTimezoneResp
import com.velberia.kim.kit.userinfo.api.model.UserPriItem
import com.velberia.kim.kit.userinfo.api.model.UserPrivilegeBody
import com.velberia.kim.kit.userinfo.service.IThirdUidConverter
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.kit.userinfo.service.SdkUserInfoSupportConfig
import com.velberia.kim.kit.userinfo.service.UserOnlineStatus
import com.velberia.kim.kit.userinfo.service.UserP2PPrivilege
import com.velberia.kim.kit.userinfo.service.UserPrivilegeBatch
import com.velberia.kim.kit.userinfo.service.UserPrivilegeBatchItem
import com.velberia.kim.kit.userinfo.service.model.CommonResult
import com.velberia.kim.kit.userinfo.service.model.ShowTimezoneBean
import com.velberia.kim.kit.userinfo.service.model.UserInfo
import com.velberia.kim.kit.userinfo.service.model.UserSummary
import com.velberia.kim.kit.userinfo.service.model.WorkStatus
import com.velberia.kim.kit.userinfo.timezone.KIMTimezoneSettingFragment
import com.velberia.kim.kit.userinfo.timezone.TimezoneUtil
import com.velberia.kim.kit.userinfo.ui.KIMAccountInfoFragment
import com.velberia.kim.kit.userinfo.ui.KIMWorkStatusSettingFragment
import com.velberia.kim.kit.userinfo.ui.userdetail.KIMUserDetailFragment
import com.velberia.kim.kit.userinfo.util.AccountDataProvider
import com.velberia.kim.kit.userinfo.util.ThirdUidUtil
import com.velberia.kim.kit.userinfo.websocket.OrderMsgHelper
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.kit.websocket.CmdWrapper
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.ConcurrentHashMap

class KIMSdkUserInfoServiceImpl : KIMISdkUserInfoService {
    /**
     * 隐私状态缓存
     */
    private val priCacheMap = ConcurrentHashMap<String, UserPrivilegeBatchItem>()

    /**
     * Each instance registers its own listener. When a status-change command names an operator,
     * that operator's cached privilege entry is removed, so the next batch lookup requests fresh
     * data for them.
     */
    init {
        KIMCore.instance().addOnReceiveTransparentMessageListener(
            null,
            object : OnReceiveTransparentMessageListener {
                override fun onReceived(type: String, message: ByteArray) {
                    if (message == null) {
                        return
                    }
                    // A decoding failure yields null, and the next block then returns without
                    // parsing anything.
                    val messageString = try {
                        message.decodeToString()
                    } catch (e: Exception) {
                        null
                    }
                    // JSON errors and unexpected commands end in this catch, which logs the stack
                    // trace instead of throwing into the core listener.
                    try {
                        val msg = messageString ?: return
                        val cmdWrapper = WJsonUtil.fromJson(msg, CmdWrapper::class.java)
                        val chatNoPriStatusChange =
                            OrderMsgHelper.getChatNoPriStatusChange(cmdWrapper)
                        // The key includes the current login id, so only this account's entry
                        // goes. For example, login 7 and operator 42 removes "7_42".
                        chatNoPriStatusChange?.operator?.let { userId ->
                            priCacheMap.remove(privilegeCacheKey(userId))
                        }
                    } catch (e: Exception) {
                        WLog.log(
                            TAG, "OnReceiveTransparentMessageListener error:" +
                                    Log.getStackTraceString(e)
                        )
                    }
                }
            }
        )
    }

    override fun openUserDetailPage(
        context: Context?,
        userId: Long,
        chatId: Long,
        applyId: Long,
    ) {
        // This overload passes an empty assumerId and otherwise behaves the same.
        openUserDetailPage(context, "", userId, chatId, applyId)
    }

    override fun openUserDetailPage(
        context: Context?,
        assumerId: String,
        userId: Long,
        chatId: Long,
        applyId: Long,
    ) {
        // With no context nothing opens and nothing is logged.
        if (context == null) {
            return
        }
        // The helper route uses only userId and chatId, so applyId and assumerId reach the page
        // only on the fallback route.
        if (KEUserInfoHelper.enable()) {
            KEUserInfoHelper.openUserDetailPage(context, userId, chatId)
        } else {
            val args = bundleOf(
                "detail_user_id" to userId,
                "chat_id" to chatId,
                "apply_id" to applyId,
                "assumerId" to assumerId,
            )
            KIM.getService().goPage("KIMUserDetailFragment", context, args)
        }

    }

    override fun openSettingWorkStatusPage(fragment: Fragment, workStatus: WorkStatus?) {
        // A null workStatus is still stored under "work_status". Navigation uses fragment.context,
        // which is null when the fragment is detached.
        val bundle = bundleOf("work_status" to workStatus)
        KIM.getService().goPage(KIMWorkStatusSettingFragment::class.java.getPageName(), fragment.context, bundle)
    }

    override fun getContacts(userIDS: String): UserInfo? {
        return try {
            // The !! turns a null result into an exception that the catch turns back into null, so
            // a missing result and a failed call both return null with a printed stack trace.
            WResultUtil.blockingGetOrNull(UserInfoRequestService.INSTANCE.getContacts(userIDS))!!
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun getThirdUidConverter(): IThirdUidConverter {
        return ThirdUidUtil
    }

    override fun fetchUserDetailInfoFragment(bundle: Bundle?, requestKey: String?): Fragment {
        val fragment = KIMUserDetailFragment()

        // The flags are written into the caller's own bundle. A null bundle leaves the fragment
        // with no arguments and no flags.
        bundle?.also {
            it.putBoolean("normalCall", true)
            it.putString("requestKey", requestKey)
        }

        fragment.arguments = bundle
        return fragment
    }

    // api

    override fun getUserP2PPrivileges(userId: Long?): UserP2PPrivilege? {
        // A null id returns null without sending any request.
        if (userId == null) return null
        return try {
            WResultUtil.blockingGetOrNull(
                UserInfoRequestService.INSTANCE.getUserPrivileges(userId.toString())
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun applyForChatPrivileges(chatId: Long?, userId: Long?): CommonResult? {
        if (userId == null || chatId == null) return null
        return try {
            // When the request yields null, the method still returns a CommonResult, with null
            // result and msg. It returns null only on an exception or a null argument.
            val result = WResultUtil.blockingGetOrNull(
                UserInfoRequestService.INSTANCE.applyForChatPrivileges(
                    ApplyForPriBody(
                        userId,
                        chatId,
                    )
                )
            )
            val commonResult = CommonResult()
            commonResult.result = result?.result
            commonResult.msg = result?.msg
            commonResult
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun batchGetUserPrivileges(userIdList: List<Long>?): UserPrivilegeBatch? {
        // A null or empty list returns null without touching the cache or the network.
        if (userIdList.isNullOrEmpty()) {
            return null
        }
        try {
            // first holds the ids that still need a request; second holds the cached items that
            // have not expired.
            val pair = filterFromCache(userIdList)
            val first = pair.first
            val second = pair.second
            // When every id is served from the cache, no request is made.
            if (first.isEmpty()) {
                val batch = UserPrivilegeBatch()
                batch.data = second
                return batch
            }

            // 从服务请求后将数据写入缓存
            val body =
                UserPrivilegeBody(first.map { userId ->
                    UserPriItem(
                        userId.toLong()
                    )
                })
            val result = WResultUtil.blockingGetOrNull(
                UserInfoRequestService.INSTANCE.batchGetUserPrivileges(body)
            )
            // Fresh items are cached before merging, each stamped with the current time.
            cacheResult(result?.data)
            // With nothing from the cache, the server result is returned as is, null included.
            if (second.isNullOrEmpty()) return result
            // A failed request still returns the cached items, so the caller gets partial data
            // instead of null.
            if (result == null) {
                val empty = UserPrivilegeBatch()
                empty.data = second
                return empty
            }
            if (result.data.isNullOrEmpty()) {
                result.data = second
                return result
            }
            (result.data as? MutableList)?.addAll(second)
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    override fun getUserOnlineStatus(userIds: String?): List<UserOnlineStatus>? {
        // Null or empty input returns null and makes no request.
        if (userIds.isNullOrEmpty()) {
            return null
        }
        return try {
            val result = WResultUtil.blockingGetOrNull(
                UserInfoRequestService.INSTANCE.getUserOnlineStatus(
                    userIds
                )
            )
            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun cacheResult(result: List<UserPrivilegeBatchItem>?) {
        if (result.isNullOrEmpty()) return
        result.forEach {
            // All items share the same update rule: they expire PRI_CACHE_TIME after this stamp.
            it.updateTime = System.currentTimeMillis()
            priCacheMap[privilegeCacheKey(it.userId)] = it
        }
    }

    private fun filterFromCache(userIds: Collection<Long>): androidx.core.util.Pair<List<Long>, List<UserPrivilegeBatchItem>> {
        // noCache starts as a full copy, and each cached hit takes one occurrence out of it. A
        // duplicated cached id is therefore removed twice and added to fromCache twice.
        val noCache = userIds.toMutableList()
        val fromCache = mutableListOf<UserPrivilegeBatchItem>()
        userIds.forEach {
            val data = priCacheMap[privilegeCacheKey(it)] ?: return@forEach
            // Expired entries are evicted here and left in noCache, so they are requested again.
            if (isExpire(data.updateTime)) {
                priCacheMap.remove(privilegeCacheKey(it))
                return@forEach
            }
            noCache.remove(data.userId)
            fromCache.add(data)
        }
        return androidx.core.util.Pair(noCache, fromCache)
    }

    /**
     * The key is the login user id, an underscore, then the target id, which keeps entries from
     * different accounts apart.
     */
    private fun privilegeCacheKey(userId: Long) = "${LoginDataCache.getUserId()}_$userId"

    private fun isExpire(updateTime: Long): Boolean {
        // Expiry is strict. With updateTime 1000, the entry is still valid at 601000 (a difference
        // of 600000) and expired at 601001.
        return System.currentTimeMillis() - updateTime > PRI_CACHE_TIME
    }

    override fun openAccountInfoDetailPage(context: Context?) {
        // Opens the page with an empty bundle, even when context is null.
        KIM.getService().goPage(KIMAccountInfoFragment::class.java.getPageName(), context, bundleOf())
    }


    fun getOnlineStatus(statusFallback: UserSummary.OnlineStatusFallback?): Int {
        // A null input maps to -1.
        if (statusFallback == null) return -1
        val status = statusFallback.status
        // Only statuses 0 to 3 are returned as they are. Any other value, such as 5, returns
        // fallback instead.
        if (status == 0 || status == 1 || status == 2 || status == 3) {
            return status
        }
        return statusFallback.fallback
    }

    override fun updateAvatar(newAvatarUrl: String?) {
        AccountDataProvider.updateAvatar(newAvatarUrl)
    }

    override fun fetchUserSummary(userId: String?) {
        val uid = userId ?: return
        // A non-numeric id parses to the Long.MIN_VALUE sentinel and returns early, so that
        // literal id can never be fetched.
        val longUserId = WConvertUtil.parseLong(uid, Long.MIN_VALUE)
        if (longUserId == Long.MIN_VALUE) return
        UserInfoRequestService.INSTANCE.getUserSummary(longUserId).subscribe(object :
            WResult.Callback<String> {
            override fun onSuccess(result: String) {
                // The summary is parsed from the raw JSON string and handed to
                // AccountDataProvider. Failures are ignored.
                AccountDataProvider.saveUserSummary(WJsonUtil.fromJson(result, UserSummary::class.java))
            }

            override fun onFailure(error: WCommonError) {
            }
        })
    }

    override fun getShowTimezoneInfo(
        viewLifecycleOwner: LifecycleOwner?,
        callback: (ShowTimezoneBean?) -> Unit
    ) {
        // When the feature is disabled, the callback runs at once with null, before the log line.
        if (!config.isEnableShowTimezone) {
            callback.invoke(null)
            WLog.log(TAG,"ShowTimezone Function disable,please to modify SdkUserInfoSupportConfig.isEnableShowTimezone")
            return
        }
        val showTimezoneCb = object : WResult.Callback<ShowTimezoneResp> {
            override fun onFailure(error: WCommonError) {
                WLog.log("TimezoneSettingViewModel", "get show timezone failed:$error")
                callback.invoke(null)
            }

            override fun onSuccess(result: ShowTimezoneResp) {
                // A null or empty showType falls back to "followingdevice", and the format is
                // derived from that same value.
                val showType = result.showType.takeIf { !it.isNullOrEmpty() } ?: "followingdevice"
                callback.invoke(
                    ShowTimezoneBean(
                        showType,
                        result.showTimezone,
                        TimezoneUtil.getShowTimezoneTypeFormat(showType)
                    )
                )
            }
        }
        // With an owner, the subscription is tied to that lifecycle; without one, a plain
        // subscription is used.
        viewLifecycleOwner?.let {
            UserInfoRequestService.INSTANCE.getShowTimezone().subscribe(it, showTimezoneCb)
        } ?: UserInfoRequestService.INSTANCE.getShowTimezone().subscribe(showTimezoneCb)
    }

    override fun openTimezoneSettingIndexPage(context: Context) {
        // Unlike getShowTimezoneInfo, nothing is reported back here; the disabled case is only
        // logged.
        if (!config.isEnableShowTimezone) {
            WLog.log(TAG,"ShowTimezone Function disable,please to modify SdkUserInfoSupportConfig.isEnableShowTimezone")
            return
        }
        KIM.getService().goPage(KIMTimezoneSettingFragment::class.java.getPageName(), context, bundleOf())
    }

    override fun setSupportConfig(config: SdkUserInfoSupportConfig?) {
        // A null config is ignored. Otherwise the shared companion config is replaced for all
        // instances.
        if (config == null) return
        KIMSdkUserInfoServiceImpl.config = config
    }

    companion object {
        /**
         * Ten minutes expressed in milliseconds: 600000.
         */
        const val PRI_CACHE_TIME = 10 * 60 * 1000
        const val TAG = "KIMSdkUserInfoServiceImpl"

        @JvmField
        var config: SdkUserInfoSupportConfig = SdkUserInfoSupportConfig(
            true, false, false, true, true, true, true, true, true, ""
        ).apply {
            // The timezone feature follows PrivateUtil.isPublic by default, whatever the
            // constructor arguments say.
            isEnableShowTimezone = PrivateUtil.isPublic
        }
    }

}
