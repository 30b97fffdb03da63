/*
 * Lets the user compose a group vote inside a dialog container. It reads a chat id, an assumer id
 * and an optional vote message JSON from its arguments and passes them to
 * CreateGroupVoteViewModel. It then shows the view model's item list in a RecyclerView, where a
 * MultiTypeAdapter maps title, option, add-option and bottom-select items to their binders. Add,
 * remove and create clicks go to the view model: add and remove refresh the adapter directly,
 * while progress and toasts come back through LiveData. If the chat id and the vote message are
 * both missing, the fragment closes itself after a short delay.
 */
package com.velberia.kim.sdk.vote2.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.sdk.vote2.R
import com.velberia.kim.sdk.vote2.databinding.Vote2ActivityCreateGroupBinding
import com.velberia.kim.sdk.vote.util.VoteXClickUtil
import com.velberia.kim.sdk.vote2.view.binder.VoteAddOptionBinder
import com.velberia.kim.sdk.vote2.view.binder.VoteBottomSelectBinder
import com.velberia.kim.sdk.vote2.view.binder.VoteOptionBinder
import com.velberia.kim.sdk.vote2.view.binder.VoteTitleBinder
import com.velberia.kim.sdk.vote2.viewmodel.CreateGroupVoteViewModel
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 发起群投票(弹窗)
 */
@Container(tabIndex = TabIndex.TAB_NONE, containerIndex = ContainerIndex.INDEX_DIALOG)
class CreateGroupVoteFragment : MockedBaseDialogFragment() {

    companion object {
        const val CHAT_ID = "chat_id"
        const val GROUP_VOTE_MSG = "group_vote_msg"

        /**
         * Builds the arguments that onViewCreated reads. The vote message key is written only for
         * non-empty JSON, so a missing key and an empty string both mean no existing vote data.
         */
        fun createBundle(assumerId: String, chatId: String, groupVoteMsgJson: String?): Bundle {
            val bundle = Bundle()
            bundle.putString(CHAT_ID, chatId)
            // This literal key must match the literal read in onViewCreated, because there is no
            // constant for it.
            bundle.putString("assumerId", assumerId)
            if (!TextUtils.isEmpty(groupVoteMsgJson)) {
                bundle.putString(GROUP_VOTE_MSG, groupVoteMsgJson)
            } else {
                WLog.log("Vote", "CreateGroupVoteFragment createBundle groupVoteMsgJson is null")
            }
            return bundle
        }
    }

    /**
     * Assigned in onCreateView, so it is ready by the time onViewCreated runs.
     */
    private lateinit var mViewBinding: Vote2ActivityCreateGroupBinding
    private lateinit var mAdapter: MultiTypeAdapter
    /**
     * Set only after the argument check in onViewCreated passes. initRecyclerView, initLiveData
     * and the click listeners are all reached only after that point, so they use it without a
     * check.
     */
    private lateinit var mViewModel: CreateGroupVoteViewModel
    private var mAssumerId: String = ""

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_DIALOG
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = Vote2ActivityCreateGroupBinding.inflate(layoutInflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val argChatId: String? = arguments?.getString(CHAT_ID)
        val assumerId = arguments?.getString("assumerId", "")?: ""
        val groupVoteMsg: String? = arguments?.getString(GROUP_VOTE_MSG)
        // Closes only when both values are empty; either one is enough to continue. For example, a
        // vote message with no chat id still proceeds, and the chat id is passed as "".
        if (argChatId.isNullOrEmpty() && groupVoteMsg.isNullOrEmpty()) {
            // Returns before mViewModel is assigned, so none of the remaining setup runs on this
            // path.
            delayFinishFragment()
            return
        }
        mViewModel = ViewModelProvider(this)[CreateGroupVoteViewModel::class.java]
        mViewModel.setChatIdOrVoteData(assumerId, argChatId ?: "", groupVoteMsg ?: "")
        // Any click id other than 0 only hides the soft keyboard for the clicked view.
        mViewBinding.appbar.setClickListener { id: Int, view1: View? ->
            // 0 is the title bar's back button
            if (id == 0) {
                finishFragment()
            } else {
                WKeyboardUtil.hideSoftInput(view1)
            }
        }
        PageGlobalUtil.configTitlebar(this, mViewBinding.appbar)
        initRecyclerView()
        initLiveData()
    }

    private fun initLiveData() {
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // Null or empty toast texts are ignored.
        mViewModel.toastLiveData.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                showToast(it)
            }
        }
        mViewModel.createLiveData.observe(viewLifecycleOwner) {
            // Clears any progress for every state first, so state 2 reopens it and any state other
            // than 2 or 3 just leaves it closed.
            dismissProgress()
            // 2: creating, 3: finished
            if (it == 2) {
                showProgress(resources.getString(R.string.vote2_common_creating))
            } else if (it == 3) {
                finishFragment()
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        val multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(VoteTitleBinder.TitleBean::class.java, VoteTitleBinder())
        // The listener properties are declared below, but property initializers run at
        // construction, so they are already set when this runs.
        multiTypeAdapter.register(VoteOptionBinder.VoteOption::class.java, VoteOptionBinder(onRemoveOptionClickListener))
        multiTypeAdapter.register(VoteAddOptionBinder.VoteAddOption::class.java, VoteAddOptionBinder(mAddOptionClickListener))
        multiTypeAdapter.register(VoteBottomSelectBinder.VoteBottomParam::class.java, VoteBottomSelectBinder(mCreateClickListener))

        mViewBinding.recyclerview.layoutManager = RecyclerViewNoBugLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mViewBinding.recyclerview.adapter = multiTypeAdapter
        mAdapter = multiTypeAdapter

        // Each emission replaces the whole item list and redraws every row.
        mViewModel.dataListLiveData.observe(viewLifecycleOwner) {
            mAdapter.items = it
            mAdapter.notifyDataSetChanged()
        }
    }

    private val onRemoveOptionClickListener: (option: VoteOptionBinder.VoteOption) -> Unit = {
        removeOption(it)
    }

    private val mAddOptionClickListener: (view: View) -> Unit = {
        addNewOption()
    }

    private val mCreateClickListener: (view: View) -> Unit = {
        if (!VoteXClickUtil.isFastDoubleClick(it)) {
            mViewModel.createGroupVote()
        }
    }

    private fun addNewOption() {
        // A negative return means the list was not changed, so no log and no refresh happen.
        if (mViewModel.addNewVoteOption() >= 0) {
            WLog.log("Vote", "CreateGroupVoteFragment addNewOption")
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun removeOption(option: VoteOptionBinder.VoteOption) {
        if (mViewModel.removeVoteOption(option) >= 0) {
            WLog.log("Vote", "CreateGroupVoteFragment removeOption")
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Runs in lifecycleScope, so the 500 ms wait and the finish are cancelled if the fragment is
     * destroyed first.
     */
    private fun delayFinishFragment() {
        lifecycleScope.launch {
            WLog.log("Vote", "CreateGroupVoteFragment delayFinishFragment start")
            delay(500)
            finishFragment()
            WLog.log("Vote", "CreateGroupVoteFragment delayFinishFragment end")
        }
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

}
