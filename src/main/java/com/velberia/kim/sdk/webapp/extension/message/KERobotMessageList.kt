/*
 * Adds robot-chat behaviour to the message list for chats of chat type 3: a badge and AI actions
 * in the title bar, and a status tip or menu grid in the bottom input panel. Both parts are driven
 * by LiveData from RobotChatRepository. The chat info stream decides whether the chat belongs to
 * an AI user or an app robot, and then either the AI chat info stream or the robot menu stream is
 * observed. Every bottom-panel update first writes into one shared InputPanelStatus, and
 * updateInputPanel then turns that status into the panel mode, the visible child views and the
 * input panel type. Menu items either open a URL through UrlRouter or ask the server to send a
 * message, and the click is reported in both cases.
 */
package com.velberia.kim.sdk.webapp.extension.message

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.get
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Transformations
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.velberia.kim.api.webapp.model.AIChatInfo
import com.velberia.kim.message.ext.p.message.model.AppRobot
import com.velberia.kim.api.webapp.model.RobotChatInfo
import com.velberia.kim.api.webapp.model.UserTypeEnum
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.share.ShareAIChatModel
import com.velberia.kim.kit.extension.input.InputPanel
import com.velberia.kim.kit.extension.msg.KMessageListViewClearService
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.sdk.webapp.api.RobotService
import com.velberia.kim.sdk.webapp.api.model.RobotMenu
import com.velberia.kim.sdk.webapp.data.RobotChatCache
import com.velberia.kim.sdk.webapp.data.RobotChatRepository
import com.velberia.kim.sdk.webapp.extension.KIMCfgWebApp
import com.velberia.kim.sdk.webapp.extension.message.botsmenu.BotsMenuPopupWindow
import com.velberia.kim.sdk.webapp.extension.protocol.CheckProtocolAction
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.ext.findActivity
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.LoadingBar
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * Both overrides act only when chatType is 3; for any other chat type they return without touching
 * the title bar or the input panel.
 */
class KERobotMessageList : KIMExpMessageList() {
    /**
     * Badge image placed in the title. It is created in configureTitleBar and later switched to
     * the AI image by updateAILabel, so it stays null until a chat of type 3 configures the title
     * bar.
     */
    private var iconLabel: ImageView? = null

    override fun configureTitleBar(assumerId: String, chatType: Int, chatId: String, titleBar: KCommonTitleBarView) {
        if (chatType == 3) {
            WLog.log(TAG, "configureTitleBar")
            // Starts loading chat info so that the chat info LiveData observed in
            // titleBarInsertAIIcon and configureBottomInputView receives a value; the first action
            // button reloads it the same way.
            RobotChatRepository.instance().loadChatInfo(assumerId, chatId)
            val context = titleBar.context
            iconLabel = ImageView(context)
            // A registered KIMCfgWebApp supplies the label resource; the bundled drawable is used
            // only when no such config is in configMaps.
            val webAppCfg = KIM.kFun.configMaps[KIMCfgWebApp::class.java] as? KIMCfgWebApp
            if (webAppCfg != null) {
                iconLabel?.setImageResource(webAppCfg.robotLabel())
            } else {
                iconLabel?.setImageResource(R.drawable.kim_ui_ic_robot_label)
            }
            // The observer set up inside runs from a posted block, so it runs after this method
            // has inserted iconLabel into the title.
            titleBarInsertAIIcon(chatId, titleBar)
            val labelLayoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
            labelLayoutParams.marginStart = WDisplayUtil.dip2px(2F)
            iconLabel?.layoutParams = labelLayoutParams
            titleBar.insertViewIntoTitle(iconLabel)

            // The second action button carries the new-topic icon, which is shown only for AI
            // assistants. It clears this chat's message list view unless aiRobotStatusError has
            // already shown a toast. The listener returns true in both branches, while the first
            // action button listener returns false.
            titleBar.setOnActionButton2ClickListener { _, _ ->
                if (aiRobotStatusError(chatId)) {
                    return@setOnActionButton2ClickListener true
                }
                KIM.service.getLinkUpService(KMessageListViewClearService::class.java)?.clear(chatId)
                true
            }

            titleBar.setOnActionButtonClickListener { _, _ ->
                RobotChatRepository.instance().loadChatInfo(assumerId, chatId)
                false
            }
        }
    }

