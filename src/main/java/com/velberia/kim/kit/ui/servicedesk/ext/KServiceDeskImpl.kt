/*
 * Implements the service desk hooks used by a chat screen. It fetches agent lists, turns cached or
 * fetched work menus into input-panel actions, and wires a per-chat view model's LiveData streams
 * to the title bar, input panel and fragment. View models live in a map keyed by chat id.
 * observeServiceDeskMenus and updateServiceDeskInfo create the entry on demand from the fragment's
 * ViewModelStore, and a lifecycle observer removes it on destroy. Transparent helpdesk command
 * messages look up that map to refetch menus, so they only take effect while the chat's entry is
 * registered.
 */
package com.velberia.kim.kit.ui.servicedesk.ext

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.collection.LruCache
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.servicedesk.ServiceDeskViewModel
import app.helpdesk.stat.HelpdeskMsgBoxStats
import chat.event.UserNotInChatEvent
import com.velberia.kim.core.api.KIMCoreIdentity
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.KIMOnReceiveTransparentMessageListener
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.KIMResult
import com.velberia.kim.kit.extension.input.Action
import com.velberia.kim.kit.extension.input.InputPanel
import com.velberia.kim.kit.extension.input.ServiceDeskDelegate
import com.velberia.kim.kit.extension.input.ServiceDeskService
import com.velberia.kim.kit.extension.msg.list.OrderMessage
import com.velberia.kim.kit.info.ServiceAgent
import com.velberia.kim.kit.provider.api.WoaServiceDeskService
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkMenus
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.ui.chat.KIMChatDefaultFragment
import com.velberia.kim.kit.utils.request.RequestUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCollectionUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.ext.hashCodeString
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import servicedesk.data.ServiceDeskCmdData
import servicedesk.helper.ServiceDeskStateHolder
import servicedesk.helper.ServiceMenuCache

/**
 * ServiceDesk模块的具体实现类
 */
class KServiceDeskImpl : ServiceDeskService {

    /**
     * Per-chat view models keyed by chat id. ensureViewModel adds entries only when none exists,
     * so a later fragment for the same chat reuses the stored instance. FragmentLifecycleObserver
     * removes the entry on ON_DESTROY.
     */
    private val viewModels = HashMap<Long, ServiceDeskViewModel>()

    /**
     * Holds the generated view id of the icon inserted for each chat, for up to 10 chats.
     * showHelpDeskIcon compares it with the title child at index 2 to reuse an icon that is
     * already present.
     */
    private var titleIconIds: LruCache<Long, Int> = LruCache<Long, Int>(10)
    /**
     * The last icon this instance created. It is reused only while it still sits in the current
     * title parent, and it is cleared on any fragment destroy.
     */
    private var helpDeskIcon: ImageView? = null

    override fun blockFetchServiceAgents(
        chatId: String,
        userIds: String
    ): KIMResult<List<ServiceAgent>> {
        // RequestUtil.syncRequest bridges the callback-based request into a returned result.
        // ServiceAgentsCallback maps the response into ServiceAgent entries on success or into an
        // error code on failure.
        val result = RequestUtil.syncRequest { call: IResultCallback<List<ServiceAgent>> ->
            WoaServiceDeskService.INSTANCE.getCustomServicePersons(chatId, userIds)
                .subscribe(ServiceAgentsCallback(call))
        }
        return KIMResult(result.isSuc, result.result, result.errorCode)
    }

    override fun checkAndShowQuickActions(
        chatId: Long,
        delegate: ServiceDeskDelegate?
    ) {
        // Does nothing for chats the state holder does not mark as service desk chats, or when no
        // delegate is given.
        if (ServiceDeskStateHolder.isServiceDeskChat(chatId.toString()) && delegate != null) {
            // Uses only the cached menus with no fetch. A null list converts to an empty action
            // list.
            val menus = ServiceMenuCache.getMenus(chatId)
            val actions = convertMenusToActions(menus)
            delegate.showServiceQuickActions(actions)
        }
    }

