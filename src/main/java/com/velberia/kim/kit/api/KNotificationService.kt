/*
 * Contract for reading the in-app notification switches and for asking the host to show the
 * message list or chat list from a given activity, optionally with a Bundle.
 */
package com.velberia.kim.kit.api

import android.app.Activity
import android.os.Bundle
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KNotificationService : KIMISdkLinkupService {


    /**
     * 是否关闭了app内通知
     * @return true：开启；false：关闭
     */
    fun isInnerAppNotificationSwitchOpen(): Boolean

    /**
     * 是否关闭了app内通知详情
     * @return true：开启；false：关闭
     */
    fun isInnerAppNotificationDetailSwitchOpen(): Boolean

    /**
     * bundle defaults to null, so callers may pass only the activity.
     */
    fun postShowMsgList(activity: Activity, bundle: Bundle? = null)

    /**
     * 通知显示对话（chat）页面
     */
    fun postShowChatList(activity: Activity,bundle: Bundle? = null)

     val filterActivityClassNames: Set<String>
}
