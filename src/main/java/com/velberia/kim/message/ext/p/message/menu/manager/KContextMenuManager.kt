/*
 * Builds and shows the long-press context menu for a chat message, and routes menu clicks back to
 * the right handler. The public show call does the async work first on the container view's
 * lifecycle scope: it looks up the user's role in the chat and whether the group is silenced. It
 * then picks a menu processor by press type. If text selection is supported, a text selector is
 * shown first and the menu follows once the selection ends. The private show assembles, filters,
 * sorts and displays the items. Clicks pass through the link-up service, the processor, the
 * extension processors and then the external listener, in that order.
 */
package com.velberia.kim.message.ext.p.message.menu.manager

import android.app.Activity
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMChatCustomData
import com.velberia.kim.kit.api.customData
import com.velberia.kim.kit.extension.model.KIMChatMeta
import com.velberia.kim.kit.extension.model.KIMMessageMenuStateType
import com.velberia.kim.kit.extension.msg.menu.DefaultMessageMenuProcessor
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.extension.msg.menu.KMessageMenuService
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.ui.message.list.models.isAppCustomMessage
import com.velberia.kim.kit.ui.message.menu.item.KIMAIDocSummaryMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMQuickReplyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMSelectAllMenuItem
import com.velberia.kim.kit.ui.message.menu.listener.OnMenuItemClickListener
import com.velberia.kim.kit.ui.message.menu.manager.KContextMenuManagerInter
import com.velberia.kim.kit.ui.message.menu.model.MenuExtData
import com.velberia.kim.kit.ui.message.menu.model.MsgSectionData
import com.velberia.kim.kit.ui.message.menu.model.MsgSilentSettingResp
import com.velberia.kim.message.ext.p.message.menu.msgmenu.EmotionData
import com.velberia.kim.message.ext.p.message.utils.request.RequestUtil
import com.velberia.kim.message.ext.p.message.utils.textselector.TextSelector
import com.velberia.kim.message.ext.p.message.utils.textselector.TextSelectorListener
import com.velberia.kim.message.ext.p.message.utils.textselector.TextSelectorUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.sticker.model.EmojiInfo
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both the menu manager contract and the popup's dismiss callback; the setters below must run
 * before show, because chatId, chatType and chatCustomData are read while the menu is built.
 */
open class KContextMenuManager : KContextMenuManagerInter, PopupWindow.OnDismissListener {

    /**
     * Used only for the group silence lookup; an unset value is passed through toString rather
     * than skipped.
     */
    private var chatId: String? = null
    /**
     * Passed to every processor and extension filter, so a wrong type changes which items survive.
     */
    private var chatType: Int = 0
    private var chatCustomData: KIMChatCustomData? = null
    private var menuItemClickListener: OnMenuItemClickListener? = null

    /**
     * Receives the popup's dismiss event through onDismiss; the manager registers itself as the
     * popup's listener each time a menu is shown.
     */
    var onDismissListener: PopupWindow.OnDismissListener? = null
    /**
     * Nullable and public, so every use goes through safe calls; if it is set to null, show
     * returns false and nothing appears.
     */
    var messageMenuPopManager: MessageMenuPopManager? = MessageMenuPopManager()

    /**
     * Resolved on first use; it may be null, and each use below treats null as "no service
     * behaviour".
     */
    private val messageService by lazy {
        KIM.getService().getLinkUpService(KMessageMenuService::class.java)
    }

    override fun show(
        coreMessage: KIMCoreMessage,
        pressType: String,
        anchorView: View,
        containerView: View,
        params: Map<String, Any?>
    ) {
        // Any menu or text selector already open is closed before the async lookups start, so two
        // popups never stack.
        hide()

        // If the container has no lifecycle owner, nothing is launched and no menu appears; the
        // coroutine is cancelled with that lifecycle.
        containerView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // In an assumer chat with a non-empty assume id, the role is looked up for that
            // identity instead of the logged-in user.
            val userId = when {
                coreMessage.isFromAssumerChat && coreMessage.assumeId.isNotEmpty() -> coreMessage.assumeId
                else -> KIMCore.instance().userId
            }
            // The blocking request runs on the network IO pool; a null role result ends the whole
            // show without a menu.
            val myMember = withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
                RequestUtil.syncRequest {
                    KIMCoreChatGetDelegate.getRoleInChat(coreMessage.assumeId, coreMessage.chatId, userId, it)
                }.result
            } ?: return@launch

