package com.velberia.kim.kit.userinfo.ui.multiaccount

import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.utils.LiveObserver
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.multiaccount.model.AccountListResult
import com.velberia.kim.kit.userinfo.multiaccount.model.MultiAccountUnreadResult
import com.velberia.kim.kit.userinfo.service.IOtherAccountUnreadListener
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.util.concurrent.ConcurrentHashMap

/**
 * 其它已登录账号的未读数：账号列表更新后向服务端查询，按用户 id 缓存并通知监听者
 */
object MultiAccountUnreadManager {

    private const val TAG = "chat-AccountToggle"

    private val unreadMap = ConcurrentHashMap<Long, Int>()

    private val listeners = LiveObserver<IOtherAccountUnreadListener>()

    @JvmStatic
    fun addListener(owner: LifecycleOwner?, listener: IOtherAccountUnreadListener) {
        if (owner == null) listeners.addObserver(listener) else listeners.addObserver(owner, listener)
    }

    @JvmStatic
    fun removeListener(listener: IOtherAccountUnreadListener) {
        listeners.removeObserver(listener)
    }

    @JvmStatic
    fun getUnread(userId: Long): Int = unreadMap[userId] ?: 0

    /**
     * 除当前账号外是否还有未读
     */
    @JvmStatic
    fun hasOtherAccountUnread(): Boolean = unreadMap.values.any { it > 0 }

    /**
     * 账号列表更新：只保留列表中非当前账号的未读，再向服务端刷新
     */
    @JvmStatic
    fun notifyAccountListUpdate(accountListResult: AccountListResult?) {
        val others = accountListResult?.users?.filter { it.isCurrent != true }?.map { it.userid } ?: emptyList()
        unreadMap.keys.retainAll(others.toSet())
        if (others.isEmpty()) {
            notifyListeners()
            return
        }
        refresh()
    }

    @JvmStatic
    fun refresh() {
        UserInfoRequestService.INSTANCE.getMultiAccountChatUnread(null)
            .subscribe(object : WResult.Callback<MultiAccountUnreadResult> {
                override fun onSuccess(result: MultiAccountUnreadResult) {
                    unreadMap.clear()
                    result.unreads?.forEach { unreadMap[it.userId] = it.unread }
                    notifyListeners()
                }

                override fun onFailure(error: WCommonError) {
                    WLog.log(TAG, "获取其它账号未读数失败：$error")
                }
            })
    }

    private fun notifyListeners() {
        val hasUnread = hasOtherAccountUnread()
        listeners.observers.toList().forEach { it.onUnreadUpdate(hasUnread) }
    }
}