    /**
     * Reads only the cached AI chat info. With nothing cached it returns false, so the action goes
     * ahead. The status must be exactly 0, and a null status counts as deactivated; status is
     * checked before role. Example: status 0 with role "unknown" shows the invisible toast and
     * returns true.
     */
    private fun aiRobotStatusError(toId: String): Boolean {
        val aiChatInfoLocal = RobotChatRepository.instance().getAIChatInfoFromCache(toId)
        if (aiChatInfoLocal != null && (aiChatInfoLocal.status == null || aiChatInfoLocal.status != 0)) {
            WToastUtil.show(R.string.ai_digital_employee_deactive)
            return true
        }
        val role = aiChatInfoLocal?.role
        if (aiChatInfoLocal != null && (role.isNullOrEmpty() || role == "unknown")) {
            WToastUtil.show(R.string.ai_digital_employee_invisible)
            return true
        }
        return false
    }

    /**
     * Uses the same config-first fallback as configureTitleBar, but with the AI label resources;
     * it changes only the image of iconLabel.
     */
    private fun updateAILabel(titleBar: KCommonTitleBarView) {
        val webAppCfg = KIM.kFun.configMaps[KIMCfgWebApp::class.java] as? KIMCfgWebApp
        if (webAppCfg != null) {
            iconLabel?.setImageResource(webAppCfg.aiRobotLabel())
        } else {
            iconLabel?.setImageResource(R.drawable.kim_ui_ic_ai_label)
        }
    }

    private fun titleBarInsertAIIcon(toId: String, titleBar: KCommonTitleBarView) {
        // Without a view-tree lifecycle owner there is nothing to bind the observer to, so no AI
        // icons are added for this chat.
        val lifecycleOwner = titleBar.findViewTreeLifecycleOwner()
        if (lifecycleOwner == null) {
            WLog.log(TAG, "titleBarInsertAIIcon lifecycleOwner == null cid:$toId")
            return
        }
        titleBar.post {
            // findFragment runs inside the posted block, and it throws if the title bar is not
            // hosted by a fragment at that point.
            val fragment: BaseFragment = titleBar.findFragment()
            // Holds the last delivered chat info for this observer, so an emission equal to it is
            // skipped without touching the title bar.
            var lastRobotChatInfo: RobotChatInfo? = null
            RobotChatRepository.instance().getChatInfoLiveData(toId).observe(lifecycleOwner) { robotChatInfo ->
                if (lastRobotChatInfo != null && lastRobotChatInfo == robotChatInfo) {
                    WLog.log(TAG, "titleBarInsertAIIcon lastRobotChatInfo hit cache cid:$toId")
                    return@observe
                }
                lastRobotChatInfo = robotChatInfo
                WLog.log(TAG, "aiTitleBar getChatInfoLiveData it?.appRobot?.aiAssistant:${robotChatInfo?.appRobot?.aiAssistant} cid:$toId")
                // In a sub chat frame, the title bar icons stay as they are and
                // chatBotFeatureHandle is not reached.
                if (MultiFrameHelper.isOnSubChatFrame(fragment)) {
                    WLog.log(TAG, "getChatInfoLiveData isOnSubChatFrame cid:$toId")
                    return@observe
                }
                // When aiAssistant is true, the tinted new-topic icon is shown, the forward icon
                // is added and the protocol version is checked. Any other value, including a null
                // chat info, hides the second icon.
                if (robotChatInfo != null && robotChatInfo.appRobot?.aiAssistant == true) {
                    titleBar.setRightIcon2ImageResource(R.drawable.kim_ui_ic_ai_new_topic)
                    titleBar.rightIcon2.drawable.setTint(WResourcesUtil.getColor(R.color.kd_color_text_primary))
                    titleBar.setRightIcon2Visibility(View.VISIBLE)
                    // The aiAssistant == true check above can only pass when appRobot is non-null,
                    // so the non-null assertion holds here.
                    addForwardAIIcon(titleBar, robotChatInfo.appRobot!!, robotChatInfo.chatId.toString())
                    checkProtocolVersion(titleBar.findActivity() as Activity, fragment)
                } else {
                    titleBar.setRightIcon2Visibility(View.GONE)
                }
                WLog.log(
                    TAG,
                    "titleBarInsertAIIcon getChatInfoLiveData cid:$toId robotChatInfo?.userType:${robotChatInfo?.userType} robotChatInfo?.appRobot?.aiAssistant :${robotChatInfo?.appRobot?.aiAssistant == true}"
                )
                // Runs on every non-duplicate emission outside a sub chat frame, whether or not
                // the assistant icons were shown.
                chatBotFeatureHandle(robotChatInfo, lifecycleOwner, titleBar)
            }
        }
    }

