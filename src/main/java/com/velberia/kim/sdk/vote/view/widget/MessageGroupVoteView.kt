/*
 * A chat-message card for a group vote: a vertical LinearLayout that builds, in code, a vote-type
 * label, a bracketed title, a GroupVoteView of options, a divider and a bottom button.
 * setGroupVoteChatMessage stores the message, fills the labels, sets the button state and hands
 * the converted options to GroupVoteView. Each option toggle comes back through
 * mOnVoteItemSelectListener, which recomputes the button from the current selection and then
 * forwards the event. Callers must bind a message first, because every click and long-click
 * handler returns early while mGroupVoteMsg is null.
 */
package com.velberia.kim.sdk.vote.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velberia.kim.api.vote.model.bean.GroupVoteMsg
import com.velberia.kim.sdk.vote.R
import com.velberia.kim.sdk.vote.util.VoteXClickUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener
import com.norvavio.woa.lib.wui.widget.RippleCreator
import com.norvavio.woa.sdk.login.LoginDataProvider

class MessageGroupVoteView : LinearLayout, View.OnClickListener, View.OnLongClickListener {

    /**
     * Carries the id message_vote_btn_id, which onClick uses to tell a button press apart from a
     * press on the card itself.
     */
    private lateinit var mBottomBtn: TextView
    private lateinit var mVoteTop: TextView
    private lateinit var mVoteTitle: TextView
    /**
     * The single source of the current selection, read both by the select listener and by the
     * button click.
     */
    internal lateinit var mGroupVoteView: GroupVoteView
    /**
     * The four callbacks below are nullable and are invoked with ?., so any that are left unset
     * are skipped.
     */
    var gotoViewVoteListener: ((groupVoteMsg: GroupVoteMsg) -> Unit)? = null
    var onVoteBtnListener: ((groupVoteMsg: GroupVoteMsg, votedItemList: Array<String>) -> Unit)? =
        null
    var onVoteItemListener: ((voteParam: GroupVoteView.VoteParam, voteItemParam: GroupVoteView.VoteItemParam, check: Boolean) -> Unit)? =
        null
    var onItemLongClickListener: ((v: View, groupVoteMsg: GroupVoteMsg) -> Unit)? = null

    /**
     * Null until setGroupVoteChatMessage runs; while it is null, onClick does nothing and
     * onLongClick returns false.
     */
    internal var mGroupVoteMsg: GroupVoteMsg? = null
    /**
     * Runs on every option toggle and reads the full selection again rather than applying the
     * single change. For example, on an open, unvoted vote with a deadline, checking the first
     * option makes the button clickable and switches its color from tertiary to brand.
     */
    private val mOnVoteItemSelectListener: (GroupVoteView.VoteParam, GroupVoteView.VoteItemParam, Boolean) -> Unit =
        { voteParam: GroupVoteView.VoteParam, voteItemParam: GroupVoteView.VoteItemParam, check: Boolean ->
            val votedItemList = mGroupVoteView.getVotedItemList()
            val list = votedItemList.map {
                return@map it.voteItemId
            }
            mGroupVoteMsg?.let {
                // Skipped when no message is bound, but onVoteItemListener below is still called.
                setBtnData(it, list.toTypedArray())
            }
            onVoteItemListener?.invoke(voteParam, voteItemParam, check)
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // initView adds the children in order, and the vertical orientation stacks them top to
        // bottom in that same order.
        initView(context)
    }

