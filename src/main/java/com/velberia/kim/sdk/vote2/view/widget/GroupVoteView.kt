/*
 * Shows a vote as a vertical list of rows, either as checkable voting rows or as result rows with
 * counts and progress bars. setVote clears the layout and rebuilds it from a VoteParam, reusing
 * earlier inflated rows by position from one of two pools, and stores each row's VoteItemParam in
 * its tag. A click on a voting row reaches onVoteChecked through OnVoteCheckListener, which
 * updates the checkboxes and the items' isChecked flags and then calls the external select
 * listener. getVotedItemList collects checked items from the child tags, and convert2VoteParam
 * builds the VoteParam from a vote message.
 */
package com.velberia.kim.sdk.vote2.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import com.velberia.kim.sdk.vote2.R
import com.velberia.kim.sdk.vote2.databinding.Vote2ItemGroupVotedBinding
import com.velberia.kim.sdk.vote2.databinding.Vote2ItemGroupVotingBinding
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.login.LoginDataProvider
import java.lang.ref.WeakReference

/**
 * 使用说明：
 *
 * 设置投票
 * @see setVote
 *
 * 获取选中的投票
 * @see getVotedItemList
 *
 */
class GroupVoteView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the param from the latest setVote call; onVoteChecked returns early while this is
     * still null, so clicks do nothing before setVote.
     */
    private var mVoteParam: VoteParam? = null
    /**
     * Called at the end of onVoteChecked with the current param, the clicked item and its new
     * checked state.
     */
    private var onVoteItemSelectListener: ((param: VoteParam, voteItemParam: VoteItemParam, checked: Boolean) -> Unit)? =
            null
    /**
     * Row index i reuses pool entry i on later setVote calls; the pool only grows, so only rows
     * beyond its size are inflated.
     */
    private val mVotingItemViewPool = mutableListOf<View>() //未投票之前的视图
    private val mVotedItemViewPool = mutableListOf<View>() //投票结束的视图
    private val mOnCheckChangeListener: OnVoteCheckListener
    /**
     * In pixels and applied as top and bottom padding on each row during setVote, so a change
     * shows only after the next setVote.
     */
    var itemPaddingTopBottom = WDisplayUtil.dip2px(3F)

    init {
        mOnCheckChangeListener = OnVoteCheckListener(this)
        initView(context)
    }

    private fun initView(context: Context) {
        orientation = VERTICAL
    }

    /**
     * Each call replaces all rows; on a repeat call the pooled views are rebound rather than
     * inflated again.
     */
    fun setVote(voteParam: VoteParam) {
        mVoteParam = voteParam
        //释放原数据
        removeAllViews()

        // With a null list the layout stays empty, but mVoteParam has already been replaced.
        voteParam.voteItemList ?: return

        val voteItemListLength = voteParam.voteItemList!!.size

        // The mode decides both the layout used and which pool is drawn from; the two pools are
        // never mixed.
        if (voteParam.isShowResult) {// 展示投票结果

            for (i in 0 until voteItemListLength) {
                val voteItemParam = voteParam.voteItemList!![i]
                // Example: a first call with 3 items inflates 3 result rows, and a later call with
                // 2 items reuses the first 2 of them.
                val vItemView: View =
                        if (i < mVotedItemViewPool.size) {
                            mVotedItemViewPool[i]
                        } else {
                            val view: View = LayoutInflater.from(context).inflate(R.layout.vote2_item_group_voted, this, false)
                            mVotedItemViewPool.add(view)
                            view
                        }
                vItemView.setPadding(0, itemPaddingTopBottom, 0, itemPaddingTopBottom)
                val binding = Vote2ItemGroupVotedBinding.bind(vItemView)
                // The tag is what getVotedItemList and onVoteChecked read to map a child view back
                // to its item.
                vItemView.tag = voteParam.voteItemList!![i]

                // The current user's id is checked against each item's voter ids to mark the
                // user's own choice with a prefix and brand colour.
                val mSelfId: Long = LoginDataProvider.getUserId()

                if (voteItemParam.voteUids.contains(mSelfId)) {
                    binding.tvVoteName.text = "${resources.getString(R.string.vote2_my_choose)}:${voteItemParam.voteName}"
                    UiModeHelper.setTextColor(binding.tvVoteName, R.color.kd_color_text_brand)
                } else {
                    binding.tvVoteName.text = voteItemParam.voteName
                    UiModeHelper.setTextColor(binding.tvVoteName, R.color.kd_color_text_primary)
                }

                // Example: an item with 4 voter ids shows "4" followed by the ticket text.
                binding.tvVoteCount.text = "${voteItemParam.voteUids.size}${resources.getString(R.string.vote2_common_ticket_text)}"

                // Example: total 10 and an item with 3 voters gives a bar of 3 out of 10; with a
                // total of 0 the bar max is 100, so the max is never 0.
                if (voteParam.voteTotalNum == 0) { //总票数为 0 时最大值取 100
                    binding.pbVoteProgress.max = 100
                    binding.pbVoteProgress.progress = voteItemParam.voteUids.size
                } else {
                    binding.pbVoteProgress.max = voteParam.voteTotalNum
                    binding.pbVoteProgress.progress = voteItemParam.voteUids.size
                }

                // The default empty string hides the voter names line.
                if (voteItemParam.voteUsersNameStr.isNullOrEmpty()) {
                    binding.tvVotedUser.visibility = GONE
                } else {
                    binding.tvVotedUser.visibility = VISIBLE
                    binding.tvVotedUser.text = voteItemParam.voteUsersNameStr
                }

                // The row was inflated with this layout as parent, so it carries layout params;
                // the height is forced to wrap content.
                val params: ViewGroup.LayoutParams = vItemView.layoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                vItemView.layoutParams = params
                addView(vItemView)
            }

        } else {
            for (i in 0 until voteItemListLength) {
                val voteItemParam = voteParam.voteItemList!![i]
                val vItemView: View =
                        if (i < mVotingItemViewPool.size) {
                            mVotingItemViewPool[i]
                        } else {
                            val view: View = LayoutInflater.from(context).inflate(R.layout.vote2_item_group_voting, this, false)
                            mVotingItemViewPool.add(view)
                            view
                        }
                vItemView.setPadding(0, itemPaddingTopBottom, 0, itemPaddingTopBottom)
                val binding = Vote2ItemGroupVotingBinding.bind(vItemView)
                // The row and its checkbox both carry the item and a click listener, so tapping
                // either one toggles the same item.
                binding.root.tag = voteItemParam
                binding.root.setOnClickListener(OnVoteCheckListener(this))
                binding.checkVoteSelector.tag = voteItemParam
                binding.checkVoteSelector.setOnClickListener(OnVoteCheckListener(this))
                // Rebinding from the item's flag keeps a reused row from showing the checked state
                // of the item it held before.
                binding.checkVoteSelector.isChecked = voteItemParam.isChecked
                binding.tvVoteItemName.text = voteItemParam.voteName
                KIMSdkDisplayUtils.adapterTextViewDrawable(binding.checkVoteSelector, R.drawable.vote_check_button_selector)
                addView(vItemView)
                val params: ViewGroup.LayoutParams = vItemView.layoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                vItemView.layoutParams = params
            }
        }
    }

    /**
     * Returns checked items in display order; in result mode this also includes items marked
     * checked by convert2VoteParam.
     */
    fun getVotedItemList(): List<VoteItemParam> {
        val votedItemList = ArrayList<VoteItemParam>()
        val childCount = childCount
        for (i in 0..childCount) {
            // The safe calls skip null children and tags that are not VoteItemParam.
            getChildAt(i)?.tag?.let {
                if (it is VoteItemParam) {
                    if (it.isChecked) {
                        votedItemList.add(it)
                    }
                }
            }
        }
        return votedItemList
    }

    /**
     * Single-choice example: with A checked, clicking B sets B checked and clears A; in
     * multi-choice only B changes. Rows without a checkbox with this id are left as they are.
     */
    private fun onVoteChecked(itemParam: VoteItemParam, isChecked: Boolean) {
        val voteParam = mVoteParam ?: return
        val childCount = childCount
        for (i in 0..childCount) {
            getChildAt(i)?.let { child ->
                child.tag?.let {
                    if (it is VoteItemParam) {
                        val vCbSelector = child.findViewById<CheckBox>(R.id.check_vote_selector)
                        vCbSelector?.let { checkBox ->
                            if (it.voteItemId == itemParam.voteItemId) {
                                checkBox.isChecked = isChecked
                                it.isChecked = isChecked
                            } else {
                                if (!voteParam.isMultiChose) {
                                    checkBox.isChecked = false
                                    it.isChecked = false
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs after all rows are updated, so the listener sees the final state.
        onVoteItemSelectListener?.invoke(voteParam, itemParam, isChecked)
    }

    fun getOnVoteItemSelectListener(): ((param: VoteParam, voteItemParam: VoteItemParam, checked: Boolean) -> Unit)? {
        return onVoteItemSelectListener
    }

    fun setOnVoteItemSelectListener(onVoteItemSelectListener: ((param: VoteParam, voteItemParam: VoteItemParam, checked: Boolean) -> Unit)?) {
        this.onVoteItemSelectListener = onVoteItemSelectListener
    }

    /**
     * 会话投票
     *
     * @param isShowResult 是否显示投票结果(否为投票状态，是为投票完毕状态)
     * @param isAnonymous 是否匿名投票
     * @param isMultiChose 是否多选投票
     * @param voteTotalNum 总票数
     * @param voteItemList 投票列表
     */
    class VoteParam {

        /** 投票ID */
        var voteId: Long = -1

        /** 是否展示投票结果 */
        var isShowResult = false

        /** 是否匿名投票 */
        var isAnonymous = false

        /** 是否允许多选 */
        var isMultiChose = false

        /** 总票数 */
        var voteTotalNum = 0

        /** 投票项目列表 */
        var voteItemList: Array<VoteItemParam>? = null

    }

    /**
     * 群组投票选项参数
     *
     * @param voteItemId 投票项ID
     * @param voteName 投票项名
     * @param voteUids 已经选择该项的用户Id列表
     * @param voteUsersNameStr 已投用户昵称
     * @param isChecked 是否已经选中该项
     */
    class VoteItemParam(
            var voteItemId: String,
            var voteName: String,
            var voteUids: List<Long>,
            var isChecked: Boolean
    ) {
        /**
         * Empty by default, which hides the voter names line in result rows.
         */
        var voteUsersNameStr = ""
    }

    /**
     * Holds the view weakly so a pending listener does not keep it alive; a click after the view
     * is gone is ignored.
     */
    class OnVoteCheckListener(groupVoteView: GroupVoteView) : OnClickListener {
        private var mVoteViewRef: WeakReference<GroupVoteView> = WeakReference(groupVoteView)

        override fun onClick(v: View) {
            val tag: Any? = v.tag
            if (tag is VoteItemParam) {
                val voteItemParam = tag
                val voteView = mVoteViewRef.get() ?: return
                // The new state is the inverse of the item's stored flag, and onVoteChecked then
                // sets the checkbox to match it.
                voteView.onVoteChecked(voteItemParam, !voteItemParam.isChecked)
            }
        }
    }

    companion object {

        /**
         * 把投票消息内容实体类转换成会话投票参数实体类
         *
         * @param groupVoteMessage 投票消息内容实体类
         * @param selectedVoteItemIds 已经选中的投票Id
         * @return 投票参数实体类
         */
        fun convert2VoteParam(
                groupVoteMessage: KVote2Message,
                selectedVoteItemIds: Array<String> = emptyArray()
        ): VoteParam {
            val voteParam = VoteParam()
            voteParam.voteId = groupVoteMessage.voteId
            // Results are shown once the vote has expired or the current user has already voted.
            voteParam.isShowResult =
                    groupVoteMessage.isVoteExpired() || groupVoteMessage.isUserVoted(
                            LoginDataProvider.getUserId()
                    )
            voteParam.voteTotalNum = groupVoteMessage.getTotalVotedTicket()
            // With no settings, both flags keep their false defaults, meaning single choice and
            // not anonymous.
            groupVoteMessage.settings?.let {
                voteParam.isAnonymous = it.cryptonym
                voteParam.isMultiChose = it.multiSelect
            }
            // Null or empty selections leave voteItemList null, so setVote shows no rows.
            groupVoteMessage.selections?.let {
                if (it.isNotEmpty()) {
                    val size = it.size
                    val voteItemList = arrayOfNulls<VoteItemParam>(size)
                    for (i in 0 until size) {
                        val selection = it[i]
                        // An item starts checked only if its id is in selectedVoteItemIds, so with
                        // the default empty array every item starts unchecked.
                        voteItemList[i] =
                                VoteItemParam(
                                        selection.item_id, selection.text, selection.choosers, selectedVoteItemIds.contains(
                                        selection.item_id
                                )
                                )
                    }
                    // The loop fills every slot, so the array has no nulls left to reject here.
                    voteParam.voteItemList = voteItemList.requireNoNulls()
                }
            }
            return voteParam
        }

    }
}
