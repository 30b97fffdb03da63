/*
 * Sets up the user-info module when the SDK framework starts it. init() first calls the base init,
 * then tracks the most recently resumed activity and registers each fragment/activity page pair
 * with the KIM service. It also adds two message highlight handlers, a logout listener and a
 * connection listener, and starts timezone detection when the config allows it. confMeatsOnBone()
 * and confInterceptor() give the framework class-to-class bindings: service interfaces to this
 * module's implementations, and the URL interceptor type to this module's interceptor. The one
 * piece of shared state is currentResumedActivity in the companion, which the lifecycle callback
 * writes and other code may read.
 */
package com.velberia.kim.kit.userinfo

import android.app.Activity
import android.app.Application
import android.content.Context
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.extension.KIMMessagePageInputTopContainer
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.userinfo.extension.KEUserInfoServiceImpl
import com.velberia.kim.kit.userinfo.extension.KMultiAccountServiceImpl
import com.velberia.kim.kit.userinfo.extension.KUserInfoInterceptor
import com.velberia.kim.kit.userinfo.service.KIMISdkMultiAccountService
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.kit.userinfo.span.KAtAllHighlightHandler
import com.velberia.kim.kit.userinfo.span.KAtNameHighlightHandler
import com.velberia.kim.kit.userinfo.timezone.KIMMessagePageInputTopContainerImpl
import com.velberia.kim.kit.userinfo.timezone.KIMTimezoneListActivity
import com.velberia.kim.kit.userinfo.timezone.KIMTimezoneListFragment
import com.velberia.kim.kit.userinfo.timezone.KIMTimezoneSettingActivity
import com.velberia.kim.kit.userinfo.timezone.KIMTimezoneSettingFragment
import com.velberia.kim.kit.userinfo.timezone.TimezoneDetectReport
import com.velberia.kim.kit.userinfo.ui.KIMAccountFieldSettingActivity
import com.velberia.kim.kit.userinfo.ui.KIMAccountFieldSettingFragment
import com.velberia.kim.kit.userinfo.ui.KIMAccountFieldUrlSettingActivity
import com.velberia.kim.kit.userinfo.ui.KIMAccountFieldUrlSettingFragment
import com.velberia.kim.kit.userinfo.ui.KIMAccountInfoActivity
import com.velberia.kim.kit.userinfo.ui.KIMAccountInfoFragment
import com.velberia.kim.kit.userinfo.ui.KIMLeaderSettingActivity
import com.velberia.kim.kit.userinfo.ui.KIMLeaderSettingFragment
import com.velberia.kim.kit.userinfo.ui.KIMPhoneNoSettingActivity
import com.velberia.kim.kit.userinfo.ui.KIMPhoneNoSettingFragment
import com.velberia.kim.kit.userinfo.ui.KIMWorkStatusSettingActivity
import com.velberia.kim.kit.userinfo.ui.KIMWorkStatusSettingFragment
import com.velberia.kim.kit.userinfo.ui.markname.KIMEditMarkNameActivity
import com.velberia.kim.kit.userinfo.ui.markname.KIMEditMarkNameFragment
import com.velberia.kim.kit.userinfo.ui.multiaccount.KIMAccountListActivity
import com.velberia.kim.kit.userinfo.ui.multiaccount.KIMAccountListDialogActivity
import com.velberia.kim.kit.userinfo.ui.multiaccount.KIMAccountListDialogFragment
import com.velberia.kim.kit.userinfo.ui.multiaccount.KIMAccountListFragment
import com.velberia.kim.kit.userinfo.ui.multiaccount.KIMAddAccountActivity
import com.velberia.kim.kit.userinfo.ui.multiaccount.KIMAddAccountFragment
import com.velberia.kim.kit.userinfo.ui.multiaccount.MultiAccountConfig
import com.velberia.kim.kit.userinfo.ui.multiaccount.MultiAccountUtil
import com.velberia.kim.kit.userinfo.ui.multiaccount.SimpleActivityLifecycleCallbacks
import com.velberia.kim.kit.userinfo.ui.title.KIMEditDeptTitleActivity
import com.velberia.kim.kit.userinfo.ui.title.KIMEditDeptTitleFragment
import com.velberia.kim.kit.userinfo.ui.userdetail.KIMUserDetailActivity
import com.velberia.kim.kit.userinfo.ui.userdetail.KIMUserDetailFragment
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

