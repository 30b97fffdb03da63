/*
 * Lets a manager pick one of three mute modes for a chatroom (everyone may speak, everyone is
 * muted, or only picked members are muted) and save it. The fragment reads the group id, acting
 * user id and starting mode from its arguments. It leaves the member list, removal checks and the
 * save to ChatroomForbidSettingViewModel, and itself keeps the chosen mode and redraws the
 * checkboxes, the count label and the confirm button. Members are added through
 * GroupMemberPickerFragment, whose result returns as a PickMemberEvent in onMsgEvent. For that
 * reason the page registers with KIMTalkHelper in onViewCreated and unregisters in onDestroyView.
 */
package com.velberia.kim.kit.group.ui.manager.forbid

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.GroupFragmentChatroomForbidSendMsgBinding
import com.velberia.kim.kit.group.member.GroupMemberPickerFragment
import com.velberia.kim.kit.group.member.event.PickMemberEvent
import com.velberia.kim.kit.group.member.vb.OnItemClickListener
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.group.service.params.PickMemberConfig
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import java.util.ArrayList

@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_0)
class ChatroomForbidSettingFragment : BaseFragment(), KIMPage {

    companion object {
        /**
         * Passed to the picker as its from value and checked again in onMsgEvent, so only pick
         * results started from this page are handled here.
         */
        private const val PICK_MEMBER_FROM_FORBID = "" //禁言选人页面的来源标识
        const val EXTRA_FORBID_SETTING = "extra_forbid_setting"
    }

    private var mBinding: GroupFragmentChatroomForbidSendMsgBinding? = null
    private var mViewModel: ChatroomForbidSettingViewModel? = null
    private var mGroupId: String? = null
    /**
     * Falls back to an empty value when the argument is missing; it is passed to the picker, the
     * member load, the removal check and the save.
     */
    private var mAssumerId = ""
    /**
     * Compared with the current choice in updateConfirmBtn: confirm turns on when they differ, or
     * when both are partial mute and the ViewModel allows it.
     */
    private var mInitForbidSetting = 0           //记录初始进入页面时的禁言设置
    private var mSelectedForbidSetting = 0       //选中的禁言设置：1全员发言，2全员禁言，3部分禁言
    private var mForbidMemberListAdapter: MultiTypeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mGroupId = it.getString("extra_chat_id")
            mAssumerId = it.getString("assumerId") ?: ""
            // Defaults to 0 when absent, which matches none of the modes 1 to 3, so no checkbox
            // starts checked and any pick differs from it.
            mInitForbidSetting = it.getInt(EXTRA_FORBID_SETTING,0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = GroupFragmentChatroomForbidSendMsgBinding.inflate(inflater, container, false)
        return mBinding!!.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before the list and setting setup below, since both read the ViewModel's member
        // list.
        mViewModel = ViewModelProvider(this).get(ChatroomForbidSettingViewModel::class.java)
        initTitleBar()
        initForbidMemberListUI()
        initSetting()
        mBinding!!.tvPartForbidAddMember.setOnClickListener {
            // Opens the picker with no practical count limit and with the members the ViewModel
            // already holds preselected.
            val config = PickMemberConfig(
                WResourcesUtil.getString(R.string.group_forbid_select_forbid_member), //title
                Int.MAX_VALUE, //maxCount
                defaultUsers = mViewModel!!.getSelected(), //已选中列表
                from = PICK_MEMBER_FROM_FORBID, //跨页面回调用
            )
            // If the group id is null the click does nothing.
            GroupMemberPickerFragment.start(this, mGroupId ?: return@setOnClickListener, mAssumerId,null, config)
        }
        KIMTalkHelper.registerPage(this)
    }

