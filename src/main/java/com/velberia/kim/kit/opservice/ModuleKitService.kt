/*
 * Implements the kit's public service for opening chats and message pages, checking whether a
 * message can be forwarded, and answering service-desk, tag and highlight queries. Most openChat
 * overloads fill in an empty assumerId or a null time and delegate to a fuller overload. Those
 * fuller overloads fetch the chat through fetchChat and navigate only from its success callback,
 * so a failed lookup opens nothing. routeChat then picks one of several routes: a multi-frame sub
 * chat, activity-mode routing, a jump event to a message list already on screen, a hand-off from
 * the browser process to the main process, or a local open. Forward support is decided by the
 * message cells registered once at construction.
 */
package com.velberia.kim.kit.opservice

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.R
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.KIMMessageSelectListener
import com.velberia.kim.kit.api.KIMMessageShareListener
import com.velberia.kim.kit.extension.config.KIMCfgRouter
import com.velberia.kim.kit.extension.getBindingClass
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.info.KChatTagRepository
import com.velberia.kim.kit.provider.api.servicedesk.error.ServiceDeskErrorBinding
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.kit.ui.message.KIMSelectMessageListFragment
import com.velberia.kim.kit.ui.message.KIMShareMessageListFragment
import com.velberia.kim.kit.ui.message.event.JumpToMessageEvent
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.kit.ui.message.list.viewmodel.MessageCreator
import com.velberia.kim.kit.ui.tag.KIMChatTagManageFragment
import com.velberia.kim.kit.utils.KChatSelectHighlightUtil
import com.velberia.kim.kit.utils.KProcessUtil
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.utils.WResourcesUtil
import servicedesk.helper.ServiceDeskStateHolder

/**
 * 提供给外部使用的Service
 */
class ModuleKitService : KIMISdkKitService {
    //已注册的Cell映射，仅初始化时查询一次
    private val mMapRegisteredCell: MutableMap<Class<*>, KIMExpMessageBaseCell<*, out KIMExpMessageListItem>> =
        HashMap()

    /**
     * Indexes each registered message cell by its binding class so that isMessageSupportForward
     * can find the cell for a list item's runtime class; if two cells share a binding class, the
     * one returned later replaces the earlier.
     */
    init {
        for (cell in KIM.getService()
            .getMeatsOnBone(KIMExpMessageBaseCell::class.java)) {
            mMapRegisteredCell[getBindingClass(cell)] = cell
        }
    }

    override fun openChat(context: Context, chatId: String, chatName: String) =
        openChat(context, "", chatId, chatName)

    /**
     * The cast to Long? selects the seq overload below rather than the Bundle overload, since a
     * bare null would match both.
     */
    override fun openChat(context: Context, assumerId: String, chatId: String, chatName: String) =
        openChat(context, assumerId, chatId, chatName, null as Long?)

    override fun openChat(context: Context, chatId: String, chatName: String, time: Long?) =
        openChat(context, "", chatId, chatName, time)

    /**
     * Navigation happens only after the chat fetch succeeds, and assumerId reaches routeChat
     * inside a freshly built bundle.
     */
    override fun openChat(context: Context, assumerId: String, chatId: String, chatName: String, seq: Long?) {
        fetchChat(assumerId, chatId, null) {
            routeChat(context, chatId, chatName, seq, bundleOf("assumerId" to assumerId))
        }
    }

    /**
     * Passes a null launch mode, so the launch-mode overload further down opens the chat with
     * LaunchMode.NEW.
     */
    override fun openNewChat(context: Context, assumerId: String, chatId: String, chatName: String, time: Long?) =
        openChat(context, assumerId, chatId, chatName, time, null)

    override fun openChat(context: Context, chatId: String, chatName: String, bundle: Bundle) =
        openChat(context, "", chatId, chatName, bundle)

    override fun openChat(context: Context, assumerId: String, chatId: String, chatName: String, bundle: Bundle) {
        // When a multi-frame or sub-chat-frame context already shows this same chat on top, the
        // new arguments are merged into that fragment and re-handled instead of opening another
        // page; the return also skips the chat fetch.
        if (MultiFrameHelper.isMultiFrameType(context) || MultiFrameHelper.hasSubChatFrame(context)) {
            val baseFragment = (context as FrameAbility).getTopFragment()
            //当前topFragment为message显示时，更新跳转的参数
            if (baseFragment is KIMMessageListFragment && baseFragment.getKMessageListViewModelInter().getChatId() == chatId) {
                baseFragment.arguments?.putAll(bundle)
                baseFragment.handleIntent()
                return
            }
        }

        fetchChat(assumerId, chatId, null) {
            // The caller's bundle is changed in place, so it still carries assumerId after this
            // call.
            bundle.putString("assumerId", assumerId)
            routeChat(context, chatId, chatName, null, bundle)
        }
    }

