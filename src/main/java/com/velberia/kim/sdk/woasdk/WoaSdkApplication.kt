/*
 * Sets up the SDK inside init. It records version and channel, registers the upgrade provider, and
 * registers one TabIndexProviderImpl with the web app, tab and location modules. It then starts
 * the web app with fixed callbacks and configures the user-info and contacts services when
 * present. Meeting setup is put off until the first connection, through a listener that removes
 * itself. The root-application flag is only stored and returned.
 */
package com.velberia.kim.sdk.woasdk

import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.velberia.kim.api.calendar.KIMISdkCalendarService
import com.velberia.kim.api.webapp.KIMWebAppConfig
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.location.service.KIMISdkLocationService
import com.velberia.kim.kit.meeting.service.KIMISdkMeetingService
import com.velberia.kim.kit.meeting.service.config.KIMCfgMeeting
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.kit.userinfo.service.SdkUserInfoSupportConfig
import com.velberia.kim.kit.userinfo.service.workstatus.WorkStatusConfig
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.webapp.DefaultMainTabBarItem
import com.velberia.kim.sdk.webapp.IWebAppCallback
import com.velberia.kim.sdk.webapp.KWebApp
import com.velberia.kim.widgets.SlideBackLayout
import com.norvavio.koa.gen.JsonConstants
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeInit

class WoaSdkApplication : KIMSdkApplication() {

    // 是否是根Application
    private var rootApplication = true

    override fun init(application: Application) {
        KIM.getService().sdkVersion = "5.16.0"
        WAppRuntime.setAppVersionName("5.16.0")
        WAppRuntime.setAppChannel(JsonConstants.Channel.Code)
        val upgradeProvider = WoaSdkUpgradeProvider()
        // One WoaSdkUpgradeProvider fills all four provider slots of the upgrade config.
        SdkUpgradeInit.init(SdkUpgradeInit.Config(upgradeProvider, upgradeProvider, upgradeProvider, upgradeProvider))
        val tabIndexProviderImpl = TabIndexProviderImpl()
        KIMWebAppConfig.registerTabIndexCallback(tabIndexProviderImpl)
        KIMTabIndex.setTabIndexCallback(tabIndexProviderImpl)
        // The location callback is registered only if that linked service is present. The other
        // two registrations always happen.
        KIM.getService().getLinkUpService(KIMISdkLocationService::class.java)?.registerTabIndexCallback(tabIndexProviderImpl)
        KWebApp.initWebView(application)
        // The web app callback supplies no default tab list and always shows the chat tag. Its
        // scan request does nothing and never calls the callback.
        KWebApp.init(object : IWebAppCallback {

            override fun getDefaultMainTabBarList(activity: FragmentActivity): MutableList<DefaultMainTabBarItem>? {
                return null
            }

            override fun shouldDisplayChatTag(): Boolean {
                return true
            }

            override fun scanQrcode(activity: FragmentActivity, formats: Array<String>?, barCodeInput: Boolean, onlyFromCamera: Boolean, callback: IWebAppCallback.ScanCallback?) {

            }
        })
        KIMWebAppConfig.setIsSdk(true)


        // 用户信息联动 userinfo
        val sdkUserInfoService = KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)
        if (sdkUserInfoService != null) {
            // The meeting and calendar flags follow whether those linked services exist. The other
            // positional values are fixed.
            val sdkUserInfoSupportConfig = SdkUserInfoSupportConfig(true, KIM.getService().getLinkUpService(KIMISdkMeetingService::class.java) != null,//是否支持会议信息
                    false,
                    KIM.getService().getLinkUpService(KIMISdkCalendarService::class.java) != null,//是否支持日程信息
                    true,
                    true,
                    JsonConstants.ModifyAvatarEntrance.Enable, true, true).apply {
                // The timezone is shown only when PrivateUtil.isPublic is true.
                isEnableShowTimezone = PrivateUtil.isPublic
            }
            sdkUserInfoService.setSupportConfig(sdkUserInfoSupportConfig)

        }
        WorkStatusConfig.ENABLE_MEETING_SYNC_SWITCH_FUNCTION = true



        val contactsService = KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
        if (contactsService != null) {
            contactsService.setSupportConfig(true)
        }

        val service = KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
        if (service != null) {
            // The contacts service gets the same channel code that was set on WAppRuntime.
            service.setChannelCode(JsonConstants.Channel.Code)
        }
        laterInit()
        SlideBackLayout.useSlideBackHelper = true
        SlideBackLayout.globalEnableSetting = false
    }

    private fun laterInit() {
        // The listener removes itself after its first onConnected, so initModuleSettings runs once
        // for this registration.
        KIM.getControl().addOnConnectedListener(null, object : Control.OnConnectedListener {
            override fun onConnected(context: Context) {
                initModuleSettings()
                KIM.getControl().removeOnConnectedListener(this)
            }
        })
    }

    private fun initModuleSettings() {
        // With no meeting service, this returns early, and LoginDataCache never gets a meeting
        // service.
        val meeting = KIM.getService().getLinkUpService(KIMISdkMeetingService::class.java) ?: return
        // The meeting config and header are set through ThreadManager's main-thread executor.
        ThreadManager.getInstance().mainThread().execute {
            KIMCfgMeeting.channelCode = JsonConstants.Channel.Code
            meeting.init(KIMCfgMeeting)
            val meetingService = JsonConstants.Meeting.Service
            setRequestHeader(meetingService)
        }
    }

    private fun setRequestHeader(meetingService: String) {
        LoginDataCache.setMeetingService(meetingService)
    }

    override fun getRootApplication(): Boolean {
        return this.rootApplication
    }

    override fun setRootApplication(root: Boolean) {
        this.rootApplication = root
    }
}
