/*
 * Shows one group vote's details in a dialog-style container, keyed by a chat id and a vote id
 * read from the fragment arguments. onViewCreated builds the view model, attaches LiveData
 * observers and then requests the detail, and each observer repaints its own part of the page:
 * title, options, deadline, creator, progress, error page and confirm area. The confirm button
 * sends the chosen option ids to the view model. The creator can resend an unexpired vote from the
 * title bar's right action after a confirmation dialog. Closing goes through a coroutine that
 * waits 500 ms before finishing.
 */
package com.velberia.kim.sdk.vote.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.sdk.vote.R
import com.velberia.kim.sdk.vote.databinding.VoteActivityGroupPageBinding
import com.velberia.kim.sdk.vote.databinding.VoteErrorPageLayoutBinding
import com.velberia.kim.sdk.vote.util.VoteDateUtil
import com.velberia.kim.sdk.vote.util.VoteStatGroupUtil
import com.velberia.kim.sdk.vote.util.VoteXClickUtil
import com.velberia.kim.sdk.vote.view.widget.GroupVoteView
import com.velberia.kim.sdk.vote.viewmodel.GroupVotePageViewModel
import com.velberia.kim.kit.utils.PageGlobalUtil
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
 * 群投票详情页
 */
@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
class GroupVotePageFragment : MockedBaseDialogFragment(), View.OnClickListener {

    /**
     * Argument keys, written by gotoGroupVoteDetail and read back by chatId and onViewCreated.
     */
    companion object {
        const val CHAT_ID = "chat_id"
        const val VOTE_ID = "vote_id"

        /**
         * Packs both ids into a Bundle and opens this fragment inside FragmentContainerActivity.
         * If chatId is empty or voteId is 0, the page closes itself shortly after it opens.
         */
        fun gotoGroupVoteDetail(context: Context, chatId: String, voteId: Long) {
            val bundle = Bundle()
            bundle.putString(CHAT_ID, chatId)
            bundle.putLong(VOTE_ID, voteId)
            FragmentContainerActivity.startActivity(context, bundle, GroupVotePageFragment::class.java)
        }
    }

    /**
     * Read from the arguments on every access. Missing arguments or a missing key give an empty
     * string, which onViewCreated treats as invalid.
     */
    val chatId: String
        get() {
            return arguments?.getString(CHAT_ID) ?: ""
        }

    /**
     * Assigned in onCreateView. Every later method reads it, so it must not be touched before the
     * view exists.
     */
    private lateinit var mViewBinding: VoteActivityGroupPageBinding
    /**
     * Assigned in onViewCreated. Title bar clicks, the dialog and onClick all rely on it being set
     * by then.
     */
    private lateinit var mViewModel: GroupVotePageViewModel
    override fun getContainerIndex() = ContainerIndex.INDEX_DIALOG
    override fun getTabIndex() = TabIndex.TAB_NONE
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = VoteActivityGroupPageBinding.inflate(layoutInflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getLong returns 0 for a missing key, so 0 also stands for "no vote id".
        val voteId = arguments?.getLong(VOTE_ID) ?: 0L
        // Invalid ids only schedule a delayed finish and do not return. The view model is still
        // built and getVoteDetail still runs with the empty or zero values.
        if (chatId.isEmpty() || voteId == 0L) {
            WLog.log("Vote", "GroupVotePageFragment onViewCreated voteId:$voteId")
            delayFinishFragment()
        }
        // The Factory receives the application and both ids. The `!!` throws if the fragment has
        // no activity at this point.
        mViewModel = ViewModelProvider(
            this,
            GroupVotePageViewModel.Factory(activity?.application!!, chatId, voteId)
        )[GroupVotePageViewModel::class.java]

        // Observers are attached before the detail request, and all of them use
        // viewLifecycleOwner, so they stop when the view is destroyed.
        initTitleBar()
        initLiveData()
        mViewModel.getVoteDetail()


        mViewBinding.groupVoteView.itemPaddingTopBottom = WDisplayUtil.dip2px(6f)
        mViewBinding.btnVote.setOnClickListener(this)


    }