    /**
     * Inserts a share icon at index 0 of the right icons container. The tag check on index 0 keeps
     * repeated emissions from adding a second copy. Nothing is added unless the container is a
     * LinearLayout.
     */
    private fun addForwardAIIcon(titleBar: KCommonTitleBarView, appRobot: AppRobot, chatId: String) {
        val rightIconsContainer = titleBar.rightIconsContainer
        val context = titleBar.context
        if (rightIconsContainer !is LinearLayout || context == null) {
            return
        }
        if (rightIconsContainer.childCount > 0 && rightIconsContainer[0].tag == "forwardAIIcon") {
            return
        }
        // The icon gets a fixed 44 x 48 dp slot, and its image is centred without scaling.
        val width = WDisplayUtil.dip2px(44F)
        val height = WDisplayUtil.dip2px(48F)
        val layoutParams = LinearLayout.LayoutParams(width, height)
        layoutParams.gravity = Gravity.CENTER
        val aiIconView = ImageView(context).apply {
            tag = "forwardAIIcon"
            scaleType = ImageView.ScaleType.CENTER
            UiModeHelper.setImageResource(this, R.drawable.kim_ui_ai_share)
            this.drawable.setTint(WResourcesUtil.getColor(R.color.kd_color_text_primary))
            // A click is blocked when aiRobotStatusError reports a problem. Otherwise it opens
            // contact selection with up to 10 targets and shares the robot's name and ID as a
            // ShareAIChatModel.
            setOnClickListener {
                if (aiRobotStatusError(chatId)) return@setOnClickListener
                val param = KIMISdkContactsService.OpenContactSelectParam().apply {
                    maxSelectCount = 10
                    shareModel = ShareAIChatModel(appRobot.name, "${appRobot.robotID}")
                }
                KIM.service.getLinkUpService(KIMISdkContactsService::class.java)?.share(context, param, false, false, null)
            }
        }
        rightIconsContainer.addView(aiIconView, 0, layoutParams)
    }

