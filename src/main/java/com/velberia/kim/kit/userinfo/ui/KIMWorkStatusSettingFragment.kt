/*
 * Shows a dialog where the user edits their work status, which is an emoji plus a short text,
 * picks from preset statuses, turns the OA and meeting sync switches on or off, and submits the
 * result. The view model's workStatusLiveData holds all the status state. Arguments, the local
 * contacts database, the server, preset taps and emoji picks all push values into it, and its
 * observer redraws the emoji, the text and the clear button. The text watcher writes edits
 * straight back into that same object. Commit reads it, sends it to the server and caches it
 * locally. The shared ENABLE_*_SYNC_SWITCH_FUNCTION flags decide whether the sync rows appear, and
 * whether their state is fetched.
 */
package com.velberia.kim.kit.userinfo.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.databinding.FragmentWorkStatusSettingBinding
import com.velberia.kim.kit.userinfo.databinding.ItemWorkStatusBinding
import com.velberia.kim.kit.userinfo.event.KProfileEditedEvent
import com.velberia.kim.kit.userinfo.service.model.WorkStatus
import com.velberia.kim.kit.userinfo.service.workstatus.WorkStatusConfig.ENABLE_MEETING_SYNC_SWITCH_FUNCTION
import com.velberia.kim.kit.userinfo.service.workstatus.WorkStatusConfig.ENABLE_OA_SYNC_SWITCH_FUNCTION
import com.velberia.kim.kit.userinfo.service.workstatus.WorkStatusConfig.WORKSTATUS_TEXT_MAX_LENGTH
import com.velberia.kim.kit.userinfo.stat.StatUtil
import com.velberia.kim.kit.userinfo.viewmodel.WorkStatusSettingViewModel
import com.velberia.kim.kit.userinfo.widget.EmojiBottomSheetDialogFragment
import com.velberia.kim.kit.userinfo.workstatus.ExceedInputFilter
import com.velberia.kim.kit.userinfo.workstatus.ReqResult
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.widgets.SlideBackLayout
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wrecycler.base.RecyclerItemClickListener
import com.norvavio.woa.lib.wrecycler.viewbinding.BaseSingleViewBindingRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.sticker.manager.EmojiManager
import com.norvavio.woa.sdk.sticker.model.EmojiInfo
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Opens as a dialog with no tab. The two overrides below return the same container and tab values
 * as this annotation.
 */
@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
class KIMWorkStatusSettingFragment : MockedBaseDialogFragment() {

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_DIALOG
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    /**
     * Holds the initial status from the arguments. When it is non-null, initDatas skips the local
     * database read. It is replaced by the server's status after a successful fetch.
     */
    private var workStatusParam: WorkStatus? = null

    /**
     * Set in onCreateView, before onViewCreated and any listener can use it. Any access before
     * that throws.
     */
    private lateinit var mViewModel: WorkStatusSettingViewModel
    private lateinit var mBinding: FragmentWorkStatusSettingBinding
    private lateinit var myAdapter: MyAdapter

