/*
 * Edits a robot's schedule as either a regular (0) or a circle (1) type, each shown by its own
 * child fragment that is created once and afterwards only hidden or shown. With a robot ID of -1
 * it works on local data passed in the arguments, and a confirmed request goes straight back to
 * KIMDutyRobotFragment as a ScheduleEvent. Otherwise it loads each type through KDutyRobotVM,
 * caches the response per type, and saves through the view model before sending the same event.
 * initView must run before initData, because initData may switch pages or start a fetch, and those
 * rely on the title badge and the observers that initView sets up. mCurrentScheduleType decides
 * which child receives confirm, event and message calls.
 */
package com.velberia.kim.kit.group.ui.robot

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.FragmentScheduleBinding
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataRequest
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataResp
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleEvent
import com.velberia.kim.kit.group.setting.SendMsgPreCheck
import com.velberia.kim.kit.group.ui.robot.base.KRobotBaseFragment
import com.velberia.kim.kit.group.ui.robot.vm.KDutyRobotVM
import com.velberia.kim.kit.group.util.GroupUtils
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.net.WCommonError

/**
 * Unify on duty and circle schedule data structure
 */
class KIMScheduleFragment : KRobotBaseFragment() {

    /**
     * Inflated in onCreateView; it holds the title bar, the confirm button and the container for
     * the child fragments.
     */
    private lateinit var mDataBinding: FragmentScheduleBinding

    /**
     * Badge inserted into the title. It is created in initView and read with !! in changeUIByKey,
     * so initView must run before any page switch.
     */
    private var mTvEnableView: TextView? = null

    private var mChatID: Long = -1
    /**
     * A value of -1 means local mode: nothing is fetched or saved over the network, and the
     * enabled badge stays hidden. Any other value loads and saves through mVm.
     */
    private var mRobotID: Long = -1

    private var mAssumerId: String = ""

    // 已经开启的日程类型 0: 常规 || 1: 循环
    private var mEnableScheduleType: Int = -1

    // 当前展示页面的日程类型 0: 常规 || 1: 循环
    private var mCurrentScheduleType: Int = 0

    /**
     * Per-type cache, keyed 0 or 1. A child fragment receives its entry only when switchFragment
     * first creates it, so the entry must be filled before that happens.
     */
    private val mScheduleData: MutableMap<Int, ScheduleDataResp?> = mutableMapOf()

    /**
     * One child per type, created lazily and reused on later switches; cleared in onDestroy.
     */
    private val mFragmentMap: HashMap<Int, KIMSubScheduleFragment> = HashMap()

    private val mVm: KDutyRobotVM by viewModels()

