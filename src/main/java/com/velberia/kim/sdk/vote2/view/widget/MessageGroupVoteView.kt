/*
 * Renders one group-vote chat message as a vertical card: a label saying whether the vote is
 * anonymous or common, the title prefixed with single or multi select, a GroupVoteView of options,
 * a divider and a bottom action button. setGroupVoteChatMessage stores the message, fills these
 * views and works out the button's text, colour and clickability through setBtnData and
 * getShowResult. Each option selection in GroupVoteView re-runs setBtnData with every currently
 * selected id, so the button follows the live selection. A click on the bottom button sends the
 * selected ids to onVoteBtnListener, while a click or long press elsewhere on the card goes to the
 * viewing or long-click callback. Until a message has been set, clicks and long presses do
 * nothing.
 */
package com.velberia.kim.sdk.vote2.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velberia.kim.sdk.vote2.R
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import com.velberia.kim.sdk.vote.util.VoteXClickUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener
import com.norvavio.woa.lib.wui.widget.RippleCreator
import com.norvavio.woa.sdk.login.LoginDataProvider

class MessageGroupVoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
), View.OnClickListener, View.OnLongClickListener {

    companion object {
        /**
         * Passed to VoteXClickUtil.isFastDoubleClick on both click paths in onClick; repeat clicks
         * inside this interval are dropped.
         */
        const val FAST_CLICK_INTERVAL = 800L
    }

    private lateinit var mVoteTop: TextView
    private lateinit var mVoteTitle: TextView
    internal lateinit var mGroupVoteView: GroupVoteView
    private lateinit var mBottomBtn: TextView
    /**
     * Stays null until setGroupVoteChatMessage runs; onClick and onLongClick return early while it
     * is null.
     */
    internal var mKVote2Message: KVote2Message? = null

    var onItemLongClickListener: ((View, KVote2Message) -> Unit)? = null
    var onVoteBtnListener: ((KVote2Message, Array<String>) -> Unit)? = null
    var gotoViewVoteListener: ((KVote2Message) -> Unit)? = null
    var onVoteItemListener: ((GroupVoteView.VoteParam, GroupVoteView.VoteItemParam, Boolean) -> Unit)? =
        null

    /**
     * Reads the whole selection from GroupVoteView rather than only the changed item. For example,
     * if the last checked option of an open, unvoted multi-choice vote is unchecked, the list
     * becomes empty and getShowResult greys out the button and makes it unclickable.
     */
    private val mOnVoteItemSelectListener: (GroupVoteView.VoteParam, GroupVoteView.VoteItemParam, Boolean) -> Unit =
        { voteParam, voteItemParam, isSelected ->
            val selectedVoteIds = mGroupVoteView.getVotedItemList().map {
                it.voteItemId
            }

            mKVote2Message?.let { message ->
                setBtnData(message, selectedVoteIds.toTypedArray())
            }

            onVoteItemListener?.invoke(voteParam, voteItemParam, isSelected)
        }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        orientation = VERTICAL
        //投票标题view
        mVoteTop = TextView(context).apply {
            // Each time the UI mode changes, the callback rebuilds a 4dp-radius ripple that is
            // bound to the whole card, not to this label, and it reapplies the icon.
            UiModeHelper.registerUiModeChangeListener(this, true, object :
                IOnUiModeChangeListener {
                override fun onUiModeChange(view: View) {
                    val ripple = RippleCreator.Builder(context)
                        .setRadius(WDisplayUtil.dip2px(4f).toFloat())
                        .setNormalColor(this@MessageGroupVoteView.resources.getColor(R.color.kd_color_fill_base))
                        .build()
                    ripple.setBindView(this@MessageGroupVoteView)
                    ContextCompat.getDrawable(context, R.drawable.vote_ic_msg_icon)?.let {
                        // setCompoundDrawables uses the drawable's current bounds, so the 20dp by
                        // 20dp size must be set first, or the icon would have empty bounds and not
                        // show.
                        it.setBounds(
                            0,
                            0,
                            WDisplayUtil.dip2px(20f),
                            WDisplayUtil.dip2px(20f)
                        )
                        setCompoundDrawables(it, null, null, null)
                        compoundDrawablePadding = WDisplayUtil.dip2px(8f)
                    }
                }
            })

            UiModeHelper.setTextColor(this, R.color.kd_color_text_tertiary)
            text = this@MessageGroupVoteView.resources.getString(R.string.vote2_common_vote_text)
            textSize = 14f
        }
        addView(mVoteTop)
        (mVoteTop.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = LayoutParams.WRAP_CONTENT
            width = LayoutParams.WRAP_CONTENT
            topMargin = WDisplayUtil.dip2px(16f)
            leftMargin = WDisplayUtil.dip2px(16f)
            rightMargin = WDisplayUtil.dip2px(16f)
        }.also { mVoteTop.layoutParams = it }
        //投票标题view
        mVoteTitle = TextView(context).apply {
            UiModeHelper.setTextColor(this, R.color.kd_color_text_primary)
            textSize = 16f
        }.also {
            addView(it)
        }
        (mVoteTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = LayoutParams.WRAP_CONTENT
            width = LayoutParams.MATCH_PARENT
            topMargin = WDisplayUtil.dip2px(12f)
            leftMargin = WDisplayUtil.dip2px(16f)
            rightMargin = WDisplayUtil.dip2px(16f)
        }.also { mVoteTitle.layoutParams = it }

        mGroupVoteView = GroupVoteView(context).also {
            it.setOnVoteItemSelectListener(mOnVoteItemSelectListener)
            addView(it)
        }
        (mGroupVoteView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = LayoutParams.WRAP_CONTENT
            width = LayoutParams.MATCH_PARENT
            topMargin = WDisplayUtil.dip2px(4f)
            leftMargin = WDisplayUtil.dip2px(16f)
            rightMargin = WDisplayUtil.dip2px(16f)
        }.also { mGroupVoteView.layoutParams = it }

        //投票信息分割线
        View(context).also {
            UiModeHelper.setBackgroundResource(it, R.color.kd_color_line_light)
            addView(it)
        }.also {
            (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // One raw pixel thick; unlike the margins, it is not converted with dip2px.
                height = 1
                width = LayoutParams.MATCH_PARENT
                topMargin = WDisplayUtil.dip2px(4f)
            }.also { lp -> it.layoutParams = lp }
        }

        //投票底部按钮
        mBottomBtn = TextView(context).also {
            // onClick uses this id to tell a bottom-button click apart from a click on the rest of
            // the card.
            it.id = R.id.message_vote_btn_id
            it.setPadding(-1, WDisplayUtil.dip2px(10f), -1, WDisplayUtil.dip2px(10f))
            it.textSize = 14f
            it.gravity = Gravity.CENTER
            addView(it)
        }
        (mBottomBtn.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.WRAP_CONTENT
        }.also { mBottomBtn.layoutParams = it }
        // The button and the card share this listener, so onClick sends each click to the right
        // callback by checking the view id.
        mBottomBtn.setOnClickListener(this)
        setOnLongClickListener(this)

        setOnClickListener(this)
    }

    /**
     * Holds what getShowResult decides for the bottom button; setBtnData applies the text, colour
     * and clickability.
     */
    private class VoteShowResult(
        val isShowResult: Boolean,//查看投票
        val btnText: String,
        val btnColor: Int,
        var isCanClick: Boolean,//是否可以点击
    )

    fun setGroupVoteChatMessage(
        groupVoteMessage: KVote2Message,
        selectVoteItemIds: Array<String>,
    ) {
        /**
         * Saved before the views are filled, so the selection listener and the click handlers see
         * this message.
         */
        mKVote2Message = groupVoteMessage
        if (groupVoteMessage.isCryptonym()) {
            mVoteTop.text = resources.getString(R.string.vote2_anonymous_vote_text)
        } else {
            mVoteTop.text = resources.getString(R.string.vote2_common_vote_text)
        }
        if (groupVoteMessage.isMultiChose()) {
            // Produces text like "[" + multi-select label + "]" + title; the label string comes
            // from resources.
            mVoteTitle.text =
                "[" + resources.getString(R.string.vote2_multi_select) + "]" + groupVoteMessage.title
        } else {
            mVoteTitle.text =
                "[" + resources.getString(R.string.vote2_single_select) + "]" + groupVoteMessage.title
        }
        /**
         * The same selectVoteItemIds array sets the button state here and the checked options in
         * convert2VoteParam below.
         */
        setBtnData(groupVoteMessage, selectVoteItemIds)
        val voteParam = GroupVoteView.convert2VoteParam(groupVoteMessage, selectVoteItemIds)
        mGroupVoteView.setVote(voteParam)
    }

    /**
     * 设置投票按钮数据
     */
    internal fun setBtnData(groupVoteMessage: KVote2Message, selectVoteItemIds: Array<String>) {
        getShowResult(groupVoteMessage, selectVoteItemIds).also {
            mBottomBtn.text = it.btnText
            mBottomBtn.setTextColor(it.btnColor)
            // Sets clickability directly, so the listener registered in initView stays attached
            // but gets no taps while this is false.
            mBottomBtn.isClickable = it.isCanClick
        }

    }

    /**
     * Any exception from LoginDataProvider is logged and turned into -1L, so getShowResult still
     * gets a value without a logged-in user.
     */
    private fun acquireUserId(): Long {
        return try {
            LoginDataProvider.getUserId()
        } catch (e: Throwable) {
            WLog.log("Vote", "MessageGroupVoteView acquireUserId fail:${e.message}")
            -1L
        }
    }

    /**
     * [groupVoteMessage] 投票消息
     * [selectVoteItemIds] 选中的投票item
     */
    private fun getShowResult(
        groupVoteMessage: KVote2Message,
        selectVoteItemIds: Array<String>,
    ): VoteShowResult {

        // These defaults are kept as-is by the zero-deadline branch, which only sets isCanClick. A
        // message with a null settings or a deadline of 0 therefore shows the finished text in the
        // tertiary colour, yet its button stays clickable.
        var isCanClick = true
        var isShowResult = true
        var btnText = resources.getString(R.string.vote2_finish)
        var btnColor = resources.getColor(R.color.kd_color_text_tertiary)
        // The branch order matters: "already voted" is checked first, then a zero or missing
        // deadline, then "expired". A user who voted on an expired vote gets the detail text, not
        // the finished text.
        when {
            //已参与投票
            groupVoteMessage.isUserVoted(acquireUserId()) -> {
                isCanClick = false
                isShowResult = true
                btnText = resources.getString(R.string.vote2_common_view_detail_text)
                btnColor = resources.getColor(R.color.kd_color_text_brand)
            }
            (groupVoteMessage.settings?.deadline ?: 0L) == 0L -> {
                isCanClick = true
            }
            groupVoteMessage.isVoteExpired() -> {
                isCanClick = false
                isShowResult = true
                btnText = resources.getString(R.string.vote2_finish)
                btnColor = resources.getColor(R.color.kd_color_text_tertiary)
            }
            else -> {
                isCanClick = true
                isShowResult = false
                btnText = resources.getString(R.string.vote2_can_text)
                // Applies only to an open vote the user has not joined: no selection gives a grey,
                // unclickable button, and one or more selected ids make it brand coloured and
                // clickable.
                if (selectVoteItemIds.isEmpty()) {
                    btnColor = resources.getColor(R.color.kd_color_text_tertiary)
                    isCanClick = false
                } else {
                    btnColor = resources.getColor(R.color.kd_color_text_brand)

                }
            }
        }
        return VoteShowResult(isShowResult, btnText, btnColor, isCanClick)
    }

    override fun onClick(v: View?) {
        val message = mKVote2Message ?: return

        // Any view other than the bottom button, including a null view, is treated as a tap on the
        // card and opens the vote view.
        if (v?.id != R.id.message_vote_btn_id) {
            if (VoteXClickUtil.isFastDoubleClick(v, FAST_CLICK_INTERVAL)) {
                return
            }
            gotoViewVoteListener?.invoke(message)
            return
        }

        if (VoteXClickUtil.isFastDoubleClick(v, FAST_CLICK_INTERVAL)) {
            return
        }

        // Reads the ids from GroupVoteView at the moment of the click, not from the array last
        // passed to setGroupVoteChatMessage.
        val selectedVoteIds = mGroupVoteView.getVotedItemList().map {
            it.voteItemId
        }

        // Acts as a second guard beside the unclickable empty state: with nothing selected, a
        // toast built from application resources appears and onVoteBtnListener is never called.
        if (selectedVoteIds.isEmpty()) {
            WToastUtil.show(
                WAppRuntime.getApplication().resources.getString(R.string.vote2_pls_chose_item)
            )
            return
        }
        onVoteBtnListener?.invoke(message, selectedVoteIds.toTypedArray())

    }

    override fun onLongClick(v: View): Boolean {
        // Returns false before a message is set, so the long press is not consumed. Afterwards it
        // returns true even when onItemLongClickListener is null.
        val message = mKVote2Message ?: return false
        onItemLongClickListener?.invoke(v, message)
        return true
    }


}
