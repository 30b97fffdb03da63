/*
 * Hosts the chat list page: a title bar, a row of category tabs that drives a ViewPager2, a stack
 * of top hint views and a foldable sticky area above the chat container. Extensions found through
 * the service lookup (chatListExtension, the deprecated page config and customChatList) can change
 * the title bar, add hint views and popup menu items, and take over button clicks. The setup runs
 * in order: onCreate registers the page and event receiver, onCreateView inflates the binding and
 * loads the extensions, and onViewCreated builds each part. Teardown undoes this in reverse in
 * onDestroyView and onDestroy. Message events may reset the list to its first category and pass
 * ScrollToUnread on to the default chat page.
 */
package com.velberia.kim.kit.ui.chat

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.chat.acquireChatEntryViewModel
import app.chat.releaseChatEntryViewModel
import app.chat.viewmodel.ChatListViewModel
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.extension.KIMCfgPageChatList
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.databinding.KimUiChatListFragmentBinding
import com.velberia.kim.kit.extension.KIMExpChatListPage
import com.velberia.kim.kit.extension.chat.ExclusiveHintLayout
import com.velberia.kim.kit.extension.chat.KIMExpChatList
import com.velberia.kim.kit.extension.chat.ScrollToUnread
import com.velberia.kim.kit.extension.config.KIMChatListConfig
import com.velberia.kim.kit.extension.config.KIMExpPageChatList
import com.velberia.kim.kit.extension.model.KIMMenuItem
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.talk.KIMTalkReceiver
import com.velberia.kim.kit.ui.chat.category.adapter.ChatCategoryAdapter
import com.velberia.kim.kit.ui.chat.list.titlebar.KChatListTitleBarView
import com.velberia.kim.kit.ui.chat.list.titlebar.viewmodel.bindViewModel
import com.velberia.kim.kit.ui.chat.list.types.KNormalChatListType
import com.velberia.kim.kit.ui.chat.list.types.KSeatsChatListType
import com.velberia.kim.kit.ui.chat.sticky.ChatFoldStickyView
import com.velberia.kim.kit.ui.chat.sticky.viewmodel.KChatFoldStickyViewModelDelegate
import com.velberia.kim.kit.ui.chat.viewmodel.CategoryViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.bindView
import com.velberia.kim.kit.utils.KChatSelectHighlightUtil
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.KMenuPopupWindow
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnGlobalUiModeChangeListener
import app.chat.entry.ChatEntryViewModel

/**
 * Both view models below pick a normal list type when assumerId is empty and a seats list type
 * built from assumerId otherwise, so the title bar and categories always read the same list.
 */
