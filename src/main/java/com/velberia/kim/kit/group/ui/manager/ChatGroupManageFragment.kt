/*
 * Runs the group owner and admin settings screen. It reads the chat's member list to find the
 * owner and admins, reads the chat's metadata to set each permission switch, and sends switch
 * changes through KGroupManagerViewModel. Chat events for this chat come back through one
 * listener, which updates the switches, the mute label or the admin list, or leaves the page when
 * the current user loses their role. Member picks arrive in onMsgEvent and are routed by their
 * from tag to adding an admin or transferring ownership. One shared mIsWaiting flag lets only one
 * switch change be in flight at a time.
 */
package com.velberia.kim.kit.group.ui.manager

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.event.KIMCoreChatCustomDataResult
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberRoleOptResult
import com.velberia.kim.core.api.event.KIMCoreGroupSettingResult
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMGroupMember
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.GroupManagerFragmentBinding
import com.velberia.kim.kit.group.member.GroupMemberPickerFragment
import com.velberia.kim.kit.group.member.event.PickMemberEvent
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.group.service.params.PickMemberConfig
import com.velberia.kim.kit.group.settings.custom.ChatCustomData
import com.velberia.kim.kit.group.settings.custom.CustomDataUtil
import com.velberia.kim.kit.group.ui.manager.KGroupManagerViewModel.AdminOptType
import com.velberia.kim.kit.group.ui.manager.KGroupManagerViewModel.ChatOptType
import com.velberia.kim.kit.group.ui.manager.forbid.ChatroomForbidSettingFragment
import com.velberia.kim.kit.group.util.GroupUtils
import com.velberia.kim.kit.group.util.WoaStatChatUtil
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.widget.KConfirmDialog
import com.zhihu.matisse.internal.utils.XClickUtil

/**
 * 群设置-群管理员
 */
