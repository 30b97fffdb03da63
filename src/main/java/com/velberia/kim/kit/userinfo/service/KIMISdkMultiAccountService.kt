/*
 * Linkup contract for the multi-account service: an open and close signal for the account list,
 * plus registration of listeners that follow local account switches and additions. Each process
 * reports a start and a finish, and the finish carries a success flag.
 */
package com.velberia.kim.kit.userinfo.service

import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.kit.userinfo.service.model.AccountInfo
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

/**
 * 多账号服务
 */
interface KIMISdkMultiAccountService : KIMISdkLinkupService {

    /**
     * 账号列表页打开时为 true，关闭时为 false；打开期间刷新其它账号的未读数
     */
    fun accountTogglePrepare(prepare: Boolean)

    /**
     * 监听本地切换账号和添加账号的过程
     */
    fun addMultiAccountLifecycle(owner: LifecycleOwner?, lifecycle: MultiAccountLifecycle)

    /**
     * Pass the instance given to addMultiAccountLifecycle.
     */
    fun removeMultiAccountLifecycle(lifecycle: MultiAccountLifecycle)

    /**
     * attrs 携带附加信息，如切换完成时的 "activity"
     */
    interface MultiAccountLifecycle {
        // Carries the account being switched to, before the switch completes.
        fun onLocalAccountToggleStart(newAccountInfo: AccountInfo, attrs: Map<String, Any>?)
        fun onLocalAccountToggleFinish(isSuccess: Boolean, attrs: Map<String, Any>?)
        // Adding has no account info at start, only attrs.
        fun onAddNewAccountStart(attrs: Map<String, Any>?)
        fun onAddNewAccountFinish(isSuccess: Boolean, attrs: Map<String, Any>?)
    }
}