class KIMChatListFragment(
) : BaseFragment(), KIMPage, KIMTalkReceiver, IOnGlobalUiModeChangeListener {

    companion object {
        const val TAG = "KIMChatListFragment"
    }

    private val assumerId: String = "" // 为空时为普通成员，否则为客服坐席
    private var _binding: KimUiChatListFragmentBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    private val binding: KimUiChatListFragmentBinding
        get() = _binding!!

    private val titleBarViewModel: ChatListViewModel by viewModels {
        ChatListViewModel.ChatListViewModelFactory(if (assumerId.isEmpty()) KNormalChatListType() else KSeatsChatListType(assumerId))
    }

    private val categoryViewModel: CategoryViewModel by viewModels {
        CategoryViewModel.ChatCategoryViewModelFactory(if (assumerId.isEmpty()) KNormalChatListType() else KSeatsChatListType(assumerId))
    }

    /**
     * Starts empty and is replaced in onCreateView, so loops over it before then do nothing.
     */
    private var chatListExtension: List<KIMExpChatList> = mutableListOf()

    /**
     * Kept only while a menu is showing: the dismiss listener clears it, so
     * updatePopupWindowPosition does nothing when no menu is open.
     */
    private var popupMenu: KMenuPopupWindow? = null


    private val deprecatedChatListConfig by lazy {
        KIM.getService().getMeatsOnBone(KIMExpPageChatList::class.java).firstOrNull()
    }

    private val customChatList by lazy {
        KIM.getService().getMeatsOnBone(KIMExpChatListPage::class.java).firstOrNull()
    }

    private val chatUiConfig: KIMChatListConfig = KIM.getChatModule().chatListConfig

    /**
     * Uses the instance registered in configMaps. If none is registered, a non-abstract config
     * class is created by reflection, and an abstract one gives null.
     */
    private val deprecatedChatUiConfig: KIMCfgPageChatList? = run {
        KIM.getService()
        KIM.getKFun().configMaps[KIMCfgPageChatList::class.java] as? KIMCfgPageChatList
            ?: if (KIMCfgPageChatList::class.isAbstract) {
                null
            } else {
                KIMCfgPageChatList::class.java.newInstance()
            }
    }

    /**
     * The deprecated config may consume any click first. For id 0 (add) and id 1 (search),
     * customChatList gets a callback that runs the default action, and the default runs directly
     * when there is no customChatList. Returns true for these two ids and false for all others,
     * leaving those to the title bar.
     */
    private fun onActionButtonClicked(id: Int, view: View): Boolean {
        if (deprecatedChatListConfig?.onActionButtonClicked(id, view) == true) {
            return true
        }
        return when (id) {
            0 -> {
                // 添加按钮
                if (customChatList != null) {
                    customChatList?.onClickedAddButton(view) {
                        showPopupMenu()
                    }
                } else {
                    showPopupMenu()
                }
                true
            }
            1 -> {
                if (customChatList != null) {
                    customChatList?.onClickedSearchButton(view) {
                        onSearchClicked()
                    }
                } else {
                    onSearchClicked()
                }
                true
            }
            else -> false
        }
    }

    /**
     * The deprecated config can take over the back action; otherwise the host activity is finished
     * unless it is already finishing.
     */
    private fun onBackButtonPressed() {
        val chatsConfig = deprecatedChatListConfig
        if (chatsConfig?.onBackButtonPressed() == true) {
            return
        }
        activity?.run {
            if (isFinishing) {
                return
            }
            WLog.log(TAG, "finish activity")
            finish()
        }
    }

    private fun onSearchClicked() {
        // If no search service is registered the click does nothing; assumerId goes along so
        // search covers the same list.
        KIM.getService().getLinkUpService(KIMKitLinkupService.SearchService::class.java)
            ?.toSearchInMain(requireActivity(), bundleOf("assumerId" to assumerId))
    }

    private fun setupCategoryListView(categoryListView: RecyclerView, viewPager: ViewPager2) {
        categoryViewModel.bindView(childFragmentManager, categoryListView, viewPager, viewLifecycleOwner)
    }

    private fun setupChatFoldStickyView() {
        // Scoped to this fragment through ViewModelProvider, so it lives as long as the fragment.
        val stickyViewModel = ViewModelProvider(
                this,
                ChatEntryViewModel.ChatEntryViewModelFactory(
                        assumerId,
                        listOf(
                                2147483643
                        )
                )
        )[ChatEntryViewModel::class.java]
        // Shared instance keyed by assumerId; onDestroyView releases it with the same key, so the
        // two calls must stay paired.
        val chatViewModel = acquireChatEntryViewModel(assumerId, null)

        binding.stickyContainer.setViewModel(KChatFoldStickyViewModelDelegate(chatViewModel, stickyViewModel))
        binding.stickyContainer.setAppBar(binding.appBarLayout)
        binding.stickyContainer.setChatContainer(binding.chatContainer)
        // The loading view's full-show height equals the sticky fold distance, so it lines up with
        // the folded area.
        binding.loading.fullShowMaxHeight = ChatFoldStickyView.getFoldDistance()
        binding.loading.circleColorResId = R.color.kd_color_chat_icon
    }

    private fun setupTitleBarView(titleBar: KChatListTitleBarView) {
        titleBar.apply {
            setRightIcon1ImageResource(R.drawable.kim_ui_chat_list_ic_title_bar_add)
            setRightIcon2ImageResource(R.drawable.kim_ui_chat_list_ic_title_bar_search)
            setRightIcon1Visibility(View.VISIBLE)
            setRightIcon2Visibility(View.VISIBLE)
            setBackIconVisibility(View.VISIBLE)
        }
        titleBar.setShowUnreadCount(true)
        titleBarViewModel.bindViewModel(titleBar, viewLifecycleOwner)
        titleBar.setOnBackButtonClickedListener {
            onBackButtonPressed()
        }
        titleBar.setOnActionButtonClickListener { id, view ->
            onActionButtonClicked(id, view)
        }

        // Configurators run in order: extensions, page-wide settings, the deprecated config, then
        // customChatList, so a later one overrides an earlier one on the same property.
        for (extension in chatListExtension) {
            extension.configureTitleBar(titleBar)
        }
        PageGlobalUtil.configTitlebar(this, titleBar)
        deprecatedChatListConfig?.configureTitleBar(titleBar)
        customChatList?.configTitleBar(titleBar)

        // Set after all configurators, so the list title always replaces any title they set.
        titleBar.setTitleText(R.string.kim_ui_chat_list_title)
        val statusBarMode = deprecatedChatListConfig?.statusBarMode()
        // Only modes 0 and 1 are applied; null, from a missing config, and other values leave the
        // status bar as it is.
        if (statusBarMode == 0 || 1 == statusBarMode) {
            setStatusBarMode(statusBarMode)
        }
    }

    private fun setupTopHintView(exclusiveHintContainer: ExclusiveHintLayout, inclusiveHintContainer: LinearLayout) {
        // The built-in network-lost hint is removed from the layout, not just hidden, when network
        // tips are turned off.
        if (!chatUiConfig.isEnabledChatListNetworkTips) {
            exclusiveHintContainer.removeView(binding.kChatNetworkLost)
        }

        for (extension in chatListExtension) {
            // Exclusive hints are added hidden; ExclusiveHintLayout decides which one to show, and
            // onResume asks it to refresh.
            val exclusiveHint = extension.createTopExclusiveHintView(exclusiveHintContainer.context, exclusiveHintContainer)
            if (exclusiveHint != null) {
                // 默认不显示
                exclusiveHint.visibility = View.GONE
                exclusiveHintContainer.addView(exclusiveHint)
            }
            extension.addTopNonExclusiveHintView(inclusiveHintContainer.context, inclusiveHintContainer)
        }

        // At most one top view is added: customChatList's view, or else an instance of the
        // deprecated config's stickView class.
        var hintView = customChatList?.customTopView(inclusiveHintContainer.context, inclusiveHintContainer)
        if (hintView == null) {
            hintView = deprecatedChatUiConfig?.stickView?.newInstance()?.createStickView(inclusiveHintContainer.context, inclusiveHintContainer)
        }
        if (hintView != null) {
            inclusiveHintContainer.addView(hintView)
        }
    }

    private fun showPopupMenu() {
        // Guards against a detached fragment or an anchor not yet in a window, where showing the
        // popup would fail.
        if (context == null || isDetached) {
            return
        }
        val anchorView = binding.chatTitleBarView.rightIcon1
        if (!anchorView.isAttachedToWindow) {
            return
        }

        val menuList = mutableListOf<KIMMenuItem>()
        val params = Bundle()
        params.putString("assumerId", assumerId)

        for (extension in chatListExtension) {
            menuList.addAll(extension.createPopupMenus(params))
        }
        if (customChatList != null) {
            // When the call with params returns a list, the menu becomes the result of the call
            // without params followed by that list; when it returns null, the extension items stay
            // as they are.
            customChatList?.updatePopupMenus(anchorView.context, menuList.toList(), params)?.let {
                val items = customChatList?.updatePopupMenus(anchorView.context, menuList.toList())
                menuList.clear()
                if (items != null) {
                    menuList.addAll(items)
                }
                menuList.addAll(it)
            }
        }

        // The menu is 176dp wide; the same width is used to right-align it under the anchor and in
        // updatePopupWindowPosition.
        val popupWindowWidth = 176.dpToPx()
        val popupMenuItemHeight = 45.dpToPx()
        val popupWindowCornerRadius = 8.dpToPx()

        val builder = KMenuPopupWindow.Builder(anchorView.context)
                .setItemWidth(popupWindowWidth)
                .setItemHeight(popupMenuItemHeight)
                .setRadius(popupWindowCornerRadius)
                .setDelayDismiss(true)
                .setItemBackgroundDrawable(chatUiConfig.popupMenuCellBackgroundDrawable)
                .setOnItemClickListener { item, dismiss ->
                    if (customChatList != null) {
                        // The custom handler gets the item's index from indexOf, which is the
                        // first equal entry, and decides when to dismiss through the callback;
                        // without a custom handler the menu dismisses at once.
                        customChatList?.onClickedPopupMenuItem(anchorView.context, item as KIMMenuItem, menuList.indexOf(item)) {
                            dismiss.run()
                        }
                    } else {
                        dismiss.run()
                    }
                }

        for (item in menuList) {
            builder.addItem(item)
        }

        popupMenu = builder.build().also {
            it?.animationStyle = R.style.PopupAnimation
        }

        popupMenu?.setOnDismissListener {
            popupMenu = null
        }

        val showWindowContext = anchorView.context

        // Showing a window on a finishing activity fails, so the menu is built but not shown in
        // that case.
        if (showWindowContext is Activity && !showWindowContext.isFinishing) {
            showAtLocationAlignBottom(anchorView, popupMenu, popupWindowWidth, popupWindowCornerRadius)
        }
    }

    private fun updatePopupWindowPosition() {
        val anchorView = binding.chatTitleBarView.rightIcon1
        // Re-anchors the menu to the add icon, shifted left by anchor width minus 176dp so the
        // right edges match, and up 10dp.
        popupMenu?.update(
                anchorView,
                anchorView.measuredWidth - 176.dpToPx(),
                -(10.dpToPx()),
                -1,
                -1
        )
    }

    /**
     * Returns null for both indexes, so the page gives no fixed container or tab position.
     */
    override fun getContainerIndex(): ContainerIndex? {
        return null
    }

    override fun getTabIndex(): TabIndex? {
        return null
    }

    override fun changeToSmallSize(isSmall: Boolean) {
        super.changeToSmallSize(isSmall)
        // The sticky area folds when the page turns small and unfolds when it grows back.
        binding.stickyContainer.setFolded(isSmall, false)
        chatListExtension.forEach {
            it.changeToSmallSize()
        }
        // The menu closes only when the page shrinks while the right container holds at least one
        // fragment.
        if (isSmall && getContainerFragmentCount(ContainerIndex.INDEX_RIGHT) > 0) {
            popupMenu?.dismiss()
        }
        WLog.log(TAG, "changeToSmallSize $isSmall")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KIMTalkHelper.registerPage(this)
        KIMTalkManager.registerReceiver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = KimUiChatListFragmentBinding.inflate(inflater, container, false)
        chatListExtension = KIM.getService().getMeatsOnBone(KIMExpChatList::class.java)
        // Tied to viewLifecycleOwner and also removed by hand in onDestroyView.
        UiModeHelper.registerGlobalUiModeChangeListener(viewLifecycleOwner, false, this)
        return binding.root
    }

    override fun onDestroy() {
        KIMTalkHelper.unRegisterPage(this)
        KIMTalkManager.unRegisterReceiver(this)
        super.onDestroy()
        for (extension in chatListExtension) {
            extension.onDestroy()
        }
    }

    override fun onDestroyView() {
        // The popup is dismissed before the binding is cleared because updatePopupWindowPosition
        // reads the binding.
        popupMenu?.dismiss()
        popupMenu = null
        super.onDestroyView()
        _binding = null
        UiModeHelper.unregisterGlobalUiModeChangeListener(this)
        releaseChatEntryViewModel(assumerId, null)
    }

    override fun onLayoutChange(
            view: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    ) {
        super.onLayoutChange(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        // Any relayout moves an open menu so it stays aligned with the add icon.
        updatePopupWindowPosition()
    }

    /**
     * Every event goes to the chat service and the highlight helper. ScrollToUnread, only while
     * this page is visible, jumps without animation to page 0, selects category 0 in both the
     * adapter and the view model so they agree, then forwards the event to the default chat page.
     * Always returns false.
     */
    override fun onMsgEvent(event: KIMEvent): Boolean {
        KIM.getService().getLinkUpService(KIMKitLinkupService.ChatService::class.java)?.onMsgEvent(this, event)
        KChatSelectHighlightUtil.onHighlightEvent(this, event)
        if (isVisible && event is ScrollToUnread) {
            binding.contentView.setCurrentItem(0, false)
            val categoryAdapter = binding.chatCategoryView.adapter
            if (categoryAdapter is ChatCategoryAdapter) {
                categoryAdapter.setSelectedPosition(0)
                categoryViewModel.selectedCategoryId = 0
            }
            KIMTalkHelper.sendEvent2Page(KIMChatDefaultFragment::class.java, ScrollToUnread)
        }
        return false
    }

    override fun onReceiveEvent(event: KIMEvent) {
        onMsgEvent(event)
    }

    override fun onResume() {
        super.onResume()
        chatListExtension.forEach {
            it.onResume()
        }
        binding.exclusiveHintContainer.updateHintView()
    }

    /**
     * Only the two action icons are reloaded, so their drawables resolve for the new mode;
     * extensions then refresh their own title bar parts.
     */
    override fun onUiModeChange() {
        val titleBar = binding.chatTitleBarView
        titleBar.setRightIcon1ImageResource(R.drawable.kim_ui_chat_list_ic_title_bar_add)
        titleBar.setRightIcon2ImageResource(R.drawable.kim_ui_chat_list_ic_title_bar_search)

        for (extension in chatListExtension) {
            extension.updateTitleBar(binding.chatTitleBarView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deprecatedChatListConfig?.configureRootView(view)
        setupTitleBarView(binding.chatTitleBarView)
        setupCategoryListView(binding.chatCategoryView, binding.contentView)
        setupTopHintView(binding.exclusiveHintContainer, binding.inclusiveHintContainer)
        setupChatFoldStickyView()
    }

    /**
     * Places the menu's top-left at the anchor's bottom edge, shifted so the menu's right edge
     * meets the anchor's. For example, with the anchor at x=900 and 120px wide and the popup 528px
     * wide, x = 900 + 120 - 528 = 492. The update that follows moves it again by the fixed
     * offsets.
     */
    private fun showAtLocationAlignBottom(view: View, popupWindow: KMenuPopupWindow?, offsetX: Int, offsetY: Int) {
        if (popupWindow == null) {
            return
        }
        val tmpLocation = IntArray(2)
        view.getLocationInWindow(tmpLocation)
        popupWindow.showAtLocation(
                view, Gravity.TOP or Gravity.START,
                tmpLocation[0] + view.measuredWidth - offsetX, tmpLocation[1] + view.measuredHeight
        )
        updatePopupWindowPosition()
    }
}