    private fun routeChat(activity: Context, chatId: String, chatName: String, time: Long?, bundle: Bundle?) {
        // With a sub chat frame, the open goes through openNewChat with an empty assumerId; that
        // path fetches the chat again and drops the bundle, so only chatId, chatName and time
        // reach the new page.
        if (MultiFrameHelper.hasSubChatFrame(activity)) {
            openNewChat(activity, chatId, chatName, time)
            return
        }

        // 读取路由配置，未注册时尝试创建默认实例
        val config = KIM.kFun.configMaps[KIMCfgRouter::class.java] as? KIMCfgRouter
        val cfgRouter = config
            ?: if (!KIMCfgRouter::class.isAbstract) KIMCfgRouter::class.java.newInstance() else null
        if (cfgRouter?.setRouterPageActivityMode() == true) {
            KitNavigator.openMessageList(activity, chatId, chatName, time, bundle)
        } else {
            // 当前在消息列表页，则发送消息定位事件
            val topFragment: Fragment? = (activity as? FrameAbility)?.getTopFragment()
            val topFragmentInRight: Fragment? =
                (activity as? FrameAbility)?.getTopFragmentInPanel(ContainerIndex.INDEX_RIGHT)
            // Jumping in place needs a target time and a message list fragment on top of either
            // the whole frame or its right panel. For example, time = 1200 with a list in the
            // right panel sends the event and returns, and only a failed jump reopens the list.
            if (time != null && (topFragment is KIMMessageListFragment || topFragmentInRight is KIMMessageListFragment)) {
                KIMTalkManager.sendEvent2TopReceiver(KIMMessageListFragment::class.java,
                    JumpToMessageEvent(chatId, time) { success ->
                        if (!success) {
                            // 定位失败，则重新打开消息列表
                            KitNavigator.openMessageList(activity, chatId, chatName, time, bundle)
                        }
                    })
                return
            }
            // 在浏览器进程中，则交给主进程打开
            if (activity is Activity && KProcessUtil.isBrowserProcess(activity)) {
                val chatService =
                    KIM.getService().getLinkUpService(KIMKitLinkupService.ChatService::class.java)
                if (chatService != null) {
                    val args = KIMMessageListFragment.defaultArguments(chatId, chatName, time)
                    if (bundle != null) {
                        // Bundle entries are added after the defaults, so on a shared key the
                        // caller's value wins.
                        args.putAll(bundle)
                    }
                    val handle = chatService.goMainProcessChat(activity, args)
                    if (handle) {
                        return
                    }
                }
            }
            // 本进程打开消息列表
            KitNavigator.openMessageList(activity, chatId, chatName, time, bundle)
        }
    }

    override fun openMessageDetail(
        context: Context?,
        chatId: String,
        chatName: String,
        messageID: String,
        messageType: String,
        source: String?,
        pageName: String?
    ) = openMessageDetail(context, "", chatId, chatName, messageID, messageType, source, pageName)

    override fun openMessageDetail(context: Context?, assumerId: String, chatId: String, chatName: String,
                                   messageID: String, messageType: String, source: String?, pageName: String?) {
        KitNavigator.openMessageDetail(context, assumerId, chatId, chatName, messageID, messageType, source, pageName)
    }

    override fun gotoSelectMessage(
        context: Context,
        chatId: String,
        title: String?,
        senders: Array<KIMCoreMessage>?,
        listener: KIMMessageSelectListener?
    ) = gotoSelectMessage(context, "", chatId, title, senders, listener)

    override fun gotoSelectMessage(
        context: Context,
        assumerId: String,
        chatId: String,
        title: String?,
        senders: Array<KIMCoreMessage>?,
        listener: KIMMessageSelectListener?
    ) {
        KIM.getService()
            .goPage(KIMSelectMessageListFragment::class.java.getPageName(), context,
                KIMSelectMessageListFragment.defaultArguments(assumerId, chatId, title, senders,
                    listener
                ))
    }

    override fun gotoShareMessage(
        context: Context,
        chatId: String,
        title: String?,
        appId: String?,
        listener: KIMMessageShareListener?
    ) = gotoShareMessage(context, "", chatId, title, appId, listener)

    override fun gotoShareMessage(
        context: Context,
        assumerId: String,
        chatId: String,
        title: String?,
        appId: String?,
        listener: KIMMessageShareListener?
    ) {
        KIM.getService()
            .goPage(KIMShareMessageListFragment::class.java.getPageName(), context,
                KIMShareMessageListFragment.defaultArguments(assumerId, chatId, title, appId,
                    listener
                ))
    }

