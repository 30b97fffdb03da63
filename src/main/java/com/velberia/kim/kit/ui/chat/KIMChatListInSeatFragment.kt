/*
 * Shows the conversation list for one seat, which `start` passes in the arguments as a serialized
 * `KSeat`. `onCreate` reads that seat and its `seatId`. The two lazily built view models use
 * `seatId` to pick a seat-scoped list type, or the normal type when it is empty. Once the view
 * exists, the fragment wires the title bar and category pager, listens for talk events and
 * subscribes to seat command events. Registrations come in pairs: the talk receiver lives from
 * `onViewCreated` to `onDestroyView`, and the page registration from `onResume` to `onPause`.
 */
package com.velberia.kim.kit.ui.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velberia.kim.api.abilitypool.KIMISdkAbilityPoolService
import com.velberia.kim.api.seats.model.KSeat
import app.chat.viewmodel.ChatListViewModel
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.common.extensions.internal.getColorCompat
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.databinding.KimUiChatListInSeatFragmentBinding
import com.velberia.kim.kit.extension.chat.seat.KEIKitSeatService
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.talk.KIMTalkReceiver
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.ui.chat.list.titlebar.KChatListTitleBarView
import com.velberia.kim.kit.ui.chat.list.titlebar.viewmodel.bindViewModel
import com.velberia.kim.kit.ui.chat.list.types.KNormalChatListType
import com.velberia.kim.kit.ui.chat.list.types.KSeatsChatListType
import com.velberia.kim.kit.ui.chat.viewmodel.CategoryViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.bindView
import com.velberia.kim.kit.utils.KChatSelectHighlightUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex

class KIMChatListInSeatFragment : BaseFragment(), KIMPage, KIMTalkReceiver {

    companion object {
        /**
         * 启动坐席会话列表
         * @param context Context
         */
        @JvmStatic
        fun start(context: Context?, kSeat: KSeat) {
            // The seat goes under the key "KSeat", which `onCreate` reads back through
            // `requireArguments`, so any other way of opening this page must supply the same key.
            KIM.getService().goPage(
                KIMChatListInSeatFragment::class.java.getPageName(),
                context,
                Bundle().apply {
                    putSerializable("KSeat", kSeat)
                }
            )
        }
    }


    /**
     * 标题栏有
     * - 返回按钮
     * - 标题名字
     * - 右侧有添加按钮、搜索按钮
     */
    private lateinit var binding: KimUiChatListInSeatFragmentBinding

    /**
     * Assigned in `onCreate`; `bindTitleBar` reads `seatName` from it, so it must not be touched
     * before `onCreate` runs.
     */
    private lateinit var seat: KSeat;

    /**
     * Stays empty until `onCreate`, and also stays empty when the seat has a null `seatId`; both
     * view models treat empty as "no seat".
     */
    private var seatId: String = "";

    /**
     * The factory lambda runs on first access, which happens in `onViewCreated`, after `onCreate`
     * has set `seatId`. For example, `seatId` "1024" yields `KSeatsChatListType("1024")`, while ""
     * yields `KNormalChatListType()`. Touching this property before `onCreate` would lock in the
     * normal type.
     */
    private val titleBarViewModel: ChatListViewModel by viewModels {
        ChatListViewModel.ChatListViewModelFactory(
            if (seatId.isEmpty()) KNormalChatListType() else KSeatsChatListType(seatId)
        )
    }

    /**
     * Uses the same `seatId` rule as the title bar model, so the title bar and the category pages
     * show the same list scope.
     */
    private val categoryViewModel: CategoryViewModel by viewModels {
        CategoryViewModel.ChatCategoryViewModelFactory(
            if (seatId.isEmpty()) KNormalChatListType() else KSeatsChatListType(seatId)
        )
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_LEFT
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast fails with an exception when the "KSeat" argument is missing, so this fragment
        // cannot be created without it.
        seat = requireArguments().getSerializable("KSeat") as KSeat;
        seatId = seat.seatId.orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `binding` is lateinit, and the title bar, category view and add menu all read it, so
        // none of them may run before this line.
        binding = KimUiChatListInSeatFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the `registerReceiver` call from `onViewCreated`, so events stop arriving once
        // the view is gone.
        KIMTalkManager.unRegisterReceiver(this)
    }

    override fun onMsgEvent(event: KIMEvent): Boolean {
        onReceiveEvent(event)
        // Reports the event as handled even when no chat service is registered to receive it.
        return true
    }

    override fun onPause() {
        super.onPause()
        // The page stays registered only while the fragment is resumed.
        KIMTalkHelper.unRegisterPage(this)
    }

    override fun onReceiveEvent(event: KIMEvent) {
        // The service is null when no `ChatService` is registered; the event then reaches only the
        // highlight utility.
        val service = KIM.getService().getLinkUpService(KIMKitLinkupService.ChatService::class.java)
        service?.onMsgEvent(
            this, event
        )
        KChatSelectHighlightUtil.onHighlightEvent(this, event)
    }

