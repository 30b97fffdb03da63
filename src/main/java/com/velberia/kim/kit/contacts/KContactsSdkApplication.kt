/*
 * Boots the contacts module inside the KIM kit. Init wires message and lifecycle listeners, pairs
 * each contacts fragment with the activity that hosts it, and then syncs global feature settings.
 * confInterceptor and confMeatsOnBone return configurations that bind KUrlInterceptor to three
 * contact interceptors and service interfaces to their implementations. Incoming messages are
 * first offered to the current share handler when it is a BaseForwardHandler, and transparent cmd
 * payloads are parsed so that profile changes reach UserProfileEventHandler. Logout notifies the
 * contacts database, and reaching connection status 2 or 3 fetches and caches the multi-tenant
 * switch unless PrivateUtil.isPublic.
 */
package com.velberia.kim.kit.contacts

import android.app.Application
import android.content.Context

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.contacts.activity.ExternalContactsActivity
import com.velberia.kim.kit.contacts.activity.HomeTabExternalContactsActivity
import com.velberia.kim.kit.contacts.activity.HomeTabInviteExternalContactsActivity
import com.velberia.kim.kit.contacts.activity.HomeTabV7ExternalContactsActivity
import com.velberia.kim.kit.contacts.activity.InviteExternalContactsActivity
import com.velberia.kim.kit.contacts.activity.KContactsWrapperActivity
import com.velberia.kim.kit.contacts.activity.KIMContactPickerActivity
import com.velberia.kim.kit.contacts.activity.KIMContactTab3Activity
import com.velberia.kim.kit.contacts.activity.KIMSeatsActivity
import com.velberia.kim.kit.contacts.activity.NewContactsActivity
import com.velberia.kim.kit.contacts.activity.V7ExternalContactsActivity
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.config.FunctionConfig
import com.velberia.kim.kit.contacts.db.ContactsDatabase
import com.velberia.kim.kit.contacts.event.CmdWrapper
import com.velberia.kim.kit.contacts.event.UserProfileEventHandler
import com.velberia.kim.kit.contacts.extension.ChatPickerServiceImpl
import com.velberia.kim.kit.contacts.extension.ContactsServiceExpandImpl
import com.velberia.kim.kit.contacts.extension.ContactsServiceImpl
import com.velberia.kim.kit.contacts.extension.KContactListInterceptor
import com.velberia.kim.kit.contacts.extension.KOuterContactInterceptor
import com.velberia.kim.kit.contacts.extension.KUserChatInterceptor
import com.velberia.kim.kit.contacts.fragment.ContactsFragment
import com.velberia.kim.kit.contacts.fragment.ContactsFragmentTab3
import com.velberia.kim.kit.contacts.fragment.ExternalContactsFragment
import com.velberia.kim.kit.contacts.fragment.InviteExternalContactsFragment
import com.velberia.kim.kit.contacts.fragment.KIMContactPickerFragment
import com.velberia.kim.kit.contacts.fragment.KIMSeatsFragment
import com.velberia.kim.kit.contacts.fragment.NewContactsFragment
import com.velberia.kim.kit.contacts.fragment.V7ExternalContactsFragment
import com.velberia.kim.kit.contacts.fragment.exist.ChatExistActivity
import com.velberia.kim.kit.contacts.fragment.exist.ChatExistFragment
import com.velberia.kim.kit.contacts.fragment.home.HomeTabExternalContactsFragment
import com.velberia.kim.kit.contacts.fragment.home.HomeTabInviteExternalFragment
import com.velberia.kim.kit.contacts.fragment.home.HomeTabV7ExternalContactsFragment
import com.velberia.kim.kit.contacts.model.GetMultiTenantSwitchResult
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.KIMSdkChatManagerService
import com.velberia.kim.kit.contacts.service.KIMSdkContactPickerService
import com.velberia.kim.kit.contacts.share.ShareHandlerUtil
import com.velberia.kim.kit.contacts.share.handler.BaseForwardHandler
import com.velberia.kim.kit.contacts.util.ContactCacheUtil
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.utils.PrivateUtil
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * 联系人
 */
