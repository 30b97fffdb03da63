/*
 * Shows a numbered list of duty members plus an "all members" entry, and returns the chosen one to
 * the duty robot page. onCreateView inflates the binding, initView sets up the adapter and click
 * handlers, and initData then fills the list, either from a count in the arguments or from the
 * view model's reply for a robot. Every choice goes through finishFragment, which builds a
 * placeholder and an @-label, posts them as a ScheduleMemberEvent to KIMDutyRobotFragment and
 * closes the page. The arguments are built by createBundle or createBundleNoRobot.
 */
package com.velberia.kim.kit.group.ui.robot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.FragmentDutySelectMemberBinding
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleMemberEvent
import com.velberia.kim.kit.group.ui.robot.base.KRobotBaseFragment
import com.velberia.kim.kit.group.ui.robot.binder.KDutySelectMemberViewBinder
import com.velberia.kim.kit.group.ui.robot.vm.KDutySelectMemberVM
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.util.XClickUtil
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import java.util.Locale

class KIMDutySelectMemberFragment : KRobotBaseFragment() {
    private val mVm: KDutySelectMemberVM by viewModels()

    private var mScheduleAdapter: MultiTypeAdapter? = null

    private lateinit var mBinding: FragmentDutySelectMemberBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bundle = arguments
        if (null == activity || null == bundle) {
            return mBinding.root
        }
        mBinding = FragmentDutySelectMemberBinding.inflate(inflater, container,false)
        initView()
        initData(bundle)

        return mBinding.root
    }

    private fun initView() {
        mScheduleAdapter = MultiTypeAdapter().apply {
            // Items are plain Int indexes, so the binder registered for Int draws each row and
            // reports the tapped position back.
            register(Int::class.java, object : KDutySelectMemberViewBinder() {
                override fun onItemClick(view: View, position: Int) {
                    finishFragment(view, position)
                }
            })
        }
        mBinding.rvSchedule.layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())
        mBinding.rvSchedule.adapter = mScheduleAdapter

        mBinding.llAtAll.setOnClickListener {
            // -1 marks the "all members" choice, which finishFragment turns into the all-members
            // label instead of a numbered one.
            finishFragment(it, -1)
        }

        mBinding.appbar.setClickListener { leftIcon, rightIcon ->
            when (leftIcon) {
                0 -> finishFragment(true)
            }
        }
    }
    private fun initData(bundle: Bundle) {

        // Without a stored robot id the default -1 applies, as with bundles from
        // createBundleNoRobot, so the count is read from KEY_MAX_NUMBER and no request is made.
        val robotId = bundle.getLong(KEY_ROBOT_ID, -1)

        val chatId = bundle.getLong(KEY_CHAT_ID)

        if (robotId == -1L) {
            val maxNumber = bundle.getInt(KEY_MAX_NUMBER)
            if (maxNumber > 0) {
                // A count of 3 gives the items [1, 2, 3], so shown indexes start at 1.
                val list = (1..maxNumber).map { it }
                mScheduleAdapter?.items = list
                mScheduleAdapter?.notifyItemInserted(list.lastIndex)
            }

            return
        }

        mVm.getDutyMaxNumber(chatId, robotId).observe(viewLifecycleOwner) {
            // A missing data field counts as 0, and a count of 0 or less leaves the list
            // unchanged.
            val maxNumber = it.data?.dutyMaxNumber ?: 0
            if (maxNumber <= 0) {
                return@observe
            }

            val list = (1..maxNumber).map { it }
            mScheduleAdapter?.items = list
            mScheduleAdapter?.notifyDataSetChanged()
        }
    }


    private fun finishFragment(view: View, key: Int) {
        // Rapid repeat taps are dropped so only one event is sent and the page closes once.
        if (XClickUtil.isFastDoubleClick(view)) {
            return
        }

        val text = if (key == -1) {
            WResourcesUtil.getString(R.string.chat_current_all_duty_member)
        } else {
            val tpl = getString(R.string.chat_duty_member_with_index)
            String.format(tpl, key.toString())
        }

        // The key is wrapped as a placeholder, so key 2 gives "${2}" and -1 gives "${-1}", while
        // the label is the readable text with @ in front.
        val content = String.format(Locale.getDefault(), "\${%d}", key)
        val label = "@${text}"
        val resultBundle = ScheduleMemberEvent(content, label)
        // The event goes to KIMDutyRobotFragment before this page closes.
        KIMTalkHelper.sendEvent2Page(KIMDutyRobotFragment::class.java, resultBundle)

        finishFragment(true)

    }

    companion object {
        private const val KEY_ROBOT_ID = "RobotID"
        private const val KEY_CHAT_ID = "ChatID"

        private const val KEY_MAX_NUMBER = "MaxNumber"

        /**
         * Builds arguments for the robot case, where initData asks the view model for the member
         * count.
         */
        @JvmStatic
        fun createBundle(chatId: Long, robotId: Long) = Bundle().apply {
            putLong(KEY_CHAT_ID, chatId)
            putLong(KEY_ROBOT_ID, robotId)
        }

        /**
         * Builds arguments for the no-robot case, where the count is passed in directly and no
         * robot id is stored.
         */
        @JvmStatic
        fun createBundleNoRobot(chatId: Long, maxNumber: Int) = Bundle().apply {
            putLong(KEY_CHAT_ID, chatId)
            putInt(KEY_MAX_NUMBER, maxNumber)
        }

        @JvmStatic
        fun launch(fragment: BaseFragment, bundle: Bundle) {
            // Opens this page by its page name, and the bundle should come from one of the two
            // builders above.
            KIM.getService().goPage(KIMDutySelectMemberFragment::class.java.getPageName(), fragment.context, bundle)
        }
    }

    /**
     * Shows this page in the right-hand container.
     */
    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun editable(): Boolean {
        return super.editable()
    }

    override fun getTabIndex(): TabIndex? {
        return KIMTabIndex.messageIndex()
    }
}