@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_4)
internal class ChatGroupManageFragment :
    BaseFragment(), KIMPage {

    /**
     * The two from tags are attached to each member picker's config, so onMsgEvent can tell which
     * pick a returning PickMemberEvent answers; both pickers are otherwise started the same way.
     */
    companion object {
        private const val KEY_ASSUMER_ID = "assumerId"
        private const val KEY_IS_HELP_DESK_CHAT = "is_help_desk_chat"
        private const val PICK_MEMBER_FROM_ADD_ADMIN = "from-add-admin"
        private const val PICK_MEMBER_FROM_TRANS_OWNER = "from-trans-owner"

        /**
         * Opens this page through KIM.service.goPage with the chat id stored as a Long under
         * "extra_chat_id", which onCreate reads back with getLong and turns into a String. A
         * finishing activity gets no page pushed onto it.
         */
        fun start(activity: Activity, assumerId: String, chatId: Long, isHelpDeskChat: Boolean) {
            if (activity.isFinishing) {
                return
            }
            KIM.service.goPage(
                ChatGroupManageFragment::class.java.getPageName(),
                activity,
                bundleOf(
                    "extra_chat_id" to chatId,
                    KEY_IS_HELP_DESK_CHAT to isHelpDeskChat,
                    KEY_ASSUMER_ID to assumerId,
                )
            )
        }
    }

    private var _binding: GroupManagerFragmentBinding? = null
    /**
     * Throws if read before onCreateView sets _binding; every update posted to the main thread
     * checks isAdded before touching it.
     */
    private val mBinding get() = _binding!!

    /**
     * Kept as text, because event results are matched against it by equality and the delegates
     * take it as a String; setupForbidSetting parses it back to a Long.
     */
    private lateinit var chatId: String
    private lateinit var mViewModel: KGroupManagerViewModel
    private var mAdminAdapter: AdminAdapter? = null //管理员列表
    private var isHelpDeskChat: Boolean = false

    /**
     * Id of the user this page acts as. When it is empty, the logged-in KIMCore user is used
     * instead, a fallback repeated in noAdminTip, setupGroupOptState and isAdmin.
     */
    private var mAssumerId = ""

    //@群公告&管群权限按钮是否正在等待群IM状态变更，点击后需要置为true,收到IM状态变更后置为false
    private var mIsWaiting = false
    /**
     * Last forbid code shown, handed to the forbid settings page when it opens; it is stored even
     * when the code has no label.
     */
    private var mForbidSetting: Int = 0 //禁言设置

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLong yields 0 for a missing key, so a bundle without the id gives "0"; only a null
        // bundle gives an empty chatId.
        chatId = arguments?.getLong("extra_chat_id")?.toString() ?: ""
        mAssumerId = arguments?.getString(KEY_ASSUMER_ID) ?: ""
        isHelpDeskChat = arguments?.getBoolean(KEY_IS_HELP_DESK_CHAT) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = GroupManagerFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar()
        // The factory passes mAssumerId, so requests act as the same user as this page. This must
        // run before the loaders and handlers below, because they all use mViewModel.
        mViewModel = ViewModelProvider(
            this,
            KGroupManagerViewModel.Factory(WAppRuntime.getApplication(), mAssumerId)
        )[KGroupManagerViewModel::class.java]
        // The member request is asynchronous and its result is posted to the main thread, by which
        // point initAdminView has set the adapter that setupGroupOptState needs.
        setupAdminData()
        initAdminView()
        setupGroupManagerStatus()
        addGroupManagerListener()
        setupGroupManagerOpt()
        //禁言设置
        setupForbidSetting(mAssumerId)
        // Pairs with unRegisterPage in onDestroyView; while registered, onMsgEvent receives the
        // member picker's results.
        KIMTalkHelper.registerPage(this)
    }


    override fun getTabIndex(): TabIndex = KIMTabIndex.messageIndex()
    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_RIGHT

    /*
    * 禁言设置
    * */

    private fun setupForbidSetting(assumerId: String) {
        // An id that fails to parse becomes 0; for example, an empty chatId queries conversation
        // 0.
        val conversationId = WConvertUtil.parseLong(chatId, 0L)
        //通过群聊查询禁言设置
        GroupUtils.getForbidSendMsgSetting(assumerId, conversationId).observe(viewLifecycleOwner) {
            // Null emissions are skipped, so the label keeps its previous text.
            it ?: return@observe
            //更新页面显示
            updateForbidSendMsgView(it)
        }
    }

    private fun addGroupManagerListener() {
        // Bound to viewLifecycleOwner, so the listener lives only as long as the view. Events for
        // other chats also reach it and are dropped by the id check below.
        KIMCoreEventDelegate.addChatEventListener(
            viewLifecycleOwner,
            object : KIMGroupEventListener<KIMCoreEventResult> {
                //监听当前群的设置变更事件
                override fun process(result: KIMCoreEventResult) {
                    if (chatId != result.chatId) {
                        return
                    }
                    // Any event for this chat, of any type, releases the lock the switch handlers
                    // set when they send a request. The request's failure callback is the only
                    // other place that clears it.
                    mIsWaiting = false

                    // Forbid actions become codes 1 (all may speak), 2 (all forbidden) and 3
                    // (partly forbidden). Any other action string goes to updateGroupSetting.
                    if (result is KIMCoreGroupSettingResult) {
                        when (result.action) {
                            "enable_all" -> {
                                updateForbidSendMsgView(1)
                            }
                            "disable_all" -> {
                                updateForbidSendMsgView(2)
                            }
                            "disable_part" -> {
                                updateForbidSendMsgView(3)
                            }
                            else -> {
                                updateGroupSetting(result.action)
                            }
                        }
                    } else if (result is KIMCoreChatCustomDataResult) {
                        // A custom-data event resyncs every switch backed by custom data in one
                        // pass; null parse results are ignored by updateSwitch.
                        updateSwitch(mViewModel.parseCustomData(result.customData))
                    } else if (result is KIMCoreGroupMemberRoleOptResult) {
                        // A role change either closes the page, when the current user lost their
                        // role, or reloads the admin list.
                        noAdminTip(result)
                    }
                }
            }
        )
    }

    /**
     * Compares a role event with the current user, which is mAssumerId or else the KIMCore user.
     * If that user is the operator of a transfer_owner, for example U handing the group to V, they
     * are no longer owner, so it toasts and leaves. If they are in targetIds of a del_admin, they
     * also leave. A null targetIds counts as not containing them. Any other change, such as
     * set_admin on someone else, reloads the list.
     */
    fun noAdminTip(memberRoleOptResult: KIMCoreGroupMemberRoleOptResult) {
        val operatorId = memberRoleOptResult.operatorId
        val assumerId = if (mAssumerId.isNotEmpty()) mAssumerId else KIMCore.instance().userId
        val action = memberRoleOptResult.action
        if (assumerId == operatorId && AdminOptType.transfer_owner.name == action) {
            WToastUtil.show(R.string.group_del_admin_message)
            onBack()
        } else {
            val targetIds = memberRoleOptResult.targetIds
            if (targetIds?.contains(assumerId) == true && AdminOptType.del_admin.name == action) {
                WToastUtil.show(R.string.group_del_admin_message)
                onBack()
            } else {
                refreshAdminData()
            }
        }
    }

    /**
     * Runs on the main thread through ThreadManager and is skipped if the fragment is no longer
     * added when the task runs. The nickname switch goes through setRemarkNameShowSwitchChecked so
     * its hint text changes with it.
     */
    fun updateSwitch(chatCustomData: ChatCustomData?) {
        if (chatCustomData == null)
            return
        ThreadManager.getInstance().mainThread().execute {
            if (!isAdded)
                return@execute
            mBinding.atAllSwitch.setChecked(chatCustomData.mentionAllDisabled)
            mBinding.adminCanAddBookmarkSwitch.setChecked(chatCustomData.disableGroupMarkEditable)
            setRemarkNameShowSwitchChecked(chatCustomData.nicknameEnabled)
            mBinding.groupExternalJoinSwitch.setChecked(chatCustomData.isEnableExternalJoinAudit)
        }
    }

    /**
     * Maps enable_ and disable_ actions onto three switches as true or false. For example,
     * "enable_join_approve" checks the entry approval switch. A null or unknown action changes
     * nothing.
     */
    fun updateGroupSetting(action: String?) {
        if (action == null)
            return
        ThreadManager.getInstance().mainThread().execute {
            if (!isAdded)
                return@execute
            when (action) {
                "disable_join_approve" -> {
                    mBinding.enterGroupCheckSwitch.setChecked(false)
                }
                "disable_change_info_constraint" -> {
                    mBinding.modifyGroupInfoSwitch.setChecked(false)
                }
                "enable_join_approve" -> {
                    mBinding.enterGroupCheckSwitch.setChecked(true)
                }
                "enable_external_join_audit" -> {
                    mBinding.groupExternalJoinSwitch.setChecked(true)
                }
                "disable_external_join_audit" -> {
                    mBinding.groupExternalJoinSwitch.setChecked(false)
                }
                "enable_change_info_constraint" -> {
                    mBinding.modifyGroupInfoSwitch.setChecked(true)
                }
                else -> {

                }
            }
        }
    }

    /**
     * The code is stored before it is checked. A 4 is kept in mForbidSetting but returns before
     * anything is posted, so the label keeps its old text while the forbid page would later
     * receive 4.
     */
    private fun updateForbidSendMsgView(setting: Int) {
        mForbidSetting = setting
        var settingResId: Int = when (setting) {
            1 -> {
                R.string.group_forbid_send_msg_all_speak
            }
            2 -> {
                R.string.group_forbid_send_msg_all_forbid
            }
            3 -> {
                R.string.group_forbid_send_msg_part_forbid
            }
            else -> {
                return
            }
        }
        ThreadManager.getInstance().mainThread().execute {
            if (!isAdded) {
                return@execute
            }
            // The tag keeps the numeric code on the view next to its text.
            mBinding.disableSendMsgTv.setTag(setting)
            mBinding.disableSendMsgTv.setText(settingResId)
        }
    }

    //设置enable或者disable群主或管理员操作项状态
    private fun setupGroupManagerOpt() {
        //外部群入群审核
        mBinding.groupExternalJoinSwitch.setOnTouchListener { v, _ ->
            if (!mIsWaiting && !XClickUtil.isFastDoubleClick(v, 1000)) {
                // Every switch below follows the same pattern. The touch listener returns true, so
                // the switch never flips itself. It computes the opposite of the current state,
                // asks the view model to apply it, and only the success callback sets the switch.
                // The MotionEvent is ignored, so the down and up of one tap both arrive;
                // mIsWaiting, set right after the request is sent, and isFastDoubleClick with 1000
                // drop the second one. For example, an off switch yields nextChecked true, an
                // enable type is sent, and success turns it on.
                val nextChecked = !mBinding.groupExternalJoinSwitch.isChecked
                // ChatOptType chooses the enable or disable operation from nextChecked.
                val chatOptType = ChatOptType.getExternalJoinGroupCheckType(nextChecked)
                mViewModel.chatOptSetting(chatId, chatOptType, {
                    mBinding.groupExternalJoinSwitch.setChecked(nextChecked)
                    GroupManagerStatConst.trackingManageOperate(
                        if (nextChecked) "groupexamineon" else "groupexamineoff"
                    )
                }, {
                    mIsWaiting = false
                })
                mIsWaiting = true
            }
            true
        }

        //入群是否审核
        mBinding.enterGroupCheckSwitch.setOnTouchListener { v, _ ->
            if (!mIsWaiting && !XClickUtil.isFastDoubleClick(v, 1000)) {
                val nextChecked = !mBinding.enterGroupCheckSwitch.isChecked
                val chatOptType = ChatOptType.getEnterGroupCheckType(nextChecked)
                mViewModel.chatOptSetting(chatId, chatOptType, {
                    mBinding.enterGroupCheckSwitch.setChecked(nextChecked)
                    // Reports the same groupexamineon and groupexamineoff tags as the external
                    // join switch above.
                    GroupManagerStatConst.trackingManageOperate(
                        if (nextChecked) "groupexamineon" else "groupexamineoff"
                    )
                }, {
                    mIsWaiting = false
                })
                mIsWaiting = true
            }
            true
        }
        //仅管理员允许修改群信息
        mBinding.modifyGroupInfoSwitch.setOnTouchListener { v, _ ->
            if (!mIsWaiting && !XClickUtil.isFastDoubleClick(v, 1000)) {
                // For department or all-staff chats, setupAdminChatNameAddOnlySetting swaps this
                // listener for one that only consumes touches.
                val nextChecked = !mBinding.modifyGroupInfoSwitch.isChecked
                val chatOptType = ChatOptType.getModifyGroupInfoType(nextChecked)
                mViewModel.chatOptSetting(chatId, chatOptType, {
                    mBinding.modifyGroupInfoSwitch.setChecked(nextChecked)
                    GroupManagerStatConst.trackingManageOperate(
                        if (nextChecked) "ownerediton" else "ownereditoff"
                    )
                }, {
                    mIsWaiting = false
                })
                mIsWaiting = true
            }
            true
        }

        //允许管理员@全员
        mBinding.atAllSwitch.setOnTouchListener { v, _ ->
            if (!mIsWaiting && !XClickUtil.isFastDoubleClick(v, 1000)) {
                val nextChecked = !mBinding.atAllSwitch.isChecked
                val chatOptType = ChatOptType.getIsAbleToAtAll(nextChecked)
                mViewModel.chatOptSetting(chatId, chatOptType, {
                    mBinding.atAllSwitch.setChecked(nextChecked)
                    GroupManagerStatConst.trackingManageOperate(
                        if (nextChecked) "owneratallon" else "owneratalloff"
                    )
                }, {
                    mIsWaiting = false
                })
                mIsWaiting = true
            }
            true
        }

        //允许群成员给群聊添加标签
        mBinding.adminCanAddBookmarkSwitch.setOnTouchListener { v, _ ->
            if (!mIsWaiting && !XClickUtil.isFastDoubleClick(v, 1_000)) {
                val nextChecked = !mBinding.adminCanAddBookmarkSwitch.isChecked
                val chatOptType = ChatOptType.getCanAddBookmark(nextChecked)
                // Unlike the other switches, this one sends no stat event on success.
                mViewModel.chatOptSetting(chatId, chatOptType, {
                    mBinding.adminCanAddBookmarkSwitch.setChecked(nextChecked)
                }, {
                    mIsWaiting = false
                })
                mIsWaiting = true
            }
            true
        }
        // 开启成员群昵称
        mBinding.remarkNameShowSwitch.setOnTouchListener { v, _ ->
            //开启群昵称
            if (!mIsWaiting && !XClickUtil.isFastDoubleClick(v, 1000)) {
                val nextChecked = !mBinding.remarkNameShowSwitch.isChecked
                val chatOptType = ChatOptType.getRemarkNameShowType(nextChecked)
                mViewModel.chatOptSetting(chatId, chatOptType, {
                    // isEnable comes from comparing the chosen type with enable_nickname rather
                    // than from nextChecked. setRemarkNameShowSwitchChecked then updates both the
                    // switch and its hint.
                    val isEnable = chatOptType == ChatOptType.enable_nickname
                    WoaStatChatUtil.trackingShowGroupNickClick(chatId, isHelpDeskChat, isEnable)
                    setRemarkNameShowSwitchChecked(nextChecked)
                }, {
                    mIsWaiting = false
                })
                mIsWaiting = true
            }
            true
        }

        //禁言设置页
        mBinding.disableSendMsgLayout.debounceClickListener {
            // Skips navigation when detached or finishing. The current mForbidSetting is passed so
            // the forbid page can open at the value shown here. Here chatId goes under
            // "extra_chat_id" in its String form, while start passes a Long under the same key.
            if (activity != null && !requireActivity().isFinishing) {
                KIM.service.goPage(
                    ChatroomForbidSettingFragment::class.java.getPageName(),
                    context,
                    bundleOf(
                        "extra_chat_id" to chatId,
                        KEY_ASSUMER_ID to mAssumerId,
                        "extra_forbid_setting" to mForbidSetting
                    )
                )
            }
        }
    }

    //初始化管理员列表
    private fun setupAdminData() {
        // Also called again from noAdminTip; both paths rebuild owner state and the list from a
        // fresh member fetch.
        refreshAdminData()
    }

    //获取群管理员信息
    private fun refreshAdminData() {
        // Fetches every member of the chat as mAssumerId. Only the roles 10 and 1 matter below.
        KIMCoreChatGetDelegate.getChatMember(mAssumerId,
            chatId,
            object : IResultCallback<List<KIMCoreChatMember>> {
                override fun onSuccess(result: List<KIMCoreChatMember>?) {
                    // A null result, like an error, leaves the current list and controls as they
                    // were.
                    val members = result ?: return
                    val admins = ArrayList<String>()
                    // Stays empty when no member has role 1; the last owner found wins if several
                    // appear.
                    var ownerUID = ""
                    for (member in members) {
                        // 10 为管理员，1 为群主
                        if (member.role == 10) {
                            admins.add(member.userId)
                        } else if (member.role == 1) {
                            ownerUID = member.userId
                        }
                    }
                    // setupGroupOptState touches views, so it is posted to the main thread.
                    ThreadManager.getInstance().mainThread().execute {
                        setupGroupOptState(ownerUID, admins)
                    }
                }

                override fun onError(errorCode: ErrorCode) {

                }
            })
    }

    //初始化设置是否允许群主/管理员操作群选项
    private fun setupGroupManagerStatus() {
        mViewModel.loadChatMetaInfoByCore(chatId).observe(viewLifecycleOwner) {
            if (it == null) return@observe
            val chatCustomData = CustomDataUtil.parseCustomData(it.customData)
            setupExternalJoinApproveSetting(it, chatCustomData) //外部群入群审核
            setupJoinApproveSetting(it, chatCustomData)
            setupAdminAtOnlySetting(it)
            setupShowGroupNickSetting(it)
            setupAdminChatNameAddOnlySetting(it, chatCustomData) //仅管理员发起群聊名修改
        }
    }

    /**
     * An owner gets a cancelable adapter, a visible add button and the transfer row. An admin gets
     * neither cancel nor add. An ordinary member triggers neither call, so those views keep their
     * layout state. The count and list are refreshed in every case.
     */
    private fun setupGroupOptState(ownerUID: String, admins: List<String>) {
        val currentUID = if (mAssumerId.isEmpty()) {
            KIMCore.instance().userId
        } else mAssumerId
        val isOwner = ownerUID == currentUID
        if (isOwner) {
            initAdmin(true)
            initTransferOwner()
        } else {
            if (isAdmin(admins)) {
                initAdmin(false)
            }
        }
        initAdminList(admins)
    }

    //初始化管理员列表
    private fun initAdminList(admins: List<String>) {
        // The title count comes from admins.size; for example, 3 admins format "3" into the title
        // string.
        mBinding.adminNumTv.text =
            WResourcesUtil.getString(R.string.group_admin_title_with_regex, admins.size.toString())
        mAdminAdapter?.setAdmin(admins.toMutableList())
    }

    /**
     * Linear scan over the admin ids, using the same current-user fallback as noAdminTip.
     */
    private fun isAdmin(adminList: List<String>): Boolean {
        val currentID = if (mAssumerId.isNotEmpty()) mAssumerId else KIMCore.instance().userId
        for (admin in adminList) {
            if (admin == currentID) {
                return true
            }
        }
        return false
    }

    /*
        初始化管理员列表的View
     */
    private fun initAdminView() {
        val callback = AdminAdapterCallback()
        // The adapter is given this fragment and the chat id. It must be set before initAdmin,
        // which dereferences it with !!.
        mAdminAdapter = AdminAdapterImpl(this, chatId, callback)
        mBinding.rvAdminList.apply {
            setNestedScrollingEnabled(true)
            adapter = mAdminAdapter
        }
    }

    /*
    设置是否操作管理员列表的View
     */
    private fun initAdmin(operable: Boolean) {
        // Owners get removal controls in the list and the add button; admins only see the list.
        mAdminAdapter!!.setCancelable(operable)
        if (operable) {
            mBinding.addAdminTv.setVisibility(View.VISIBLE)
            mBinding.addAdminTv.setOnClickListener {
                // Exactly one member can be picked, only among ordinary members. The transfer
                // pick lets admins and ordinary members be picked.
                val pickConfig = PickMemberConfig(
                    WResourcesUtil.getString(R.string.group_add_admin),
                    1,
                    from = PICK_MEMBER_FROM_ADD_ADMIN,
                    selectableType = PickMemberConfig.SELECTABLE_TYPE_MASSES
                )
                // The pick comes back as a PickMemberEvent tagged from-add-admin, which onMsgEvent
                // hands to setAdmin.
                GroupMemberPickerFragment.start(
                    this,
                    chatId,
                    mAssumerId,
                    null,
                    pickConfig
                )
            }
        } else {
            // INVISIBLE keeps the button's space in the layout, and the listener is dropped so it
            // cannot be tapped.
            mBinding.addAdminTv.setVisibility(View.INVISIBLE)
            mBinding.addAdminTv.setOnClickListener(null)
        }
    }

    //设置添加管理员
    private fun setAdmin(userList: ArrayList<MemberParams>) {
        // Any pick other than exactly one member is ignored. On success the admin is added locally
        // and the title count is read back from the adapter's itemCount. A matching role event, if
        // one arrives, also reloads the list through noAdminTip.
        if (userList.size == 1) {
            mViewModel.updateMemberRoleOpt(
                chatId,
                userList[0].userId,
                AdminOptType.set_admin.name
            ) {
                ThreadManager.getInstance().mainThread().execute {
                    mAdminAdapter?.addAdmin(userList[0].userId)
                    mBinding.adminNumTv.text = WResourcesUtil.getString(
                        R.string.group_admin_title_with_regex,
                        mAdminAdapter?.itemCount.toString()
                    )
                }
            }
        }
    }

    //删除管理员
    fun showCancelAdminDialog(member: KIMGroupMember) {
        // Returns when the fragment is not attached, so the requireContext calls below do not
        // throw.
        context?: return
        val dialog = KConfirmDialog(requireContext()).apply {
            setTitle(R.string.group_common_alert)
            setPositiveColor(R.color.kd_color_text_brand)
            setNegativeColor(R.color.kd_color_text_primary)
            setMessageColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.kd_color_text_tertiary
                )
            )
            setMessage(
                WResourcesUtil.getString(
                    R.string.group_msg_cancel_admin,
                    member.displayName()
                )
            )
            setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
                // Only the positive choice acts. On success the admin is removed locally, the
                // count is re-read from the adapter and the stat is reported.
                override fun onPositive() {
                    mViewModel.updateMemberRoleOpt(
                        chatId,
                        member.userInfo.uid,
                        AdminOptType.del_admin.name,
                    ) {
                        ThreadManager.getInstance().mainThread().execute {
                            mAdminAdapter?.removeAdmin(member.userInfo.uid)
                            mBinding.adminNumTv.text = WResourcesUtil.getString(
                                R.string.group_admin_title_with_regex,
                                mAdminAdapter?.itemCount.toString()
                            )
                            WoaStatChatUtil.trackingManagegroupEnterPage("canceladmin") //上报
                        }

                    }
                }
            })
        }
        dialog.show()
    }

    //转让群
    private fun initTransferOwner() {
        mBinding.transferOwnerRl.setVisibility(View.VISIBLE)
        mBinding.transferOwnerRl.setOnClickListener {
            // Unlike adding an admin, this pick lets both admins and ordinary members be chosen as
            // the new owner.
            val pickConfig = PickMemberConfig(
                WResourcesUtil.getString(R.string.group_chatroom_transfer_owner),
                1,
                from = PICK_MEMBER_FROM_TRANS_OWNER,
                selectableType = PickMemberConfig.SELECTABLE_TYPE_ADMIN_AND_MASSES
            )
            GroupMemberPickerFragment.start(
                this,
                chatId,
                mAssumerId,
                null,
                pickConfig
            )
        }
    }

    //设置转让群主
    private fun setOwner(userList: ArrayList<MemberParams>) {
        // Only a single pick proceeds; a null name is shown as an empty string in the
        // confirmation.
        if (userList.size == 1) {
            val userID = userList[0].userId
            val name = userList[0].name
            showTransferDialog(userID, name ?: "")
        }
    }

    fun showTransferDialog(userID: String, name: String) {
        val dialog = KConfirmDialog(requireContext()).apply {
            setTitle(R.string.group_chatroom_transfer_owner)
            setMessageColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.kd_color_text_tertiary
                )
            )
            // The name is HTML-encoded, so markup characters in it show as text. The first line is
            // wrapped in the primary text color, and the tip follows after a line break.
            val transferMessage = "<font color=\"" + ContextCompat.getColor(
                requireContext(),
                R.color.kd_color_text_primary
            ) +
                    "\">" + WResourcesUtil.getString(
                R.string.group_chatroom_message_transfer,
                TextUtils.htmlEncode(name)
            ) + "</font>"
            val message = transferMessage + "<br>" +
                    getString(R.string.group_chatroom_message_transfer_tip)
            setMessage(Html.fromHtml(message))
            setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
                // On success the current user is no longer owner, so the page is left after
                // reporting.
                override fun onPositive() {
                    mViewModel.updateMemberRoleOpt(
                        chatId, userID, AdminOptType.transfer_owner.name,
                    ) {
                        WoaStatChatUtil.trackingManagegroupEnterPage("changeowner") //上报
                        onBack()
                    }

                }
            })
            setPositiveText(R.string.group_chatroom_message_transfer)
            setPositiveText(R.string.group_chatroom_transfer)
            setPositiveColor(R.color.kd_color_text_brand)
            setNegativeColor(R.color.kd_color_text_primary)
        }
        dialog.show()
    }

    /**
     * Always finishes the fragment and reports the back press as handled.
     */
    override fun onBack(): Boolean {
        finishFragment()
        return true
    }

    /**
     * Missing or unparsable custom data counts as nicknames off.
     */
    private fun setupShowGroupNickSetting(chatMeta: KIMCoreChatMeta) {
        val chatCustomData = mViewModel.parseCustomData(chatMeta.customData)
        val enableNickName = chatCustomData?.nicknameEnabled ?: false
        setRemarkNameShowSwitchChecked(enableNickName)
    }

    /**
     * The hint names the action the switch would take next: off shows the turn-on hint, and on
     * shows the turn-off hint.
     */
    private fun setRemarkNameShowSwitchChecked(enableNickName: Boolean) {
        mBinding.remarkNameShowSwitch.setChecked(enableNickName)
        val hintTextRes = if (!enableNickName) {
            R.string.group_show_chatname_turn_on
        } else {
            R.string.group_show_chatname_turn_off
        }
        mBinding.remarkNameShowSwitchHintTv.setText(hintTextRes)
    }


    /**
     * Null custom data turns both switches off.
     */
    private fun setupAdminAtOnlySetting(chatMeta: KIMCoreChatMeta) {
        val chatCustomData = mViewModel.parseCustomData(chatMeta.customData)
        mBinding.atAllSwitch.setChecked(chatCustomData?.mentionAllDisabled ?: false)
        mBinding.adminCanAddBookmarkSwitch.setChecked(
            chatCustomData?.disableGroupMarkEditable ?: false
        )
    }

    private fun setupJoinApproveSetting(
        chatMeta: KIMCoreChatMeta,
        chatCustomData: ChatCustomData?,
    ) {
        // Department and all-staff chats hide the entry approval row entirely. Otherwise its state
        // comes from chatMeta.joinApprove, not from custom data.
        val isDepartmentChat = chatCustomData?.isDepartmentChat ?: false
        val isAllStaff = chatCustomData?.isAllStaff ?: false
        if (isDepartmentChat || isAllStaff) {
            mBinding.enterGroupContainer.setVisibility(View.GONE)
        } else {
            mBinding.enterGroupContainer.setVisibility(View.VISIBLE)
            mBinding.enterGroupCheckSwitch.setChecked(chatMeta.joinApprove)
        }
    }

    private fun setupExternalJoinApproveSetting(
        chatMeta: KIMCoreChatMeta,
        chatCustomData: ChatCustomData?
    ) {
        // The external join row is hidden for department or all-staff chats, and when the contacts
        // service is absent or its external entry is closed. For example, an ordinary chat whose
        // externalContactEntryIsOpen returns false still hides it.
        val isDepartmentChat = chatCustomData?.isDepartmentChat ?: false
        val isAllStaff = chatCustomData?.isAllStaff ?: false
        val isContactsOpen = KIM.service.getLinkUpService(KIMISdkContactsService::class.java)
            ?.externalContactEntryIsOpen() ?: false
        if (isDepartmentChat || !isContactsOpen || isAllStaff) {
            mBinding.externalJoinContainer.setVisibility(View.GONE)
        } else {
            mBinding.externalJoinContainer.setVisibility(View.VISIBLE)
            val isExternalJoin = chatCustomData?.isEnableExternalJoinAudit ?: false
            mBinding.groupExternalJoinSwitch.setChecked(isExternalJoin)
        }
    }

    private fun setupAdminChatNameAddOnlySetting(
        chatMeta: KIMCoreChatMeta, chatCustomData: ChatCustomData?
    ) {
        // Department and all-staff chats dim the switch to 0.3 and replace its touch listener with
        // one that only consumes touches, so it cannot send a request. Its checked state is still
        // taken from changeChatInfo.
        val isAllStaff = chatCustomData?.isAllStaff ?: false
        if (chatCustomData?.isDepartmentChat == true || isAllStaff) {
            mBinding.modifyGroupInfoSwitch.setAlpha(0.3f)
            mBinding.modifyGroupInfoSwitch.setOnTouchListener { _, _ -> true }
        }
        mBinding.modifyGroupInfoSwitch.setChecked(chatMeta.changeChatInfo)
    }

    private fun setupTitleBar() {
        val titleBarView = mBinding.kChatSettingTitleBarView
        titleBarView.setTitleText(R.string.kim_ui_chat_group_manager_title)

        titleBarView.setOnBackButtonClickedListener {
            finishFragment()
        }

        // PageGlobalUtil applies the shared title bar setup after the title and back handler are
        // set.
        PageGlobalUtil.configTitlebar(this, titleBarView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops onMsgEvent from receiving picker results once the view is gone.
        KIMTalkHelper.unRegisterPage(this)
    }

    override fun onMsgEvent(event: KIMEvent): Boolean {
        // Only a PickMemberEvent carrying one of this page's from tags is consumed; every other
        // event returns false so it can be handled elsewhere.
        when (event) {
            is PickMemberEvent -> {
                if (event.from == PICK_MEMBER_FROM_ADD_ADMIN) {
                    setAdmin(event.memberParamsList)
                    return true
                } else if (event.from == PICK_MEMBER_FROM_TRANS_OWNER) {
                    setOwner(event.memberParamsList)
                    return true
                }
            }
        }
        return false
    }

    override fun watermarkGroup(): String {
        // Fixed watermark group name for this page.
        return "group_chat"
    }
}