    companion object {

        private const val KEY_CHAT_ID = "ChatID"
        private const val KEY_CURRENT_SCHEDULE_DATA = "ScheduleData"
        private const val KEY_CURRENT_SCHEDULE_ENABLE = "ScheduleEnable"
        private const val KEY_CURRENT_SCHEDULE_TYPE = "ScheduleKey"
        private const val KEY_ROBOT_ID = "RobotID"

        // Opens this page by its page name through the KIM service, using the caller's context.
        @JvmStatic
        fun launch(fragment: BaseFragment, bundle: Bundle) {
            KIM.getService().goPage(
                KIMScheduleFragment::class.java.getPageName(),
                fragment.context,
                bundle
            )
        }

        // In remote mode initData reads curScheduleKey as the enabled type to load first. isEnable
        // is read only when robotId is -1.
        @JvmStatic
        fun createBundle(
            assumerId: String,
            chatId: Long,
            robotId: Long,
            curScheduleKey: Int,
            isEnable: Boolean
        ): Bundle {
            val bundle = Bundle()
            bundle.putString("assumerId", assumerId)
            bundle.putLong(KEY_CHAT_ID, chatId)
            bundle.putLong(KEY_ROBOT_ID, robotId)
            bundle.putInt(KEY_CURRENT_SCHEDULE_TYPE, curScheduleKey)
            bundle.putBoolean(KEY_CURRENT_SCHEDULE_ENABLE, isEnable)
            return bundle
        }

        // Builds the arguments for local mode: robot ID -1, the request's dutyType as the type,
        // and the request serialized for initData. The enabled flag is true only when the request
        // has at least one task, so a circle request with no tasks gives type 1 and false.
        @JvmStatic
        fun updateLocalBundle(
            assumerId: String,
            chatId: Long,
            request: ScheduleDataRequest
        ): Bundle {
            val bundle = Bundle()
            bundle.putString("assumerId", assumerId)
            bundle.putLong(KEY_CHAT_ID, chatId)
            bundle.putLong(KEY_ROBOT_ID, -1L)
            bundle.putInt(KEY_CURRENT_SCHEDULE_TYPE, request.dutyType)
            val isEnable = !request.tasks.isNullOrEmpty()
            bundle.putBoolean(KEY_CURRENT_SCHEDULE_ENABLE, isEnable)
            bundle.putSerializable(KEY_CURRENT_SCHEDULE_DATA, request)
            return bundle
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val arguments = arguments ?: return mDataBinding.root
        val activity = activity ?: return mDataBinding.root
        mDataBinding = FragmentScheduleBinding.inflate(inflater, container, false)
        // The order matters: initView registers the observers and builds the badge that initData's
        // first page switch or fetch needs.
        initView()
        initData(arguments)
        return mDataBinding.root
    }

    private fun changeButtonStatus(isEnable: Boolean) {
        mDataBinding.appbar.rightIcon1.isEnabled = isEnable
        mDataBinding.btnConfirm.isEnabled = isEnable
    }

    private fun initView() {
        mTvEnableView = getTvEnableView()
        mDataBinding.appbar.insertViewIntoTitle(mTvEnableView, 1)
        // Position 0 closes the page; position 1 toggles between the two schedule types.
        mDataBinding.appbar.setClickListener { pos, _ ->
            when (pos) {
                0 -> {
                    finishFragment(true)
                }
                1 -> {
                    //Switch Schedule
                    val switchToKey = getSwitchScheduleType()
                    // In local mode the other type is shown at once, with its cached data or none.
                    if (mRobotID == -1L) {
                        changeUIByKey(switchToKey)
                    } else {
                        //Request data
                        if (mScheduleData[switchToKey] == null) {
                            changeButtonStatus(false)
                            getScheduleData(mChatID, mRobotID, switchToKey)
                        } else {
                            changeUIByKey(switchToKey)
                        }
                    }
                }
            }
        }
        // The layout is the app's schedule tab's too, which has no 确定: it starts gone there.
        mDataBinding.btnConfirm.visibility = View.VISIBLE
        mDataBinding.btnConfirm.setOnClickListener {
            //check forbidden state
            if (!SendMsgPreCheck.isForbidOptRobotByManager(
                    2,
                    GroupUtils.getIsForbidByGroup()
                )
            ) {
                return@setOnClickListener
            }
            val fragment = mFragmentMap[mCurrentScheduleType] ?: return@setOnClickListener
            val scheduleDataReq = fragment.getCommitData() ?: return@setOnClickListener
            saveSchedule(scheduleDataReq)
        }
        observeNetResult()
    }

    private fun observeNetResult() {
        //update the schedule data
        mVm.saveScheduleResultLiveData.observe(viewLifecycleOwner) {
            // pair.second is the saved request. The toast depends on the current type and on
            // whether its task list is empty (cleared) or not (updated).
            if (it.isSuccess) {
                val pair = it.data ?: return@observe
                val scheduleDataReq = pair.second ?: return@observe
                if (mCurrentScheduleType == 1) {
                    if (scheduleDataReq.tasks.isNullOrEmpty()) {
                        WToastUtil.show(R.string.chat_toast_clean_circle_robot_success)
                    } else {
                        WToastUtil.show(R.string.chat_toast_update_circle_robot_success)
                    }
                } else if (mCurrentScheduleType == 0) {
                    if (scheduleDataReq.tasks.isNullOrEmpty()) {
                        WToastUtil.show(R.string.chat_toast_clean_regular_robot_success)
                    } else {
                        WToastUtil.show(R.string.chat_toast_update_regular_robot_success)
                    }
                }
                //unify on duty and circle schedule data structure
                KIMTalkHelper.sendEvent2Page(
                    KIMDutyRobotFragment::class.java,
                    ScheduleEvent(mCurrentScheduleType, scheduleDataReq)
                )
                // The page closes only on success, after the event is sent. Network errors and
                // other failures show a toast and leave the page open.
                finishFragment(true)
            } else if (it.isNetworkError) {
                WToastUtil.show(R.string.network_error)
            } else {
                WToastUtil.show(R.string.chat_toast_update_schedule_failed)
            }

        }
        //get schedule data
        mVm.getSchedulesResultLiveData.observe(viewLifecycleOwner) {
            // A WCommonError flagged "unknown" is shown as a network error; any other failure gets
            // the generic failure toast.
            if (it.isFailed()) {
                val ex = it.throwable as? WCommonError
                if (ex?.isError("unknown") == true) {
                    WToastUtil.show(R.string.network_error)
                } else {
                    WToastUtil.show(R.string.toast_add_group_robot_failed)
                }
                return@observe
            }

            val scheduleData = it.data ?: return@observe

            // Remind times in hour:minute:second form are cut to hour:minute by getDutyRemindTime
            // before they are cached.
            val remindTime = scheduleData.dutyRemindTime
            if (remindTime != null) {
                scheduleData.dutyRemindTime = getDutyRemindTime(remindTime)
            }

            changeButtonStatus(true)
            // A response without dutyType re-enables the buttons but is neither cached nor shown.
            val dutyType = scheduleData.dutyType ?: return@observe
            // The entry is cached before changeUIByKey, because a child not yet created for this
            // type is built from it.
            mScheduleData[dutyType] = scheduleData
            changeUIByKey(dutyType)
        }
    }

    private fun saveSchedule(scheduleData: ScheduleDataRequest) {
        // In local mode the request goes back to KIMDutyRobotFragment without a network call, and
        // the page closes.
        if (mRobotID == -1L) {
            // The creation interface updates local data
            KIMTalkHelper.sendEvent2Page(
                KIMDutyRobotFragment::class.java,
                ScheduleEvent(mCurrentScheduleType, scheduleData)
            )
            finishFragment(true)
            return
        }
        //Save data to cloud
        mVm.saveSchedule(mChatID, mRobotID, scheduleData)
    }

    /**
     * Builds the enabled badge: 12sp text in the brand colour on a drawable background, with a 6dp
     * left margin in LinearLayout params for the title row.
     */
    private fun getTvEnableView(): TextView {
        val context = mDataBinding.appbar.context
        val view = TextView(context)
        view.setText(R.string.chat_duty_schedule_enable)
        view.textSize = 12f
        UiModeHelper.setTextColor(view, R.color.kd_color_text_brand)
        view.background = WResourcesUtil.getDrawable(R.drawable.bg_schedule_enable)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.leftMargin = WDisplayUtil.dip2px(6f)
        view.layoutParams = params
        return view
    }

    private fun initData(args: Bundle) {
        mChatID = args.getLong(KEY_CHAT_ID)
        mRobotID = args.getLong(KEY_ROBOT_ID)
        mAssumerId = args.getString("assumerId", "")
        // In local mode the enabled type is the passed type only when the enable flag is true,
        // otherwise 0. Data from updateLocalBundle is converted and shown under its own dutyType.
        if (mRobotID == -1L) {
            mEnableScheduleType = if (args.getBoolean(KEY_CURRENT_SCHEDULE_ENABLE)) {
                args.getInt(KEY_CURRENT_SCHEDULE_TYPE, 0)
            } else {
                0
            }
            val scheduleData: ScheduleDataRequest? =
                args.getSerializable(KEY_CURRENT_SCHEDULE_DATA) as ScheduleDataRequest?
            if (scheduleData != null) {
                val type = scheduleData.dutyType
                mScheduleData[type] = scheduleData.toScheduleDataResp()
                changeUIByKey(type)
            } else {
                //The creation interface displays the regular work plan page by default
                changeUIByKey(0)
            }
        } else {
            // In remote mode the given type is treated as the enabled one and loaded first. The
            // buttons stay disabled until a successful response arrives.
            mEnableScheduleType = args.getInt(KEY_CURRENT_SCHEDULE_TYPE, 0)
            changeButtonStatus(false)

            getScheduleData(mChatID, mRobotID, mEnableScheduleType)
        }

        // Starts tracking the group's forbid state for this chat; onDestroy removes the listener.
        GroupUtils.initGroupForbidState(mAssumerId, mChatID, viewLifecycleOwner)
    }

    override fun onMsgEvent(event: KIMEvent): Boolean {
        // The visible child handles the event first. The base class gets it only when there is no
        // child or the child returns false.
        val fragment = mFragmentMap[mCurrentScheduleType]
        if (fragment?.onMsgEvent(event) == true) {
            return true
        }
        return super.onMsgEvent(event)
    }

    override fun onMessageReceived(data: TransferMessage) {
        // Unlike onMsgEvent, the base class always sees the message first, and then the visible
        // child sees it too.
        super.onMessageReceived(data)
        val fragment = mFragmentMap[mCurrentScheduleType]
        fragment?.onMessageReceived(data)
    }

    private fun getScheduleData(chatID: Long, robotID: Long, scheduleType: Int) {
        mVm.getSchedules(chatID, robotID, scheduleType)
    }

    /**
     * Empty input becomes "09:00". "09:30:00" splits into three parts and returns "09:30", while a
     * two-part value such as "09:30" comes back unchanged.
     */
    private fun getDutyRemindTime(timeRemind: String): String {
        if (TextUtils.isEmpty(timeRemind)) {
            return "09:00"
        }
        val strings = timeRemind.split(":".toRegex()).dropLastWhile { it.isEmpty() }
        if (strings.size == 3) {
            return strings[0] + ":" + strings[1]
        }
        return timeRemind
    }

    /**
     * switch schedule logic
     * There are only two types: regular (0) and circle (1)
     */
    private fun getSwitchScheduleType(): Int {
        // Any other current type is logged and gives -1, which changeUIByKey ignores.
        when (mCurrentScheduleType) {
            0 -> {
                return 1
            }
            1 -> {
                return 0
            }
            else -> {
                WLog.log("Schedule getValidFragmentKey ERROR_SCHEDULE_KEY !!!")
                return -1
            }
        }
    }

    private fun changeUIByKey(
        switchToKey: Int
    ) {
        // -1 means there is no valid target, so the current page stays as it is.
        if (switchToKey == -1) {
            return
        }
        // This must run before mCurrentScheduleType is updated, since switchFragment hides the
        // child of the old type.
        switchFragment(switchToKey)
        mCurrentScheduleType = switchToKey

        mDataBinding.appbar.setTitleText(
            when (mCurrentScheduleType) {
                1 -> {
                    R.string.chat_circle_schedule
                }
                0 -> {
                    R.string.chat_regular_schedule
                }
                else -> {
                    R.string.chat_circle_schedule
                }
            }
        )
        // The badge shows only in remote mode, and only on the page whose type is the enabled one.
        // For example, with enabled type 1, viewing type 0 hides it.
        mTvEnableView!!.visibility = if (mEnableScheduleType == mCurrentScheduleType
            && mRobotID != -1L
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Use show/hide when switching pages
     */
    private fun switchFragment(key: Int) {
        val manager: FragmentManager = childFragmentManager
        val transaction: FragmentTransaction = manager.beginTransaction()

        // On the first call the map is still empty, so nothing is hidden.
        val showFragment = mFragmentMap[mCurrentScheduleType]
        showFragment?.let {
            transaction.hide(it)
        }
        when (key) {
            0 -> {
                val currentFragment = mFragmentMap[key]
                // A child is created only once per type, with whatever mScheduleData held at that
                // moment.
                if (currentFragment == null) {
                    val fragment =
                        KIMRegularScheduleFragment(
                            mAssumerId,
                            mChatID,
                            mScheduleData[key]
                        )
                    mFragmentMap[0] = fragment
                    transaction.add(
                        R.id.fragment_schedule_content, fragment
                    )
                } else {
                    transaction.show(currentFragment)
                }
            }
            1 -> {
                val currentFragment = mFragmentMap[key]
                if (currentFragment == null) {
                    val fragment =
                        KIMCircleScheduleFragment(
                            mAssumerId,
                            mChatID,
                            mScheduleData[key]
                        )
                    mFragmentMap[1] = fragment
                    transaction.add(
                        R.id.fragment_schedule_content,
                        fragment
                    )
                } else {
                    transaction.show(currentFragment)
                }
            }

            else -> {
                // Only keys 0 and 1 are valid here; any other key throws.
                throw IllegalStateException("ScheduleFragment Unexpected value: ${mCurrentScheduleType}")
            }
        }
        // commit schedules the transaction to run later on the main thread rather than at once.
        transaction.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the child views and the cached children, then removes the forbid listener that
        // initData registered.
        mDataBinding.fragmentScheduleContent.removeAllViewsInLayout()
        mFragmentMap.clear()
        GroupUtils.removeGroupForbidListener()
    }

    /**
     * Places this page under the message tab, in the right container.
     */
    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }
}
