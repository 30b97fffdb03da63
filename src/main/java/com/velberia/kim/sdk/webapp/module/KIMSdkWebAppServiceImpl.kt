/*
 * Implements KIMISdkWebAppService as a facade that sends each call to the module's routers, page
 * routes, activities or managers. Robot label icons come from the registered KIMCfgWebApp config
 * and fall back to built-in drawables. AI feature switches and brand icons are read from their
 * singleton managers on every call. Chat checks use only RobotChatRepository's cache, with no
 * network lookup.
 */
package com.velberia.kim.sdk.webapp.module

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.api.webapp.CheckProtocolActionListener
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.api.webapp.model.AIBrandIcon
import com.velberia.kim.api.webapp.model.KIMAIModel
import com.velberia.kim.api.webapp.model.UserTypeEnum
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.sdk.webapp.data.RobotChatRepository
import com.velberia.kim.sdk.webapp.extension.KIMCfgWebApp
import com.velberia.kim.sdk.webapp.extension.protocol.CheckProtocolAction
import com.velberia.kim.sdk.webapp.extension.search.ai.KAIAbilityManager
import com.velberia.kim.sdk.webapp.extension.search.ai.KAIBrandsManager
import com.velberia.kim.sdk.webapp.router.RobotRouter
import com.velberia.kim.sdk.webapp.router.WebAppRouter
import com.velberia.kim.sdk.webapp.ui.about.KIMAppAboutFragment
import com.velberia.kim.sdk.webapp.ui.ai.chathub.KAITitleBarFloatView
import com.velberia.kim.sdk.webapp.ui.ai.chathub.KWebInnerFragment
import com.velberia.kim.sdk.webapp.ui.browser.KAIPrivilegeBrowserActivity
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebApp
import com.velberia.kim.sdk.workbench.R
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.woa.lib.wlog.WLog
import java.net.URLDecoder

class KIMSdkWebAppServiceImpl : KIMISdkWebAppService {

    companion object {
        private const val TAG = "KIMSdkWebAppServiceImpl"
    }

    override fun openApp(activity: Activity, assumerId: String, appId: String, floatRect: Rect?) {
        // floatRect is passed through unchanged and may be null. The fourth router argument is
        // always null here.
        WebAppRouter.openApp(activity, assumerId, appId, null, floatRect)
    }

    override fun openWebApp(context: Context, appId: String, floatRect: Rect?) {
        // floatRect becomes the web app's float end position. Zero values are given for both the
        // start and finish transitions.
        KIMWebApp.from(context)
            .setAppId(appId)
            .setFloatEndPosition(floatRect)
            .setStartPendingTransition(0, 0)
            .setFinishPendingTransition(0, 0)
            .start()
    }

    override fun openAppRobotChat(context: Context, assumerId: String?, appId: String?) {
        // Null ids become empty strings before routing. The last argument is always empty.
        RobotRouter.goAppRobot(context, assumerId.orEmpty(), appId.orEmpty(), "")
    }

    override fun openRobotAbout(context: Context, assumerId: String?, chatId: String?) {
        if (context is Activity && !context.isFinishing && !TextUtils.isEmpty(chatId)) {
            KIM.getService().goPage(KIMAppAboutFragment::class.java.getPageName(), context, KIMAppAboutFragment.createBundle(assumerId, chatId, ""))
        }
    }

    override fun getRobotLabel(): Int {
        KIM.getService()
        // Registered web app config, or a new instance when none is registered
        val config = KIM.kFun.configMaps[KIMCfgWebApp::class.java] as? KIMCfgWebApp
            ?: if (!KIMCfgWebApp::class.isAbstract) KIMCfgWebApp::class.java.newInstance() else null
        // The icon is chosen in order: first the registered config, then a new instance if the
        // class is not abstract, then the default drawable. If nothing is registered and the class
        // is abstract, config is null and kim_ui_ic_robot_label is returned.
        return config?.robotLabel() ?: R.drawable.kim_ui_ic_robot_label
    }

