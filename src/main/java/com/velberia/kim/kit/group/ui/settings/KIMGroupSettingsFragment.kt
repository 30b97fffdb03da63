/*
 * Shows and runs the settings screen of one group chat, identified by the chat id, name, help-desk
 * flag and optional assumer id in the fragment arguments. KChatSettingViewModel is bound to the
 * settings view, and each tap on the view goes to an open handler that subclasses can override.
 * Handlers either open another page (members, notice, robots, QR share, schedule, tags) or run a
 * group operation through GroupService and report the outcome with toasts. Results from other
 * pages come back through onMsgEvent as EditNameEvent or PickMemberEvent. The fragment is also the
 * image-preview callback for the big group avatar, supplying its menu, image loading, saving and
 * watermark.
 */
package com.velberia.kim.kit.group.ui.settings

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.velberia.kim.api.calendar.KIMISdkCalendarService
import com.velberia.kim.api.search.KIMISdkSearchService
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.api.KIMChatInfo
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.extension.chat.seat.KEIKitSeatService
import com.velberia.kim.kit.extension.config.KIMCfgRouter
import com.velberia.kim.kit.extension.input.ServiceDeskService
import com.velberia.kim.kit.group.ChatHelper
import com.velberia.kim.kit.group.ChatSettingServiceImpl
import com.velberia.kim.kit.group.GroupRouter
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.api.error.Constant
import com.velberia.kim.kit.group.avatar.AvatarModifyConfig
import com.velberia.kim.kit.group.databinding.KimUiGroupSettingFragmentBinding
import com.velberia.kim.kit.group.member.GroupMemberPickerFragment
import com.velberia.kim.kit.group.member.event.PickMemberEvent
import com.velberia.kim.kit.group.robot.model.RobotsResp
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.group.service.params.PickMemberConfig
import com.velberia.kim.kit.group.settings.custom.ChatCustomData
import com.velberia.kim.kit.group.ui.edit.EditMarkNameFragment
import com.velberia.kim.kit.group.ui.edit.event.EditNameEvent
import com.velberia.kim.kit.group.ui.manager.ChatGroupManageFragment
import com.velberia.kim.kit.group.ui.placard.ChatroomPlacardFragment
import com.velberia.kim.kit.group.ui.qrcode.GroupQrcodeMainFragment
import com.velberia.kim.kit.group.ui.robot.KIMRobotListFragment
import com.velberia.kim.kit.group.ui.robot.vm.KRobotListVM
import com.velberia.kim.kit.group.ui.settings.avatar.GroupAvatarPreviewParam
import com.velberia.kim.kit.group.ui.settings.avatar.ImageSaver
import com.velberia.kim.kit.group.ui.settings.viewmodel.KChatSettingViewModel
import com.velberia.kim.kit.group.ui.settings.viewmodel.KChatSettingViewModelFactory
import com.velberia.kim.kit.group.ui.settings.viewmodel.bindView
import com.velberia.kim.kit.group.util.PermissionUtil
import com.velberia.kim.kit.group.util.isMissingLocalString
import com.velberia.kim.kit.group.util.WoaStatChatUtil
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.meeting.service.KIMISdkMeetingService
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.widgets.SlideBackLayout
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WBase64Util
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog
import com.norvavio.woa.lib.wui.widget.KConfirmDialog
import com.norvavio.woa.sdk.imagepreview.IPreviewEventCallback
import com.norvavio.woa.sdk.imagepreview.WImagePreviewer
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 *
 * 群聊设置入口
 * @see [com.velberia.kim.kit.group.databinding.KimUiGroupSettingFragmentBinding]
 */
open class KIMGroupSettingsFragment : BaseFragment(), KIMPage, IPreviewEventCallback {

    /**
     * Holds the argument keys, the bundle factory and the tag used to recognise the kick-member
     * picker.
     */
    companion object {
        private const val ARG_ASSUMER_ID = "assumerId"
        private const val ARG_CHAT_ID = "chatId"
        private const val ARG_CHAT_NAME = "chatName"
        private const val ARG_IS_HELP_DESK = "isHelpDeskChat" //是否是HelpDesk(客服)群聊
        /**
         * Request code reserved for the save-image permission request.
         */
        private const val REQUEST_SAVE_IMAGE = 1001

        /**
         * Puts only the chat id, chat name and help-desk flag into the bundle; without an
         * assumerId entry, assumerId reads as an empty string.
         */
        @JvmStatic
        fun defaultArguments(chatId: String, chatName: String, isHelpDestChat: Boolean) = bundleOf(
            ARG_CHAT_ID to chatId,
            ARG_CHAT_NAME to chatName,
            ARG_IS_HELP_DESK to isHelpDestChat
        )

        /**
         * Passed as the picker's `from` value in onKickMemberClicked; onMsgEvent removes members
         * only for a PickMemberEvent carrying this tag, so the show-all-members picker, whose
         * config sets no `from` here, never triggers a removal.
         */
        private const val PICK_MEMBER_FROM_KICK = "from-kick-member"
    }

    /**
     * Exists only between onCreateView and onDestroyView; every read goes through `binding`, which
     * throws outside that window.
     */
    private var _binding: KimUiGroupSettingFragmentBinding? = null