class KContactsSdkApplication : KIMSdkApplication() {

    companion object {
        private const val TAG = "KContactsSdkApplication"
        /**
         * Transparent message type that carries a JSON command. Only messages of exactly this type
         * are parsed as commands below.
         */
        private const val CMD = "cmd"
    }

    /**
     * Event handlers are attached first, then pages, then the global setting sync. Each
     * registerPage call pairs a name from getPageName with a fragment class and the activity class
     * that hosts it. Calling init more than once would register every listener again.
     */
    override fun init(application: Application) {
        // 1.事件处理
        initEventHandler()

        // 2.页面注册
        KIM.service.run {
            // 通讯录
            registerPage(
                NewContactsFragment::class.java.getPageName(),
                NewContactsFragment::class.java,
                NewContactsActivity::class.java
            )
            registerPage(
                ExternalContactsFragment::class.java.getPageName(),
                ExternalContactsFragment::class.java,
                ExternalContactsActivity::class.java
            )
            registerPage(
                V7ExternalContactsFragment::class.java.getPageName(),
                V7ExternalContactsFragment::class.java,
                V7ExternalContactsActivity::class.java
            )
            registerPage(
                InviteExternalContactsFragment::class.java.getPageName(),
                InviteExternalContactsFragment::class.java,
                InviteExternalContactsActivity::class.java
            )
            registerPage(
                KIMContactPickerFragment::class.java.getPageName(),
                KIMContactPickerFragment::class.java,
                KIMContactPickerActivity::class.java
            )
            registerPage(
                HomeTabInviteExternalFragment::class.java.getPageName(),
                HomeTabInviteExternalFragment::class.java,
                HomeTabInviteExternalContactsActivity::class.java
            )
            registerPage(
                HomeTabExternalContactsFragment::class.java.getPageName(),
                HomeTabExternalContactsFragment::class.java,
                HomeTabExternalContactsActivity::class.java
            )
            registerPage(
                HomeTabV7ExternalContactsFragment::class.java.getPageName(),
                HomeTabV7ExternalContactsFragment::class.java,
                HomeTabV7ExternalContactsActivity::class.java
            )
            registerPage(
                ContactsFragmentTab3::class.java.getPageName(),
                ContactsFragmentTab3::class.java,
                KIMContactTab3Activity::class.java
            )
            registerPage(
                ContactsFragment::class.java.getPageName(), ContactsFragment::class.java,
                KContactsWrapperActivity::class.java
            )
            // 存在相关会话
            registerPage(
                ChatExistFragment::class.java.getPageName(),
                ChatExistFragment::class.java,
                ChatExistActivity::class.java
            )
            // 坐席
            registerPage(
                KIMSeatsFragment::class.java.getPageName(),
                KIMSeatsFragment::class.java,
                KIMSeatsActivity::class.java
            )
        }

        // 3. 特性开关
        FunctionConfig.syncGlobalSetting()
    }

    /**
     * Each confTo pairs the same KUrlInterceptor type with a different implementation, so three
     * interceptors are configured against one type and kConfOf bundles them.
     */
    override fun confInterceptor(): KConf<KIMInterceptor<out KIMInterceptor.ChainData>> {
        return kConfOf(
            confTo(KUrlInterceptor::class.java, KUserChatInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KOuterContactInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KContactListInterceptor::class.java)
        )
    }

    /**
     * Binds service interfaces to implementations. Two separate ContactsService interfaces exist,
     * one nested in the api package's KIMKitLinkupService and one in the service package's. They
     * are bound separately, so the second needs its fully qualified name.
     */
    override fun confMeatsOnBone(): KConf<Meat> {
        return kConfOf(
            confTo(KIMSdkChatManagerService::class.java, ChatManagerService::class.java),
            confTo(KIMKitLinkupService.ContactsService::class.java, ContactsServiceImpl::class.java),
            confTo(KIMISdkContactsService::class.java, KIMISdkContactsServiceImpl::class.java),
            confTo(
                com.velberia.kim.kit.service.KIMKitLinkupService.ContactsService::class.java,
                ContactsServiceExpandImpl::class.java
            ),
            confTo(KIMSdkContactPickerService::class.java, ChatPickerServiceImpl::class.java)
        )
    }