    /**
     * Sets the shared OA flag for one company id only. It must be set here, before initViews and
     * initDatas read it, or the OA row and switch fetch would use a stale value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //仅指定企业开启OA同步开关
        ENABLE_OA_SYNC_SWITCH_FUNCTION = LoginDataProvider.getCompanyId() == 41000207L

        // 点击activity外界可关闭弹框
        setCanceledOnTouchOutside(true)
        // A missing bundle or key leaves workStatusParam null, so initDatas falls back to the
        // database.
        arguments?.let {
            workStatusParam = it.getSerializable(ARG_PARAM_WORKSTATUS) as WorkStatus?
        }
        //跟踪事件
        StatUtil.trackingGotoWorkStatusPage()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentWorkStatusSettingBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so every callback here shares one view model and one
        // workStatusLiveData.
        mViewModel = ViewModelProvider(this).get(WorkStatusSettingViewModel::class.java)

        // 数据观察
        observeData()
        // The returned view is the SlideBackLayout wrapper, not mBinding.root itself. The binding
        // is still used to reach the child views.
        return SlideBackLayout.wrap(mBinding.root)
    }

    /**
     * initViews runs before initDatas, so the length filter and text watcher are already installed
     * when the first status reaches the edit field.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        initRecyclerView()
        initViews()
        initDatas()
    }

    /**
     * 数据观察
     */
    private fun observeData() {
        // 状态
        mViewModel.workStatusLiveData.observe(viewLifecycleOwner) {
            // A null or blank emoji gives -1 without a lookup. A name EmojiManager cannot resolve
            // also gives -1 here, and either case shows the default edit icon. For example, emoji
            // "" leads to the default icon.
            val drawResourceId = it.emoji?.takeIf { str -> str.isNotBlank() }?.let { str ->
                EmojiManager.getStaticEmojiByName(it.emoji)
            } ?: -1

            if (drawResourceId != -1) {
                //本地找得到，就显示
                mBinding.emojiEdit.setImageResource(drawResourceId)
            } else {
                //本地找不到，就显示默认表情
                mBinding.emojiEdit.setImageResource(R.drawable.userinfo_ic_workstatus_emoji_edit)
            }
            // setText fires afterTextChanged, which writes the trimmed text back into the same
            // object. A status text of " busy " is shown as typed, but is stored as "busy".
            mBinding.editWorkstatus.setText(it.text)
            // The cursor moves to the end only when text is non-null. A null text leaves the
            // selection unchanged.
            mBinding.editWorkstatus.requestFocus()
            //将光标移动到最后
            it.text?.let { text ->
                mBinding.editWorkstatus.setSelection(text.length)
            }
            //清空按钮的隐藏
            mBinding.clearWorkstatus.visibility = if (it.contentIsEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun initViews() {
        // emoji图标
        WClickDebounceUtil.debounce(mBinding.emojiEdit) { view: View? ->
            WKeyboardUtil.hideSoftInput(mBinding.emojiEdit)

            //此处延迟20毫秒弹出
            mBinding.emojiEdit.postDelayed({
                val fragment = EmojiBottomSheetDialogFragment()
                fragment.setItemClickListener(object : EmojiBottomSheetDialogFragment.ItemClickListener {
                    override fun onClick(v: View, position: Int, item: EmojiInfo) {
                        // Stores the emoji's displayName as the status emoji. The observer then
                        // redraws the icon by looking up that name, and falls back to the default
                        // icon if the lookup fails.
                        mViewModel.updateWorkStatusWithEmoji(item.displayName)
                        fragment.dismissAllowingStateLoss()
                    }
                })
                // Shown with an empty tag in the child fragment manager, so it is dismissed along
                // with this dialog.
                fragment.show(childFragmentManager, "")
            }, 20)
        }
        // 清空按钮
        mBinding.clearWorkstatus.setOnClickListener {
            // The observer then updates the field, the icon and the clear button from the cleared
            // value.
            mViewModel.clearWorkStatus()
        }
        // 状态内容
        //设置状态内容最大长度
        val filter = ExceedInputFilter(WORKSTATUS_TEXT_MAX_LENGTH)
        filter.setListener {
            showToast(
                String.format(
                    getString(R.string.workstatus_text_length_over_hint),
                    WORKSTATUS_TEXT_MAX_LENGTH.toString()
                )
            )
        }
        // Replaces any filters from the layout, so this one filter is the only input limit.
        mBinding.editWorkstatus.filters = arrayOf<InputFilter>(filter)
        mBinding.editWorkstatus.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Changes the current value in place without setValue, so observers are not called
                // again. That avoids a setText loop. Commit reads this same object, so what it
                // submits is the trimmed typed text.
                mViewModel.workStatusLiveData.value?.text = s.toString().trim()

                //清空按钮的隐藏
                mViewModel.workStatusLiveData.value?.let {
                    // Shows the clear button again based on the changed value, because the
                    // observer does not run for in-place edits.
                    mBinding.clearWorkstatus.visibility = if (it.contentIsEmpty()) View.GONE else View.VISIBLE
                }

            }
        })

        //同步设置项是否可见
        if (ENABLE_OA_SYNC_SWITCH_FUNCTION || ENABLE_MEETING_SYNC_SWITCH_FUNCTION) {
            // The autosync label and split line are shown if either sync feature is on.
            mBinding.labelAutosyncSetting.visibility = View.VISIBLE
            mBinding.splitLine.visibility = View.VISIBLE
        } else {
            mBinding.labelAutosyncSetting.visibility = View.GONE
            mBinding.splitLine.visibility = View.GONE
        }

        //OA
        //是否显示OA同步
        mBinding.oaSync.visibility = if (ENABLE_OA_SYNC_SWITCH_FUNCTION) View.VISIBLE else View.GONE
        // Returns true for every event, so the switch never toggles by itself. Its checked state
        // changes only after the server reports success. On ACTION_UP it asks for the opposite of
        // the current state. For example, a checked switch gives on = 0, which calls
        // setOASyncSwitch(false), and success then unchecks it.
        mBinding.switchOa.setOnTouchListener { v, event ->
            if (MotionEvent.ACTION_UP == event.action) {
                // With no network, the tap is consumed and nothing is sent.
                if (!WNetworkUtil.isNetworkAvailable()) {
                    WToastUtil.show(R.string.userinfo_network_error)
                    return@setOnTouchListener true
                }
                lifecycleScope.launch {
                    val on = if (mBinding.switchOa.isChecked) 0 else 1
                    when (val res = mViewModel.setOASyncSwitch(on == 1)) {
                        is ReqResult.Success -> {
                            mBinding.switchOa.isChecked = on == 1
                            showToast(R.string.workstatus_hint_sync_switch_change)
                        }
                        is ReqResult.Failed -> {
                            showToast(res.commonError.localString)
                        }
                        is ReqResult.Error -> {
                            showToast(R.string.userinfo_error_undefine)
                        }
                    }
                }
            }
            true
        }
        //会议
        //是否显示会议同步
        mBinding.meetSync.visibility = if (ENABLE_MEETING_SYNC_SWITCH_FUNCTION) View.VISIBLE else View.GONE
        // Works the same way as the OA switch, using setMeetSyncSwitch and switchMeet. The switch
        // flips only on Success, and Failed or Error only show a toast.
        mBinding.switchMeet.setOnTouchListener { v, event ->
            if (MotionEvent.ACTION_UP == event.action) {
                if (!WNetworkUtil.isNetworkAvailable()) {
                    WToastUtil.show(R.string.userinfo_network_error)
                    return@setOnTouchListener true
                }
                lifecycleScope.launch {
                    val on = if (mBinding.switchMeet.isChecked) 0 else 1
                    when (val res = mViewModel.setMeetSyncSwitch(on == 1)) {
                        is ReqResult.Success -> {
                            mBinding.switchMeet.isChecked = on == 1
                            showToast(R.string.workstatus_hint_sync_switch_change)
                        }
                        is ReqResult.Failed -> {
                            showToast(res.commonError.localString)
                        }
                        is ReqResult.Error -> {
                            showToast(R.string.userinfo_error_undefine)
                        }
                    }
                }
            }
            true
        }

    }