    //加载编辑群组名称
    protected var editGroupNameLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Read lazily because arguments are not available at construction. It has no synchronisation,
     * so it must be read on one thread. A missing id throws on first use, which is during
     * onViewCreated.
     */
    protected val chatId: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARG_CHAT_ID) ?: throw IllegalArgumentException("Chat id must not be null")
    }

    /**
     * Same rule as chatId: a missing name throws on first read, which happens in setupGroup.
     */
    internal val chatName: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARG_CHAT_NAME) ?: throw IllegalArgumentException("Chat name must not be null")
    }

    /**
     * Falls back to an empty string, which is then passed unchanged to every service, view model
     * and router call below.
     */
    internal val assumerId: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARG_ASSUMER_ID) ?: ""
    }

    /**
     * Falls back to false, so a bundle without the flag gets the ordinary group UI.
     */
    protected val isHelpDeskChat: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(ARG_IS_HELP_DESK, false)
    }

    /**
     * Created lazily so that it captures assumerId and chatId from the arguments, not values from
     * construction time.
     */
    protected val factory: KChatSettingViewModelFactory by lazy(LazyThreadSafetyMode.NONE) {
        KChatSettingViewModelFactory(assumerId, chatId)
    }

    /**
     * Scoped to this fragment; its factory also takes the signed-in user id from KIMCore at the
     * moment the view model is first created.
     */
    private val robotListVm: KRobotListVM by viewModels {
        KRobotListVM.Factory(assumerId, chatId, KIMCore.instance().userId)
    }
    /**
     * Main source of role, admin-only, chat info and custom-data state; its lazy factory ties it
     * to this chat.
     */
    protected val settingViewModel: KChatSettingViewModel by viewModels { factory }

    /**
     * Only checked for null, as a gate before the quit and disband confirmations; the operations
     * themselves go through GroupService.INSTANCE.
     */
    private val groupService: KIMKitLinkupService.GroupService? by lazy {
        KIM.service.getLinkUpService(KIMKitLinkupService.GroupService::class.java)
    }

    /**
     * Supplies the calendar URL and deeplink prefix that onGroupScheduleClicked joins into one
     * link.
     */
    private val calendarService: KIMISdkCalendarService? by lazy {
        KIM.service.getLinkUpService(KIMISdkCalendarService::class.java)
    }

    /**
     * Non-null view of _binding; valid only while the view exists.
     */
    protected val binding get() = _binding!!

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    /**
     * Places this page in the right-hand container under the message tab.
     */
    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    /**
     * The binding is kept in _binding, but the view returned to the framework is the
     * SlideBackLayout wrapper around the binding root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = KimUiGroupSettingFragmentBinding.inflate(inflater, container, false)
        return SlideBackLayout.wrap(binding.root)
    }

    /**
     * Both setup steps read `binding`, so they must run after onCreateView. Page registration is
     * undone in onDestroyView, and seat command events are observed with this fragment as owner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar()
        setupGroup()

        //注册后台、退出页面监听  页面主动退入后台
        KIMTalkHelper.registerPage(this)
        KIM.service.getLinkUpService(KEIKitSeatService::class.java)?.observeSeatCmdEvents(this, assumerId)
    }

    /**
     * Unregisters before the superclass tears the view down; the binding is cleared last, so
     * nothing after this point may touch `binding`.
     */
    override fun onDestroyView() {
        //注销后台退出页面监听
        KIMTalkHelper.unRegisterPage(this)
        super.onDestroyView()
        _binding = null
    }

    /**
     * The back button goes through the open onBackButtonPressed so that subclasses can change what
     * back does.
     */
    private fun setupTitleBar() {
        val titleBar = binding.kChatSettingTitleBarView
        titleBar.setTitleText(R.string.kim_ui_chat_setting_title)
        titleBar.setOnBackButtonClickedListener { onBackButtonPressed() }
        PageGlobalUtil.configTitlebar(this, titleBar)
    }

    /**
     * Binds the view model to the settings view first, then pushes the argument values and wires
     * every tap to a handler. Finally it starts the group-name and robot-count observers.
     */
    private fun setupGroup() {
        binding.groupSettingsView.apply {
            settingViewModel.bindView(this, this@KIMGroupSettingsFragment, isHelpDeskChat)
            groupName = chatName
            setIsHelpDeskChatUI(isHelpDeskChat)
            setAssumerId(assumerId)
            if (isHelpDeskChat) {
                // Only help-desk chats ask ServiceDeskService for a description; if that service
                // is missing or returns no LiveData, the description is simply not set.
                KIM.service.getLinkUpService(ServiceDeskService::class.java)?.serviceDesc(chatId)?.observe(viewLifecycleOwner) {
                    setHelpDeskDescInfo(it)
                }
            }
            // Whether the notice row shows is decided by ChatSettingServiceImpl's operation
            // callback, not by chat state.
            setPlacardVisible(ChatSettingServiceImpl.operationCallback.isPlacardSupported())
            setOnInviteMemberListener { onInviteMemberClicked() }
            setOnKickMemberListener { onKickMemberClicked() }
            setOnShowAllMembersListener { onShowAllMemberClicked() }
            setOnShowMemberListener { member -> onShowMemberInfoClicked(member) }
            setOnQuitGroupListener { onQuitGroupClicked() }
            setOnDisbandGroupListener { onDisbandGroupClicked() }
            setOnDeleteDepartmentChatListener { onDeleteDepartmentChatClicked() }
            // The role falls back to 0 when userRoleState does not hold a Role, and admin-only to
            // true when unset. With those defaults, onGroupAvatarClicked fails its role test and
            // only shows the avatar.
            setOnGroupAvatarClickedListener {
                onGroupAvatarClicked(
                    (settingViewModel.userRoleState.value as? KChatSettingViewModel.Role)?.role ?: 0,
                    settingViewModel.isOnlyAdminEditInfo.value ?: true
                )
            }
            // The avatar image itself has a separate, debounced tap that always goes to preview,
            // apart from the row listener above.
            groupAvatarView.debounceClickListener { onGroupAvatarViewClicked() }
            // Same fallbacks as the avatar row: role 0 with admin-only true makes
            // onGroupNameClicked show the restriction dialog instead of the editor.
            setOnGroupNameClickedListener {
                onGroupNameClicked(
                    (settingViewModel.userRoleState.value as? KChatSettingViewModel.Role)?.role ?: 0,
                    settingViewModel.isOnlyAdminEditInfo.value ?: true
                )
            }
            setOnMessageHistoryClickedListener { onMessageHistoryClicked() }
            setOnGroupRobotClickedListener { onGroupRobotClicked() }
            setonGroupMangerClickedListener { onGroupManagerClicked() }
            setOnGroupNoticeListener { onGroupNoticeClicked() }
            setOnChatTagClickedListener { onChatTagClicked() }
            setOnGroupScheduleListener { onGroupScheduleClicked() }
            setOnGroupShareListener { onGroupShareClicked() }
            setOnGroupNickListener { onGroupNickClicked() }
            // The four switches pass the new checked value straight to the view model as actions;
            // this fragment keeps no switch state of its own.
            setOnStickSwitchClickedListener { sticked -> settingViewModel.onAction(KChatSettingViewModel.Action.StickOnTop(sticked)) }
            setOnUnDisturbSwitchClickedListener { inboxEnable ->
                settingViewModel.onAction(KChatSettingViewModel.Action.SetUnDisturb(inboxEnable))
            }
            setOnAtAllUnDisturbSwitchClickedListener { atAllUnDisturb ->
                settingViewModel.onAction(KChatSettingViewModel.Action.SetAtAllUnDisturb(atAllUnDisturb))
            }
            setOnInboxSwitchClickedListener { inboxEnable -> settingViewModel.onAction(KChatSettingViewModel.Action.Inbox(inboxEnable)) }
            setOnTipOffClickedListener { onTipOffClicked() }

        }
        // Acts only on a non-empty name that differs from the one shown. It updates the view
        // before saving, so a repeated emission of the same name is ignored and not submitted
        // twice.
        settingViewModel.groupNameChangeState.observe(viewLifecycleOwner) { name ->
            if (!name.isNullOrEmpty() && name != binding.groupSettingsView.groupName) {
                binding.groupSettingsView.groupName = name
                onGroupNameEditResult(name)
            }
        }

        // Runs last because it needs viewLifecycleOwner and the bound view.
        initRobotCount()
    }

    /**
     * Each chat-info emission triggers a new robot fetch. The count shows the size of the robot
     * list, with 0 for a null list or for any result that is not a RobotsResp.
     */
    private fun initRobotCount() {
        robotListVm.robotListResultLiveData.observe(viewLifecycleOwner) {
            if (it is RobotsResp) {
                binding.groupSettingsView.setGroupRobotCount(it.robots?.size ?: 0)
            } else {
                binding.groupSettingsView.setGroupRobotCount(0)
            }
        }
        KIMChatInfoManager.getInstance().getChatInfo(assumerId, chatId).observe(viewLifecycleOwner) {
            robotListVm.fetchRobotList(it)
        }
    }

    /**
     * Reloads the group notice on every resume, so returning from the notice page refreshes it.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        settingViewModel.loadGroupNotice(0L)
    }

    /**
     * Returns true for every event, including types it does not handle.
     */
    override fun onMsgEvent(event: KIMEvent): Boolean {
        when (event) {
            is EditNameEvent -> {
                //群组名
                settingViewModel.onAction(KChatSettingViewModel.Action.GroupNameChangeAction(event.name))
            }

            is PickMemberEvent -> {
                if (event.from == PICK_MEMBER_FROM_KICK) {
                    kickMember(event.memberParamsList)
                }
            }
        }
        return true
    }

    /**
     * 群头像点击事件，主要处理群组名修改权限
     */
    protected open fun onGroupAvatarClicked(role: Int, isAdminChatNameOnly: Boolean) {
        // The edit menu needs three things: a permission provider, supportEditGroupInfo(role)
        // returning true, and either role 1 or 10 or editing not limited to admins. For example,
        // role 0 with admin-only false gets the menu; the same role with admin-only true only sees
        // the avatar, as does any user when infoProvider is null.
        val chatRolePermission = KIM.control.infoProvider?.chatRolePermission()
        if (chatRolePermission?.supportEditGroupInfo(role) == true
            && (role == 1 || role == 10 || !isAdminChatNameOnly)
        ) {
            val result = ArrayList<Pair<String, View.OnClickListener>>()
            result.add(
                Pair(
                    getString(R.string.kim_ui_common_show_big_image),
                    View.OnClickListener { showGroupAvatar() })
            )
            result.add(
                Pair(
                    getString(R.string.kim_ui_chat_edit_group_avatar),
                    View.OnClickListener { onEditGroupAvatarClicked() })
            )
            // The menu takes the label/listener pairs as varargs, in the order added: view big
            // image, then edit avatar.
            WBottomSheetDialog.showMenu(requireContext(), *result.toTypedArray<Pair<String, View.OnClickListener>>())
        } else {
            showGroupAvatar()
        }
    }

    /**
     * 点击群头像时触发，目前是点击头像显示大图
     */
    protected open fun onGroupAvatarViewClicked() {
        showGroupAvatar()
    }

    /**
     * 查看群大头像
     */
    private fun showGroupAvatar() {
        // Reads the chat info LiveData's current value without observing it, so nothing happens if
        // the chat info is not loaded yet.
        val chatInfo = (KIMChatInfoManager.getInstance().getChatInfo(assumerId, chatId).value as? KIMChatInfo)
        if (chatInfo != null) {
            // For custom avatars the field is parsed as a JSON list and its first string entry is
            // used, so ["a","b"] previews "a". If parsing yields no list or no string entry, the
            // raw avatar field is used.
            if ("custom" == chatInfo.avatarType) {
                showGroupAvatar(
                    activity,
                    WJsonUtil.fromJson(chatInfo.avatar, List::class.java)?.filterIsInstance<String>()
                        ?.firstOrNull() ?: chatInfo.avatar, chatInfo.avatarType
                )
            } else {
                showGroupAvatar(activity, chatInfo.avatar, chatInfo.avatarType)
            }
        }
    }

    /**
     * 查看群大头像，供业务侧重写
     */
    protected open fun showGroupAvatar(activity: Activity?, avatar: String, avatarType: String) {
        // canShareEdit repeats the permission rule of onGroupAvatarClicked. It travels in the
        // preview param, and showOptionMenus offers its menu only when param.editSupported is
        // true. This fragment is the preview callback, so the previewer's load, menu and save
        // requests come back to the overrides at the end.
        WoaStatChatUtil.trackingChatConfigSettingPage("viewgrouppic")
        val role = (settingViewModel.userRoleState.value as? KChatSettingViewModel.Role)?.role
            ?: 0
        val isAdminChatNameOnly = settingViewModel.isOnlyAdminEditInfo.value ?: true
        val canShareEdit = KIM.control.infoProvider?.chatRolePermission()?.let {
            return@let it.supportEditGroupInfo(role) && (role == 1 || role == 10 || !isAdminChatNameOnly)
        } ?: false
        WImagePreviewer.newCreator().setOptionParams(GroupAvatarPreviewParam("", chatId, canShareEdit, avatarType))
            .setPreviewEventCallback(this)
            .startPreview(activity, avatar, watermarkGroup())
    }

    /**
     * 群名点击事件，主要处理群组名修改权限
     */
    protected open fun onGroupNameClicked(role: Int, isAdminOnlyEdit: Boolean) {
        // Only roles 1 and 10 pass when editing is admin-only. Unlike the avatar path, no
        // permission-provider check is made here, so any role may edit when admin-only is false.
        if ((role != 1 && role != 10) && isAdminOnlyEdit) {
            KConfirmDialog(binding.groupSettingsView.context).apply {
                setTitle(R.string.kim_ui_public_prompt)
                setMessage(R.string.kim_ui_chat_room_name_edit_limit)
                setSingleButton(true)
                setPositiveText(R.string.group_common_confirm)
                setPositiveColor(R.color.black)
                show()
            }
        } else {
            val title = requireContext().getString(R.string.kim_ui_chat_group_name_title)
            // The editor opens pre-filled with the name currently shown in the view, not the
            // chatName argument.
            GroupRouter.gotoSimpleEdit(
                activity,
                assumerId,
                chatId,
                title,
                requireContext().getString(R.string.kim_ui_chat_edit_group_name_hint),
                binding.groupSettingsView.groupName,
                50
            )
        }
    }

    /**
     * 修改群名称回调
     */
    protected open fun onGroupNameEditResult(name: String) {
        // Checks the disband state before saving, so a rename on a disbanded group shows a toast
        // and sends no request. Each call observes a fresh LiveData from isGroupDisband.
        settingViewModel.isGroupDisband().observe(viewLifecycleOwner) { isDisband ->
            if (isDisband == true) {
                WToastUtil.show(R.string.kim_ui_invalidate_operation)
            } else {
                setChatName(name)
            }
        }
    }

    /**
     * On failure, a missing error, an error with no local text, or an invalid-argument error shows
     * the generic failure message; any other error shows its own localised text.
     */
    private fun setChatName(name: String) {
        settingViewModel.setChatName(name).observe(viewLifecycleOwner) {
            if (it.result) {
                WoaStatChatUtil.trackingChatConfigSettingPage("changegroupname")
                WToastUtil.show(R.string.kim_ui_chatroom_setting_success)
            } else {
                val error = it.wCommonError
                if (error == null || error.isMissingLocalString() || error.isError(Constant.ERROR_INVALIDARGUMENT)) {
                    WToastUtil.show(R.string.kim_ui_chatroom_setting_fail)
                } else {
                    WToastUtil.show(error.localString)
                }
            }
        }
    }

    /**
     * 聊天记录点击事件
     */
    protected open fun onMessageHistoryClicked() {
        // Needs both the search service and an attached activity; otherwise the tap does nothing.
        val searchService = KIM.service.getLinkUpService(KIMISdkSearchService::class.java)
        if (searchService != null && activity != null) {
            searchService.toSearchInChat(requireActivity(), assumerId, chatId, chatName, 2)
        }
    }

    /**
     * 群机器人点击事件
     */
    protected open fun onGroupRobotClicked() {
        // parseLong falls back to 0, so a non-numeric chat id still opens the robot list, with id
        // 0.
        val chatIdLong = WConvertUtil.parseLong(chatId, 0L)
        KIM.service.goPage(
            KIMRobotListFragment::class.java.getPageName(),
            context,
            KIMRobotListFragment.createArguments(assumerId, chatIdLong)
        )
    }

    /**
     *  跳转至群管理
     */
    protected open fun onGroupManagerClicked() {
        // The click is tracked before the checks, so it is recorded even when no page opens.
        // Navigation also needs a live activity and a numeric chat id.
        WoaStatChatUtil.trackingChatConfigClick(chatId, isHelpDeskChat, "2", "manage")
        if (activity != null && !requireActivity().isFinishing) {
            val groupId = chatId.toLongOrNull()
            groupId?.let { id ->
                activity?.let {
                    ChatGroupManageFragment.start(it, assumerId, id, isHelpDeskChat)
                }
            }
        }
    }

    /**
     * 群公告点击事件
     */
    protected open fun onGroupNoticeClicked() {
        // The lambda parameter shadows the String chatId with its Long value; a non-numeric id
        // opens nothing.
        chatId.toLongOrNull()?.let { chatId ->
            activity?.let {
                ChatroomPlacardFragment.start(it, assumerId, chatId)
            }
        }
    }

    /**
     * 标签点击事件
     */
    protected open fun onChatTagClicked() {
        // Unlike most handlers, this passes the chat id as a String, so it works for non-numeric
        // ids too.
        context?.let {
            KIM.service.getLinkUpService(KIMISdkKitService::class.java)?.openChatTagManage(it, chatId)
        }
    }

    /**
     * 群日程点击事件
     */
    protected open fun onGroupScheduleClicked() {
        // Builds calendarUrl + "groupId=" + URL-safe Base64 of the chat id, then URL-encodes that
        // whole string and appends it to the calendar deeplink. For chat id "123" the inner part
        // ends with "groupId=MTIz". The bundle carries the raw chat id and chat type "2" alongside
        // the URL.
        context?.let {
            val targetSaasUrl = "${calendarService?.calendarUrl}groupId=${WBase64Util.encodeUrlSafe(chatId)}"
            val url = "${calendarService?.calendarDeeplink}${WUrlUtil.encode(targetSaasUrl)}"
            val bundle = Bundle()
            bundle.putString("chatId", chatId)
            bundle.putString("chatType", "2")
            UrlRouter.with(it)
                .bundle(bundle)
                .url(url)
                .start()
        }
    }

    /**
     * 分享点击事件
     */
    protected open fun onGroupShareClicked() {
        // Opens the QR share page only for a numeric chat id and an attached activity.
        chatId.toLongOrNull()?.let {
            activity?.let { activity -> GroupQrcodeMainFragment.start(activity, it) }
        }
    }

    /**
     * 群昵称点击事件
     */
    protected open fun onGroupNickClicked() {
        // Tracking runs only when the nickname page was actually started, that is with a numeric
        // id and an attached activity.
        chatId.toLongOrNull()?.let { chatIdLong ->
            activity?.let { activity ->
                EditMarkNameFragment.startEitGroupNickName(activity, assumerId, chatIdLong, isHelpDeskChat)
                //埋点
                WoaStatChatUtil.trackingGotoGroupNickPage(chatIdLong, isHelpDeskChat)
            }
        }
    }

    /**
     * 邀请群成员
     */
    protected open fun onInviteMemberClicked() {
        // The completion callback is empty; any refresh after inviting depends on other observers.
        chatId.toLongOrNull()?.let { chatIdL ->
            activity?.let { activity ->
                ChatHelper.addGroupChatMember(activity, assumerId, chatIdL) { }
            }
        }
    }

    /**
     * 移除群成员
     */
    protected open fun onKickMemberClicked() {
        // Waits for the chat custom data once, then opens the picker with no selection limit, the
        // all-staff flag, and the kick tag. The selection comes back as a PickMemberEvent.
        getDepartmentId { chatCustomData ->
            val config = PickMemberConfig(
                title = WResourcesUtil.getString(R.string.group_chatroom_kick_member),
                maxSelectCount = Int.MAX_VALUE,
                isAllStaffChat = chatCustomData.isAllStaff ?: false,
                from = PICK_MEMBER_FROM_KICK,
                selectableType = PickMemberConfig.SELECTABLE_TYPE_ADMIN_AND_MASSES
            )
            GroupMemberPickerFragment.start(this, chatId, assumerId, chatCustomData.department?.departmentId, config)
        }
    }

    /**
     * User ids that are not numeric are dropped: ["12", "abc"] becomes [12]. The request is
     * skipped with a log if the chat id is not numeric or no id survives.
     */
    private fun kickMember(userList: ArrayList<MemberParams>) {
        val chatIdLong = chatId.toLongOrNull()
        if (chatIdLong == null) {
            WLog.logError("remove group user, chat id ILLEGAL!")
            return
        }
        val userIds = mutableListOf<Long>()
        for (params in userList) {
            params.userId.toLongOrNull()?.let {
                userIds.add(it)
            }
        }
        if (userIds.isEmpty()) {
            WLog.logError("remove group user, user ids ILLEGAL!")
            return
        }
        // The lifecycle is passed so that the view model can tie the request to this fragment.
        settingViewModel.batchRemoveUser(lifecycle, chatIdLong, userIds.toTypedArray())
    }

    /**
     * 显示所有成员点击事件
     */
    protected open fun onShowAllMemberClicked() {
        // The help-desk flag for tracking comes from the view model's chat info, not from the
        // isHelpDeskChat argument, and is false until that info is loaded.
        WoaStatChatUtil.trackingChatConfigClick(
            chatId,
            (settingViewModel.chatInfoState.value as? KIMChatInfo)?.isHelpDeskChat
                ?: false,
            "2",
            "groupmember"
        )
        getDepartmentId { chatCustomData ->
            val memberCount = binding.groupSettingsView.chatMembersCount
            // A count of 5 appends "(5)" to the title; a count of 0 or less appends nothing.
            val countStr = if (memberCount > 0) "($memberCount)" else ""
            val title = WResourcesUtil.getString(R.string.message_setting_group_menbers) + countStr
            // maxSelectCount 0 and long-click delete give a browse list rather than a selection
            // picker.
            val config = PickMemberConfig(
                title = title,
                maxSelectCount = 0,
                isAllStaffChat = chatCustomData.isAllStaff ?: false,
                isLongClickDeleteMember = true,
            )
            GroupMemberPickerFragment.start(this, chatId, assumerId, chatCustomData.department?.departmentId, config)
        }
    }

    /**
     * Delivers chat custom data once. The observer removes itself on its first onChanged, so if
     * that first value is null the callback never runs. A value already loaded is delivered as
     * soon as the observer is active.
     */
    private fun getDepartmentId(callback: (chatCustomData: ChatCustomData) -> Unit) {
        val chatCustomData = settingViewModel.chatCustomData
        chatCustomData.observe(
            viewLifecycleOwner,
            object : Observer<ChatCustomData?> {
                override fun onChanged(data: ChatCustomData?) {
                    // 只取一次数据
                    chatCustomData.removeObserver(this)
                    data?.let { callback(it) }
                }
            }
        )
    }

    /**
     * 显示群成员信息事件
     */
    protected open fun onShowMemberInfoClicked(member: KIMCoreChatMember) {
        // Needs a context; the chat id goes along so that the profile can be shown in this group's
        // context.
        context?.let { context -> GroupRouter.gotoUserProfile(context, assumerId, member.userId, chatId) }
    }

    /**
     * 退出群组
     */
    protected open fun onQuitGroupClicked() {
        // An ongoing meeting in this chat blocks quitting before any dialog appears. A missing
        // group service shows a toast instead of the confirmation.
        val serviceMeeting = KIM.service.getLinkUpService(KIMISdkMeetingService::class.java)
        if (serviceMeeting != null && serviceMeeting.isInMeeting(chatId)) {
            WToastUtil.show(R.string.kim_ui_hint_over_call_first)
            return
        }

        if (groupService == null) {
            WToastUtil.show(R.string.kim_ui_custom_define_click)
        } else {
            context?.let { context ->
                KConfirmDialog(context).apply {
                    setTitle(R.string.wui_common_dialog_title_prompt)
                    setMessage(R.string.kim_ui_msg_quit_group)
                    setMessageColor(WResourcesUtil.getColor(R.color.kim_ui_black_alpha_40p))
                    setPositiveColor(R.color.kim_ui_black_alpha_70p)
                    setNegativeColor(R.color.kim_ui_black_alpha_70p)
                    setPositiveText(R.string.public_ok)
                    // Only the positive button is handled; cancelling just closes the dialog.
                    setOnSelectedListener(object :
                        KConfirmDialog.OnSelectedListener {
                        override fun onPositive() {
                            quitGroup()
                        }
                    })
                    show()
                    setCanceledOnTouchOutside(true)
                }
            }
        }
    }

    /**
     * The request is subscribed without a lifecycle owner, so onSuccess checks that an activity is
     * still attached before leaving for the main page.
     */
    private fun quitGroup() {
        WoaStatChatUtil.trackingChatConfigSettingPage("exitgroup")
        chatId.toLongOrNull()?.let { cIdL ->
            GroupService.INSTANCE.quitGroup(assumerId, cIdL)
                .subscribe(object : WResult.Callback<Any> {
                    override fun onSuccess(result: Any) {
                        activity?.let { activity ->
                            // 优先使用已注册的路由配置，否则尝试直接实例化
                            val router = (KIM.kFun.configMaps[KIMCfgRouter::class.java] as? KIMCfgRouter)
                                ?: if (!KIMCfgRouter::class.isAbstract) KIMCfgRouter::class.java.newInstance() else null
                            router?.goMainPage(
                                activity,
                                bundleOf(ARG_ASSUMER_ID to assumerId)
                            )
                        }
                    }

                    override fun onFailure(error: WCommonError) {
                        if (error.isMissingLocalString()) {
                            WToastUtil.show(R.string.kim_ui_quit_group_failed)
                        } else {
                            WToastUtil.show(error.localString)
                        }
                    }
                })
        }
    }

    /**
     * 解散群组
     */
    protected open fun onDisbandGroupClicked() {
        // Same confirmation flow as quitting, but without the meeting check.
        if (groupService == null) {
            WToastUtil.show(R.string.kim_ui_custom_define_click)
        } else {
            context?.let { context ->
                KConfirmDialog(context).apply {
                    setTitle(R.string.wui_common_dialog_title_prompt)
                    setMessage(R.string.kim_ui_msg_disband_group)
                    setMessageColor(WResourcesUtil.getColor(R.color.kim_ui_black_alpha_40p))
                    setPositiveColor(R.color.kim_ui_black_alpha_70p)
                    setNegativeColor(R.color.kim_ui_black_alpha_70p)
                    setPositiveText(R.string.public_ok)
                    setOnSelectedListener(object :
                        KConfirmDialog.OnSelectedListener {
                        override fun onPositive() {
                            disbandGroup()
                        }
                    })
                    show()
                    setCanceledOnTouchOutside(true)
                }
            }
        }
    }

    /**
     * 部门群转换为普通群
     */
    protected open fun onDeleteDepartmentChatClicked() {
        // Returns without a dialog when the fragment has no context.
        val dialog = ConfirmDialog(context ?: return)
        dialog.setTitle(R.string.public_prompt)
        dialog.setMessage(R.string.dept_group_to_normal_toast_text)
        dialog.setOnSelectedListener {
            deleteDepartmentChat()
        }
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
    }

    /**
     * Takes the department id from the custom data's current value. Without a loaded department it
     * logs and sends nothing, and on success nothing is done here.
     */
    private fun deleteDepartmentChat() {
        val departmentId = (settingViewModel.chatCustomData.value as ChatCustomData?)
            ?.department?.departmentId
        if (departmentId == null) {
            WLog.logError("deleteDepartmentChat() departmentId == null")
            return
        }
        WoaStatChatUtil.trackingChatConfigSettingPage("exitgroup")
        val result = GroupService.INSTANCE.delDeptChat(departmentId)
        // Bound to viewLifecycleOwner, so the failure toast cannot fire after the view is
        // destroyed.
        result.subscribe(viewLifecycleOwner, object : WResult.Callback<Unit> {
            override fun onSuccess(result: Unit) {
            }

            override fun onFailure(error: WCommonError) {
                WToastUtil.show(error.localString)
            }
        })
    }

    /**
     * After a successful disband, the chat is marked "delete" locally and the user is sent to the
     * main page at once, without waiting for setChatProps; both of its callbacks are empty.
     */
    private fun disbandGroup() {
        WoaStatChatUtil.trackingChatConfigSettingPage("deletegroup")
        chatId.toLongOrNull()?.let { chatIdL ->
            GroupService.INSTANCE.disbandGroup(assumerId, chatIdL)
                .subscribe(object : WResult.Callback<Any> {
                    override fun onSuccess(result: Any) {
                        WLog.debugLog("KIMGroupSettingsFragment", "disbandGroup onSuccess loadChat begin")
                        KIMCore.instance().setChatProps(
                            assumerId, "delete", chatId, object : IResultCallback<Boolean> {
                                override fun onSuccess(result: Boolean?) {
                                }

                                override fun onError(errorCode: ErrorCode) {
                                }
                            }
                        )
                        // 优先使用已注册的路由配置，否则尝试直接实例化
                        val router = (KIM.kFun.configMaps[KIMCfgRouter::class.java] as? KIMCfgRouter)
                            ?: if (!KIMCfgRouter::class.isAbstract) KIMCfgRouter::class.java.newInstance() else null
                        // Same router lookup as quitGroup; activity may be null here because
                        // nothing checks it.
                        router?.goMainPage(activity, bundleOf(ARG_ASSUMER_ID to assumerId))
                    }

                    override fun onFailure(error: WCommonError) {
                        if (error.isMissingLocalString()) {
                            WToastUtil.show(R.string.kim_ui_disband_group_failed)
                        } else {
                            WToastUtil.show(error.localString)
                        }
                    }
                })
        }
    }

    /**
     * 点击编辑群头像子菜单
     */
    protected open fun onEditGroupAvatarClicked() {
        // With text editing enabled, the chat id must be numeric and chat info must arrive once
        // before the editor opens. Otherwise the editor opens directly and its first callback
        // value is stored as the new avatar.
        if (AvatarModifyConfig.enableTextEditFunction()) {
            chatId.toLongOrNull() ?: return
            val chatInfo = KIMChatInfoManager.getInstance().getChatInfo(assumerId, chatId)
            chatInfo.observe(
                viewLifecycleOwner,
                object : Observer<KIMChatInfo?> {
                    override fun onChanged(info: KIMChatInfo?) {
                        chatInfo.removeObserver(this)
                        if (info == null) return
                        activity?.let { editGroupAvatar(it) }
                    }
                }
            )
        } else {
            activity?.let { activity ->
                editGroupAvatar(activity, assumerId, chatId) { smallAvatarUrl, _ ->
                    KIMChatInfoManager.getInstance().updateAvatar(assumerId, chatId, smallAvatarUrl)
                }
            }
        }
    }

    /**
     * 群组举报
     */
    protected open fun onTipOffClicked() {
        // Navigation to the report page is left to ChatSettingServiceImpl's operation callback.
        ChatSettingServiceImpl.operationCallback.gotoTipOffFragment(this)
    }

    /**
     * Open so that subclasses can change what back does; by default it closes this fragment.
     */
    protected open fun onBackButtonPressed() {
        finishFragment()
    }

    /**
     * ================预览大图接口相关====================
     */
    override fun loadImage(context: Context?, target: ImageView?, imageUrl: String?, param: Parcelable?) {
        // Previewer callback: loads every preview image through KImageLoader, with the default
        // single avatar as placeholder.
        KImageLoader.load(
            imageUrl,
            target,
            context,
            R.drawable.kim_ui_default_single_avatar
        )
    }

    /**
     * The menu appears only for a live activity and a GroupAvatarPreviewParam with editSupported
     * set. Saving runs on this fragment's host activity, while editing uses the preview's
     * activity.
     */
    override fun showOptionMenus(
        ativity: Activity?,
        imageUrl: String?,
        param: Parcelable?
    ) {
        if (ativity != null && !ativity.isFinishing && param is GroupAvatarPreviewParam && param.editSupported) {
            val result = ArrayList<Pair<String, View.OnClickListener>>()
            result.add(
                Pair(
                    getString(R.string.kim_ui_common_save_picture),
                    View.OnClickListener { saveImage(requireActivity(), imageUrl) })
            )
            result.add(
                Pair(
                    getString(R.string.kim_ui_chat_edit_group_avatar),
                    View.OnClickListener { editGroupAvatar(ativity) })
            )
            WBottomSheetDialog.showMenu(ativity, *result.toTypedArray<Pair<String, View.OnClickListener>>())
        }
    }

    /**
     * Without write-storage permission it returns after requesting it, and saves only in the
     * granted callback. With permission it saves at once. Either way the save runs on the disk IO
     * thread, a null URL is passed as an empty string, and the toast reports the boolean result.
     */
    private fun saveImage(activity: Activity?, url: String?) {
        if (!PermissionUtil.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (activity == null || activity.isFinishing) return
            WPermission.with(activity).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .rationale(R.string.permission_rationale_save_media)
                .deniedPrompt(AppUtil.getFormatStringWithAppName(R.string.group_request_write_permission_save_picture))
                .callback(object : WPermission.PermissionCallback {
                    override fun onPermissionsGranted(perms: List<String>) {
                        ThreadManager.getInstance().diskIO().execute {
                            WToastUtil.show(
                                if (ImageSaver().save(url ?: "")) {
                                    R.string.save_success
                                } else {
                                    R.string.save_fail
                                }
                            )
                        }
                    }
                }).request()
            return
        }
        ThreadManager.getInstance().diskIO().execute(Runnable
        {
            WToastUtil.show(
                if (ImageSaver().save(url ?: "")) {
                    R.string.save_success
                } else {
                    R.string.save_fail
                }
            )
        })
    }

    /**
     * After the avatar is edited, the new small avatar is stored in the chat info manager and
     * previewed again on this fragment's host activity with the group watermark.
     */
    private fun editGroupAvatar(context: Activity) {
        val fragmentActivity = (context as FragmentActivity?) ?: return
        editGroupAvatar(fragmentActivity, assumerId, chatId) { smallAvatarUrl, _ ->
            KIMChatInfoManager.getInstance().updateAvatar(assumerId, chatId, smallAvatarUrl)
            WImagePreviewer.newCreator().startPreview(activity, smallAvatarUrl, watermarkGroup());
        }
    }

    override fun
        onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        param: Parcelable?
    ) {
        //do nonthing
    }

    /**
     * Save requests from the previewer use this fragment's host activity, not the preview's.
     */
    override fun saveImageLocal(url: String?) {
        saveImage(requireActivity(), url)
    }

    /**
     * The same watermark tag is passed to every preview started from this fragment.
     */
    override fun watermarkGroup(): String {
        return "group_chat"
    }

}
