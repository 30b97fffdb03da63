/*
 * Renders a group vote as a vertical list of rows, either as checkbox rows for voting or as result
 * rows with counts, progress bars and voter names. The companion's convert2VoteParam turns a
 * GroupVoteMsg into a VoteParam, and setVote binds it into rows taken from one of two per-mode
 * view pools. Every row's tag holds its VoteItemParam, so click handling and getVotedItemList read
 * and write selection state through the tags. Clicks go through OnVoteCheckListener to
 * onVoteChecked, which updates the checkboxes and then calls onVoteItemSelectListener.
 */
package com.velberia.kim.sdk.vote.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.velberia.kim.api.vote.model.bean.GroupVoteMsg
import com.velberia.kim.sdk.vote.R
import com.velberia.kim.sdk.vote.databinding.VoteItemGroupVotedBinding
import com.velberia.kim.sdk.vote.databinding.VoteItemGroupVotingBinding
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.login.LoginDataProvider
import java.lang.ref.WeakReference

class GroupVoteView : LinearLayout {

    /**
     * Kept so onVoteChecked can read isMultiChose and hand the same object to the listener; while
     * it is null, clicks are ignored.
     */
    private var mVoteParam: VoteParam? = null

    /**
     * 投票项选中后的回调
     */
    var onVoteItemSelectListener: ((VoteParam, VoteItemParam, Boolean) -> Unit)? = null

    /**
     * Rows are reused by index across setVote calls, one pool per layout, so a row of one mode is
     * never bound with the other mode's binding.
     */
    private val mVotingItemViewPool = mutableListOf<View>()
    private val mVotedItemViewPool = mutableListOf<View>()

    private val mOnCheckChangeListener = OnVoteCheckListener(this)

