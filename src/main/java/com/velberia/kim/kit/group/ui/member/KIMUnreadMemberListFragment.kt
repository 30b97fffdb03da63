/*
 * Shows the members who have not read one message in a chat and lets the user pick some of them
 * for an urgent reminder. Arguments packed by newInstance feed lazy properties, and those
 * properties build the view-model factory. onViewCreated binds the view model to KMemberListView.
 * When type is 1, the urgent bar appears once a loaded, non-empty list passes the link-up
 * service's eligibility check. Tapping the bar toggles multi-select mode, member taps keep the
 * view's selection and the view model's selectedList in step, and confirm passes the chosen ids to
 * the urgent service to open a detail page.
 */
package com.velberia.kim.kit.group.ui.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.group.GroupRouter
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.KimUiUnreadMemberListFragmentBinding
import com.velberia.kim.kit.group.ui.member.list.KMemberListView
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem
import com.velberia.kim.kit.group.ui.member.viewmodel.KUnreadMemberListViewModel
import com.velberia.kim.kit.group.ui.member.viewmodel.bindView
import com.velberia.kim.kit.group.ui.member.viewmodel.factory.KUnreadMemberListViewModelFactory
import com.velberia.kim.kit.group.util.GroupUtils
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.info.KIMServiceDeskManager
import com.velberia.kim.kit.settings.KIMSetting
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WToastUtil
import kotlin.LazyThreadSafetyMode