    private fun initView(context: Context) {
        orientation = VERTICAL

        // 投票类型
        mVoteTop = TextView(context).also { tv ->
            UiModeHelper.registerUiModeChangeListener(tv, true, object : IOnUiModeChangeListener {
                override fun onUiModeChange(view: View) {
                    // The ripple is bound to the whole card, not to this label.
                    RippleCreator.Builder(context)
                        .setRadius(WDisplayUtil.dip2px(4F).toFloat())
                        .setNormalColor(resources.getColor(R.color.kd_color_fill_base))
                        .build()
                        .setBindView(this@MessageGroupVoteView)
                    ContextCompat.getDrawable(context, R.drawable.vote_ic_msg_icon)?.let {
                        // setCompoundDrawables draws nothing unless bounds are set, so the icon is
                        // sized here to 20dp square.
                        it.setBounds(0, 0, WDisplayUtil.dip2px(20F), WDisplayUtil.dip2px(20F))
                        tv.setCompoundDrawables(it, null, null, null)
                        tv.compoundDrawablePadding = WDisplayUtil.dip2px(8f)
                    }
                }
            })
            UiModeHelper.setTextColor(tv, R.color.kd_color_text_tertiary)
            tv.text = resources.getString(R.string.vote_common_vote_text)
            tv.textSize = 14F
            this.addView(tv)
            // The cast works because LinearLayout.addView gives the child
            // LinearLayout.LayoutParams, which extend MarginLayoutParams. The params are edited
            // only after addView so that this default instance exists.
            tv.layoutParams = (tv.layoutParams as MarginLayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                topMargin = WDisplayUtil.dip2px(16f)
                leftMargin = WDisplayUtil.dip2px(16f)
                rightMargin = WDisplayUtil.dip2px(16f)
            }
        }

        // 投票标题
        mVoteTitle = TextView(context).also { tv ->
            UiModeHelper.setTextColor(tv, R.color.kd_color_text_primary)
            tv.textSize = 16F
            this.addView(tv)

            tv.layoutParams = (tv.layoutParams as MarginLayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
                topMargin = WDisplayUtil.dip2px(12f)
                leftMargin = WDisplayUtil.dip2px(16f)
                rightMargin = WDisplayUtil.dip2px(16f)
            }
        }

        mGroupVoteView = GroupVoteView(context).also { groupVoteView ->
            groupVoteView.onVoteItemSelectListener = mOnVoteItemSelectListener
            this.addView(groupVoteView)

            groupVoteView.layoutParams = (groupVoteView.layoutParams as MarginLayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
                topMargin = WDisplayUtil.dip2px(4f)
                leftMargin = WDisplayUtil.dip2px(16f)
                rightMargin = WDisplayUtil.dip2px(16f)
            }
        }

        // 按钮分割线
        View(context).also { line ->
            UiModeHelper.setBackgroundResource(line, R.color.kd_color_line_light)
            this.addView(line)
            line.layoutParams = (line.layoutParams as MarginLayoutParams).apply {
                // This height is 1 raw pixel, not dp.
                height = 1
                width = ViewGroup.LayoutParams.MATCH_PARENT
                topMargin = WDisplayUtil.dip2px(4f)
            }
        }

        // 底部按钮
        mBottomBtn = TextView(context).also { tv ->
            tv.id = R.id.message_vote_btn_id
            tv.setPadding(
                -1,
                WDisplayUtil.dip2px(10f),
                -1,
                WDisplayUtil.dip2px(10f),
            )
            tv.textSize = 14F
            tv.gravity = Gravity.CENTER
            this.addView(tv)
            tv.layoutParams = (tv.layoutParams as MarginLayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            tv.setOnClickListener(this)
        }

        // The card handles both click and long click, while the bottom button has only its own
        // click listener.
        setOnLongClickListener(this)
        setOnClickListener(this)
    }


    /**
     * selectVoteItemIds are the option ids already chosen; they drive both the button state and
     * the option conversion.
     */
    fun setGroupVoteChatMessage(groupVoteMessage: GroupVoteMsg, selectVoteItemIds: Array<String>) {
        this.mGroupVoteMsg = groupVoteMessage
        if (groupVoteMessage.isCryptonym()) {
            mVoteTop.text = resources.getString(R.string.vote_anonymous_vote_text)
        }else{
            mVoteTop.text = resources.getString(R.string.vote_common_vote_text)
        }
        if (groupVoteMessage.isMultiChose()) {
            // For example, the title "Lunch" becomes "[" + the multi-select label + "]Lunch".
            mVoteTitle.text =
                "[" + resources.getString(R.string.vote_multi_select) + "]" + groupVoteMessage.title
        } else {
            mVoteTitle.text =
                "[" + resources.getString(R.string.vote_single_select) + "]" + groupVoteMessage.title
        }
        // The button state is taken from the passed ids, not read back from GroupVoteView.
        setBtnData(groupVoteMessage, selectVoteItemIds)
        mGroupVoteView.setVote(
            GroupVoteView.convert2VoteParam(
                groupVoteMessage,
                selectVoteItemIds
            )
        )
    }

    /**
     * 设置投票按钮的状态
     */
    internal fun setBtnData(groupVoteMessage: GroupVoteMsg, selectVoteItemIds: Array<String>) {
        // Only the text, color and clickability are applied; isShowResult is not read here.
        getShowResult(groupVoteMessage, selectVoteItemIds).let {
            mBottomBtn.text = it.btnText
            mBottomBtn.setTextColor(it.btnColor)
            mBottomBtn.isClickable = it.isCanClick
        }
    }

    /**
     * Falls back to -1 when LoginDataProvider throws, and the failure is logged; isUserVoted then
     * receives -1.
     */
    private fun acquireUserId(): Long {
        var result = -1L
        try {
            result = LoginDataProvider.getUserId()
        } catch (e: Throwable) {
            WLog.log("Vote", "MessageGroupVoteView acquireUserId fail:" + e.message)
        }
        return result
    }

    /**
     * The branches are checked in priority order. With no deadline and no vote, the button is
     * clickable. If the user has voted, it shows the detail text in brand color and is not
     * clickable. If the vote has expired, it shows the finished text and is not clickable.
     * Otherwise it shows the vote text and is clickable only once something is selected. For
     * example, with a future deadline, no vote and ids [], the result is vote text, tertiary color
     * and not clickable; with ["a"] it becomes brand color and clickable.
     */
    private fun getShowResult(
        groupVoteMessage: GroupVoteMsg,
        selectVoteItemIds: Array<String>
    ): VoteShowResult {
        var isShowResult: Boolean = false
        var btnText: String = resources.getString(R.string.vote_finish)
        var btnColor = resources.getColor(R.color.kd_color_text_tertiary)
        // Has no default, so each branch below must assign it.
        var isCanClick: Boolean
        // A null settings or a zero deadline both count as no deadline. Unless the user has voted,
        // the button stays clickable with the default "finished" text, so the vote button click
        // can arrive with nothing selected and end in the toast.
        if ((groupVoteMessage.settings?.deadline ?: 0L) == 0L && !groupVoteMessage.isUserVoted(acquireUserId())) {
            isCanClick = true
            isShowResult = true
        } else if (groupVoteMessage.isUserVoted(acquireUserId())) {
            // 只要投票过，则一直显示结果
            isShowResult = true
            isCanClick = false
            btnText = resources.getString(R.string.vote_common_view_detail_text)
            btnColor = resources.getColor(R.color.kd_color_text_brand)

        } else {
            // Expiry is consulted only when a nonzero deadline exists and the user has not voted.
            if (groupVoteMessage.isVoteExpired()) {
                btnText = resources.getString(R.string.vote_finish)
                btnColor = resources.getColor(R.color.kd_color_text_tertiary)
                isShowResult = true
                isCanClick = false
            } else {
                //这里是可以投票
                isCanClick = selectVoteItemIds.isNotEmpty()
                btnText = resources.getString(R.string.vote_can_text)
                // 已选择，则能显色
                btnColor = if (isCanClick) {
                    resources.getColor(R.color.kd_color_text_brand)
                } else {
                    resources.getColor(R.color.kd_color_text_tertiary)
                }
                isShowResult = false
            }
        }
        return VoteShowResult(isShowResult, btnText, btnColor, isCanClick)
    }

    /**
     * Holds one result of getShowResult; only isCanClick is mutable.
     */
    private class VoteShowResult(
        val isShowResult: Boolean,
        val btnText: String,
        val btnColor: Int,
        var isCanClick: Boolean,
    )


    override fun onClick(v: View?) {
        val groupVoteMsg = mGroupVoteMsg ?: return
        /**
         * A null v fails this id check and falls to the card branch.
         */
        if (v?.id == R.id.message_vote_btn_id) {
            // A press that VoteXClickUtil judges too soon after the last one, within
            // FAST_CLICK_INTERVAL, is dropped.
            if (VoteXClickUtil.isFastDoubleClick(v, FAST_CLICK_INTERVAL)) {
                //防止快速双击
                return
            }
            val votedItemList = mGroupVoteView.getVotedItemList()
            val list = votedItemList.map {
                return@map it.voteItemId
            }
            // The toast text comes from the application's resources, not from this view's context.
            if (votedItemList.isEmpty()) {
                WToastUtil.show(
                    WAppRuntime.getApplication().resources.getString(R.string.vote_pls_chose_item)
                )
                return
            }
            // The ids are passed in the order GroupVoteView returns its voted items.
            onVoteBtnListener?.invoke(groupVoteMsg, list.toTypedArray())
        } else {
            if (VoteXClickUtil.isFastDoubleClick(v, FAST_CLICK_INTERVAL)) {
                //防止快速双击
                return
            }
            // Any click that is not on the bottom button opens the vote view through this
            // callback.
            gotoViewVoteListener?.invoke(groupVoteMsg)
        }
    }

    override fun onLongClick(v: View): Boolean {
        // Returns true once a message is bound, which consumes the long press even if no listener
        // is set.
        val groupVoteMsg = mGroupVoteMsg ?: return false
        onItemLongClickListener?.invoke(v, groupVoteMsg)
        return true
    }

    companion object {
        /**
         * Used by both click paths as the interval passed to VoteXClickUtil.isFastDoubleClick.
         */
        const val FAST_CLICK_INTERVAL = 800L
    }
}