    /**
     * In pixels, and applied only when rows are bound, so a change takes effect on the next
     * setVote.
     */
    var itemPaddingTopBottom = WDisplayUtil.dip2px(3F)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        orientation = VERTICAL
    }

    fun setVote(voteParam: VoteParam) {
        mVoteParam = voteParam
        // Pooled rows must be detached first, because addView rejects a view that already has a
        // parent.
        removeAllViews()
        // A null item list leaves the view empty.
        val itemList = voteParam.voteItemList ?: return

        if (voteParam.isShowResult) {
            for (i in itemList.indices) {
                val item = itemList[i]
                var view: View
                if (i < mVotedItemViewPool.size) {
                    view = mVotedItemViewPool[i]
                } else {
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.vote_item_group_voted, this, false)
                    mVotedItemViewPool.add(view)
                }
                view.setPadding(0, itemPaddingTopBottom, 0, itemPaddingTopBottom)
                val binding = VoteItemGroupVotedBinding.bind(view)
                // The tag links the row to its item for getVotedItemList and onVoteChecked.
                view.tag = itemList[i]
                // A row the current user voted for gets the "my choice" prefix and the brand text
                // color.
                if (item.voteUids.contains(LoginDataProvider.getUserId())) {
                    // 展示我的选择
                    binding.tvVoteName.text = resources.getString(R.string.vote_my_choose) + item.voteName
                    UiModeHelper.setTextColor(binding.tvVoteName, R.color.kd_color_text_brand)
                } else {
                    binding.tvVoteName.text = item.voteName
                    UiModeHelper.setTextColor(binding.tvVoteName, R.color.kd_color_text_primary)
                }
                binding.tvVoteCount.text = "${item.voteUids.size}${resources.getString(R.string.vote_common_ticket_text)}"
                // 进度条更新
                if (voteParam.voteTotalNum != 0) {
                    binding.pbVoteProgress.max = voteParam.voteTotalNum
                    binding.pbVoteProgress.progress = item.voteUids.size
                } else {
                    binding.pbVoteProgress.max = 100
                    binding.pbVoteProgress.progress = item.voteUids.size
                }
                // 投票名单
                if (item.voteUsersNameStr.isNotEmpty()) {
                    binding.tvVotedUser.visibility = View.VISIBLE
                    binding.tvVotedUser.text = item.voteUsersNameStr
                } else {
                    binding.tvVotedUser.visibility = View.GONE
                }
                val layoutParams = view.layoutParams
                // -2 is WRAP_CONTENT, so a reused row resizes to fit its new text.
                layoutParams.height = -2
                view.layoutParams = layoutParams
                addView(view)
            }
        } else {
            for (i in itemList.indices) {
                val item = itemList[i]
                var view: View
                if (i < mVotingItemViewPool.size) {
                    view = mVotingItemViewPool[i]
                } else {
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.vote_item_group_voting, this, false)
                    mVotingItemViewPool.add(view)
                }
                view.setPadding(0, itemPaddingTopBottom, 0, itemPaddingTopBottom)
                val binding = VoteItemGroupVotingBinding.bind(view)
                binding.root.tag = item
                // The whole row and the checkbox both toggle the item. Each bind attaches a new
                // listener, which replaces any older one.
                binding.root.setOnClickListener(OnVoteCheckListener(this))
                binding.checkVoteSelector.tag = item
                binding.checkVoteSelector.setOnClickListener(OnVoteCheckListener(this))
                // Restores the selection held in the item, because a pooled checkbox may still
                // show an earlier state.
                binding.checkVoteSelector.isChecked = item.isChecked
                binding.tvVoteItemName.text = item.voteName
                addView(view)
                val layoutParams = view.layoutParams
                layoutParams.height = -2
                view.layoutParams = layoutParams
            }
        }
    }

    /**
     * 获取选中的投票项
     */
    fun getVotedItemList(): List<VoteItemParam> {
        // Collects the items whose isChecked is true, read from child tags. Result rows carry tags
        // too, so this also returns their items if isChecked was set.
        val voteItemList = mutableListOf<VoteItemParam>()
        val len = childCount
        for (i in 0..len) {
            val view = getChildAt(i)
            val tag = view?.tag
            if (tag is VoteItemParam && tag.isChecked) {
                voteItemList.add(tag)
            }
        }
        return voteItemList
    }

    /**
     * Sets the clicked item to the new state. In single-choice mode it also unchecks every other
     * row, so at most one item stays checked.
     */
    private fun onVoteChecked(voteItemParam: VoteItemParam, checked: Boolean) {
        val voteParam = mVoteParam ?: return
        val len = childCount
        for (i in 0..len) {
            val view = getChildAt(i)
            val tag = view?.tag
            if (tag !is VoteItemParam) {
                continue
            }

            // Result rows have no checkbox, so they are skipped and their state is left as it is.
            val checkBox = view.findViewById<CheckBox>(R.id.check_vote_selector)
                    ?: continue

            if (tag.voteItemId == voteItemParam.voteItemId) {
                checkBox.isChecked = checked
                tag.isChecked = checked
            } else if (!voteParam.isMultiChose) {
                checkBox.isChecked = false
                tag.isChecked = false
            }
        }
        // Called once per click, after all rows are updated, so the listener sees the final
        // states.
        onVoteItemSelectListener?.invoke(voteParam, voteItemParam, checked)
    }

    class VoteParam {
        /**
         * 是否匿名投票
         */
        var isAnonymous: Boolean = false

        /**
         * 是否多选
         */
        var isMultiChose: Boolean = false

        /**
         * 是否展示结果，否则是投票中
         */
        var isShowResult: Boolean = false

        var voteItemList: Array<VoteItemParam>? = null

        /**
         * 总票数
         */
        var voteTotalNum: Int = 0

        var voteId: Long = -1
    }

    /**
     * The instances are shared with the row tags, so setting isChecked here changes what
     * getVotedItemList returns.
     */
    class VoteItemParam(
        var voteItemId: String,
        /**
         * 投票项名字
         */
        var voteName: String,
        /**
         * 投票的用户id
         */
        var voteUids: List<Long>,
        var isChecked: Boolean
    ) {
        /**
         * 投票的用户名字列表
         */
        var voteUsersNameStr: String = ""
    }

    class OnVoteCheckListener(groupVoteView: GroupVoteView) : View.OnClickListener {
        /**
         * Held weakly, so a listener held elsewhere does not keep the vote view alive; if the view
         * is gone, the click does nothing.
         */
        private val mVoteViewRef = WeakReference<GroupVoteView>(groupVoteView)

        override fun onClick(v: View) {
            val tag = v.tag
            if (tag !is VoteItemParam) {
                return
            }
            val voteView = mVoteViewRef.get()
            // The new state is the inverse of the item's stored flag, not the checkbox's own
            // toggled state, so the item data decides the outcome.
            voteView?.onVoteChecked(tag, !tag.isChecked)
        }
    }

    companion object {
        /**
         * Builds a VoteParam for setVote. selectedVoteItemIds lists the item ids to start checked;
         * by default none are checked.
         */
        fun convert2VoteParam(
            groupVoteMessage: GroupVoteMsg,
            selectedVoteItemIds: Array<String> = emptyArray()
        ): VoteParam {
            val voteParam = VoteParam()
            voteParam.voteId = groupVoteMessage.voteId
            // Results are shown once the vote has expired or the current user has voted, and
            // otherwise the voting rows are shown.
            voteParam.isShowResult = groupVoteMessage.isVoteExpired() ||
                    groupVoteMessage.isUserVoted(LoginDataProvider.getUserId())
            voteParam.voteTotalNum = groupVoteMessage.getTotalVotedTicket()
            val settings = groupVoteMessage.settings
            if (settings != null) {
                voteParam.isAnonymous = settings.cryptonym
                voteParam.isMultiChose = settings.multiSelect
            }

            val selections = groupVoteMessage.selections
            // With no selections, voteItemList stays null and setVote renders no rows.
            if (selections != null && selections.isNotEmpty()) {
                voteParam.voteItemList = Array(size = selections.size) { idx ->
                    val selection = selections[idx]
                    VoteItemParam(
                        voteItemId = selection.item_id,
                        voteName = selection.text,
                        voteUids = selection.choosers,
                        isChecked = selectedVoteItemIds.contains(selection.item_id)
                    )
                }
            }
            return voteParam
        }
    }
}
