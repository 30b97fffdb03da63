/*
 * Shows a grid previewing group members, followed by optional invite and kick tiles, and a "show
 * all" label that carries the member count. onMeasure derives the column count from the view
 * width. setChatMembers uses that count and maxRow to cap how many members appear, so a list
 * submitted before the first measure is capped using the default of five columns. Clicks on tiles
 * and on the label are forwarded to listeners registered through the setters.
 */
package com.velberia.kim.kit.group.ui.settings.member

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.KimUiChatGroupMemberLayoutBinding
import com.velberia.kim.kit.group.ui.settings.member.adapter.KChatSettingMemberAdapter
import com.velberia.kim.kit.group.ui.settings.member.adapter.KChatSettingMemberListItem
import com.velberia.kim.kit.group.ui.settings.member.adapter.KChatSettingMemberViewHolderFactory
import com.norvavio.woa.lib.wlog.WLog
import kotlin.LazyThreadSafetyMode

/**
 * 普通群群成员列表样式实现
 */
class KChatMemberLayout : LinearLayout {

    private val columnSpace: Int by lazy(LazyThreadSafetyMode.NONE) {
        resources.getDimensionPixelSize(R.dimen.kim_ui_chat_setting_group_member_space)
    }
    private val columnSize: Int by lazy(LazyThreadSafetyMode.NONE) {
        // One column is the tile size plus the spacing on both sides. For example, a 40px tile
        // with 8px spacing gives 56px columns.
        columnSpace * 2 + resources.getDimensionPixelSize(R.dimen.kim_ui_chat_setting_group_member_size)
    }


    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context, attrs)
    }

    private var binding: KimUiChatGroupMemberLayoutBinding? = null

    private var showMemberListener: OnShowMemberListener? = null
    private var inviteMemberListener: OnInviteMemberListener? = null
    private var kickMemberListener: OnKickMemberListener? = null
    private var showAllMemberListener: OnShowAllMemberListener? = null

    private var memberCount = 0

    var showInvite = true
    var showKick = true

    private var gridLayoutManager: GridLayoutManager? = null
    var spanCount: Int = 5
        private set

    var maxRow: Int = 3
        set(value) {
            // Zero or negative values are coerced to one row.
            field = if (value <= 0) 1 else value
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Integer division drops the remainder, so a 1080px width with 56px columns gives 19
        // columns. A result of zero, from a view narrower than one column, is ignored and the
        // previous span is kept. A new span does not re-trim the list already submitted.
        val newSpanCount = measuredWidth / columnSize
        if (newSpanCount > 0 && newSpanCount != spanCount) {
            spanCount = newSpanCount
            gridLayoutManager?.spanCount = newSpanCount
        }

    }


    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        val binding = KimUiChatGroupMemberLayoutBinding.inflate(inflater, this)
        this.binding = binding

        binding.tvShowAll.setOnClickListener {
            showAllMemberListener?.onShowAll()
        }

        binding.rvGroupMember.apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // The manager is kept in a field so that onMeasure can update its span count later.
            gridLayoutManager = GridLayoutManager(context, spanCount)
            layoutManager = gridLayoutManager
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                private val vOffset: Int by lazy {
                    context.resources.getDimensionPixelSize(R.dimen.kim_ui_chat_setting_group_member_space_vertical)
                }

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Every item gets the same top gap, including items in the first row.
                    outRect.top = vOffset
                }
            })
        }
    }

    internal fun setChatMembers(members: List<KChatSettingMemberListItem.Member>) {
        // The adapter is created only on the first call. The factory lambdas read the listener
        // fields at click time, so listeners may be set before or after this call.
        if (binding?.rvGroupMember?.adapter == null) {
            val factory = KChatSettingMemberViewHolderFactory(
                {
                    showMemberListener?.onShowMember(it)
                },
                {
                    inviteMemberListener?.onInvite()
                },
                {
                    kickMemberListener?.onKick()
                }
            )
            binding?.rvGroupMember?.adapter = KChatSettingMemberAdapter(factory)
        }

        val mAdapter = binding?.rvGroupMember?.adapter as? KChatSettingMemberAdapter ?: return

        // 计算总共容纳的数量
        val count = spanCount * maxRow - (if (showInvite) 1 else 0) - (if (showKick) 1 else 0)

        // Capacity is spanCount times maxRow, minus one slot for each action tile shown. With 5
        // columns, 3 rows and both tiles shown, 13 members are kept, and Invite and Kick are
        // appended to give 15 items. Only the leading members in the given order survive, so any
        // sorting must happen before this call.
        val totalMembers =
            if (members.size > count) members.subList(0, count).toMutableList<KChatSettingMemberListItem>()
            else members.toMutableList<KChatSettingMemberListItem>()

        if (showInvite) {
            totalMembers.add(KChatSettingMemberListItem.Invite)
        }
        if (showKick) {
            totalMembers.add(KChatSettingMemberListItem.Kick)
        }

        // The callback runs after the list diff is committed and only logs the final item count.
        mAdapter.submitList(totalMembers) {
            WLog.debugLog("KChatMemberLayout submitList committed ${totalMembers.size}")
        }

    }

    fun setChatMembersCount(count: Int) {
        val buf = StringBuilder(context.getString(R.string.kim_ui_chat_show_all_members))
        // A count of zero or less leaves memberCount unchanged and shows the label without a
        // number. A count of 25 appends "(25)" to the label.
        if (count > 0) {
            memberCount = count
            buf.append("(").append(count).append(")")
        }
        binding?.tvShowAll?.text = buf.toString()
    }

    /**
     * Returns the last positive count passed to setChatMembersCount, or 0 if there was none.
     */
    fun getChatMembersCount(): Int {
        return memberCount
    }

    fun setOnInviteMemberListener(listener: OnInviteMemberListener) {
        this.inviteMemberListener = listener
    }

    fun setOnKickMemberListener(listener: OnKickMemberListener) {
        this.kickMemberListener = listener
    }

    fun setOnShowAllClickedListener(listener: OnShowAllMemberListener) {
        this.showAllMemberListener = listener
    }

    fun setOnShowMemberListener(listener: OnShowMemberListener) {
        this.showMemberListener = listener
    }

    fun interface OnInviteMemberListener {
        fun onInvite()
    }

    fun interface OnKickMemberListener {
        fun onKick()
    }

    fun interface OnShowMemberListener {
        fun onShowMember(member: KIMCoreChatMember)
    }

    fun interface OnShowAllMemberListener {
        fun onShowAll()
    }

}
