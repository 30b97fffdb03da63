/*
 * Shows the detail page for one group-chat vote inside a dialog container and lets the user vote
 * or resend it. The static launcher puts the chat id, assumer id and vote id into a Bundle;
 * onViewCreated reads them back and builds a GroupVotePageViewModel. The fragment then asks the
 * view model for the vote detail. The view model answers through several LiveData streams, which
 * fill the title, options, deadline, creator line, progress dialog, error page and button
 * visibility. Clicks on the vote button and the title-bar resend action call back into the same
 * view model with the assumer id.
 */
package com.velberia.kim.sdk.vote2.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.sdk.vote2.databinding.Vote2ActivityGroupPageBinding
import com.velberia.kim.sdk.vote2.databinding.Vote2ErrorPageLayoutBinding
import com.velberia.kim.sdk.vote.util.VoteDateUtil
import com.velberia.kim.sdk.vote2.util.VoteStatGroupUtil
import com.velberia.kim.sdk.vote.util.VoteXClickUtil
import com.velberia.kim.sdk.vote2.view.widget.GroupVoteView
import com.velberia.kim.sdk.vote2.viewmodel.GroupVotePageViewModel
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.login.LoginDataProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The Container annotation and the two overrides below name the same dialog index and TAB_NONE, so
 * the values in both places must match.
 */
@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
class GroupVotePageFragment : MockedBaseDialogFragment(), View.OnClickListener {

    companion object {

        const val CHAT_ID = "chat_id"

        const val VOTE_ID = "vote_id"

        /**
         * Starts FragmentContainerActivity to host this fragment. The assumer id goes under the
         * literal key "assumerId", which getAssumerId reads back; the chat and vote ids go under
         * the constants.
         */
        fun gotoGroupVoteDetail(context: Context, assumerId: String, chatId: String, voteId: Long) {
            val bundle = Bundle().apply {
                putString(CHAT_ID, chatId)
                putString("assumerId", assumerId)
                putLong(VOTE_ID, voteId)
            }
            FragmentContainerActivity.startActivity(context, bundle, GroupVotePageFragment::class.java)
        }
    }

    private lateinit var mViewBinding: Vote2ActivityGroupPageBinding