    private fun initTitleBar() {
        // Index 0 closes the page and index 3 is the right-hand text action, whose visibility
        // setUIData controls. Other indices do nothing.
        mViewBinding.appbar.setClickListener { index, _ ->
            if (index == 0) {
                finishFragment()
            } else if (3 == index) {
                resendVote()
            }
        }

        PageGlobalUtil.configTitlebar(this, mViewBinding.appbar)

    }

    private fun initLiveData() {
        // Each new detail value repaints the whole page through setUIData.
        mViewModel.groupMsgLiveData.observe(viewLifecycleOwner) {
            setUIData(it)
        }
        mViewModel.toastLiveData.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                WToastUtil.show(it)
            }
        }
        // The anonymous or plain creator label is chosen from whatever detail value is current
        // when the creator arrives. A null detail gives the plain label.
        mViewModel.creatorLiveData.observe(viewLifecycleOwner) {
            WImageLoader.loadImage(this, it.avatar, R.drawable.vote_bg_image_placeholder,mViewBinding.avatar)
            val voteDetail = mViewModel.groupMsgLiveData.value
            val showName =
                if (mViewModel.isShowChatName(chatId)) it.showGroupNickName else it.showNameWithMember
            if (voteDetail != null && voteDetail.groupVoteMsg?.isCryptonym() == true) {
                //匿名投票,展示匿名标签
                mViewBinding.tvUserName.text =
                    showName + " " + WResourcesUtil.getString(R.string.vote_creator_anonymous_text)
            } else {
                //不是匿名，不展示
                mViewBinding.tvUserName.text =
                    showName + " " + WResourcesUtil.getString(R.string.vote_creator_text)
            }

        }
        // The pair is destructured. A first value of 1 shows progress with the text, and any other
        // value dismisses it.
        mViewModel.progressLiveData.observe(viewLifecycleOwner) { (show, text) ->
            showProgress(show == 1, text)
        }
        mViewModel.finishLiveData.observe(viewLifecycleOwner) {
            if (it) {
                delayFinishFragment()
            }
        }
        // The inflate listener is set before inflate() so it can bind the error image and text
        // into the new layout. A ViewStub can be inflated only once, so this path expects at most
        // one non-null error per view.
        mViewModel.errorPageLiveData.observe(viewLifecycleOwner) {
            if(it!=null){
                mViewBinding.viewStubError.setOnInflateListener{ stub: ViewStub?, inflated: View ->
                    val errorPageLayoutViewBinding = VoteErrorPageLayoutBinding.bind(inflated)
                    errorPageLayoutViewBinding.errorImg.setImageResource(it.imageResId)
                    errorPageLayoutViewBinding.tvError.setText(it.errorText)
                }
                mViewBinding.viewStubError.inflate()
            }
        }
        // Only a true value acts: after a successful vote the confirm area is hidden.
        mViewModel.voteSuccessLiveData.observe(viewLifecycleOwner) {
            if (it) {
                mViewBinding.voteBtnContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the title with a single- or multi-select prefix, then the options with voter names,
     * the deadline, the joined count, the confirm area and the resend action.
     */
    private fun setUIData(groupVoteDetail: GroupVotePageViewModel.GroupVoteDetail) {
        VoteStatGroupUtil.statVoteDetailShow(groupVoteDetail, this)
        val groupVoteMsg = groupVoteDetail.groupVoteMsg
        val voteItemIdUserList = groupVoteDetail.voteItemIdUserList
        val isMultiChose = groupVoteMsg.isMultiChose()
        if (isMultiChose) {
            mViewBinding.tvVoteTitle.text =
                "[" + WResourcesUtil.getString(R.string.vote_multi_select) + "] " + groupVoteMsg.title
        } else {
            mViewBinding.tvVoteTitle.text =
                "[" + WResourcesUtil.getString(R.string.vote_single_select) + "] " + groupVoteMsg.title
        }

        // Each option's voter-name string is looked up by its item id. Ids with no entry get an
        // empty string.
        val convert2VoteParam = GroupVoteView.convert2VoteParam(groupVoteMsg)
        convert2VoteParam.voteItemList?.forEach { param ->
            param.voteUsersNameStr = voteItemIdUserList[param.voteItemId] ?: ""
        }
        mViewBinding.groupVoteView.setVote(convert2VoteParam)

        // The deadline is multiplied by 1000 before formatting, e.g. 90 becomes 90000. With no
        // deadline, tvEndTime is left unchanged.
        groupVoteMsg.settings?.deadline?.let {
            if (groupVoteMsg.isVoteExpired()) {
                //过期
                mViewBinding.tvEndTime.text =
                    WResourcesUtil.getString(R.string.vote_expired_text)
            } else {
                //没过期
                mViewBinding.tvEndTime.text =
                    VoteDateUtil.getEndDate(it * 1000) + " " + WResourcesUtil.getString(R.string.vote_common_end_time_text)
            }
        }
        mViewBinding.tvJoinPrecent.text = WResourcesUtil.getString(
            R.string.vote_common_joined_count_text,
            groupVoteMsg.voteCnt.toString()
        )

        // The isShowResult value computed by convert2VoteParam alone decides whether the confirm
        // area shows.
        if (convert2VoteParam.isShowResult) {
            //投票结束或者投票完成隐藏确认
            mViewBinding.voteBtnContainer.visibility = View.GONE
        } else {
            mViewBinding.voteBtnContainer.visibility = View.VISIBLE
        }
        // Resend is visible only when the vote has not expired and the logged-in user is the
        // creator.
        if (groupVoteMsg.isVoteExpired()) {
            //投票结束，没有重新发起
            mViewBinding.appbar.setActionRightTextVisibility(View.GONE)
        } else {
            mViewBinding.appbar.setActionRightTextVisibility(
                if (groupVoteMsg.creator != LoginDataProvider.getUserId()) {
                    //只有创建者才能重新发起
                    View.GONE
                } else {
                    View.VISIBLE
                }
            )
        }
    }

    /**
     * Routes to the inherited showProgress(msg) or dismissProgress.
     */
    private fun showProgress(show: Boolean, msg: String) {
        if (show) {
            showProgress(msg)
        } else {
            dismissProgress()
        }
    }

    /**
     * The positive button dismisses the dialog, records a stat only if a detail is loaded, then
     * asks the view model to resend. The negative button only dismisses.
     */
    private fun resendVote() {
        CommonDialogFragment.Builder()
            .setTitle(resources.getString(R.string.vote_resend))
            .setContent(resources.getString(R.string.vote_resend_dialog_content))
            .setPositiveButton(
                resources.getString(R.string.vote_common_send_text),
                resources.getColor(R.color.kd_color_text_brand)
            ) { dialog, which ->
                dialog.dismiss()
                mViewModel.groupMsgLiveData.value?.let {
                    VoteStatGroupUtil.statVoteDetailSendClick(
                        it.groupVoteMsg,
                        chatId
                    )
                }
                mViewModel.resendVote()
            }
            .setNegativeButton(
                resources.getString(R.string.vote_cancel),
                resources.getColor(R.color.kd_color_text_primary)
            ) { dialog, which ->
                dialog.dismiss()
            }
            .create()
            .show(childFragmentManager, "")
    }

    /**
     * Runs in lifecycleScope. If the fragment is destroyed within the 500 ms, the coroutine is
     * cancelled and finishFragment is not reached.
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
        // Rapid repeated taps are dropped before any vote is sent.
        if (VoteXClickUtil.isFastDoubleClick(v)) return

        if (v?.id == R.id.btn_vote) {
            // The selected items are mapped to their ids. An empty selection is still passed to
            // vote as an empty array.
            val voteIds = mViewBinding.groupVoteView.getVotedItemList()

            val vids = arrayListOf<String>()
            for (param in voteIds) {
                vids.add(param.voteItemId)
            }
            mViewModel.vote(vids.toTypedArray())
            // The click stat is recorded after the vote request, and only when a detail is loaded.
            mViewModel.groupMsgLiveData.value?.let {
                VoteStatGroupUtil.statVoteDetailClick(
                    it.groupVoteMsg,
                    chatId
                )
            }
        }

    }


}
