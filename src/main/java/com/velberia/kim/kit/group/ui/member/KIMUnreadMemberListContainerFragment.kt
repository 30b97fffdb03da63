/*
 * Hosts a two-page screen for one message: a title bar, a TabLayout and a ViewPager2 whose pages
 * are member list fragments for the unread type (position 0) and the read type (position 1). The
 * chat, message and optional assumer ids come from the arguments and feed both the page adapter
 * and the factory of the tab view model. After the view is created, the title bar is set up first,
 * then the adapter and a tab listener are attached, and last the view model is bound to the tabs
 * and pager. Selecting or reselecting a tab publishes a delayed fragment result keyed by that tab.
 */
package com.velberia.kim.kit.group.ui.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.KimUiUnreadMemberListContainerFragmentBinding
import com.velberia.kim.kit.group.ui.member.viewmodel.KUnreadMemberListTabViewModel
import com.velberia.kim.kit.group.ui.member.viewmodel.bindView
import com.velberia.kim.kit.group.ui.member.viewmodel.factory.KUnreadMemberListTabViewModelFactory
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.wlog.WLog

/**
 * KIM未读成员列表容器 Fragment
 * 说明：
 * - 使用根布局的方式托管 Tab（TabLayout）与 ViewPager2；
 * - 两个子页面分别为“未读”和“已读”；
 * - 对外提供默认参数构建方法 [defaultArguments]。
 *
 * Arguments:
 * - [ARG_CHAT_ID]: 会话 ID（必填）
 * - [ARG_MESSAGE_ID]: 目标消息 ID（必填）
 * - "assumerId": 读者 ID（可选）
 */
open class KIMUnreadMemberListContainerFragment : BaseFragment() {