    private lateinit var mViewModel: GroupVotePageViewModel
    override fun getContainerIndex() = ContainerIndex.INDEX_DIALOG
    override fun getTabIndex() = TabIndex.TAB_NONE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = Vote2ActivityGroupPageBinding.inflate(layoutInflater, container, false)
        return mViewBinding.root
    }

    /**
     * An empty chat id or a vote id of 0 schedules a finish 500 ms later, so the rest of this
     * method still runs meanwhile. A missing VOTE_ID entry reads as 0L, because that is getLong's
     * default.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chatId = getChatId()
        val voteId = arguments?.getLong(VOTE_ID) ?: 0L
        if (chatId.isEmpty() || voteId == 0L) {
            WLog.log("Vote", "GroupVotePageFragment onViewCreated voteId:$voteId")
            delayFinishFragment()
        }
        // The factory passes the chat and vote ids into the view model, so getVoteDetail only
        // needs the assumer id.
        val viewModelFactory = GroupVotePageViewModel.Factory(activity?.application!!, chatId, voteId)
        mViewModel = ViewModelProvider(this, viewModelFactory)[GroupVotePageViewModel::class.java]
        initTitleBar()
        initLiveData()
        mViewModel.getVoteDetail(getAssumerId())

        mViewBinding.groupVoteView.itemPaddingTopBottom = WDisplayUtil.dip2px(6F)

        mViewBinding.btnVote.setOnClickListener(this)
    }

    fun getChatId() = arguments?.getString(CHAT_ID) ?: ""

    fun getAssumerId() = arguments?.getString("assumerId", "") ?: ""

    private fun initTitleBar() {
        // Only title-bar positions 0 and 3 are handled. Position 0 closes the page and position 3
        // opens the resend confirmation; any other position does nothing.
        mViewBinding.appbar.setClickListener() { position, _ ->
            when (position) {
                0 -> {
                    finishFragment()
                }
                3 -> {
                    resendVote()
                }
            }

        }
        PageGlobalUtil.configTitlebar(this, mViewBinding.appbar)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so updates stop once the view is destroyed.
     */
    private fun initLiveData() {
        mViewModel.groupMsgLiveData.observe(viewLifecycleOwner) {
            setUIData(it)
        }

        mViewModel.toastLiveData.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                WToastUtil.show(it)
            }
        }

        // The anonymous suffix depends on groupMsgLiveData's value when the creator arrives. If
        // the detail has not been delivered yet, the message is null and the plain creator text is
        // shown.
        mViewModel.creatorLiveData.observe(viewLifecycleOwner) { user ->
            val creatorAvatar = user.avatar()
            val creatorName = user.displayName()
            WImageLoader.loadImage(this, creatorAvatar, com.velberia.kim.sdk.vote2.R.drawable.vote_bg_image_placeholder, mViewBinding.avatar)
            val message = mViewModel.groupMsgLiveData.value?.kVote2Message
            if (message != null && message.isCryptonym()) {
                mViewBinding.tvUserName.setText("$creatorName ${WResourcesUtil.getString(com.velberia.kim.sdk.vote2.R.string.vote2_creator_anonymous_text)}")
            } else {
                mViewBinding.tvUserName.setText("$creatorName ${WResourcesUtil.getString(com.velberia.kim.sdk.vote2.R.string.vote2_creator_text)}")
            }
        }

        mViewModel.progressLiveData.observe(viewLifecycleOwner) {
            // The first element of the pair is converted to Int and compared with 1. For example,
            // (1, "Sending") shows a progress dialog with that text, and any other value dismisses
            // it.
            showProgress(it.first.toInt() == 1, it.second)
        }
        mViewModel.finishLiveData.observe(viewLifecycleOwner) {
            if (it) delayFinishFragment()
        }

        mViewModel.errorPageLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // The listener is set before inflate() because ViewStub calls it during inflation.
                // That is the only point where the inflated error layout's views can be bound.
                mViewBinding.viewStubError.setOnInflateListener { _, inflated ->
                    val errorPageLayoutBinding = Vote2ErrorPageLayoutBinding.bind(inflated)
                    errorPageLayoutBinding.errorImg.setImageResource(it.imageResId)
                    errorPageLayoutBinding.tvError.setText(it.errorText)
                }
                mViewBinding.viewStubError.inflate()
            }
        }

        // Only a true value hides the vote button container; false leaves it unchanged.
        mViewModel.voteSuccessLiveData.observe(viewLifecycleOwner) {
            if (it) {
                mViewBinding.voteBtnContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Refreshes the whole page from one detail object. It records a detail-show statistic on each
     * delivery.
     */
    private fun setUIData(groupVoteDetail: GroupVotePageViewModel.GroupVoteDetail) {
        //统计投票群消息详情展示事件
        VoteStatGroupUtil.statVoteDetailShow(groupVoteDetail, this)

        val voteMessage = groupVoteDetail.kVote2Message
        val voteItemIdUserList = groupVoteDetail.voteItemIdUserList
        if (voteMessage.isMultiChose()) {
            mViewBinding.tvVoteTitle.text = "[${WResourcesUtil.getString(com.velberia.kim.sdk.vote2.R.string.vote2_multi_select)}] ${voteMessage.title}"
        } else {
            mViewBinding.tvVoteTitle.text = "[${WResourcesUtil.getString(com.velberia.kim.sdk.vote2.R.string.vote2_single_select)}] ${voteMessage.title}"
        }

        val voteParam = GroupVoteView.convert2VoteParam(voteMessage)
        voteParam.voteItemList?.forEach {
            // voteItemIdUserList maps an option id to its voters' names. An option with no entry
            // gets "" so its voter line is empty.
            val v = voteItemIdUserList[it.voteItemId] ?: ""
            it.voteUsersNameStr = v
        }
        mViewBinding.groupVoteView.setVote(voteParam)
        //设置结束时间
        voteMessage.settings?.deadline?.let {
            if (voteMessage.isVoteExpired()) {
                mViewBinding.tvEndTime.text = WResourcesUtil.getString(com.velberia.kim.sdk.vote2.R.string.vote2_expired_text)
            } else {
                mViewBinding.tvEndTime.text = WResourcesUtil.getString(com.velberia.kim.sdk.vote2.R.string.vote2_common_end_time_text, VoteDateUtil.getEndDate(it * 1000))
            }
        }
        //设置参与人数
        mViewBinding.tvJoinPrecent.text = WResourcesUtil.getString(com.velberia.kim.sdk.vote2.R.string.vote2_common_joined_count_text, voteMessage.voteCnt)

        // When the vote view's parameters say results are shown, the vote button container is
        // hidden. Otherwise it is shown again, so a later refresh can restore it.
        if (voteParam.isShowResult) {
            mViewBinding.voteBtnContainer.visibility = View.GONE
        } else {
            mViewBinding.voteBtnContainer.visibility = View.VISIBLE
        }

        /**
         * 1. 当前用户为创建者
         * 2. 投票未结束
         */
        if (voteMessage.isVoteExpired()) {
            // The right action (resend) appears only while the vote is open and the current user
            // id equals the vote's creator. An expired vote hides it for everyone.
            mViewBinding.appbar.setActionRightTextVisibility(View.GONE)
        } else {
            mViewBinding.appbar.setActionRightTextVisibility(if (voteMessage.creator != LoginDataProvider.getUserId()) View.GONE else View.VISIBLE)
        }

    }

    private fun showProgress(isShow: Boolean, progressText: String) {
        if (isShow) {
            showProgress(progressText)
        } else {
            dismissProgress()
        }
    }

    private fun resendVote() {
        // Dismisses the dialog first, then records the send statistic if the detail is loaded, and
        // finally asks the view model to resend. The resend happens even when no detail has
        // arrived yet.
        CommonDialogFragment.Builder()
                .setTitle(resources.getString(com.velberia.kim.sdk.vote2.R.string.vote2_resend))
                .setContent(resources.getString(com.velberia.kim.sdk.vote2.R.string.vote2_resend_dialog_content))
                .setPositiveButton(resources.getString(com.velberia.kim.sdk.vote2.R.string.vote2_common_send_text), resources.getColor(com.velberia.kim.sdk.vote2.R.color.kd_color_text_brand)) { dialog, _ ->
                    dialog.dismiss()
                    //统计投票群消息详情点击发送事件
                    mViewModel.groupMsgLiveData.value?.let {
                        VoteStatGroupUtil.statVoteDetailSendClick(it.kVote2Message, getChatId())
                    }
                    //执行发送回调
                    mViewModel.resendVote(getAssumerId())
                }
                .setNegativeButton(resources.getString(com.velberia.kim.sdk.vote2.R.string.vote2_cancel), resources.getColor(com.velberia.kim.sdk.vote2.R.color.kd_color_text_primary)) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show(childFragmentManager, "")

    }

    /**
     * Launched in lifecycleScope, so if the fragment is destroyed within the 500 ms delay the
     * coroutine is cancelled. In that case neither finishFragment nor the end log runs.
     */
    private fun delayFinishFragment() {
        lifecycleScope.launch {
            WLog.log("Vote", "GroupVotePageFragment delayFinishFragment start")
            delay(500)
            finishFragment()
            WLog.log("Vote", "GroupVotePageFragment delayFinishFragment end")
        }

    }

    override fun onClick(v: View?) {
        // Taps that VoteXClickUtil treats as a fast double click are dropped before any vote is
        // sent.
        if (VoteXClickUtil.isFastDoubleClick(v)) return
        when (v?.id) {
            com.velberia.kim.sdk.vote2.R.id.btn_vote -> {
                // Collects the ids of the options selected in the vote view. With no selection an
                // empty array is sent, and the view model decides what to do with it.
                val votedItemList = mViewBinding.groupVoteView.getVotedItemList()
                val voteItemIdList = ArrayList<String>()
                votedItemList.forEach {
                    voteItemIdList.add(it.voteItemId)
                }
                // The vote request goes out before the click statistic. The statistic is recorded
                // only when detail data has already been delivered.
                mViewModel.vote(getAssumerId(), voteItemIdList.toTypedArray())
                //统计投票群消息详情点击事件
                mViewModel.groupMsgLiveData.value?.let {
                    VoteStatGroupUtil.statVoteDetailClick(it.kVote2Message, getChatId())
                }
            }
        }
    }

    /**
     * 投票水印
     */
    override fun watermarkGroup() = "group_chat"

}