    /**
     * Used by both the back action and a successful commit.
     */
    private fun requestBack() {
        finishFragment()
    }

    /**
     * The argument status, if present, is shown at once. If not, the logged-in user's local record
     * is read on the disk IO dispatcher, and its workStatus JSON is parsed. The server fetch below
     * starts without waiting for that read.
     */
    private fun initDatas() {
        workStatusParam?.let {
            //直接使用参数
            mViewModel.updateWorkStatus(it)
        } ?: run {
            //从数据库中读取
            lifecycleScope.launch(ThreadManager.getInstance().diskIO().asCoroutineDispatcher()) {
                (KIM.getService().getLinkUpService(KIMISdkContactsService::class.java))
                    ?.getUserInfoLocal(LoginDataCache.getUserId())?.let {
                        // If the stored JSON does not parse, fromJson gives null, and the view
                        // keeps its current value.
                        WJsonUtil.fromJson(it.workStatus, WorkStatus::class.java)?.apply {
                            mViewModel.updateWorkStatus(this)
                        }
                    }
            }
        }

        // 拉取最新的状态
        fetchCurrentWorkStatus()
        // 拉取最新的同步设置
        if (ENABLE_OA_SYNC_SWITCH_FUNCTION || ENABLE_MEETING_SYNC_SWITCH_FUNCTION) {
            // Switch state is fetched only when at least one sync row can be shown.
            fetchCurrentSwitch()
        }
    }

