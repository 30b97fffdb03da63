/*
 * Shows a paged list of robots that can be added to one group chat, and lets the user open or add
 * those of type 4. onCreate reads the chat id and assumer id written by createArguments.
 * onViewCreated then wires the RecyclerView to a MultiTypeAdapter whose item binder forwards
 * clicks here. It also starts observing the view model's addable-robot list, and each non-null
 * emission replaces the adapter's items. Scrolling to the last item asks the view model for the
 * next page, and a successful add calls KRobotRouter.gotoMessagePopAbove and shows a toast.
 */
package com.velberia.kim.kit.group.ui.robot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.FragmentAddRobotBinding
import com.velberia.kim.kit.group.robot.KRobotRouter
import com.velberia.kim.kit.group.robot.model.RobotsResp
import com.velberia.kim.kit.group.ui.robot.binder.KAddRobotItemViewBinder
import com.velberia.kim.kit.group.ui.robot.vm.KAddRobotVM
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

/**
 * @description 选择AI机器人
 */
class KIMAddAIRobotFragment : BaseFragment() {
    private lateinit var mBinding: FragmentAddRobotBinding
    private var mRobotAdapter: MultiTypeAdapter? = null
    /**
     * Stays 0 when there are no arguments or the key is missing, because Bundle.getLong defaults
     * to 0.
     */
    private var mChatID: Long = 0
    private var mAssumerId: String = ""

    companion object {
        private const val KEY_CHAT_ID = "chat_id"

        @JvmStatic
        fun createArguments(assumerId: String, chatId: Long): Bundle {
            return Bundle().apply {
                putLong(KEY_CHAT_ID, chatId)
                // This literal key is read back with the same literal in onCreate, and it equals
                // KGroupPlacardDetailActivity.ASSUMER_ID.
                putString("assumerId", assumerId)
            }
        }
    }

    /**
     * Built on first use in initData or the scroll listener, after the fragment is attached, so
     * requireActivity succeeds there. Passing this fragment as the owner scopes the instance to
     * the fragment.
     */
    private val mViewModel: KAddRobotVM by lazy {
        val activity = requireActivity()
        val factory = KAddRobotVM.Factory(activity.application, true)
        ViewModelProvider(this, factory).get(KAddRobotVM::class.java)
    }

    /**
     * Places this page in the right container of the message tab.
     */
    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mChatID = it.getLong(KEY_CHAT_ID)
            mAssumerId = it.getString("assumerId") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentAddRobotBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        mBinding.rvRobot.layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())
        mRobotAdapter = MultiTypeAdapter().apply {
            register(
                RobotsResp.RobotResp::class.java,
                object : KAddRobotItemViewBinder(
                    viewLifecycleOwner
                ) {
                    override fun onItemClick(robot: RobotsResp.RobotResp) {
                        onRobotItemClick(robot)
                    }

                    override fun onAddClick(robot: RobotsResp.RobotResp) {
                        onRobotAddClick(robot)
                    }
                })
        }
        mBinding.rvRobot.apply {
            adapter = mRobotAdapter
            // Load the next page once the last item becomes visible
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // A null layout manager throws here, and the manager set in initView must be a
                    // LinearLayoutManager for the cast to hold.
                    val manager = recyclerView.layoutManager as LinearLayoutManager?
                        ?: throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.LinearLayoutManager")
                    val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                    // Index of the last adapter item, so 10 items give 9. An empty adapter gives
                    // -1, the same as NO_POSITION, which also triggers a fetch. With no adapter,
                    // MAX_VALUE - 1 never matches.
                    val listDataSize = (mRobotAdapter?.itemCount ?: Int.MAX_VALUE) - 1
                    if (lastVisibleItemPosition == listDataSize) {
                        // onScrolled fires on every scroll event while the last item is visible,
                        // so this call can repeat.
                        mViewModel.fetchNextAddableRobotList("", mChatID)
                    }
                }
            })
        }
    }

    private fun initData() {
        // Only the third destructured component is used, and a null list keeps the current items.
        mViewModel.getAddableRobotList("", mChatID).observe(viewLifecycleOwner) { (_, _, robots) ->
            if (robots != null) {
                setData(robots.toMutableList())
            }
        }
    }

    private fun setData(robots: MutableList<RobotsResp.RobotResp>) {
        // Replaces every item and redraws the whole list without diffing.
        mRobotAdapter?.setItems(robots)
        mRobotAdapter?.notifyDataSetChanged()
    }

    private fun onRobotItemClick(robot: RobotsResp.RobotResp) {
        // Only type 4 opens the detail page, and a null or any other type does nothing. The last
        // argument is "added" when added is true, and "unadded" when it is false or null.
        robot.type?.let {
            if (it == 4) {
                KRobotRouter.groupRobotDetail(
                    requireActivity(),
                    "",
                    mChatID,
                    robot.robotid,
                    robot.type,
                    if (robot.added == true) "added" else "unadded"
                )
            }
        }
    }

    private fun onRobotAddClick(robot: RobotsResp.RobotResp) {
        // Uses the same type 4 filter as item clicks, so the add button does nothing for other
        // types.
        robot.type?.let {
            if (it == 4) {
                addAIRobot(robot.robotid)
            }
        }
    }

    private fun addAIRobot(robotId: Long?) {
        // A null id skips the request and gives no feedback.
        if (robotId != null) {
            mViewModel.addAppOrAIRobot(mChatID, robotId)
                .observe(viewLifecycleOwner) { result ->
                    when {
                        result.isSuccess -> {
                            // Navigation runs before the success toast, using the stored assumer
                            // and chat ids.
                            KRobotRouter.gotoMessagePopAbove(
                                this,
                                mAssumerId,
                                mChatID
                            )
                            WToastUtil.show(R.string.toast_add_group_robot_success)
                        }

                        result.isNetworkError -> {
                            WToastUtil.show(R.string.network_error)
                        }

                        result.isChatBotOverMaxLimit -> {
                            WToastUtil.show(R.string.im_chat_digital_employee_count_max_limit)
                        }

                        result.isChatBotNotPermit -> {
                            WToastUtil.show(R.string.robot_no_permision_add)
                        }

                        else -> {
                            WToastUtil.show(R.string.toast_add_group_robot_failed)
                        }
                    }
                }
        }
    }

    /**
     * Returns the fixed key "group_chat" for the base fragment's watermark hook.
     */
    override fun watermarkGroup(): String {
        return "group_chat"
    }
}