    /**
     * The core message is wrapped as it would appear in the message list, then the registered cell
     * for that item's runtime class decides: merge forwarding when isMulti is true, single
     * forwarding otherwise. A message whose item class has no registered cell is reported as not
     * forwardable.
     */
    override fun isMessageSupportForward(coreMessage: KIMCoreMessage, isMulti: Boolean): Boolean {
        val msgItem = MessageItem(coreMessage, coreMessage.isMine())
        val listItem = MessageCreator.createMessageItem(coreMessage, msgItem)
        return if (isMulti) {
            val cell = mMapRegisteredCell[listItem.javaClass]
            cell?.supportMergeForward(listItem) ?: false
        } else {
            val cell = mMapRegisteredCell[listItem.javaClass]
            cell?.supportForward(listItem) ?: false
        }
    }

    override fun getMessageListBundle(
        chatId: String,
        chatName: String?,
        targetTime: Long?
    ): Bundle {
        // A null chatName becomes an empty string, while targetTime is passed through as is, null
        // included.
        return KIMMessageListFragment.defaultArguments(chatId, chatName ?: "", targetTime)
    }

    override fun openNewChat(context: Context, chatId: String, chatName: String, time: Long?) =
        openNewChat(context, "", chatId, chatName, time)

    /**
     * A null or empty code gives no hint, and two codes have fixed strings. Any other code is
     * looked up in ServiceDeskErrorBinding, and the result is null when that code has no mapping.
     */
    override fun getServiceDeskErrorHint(code: String?): String? {
        return when {
            code.isNullOrEmpty() -> {
                null
            }
            code == "ErrAlreadyBecameManualTicket" -> {
                WResourcesUtil.getString(R.string.service_work_tip_already_transfer_to_manual_service)
            }
            code == "UserNotInHelpdesk" -> {
                WResourcesUtil.getString(R.string.kit_action_user_not_in_desk_help)
            }
            else -> {
                ServiceDeskErrorBinding.instance().map(code)?.let {
                    WResourcesUtil.getString(it)
                }
            }
        }
    }

    override fun isServiceDeskChat(chatId: String): Boolean {
        return ServiceDeskStateHolder.isServiceDeskChat(chatId)
    }

    override fun getChatTagCount(chatId: String): LiveData<Int> {
        return KChatTagRepository.getInstance().getChatTagCount(chatId)
    }

    override fun openChatTagManage(context: Context, chatId: String) {
        val arguments = Bundle().apply {
            // The tag management fragment receives the chat id under this exact key.
            putString("ChatID", chatId)
        }
        KIM.getService().goPage(KIMChatTagManageFragment::class.java.getPageName(), context, arguments)
    }

    override fun openChat(
        context: Context,
        chatId: String,
        chatName: String,
        time: Long?,
        mode: LaunchMode?
    ) = openChat(context, "", chatId, chatName, time, mode)

    override fun openChat(
        context: Context,
        assumerId: String,
        chatId: String,
        chatName: String,
        seq: Long?,
        launchMode: LaunchMode?
    ) {
        fetchChat(assumerId, chatId, null) {
            // A missing seq is stored as 0L rather than left out of the arguments.
            val args = KIMMessageListFragment.defaultArguments(chatId, chatName, seq
                    ?: 0L)
            // Without an explicit launch mode the page opens as LaunchMode.NEW.
            if (launchMode != null) {
                args.putSerializable(Router.EXTRA_LAUNCH_MODE, launchMode)
            } else {
                args.putSerializable(Router.EXTRA_LAUNCH_MODE, LaunchMode.NEW)
            }
            args.putString("assumerId", assumerId)
            // Unlike routeChat, this path always uses goPage with the fragment's class name and
            // never checks the router config, message lists already open, or the browser process.
            KIM.getService().goPage(KIMMessageListFragment::class.java.name, context, args)
        }
    }

    override fun setBoxSelected(boxId: String, toBox: Int) {
        // Ids that do not parse as a Long, an empty string included, are ignored and no highlight
        // is sent.
        val boxIdNumeric = boxId.toLongOrNull()
        if (boxIdNumeric != null) {
            KChatSelectHighlightUtil.sendHighlightMessage(boxIdNumeric, toBox)
        }
    }

    override fun setChatSelected(chatId: String) {
        val chatIdNumeric = chatId.toLongOrNull()
        // As with boxes, a chat id that is not numeric produces no highlight message.
        if (chatIdNumeric != null) {
            KChatSelectHighlightUtil.sendHighlightMessage(chatIdNumeric)
        }
    }

    /**
     * Every caller in this class passes a null errorHandler. On failure, the only visible effect
     * is the UserNotInThisChat toast from ChatFetchCallback, and successHandler never runs. The
     * assumerId from the callers is passed through as the userId argument.
     */
    private fun fetchChat(
        userId: String,
        chatId: String,
        errorHandler: ((ErrorCode) -> Unit)? = null,
        successHandler: (KIMCoreChat) -> Unit
    ) {
        // 获取会话后继续打开
        KIMCoreChatGetDelegate.getChat(userId, chatId,
            ChatFetchCallback(errorHandler, successHandler))
    }
}