    override fun onMsgEvent(event: KIMEvent): Boolean {
        // Returning true marks the pick result as handled; every other event reports false.
        if (event is PickMemberEvent && event.from == PICK_MEMBER_FROM_FORBID) {
            //选人返回
            forbidMember(event.memberParamsList)
            return true
        }
        return false
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun forbidMember(userList: ArrayList<MemberParams>) {
        // The ViewModel applies the picked members and calls back with a list. The adapter is
        // refreshed only when that list is non-empty, but the confirm state and count label are
        // recomputed for the current mode either way.
        mViewModel!!.changeForbidMember(userList,object : ChatroomForbidSettingViewModel.Callback{
            override fun onCall(list: List<ForbidMember>) {
                if (list.isNotEmpty()) {
                    mForbidMemberListAdapter!!.notifyDataSetChanged()
                }
                updateConfirmBtn(mSelectedForbidSetting)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KIMTalkHelper.unRegisterPage(this)
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initForbidMemberListUI() {
        mForbidMemberListAdapter = MultiTypeAdapter()
        mBinding!!.rvForbidSendMemberList.layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())
        mBinding!!.rvForbidSendMemberList.adapter = mForbidMemberListAdapter
        // Items are set only here; every later refresh calls notifyDataSetChanged alone.
        mForbidMemberListAdapter!!.setItems(mViewModel!!.getShowMemberList())
        mForbidMemberListAdapter!!.register(ForbidMember::class.java,ForbidMemberItemViewBinder(object : OnItemClickListener<ForbidMember> {
                override fun onClick(item: ForbidMember) {
                    // A tap removes the member only when the ViewModel's pre-check passes for the
                    // acting user. After a removal, the list and count redraw and confirm is
                    // switched on without consulting updateConfirmBtn.
                    if (mViewModel!!.preCheckIsRemoveMember(mAssumerId,item)) {
                        mViewModel!!.removeMember(item)
                        mForbidMemberListAdapter!!.notifyDataSetChanged()
                        refreshPartForbidNum()
                        refreshConfirmUI(true)
                    }
                }

                override fun onLongClick(view: View, x: Float, y: Float, item: ForbidMember) = false
            }))
        // The load callback is posted to the main thread before touching the adapter, so it may
        // arrive on any thread.
        mViewModel!!.initMemberListByCore(mAssumerId,mGroupId){
            ThreadManager.getInstance().mainThread().execute {
                mForbidMemberListAdapter!!.notifyDataSetChanged()
            }
        }
    }

    private fun initSetting() {
        mBinding!!.rlChatroomAllForbid.setOnClickListener {
            changeSelect(2)
        }
        mBinding!!.rlChatroomAllSpeak.setOnClickListener {
            changeSelect(1)
        }
        mBinding!!.ivPartForbid.setOnClickListener {
            changeSelect(3)
        }
        mBinding!!.tvPartForbid.setOnClickListener {
            changeSelect(3)
        }
        // Starts from the incoming mode with confirm switched off, because nothing has changed
        // yet.
        mSelectedForbidSetting = mInitForbidSetting
        setBtnBackground(mSelectedForbidSetting)
        refreshPartForbidNum()
        refreshConfirmUI(false)
    }

    private fun refreshConfirmUI(isAbleToConfirm:Boolean){
        // The disabled state is shown with 0.3 alpha and by making the right text unclickable.
        mBinding!!.appbar.setActionRightTextAlpha(if (isAbleToConfirm) 1f else 0.3f)
        mBinding!!.appbar.actionRightText.isClickable = isAbleToConfirm
    }

    /**
     * 选中各种禁言设置
     */
    private fun changeSelect(setting: Int) {
        mSelectedForbidSetting = setting
        setBtnBackground(setting)
        updateConfirmBtn(setting)
        // Only partial mute shows the member list; setBtnBackground likewise shows the add-member
        // link, hiding it as INVISIBLE so its space stays reserved.
        mBinding!!.rvForbidSendMemberList.visibility = if (setting == 3) View.VISIBLE else View.GONE
    }

    /**
     * 更新UI（选中背景）
     */
    private fun setBtnBackground(setting: Int) {
        val checked = R.drawable.kim_ui_ic_checkbox_checked
        val unChecked = R.drawable.kim_ui_ic_check_normal
        mBinding!!.ivAllSpeak.setBackgroundResource(if (setting == 1) checked else unChecked)
        mBinding!!.ivAllForbid.setBackgroundResource(if (setting == 2) checked else unChecked)
        mBinding!!.ivPartForbid.setBackgroundResource(if (setting == 3) checked else unChecked)
        mBinding!!.tvPartForbidAddMember.visibility = if (setting == 3) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 更新确定按钮（可点击状态）
     */
    private fun updateConfirmBtn(setting: Int) {
        // Example: starting from 1, picking 3 with no members gives false, picking 2 gives true,
        // and picking 1 again falls to else and gives false. Starting from 3 and staying on 3,
        // confirm depends on a non-empty list and isAbleToSetPartForbid.
        var isAbleToConfirm = false
        when {
            mInitForbidSetting == 3 && setting == 3 -> {
                //初始禁言设置为部分禁言，由isAbleToSetPartForbid决定能否确定，成员列表为空时不可确定
                isAbleToConfirm = if (mViewModel!!.getShowMemberList().isNotEmpty()) mViewModel!!.isAbleToSetPartForbid()
                else false
                refreshConfirmUI(isAbleToConfirm)
                refreshPartForbidNum()
            }
            mInitForbidSetting != setting -> {
                //部分禁言的成员列表为空，禁止确定
                isAbleToConfirm = if (setting == 3 && mViewModel!!.getShowMemberList().isEmpty()) false
                else true

                refreshConfirmUI(isAbleToConfirm)
                refreshPartForbidNum()
            }
            else -> {
                refreshConfirmUI(false)
                refreshPartForbidNum()
            }
        }

    }

    /**
     * 刷新部分禁言设置里面的人数显示
     */
    private fun refreshPartForbidNum() {
        val showMemberListSize = mViewModel!!.getShowMemberList().size
        // With mode 3 and, say, 4 members, the format string is filled with "4"; any other mode,
        // or an empty list, shows the plain label.
        if (mSelectedForbidSetting == 3 && showMemberListSize > 0) {
            val partForbidTitle = getString(R.string.group_forbid_send_msg_part_forbid_format)
            mBinding!!.tvPartForbid.text = String.format(partForbidTitle, showMemberListSize.toString())
        } else {
            mBinding!!.tvPartForbid.setText(R.string.group_forbid_send_msg_part_forbid)
        }
    }

    private fun initTitleBar() {
        mBinding!!.appbar.setClickListener { viewId, _ ->
            when (viewId){
                // 左侧返回
                4 -> {
                    finishFragment()
                }
                // 右侧确定
                3 -> {
                    val isPart = mSelectedForbidSetting == 3
                    val size = mViewModel?.getShowMemberList()?.size
                    // Saving partial mute with an empty list shows a toast and keeps the page open
                    // instead of saving.
                    if (isPart && size != null && size  <= 0 ) {
                        WToastUtil.show(R.string.group_msg_dialog_select_mute_members)
                        return@setClickListener
                    }
                    // The page closes right after this call returns; no result from the save is
                    // checked here.
                    mViewModel!!.setGroupForbidSetting(mAssumerId,mGroupId, mSelectedForbidSetting)
                    finishFragment()
                }
            }
        }
        PageGlobalUtil.configTitlebar(this, mBinding!!.appbar)
    }
}