    override fun observeServiceDeskMenus(
        fragment: BaseFragment,
        chatId: Long,
        delegate: ServiceDeskDelegate?,
        inputPanel: InputPanel?,
        titleBar: CommonTitleBar
    ) {
        // Registered per call. Its ON_DESTROY handler drops this chat's view model and the shared
        // icon reference.
        fragment.lifecycle.addObserver(FragmentLifecycleObserver(chatId))
        ensureViewModel(chatId, fragment.viewModelStore)
        viewModels[chatId]?.let { viewModel ->
            WLog.debugLog(
                "ServiceDeskHelper",
                "observeServiceDeskMenus, ${this.hashCodeString()}, ${viewModel.hashCodeString()}, ${delegate?.hashCodeString()}, $chatId"
            )
            // 监听服务菜单列表，用于更新快捷菜单区域
            viewModel.getWorkMenus().observe(fragment.viewLifecycleOwner) { reference ->
                val menus = reference?.menus
                // A null reference or null menu list clears the quick-action area with an empty
                // list rather than leaving stale actions shown.
                if (menus == null) {
                    WLog.log("ServiceDeskHelper", "observeServiceDeskMenus, result null")
                    delegate?.showServiceQuickActions(ArrayList<Action>(0))
                } else {
                    WLog.log("ServiceDeskHelper", "observeServiceDeskMenus, showServiceQuickActions")
                    val actions = convertMenusToActions(menus)
                    delegate?.showServiceQuickActions(actions)
                    // A non-null but empty list still clears the actions, but reports no menu-show
                    // stat.
                    if (WCollectionUtil.isNotEmpty(menus)) {
                        // 上报菜单展示数据
                        HelpdeskMsgBoxStats.reportMenuShow(chatId, menus.size)
                    }
                }
            }
            // 监听是否可显示工作面板入口，显示或隐藏标题栏入口
            viewModel.getRoleFlags().observe(fragment.viewLifecycleOwner) { flag ->
                if (!MultiFrameHelper.isOnSubChatFrame(fragment)) {
                    // Skipped on a sub chat frame. A null flag is treated as false and hides the
                    // icon.
                    titleBar.setRightIcon2ImageResource(R.drawable.ic_service_work)
                    titleBar.setRightIcon2Visibility(if (flag == true) View.VISIBLE else View.GONE)
                }
            }
            // 监听不在会话中，通知并关闭当前页面
            viewModel.getNotInChat().observe(fragment.viewLifecycleOwner) { flag ->
                if (flag == true) {
                    // The top KIMChatDefaultFragment receiver is told first, then this fragment
                    // finishes.
                    KIMTalkManager.sendEvent2TopReceiver(
                        KIMChatDefaultFragment::class.java,
                        UserNotInChatEvent(chatId)
                    )
                    fragment.finishFragment(true)
                }
            }
            // 监听不在帮助台中，禁用输入面板并提示
            viewModel.getBanned().observe(fragment.viewLifecycleOwner) { banned ->
                banned?.let {
                    // Only a true value disables the panel. A false value leaves it as it is;
                    // nothing here re-enables it.
                    if (banned && inputPanel != null) {
                        inputPanel.enableHint(false, R.string.you_already_not_in_desk_help)
                    }
                }
            }
            // 监听帮助台透传指令消息，用于重新获取服务菜单列表
            registerTransparentListener(fragment)
        }
    }

    override fun serviceDesc(chatId: String): LiveData<String> {
        return ServiceDeskStateHolder.getChatLiveData(chatId)
    }

    override fun updateServiceDeskInfo(
        fragment: BaseFragment,
        isHelpDeskChat: Boolean,
        chatId: Long,
        titleBar: CommonTitleBar
    ) {
        if (isHelpDeskChat) {
            // The work is posted to the main thread because it touches title bar views.
            ThreadManager.getInstance().mainThread().execute {
                // 显示 helpDesk chat icon
                showHelpDeskIcon(chatId, titleBar)
                // Checked inside the posted task because the fragment may have detached before it
                // runs. The icon is still inserted either way.
                if (fragment.isAdded) {
                    ensureViewModel(chatId, fragment.viewModelStore)
                    val viewModel = viewModels[chatId]
                    if (viewModel != null) {
                        // This fetch feeds the getWorkMenus and flag LiveData that
                        // observeServiceDeskMenus subscribes to.
                        viewModel.fetchWorkMenusByChat(chatId)
                    } else {
                        WLog.log(
                            "ServiceDeskHelper",
                            "updateServiceDeskInfo, mServiceDeskVM null."
                        )
                    }
                }
            }
        } else {
            WLog.log("ServiceDeskHelper", "updateServiceDeskInfo, isHelpDeskChat false.")
        }
    }

