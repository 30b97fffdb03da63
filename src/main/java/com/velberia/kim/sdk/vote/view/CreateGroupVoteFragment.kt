/*
 * Builds and submits a group vote from a dialog container, starting from a chat id or a serialized
 * vote message passed in the arguments. onViewCreated hands both values to
 * CreateGroupVoteViewModel, then wires a RecyclerView whose items come from the view model's list
 * LiveData and are drawn by one binder per item class. Binder callbacks come back here, ask the
 * view model to add or remove an option, and use the position it returns for targeted adapter
 * updates. The create button asks the view model to create the vote, and its state LiveData drives
 * the progress dialog and closing. mViewModel must be assigned before initRecyclerView and
 * initLiveData run, since both read it.
 */
package com.velberia.kim.sdk.vote.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.sdk.vote.R
import com.velberia.kim.sdk.vote.databinding.VoteActivityCreateGroupBinding
import com.velberia.kim.sdk.vote.util.VoteXClickUtil
import com.velberia.kim.sdk.vote.view.binder.VoteAddOptionBinder
import com.velberia.kim.sdk.vote.view.binder.VoteBottomSelectBinder
import com.velberia.kim.sdk.vote.view.binder.VoteOptionBinder
import com.velberia.kim.sdk.vote.view.binder.VoteTitleBinder
import com.velberia.kim.sdk.vote.viewmodel.CreateGroupVoteViewModel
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