open class KIMUnreadMemberListFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: KimUiUnreadMemberListFragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * Set when the eligibility check succeeds; once it is set, later state emissions skip the
     * check.
     */
    private var mCacheMessage: KIMCoreMessage? = null

    /**
     * Read from the arguments on first use; a missing value throws, so the fragment needs a bundle
     * like the one newInstance builds.
     */
    protected val chatId: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARG_CHAT_ID)
            ?: throw IllegalArgumentException("Chat id must not be null")
    }
    /**
     * Falls back to an empty string when the key is absent, so the calls that take it still run.
     */
    protected val assumerId: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString("assumerId", "")?: ""
    }
    /**
     * Also required; if the key is absent, first access throws IllegalArgumentException.
     */
    protected val messageId: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARG_MESSAGE_ID)
            ?: throw IllegalArgumentException("Chat id must not be null")
    }
    /**
     * getInt gives 0 when the key is absent; only the value 1 turns on the urgent check below.
     */
    protected val type: Int by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getInt(ARG_UNREAD_TYPE)
    }
    /**
     * Lazy, so the factory is built on first view-model access, after the arguments are attached.
     */
    protected val factory: KUnreadMemberListViewModelFactory by lazy(LazyThreadSafetyMode.NONE) {
        KUnreadMemberListViewModelFactory(chatId, messageId, type)
    }
    /**
     * Scoped to this fragment, and created through factory so that it receives the chat, message
     * and type.
     */
    protected val unreadMemberListViewModel: KUnreadMemberListViewModel by viewModels(
        factoryProducer = { factory }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = KimUiUnreadMemberListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, while the fragment itself may live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUrgentView()
        setupMemberList(binding.unreadMemberListView)
    }

    private fun setupUrgentView() {
            // May be null, in which case the eligibility check never runs and the urgent bar stays
            // hidden.
            val linkUpService = KIM.getService()
            .getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java)
        //加急缓存
        if (type == 1) {
            // Until a message is cached, every loaded, non-empty state sends another eligibility
            // query.
            unreadMemberListViewModel.state.observe(viewLifecycleOwner) { state ->
                if (!state.isLoading && state.list.isNotEmpty() && mCacheMessage == null) {
                    linkUpService?.isAbleToUrgentByMsgID(assumerId, chatId, messageId)
                        ?.observe(viewLifecycleOwner) { pair ->
                            if (pair?.first == true && state.num <= MAX_URGENT_NUM) {
                                mCacheMessage = pair.second
                                binding.urgentRl.isVisible = true
                            }
                        }
                }
            }
        }

        binding.urgentCreateRl.setOnClickListener {
            switchMultiMode()
        }
        binding.urgentCancelTv.setOnClickListener {
            setUrgentCancelTvState()
        }
        binding.urgentConfirmTv.setOnClickListener {
            // Checks run in order: user muted, then group forbidden. Either one shows a toast and
            // leaves multi-select mode without sending.
            if (KIMSetting.getInstance().isSilentByUser()) {
                WToastUtil.show(R.string.group_message_send_mute_error)
                setUrgentCancelTvState()
            } else if (GroupUtils.getIsForbidByGroup()) {
                WToastUtil.show(R.string.group_message_group_send_mute_error)
                setUrgentCancelTvState()
            } else {
                // Selection is read from the view, not from the view model's selectedList.
                val members = binding.unreadMemberListView.getSelectedList()
                if (members.isEmpty()) {
                    return@setOnClickListener
                }
                // An id that fails to parse becomes 0, so a value like "abc" is sent as 0L.
                val userIdList = members.mapTo(ArrayList<Long>()) {
                    WConvertUtil.parseLong(it.userId, 0L)
                }
                val linkUpService = KIM.getService()
                    .getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java)
                // The chat id is parsed the same way, falling back to 0L.
                linkUpService?.createUrgentDetailPageFromUnreadGroup(
                    requireActivity(),
                    assumerId,
                    WConvertUtil.parseLong(chatId, 0L),
                    2,
                    messageId,
                    userIdList
                )
            }
        }
        // Starts loading this group's forbid state, which the confirm handler reads through
        // GroupUtils.getIsForbidByGroup.
        GroupUtils.initGroupForbidState(assumerId, WConvertUtil.parseLong(chatId, 0L), viewLifecycleOwner)
    }

    private fun updateConfirmBtn(isEnable: Boolean) {
        binding.urgentConfirmTv.isEnabled = isEnable
        // A disabled confirm button is also dimmed to 30% opacity.
        binding.urgentConfirmTv.alpha = if (isEnable) 1f else 0.3f
    }

    private fun switchMultiMode() {
        // Runs on the main thread and reads the current mode from the view, so each tap flips
        // between the two modes.
        ThreadManager.getInstance().mainThread().execute {
            val memberListView = binding.unreadMemberListView
            if (memberListView.isMultiSelectMode()) {
                unreadMemberListViewModel.setMultiMode(false)
                memberListView.setMultiSelectMode(false)
                // SelectAllItem is a shared object, so its flag has to be reset by hand when
                // multi-select mode ends.
                KMemberListItem.SelectAllItem.isSelected = false
                memberListView.removeSelectAllItem()
                binding.urgentCreateRl.isVisible = true
                binding.urgentOptRl.isVisible = false
            } else {
                unreadMemberListViewModel.setMultiMode(true)
                memberListView.setMultiSelectMode(true)
                memberListView.addSelectAllItem()
                binding.urgentCreateRl.isVisible = false
                binding.urgentOptRl.isVisible = true
                // Confirm starts disabled; the member click listener enables it once something is
                // selected.
                updateConfirmBtn(false)
            }
        }
    }

    /**
     * Unlike switchMultiMode, this also clears selectedList and deselects every member, and it
     * runs on the caller's thread.
     */
    private fun setUrgentCancelTvState() {
        unreadMemberListViewModel.setMultiMode(false)
        unreadMemberListViewModel.selectedList.clear()
        KMemberListItem.SelectAllItem.isSelected = false
        binding.unreadMemberListView.removeSelectAllItem()
        binding.unreadMemberListView.setAllMemberSelected(false)
        binding.unreadMemberListView.setMultiSelectMode(false)
        binding.urgentCreateRl.isVisible = true
        binding.urgentOptRl.isVisible = false
    }

    /**
     * Shown in the dialog container, with no tab.
     */
    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_DIALOG
    }

    private fun setupMemberList(memberListView: KMemberListView) {
        memberListView.assumerId = assumerId
        unreadMemberListViewModel.bindView(memberListView, this)
        // Every path except the ignored service-agent tap ends by refreshing the confirm button
        // from the view's selection.
        memberListView.setMemberClickListener { item ->
            if (item is KMemberListItem.SelectAllItem) {
                // Inverts the current state of the select-all row and applies it to every member.
                val currentlySelected = !item.isSelected
                memberListView.updateSelectedList(item, currentlySelected)
                memberListView.setAllMemberSelected(currentlySelected)
                unreadMemberListViewModel.setSelectedAll(currentlySelected)
                // Deselecting all also clears the ids; selecting all leaves selectedList as it is
                // and calls setSelectedAll.
                if (!currentlySelected) {
                    unreadMemberListViewModel.selectedList.clear()
                }
            } else if (item is KMemberListItem.UnreadMemberItem) {
                // In service-desk chats, a tap on a member marked as an agent in either cache is
                // ignored, including the confirm refresh.
                if (KIMServiceDeskManager.isServiceDeskChat(chatId)) {
                    val groupMember =
                        KIMGroupMemberManager.getInstance().getGroupMemberCache(chatId, item.uid)
                    val agent = KIMServiceDeskManager.getServiceAgentCache(chatId, item.uid)
                    val isAgent = groupMember.isServiceAgent
                            || agent != null && agent.isServiceAgent
                    if (isAgent) {
                        return@setMemberClickListener
                    }
                }
                if (memberListView.isMultiSelectMode()) {
                    val currentlySelected = !item.isSelected
                    memberListView.updateSelectedList(item, currentlySelected)
                    if (currentlySelected) {
                        unreadMemberListViewModel.selectedList.add(item.userId)
                    } else {
                        unreadMemberListViewModel.selectedList.remove(item.userId)
                    }
                    // Keeps the select-all row in step. Example: if getMemberSize() is 6,
                    // selecting 5 members marks the row, and dropping to 0 unmarks it.
                    if (memberListView.getSelectedList().isEmpty()) {
                        memberListView.updateSelectedList(KMemberListItem.SelectAllItem, false)
                        unreadMemberListViewModel.setSelectedAll(false)
                    } else if (memberListView.getSelectedList().size == memberListView.getMemberSize() - 1) {
                        memberListView.updateSelectedList(KMemberListItem.SelectAllItem, true)
                        unreadMemberListViewModel.setSelectedAll(true)
                    }
                } else {
                    // Outside multi-select mode, a tap opens the profile through onUserClicked,
                    // which subclasses may override.
                    onUserClicked(item.userId)
                }
            }
            updateConfirmBtn(memberListView.getSelectedList().isNotEmpty())
        }
    }

    protected open fun onUserClicked(userId: String) {
        // Does nothing if the fragment is detached, because context is null then.
        context?.let { GroupRouter.gotoUserProfile(it, "", userId) }
    }

    companion object {
        private const val ARG_CHAT_ID = "chatId"
        private const val ARG_MESSAGE_ID = "messageId"
        private const val ARG_UNREAD_TYPE = "unread_type"
        
        /**
         * Highest unread count for which the urgent bar is offered.
         */
        private const val MAX_URGENT_NUM = 100

        /**
         * Packs all four values under the keys the lazy properties read; assumerId uses a literal
         * key rather than a constant.
         */
        @JvmStatic
        fun newInstance(assumerId: String, chatId: String, messageId: String, type: Int) =
            KIMUnreadMemberListFragment().apply {
                arguments = bundleOf(
                    "assumerId" to assumerId,
                    ARG_CHAT_ID to chatId,
                    ARG_MESSAGE_ID to messageId,
                    ARG_UNREAD_TYPE to type,
                )
            }
    }
}