class KUserInfoSdkApplication : KIMSdkApplication() {

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun init(application: Application) {
        // The base class setup runs before any of this module's registrations, so everything below
        // runs with the parent init already done.
        super.init(application)
        // The callback is registered on the Application, so it fires for every activity in the
        // process, not only this module's pages.
        application.registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                // The value is replaced on each resume and never cleared on pause or destroy, so
                // it can point to an activity that is no longer in front. Because it is a
                // WeakReference, get() may also return null once the activity has been collected,
                // and readers have to handle both cases.
                currentResumedActivity = WeakReference(activity)
            }
        })
        // The same service object receives every page registration below; each call takes a page
        // key, the fragment class and the activity that hosts it.
        val service = KIM.getService()
        // This page is keyed by the fixed text "KIMUserDetailFragment", so lookups must use
        // exactly that string. All the other pages below take their key from getPageName() on the
        // fragment class instead.
        service.registerPage(
            "KIMUserDetailFragment",
            KIMUserDetailFragment::class.java,
            KIMUserDetailActivity::class.java
        )
        service.registerPage(
            KIMEditDeptTitleFragment::class.java.getPageName(),
            KIMEditDeptTitleFragment::class.java,
            KIMEditDeptTitleActivity::class.java
        )
        service.registerPage(
            KIMWorkStatusSettingFragment::class.java.getPageName(),
            KIMWorkStatusSettingFragment::class.java,
            KIMWorkStatusSettingActivity::class.java
        )
        service.registerPage(
            KIMAccountListFragment::class.java.getPageName(),
            KIMAccountListFragment::class.java,
            KIMAccountListActivity::class.java
        )
        service.registerPage(
            KIMAccountListDialogFragment::class.java.getPageName(),
            KIMAccountListDialogFragment::class.java,
            KIMAccountListDialogActivity::class.java
        )
        service.registerPage(
            KIMAddAccountFragment::class.java.getPageName(),
            KIMAddAccountFragment::class.java,
            KIMAddAccountActivity::class.java
        )
        service.registerPage(
            KIMAccountInfoFragment::class.java.getPageName(),
            KIMAccountInfoFragment::class.java,
            KIMAccountInfoActivity::class.java
        )
        service.registerPage(
            KIMAccountFieldUrlSettingFragment::class.java.getPageName(),
            KIMAccountFieldUrlSettingFragment::class.java,
            KIMAccountFieldUrlSettingActivity::class.java
        )
        service.registerPage(
            KIMAccountFieldSettingFragment::class.java.getPageName(),
            KIMAccountFieldSettingFragment::class.java,
            KIMAccountFieldSettingActivity::class.java
        )
        service.registerPage(
            KIMEditMarkNameFragment::class.java.getPageName(),
            KIMEditMarkNameFragment::class.java,
            KIMEditMarkNameActivity::class.java
        )
        service.registerPage(
            KIMLeaderSettingFragment::class.java.getPageName(),
            KIMLeaderSettingFragment::class.java,
            KIMLeaderSettingActivity::class.java
        )
        service.registerPage(
            KIMPhoneNoSettingFragment::class.java.getPageName(),
            KIMPhoneNoSettingFragment::class.java,
            KIMPhoneNoSettingActivity::class.java
        )
        service.registerPage(
            KIMTimezoneSettingFragment::class.java.getPageName(),
            KIMTimezoneSettingFragment::class.java,
            KIMTimezoneSettingActivity::class.java
        )
        service.registerPage(
            KIMTimezoneListFragment::class.java.getPageName(),
            KIMTimezoneListFragment::class.java,
            KIMTimezoneListActivity::class.java
        )

        // The at-name handler is added before the at-all handler, so both are registered on the
        // control in that order.
        val control = KIM.getControl()
        control.addMessageHighlightHandler(KAtNameHighlightHandler())
        control.addMessageHighlightHandler(KAtAllHighlightHandler())
        // The logout listener only writes the ErrorCode reason to the debug log under TAG and
        // takes no other action.
        KIM.getControl().addOnUserLogoutListener(null, object : Control.OnUserLogoutListener {
            override fun onLogout(context: Context, reason: ErrorCode) {
                WLog.debugLog(TAG, "onLogout:$reason")
            }
        })
        KIM.getControl().addOnConnectedListener(null, object : Control.OnConnectedListener {
            // This runs on every connection, not just the first. The fetch happens only while
            // MultiAccountConfig.enableAccountToggleFunction() returns true at that moment, and
            // the "IfNone" call is left to decide whether anything is already present.
            override fun onConnected(context: Context) {
                // 初始化wpsid
                if (MultiAccountConfig.enableAccountToggleFunction()) {
                    MultiAccountUtil.fetchWpssidsIfNone()
                }
            }
        })
        // 初始化时区扫描任务
        val config = KIMSdkUserInfoServiceImpl.config
        // The flag is read once, during init, so turning isEnableShowTimezone on later does not
        // register the detector until the next init. If the flag is false, TimezoneDetectReport is
        // never created.
        if (config.isEnableShowTimezone) {
            TimezoneDetectReport(application).register()
        }
    }

    /**
     * Returns four interface-to-implementation bindings, including the service interfaces whose
     * implementation config is read in init(). Adding a new service means adding a confTo pair
     * here.
     */
    override fun confMeatsOnBone(): KConf<Meat> {
        return kConfOf(
            confTo(KIMKitLinkupService.UserInfoService::class.java, KEUserInfoServiceImpl::class.java),
            confTo(KIMISdkUserInfoService::class.java, KIMSdkUserInfoServiceImpl::class.java),
            confTo(KIMISdkMultiAccountService::class.java, KMultiAccountServiceImpl::class.java),
            confTo(KIMMessagePageInputTopContainer::class.java, KIMMessagePageInputTopContainerImpl::class.java),
        )
    }

    /**
     * Returns a single binding, which makes KUserInfoInterceptor the handler for the
     * KUrlInterceptor type.
     */
    override fun confInterceptor(): KConf<KIMInterceptor<out KIMInterceptor.ChainData>> {
        return kConfOf(
            confTo(KUrlInterceptor::class.java, KUserInfoInterceptor::class.java)
        )
    }

    companion object {
        /**
         * Used as the log tag by the logout listener above.
         */
        const val TAG = "KUserInfoSdkApplication"
        /**
         * This is mutable static state, written only by the lifecycle callback in init(). It stays
         * null until the first activity resumes after init() has run.
         */
        var currentResumedActivity: WeakReference<Activity>? = null
    }
}