            // 获取静音状态
            val isSilentByGroup = suspendCoroutine<Boolean> {
                // The flag makes sure the continuation resumes at most once, even if the callback
                // fires more than once or both onSuccess and onError are called.
                val isResumed = AtomicBoolean(false)
                // The chatId field set through setChatId is used here, not coreMessage.chatId,
                // which the rest of this method uses.
                KIMCoreChatGetDelegate.getChat(
                    coreMessage.assumeId,
                    chatId.toString(),
                    object : IResultCallback<KIMCoreChat> {

                        // Silenced only when the chat's custom data marks it as disabled by
                        // management; a null chat counts as not silenced.
                        override fun onSuccess(coreChat: KIMCoreChat?) {
                            if (isResumed.compareAndSet(false, true)) {
                                it.resume(coreChat?.customData()?.isDisableGroupByManage == true)
                            }
                        }

                        // A failed lookup counts as not silenced, so the menu still appears.
                        override fun onError(error: ErrorCode) {
                            if (isResumed.compareAndSet(false, true)) {
                                it.resume(false)
                            }
                        }
                    })
            }

            // 当前activity已销毁，不显示
            val context = anchorView.context
            // Checked after both suspensions, since the activity may have started finishing while
            // the requests ran.
            if (context is Activity && context.isFinishing) {
                return@launch
            }

            // 如果有匹配 pressType 的 factory 就走其 processor
            val factories = KIM.getService().getMeatsOnBone(KIMExpMessageMenuFactory::class.java)
                .find { it.pressType() == pressType }
            // A matching factory wins; with no match, only app custom messages fall back to the
            // default processor, and any other message shows no menu.
            val messageProcessor = factories?.newProcessor() ?: if (coreMessage.isAppCustomMessage()) {
                DefaultMessageMenuProcessor
            } else {
                return@launch
            }

