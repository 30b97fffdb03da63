/*
 * Declares a linkup service contract for the workbench: a flag for showing the app badge, an
 * activity-bound observer for the badge count, a query for whether the badge is enabled, and two
 * calls that take no arguments and return nothing.
 */
package com.velberia.kim.api.workbench

import androidx.lifecycle.Observer
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMISdkWorkbenchService : KIMISdkLinkupService {
    /**
     * 是否显示应用未读数角标
     */
    var isShowAppBadge: Boolean

    /**
     * 注册应用未读数监听
     */
    fun registerAppBadgeObserver(owner: BaseActivity, observer: Observer<Long>)

    /**
     * 是否启用应用未读数角标
     */
    fun enableAppBadge(): Boolean

    fun preLoad()

    fun workbenchNeedRefresh()
}