    inner class FragmentLifecycleObserver(private val targetId: Long) : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // After removal, helpdesk commands for this chat are ignored, and the next observe or
            // update call creates a fresh entry.
            val viewModel = viewModels.remove(targetId)
            // Clears the shared icon whatever targetId is, so the next showHelpDeskIcon call must
            // find or recreate it.
            helpDeskIcon = null
            WLog.debugLog(
                "ServiceDeskHelper",
                "onDestroy, ${viewModel?.hashCodeString()}, $targetId"
            )
        }
    }

    private fun registerTransparentListener(fragment: BaseFragment) {
        // The listener is registered against the fragment, and each observeServiceDeskMenus call
        // adds another one.
        KIMCoreMsgReceiveDelegate.addKIMOnReceiveTransparentMessageListener(fragment,
            object : KIMOnReceiveTransparentMessageListener {
            override fun onReceived(key: String, identity: KIMCoreIdentity, byteArray: ByteArray) {
                val bytes = byteArray ?: return
                // The payload is decoded as UTF-8 JSON into an OrderMessage. Unparseable data
                // returns silently.
                val jsonStr = bytes.toString(Charsets.UTF_8)
                val orderMsg = WJsonUtil.fromJson(
                    jsonStr,
                    OrderMessage::class.java
                ) ?: return
                orderMsg.receiver = identity
                // Only messages whose target is "helpdesk" are handled. Their data field is parsed
                // a second time as ServiceDeskCmdData.
                if (orderMsg.target == "helpdesk") {
                    val cmdData = WJsonUtil.fromJson(
                        orderMsg.data,
                        ServiceDeskCmdData::class.java
                    ) ?: return
                    when (cmdData.operateType) {
                        // Operate types 1 and 2 are handled the same way. Any other value is
                        // ignored.
                        1,
                        2 -> {
                            val chatId = cmdData.chatId
                            val deskId = cmdData.helpdeskId
                            // Both ids are required to refetch.
                            if (chatId == null || deskId == null) return
                            // Refetches only when this chat has a registered view model. The
                            // result reaches the UI through the getWorkMenus observer.
                            viewModels[chatId]?.fetchWorkMenus(chatId, deskId)
                            WLog.debugLog(
                                "ServiceDeskHelper",
                                "observeWsCmdEvents, fetchWorkMenus by cmd event."
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * 转换help desk menu到输入面板menu
     */
    private fun convertMenusToActions(menus: List<WorkMenus.Menu>?): MutableList<Action> {
        val actions = mutableListOf<Action>()
        if (menus != null) {
            for (menu in menus) {
                // Missing funcType and id default to 0. The url and name pass through and may be
                // null.
                val action = Action(
                    menu.content?.url,
                    menu.funcType ?: 0,
                    menu.id ?: 0,
                    menu.name
                )
                actions.add(action)
            }
        }
        return actions
    }

    private fun ensureViewModel(chatId: Long, viewModelStore: ViewModelStore) {
        // Creates a view model only when the map has none for this chat. The factory is built from
        // the application, and the instance comes from the given store.
        if (viewModels[chatId] == null) {
            val application = WAppRuntime.getApplication()
            val helpDeskVMFactory = ServiceDeskViewModel.ServiceDeskViewModelFactory(application)
            viewModels[chatId] =
                ViewModelProvider(viewModelStore, helpDeskVMFactory)[ServiceDeskViewModel::class.java]
        }
    }

    private fun showHelpDeskIcon(chatId: Long, titleBar: CommonTitleBar) {
        val context = titleBar.context
        val titleParent = titleBar.titleTextParent
        // The remembered icon is kept only if its parent is this title parent; otherwise the
        // title's children are checked.
        var imageView = helpDeskIcon?.takeIf { it.parent === titleParent }
        if (imageView == null) {
            var id: Int? = 0
            // With more than two children, the child at index 2 is checked against the cached id.
            // For example, if chat 42 was cached with id 1234 and child 2 has id 1234, that child
            // is made visible and the method returns without updating helpDeskIcon. With two or
            // fewer children a new icon is always created.
            if (titleParent.childCount > 2) {
                id = titleIconIds[chatId]
                val child = titleParent.getChildAt(2)
                if (child is ImageView) {
                    val checkId = child.id
                    if (id == checkId) {
                        child.visibility = View.VISIBLE
                        return
                    }
                }
            }
            // A new icon is created with a generated id, cached for the chat, sized 16dp square
            // with a 3dp left margin, and inserted at title index 2.
            imageView = ImageView(context)
            helpDeskIcon = imageView
            imageView.id = View.generateViewId()
            titleIconIds.put(chatId, imageView.id)
            val layoutParams = LinearLayout.LayoutParams(
                WDisplayUtil.dip2px(16f),
                WDisplayUtil.dip2px(16f)
            )
            layoutParams.leftMargin = WDisplayUtil.dip2px(3f)
            imageView.layoutParams = layoutParams
            titleBar.insertViewIntoTitle(imageView, 2)
            UiModeHelper.setImageResource(imageView, R.drawable.ic_service_desk_chat)
            UiModeHelper.setImageTint(imageView, R.color.kd_color_icon_woa)
        }
        imageView.visibility = View.VISIBLE
    }

}