    override fun onResume() {
        super.onResume()
        KIMTalkHelper.registerPage(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KIMTalkManager.registerReceiver(this)
        bindTitleBar(binding.chatTitleBarView)
        bindCategoryView(binding.chatCategoryView, binding.contentView)
        val seatService: KEIKitSeatService? = KIM.getService().getLinkUpService(KEIKitSeatService::class.java)
        // Skipped silently when no seat service is registered; the subscription is tied to this
        // fragment and this seat's id.
        seatService?.observeSeatCmdEvents(this, seatId)

    }

    private fun bindCategoryView(
        categoryView: RecyclerView,
        contentView: ViewPager2
    ) {
        // Passes the child fragment manager and the view lifecycle owner, so the pages and
        // observers follow this fragment's view.
        categoryViewModel.bindView(
            childFragmentManager, categoryView, contentView, viewLifecycleOwner
        )
        // The category container is hidden after binding, so the pager still works but the
        // category strip is not visible.
        binding.chatCategoryViewContainer.setVisibility(View.GONE)
    }

    private fun bindTitleBar(titleBar: KChatListTitleBarView) {
        titleBar.setTitleText(seat.seatName)
        titleBar.setRightIcon1ImageResource(R.drawable.kim_ui_chat_list_ic_title_bar_add)
        titleBar.setRightIcon2ImageResource(R.drawable.kim_ui_chat_list_ic_title_bar_search)
        titleBar.setRightIcon1Visibility(View.VISIBLE)
        titleBar.setRightIcon2Visibility(View.VISIBLE)
        titleBar.setBackIconVisibility(View.VISIBLE)
        titleBar.setShowUnreadCount(true)
        titleBar.setOnBackButtonClickedListener { finishFragment(true) }
        titleBar.setOnActionButtonClickListener { action, actionView -> handleActionClick(action, actionView) }
        titleBarViewModel.bindViewModel(titleBar, viewLifecycleOwner)
    }

    /**
     * Action 0 opens the add menu and action 1 opens search; any other code returns false.
     */
    private fun handleActionClick(action: Int, actionView: View): Boolean {
        return when (action) {
            0 -> {
                showAddMenu()
                true
            }

            1 -> {
                val searchService: KIMKitLinkupService.SearchService? = KIM.getService().getLinkUpService(
                    KIMKitLinkupService.SearchService::class.java)
                // Search is scoped with `seatId` under the key "assumerId", and that value can be
                // an empty string.
                searchService?.toSearchInMain(requireActivity(), bundleOf("assumerId" to seatId))
                true
            }

            else -> false
        }
    }

    @SuppressLint("RestrictedApi")
    private fun showAddMenu() {
        // Guards against a click arriving after the fragment has lost its context, since the menu
        // actions below call `requireActivity`.
        if (context == null || isDetached) {
            return
        }

        val anchorView = binding.chatTitleBarView.rightIcon1
        // The popup must anchor to a view that is on screen, or it cannot be shown.
        if (!anchorView.isAttachedToWindow) {
            return
        }

        val popupMenu = PopupMenu(anchorView.context, anchorView)
        initPopupMenuItems(popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item?.itemId) {
                // These ids match those added in `initPopupMenuItems`: 1 is scan and 2 is create
                // group.
                1 -> {
                    (KIM.getService()
                        .getLinkUpService(KIMISdkAbilityPoolService.KIMScanService::class.java))?.openQrCodeScan(requireActivity(), Bundle().apply {
                            putString("assumerId", seatId);
                        })
                }
                2 -> {
                    val contactsService: KIMISdkContactsService? =
                        KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
                    // "1024" becomes 1024L, which preselects that user in the new group; an empty
                    // or non-numeric id gives null, and then nothing happens.
                    val assumerId = seatId.toLongOrNull();
                    if(assumerId != null && contactsService != null) {
                        contactsService.createGroupChat(
                            requireActivity(),
                            KIMISdkContactsService.OpenContactSelectParam.defaultCreateGroupParam().apply {
                                defaultUsers = longArrayOf(assumerId)
                                this.assumerId = seatId
                            },
                            null,
                        )

                    }
                }
            }
            // Every item click is consumed, including ids not handled above.
            true
        }
        val activity = anchorView.context
        if (activity is Activity && !activity.isFinishing) {
            // `MenuPopupHelper` is used here instead of `popupMenu.show()` so that
            // `setForceShowIcon` can make the icons appear; this relies on the restricted API
            // suppressed above.
            val menuBuilder = popupMenu.menu as MenuBuilder
            val menuPopupHelper = MenuPopupHelper(activity, menuBuilder, anchorView)
            menuPopupHelper.setForceShowIcon(true)
            menuPopupHelper.show()
            // The icons are tinted after the popup has been shown.
            initMenuItemIcons(popupMenu.menu, anchorView)
        }
    }

    /**
     * 初始化添加菜单项
     *
     * @param menu 菜单
     */
    private fun initPopupMenuItems(menu: Menu) {
        (menu as MenuBuilder).apply {
            // Both items have order 0, so they appear in the order added: group chat first, then
            // scan.
            add(0, 2, 0, R.string.add_group_chat).setIcon(R.drawable.kim_ui_ic_menu_chat)
            add(0, 1, 0, R.string.scaning)
                .setIcon(R.drawable.kim_ui_ic_menu_scan)
        }
    }


    private fun initMenuItemIcons(menu: Menu, anchorView: View) {
        val size = menu.size()
        // The early return is needed because the do-while runs its body once before checking
        // `index`, and `getItem(0)` on an empty menu would fail.
        if (size <= 0) {
            return
        }
        var index = 0
        do {
            val item = menu.getItem(index++)
            // `SRC_IN` keeps each icon's shape and replaces its colours with the primary icon
            // colour.
            item.icon?.setColorFilter(
                PorterDuffColorFilter(
                    anchorView.context.getColorCompat(R.color.kd_color_icon_primary),
                    PorterDuff.Mode.SRC_IN
                )
            )
        } while (index < size)
    }
}
