/*
 * Renders a group chat's settings screen from a view binding that is inflated once in init() and
 * then reconfigured by the many setter methods. Each row, button and switch is wired in init() to
 * read a nullable listener field at event time, so callers can register listeners afterwards and
 * unset ones leave taps without effect. The four switches do not change themselves on tap; they
 * report the requested state, and the caller must feed the confirmed state back through
 * setChatProperties. The chat-type methods (help desk, department, all-staff) each overwrite the
 * same visibility flags, so whichever runs last wins.
 */
package com.velberia.kim.kit.group.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.group.ChatSettingServiceImpl
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.KimUiGroupSettingViewBinding
import com.velberia.kim.kit.group.ui.settings.member.KChatMemberLayout
import com.velberia.kim.kit.group.ui.settings.member.adapter.KChatSettingMemberListItem
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * [KGroupSettingsView]
 * 群聊设置 View
 */
class KGroupSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init() before anything else, so every other member may touch it once
     * construction finishes.
     */
    private lateinit var binding: KimUiGroupSettingViewBinding

    init {
        init()
    }

    /**
     * Inflates the layout attached to this view, then wires every tap target and switch. Listener
     * fields are declared below this block and their null initializers run after it, but the
     * lambdas here only read those fields when an event arrives, so listeners set later through
     * the setters are the ones called.
     */
    private fun init() {
        binding = KimUiGroupSettingViewBinding.inflate(inflater, this, true)

        binding.tvQuitGroup.debounceClickListener {
            quitGroupListener?.onQuitGroup()
        }

        binding.tvDisbandGroup.debounceClickListener {
            disbandGroupListener?.onDisbandGroup()
        }

        binding.tvDeptChatDel.debounceClickListener {
            deleteDepartmentChatListener?.onDeleteDepartmentChat()
        }

        binding.groupAvatarLayout.debounceClickListener {
            groupAvatarClickedListener?.onGroupAvatarClicked()
        }

        binding.groupNameLayout.debounceClickListener {
            groupNameClickedListener?.onGroupNameClicked()
        }

        binding.messageHistoryLayout.debounceClickListener {
            messageHistoryClickedListener?.onMessageHistoryClicked()
        }

        // The robot row is forced visible here regardless of the layout's default; no other member
        // hides it.
        binding.groupRobotLayout.visibility = View.VISIBLE
        binding.groupRobotLayout.debounceClickListener {
            groupRobotClickedListener?.onGroupRobotClicked()
        }

        binding.groupManagerLayout.debounceClickListener {
            onGroupMangerClickedListener?.onGroupMangerClicked()
        }

        binding.nickNameInGroupCl.debounceClickListener {
            onGroupNickListener?.onGroupNickClicked()
        }

        binding.groupNoticeCl.debounceClickListener {
            onGroupNoticeListener?.onGroupNoticeClicked()
        }

        binding.chatTagRl.debounceClickListener {
            onChatTagClickedListener?.onChatTagClickedListener()
        }

        binding.groupScheduleRl.debounceClickListener {
            onGroupScheduleListener?.onGroupScheduleClicked()
        }

        binding.shareGroupCl.debounceClickListener {
            onGroupShareListener?.onGroupShareClicked()
        }


        // Returning true consumes every touch event, so the switch never toggles itself. On
        // ACTION_UP the negated current state is reported: a switch showing off sends
        // onStick(true) and stays off until setChatProperties(isStick = true) is called.
        binding.stickSwitch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val isChecked = binding.stickSwitch.isChecked.not()
                stickSwitchClickedListener?.onStick(isChecked)
            }
            true
        }

        // A tap reports only while the inbox switch is off. While inbox is on (drawn at
        // DISABLE_ALPHA by setChatProperties) touches are swallowed with no callback.
        binding.unDisturbSwitch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && binding.inBoxSwitch.isChecked.not()) {
                val isChecked = binding.unDisturbSwitch.isChecked.not()
                unDisturbSwitchClickedListener?.onUnDisturb(isChecked)
            }
            true
        }

        // Reports only while do-not-disturb is checked; otherwise touches are swallowed.
        // setChatProperties also hides this row's layout whenever do-not-disturb is off.
        binding.atAllUnDisturbSwitch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && binding.unDisturbSwitch.isChecked) {
                val isChecked = binding.atAllUnDisturbSwitch.isChecked.not()
                atAllUnDisturbSwitchClickedListener?.onAtAllUnDisturb(isChecked)
            }
            true
        }

        binding.inBoxSwitch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val isChecked = binding.inBoxSwitch.isChecked.not()
                inboxSwitchClickedListener?.onInbox(isChecked)
            }
            true
        }

        // The report row shows only when the operation callback says this is not the kit build and
        // reporting is enabled; in every other combination it starts hidden. Callers can still
        // override it through setTipOffVisibility.
        if (ChatSettingServiceImpl.operationCallback.isKit().not() && ChatSettingServiceImpl.operationCallback.isReportEnable()) {
            setTipOffVisibility(View.VISIBLE)   // IM KIT 不显示举报
        } else {
            setTipOffVisibility(View.GONE)
        }

        binding.tipOffLayout.debounceClickListener {
            onTipOffClickedListener?.onOpenTipOff()
        }
    }

    /**
     * Delegates the member grid contents to the embedded member layout; internal, so only this
     * module can supply member items.
     */
    internal fun setChatMembers(members: List<KChatSettingMemberListItem.Member>) {
        binding.kChatMemberLayout.setChatMembers(members)
    }

    /**
     * Applies the confirmed chat state to all four switches; this is the only path that moves the
     * switches, since their touch handlers never toggle them. Each switch is written only when its
     * value differs, so an unchanged state causes no checked-state write.
     */
    fun setChatProperties(
        isStick: Boolean,
        isUnDisturb: Boolean,
        isAtAllUnDisturb: Boolean,
        isAssistantBoxType: Boolean
    ) {
        if (binding.stickSwitch.isChecked != isStick) {
            binding.stickSwitch.isChecked = isStick
        }

        if (binding.unDisturbSwitch.isChecked != isUnDisturb) {
            binding.unDisturbSwitch.isChecked = isUnDisturb
        }
        // When the chat is in the assistant box, do-not-disturb is drawn faded (0.4) to match its
        // touch handler, which ignores taps while the inbox switch is on.
        binding.unDisturbSwitch.alpha = if (isAssistantBoxType) DISABLE_ALPHA else 1f

        if (binding.atAllUnDisturbSwitch.isChecked != isAtAllUnDisturb) {
            binding.atAllUnDisturbSwitch.isChecked = isAtAllUnDisturb
        }
        // The at-all row follows isUnDisturb, e.g. (isUnDisturb = false) hides it even if
        // isAtAllUnDisturb is true.
        binding.atAllDisturbLayout.visibility = if (isUnDisturb) View.VISIBLE else View.GONE

        if (binding.inBoxSwitch.isChecked != isAssistantBoxType) {
            binding.inBoxSwitch.isChecked = isAssistantBoxType
        }
    }

    /**
     * Help-desk chats show neither exit action. Otherwise exactly one is shown: disband when
     * supported, quit when not.
     */
    fun setChatRole(isDeskHelpChat: Boolean, supportDisbandGroup: Boolean) {
        if (isDeskHelpChat) {
            binding.tvQuitGroup.gone()
            binding.tvDisbandGroup.gone()
        } else {
            if (supportDisbandGroup) {
                binding.tvDisbandGroup.visible()
                binding.tvQuitGroup.gone()
            } else {
                binding.tvDisbandGroup.gone()
                binding.tvQuitGroup.visible()
            }
        }
    }

    /**
     * Only acts for true; passing false leaves every row as it was, so it cannot undo an earlier
     * true call.
     */
    fun setIsHelpDeskChatUI(isHelpDeskChat: Boolean) {
        if (isHelpDeskChat) {
            binding.serviceDeskLayout.visibility = View.VISIBLE
            binding.groupNameLayout.visibility = View.GONE
            binding.groupAvatarLayout.visibility = View.GONE
            binding.shareGroupCl.visibility = View.GONE
            binding.groupNoticeCl.visibility = View.GONE
            binding.groupScheduleRl.visibility = View.GONE
            binding.nickNameInGroupCl.visibility = View.GONE
            binding.groupManagerLayout.visibility = View.GONE
            binding.tipOffLayout.visibility = View.GONE
            binding.tvDisbandGroup.visibility = View.GONE
        }
    }

    /**
     * An empty id returns with no change. Any non-empty id hides the tag and inbox rows, and
     * nothing in this class shows them again except setChatTagVisibility for the tag row.
     */
    fun setAssumerId(assumerId: String) {
        if (assumerId.isEmpty()) {
            return
        }
        binding.chatTagRl.visibility = View.GONE
        binding.inboxLayout.visibility = View.GONE
    }

    /**
     * Null or empty text hides the service-desk block; any other text shows it with that
     * description.
     */
    fun setHelpDeskDescInfo(desc: String?) {
        if (desc.isNullOrEmpty().not()) {
            binding.serviceDeskLayout.visibility = View.VISIBLE
            binding.tvServiceDeskDescInfo.text = desc
        } else {
            binding.serviceDeskLayout.visibility = View.GONE
        }
    }

    /**
     * Marks the name row as a department tag with no arrow and makes it unclickable. Quit is shown
     * only to users who are neither owner nor department member; e.g. (isOwner = false,
     * isDepartmentMember = false) shows quit, while (true, false) hides quit and shows delete.
     */
    fun setIsDepartmentChat(isOwner: Boolean, isDepartmentMember: Boolean) {
        binding.ivNameArrow.visibility = View.GONE
        binding.iconDepartmentTag.visibility = View.VISIBLE
        binding.groupNameLayout.isClickable = false

        // 部门群不可分享和退群
        binding.shareGroupCl.visibility = View.GONE
        binding.tvQuitGroup.visibility = if (isDepartmentMember || isOwner) View.GONE else View.VISIBLE
        binding.tvDisbandGroup.visibility = View.GONE
        binding.tvDeptChatDel.visibility = if (isOwner) View.VISIBLE else View.GONE
    }

    /**
     * Undoes both special-chat modes: restores arrow, clickability and share, clears both tags and
     * the delete action, then picks quit or disband the same way setChatRole does for a
     * non-help-desk chat.
     */
    fun hideDepartmentOrAllStaffChatUI(supportDisbandGroup: Boolean) {
        binding.ivNameArrow.visibility = View.VISIBLE
        binding.iconAllStaffTag.visibility = View.GONE
        binding.iconDepartmentTag.visibility = View.GONE
        binding.groupNameLayout.isClickable = true

        binding.shareGroupCl.visibility = View.VISIBLE
        if (supportDisbandGroup) {
            binding.tvQuitGroup.visibility = View.GONE
            binding.tvDisbandGroup.visibility = View.VISIBLE
        } else {
            binding.tvQuitGroup.visibility = View.VISIBLE
            binding.tvDisbandGroup.visibility = View.GONE
        }
        binding.tvDeptChatDel.visibility = View.GONE
    }

    /**
     * Shows the all-staff tag and hides share, quit, disband and delete, whatever the owner flag
     * says.
     */
    fun setAllStaffChatUI(isOwner: Boolean) {
        binding.ivNameArrow.visibility = View.GONE
        binding.iconAllStaffTag.visibility = View.VISIBLE
        binding.groupNameLayout.isClickable = false

        // 全员群不可分享和退群和解散
        binding.shareGroupCl.visibility = View.GONE
        binding.tvQuitGroup.visibility = View.GONE
        binding.tvDisbandGroup.visibility = View.GONE
        binding.tvDeptChatDel.visibility = View.GONE
    }

    /**
     * Backed entirely by the member layout, so reads return whatever count that layout holds.
     */
    var chatMembersCount: Int
        get() = binding.kChatMemberLayout.getChatMembersCount()
        set(value) {
            binding.kChatMemberLayout.setChatMembersCount(value)
        }

    /**
     * Reads back the label text, so it returns whatever was last shown, not a separately stored
     * name.
     */
    var groupName: String
        get() = binding.tvGroupName.text.toString()
        set(value) {
            binding.tvGroupName.text = value
        }

    /**
     * Shows the count through a formatted string resource, passing the number as text.
     */
    fun setChatTagCount(count: Int) {
        binding.chatTagCountTv.text =
            WResourcesUtil.getString(R.string.message_setting_tags_x, count.toString())
    }

    fun setChatTagVisibility(visibility: Int) {
        binding.chatTagRl.visibility = visibility
    }

    /**
     * 设置群机器人数量
     */
    fun setGroupRobotCount(count: Int) {
        // Zero shows the empty-robot text and a positive count the formatted one; a negative count
        // leaves the previous text in place.
        if (count == 0) {
            binding.groupRobotCountTv.text = WResourcesUtil.getString(R.string.kim_ui_chat_robot_empty)
        } else if (count > 0) {
            binding.groupRobotCountTv.text =
                WResourcesUtil.getString(R.string.message_setting_bot_x, count.toString())
        }
    }

    /**
     * Both limit-hint methods act on the same hint view: one sets its text, the other only toggles
     * visibility.
     */
    fun setChatMemberLimitText(limitHint: String) {
        binding.kMemberLimitHint.setHintText(limitHint)
    }

    fun setChatMemberLimitShow(show: Boolean) {
        binding.kMemberLimitHint.visibility = if (show) View.VISIBLE else View.GONE
    }


    /**
     * The four member-grid listener setters hand the listener straight to the member layout; this
     * view keeps no reference to them.
     */
    fun setOnInviteMemberListener(listener: KChatMemberLayout.OnInviteMemberListener) {
        binding.kChatMemberLayout.setOnInviteMemberListener(listener)
    }

    fun setOnKickMemberListener(listener: KChatMemberLayout.OnKickMemberListener) {
        binding.kChatMemberLayout.setOnKickMemberListener(listener)
    }

    fun setOnShowAllMembersListener(listener: KChatMemberLayout.OnShowAllMemberListener) {
        binding.kChatMemberLayout.setOnShowAllClickedListener(listener)
    }

    fun setOnShowMemberListener(listener: KChatMemberLayout.OnShowMemberListener) {
        binding.kChatMemberLayout.setOnShowMemberListener(listener)
    }

    /**
     * Exposes the avatar image so callers can load the picture themselves; this class never sets
     * it.
     */
    val groupAvatarView: ImageView
        get() = binding.ivGroupAvatar

    /**
     * Passed straight to the member layout; how it uses the flag is decided there.
     */
    fun setShowKick(enable: Boolean) {
        binding.kChatMemberLayout.showKick = enable
    }

    fun setShowInvite(enable: Boolean) {
        binding.kChatMemberLayout.showInvite = enable
    }

    /**
     * The following visibility setters each toggle a single row, and later chat-type calls may
     * override them.
     */
    fun setGroupManagerVisible(isVisible: Boolean) {
        binding.groupManagerLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setGroupNickNameVisible(isVisible: Boolean) {
        binding.nickNameInGroupCl.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setPlacardVisible(isVisible: Boolean) {
        binding.groupNoticeCl.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setGroupScheduleVisible(isVisible: Boolean) {
        binding.groupScheduleRl.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setGroupNoticeContent(notice: String) {
        binding.groupNoticeContentTv.text = notice
    }

    /**
     * Toggles only the notice content line; the notice row itself is controlled by
     * setPlacardVisible.
     */
    fun setGroupNoticeVisible(isVisible: Boolean) {
        binding.groupNoticeContentTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setGroupNickName(name: String) {
        binding.nickNameInGroupTv.text = name
    }

    /**
     * Each field stays null until its setter runs; the matching handler in init() uses a safe
     * call, so a tap with no listener does nothing.
     */
    private var quitGroupListener: OnQuitGroupListener? = null
    private var disbandGroupListener: OnDisbandGroupListener? = null
    private var deleteDepartmentChatListener: OnDeleteDepartmentChatListener? = null
    private var groupAvatarClickedListener: OnGroupAvatarClickedListener? = null
    private var groupNameClickedListener: OnGroupNameClickedListener? = null
    private var onGroupMangerClickedListener: OnGroupMangerClickedListener? = null
    private var onGroupNoticeListener: OnGroupNoticeClickedListener? = null
    private var onChatTagClickedListener: OnChatTagClickedListener? = null
    private var onGroupScheduleListener: OnGroupScheduleClickedListener? = null
    private var onGroupNickListener: OnGroupNickClickedListener? = null
    private var onGroupShareListener: OnGroupShareClickedListener? = null
    private var messageHistoryClickedListener: OnMessageHistoryClickedListener? = null
    private var groupRobotClickedListener: OnGroupRobotClickedListener? = null
    private var stickSwitchClickedListener: OnStickSwitchClickedListener? = null
    private var unDisturbSwitchClickedListener: OnUnDisturbSwitchClickedListener? = null
    private var atAllUnDisturbSwitchClickedListener: OnAtAllUnDisturbSwitchClickedListener? = null
    private var inboxSwitchClickedListener: OnInboxSwitchClickedListener? = null
    private var onTipOffClickedListener: OnTipOffClickedListener? = null

    fun setOnQuitGroupListener(listener: OnQuitGroupListener) {
        this.quitGroupListener = listener
    }

    fun setOnDisbandGroupListener(listener: OnDisbandGroupListener) {
        this.disbandGroupListener = listener
    }

    fun setOnDeleteDepartmentChatListener(listener: OnDeleteDepartmentChatListener) {
        this.deleteDepartmentChatListener = listener
    }

    fun setOnGroupAvatarClickedListener(listener: OnGroupAvatarClickedListener) {
        this.groupAvatarClickedListener = listener
    }

    fun setOnGroupNameClickedListener(listener: OnGroupNameClickedListener) {
        this.groupNameClickedListener = listener
    }

    /**
     * Stores the listener that the manager row's click handler calls.
     */
    fun setonGroupMangerClickedListener(listener: OnGroupMangerClickedListener) {
        this.onGroupMangerClickedListener = listener
    }

    fun setOnGroupNoticeListener(listener: OnGroupNoticeClickedListener) {
        this.onGroupNoticeListener = listener
    }

    fun setOnChatTagClickedListener(listener: OnChatTagClickedListener) {
        this.onChatTagClickedListener = listener
    }

    fun setOnGroupScheduleListener(listener: OnGroupScheduleClickedListener) {
        this.onGroupScheduleListener = listener
    }

    fun setOnGroupNickListener(listener: OnGroupNickClickedListener) {
        this.onGroupNickListener = listener
    }

    fun setOnGroupShareListener(listener: OnGroupShareClickedListener) {
        this.onGroupShareListener = listener
    }

    fun setOnMessageHistoryClickedListener(listener: OnMessageHistoryClickedListener) {
        this.messageHistoryClickedListener = listener
    }

    /**
     * Accepts null, so passing null detaches the robot row's handler.
     */
    fun setOnGroupRobotClickedListener(listener: OnGroupRobotClickedListener?) {
        this.groupRobotClickedListener = listener
    }

    fun setOnStickSwitchClickedListener(listener: OnStickSwitchClickedListener) {
        this.stickSwitchClickedListener = listener
    }

    fun setOnUnDisturbSwitchClickedListener(listener: OnUnDisturbSwitchClickedListener) {
        this.unDisturbSwitchClickedListener = listener
    }

    /**
     * Accepts null, so the at-all switch's callback can be detached.
     */
    fun setOnAtAllUnDisturbSwitchClickedListener(listener: OnAtAllUnDisturbSwitchClickedListener?) {
        this.atAllUnDisturbSwitchClickedListener = listener
    }

    fun setOnInboxSwitchClickedListener(listener: OnInboxSwitchClickedListener) {
        this.inboxSwitchClickedListener = listener
    }

    /**
     * Public override of the initial report visibility chosen in init().
     */
    fun setTipOffVisibility(visibility: Int) {
        binding.tipOffLayout.visibility = visibility
    }

    /**
     * Accepts null, so passing null detaches the report row's handler.
     */
    fun setOnTipOffClickedListener(listener: OnTipOffClickedListener?) {
        this.onTipOffClickedListener = listener
    }


    /**
     * Each fun interface below lets callers register a listener as a lambda.
     */
    fun interface OnQuitGroupListener {
        fun onQuitGroup()
    }

    fun interface OnDisbandGroupListener {
        fun onDisbandGroup()
    }

    fun interface OnDeleteDepartmentChatListener {
        fun onDeleteDepartmentChat()
    }

    fun interface OnGroupAvatarClickedListener {
        fun onGroupAvatarClicked()
    }

    fun interface OnGroupNameClickedListener {
        fun onGroupNameClicked()
    }

    fun interface OnGroupMangerClickedListener {
        fun onGroupMangerClicked()
    }


    fun interface OnGroupNoticeClickedListener {
        fun onGroupNoticeClicked()
    }

    fun interface OnChatTagClickedListener {
        fun onChatTagClickedListener()
    }

    fun interface OnGroupScheduleClickedListener {
        fun onGroupScheduleClicked()
    }


    fun interface OnGroupNickClickedListener {
        fun onGroupNickClicked()
    }

    fun interface OnGroupShareClickedListener {
        fun onGroupShareClicked()
    }

    fun interface OnMessageHistoryClickedListener {
        fun onMessageHistoryClicked()
    }

    fun interface OnGroupRobotClickedListener {
        fun onGroupRobotClicked()
    }

    /**
     * The switch interfaces receive the requested new state, the inverse of what the switch showed
     * at the tap.
     */
    fun interface OnStickSwitchClickedListener {
        fun onStick(stick: Boolean)
    }

    fun interface OnUnDisturbSwitchClickedListener {
        fun onUnDisturb(unDisturb: Boolean)
    }

    fun interface OnAtAllUnDisturbSwitchClickedListener {
        fun onAtAllUnDisturb(atAllUnDisturb: Boolean)
    }

    fun interface OnInboxSwitchClickedListener {
        fun onInbox(inbox: Boolean)
    }

    fun interface OnTipOffClickedListener {
        fun onOpenTipOff()
    }

    /**
     * Alpha applied to the do-not-disturb switch while the inbox switch is on.
     */
    private companion object {
        const val DISABLE_ALPHA = 0.4f
    }

}
