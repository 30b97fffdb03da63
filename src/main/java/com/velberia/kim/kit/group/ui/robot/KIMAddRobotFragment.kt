/*
 * Shows a list of robots that can be added to a chat and routes taps on them by robot type.
 * onCreate reads the assumer id and chat id from the arguments built by createBundle.
 * onViewCreated then builds the list adapter before it subscribes to the view model, and each
 * emitted list replaces the adapter's items. Scrolling to the last row asks the view model for the
 * next page. Item taps open a setup screen, while add-button taps on type 2 robots add the robot
 * directly and report the result with a toast.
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
import com.velberia.kim.kit.group.ui.robot.base.KRobotBaseFragment
import com.velberia.kim.kit.group.ui.robot.binder.KAddRobotItemViewBinder
import com.velberia.kim.kit.group.ui.robot.vm.KAddRobotVM
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

/**
 * 添加机器人
 */
class KIMAddRobotFragment : KRobotBaseFragment() {
    /**
     * Created on first use, after the fragment is attached, because requireActivity() throws
     * before that; ViewModelProvider(this) scopes it to this fragment.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this, KAddRobotVM.Factory(requireActivity().application, false)).get(
            KAddRobotVM::class.java
        )
    }
    /**
     * Null until initView runs; the scroll listener treats null as Int.MAX_VALUE items, so no page
     * request can match.
     */
    private var mRobotAdapter: MultiTypeAdapter? = null
    private lateinit var mBinding: FragmentAddRobotBinding

    //会话的ID
    private var mChatID: Long = 0L
    /**
     * Empty until onCreate reads "assumerId"; passed unchanged to every view-model call and
     * navigation below.
     */
    private var mAssumerId: String = ""

    companion object {
        /**
         * Keys must match what onCreate reads: KEY_CHAT_ID for the chat id and the literal
         * "assumerId".
         */
        fun createBundle(assumerId: String, chatId: Long): Bundle {
            val bundle = Bundle()
            bundle.putLong(KEY_CHAT_ID, chatId)
            bundle.putString("assumerId", assumerId)
            return bundle
        }

        //会话ID的key
        private const val KEY_CHAT_ID = "ChatID"
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLong already returns 0 for a missing key, so a chat id that is absent and absent
        // arguments both leave 0.
        mChatID = arguments?.getLong(KEY_CHAT_ID) ?: 0

        arguments?.let {
            mAssumerId = it.getString("assumerId", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentAddRobotBinding.inflate(inflater, container, false).run {
        // Stored in a lateinit field, so initView and setData may only run after this method.
        mBinding = this
        this.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must come first: the observer in initData can deliver an already-held list at
        // once, and setData only reaches the adapter through a safe call.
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
                    /**
                     * 条目点击
                     */
                    override fun onItemClick(robot: RobotsResp.RobotResp) {
                        this@KIMAddRobotFragment.onRobotItemClick(robot)
                    }

                    /**
                     * 添加按钮点击
                     */
                    override fun onAddClick(robot: RobotsResp.RobotResp) {
                        this@KIMAddRobotFragment.onRobotAddClick(robot)
                    }
                }
            )
        }
        mBinding.rvRobot.adapter = mRobotAdapter
        mBinding.rvRobot.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // With 20 items, a next-page request fires when position 19 is the last visible
                // row; onScrolled runs on each scroll step, so the call can repeat while that row
                // stays visible.
                if (lastVisibleItem == (mRobotAdapter?.itemCount ?: Int.MAX_VALUE) - 1) {
                    mViewModel.fetchNextAddableRobotList(mAssumerId, mChatID)
                }
            }
        })
    }

    private fun initData() {
        // Only the third destructured component, the robot list, is used; a null list leaves the
        // current items shown.
        mViewModel.getAddableRobotList(mAssumerId, mChatID).observe(viewLifecycleOwner) { (_, _, robots) ->
            robots?.let {
                setData(robots)
            }
        }
    }

    private fun setData(robots: List<RobotsResp.RobotResp>) {
        // The whole list is replaced and every row is redrawn, with no per-item diffing.
        mRobotAdapter?.items = robots
        mRobotAdapter?.notifyDataSetChanged()
    }

    /**
     *  条目点击
     */
    internal fun onRobotItemClick(robot: RobotsResp.RobotResp) {
        // Type 0 is webhook, 1 is duty and 2 is general; any other type does nothing.
        when (robot.type) {
            0 -> {
                //1.webhook机器人
                KIMAddWebhookFragment.launch(
                    this@KIMAddRobotFragment,
                    mAssumerId,
                    mChatID
                )
            }
            //2.值班机器人
            1 -> {
                gotoDuty()
            }
            2 -> {
                //3.通用机器人
                KRobotRouter.gotoAddAppRobot(
                    context,
                    mAssumerId,
                    mChatID,
                    robot.appId,
                    robot.robotid,
                    robot.added
                )
            }
        }
    }

    /**
     * 添加按钮点击
     */
    internal fun onRobotAddClick(robot: RobotsResp.RobotResp) {
        // Differs from onRobotItemClick only for type 2, which adds the robot here instead of
        // opening its add screen.
        when (robot.type) {
            0 -> {
                //1.webhook机器人
                KIMAddWebhookFragment.launch(this@KIMAddRobotFragment, mAssumerId, mChatID)
            }
            //2.值班机器人
            1 -> {
                gotoDuty()
            }
            2 -> {
                //3.通用机器人
                addAppRobot(robot.robotid)
            }
        }
    }

    /**
     * A null robot id does nothing, with no request and no toast.
     */
    private fun addAppRobot(robotId: Long?) {
        robotId?.let {
            mViewModel.addAppOrAIRobot(
                mChatID, it
            ).observe(viewLifecycleOwner) {
                // Success first navigates back to the message screen and then toasts; a network
                // error is checked before the generic failure message.
                if (it.isSuccess) {
                    KRobotRouter.gotoMessagePopAbove(
                        this@KIMAddRobotFragment,
                        mAssumerId,
                        mChatID
                    )
                    WToastUtil.show(R.string.toast_add_group_robot_success)
                } else if (it.isNetworkError) {
                    WToastUtil.show(R.string.network_error)
                } else {
                    WToastUtil.show(R.string.toast_add_group_robot_failed)
                }
            }
        }
    }


    private fun gotoDuty() {
        KIMDutyRobotFragment.launch(
            this,
            KIMDutyRobotFragment.createDutyBundle(mAssumerId, mChatID)
        )
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }
}