    /**
     * On Success the server status is cached in the database, becomes workStatusParam, and
     * replaces what the editor shows. On Failed the error text is shown as a toast, and Error is
     * ignored without any message.
     */
    private fun fetchCurrentWorkStatus() {
        lifecycleScope.launch {
            when (val res = mViewModel.fetchCurrentWorkStatus()) {
                is ReqResult.Success -> {
                    val newWorkStatus = res.t
                    mViewModel.updateCurrentWorkStatusWithDB(newWorkStatus)
                    workStatusParam = newWorkStatus
                    mViewModel.updateWorkStatus(newWorkStatus)
                }
                is ReqResult.Failed -> {
                    showToast(res.commonError.localString)
                }
                is ReqResult.Error -> {
                }
            }
        }
    }

    private fun fetchCurrentSwitch() {
        lifecycleScope.launch {
            // Option field 1 sets the OA switch and field 2 sets the meeting switch, with on == 1
            // meaning checked. Other fields are ignored. A null result or list leaves both
            // switches as they are.
            when (val res = mViewModel.fetchCurrentUserSwitch()) {
                is ReqResult.Success -> {
                    res.t?.let {
                        it.settingOpts?.forEach { option ->
                            if (1 == option.field) {
                                //OA
                                mBinding.switchOa.isChecked = option.on == 1
                            }
                            if (2 == option.field) {
                                //会议
                                mBinding.switchMeet.isChecked = option.on == 1
                            }
                        }
                    }
                }
                is ReqResult.Failed -> {
                    showToast(res.commonError.localString)
                }
                is ReqResult.Error -> {
                }
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.presetStatusRecycler.layoutManager = LinearLayoutManager(context)
        myAdapter = MyAdapter()
        mBinding.presetStatusRecycler.adapter = myAdapter
        // Returning false from isInterceptChildClickEvent lets child views keep their own clicks.
        // A row tap copies that preset into the editor through updateWorkStatus.
        mBinding.presetStatusRecycler.addOnItemTouchListener(object :
            RecyclerItemClickListener(mBinding.presetStatusRecycler) {
            override fun isInterceptChildClickEvent(): Boolean {
                return false
            }

            override fun onItemClick(e: MotionEvent?, view: View?, position: Int) {
                (myAdapter.getItem(position) as WorkStatus?)?.let {
                    mViewModel.updateWorkStatus(it)
                }

            }
        })
        // Each preset pairs an emoji name, looked up later by EmojiManager, with localized text.
        // The six rows appear in the order they are added here.
        myAdapter.addItem(WorkStatus("日历", getString(R.string.workstatus_ask_for_leave)))
        myAdapter.addItem(WorkStatus("飞机", getString(R.string.workstatus_business_trip)))
        myAdapter.addItem(WorkStatus("开会", getString(R.string.workstatus_meeting)))
        myAdapter.addItem(WorkStatus("忙碌", getString(R.string.workstatus_busy)))
        myAdapter.addItem(WorkStatus("离开", getString(R.string.workstatus_leave)))
        myAdapter.addItem(WorkStatus("休假", getString(R.string.workstatus_holiday)))
    }

    /**
     * Names the watermark group this page belongs to.
     */
    override fun watermarkGroup(): String {
        return "group_person_center"
    }

    /***
     * 初始化titleBar
     */
    private fun initTitleBar() {
        // Id 0 closes the dialog and id 3 submits. Any other id is ignored.
        mBinding.appbar.setClickListener { id, _ ->
            when (id) {
                0 -> {
                    //退出
                    requestBack()
                }
                3 -> {
                    // The commit is blocked before any checks when the network is down.
                    if (!WNetworkUtil.isNetworkAvailable()) {
                        WToastUtil.show(R.string.userinfo_network_error)
                        return@setClickListener
                    }

                    //提交
                    handleCommitBtnEvent()
                }
                else -> {
                }
            }
        }
        // Applies the shared title bar setup after the click listener has been set.
        PageGlobalUtil.configTitlebar(this, mBinding.appbar)

    }

    /**
     * Both fields or neither must be filled. Text without an emoji, or an emoji without text,
     * stops with a toast. If both are blank, the checks pass and an empty status is submitted.
     */
    private fun handleCommitBtnEvent() {
        val value = mViewModel.workStatusLiveData.value ?: return

        // text不为空，emoji为空
        if (!value.text.isNullOrBlank() && value.emoji.isNullOrBlank()) {
            showToast(R.string.workstatus_hint_when_emoji_empty)
            return
        }

        // text为空，emoji不为空
        if (value.text.isNullOrBlank() && !value.emoji.isNullOrBlank()) {
            showToast(R.string.workstatus_hint_when_text_empty)
            return
        }


        // The loading dialog is dismissed before the result is handled, so every branch runs with
        // it closed.
        lifecycleScope.launch {
            //loading框
            showProgress(getString(R.string.userinfo_loading_hint))
            val result = mViewModel.setCurrentWorkStatus(value)
            dismissProgress()
            when (result) {
                is ReqResult.Success -> {
                    showToast(R.string.workstatus_setting_success)
                    // The local database is updated only after the server accepts the status, and
                    // it gets the exact object that was submitted.
                    mViewModel.updateCurrentWorkStatusWithDB(value)
                    requestBack()
                    //跟踪事件
                    StatUtil.trackingChangeWorkStatus(value.text.length)
                    // Posts a KProfileEditedEvent to the top KIMAccountInfoFragment receiver after
                    // this dialog has started closing.
                    KIMTalkManager.sendEvent2TopReceiver(KIMAccountInfoFragment::class.java, KProfileEditedEvent())
                }
                is ReqResult.Failed -> {
                    showToast(result.commonError.localString)
                }
                is ReqResult.Error -> {
                    showToast(R.string.userinfo_error_undefine)
                }
            }

        }

    }

    companion object {

        /**
         * Builds the same arguments bundle as newInstance, for callers that create the fragment
         * elsewhere. A null workStatus is stored as null and leads to the database fallback.
         */
        @JvmStatic
        fun getBundle(
            workStatus: WorkStatus? = null
        ): Bundle =
            Bundle().apply {
                putSerializable(ARG_PARAM_WORKSTATUS, workStatus)
            }

        fun newInstance(
            workStatus: WorkStatus? = null
        ): KIMWorkStatusSettingFragment =
            KIMWorkStatusSettingFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PARAM_WORKSTATUS, workStatus)
                }
            }

        /**
         * Page name constant for this fragment.
         */
        const val PAGE_NAME = "KIMWorkStatusSettingFragment"

        /**
         * Bundle key shared by getBundle, newInstance and onCreate.
         */
        const val ARG_PARAM_WORKSTATUS = "work_status"
    }

    /**
     * Binds the preset rows. An unknown emoji name (-1) falls back to userinfo_ic_message_emoji,
     * which differs from the editor's default icon. The last row hides its split line.
     */
    private inner class MyAdapter : BaseSingleViewBindingRecyclerAdapter<WorkStatus, ItemWorkStatusBinding>() {
        override fun onBindView(
            holder: ViewBindingViewHolder<ItemWorkStatusBinding>,
            position: Int,
            item: WorkStatus,
            payloads: List<Any>
        ) {
            val drawResourceId = EmojiManager.getStaticEmojiByName(item.emoji)
            holder.binding.image.setImageResource(
                if (drawResourceId == -1) R.drawable.userinfo_ic_message_emoji else drawResourceId
            )
            holder.binding.text.text = item.text
            if (position == itemCount - 1) {
                holder.binding.splitLine.visibility = View.GONE
            } else {
                holder.binding.splitLine.visibility = View.VISIBLE
            }
        }
    }
}
