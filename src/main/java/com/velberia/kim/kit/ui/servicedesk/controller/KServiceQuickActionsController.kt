/*
 * Turns service-desk quick actions into a tappable menu list and decides what each tap does.
 * showServiceQuickActions converts the Action items into WorkMenus.Menu entries and gives them to
 * the adapter. It also hides the RecyclerView when the list is empty. A tap passes a per-id
 * debounce and a stats report. Then a human-type entry opens its URL directly, and any other entry
 * is posted through the fragment-scoped ServiceDeskViewModel and kept in pendingMenu so the result
 * observer can read its funcType. On ON_DESTROY the adapter and view model are set to null, after
 * which list updates and menu posts do nothing.
 */
package com.velberia.kim.kit.ui.servicedesk.controller

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.R
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.extension.input.Action
import com.velberia.kim.kit.extension.input.ServiceDeskDelegate
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkMenus
import com.velberia.kim.kit.ui.servicedesk.adapter.KServiceQuickMenusAdapter
import com.velberia.kim.kit.utils.KFastClick
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.appliers.ext.bindToLifecycle
import com.norvavio.woa.lib.wui.uimode.appliers.ext.hashCodeString
import servicedesk.helper.ServiceDeskStateHolder
import servicedesk.helper.ServiceDeskUtils.isFirstState
import servicedesk.helper.ServiceDeskUtils.isHumanType
import app.servicedesk.ServiceDeskViewModel
import app.helpdesk.stat.HelpdeskMsgBoxStats

/**
 * 服务快捷按钮控制器
 *
 * 职责：
 * - 管理快捷操作菜单的展示和点击事件
 * - 处理快捷操作的业务逻辑（URL 跳转、接口调用等）
 *
 * @param fragment 所属 Fragment，用于获取 LifecycleOwner 和 ViewModel
 * @param sessionId 会话 ID
 * @param recyclerView 快捷按钮列表的 RecyclerView
 */
class KServiceQuickActionsController(
    private val fragment: BaseFragment,
    private val sessionId: Long,
    private val recyclerView: RecyclerView?
) : ServiceDeskDelegate {

    /**
     * Tag used for both the lifecycle log and the debounce debug log.
     */
    private val logTag = "ServiceQuickActionsController"

    private var menuAdapter: KServiceQuickMenusAdapter? = null
    private var viewModel: ServiceDeskViewModel? = null

    /** 用于跟踪当前正在处理的菜单项 */
    @Volatile
    private var pendingMenu: WorkMenus.Menu? = null

    init {
        // Tap callback routes every adapter click into handleMenuClick.
        menuAdapter = KServiceQuickMenusAdapter { menu -> handleMenuClick(menu) }
        // 使用 Fragment 的 ViewModelStore
        viewModel = ViewModelProvider(
            fragment.viewModelStore,
            ServiceDeskViewModel.ServiceDeskViewModelFactory(WAppRuntime.getApplication())
        )[ServiceDeskViewModel::class.java]
        recyclerView?.adapter = menuAdapter

        // viewLifecycleOwner is read during construction, so the controller must be created after
        // the fragment's view exists.
        viewModel?.getWorkMenuResult()?.observe(fragment.viewLifecycleOwner) { success ->
            if (success == true) {
                // Int.MIN_VALUE is used when no non-human menu has been posted yet, or when the
                // pending menu has no funcType.
                val funcType = pendingMenu?.funcType ?: Int.MIN_VALUE
                isFirstState(funcType)
            }
        }

        fragment.bindToLifecycle(Lifecycle.Event.ON_DESTROY) {
            viewModel = null
            menuAdapter = null
            WLog.log(logTag, "${it.hashCodeString()} lifecycle ON_DESTROY.")
        }
    }

    /**
     * 显示服务快捷操作
     */
    override fun showServiceQuickActions(actions: List<Action>) {
        menuAdapter?.apply {
            val newList = convertActions(actions)
            setNewList(newList)
            // 根据是否有数据调整可见性
            recyclerView?.visibility = if (newList.isNotEmpty()) View.VISIBLE else View.GONE

        }
    }


    private fun handleMenuClick(menu: WorkMenus.Menu) {
        // 防抖：防止快速重复点击
        if (KFastClick.isFastDoubleClick(menu.id.toString())) {
            WLog.debugLog(logTag, "doOnItemClick, fast click, ignore")
            return
        }

        HelpdeskMsgBoxStats.reportMenuClick(sessionId)
        // If no service desk id is stored for this session, the tap ends here, and the stats
        // report above has already been sent.
        val serviceDeskId = ServiceDeskStateHolder.getServiceDeskId(sessionId.toString())?.toLong() ?: return

        // A null funcType is checked as 0.
        if (isHumanType(menu.funcType ?: 0)) {
            // 人工服务，直接打开 URL
            menu.content?.url?.let { url ->
                UrlRouter.with(fragment.requireActivity()).url(url).start()
            } ?: WToastUtil.show(R.string.service_work_tip_invalid_url)
        } else {
            // 非人工服务，调用接口处理
            pendingMenu = menu
            // A null menu id is sent as 0.
            viewModel?.postServiceWorkMenu(
                serviceDeskId,
                menu.id ?: 0L,
                sessionId
            )
        }

    }

    /**
     * 根据业务需求转换数据实体
     */
    private fun convertActions(actions: List<Action>?): List<WorkMenus.Menu> {
        // A null input gives an empty list, which makes showServiceQuickActions set the
        // RecyclerView to GONE.
        val result = ArrayList<WorkMenus.Menu>()
        if (actions == null) {
            return result
        }
        for (action in actions) {
            // Each Action becomes exactly one menu in the same order, with its url wrapped in a
            // Content.
            result.add(
                WorkMenus.Menu(
                    WorkMenus.Content(action.url),
                    action.funcType,
                    action.id,
                    action.name
                )
            )
        }
        return result
    }
}