    /**
     * The tab types also map page positions: position 0 is TYPE_UNREAD and any other position is
     * TYPE_READ, both in the adapter and in the tab listener.
     */
    companion object {
        /**
         * 未读 Tab 类型
         */
        const val TYPE_UNREAD = 1

        /**
         * 已读 Tab 类型
         */
        const val TYPE_READ = 2

        /**
         * ARG：会话 ID
         */
        const val ARG_CHAT_ID = "chat_id"

        /**
         * ARG：消息 ID
         */
        const val ARG_MESSAGE_ID = "message_id"

        /**
         * ARG：Tab 类型（1=未读，2=已读）
         */
        const val ARG_TAB_TYPE = "tab_type"

        /**
         * ARG：已读/未读状态
         */
        const val ARG_READ_STATUS = "read_status"

        /**
         * 未读 Tab 被选中时向子页回传结果所用的请求 Key。
         *
         * 参数约定：投放到 [setFragmentResult] 的 Bundle 中包含
         * `tab_type: Int`（1=未读，2=已读）与 `assumerId: String`。
         */
        const val KEY_TAB_SELECTED_UNREAD = "key_tab_selected_unread"

        /**
         * 同 [KEY_TAB_SELECTED_UNREAD]，用于已读 Tab
         */
        const val KEY_TAB_SELECTED_READ = "key_tab_selected_read"

        /**
         * Used only to log an exception thrown while publishing a reselected tab's result.
         */
        private const val TAG = "KIMChatSetting-KIMUnreadMemberListContainerFragment"

        /**
         * 获取默认参数
         * @param chatId 会话 ID
         * @param message 目标消息对象
         */
        fun defaultArguments(chatId: String, message: KIMCoreMessage): Bundle = bundleOf(
            ARG_CHAT_ID to chatId,
            ARG_MESSAGE_ID to message.msgId
        )
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: KimUiUnreadMemberListContainerFragmentBinding? = null
    private val binding: KimUiUnreadMemberListContainerFragmentBinding get() = _binding!!

    /**
     * 容器所绑定的 ChatId
     */
    protected val chatId: String by lazy(LazyThreadSafetyMode.NONE) {
        // Read on first access with no synchronization; a missing chat id fails at once with
        // IllegalArgumentException.
        requireArguments().getString(ARG_CHAT_ID)
            ?: throw IllegalArgumentException("Chat id must not be null")
    }

    /**
     * 容器所绑定的 AssumerId
     */
    protected val assumerId: String by lazy(LazyThreadSafetyMode.NONE) {
        // defaultArguments never sets this key, so arguments built by it yield an empty string
        // here.
        requireArguments().getString("assumerId", "") ?: ""
    }

    /**
     * 容器所绑定的 MessageId
     */
    protected val messageId: String by lazy(LazyThreadSafetyMode.NONE) {
        // Same fail-fast rule as chatId; defaultArguments fills this value from the message's
        // msgId.
        requireArguments().getString(ARG_MESSAGE_ID)
            ?: throw IllegalArgumentException("Message id must not be null")
    }

    /**
     * 统计(未读已读)数量ViewModel Factory
     */
    protected val tabFactory: KUnreadMemberListTabViewModelFactory by lazy(LazyThreadSafetyMode.NONE) {
        // Created on the first use of unreadTabViewModel, and that use reads all three argument
        // values, so the arguments must be present by then.
        KUnreadMemberListTabViewModelFactory(assumerId, chatId, messageId)
    }

    /**
     * 未读成员 Tab 的 ViewModel
     */
    protected val unreadTabViewModel: KUnreadMemberListTabViewModel by viewModels { tabFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = KimUiUnreadMemberListContainerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager's child views are cleared while the binding is still reachable, before the
        // reference is dropped.
        _binding?.viewPager?.removeAllViewsInLayout()
        _binding = null
    }

    /**
     * 会在当前 Fragment 的视图创建完之后调用此方法。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMemberListTitleBar(binding.titleBar)
        setupTabLayoutWithViewPager(binding.tabLayout, binding.viewPager)
    }

    /**
     * 定义当前 Fragment 的首选 Tab 位置。
     */
    override fun getTabIndex(): TabIndex = TabIndex.TAB_NONE

    /**
     * 定义当前 Fragment 的首选容器索引。
     */
    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_DIALOG

    /**
     * 设置标题栏[titleBar]的标题与返回行为
     */
    private fun setupMemberListTitleBar(titleBar: KCommonTitleBarView) {
        titleBar.setTitleText(R.string.kim_ui_unread_member_list_title)
        titleBar.setOnBackButtonClickedListener { onBackButtonPressed() }
    }

    private fun setupTabLayoutWithViewPager(tabLayout: TabLayout, viewPager: ViewPager2) {
        // Set up ViewPager2 Adapter
        viewPager.offscreenPageLimit = 2
        // With offscreenPageLimit 2 and only two pages, both member lists stay attached once
        // created; the adapter gets the same three ids as the view model factory.
        viewPager.adapter = FragmentPagerAdapter(this, assumerId, chatId, messageId)

        // 点击 Tab 时延迟向子页面发送选中事件
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                // Example: tapping the second tab gives position 1, so tabType is 2 and the result
                // goes out under KEY_TAB_SELECTED_READ with tab_type 2.
                val tabType = if (tab.position == 0) TYPE_UNREAD else TYPE_READ
                // The bundle is built at selection time, before the delay, holding the tab type
                // and the assumer id.
                val bundle = Bundle().apply { putInt(ARG_TAB_TYPE, tabType); putString("assumerId", assumerId) }
                tabLayout.postDelayed({
                    // The post runs 300 ms after the tap, and the fragment may have been removed
                    // by then, so nothing is published unless it is still added.
                    if (isAdded){
                        if (tab.position == 0) {
                            setFragmentResult(KEY_TAB_SELECTED_UNREAD, bundle)
                        }else{
                            setFragmentResult(KEY_TAB_SELECTED_READ, bundle)
                        }

                    }
                }, 300L)

            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                val tabType = if (tab.position == 0) TYPE_UNREAD else TYPE_READ
                val bundle = Bundle().apply { putInt(ARG_TAB_TYPE, tabType); putString("assumerId", assumerId) }
                // On reselection the same result is published again; there is no isAdded check
                // here, and any exception thrown while publishing is caught and logged under TAG.
                tabLayout.postDelayed({
                    try {
                        if (tab.position == 0) {
                            setFragmentResult(KEY_TAB_SELECTED_UNREAD, bundle)
                        }else{
                            setFragmentResult(KEY_TAB_SELECTED_READ, bundle)
                        }
                    } catch (e: Exception) {
                        WLog.debugErrorLog(TAG, WExceptionUtils.getStackTrace(e))
                    }
                }, 300L)
            }
        })

        // bind the tab view model to TabLayout and ViewPager
        unreadTabViewModel.bindView(tabLayout, viewPager, this)
    }

    /**
     * 提供返回操作的标准实现，关闭 Fragment。
     */
    open fun onBackButtonPressed() {
        // Open, so a subclass can change what the title bar's back button does; by default it just
        // closes this fragment.
        finishFragment()
    }

    /**
     * Pages are tied to the host fragment's lifecycle; each page is a member list fragment built
     * from the three ids and the read type for its position.
     */
    private class FragmentPagerAdapter(
        fragment: Fragment,
        private val assumerId: String,
        private val chatId: String,
        private val messageId: String,
    ) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            val type = if (position == 0) TYPE_UNREAD else TYPE_READ
            return KIMUnreadMemberListFragment.newInstance(assumerId, chatId, messageId, type)
        }

        /**
         * Fixed at two, matching the unread and read tabs and the offscreen page limit.
         */
        override fun getItemCount(): Int = 2
    }
}
