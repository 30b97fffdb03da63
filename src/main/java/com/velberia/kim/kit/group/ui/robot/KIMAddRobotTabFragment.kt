/*
 * Shows a screen for adding a robot to a chat: a horizontal tab strip above a ViewPager2 whose
 * page count equals the number of tabs. There is always a robot tab, and a digital employee tab
 * comes before it when the web app service reports AI robots as enabled. The chat id and assumer
 * id are read from the arguments in onCreate and handed to the pager adapter. Tab clicks move the
 * pager through switchTo, and page changes come back through pageChangeCallback to update the
 * strip, so the pager decides which tab is current.
 */
package com.velberia.kim.kit.group.ui.robot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.GroupFragmentAddRobotTabBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * 添加机器人时，AI 机器人 和 普通机器人的 Tab
 */
internal class KIMAddRobotTabFragment : BaseFragment() {
    private lateinit var mBinding: GroupFragmentAddRobotTabBinding
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private var mChatId = 0L

    /**
     * Stays empty when there are no arguments or the key is absent.
     */
    private var mAssumerId = ""

    /**
     * Read once in onCreateView; it decides whether the digital employee tab exists and which tab
     * starts selected.
     */
    private var mAIRobotEnable = false

    /**
     * Keeps the strip in step with swipes as well as with clicks, since switchTo only moves the
     * pager.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateTabSelected(position)
        }
    }

    companion object {
        private const val TAG = "KIMAddRobotTabFragment"
        private const val KEY_CHAT_ID = "chat_id"

        @JvmStatic
        fun createArguments(assumerId: String, chatId: Long): Bundle {
            return Bundle().apply {
                putLong(KEY_CHAT_ID, chatId)
                putString("assumerId", assumerId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mChatId = it.getLong(KEY_CHAT_ID)
            mAssumerId = it.getString("assumerId").orEmpty()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
            R.layout.group_fragment_add_robot_tab, container, false
        )

        mBinding = GroupFragmentAddRobotTabBinding.bind(rootView)
        // A missing service yields false, so only the robot tab is built.
        mAIRobotEnable = KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)
            ?.isAiRobotEnable() ?: false

        setupAppBar()
        initData()
        return rootView
    }

    private fun setupAppBar() {
        mBinding.appbarTop.setClickListener { position, id ->
            if (position == 0) {
                finishFragment()
            }
        }
    }

    private fun initData() {
        // List order fixes page order: with AI enabled, index 0 is digital employee and index 1 is
        // robot; otherwise the robot tab alone is index 0.
        val tabs = ArrayList<KTabTagModel>()

        val tag2 = mBinding.tabList
        tag2.layoutManager = LinearLayoutManager(tag2.context, RecyclerView.HORIZONTAL, false)
        val mAdapter2 = KIMAddRobotTabTagAdapter()
        mAdapter2.onItemClickedListener = object : KIMAddRobotTabTagAdapter.OnItemClickedListener {
            override fun onItemClicked(position: Int, model: KTabTagModel) {
                switchTo(mAdapter2, position)
            }
        }
        tag2.adapter = mAdapter2

        if (mAIRobotEnable) {
            tabs.add(KTabTagModel(WResourcesUtil.getString(R.string.group_robot_list_digital_employee_title), true))
        }

        // Selected only when it is the sole tab, so exactly one tab, at index 0, starts selected
        // either way.
        tabs.add(
            KTabTagModel(
                name = WResourcesUtil.getString(R.string.group_robot_list_robot_title),
                isSelected = !mAIRobotEnable
            )
        )

        (tag2.adapter as? KIMAddRobotTabTagAdapter)?.submitList(tabs)

        // Index 0 is already marked selected, so selectedPosition is 0 and switchTo returns
        // without touching the pager.
        switchTo(tag2.adapter as? KIMAddRobotTabTagAdapter, 0)

        val pager = mBinding.pager
        pager.registerOnPageChangeCallback(pageChangeCallback)
        // Tab count is passed as the page count, so tab index and page index line up.
        pager.adapter = KIMAddRobotPagerAdapter(this, tabs.size, mAssumerId, mChatId)
    }

    /**
     * Returns early for a missing adapter or the already selected tab. Otherwise it jumps the
     * pager without animation and leaves the strip's highlight to pageChangeCallback.
     */
    private fun switchTo(adapter: KIMAddRobotTabTagAdapter?, position: Int) {
        adapter ?: return

        if (position == adapter.selectedPosition) {
            return
        }

        val pager = mBinding.pager
        pager.setCurrentItem(position, false)
    }

    private fun updateTabSelected(position: Int) {
        val adapter = mBinding.tabList.adapter as? KIMAddRobotTabTagAdapter
        adapter ?: return

        // Posts the update to the tab list's queue rather than running it inside the pager
        // callback.
        mBinding.tabList.post {
            adapter.updateSelectedPosition(position)
            mBinding.tabList.scrollToPosition(position)
        }
    }

    override fun getContainerIndex() = ContainerIndex.INDEX_RIGHT

    override fun getTabIndex() = KIMTabIndex.messageIndex()

    override fun onDestroy() {
        // Relies on mBinding having been set in onCreateView.
        mBinding.pager.unregisterOnPageChangeCallback(
            pageChangeCallback
        )
        super.onDestroy()
    }
}