            // 是否支持文本选择
            if (messageProcessor.supportTextSelection(coreMessage)) {
                // The menu is shown only after the user ends a selection, from the selector
                // callback below.
                showTextSelection(
                    pressType,
                    messageProcessor,
                    coreMessage,
                    anchorView,
                    containerView,
                    myMember,
                    params,
                    isSilentByGroup
                )
            } else {
                // Without text selection, the menu opens at once for the original press type.
                show(pressType, messageProcessor, coreMessage, myMember, anchorView, params,
                    buildMenuExtData(coreMessage.chatId, isSilentByGroup)
                )
            }
        }
    }

    /**
     * Creates a new MenuExtData on each call. The chatbot and AI assistant flags fall back to
     * false when the web app service is missing. The silence setting combines the user-level flag
     * with the group flag, and a null group flag counts as false.
     */
    internal fun buildMenuExtData(chatId: String, isSilentByGroup: Boolean? = false): MenuExtData {
        // 是否为 chatbot
        val isChatBot = KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)
            ?.chatIsChatBot(chatId) ?: false
        val menuExtData = MenuExtData()
        menuExtData.isChatBot = isChatBot
        menuExtData.msgSilentSetting = MsgSilentSettingResp(
            KIMSetting.getInstance().isSilentByUser(),
            isSilentByGroup ?: false
        )
        // 是否为 AI 助手
        menuExtData.isAIAssistant =
            KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)
                ?.chatIsAIAssistant(chatId) ?: false
        return menuExtData
    }

    /**
     * Returns without showing anything when no factory is registered for the "text-selection"
     * press type, even though the message supports selection.
     */
    private fun showTextSelection(
        pressType: String,
        messageProcessor: KIMMessageMenuProcessor,
        coreMessage: KIMCoreMessage,
        anchorView: View,
        containerView: View,
        myMember: KIMCoreChatMember,
        params: Map<String, Any?>?,
        isSilentByGroup: Boolean? = false
    ) {
        // 查找 text-selection 对应的 processor
        val factories = KIM.getService().getMeatsOnBone(KIMExpMessageMenuFactory::class.java)
            .find { it.pressType() == "text-selection" }
        val textSelectionProcessor = factories?.newProcessor() ?: return

        TextSelectorUtil.showTextSelector(anchorView, containerView, object : TextSelectorListener {

            override fun onSelectStart(textSelector: TextSelector) {}

            // A full selection shows the normal menu for the original press type; a partial one
            // switches to the text-selection processor and carries the selected text.
            override fun onSelectEnd(textSelector: TextSelector) {

                if (textSelector.isAllTextSelected()) {
                    // Same path as a non-selectable message, so selecting everything gives the
                    // same items as a plain long press.
                    show(
                        pressType,
                        messageProcessor,
                        coreMessage,
                        myMember,
                        anchorView,
                        params,
                        buildMenuExtData(coreMessage.chatId, isSilentByGroup)
                    )
                    return
                }

                // The partial text travels in sectionData, so text-selection processors and
                // extension factories can use it.
                val msgSectionData = MsgSectionData(textSelector.getSelectedText())
                val menuExtData = buildMenuExtData(coreMessage.chatId, isSilentByGroup)
                menuExtData.sectionData = msgSectionData

                // 部分选中，按 text-selection 显示菜单
                show(
                    "text-selection", textSelectionProcessor, coreMessage, myMember, anchorView, params,
                    menuExtData
                )
            }
        })

        // The selector starts with all text selected, so the first menu matches the full-selection
        // case.
        TextSelectorUtil.currentTextSelector?.also {
            it.selectAllText()
        }
    }

    /**
     * Closes both layers; the text selector is a shared static in TextSelectorUtil, not owned by
     * this instance.
     */
    override fun hide() {
        messageMenuPopManager?.hide()
        TextSelectorUtil.hideTextSelector()
    }

    /**
     * Reports false when no popup manager is set.
     */
    override fun isShowing() = messageMenuPopManager?.isShowing() ?: false

    /**
     * Returns false when filtering leaves no items or the popup is not shown. Item order during
     * assembly: quick reply first, then the processor's items filtered by chat type and the user's
     * role, then the extension items.
     */
    private fun show(
        pressType: String,
        menuProcessor: KIMMessageMenuProcessor,
        coreMessage: KIMCoreMessage,
        myChatMember: KIMCoreChatMember,
        anchorView: View,
        params: Map<String, Any?>?,
        extData: Any? = null
    ): Boolean {
        val itemList = mutableListOf<KIMMessageMenuItem>()
        if (messageService?.isSupportQuickReply(coreMessage) == true) {
            itemList.add(KIMQuickReplyMenuItem)
        }
        // The member's role lets the processor hide items the user may not use in this chat.
        itemList.addAll(menuProcessor.filterSupportItem(menuProcessor.getSupportMenuItem(), chatType, coreMessage, myChatMember.role))

        // 按 pressType 过滤扩展 factory
        val factories = KIM.getService().getMeatsOnBone(KIMExpMessageMenuExtFactory::class.java)
            .filter {
                // A factory is used if either overload accepts it, so factories that ignore
                // extData still match.
                it.isSupport(pressType, chatType, coreMessage) || it.isSupport(pressType, chatType, coreMessage, extData)
            }

        val extProcessors = factories.map { it.newExtProcessor() }
        // Records which extension processor supplied each item, so a click on that item can be
        // sent back to it.
        val extMenuMap = HashMap<KIMMessageMenuItem, KIMMessagePressExtProcessor>()
        extProcessors.forEach { processor ->
            val extMenuItems = processor.extMenuItems()
            itemList.addAll(extMenuItems)
            extMenuItems.forEach {
                extMenuMap[it] = processor
            }
        }
        // Runs only after every source has added its items, so each extension can remove items
        // added by others.
        extProcessors.forEach {
            // 收集完所有菜单项后再由各扩展过滤
            it.filterSupportItem(itemList)
        }

        // 入口参数过滤
        if (params?.get(SUPPORT_INPUT) == false) {
            // Only an explicit false removes the reply items; a missing key or any other value
            // keeps them.
            removeMenuForInputDisable(itemList)
        }

        //AI 过滤
        val chatId = coreMessage.chatId
        // Applied after the extension filters, so replies stay hidden in AI assistant and chatbot
        // chats even if an extension added them.
        removeMenuForAI(itemList, chatId)

        // An empty list returns before any listener is set or popup shown.
        if (itemList.isEmpty()) {
            return false
        }
        messageMenuPopManager?.setMenuListener(object : MsgMenuClickListener {

            // A virtual emoji keeps the text selection open; any other emoji closes it before the
            // reaction is reported.
            override fun onEmojiItemClick(emoji: EmojiInfo) {
                val isNeedSticker = EmotionData.isVirtualEmoji(emoji)
                if (!isNeedSticker) {
                    TextSelectorUtil.currentTextSelector?.dismiss()
                }
                menuItemClickListener?.onEmojiItemClick(coreMessage, emoji.emotionId)
            }

            override fun onMenuItemClick(item: com.velberia.kim.kit.extension.model.KIMMessageMenuItem) {
                // The service gets the default dispatch as a callback, so it can run that dispatch
                // itself after its own handling.
                val isHandled = messageService?.onClickedMessageMenuItem(anchorView.context, item, coreMessage) {
                    onMenuItemClicked(item, itemList, menuProcessor, coreMessage, anchorView, extMenuMap, extData)
                }
                // A false or null result means no service handled the click, so the default
                // dispatch runs here. Otherwise the same dispatch is handed to the service as a
                // callback.
                if (isHandled != true) {
                    onMenuItemClicked(item, itemList, menuProcessor, coreMessage, anchorView, extMenuMap, extData)
                }
            }
        })
        // Registered again on every show; the event goes on to onDismissListener through
        // onDismiss.
        messageMenuPopManager?.setDismissListener(this)

        // Lower priority values come first; for example, priorities 3, 1 and 2 are shown in the
        // order 1, 2, 3. Each item is turned into the extension model that carries icon, label and
        // identifier.
        val menuItems = itemList.sortedBy(KIMMessageMenuItem::priority).map {
            com.velberia.kim.kit.extension.model.KIMMessageMenuItem(
                it.iconResId(),
                it.label(),
                it.identifier()
            )
        }
        // Runs before the service can rewrite the list, so rewritten items keep the state set
        // here.
        updateAISummaryState(menuItems)
        // With a service, it may replace the items using the chat meta; a null reply falls back to
        // the sorted list.
        return if (messageService == null) {
            messageMenuPopManager?.show(menuItems, anchorView) ?: false
        } else {
            messageMenuPopManager?.show(
                messageService?.updateMessageMenuItems(
                    menuItems,
                    coreMessage,
                    KIMChatMeta(coreMessage.chatId, chatType, chatCustomData?.customType)
                ) ?: menuItems,
                anchorView
            ) ?: false
        }
    }

    /**
     * The AI document summary item is disabled while a summary is being processed; if the docs
     * service is missing, it stays enabled.
     */
    private fun updateAISummaryState(
        datas: List<com.velberia.kim.kit.extension.model.KIMMessageMenuItem>
    ) {
        for (item in datas) {
            if (item.identifier == KIMAIDocSummaryMenuItem.identifier()) {
                item.state = if (KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
                        ?.aiDocSummaryProcessing() == true
                ) {
                    KIMMessageMenuStateType.DisEnable
                } else {
                    KIMMessageMenuStateType.Enable
                }
            }
        }
    }

    /**
     * AI assistant and chatbot chats lose both reply items in the same way; if the web app service
     * is missing, neither check matches and nothing is removed.
     */
    private fun removeMenuForAI(itemList: MutableList<KIMMessageMenuItem>, chatId: String) {
        val isAiChat = KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)?.chatIsAIAssistant(chatId) ?: false
        if (isAiChat) {
            itemList.remove(KIMReplyMenuItem)
            itemList.remove(KIMQuickReplyMenuItem)
        } else if (KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)?.chatIsChatBot(chatId) == true) {
            itemList.remove(KIMReplyMenuItem)
            itemList.remove(KIMQuickReplyMenuItem)
        }
    }

    /**
     * Removes only the first match of each; items that are not present are ignored.
     */
    private fun removeMenuForInputDisable(itemList: MutableList<KIMMessageMenuItem>) {
        itemList.remove(KIMReplyMenuItem)
        itemList.remove(KIMQuickReplyMenuItem)
    }

    /**
     * Maps a clicked display item back to its source by identifier; if identifiers repeat, the
     * first item in list order wins.
     */
    private fun getInnerMenuItem(
        item: com.velberia.kim.kit.extension.model.KIMMessageMenuItem,
        itemList: List<KIMMessageMenuItem>
    ) = itemList.find { it.identifier() == item.identifier }

    /**
     * Also passed to the link-up service as its callback. The menu processor is tried first, then
     * the extension processor that supplied the item; the external listener runs only when neither
     * reports the click as handled.
     */
    internal fun onMenuItemClicked(
        item: com.velberia.kim.kit.extension.model.KIMMessageMenuItem,
        itemList: List<KIMMessageMenuItem>,
        menuProcessor: KIMMessageMenuProcessor,
        coreMessage: KIMCoreMessage,
        anchorView: View,
        extMenuMap: Map<KIMMessageMenuItem, KIMMessagePressExtProcessor>,
        extData: Any? = null
    ) {
        // Select all keeps the selector open and widens it to the full text instead of ending the
        // menu.
        if (item.identifier == KIMSelectAllMenuItem.identifier()) {
            TextSelectorUtil.currentTextSelector?.selectAllText()
            return
        }

        // Every other item ends the selection before it runs, even when the item is not found.
        TextSelectorUtil.hideTextSelector()

        // An item the service added through updateMessageMenuItems has no source item, so it is
        // logged and ignored here.
        val menuItem = getInnerMenuItem(item, itemList)
        if (menuItem == null) {
            WLog.log("message menu not found, identifier = ${item.identifier}")
            return
        }

        if (menuProcessor.onMenuItemClick(menuItem, coreMessage, anchorView, extData)) {
            return
        }

        // A null lookup counts as not handled, so the click falls through to the listener.
        if (extMenuMap[menuItem]?.onMenuItemClick(menuItem, coreMessage, anchorView, extData) == true) {
            return
        }
        menuItemClickListener?.onMenuItemClick(menuItem, coreMessage, anchorView)
    }

    /**
     * Forwards the popup's dismiss event to the listener set from outside.
     */
    override fun onDismiss() {
        onDismissListener?.onDismiss()
    }

    /**
     * Its customType is passed to the service as chat meta when the menu items are updated.
     */
    override fun setChatCustomData(customData: KIMChatCustomData) {
        chatCustomData = customData
    }

    override fun setChatId(chatId: String?) {
        this.chatId = chatId
    }

    /**
     * Read while filtering and building chat meta, so it must be set before show.
     */
    override fun setChatType(chatType: Int) {
        this.chatType = chatType
    }

    override fun setMenuItemClickListener(listener: OnMenuItemClickListener) {
        menuItemClickListener = listener
    }

    /**
     * Keys expected in the params map of show.
     */
    companion object {
        //入口参数
        const val SUPPORT_INPUT = "support_input"
    }
}