    override fun getAIRobotLabel(): Int {
        KIM.getService()
        // Registered web app config, or a new instance when none is registered
        val config = KIM.kFun.configMaps[KIMCfgWebApp::class.java] as? KIMCfgWebApp
            ?: if (!KIMCfgWebApp::class.isAbstract) KIMCfgWebApp::class.java.newInstance() else null
        // Uses the same fallback chain as getRobotLabel but ends at kim_ui_ic_ai_label.
        return config?.aiRobotLabel() ?: R.drawable.kim_ui_ic_ai_label
    }

    /**
     * This and the three switches below are not cached here. Each call asks KAIAbilityManager
     * again.
     */
    override fun isAiRobotEnable(): Boolean = KAIAbilityManager.getInstance().isAIEntryEnable()

    override fun isAiDocEnable(): Boolean = KAIAbilityManager.getInstance().isAIDocsEnable()

    override fun isAiSearchEnable(): Boolean = KAIAbilityManager.getInstance().isAISearchEnable()

    override fun isAiSummaryEnable(): Boolean  = KAIAbilityManager.getInstance().isAISummaryEnable()

    override fun chatIsAIAssistant(chatId: String?): Boolean {
        // A null chatId returns false before any lookup. A chat that is not in the cache also
        // reports false, even if it is an AI assistant.
        val chatInfo = RobotChatRepository.instance().getChatInfoFromCache(chatId ?: return false)
        return chatInfo?.appRobot?.aiAssistant == true
    }
    override fun chatIsChatBot(chatId: String?): Boolean {
        val chatInfo = RobotChatRepository.instance().getChatInfoFromCache(chatId ?: return false)
        // True only when the cached userType equals the AI enum's type value.
        return chatInfo?.userType == UserTypeEnum.AI.type
    }

    override fun userSelectedAIModel(chatId: String?):KIMAIModel? {
        val provider = chatId?.let { RobotChatRepository.instance().getUserSelectedAIProvider(it) }
        val key = provider?.key
        // Never returns null. When chatId is null or no provider is stored, the model gets an
        // empty key.
        return KIMAIModel(key?:"")
    }

    override fun showChatHubEntrance(
        parent: LinearLayout,
        fragment: Fragment
    ) {
        // Both the exposure flag and the error from the callback are ignored.
        KAITitleBarFloatView.showChatHubEntrance(parent, fragment) { exposure, error ->

        }
    }

    override fun openWebInner(context: Context, url: String?, bundle: Bundle?) {
        // A bundle given by the caller is changed in place. Its "url" and "isFloatingVisible"
        // entries are overwritten, and the launch mode is set to clear the stack.
        val arg = bundle ?: Bundle()
        arg.putString("url", url)
        arg.putBoolean("isFloatingVisible", false)
        arg.putSerializable(Router.EXTRA_LAUNCH_MODE, LaunchMode.CLEAR_STACK)
        KIM.getService().goPage(KWebInnerFragment::class.java.getPageName(), context, arg)
    }

    override fun checkAIProtocol(activity: FragmentActivity, fragment: Fragment, listener: CheckProtocolActionListener) {
        CheckProtocolAction().checkProtocolVersion(activity, fragment, listener)
    }

    override fun openAIPrivilegePage(context: Context, bundle: Bundle?) {
        val intent = Intent()
        intent.setClass(context, KAIPrivilegeBrowserActivity::class.java)
        val url = bundle?.getString("url")
        // The url in the bundle is expected to be percent-encoded. For example, "a%2Fb" is decoded
        // to "a/b" before it goes to the activity.
        val decode = URLDecoder.decode(url)
        WLog.log(TAG, "openAIPrivilegePage url:$url decode:$decode")
        intent.putExtra("url", decode)
        context.startActivity(intent)
    }

    override fun aiBrandIcon(): AIBrandIcon {
        val icon = KAIBrandsManager.getInstance().getAIBrandIcon()
        // Each missing field becomes an empty string. When the manager returns no icon at all,
        // every field is empty.
        return AIBrandIcon(icon?.name?:"",
                           icon?.desc?:"",
                           icon?.logo?:"",
                           icon?.subLogo?:"",
                           icon?.markLogo?:"",
                           icon?.mobileLogo?:"")
    }
}