@Container(
    containerIndex = ContainerIndex.INDEX_DIALOG,
    tabIndex = TabIndex.TAB_NONE
)
class CreateGroupVoteFragment : MockedBaseDialogFragment() {
    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_DIALOG
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    private lateinit var mViewBinding: VoteActivityCreateGroupBinding
    /**
     * Assigned only in onViewCreated after the argument check passes; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: CreateGroupVoteViewModel
    private lateinit var mAdapter: MultiTypeAdapter

    companion object {
        const val CHAT_ID = "chat_id"
        const val GROUP_VOTE_MSG = "group_vote_msg"

        /**
         * The chat id is always stored, but the message JSON is stored only when non-empty, so a
         * reader gets null for GROUP_VOTE_MSG when it was missing.
         */
        fun createBundle(chatId: String, groupVoteMsgJson: String? = null) =
            Bundle().apply {
                putString(CHAT_ID, chatId)
                if (!TextUtils.isEmpty(groupVoteMsgJson)) {
                    putString(GROUP_VOTE_MSG, groupVoteMsgJson)
                } else {
                    WLog.log("Vote", "CreateGroupVoteFragment createBundle groupVoteMsgJson is null")
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = VoteActivityCreateGroupBinding.inflate(layoutInflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chatId = arguments?.getString(CHAT_ID)
        val groupVoteMsgJson = arguments?.getString(GROUP_VOTE_MSG)


        // Closes only when both values are missing; either one alone is enough, e.g. an empty chat
        // id with a message JSON still builds the page.
        if (chatId.isNullOrEmpty() && groupVoteMsgJson.isNullOrEmpty()) {
            delayFinishFragment()
            return
        }

        mViewModel = ViewModelProvider(this).get(CreateGroupVoteViewModel::class.java)
        // Nulls become empty strings, so the view model always receives two non-null values.
        mViewModel.setChatIdOrVoteData(chatId ?: "", groupVoteMsgJson ?: "")
        mViewBinding.appbar.setClickListener { viewId, view ->
            if (viewId == 0) {
                finishFragment()
            } else {
                WKeyboardUtil.hideSoftInput(view)
            }
        }
        PageGlobalUtil.configTitlebar(this, mViewBinding.appbar)
        initRecyclerView()
        initLiveData()
    }

    private fun initLiveData() {
        mViewModel.toastLiveData.observe(viewLifecycleOwner) {
            // Null or empty messages show no toast.
            if (!it.isNullOrEmpty()) {
                showToast(it)
            }
        }
        // 2: creating in progress, 3: created
        mViewModel.createLiveData.observe(viewLifecycleOwner) {
            // Runs on every state change, so an earlier progress dialog is dismissed before the
            // new state is handled; values other than 2 and 3 only dismiss it.
            dismissProgress()
            when (it) {
                2 -> {
                    val loadingMsg = resources.getString(R.string.vote_common_creating)
                    showProgress(loadingMsg)
                }
                3 -> {
                    finishFragment()
                }
            }
        }
    }

    private fun initRecyclerView() {
        mAdapter = MultiTypeAdapter()
        // The adapter picks the binder by the class of each item, so every item class the view
        // model emits needs a registration here.
        mAdapter.register(VoteTitleBinder.TitleBean::class.java, VoteTitleBinder())
        mAdapter.register(VoteOptionBinder.VoteOption::class.java, VoteOptionBinder(onRemoveOptionClickListener))
        mAdapter.register(VoteAddOptionBinder.VoteAddOption::class.java, VoteAddOptionBinder(mAddOptionClickListener))
        mAdapter.register(VoteBottomSelectBinder.VoteBottomParam::class.java, VoteBottomSelectBinder(mCreateClickListener))
        //设置布局管理器
        mViewBinding.recyclerview.layoutManager = RecyclerViewNoBugLinearLayoutManager(context, RecyclerViewNoBugLinearLayoutManager.VERTICAL, false)
        //设置适配器
        mViewBinding.recyclerview.adapter = mAdapter
        mViewModel.dataListLiveData.observe(viewLifecycleOwner) {
            // Each emission replaces the whole list and redraws every row.
            mAdapter.items = it
            mAdapter.notifyDataSetChanged()
        }
    }

    private val onRemoveOptionClickListener = fun(option: VoteOptionBinder.VoteOption?) {
        // A null option returns from this anonymous function without removing anything.
        removeOption(option ?: return)
    }

    private val mAddOptionClickListener = fun(_: View) {
        addNewOption()
    }

    private val mCreateClickListener = fun(view: View) {
        // Double-click guard so fast repeated taps trigger only one create request.
        if (!VoteXClickUtil.isFastDoubleClick(view)) {
            mViewModel.createGroupVote()
        }
    }


    /**
     * 新增一个选项
     */
    private fun addNewOption() {
        val position = mViewModel.addNewVoteOption()
        // A negative position means the view model added nothing, so the adapter is not notified.
        if (position >= 0) {
            WLog.log("Vote", "CreateGroupVoteFragment addNewOption")
            mAdapter.notifyItemInserted(position)
            //新增成功后，因为按钮状态也需要改变，所以这里传入了改变按钮状态的参数，以便于根据列表中的现有数据改变按钮的状态
            mAdapter.notifyItemRangeChanged(1, mAdapter.itemCount, VoteOptionBinder.NotifyVoteOptionBtn())
        }
    }

    private fun removeOption(voteOption: VoteOptionBinder.VoteOption) {
        val position = mViewModel.removeVoteOption(voteOption)
        // A negative position means nothing was removed, so no adapter update follows.
        if (position >= 0) {
            WLog.log("Vote", "CreateGroupVoteFragment removeOption")
            mAdapter.notifyItemRemoved(position)
            //移除成功后，因为按钮状态也需要改变，所以这里传入了改变按钮状态的参数，以便于根据列表中的现有数据改变按钮的状态
            mAdapter.notifyItemRangeChanged(1, mAdapter.itemCount, VoteOptionBinder.NotifyVoteOptionBtn())
        }
    }

    private fun delayFinishFragment() {
        // Uses lifecycleScope, so if the lifecycle is destroyed within the 500 ms the coroutine is
        // cancelled and finishFragment does not run.
        lifecycleScope.launch {
            WLog.log("Vote", "CreateGroupVoteFragment delayFinishFragment start")
            //延迟500ms关闭界面
            delay(500L)
            finishFragment()
            WLog.log("Vote", "CreateGroupVoteFragment delayFinishFragment end")
        }
    }

}