    /**
     * Listeners registered here stay attached for as long as their sources keep them. The
     * connection status uses observeForever, so it is observed without any lifecycle owner.
     */
    private fun initEventHandler() {
        // 透传消息监听
        KIMCoreMsgReceiveDelegate.addOnReceiveTransparentMessageListener(
            null,
            object : OnReceiveTransparentMessageListener {
                override fun onReceived(type: String, message: ByteArray) {
                    // The handler is looked up again for each message, so whichever share handler
                    // is current when the message arrives receives it. Handlers of any other type
                    // get nothing.
                    val currentHandler = ShareHandlerUtil.getCurrentHandler()
                    if (currentHandler is BaseForwardHandler) {
                        currentHandler.onReceiveTransparentMessage(type, message)
                    }
                    // A forward handler has already seen every transparent message, cmd ones
                    // included, before command parsing starts.
                    if (CMD == type && null != message) {
                        // The payload is decoded as UTF-8 JSON into a CmdWrapper. For example, a
                        // body whose target is user_profile_change passes its data to
                        // UserProfileEventHandler. Any other target falls through the when and is
                        // ignored.
                        val cmd = message.toString(Charsets.UTF_8).let {
                            WJsonUtil.fromJson(it, CmdWrapper::class.java)
                        }
                        when (cmd.target) {
                            "user_profile_change" -> {
                                // 用户资料变更，更新用户缓存信息
                                UserProfileEventHandler.handle(cmd.data)
                            }
                        }
                    }
                }
            }
        )

        // 收到消息监听
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(null, object : OnReceiveMessageListener {
            // Regular messages are only passed to an active forward handler. The contacts module
            // does nothing else with them.
            override fun onReceived(message: KIMCoreMessage) {
                val currentHandler = ShareHandlerUtil.getCurrentHandler()
                if (currentHandler is BaseForwardHandler) {
                    currentHandler.onReceivedMessage(message)
                }
            }
        })

        KIM.control.run {
            addOnLogoutListener(null, object : Control.OnLogoutListener {
                override fun onLogout(context: Context, quitByUser: Boolean, reason: String) {
                    WLog.log("[KIM], KContactsSdkApplication, onLogout")
                    // onLogout runs on the contacts database for every logout, whatever quitByUser
                    // or reason is.
                    ContactsDatabase.getInstance().onLogout()
                }
            })
        }

        KIM.control.run {
            connectStatusLiveData.observeForever {
                // 连接状态为 3 或 2 时获取多租户开关
                if (it == 3 || it == 2) {
                    fetchMultiTenantEnable()
                }
            }
        }
    }

    /**
     * 获取多租户开关
     */
    private fun fetchMultiTenantEnable() {
        // When isPublic is true, nothing is requested and the cached switch keeps its previous
        // value.
        if (PrivateUtil.isPublic) {
            return
        }

        // 获取多租户开关
        WpsServiceEntry.runOnConfigReady {
            // The request waits until WpsServiceEntry reports its configuration ready. It then
            // subscribes to the multiTenantSwitch call of WoaWebService.
            WWebServiceManager.getService(WoaWebService::class.java)
                .multiTenantSwitch
                .subscribe(object : WResult.Callback<GetMultiTenantSwitchResult> {
                    // Failures are only logged. The previously saved switch stays as it was until
                    // a later successful fetch.
                    override fun onFailure(error: WCommonError) {
                        WLog.log(TAG, "获取多租户开关失败：$error")
                    }

                    override fun onSuccess(result: GetMultiTenantSwitchResult) {
                        // The fetched value is saved through ContactCacheUtil before the success
                        // is logged.
                        ContactCacheUtil.saveRemoteMultiTenantSwitch(result.multiTenant)
                        WLog.log(TAG, "获取多租户开关成功：${result.multiTenant}")
                    }
                })
        }
    }
}