    private fun chatBotFeatureHandle(
        robotChatInfo: RobotChatInfo?,
        lifecycleOwner: LifecycleOwner,
        titleBar: KCommonTitleBarView
    ) {
        // Only chats whose user type is AI get the AI label and the feature-update badge.
        if (robotChatInfo != null && robotChatInfo.userType == UserTypeEnum.AI.type) {
            val chatId = robotChatInfo.chatId.toString()
            val agentId = "${robotChatInfo.appRobot?.robotID}"
            // Loads the AI chat info that feeds the observer below. The same info is later read
            // back from cache by aiRobotStatusError.
            RobotChatRepository.instance().loadAIChatInfo(chatId, agentId)
            updateAILabel(titleBar)
            // Each new AI chat info is compared with the cached meta info. The update badge is
            // inserted at most once, because the lookup by its tag stops a second insert.
            RobotChatRepository.instance().getAIChatInfoLiveData(chatId).observe(lifecycleOwner) {
                if (it == null) {
                    WLog.logError(TAG, "titleBarInsertAIIcon it is null")
                    return@observe
                }
                if (!aiFeatureIsUpdate(it)) {
                    WLog.log(TAG, "aiFeatureIsUpdate no need update")
                    return@observe
                }
                WLog.log(TAG, "aiFeatureIsUpdate need update")
                if (titleBar.findViewWithTag<View>("aiFeatureUpdateIcon") != null) {
                    return@observe
                }
                val iconView = ImageView(titleBar.context).apply {
                    tag = "aiFeatureUpdateIcon"
                    UiModeHelper.setBackgroundResource(this, R.drawable.kim_ui_ic_ai_feature_update)
                }
                val params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = WDisplayUtil.dip2px(8F)
                }
                iconView.layoutParams = params
                titleBar.insertViewIntoTitle(iconView)
                // A tap is debounced and then only shows the upgrade tip toast.
                iconView.setOnClickListener { v ->
                    WClickDebounceUtil.debounce(v)
                    WToastUtil.show(R.string.ai_digital_employee_upgrade_tip)
                }
            }
        }
    }

    /**
     * Returns true when the chat's feature list holds a tag that is newer than, or missing from,
     * the meta feature list in RobotChatCache.
     */
    private fun aiFeatureIsUpdate(aiChatInfo: AIChatInfo): Boolean {
        // With no meta info cached, an update is never reported.
        val aiMetaInfo = RobotChatCache.getAIMetaInfo() ?: return false
        val featureList = aiMetaInfo.featureList
        // When the meta list is null or empty, any feature on the chat counts as new.
        if (featureList.isNullOrEmpty()) {
            return !aiChatInfo.featureList.isNullOrEmpty()
        }
        // For each meta feature, only the first chat feature with the same tag is compared, and a
        // null version counts as 0. Example: meta A v1 with chat A v2 gives true; meta A v2 with
        // chat A v1 gives false here.
        featureList.forEach { feature ->
            val collection = aiChatInfo.featureList?.filter {
                it.tag == feature.tag
            }
            if (!collection.isNullOrEmpty() && (feature.version ?: 0) < (collection[0].version ?: 0)) {
                return true
            }
        }
        // A chat tag that is absent from the meta list is also an update. Example: meta [A v1] and
        // chat [A v1, B v1] returns true because of B. Tags found only in the meta list never
        // count.
        aiChatInfo.featureList?.forEach { feature ->
            val collection = featureList.filter { it.tag == feature.tag }
            if (collection.isEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * The protocol check runs only when the hosting activity is a BaseActivity; otherwise it is
     * only logged.
     */
    private fun checkProtocolVersion(activity: Activity, fragment: BaseFragment) {
        if (activity !is BaseActivity) {
            WLog.log(TAG, "checkProtocolVersion activity is not BaseActivity return")
            return
        }
        CheckProtocolAction().checkProtocolVersion(activity as FragmentActivity, fragment, null)
    }

    /**
     * Voice input is turned off and the extension view is attached at once. The later observers
     * then decide what the extension view shows, or remove it.
     */
    override fun configureBottomInputView(lifecycleOwner: LifecycleOwner, chatType: Int, chatId: String, hasDraft: Boolean, context: Context, inputPanel: InputPanel) {
        if (chatType != 3) {
            return
        }
        WLog.log(TAG, "configureBottomInputView cid:$chatId")
        inputPanel.enableVoice(false)
        val robotExtensionView = createExtensionView(context)
        inputPanel.addCustomInputView(robotExtensionView)
        // One status object is shared by every observer and listener registered below. Fields set
        // by one stream, such as hasMenu from the menu stream, stay in place for renders triggered
        // by another stream, such as the AI chat info stream.
        val inputPanelStatus = InputPanelStatus()
        // Same per-observer equality check as in titleBarInsertAIIcon, so an identical chat info
        // does not run the handlers again.
        var lastRobotChatInfo: RobotChatInfo? = null

        RobotChatRepository.instance().getChatInfoLiveData(chatId).observe(lifecycleOwner) { robotChatInfo ->
            if (lastRobotChatInfo != null && lastRobotChatInfo == robotChatInfo) {
                WLog.log(TAG, "configureBottomInputView lastRobotChatInfo hit cache cid:$chatId")
                return@observe
            }
            lastRobotChatInfo = robotChatInfo
            // Missing chat info leaves userType as UN_KNOW, which routes the chat to chatAppHandle
            // below.
            var userType = UserTypeEnum.UN_KNOW.type
            if (robotChatInfo != null) {
                userType = robotChatInfo.userType
            }
            // Applied before the silent check, so the panel reflects the new chat info even when
            // that check stops further setup.
            robotChatInfoApply(inputPanelStatus, hasDraft, robotChatInfo, inputPanel, robotExtensionView)
            WLog.log(TAG, "configureBottomInputView lastRobotChatInfo userType:$userType cid:$chatId")
            // When the user's silent setting is on and a menu or reply is already enabled, no
            // stream handler is attached for this emission.
            if (KIMSetting.instance.isSilentByUser() && (inputPanelStatus.hasMenu || inputPanelStatus.replyEnable)) {
                return@observe
            }
            // Only the AI user type goes to chatBotHandle; every other type, including unknown,
            // goes to chatAppHandle.
            if (userType == UserTypeEnum.AI.type) {
                chatBotHandle(chatId, lifecycleOwner, inputPanelStatus, inputPanel, robotExtensionView)
            } else {
                chatAppHandle(chatId, context, lifecycleOwner, inputPanelStatus, inputPanel, robotExtensionView)
            }
        }
    }

    /**
     * The parameter named context is the lifecycle owner, and viewContext is used for inflating
     * views. distinctUntilChanged skips equal menus, so the grid is rebuilt only when the menu
     * value changes.
     */
    private fun chatAppHandle(
        cid: String,
        viewContext: Context,
        context: LifecycleOwner,
        inputPanelStatus: InputPanelStatus,
        inputPanel: InputPanel,
        robotExtensionView: RobotExtensionView
    ) {
        val menuLiveData = RobotChatRepository.instance().getRobotMenuLiveData(cid)
        Transformations.distinctUntilChanged(menuLiveData).observe(context) { robotMenu ->
            updateMenu(viewContext, cid, robotMenu?.menuList, robotExtensionView, inputPanelStatus)
            updateInputPanel(inputPanel, inputPanelStatus, robotExtensionView)
        }
    }

    /**
     * For AI chats, the add button and emoji are turned off. After that, the panel state follows
     * the AI chat info stream and any incoming transparent message.
     */
    private fun chatBotHandle(
        cid: String,
        context: LifecycleOwner,
        inputPanelStatus: InputPanelStatus,
        inputPanel: InputPanel,
        robotExtensionView: RobotExtensionView
    ) {
        chatBotReceiveMsgHandle(cid, context, inputPanelStatus, inputPanel, robotExtensionView)
        inputPanel.enableAddBtn(false)
        inputPanel.enableEmoji(false)
        RobotChatRepository.instance().getAIChatInfoLiveData(cid).observe(context) { aiChatInfo ->
            if (aiChatInfo == null) {
                WLog.logError(TAG, "configureBottomInputView it is null")
                return@observe
            }
            chatBotUpdateStatus(aiChatInfo, inputPanelStatus, inputPanel, robotExtensionView)
        }
    }

    /**
     * Writes the AI-based status first and then renders it, so the panel always reflects the
     * status that was just computed.
     */
    internal fun chatBotUpdateStatus(aiChatInfo: AIChatInfo?, inputPanelStatus: InputPanelStatus, inputPanel: InputPanel, robotExtensionView: RobotExtensionView) {
        updateInputPanelStatusByChatBot(aiChatInfo, inputPanelStatus)
        updateInputPanel(inputPanel, inputPanelStatus, robotExtensionView)
    }

    /**
     * Any transparent message, whatever its chatId, re-reads the cached AI chat info for cid and
     * re-renders the panel. The listener is registered against the lifecycle owner it is given.
     */
    private fun chatBotReceiveMsgHandle(cid: String, context: LifecycleOwner, inputPanelStatus: InputPanelStatus, inputPanel: InputPanel, robotExtensionView: RobotExtensionView) {
        val transparentMessageReceiver = object : OnReceiveTransparentMessageListener {
            override fun onReceived(chatId: String, data: ByteArray) {
                chatBotUpdateStatus(RobotChatRepository.instance().getAIChatInfoFromCache(cid), inputPanelStatus, inputPanel, robotExtensionView)
            }
        }
        KIMCoreMsgReceiveDelegate.addOnReceiveTransparentMessageListener(context, transparentMessageReceiver)
    }

    /**
     * For AI chats, reply is always enabled. Only the tip and robotInvalid vary. Example: status 0
     * with role "assistant" clears the tip, and with no menu the panel becomes a plain input of
     * type 3.
     */
    private fun updateInputPanelStatusByChatBot(aiChatInfo: AIChatInfo?, inputPanelStatus: InputPanelStatus) {
        val showTips = aiChatInfo == null || aiChatInfo.status != 0 || aiChatInfo.role == "unknown"
        inputPanelStatus.robotInvalid = false
        if (showTips) {
            updateRobotStatusForChatBot(aiChatInfo, inputPanelStatus)
        } else {
            inputPanelStatus.robotStatusTip = null
        }
        inputPanelStatus.replyEnable = true
    }

    /**
     * Status 1 and status 2 show the same deactivated text. An "unknown" role also sets
     * robotInvalid, which is cleared again on the next AI chat info update.
     */
    private fun updateRobotStatusForChatBot(appRobot: AIChatInfo?, inputPanelStatus: InputPanelStatus) {
        // A null info, or a status other than 1 or 2 with a role other than "unknown", leaves the
        // tip null. Example: status 3 with role "x" makes showTips true but produces no text.
        var sb: CharSequence? = null
        if (appRobot?.status == 1) {
            sb = WAppRuntime.getApplication().getString(R.string.ai_digital_employee_deactive)
        } else if (appRobot?.status == 2) {
            sb = WAppRuntime.getApplication().getString(R.string.ai_digital_employee_deactive)
        } else if (appRobot?.role == "unknown") {
            sb = WAppRuntime.getApplication().getString(R.string.ai_digital_employee_invisible)
            inputPanelStatus.robotInvalid = true
        }
        if (sb != null && sb.isNotEmpty()) {
            inputPanelStatus.robotStatusTip = sb
        } else {
            inputPanelStatus.robotStatusTip = null
        }
    }

    /**
     * hasDraft is fixed to the value passed when the panel was configured, and updateInputPanel
     * reads it only when a menu and reply are both enabled.
     */
    private fun robotChatInfoApply(inputPanelStatus: InputPanelStatus, hasDraft: Boolean, chatInfo: RobotChatInfo?, inputPanel: InputPanel, robotExtensionView: RobotExtensionView) {
        inputPanelStatus.hasDraft = hasDraft
        updateInputPanelStatus(chatInfo, inputPanelStatus)
        updateInputPanel(inputPanel, inputPanelStatus, robotExtensionView)
    }

    /**
     * For app robots, a tip is produced only for the "corp" and "woa" types; other types with a
     * non-zero status get no tip.
     */
    private fun updateInputPanelStatus(robotChatInfo: RobotChatInfo?, inputPanelStatus: InputPanelStatus) {
        val appRobot = robotChatInfo?.appRobot
        val showTips = appRobot == null || appRobot.status != 0 || appRobot.role == "unknown"
        inputPanelStatus.robotInvalid = false
        if (showTips) {
            val appRobotType = appRobot?.type ?: ""
            if ("corp" == appRobotType || "woa" == appRobotType) {
                updateRobotStatus(appRobot, inputPanelStatus)
            } else {
                inputPanelStatus.robotStatusTip = null
            }
        } else {
            inputPanelStatus.robotStatusTip = null
        }

        // A true disableInput in the chat settings turns reply off even for a robot type that
        // supports replies; a missing setting counts as false.
        val disableInput = robotChatInfo?.setting?.disableInput ?: false
        inputPanelStatus.replyEnable = robotIsSupportReply(robotChatInfo) && !disableInput
    }

    private fun updateRobotStatus(appRobot: AppRobot?, inputPanelStatus: InputPanelStatus) {
        var sb: CharSequence? = null
        val creator = appRobot?.creator
        if (appRobot != null && creator != null && !TextUtils.isEmpty(creator.name)) {
            val username = "@" + creator.name
            if (appRobot.status == 1) {
                sb = WAppRuntime.getApplication().getString(R.string.chat_app_robot_disabled_with_admin, username)
            } else if (appRobot.status == 2) {
                sb = WAppRuntime.getApplication().getString(R.string.chat_app_robot_deleted_with_admin, username)
            } else if (appRobot.role == "unknown") {
                sb = WAppRuntime.getApplication().getString(R.string.chat_app_robot_restricted_with_admin, username)
                inputPanelStatus.robotInvalid = true
            }
            if (!TextUtils.isEmpty(sb)) {
                val spannableString = SpannableString(sb)
                val clickableSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WClickDebounceUtil.debounce(widget)
                    }
                }
                // The span covers the first occurrence of the username in the formatted text.
                // Example: "@admin" found at index 10 spans 10 to 16. When the text does not
                // contain it, start is -1 and no span is set.
                val start = sb!!.indexOf(username)
                val end = start + username.length
                if (start >= 0 && end <= spannableString.length) {
                    spannableString.setSpan(clickableSpan, start, end, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                sb = spannableString
            }
        } else if (appRobot?.role == "unknown") {
            sb = WAppRuntime.getApplication().getString(R.string.chat_app_robot_restricted)
            inputPanelStatus.robotInvalid = true
        } else if (appRobot?.status == 1) {
            sb = WAppRuntime.getApplication().getString(R.string.kim_ui_chat_app_robot_disabled)
        } else if (appRobot?.status == 2) {
            sb = WAppRuntime.getApplication().getString(R.string.kim_ui_chat_app_robot_deleted)
        }
        if (sb != null && sb.isNotEmpty()) {
            inputPanelStatus.robotStatusTip = sb
        } else {
            inputPanelStatus.robotStatusTip = null
        }
    }

    /**
     * Precedence: a status tip wins, then robotInvalid, then the combination of menu and reply
     * decides the mode.
     */
    private fun updateInputPanel(inputPanel: InputPanel, inputPanelStatus: InputPanelStatus, extensionView: RobotExtensionView) {
        // With a tip, the menu is hidden and the tip text is shown with panel type 6. enablePanel
        // is not called in this branch, so the panel keeps its previous enabled state.
        if (!TextUtils.isEmpty(inputPanelStatus.robotStatusTip)) {
            addCustomView(inputPanel, extensionView)
            extensionView.menuView.visibility = View.GONE
            extensionView.statusView.visibility = View.VISIBLE
            extensionView.statusView.text = inputPanelStatus.robotStatusTip
            inputPanel.enableSwitchInputMode(false)
            inputPanel.enableDivider(false)
            inputPanel.setInputPanelType(6)
            return
        }
        // Reached only when no tip is set. The panel is disabled and the menu hidden, while the
        // status view keeps its previous visibility.
        if (inputPanelStatus.robotInvalid) {
            extensionView.menuView.visibility = View.GONE
            inputPanel.enableSwitchInputMode(false)
            inputPanel.enablePanel(false)
            return
        }
        extensionView.statusView.visibility = View.GONE
        inputPanel.enableDivider(true)
        // Menu and reply together allow switching between the menu and typing; the starting type
        // is 3 when there is a draft and 6 otherwise.
        if (inputPanelStatus.hasMenu && inputPanelStatus.replyEnable) {
            inputPanel.enablePanel(true)
            extensionView.menuView.visibility = View.VISIBLE
            inputPanel.enableSwitchInputMode(true)
            addCustomView(inputPanel, extensionView)
            if (inputPanelStatus.hasDraft) {
                inputPanel.setInputPanelType(3)
            } else {
                inputPanel.setInputPanelType(6)
            }
        } else if (inputPanelStatus.hasMenu) {
            inputPanel.enablePanel(true)
            extensionView.menuView.visibility = View.VISIBLE
            inputPanel.enableSwitchInputMode(false)
            addCustomView(inputPanel, extensionView)
            inputPanel.setInputPanelType(6)
        } else if (inputPanelStatus.replyEnable) {
            inputPanel.enablePanel(true)
            extensionView.menuView.visibility = View.GONE
            inputPanel.enableSwitchInputMode(false)
            // Reply only: the extension view is detached. addCustomView attaches it again later
            // because its parent becomes null.
            inputPanel.removeCustomInputView()
            inputPanel.setInputPanelType(3)
        } else {
            extensionView.menuView.visibility = View.GONE
            inputPanel.enableSwitchInputMode(false)
            inputPanel.enablePanel(false)
        }
    }

    /**
     * The parent check keeps the extension view from being added to the panel twice.
     */
    private fun addCustomView(inputPanel: InputPanel, robotExtensionView: RobotExtensionView) {
        if (robotExtensionView.parent == null) {
            inputPanel.addCustomInputView(robotExtensionView)
        }
    }

    /**
     * Old items are cleared only when the previous state had a menu, and then hasMenu is
     * recomputed. Example: an empty list after a non-empty one clears the grid, sets hasMenu to
     * false and returns.
     */
    private fun updateMenu(context: Context, cid: String, menuList: List<RobotMenu.Menu>?, robotExtensionView: RobotExtensionView, inputPanelStatus: InputPanelStatus) {
        if (inputPanelStatus.hasMenu) {
            robotExtensionView.menuView.removeAllViews()
        }
        inputPanelStatus.hasMenu = !menuList.isNullOrEmpty()
        if (!inputPanelStatus.hasMenu) {
            return
        }
        createMenu(context, cid, menuList!!, robotExtensionView)
    }

    private fun createMenu(context: Context, cid: String, menuList: List<RobotMenu.Menu>, robotExtensionView: RobotExtensionView) {
        val menuSize = menuList.size
        // All items sit in one row. A width of 0 with weight 1 below makes the cells share the row
        // width equally, each 52 dp high.
        robotExtensionView.menuView.columnCount = menuList.size
        for (i in 0 until menuSize) {
            val menu = menuList[i]
            val v = LayoutInflater.from(context).inflate(R.layout.kim_ui_robot_menu_grid_item, null)
            val tvItem = v.findViewById<TextView>(R.id.tv_item)
            val llContent = v.findViewById<View>(R.id.ll_content)
            val dividerLineView = v.findViewById<View>(R.id.dividerLine)
            val iv_submenu_indicator = v.findViewById<ImageView>(R.id.iv_submenu_indicator)
            tvItem.text = menu.name
            // The divider is hidden on the last item only, which also covers the single-item case.
            if (menuSize == 1 || i == menuSize - 1) {
                dividerLineView.visibility = View.GONE
            } else {
                dividerLineView.visibility = View.VISIBLE
            }
            if (menu.subMenuList.isNullOrEmpty()) {
                iv_submenu_indicator.visibility = View.GONE
            } else {
                iv_submenu_indicator.visibility = View.VISIBLE
            }

            // A menu's own click listener replaces the default handling completely, so no click is
            // reported for that item.
            if (menu.clickListener != null) {
                llContent.setOnClickListener(menu.clickListener)
            } else {
                // Default handling: an item with a submenu opens the popup; menuType 0 opens the
                // URL and reports the click; menuType 1 sends a message, which reports the click
                // itself; any other type does nothing.
                llContent.setOnClickListener {
                    if (!menu.subMenuList.isNullOrEmpty()) {
                        showBotsSubmenu(context, cid, menu.subMenuList, v)
                    } else {
                        if (menu.menuType == 0) {
                            openUrl(context, menu.url)
                            menuClickReport(menu.id)
                        } else if (menu.menuType == 1) {
                            botSendMessage(context, cid, menu.id)
                        }
                    }
                }
            }
            val gridLayoutParam = GridLayout.LayoutParams()
            gridLayoutParam.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1F)
            gridLayoutParam.width = 0
            gridLayoutParam.height = WDisplayUtil.dip2px(52F)
            robotExtensionView.menuView.addView(v, gridLayoutParam)
        }
    }

    private fun openUrl(context: Context, url: String) {
        UrlRouter.with(context).url(url).start()
    }

    /**
     * The popup is anchored to the tapped item with a 48 dp value. It is dismissed before a chosen
     * submenu acts, and again when the item's view-tree lifecycle is destroyed.
     */
    private fun showBotsSubmenu(context: Context, cid: String, subMenuList: List<RobotMenu.SubMenu>, referenceView: View) {
        val botsMenuPopupWindow = BotsMenuPopupWindow()
        botsMenuPopupWindow.showBotsSubMenu(context, subMenuList, referenceView, WDisplayUtil.dip2px(48F)) { subMenu ->
            botsMenuPopupWindow.dismiss()
            if (subMenu.menuType == 0) {
                openUrl(context, subMenu.url)
                menuClickReport(subMenu.id)
            } else if (subMenu.menuType == 1) {
                botSendMessage(context, cid, subMenu.id)
            }
        }
        referenceView.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                botsMenuPopupWindow.dismiss()
            }
        })
    }

    /**
     * The loading bar is dismissed on both success and failure. The click is reported straight
     * away, without waiting for the send result.
     */
    private fun botSendMessage(context: Context, cid: String, menuId: Int) {
        val onSend = LoadingBar()
        onSend.showShort(context, WResourcesUtil.getString(R.string.kim_ui_send_bot_message_loading))
        val service = WWebServiceManager.getService(RobotService::class.java)
        service.sendMessageByMenuId(cid, RobotMenu.SendMessageByRobotMenuIdRequestBody(menuId)).subscribe(object : WResult.Callback<CommonResult> {
            override fun onSuccess(result: CommonResult) {
                onSend.dismiss()
            }

            override fun onFailure(error: WCommonError) {
                onSend.dismiss()
            }
        })
        menuClickReport(menuId)
    }

    /**
     * Fire-and-forget request; neither callback uses its argument.
     */
    private fun menuClickReport(menuId: Int) {
        val robotService = WWebServiceManager.getService(RobotService::class.java)
        robotService.menuClickReport(menuId).subscribe(object : WResult.Callback<CommonResult> {
            override fun onSuccess(result: CommonResult) {
            }

            override fun onFailure(error: WCommonError) {
            }
        })
    }

    private fun createRobotStatusView(context: Context, text: CharSequence): View {
        val statusView = TextView(context)
        statusView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val dip20 = WDisplayUtil.dip2px(20f)
        statusView.setPadding(0, dip20, 0, dip20)
        statusView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        statusView.setTextSize(WDisplayUtil.sp2px(14f).toFloat())
        UiModeHelper.setTextColor(statusView, R.color.kd_color_text_primary)
        statusView.text = text
        return statusView
    }

    /**
     * Replies are supported only when typeInt is 0, 2, 6 or 7; without an appRobot the result is
     * false.
     */
    private fun robotIsSupportReply(chatInfo: RobotChatInfo?): Boolean {
        val appRobot = chatInfo?.appRobot ?: return false
        return appRobot.typeInt == 0
                || appRobot.typeInt == 2
                || appRobot.typeInt == 6
                || appRobot.typeInt == 7
    }

    /**
     * The extension view spans the full width, wraps its height and uses the middle background
     * colour.
     */
    private fun createExtensionView(context: Context): RobotExtensionView {
        val robotExtensionView = RobotExtensionView(context)
        robotExtensionView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        UiModeHelper.setBackgroundResource(robotExtensionView, R.color.kd_color_background_middle)
        return robotExtensionView
    }

    companion object {
        private const val TAG = "KERobotMessageList"
    }

    /**
     * A FrameLayout that stacks the status text and the menu grid; updateInputPanel toggles which
     * of them is visible.
     */
    internal class RobotExtensionView(context: Context) : android.widget.FrameLayout(context) {
        val statusView: TextView
        val menuView: GridLayout

        init {
            statusView = createRobotStatusView(context)
            menuView = GridLayout(context)
            addView(statusView)
            addView(menuView)
        }

        private fun createRobotStatusView(context: Context): TextView {
            val statusView = TextView(context)
            statusView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val dip20 = WDisplayUtil.dip2px(20f)
            statusView.setPadding(0, dip20, 0, dip20)
            statusView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            // The textSize property sets the size in sp, giving 14 sp text.
            statusView.textSize = 14f
            UiModeHelper.setTextColor(statusView, R.color.kd_color_text_primary)
            return statusView
        }
    }

    /**
     * A mutable per-panel state written by several streams. replyEnable starts as true, so a panel
     * counts as replyable until chat info says otherwise.
     */
    data class InputPanelStatus(
        var replyEnable: Boolean = true,
        var hasMenu: Boolean = false,
        var hasDraft: Boolean = false,
        var robotStatusTip: CharSequence? = null,
        var robotInvalid: Boolean = false
    )
}
