/*
 * Declares the meeting component's contract on top of KIMISdkLinkupService. It covers setup
 * through init, queries on meeting and projection state, entry points that open meetings, pages
 * and calls, and registering listeners for meeting data updates. Callers supply a CallMeetModel to
 * enterMeeting and a MeetingCallParam to startCallOut. Data updates come back as Meet.JoinResp
 * lists through KIMIMeetingUpdateListener. Most parameters are nullable, so implementations must
 * accept null contexts, ids, models and listeners.
 */
package com.velberia.kim.kit.meeting.service

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.velberia.kim.kit.meeting.service.config.KIMCfgMeeting
import com.velberia.kim.kit.meeting.service.model.CallMeetModel
import com.velberia.kim.kit.meeting.service.model.MeetingCallParam
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

/**
 * The default values on getMeetingMainFragment's extra and showEnterpriseCertificationHintDialog's
 * fragmentManager live only here, because Kotlin does not let overriding functions redeclare
 * defaults, so callers who omit those arguments pass null. The parameter type of init is the
 * KIMCfgMeeting object, so the only value that can be passed is that singleton, and its mutable
 * fields carry the settings. isInVoipCalling is deprecated at warning level, so calls to it still
 * compile. isInMeeting is overloaded: one form takes no chat, the other takes a nullable chatId.
 */
interface KIMISdkMeetingService : KIMISdkLinkupService {
    /**
     * 初始化配置项
     */
    fun init(config: KIMCfgMeeting)

    /**
     * 是否处于会中，是返回true，否则返回false
     */
    fun isInMeeting(): Boolean

    /**
     * 指定chat是否处于会中
     */
    fun isInMeeting(chatId: String?): Boolean

    /**
     * 结束会议
     * 当前是否处于会中，true则结束会议，并返回true，否则返回false
     */
    fun closeMeeting(): Boolean

    /**
     * 是否正在处于投屏
     */
    fun isProjectionProceed(): Boolean

    /**
     * 是否处于VoIP通话中
     */
    @Deprecated(message = "后期废除")
    fun isInVoipCalling(): Boolean

    /**
     * 启动会议
     */
    fun startMeeting()

    /**
     * 启动会议共享投屏
     */
    fun startMeetingShareCast()

    /**
     * linkId判断是否是同一个会议
     */
    fun isSameMeeting(linkId: String?): Boolean

    /**
     * 会议组件是否处于前台啊
     */
    fun isComponentForeground(): Boolean

    /**
     * 退出登录后清楚数据信息
     */
    fun onLogout()
    /**
     * 获取metaInfo
     */
    fun getMetaInfo(): String?


    /**
     * 是否支持会议共享投屏
     */
    fun isSupportMeetShareCast(): Boolean

    /**
     * 启动挂载会议主页面
     */
    fun startMeetingHomePage(context: Context?)

    /**
     * 添加数据库更新监听
     * 目前是监听会议数据库更新通知
     */
    fun addMeetingDataListener(listener: KIMIMeetingUpdateListener?)

    /**
     * 移除监听
     */
    fun removeMeetingDataListener(listener: KIMIMeetingUpdateListener?)

    /**
     * 格式化ac码
     */
    fun getFormatAccessCode(ac: String?): String?

    /**
     * 是否能处理扫码数据
     */
    fun canHandleQRCode(data: String?): Boolean

    /**
     * 部分状态重置
     */
    fun reset()

    /**
     * 创建会议主页面fragement
     * @param extra   会议扩展参数
     */
    fun getMeetingMainFragment(context: Context?, extra: Map<String, Any?>? = null): Fragment?

    /**
     * 直接进入正在进行的会议
     * @param callmeetModel 会议相关信息，
     */
    fun enterMeeting(activity: Activity?, callmeetModel: CallMeetModel?)

    /**
     * sdk开始呼叫
     */
    fun startCallOut(context: Context?, callParam: MeetingCallParam?)

    /**
     * 显示企业认证提示弹窗
     * @param fragmentManager 直接调用dialogFragment 传入容器 无则传null
     */
    fun showEnterpriseCertificationHintDialog(fragmentManager: FragmentManager? = null)

    /**
     * 是否需要跳转到认证逻辑处
     */
    fun needEnterpriseCertification(): Boolean

    /**
     * 刷新会议状态
     */
    fun refreshMeetStatus()

    /**
     * 发起单人呼叫
     */
    fun startSingleCallOut(
            activity: FragmentActivity?,
            view: View?,
            assumerId: String?,
            targetUserId: Long,
            needReconfirm: Boolean
    )

    /**
     * 动态更新会议进阶配置功能
     */
    fun updateConfig(key: String, value: String)

    /**
     * 获取会议进行中通知消息的通道
     */
    fun getMeetNotificationChannelId(): String
}
