/*
 * Base fragment for editing a schedule as a list in which each task row sits between item 0 and a
 * trailing Boolean item that drives the add button through KAddViewBinder. onCreateView builds the
 * adapter in initBaseView before the subclass's initView runs, then attaches it and hands initData
 * a non-null ScheduleDataResp. Adding inserts a task just before the trailing item, and deleting
 * removes one; both rewrite that item from isDisabledAdd, and a delete that leaves no tasks
 * switches to the empty layout. Member picking stores its target in mCacheTaskResp so the async
 * callback can update that task and refresh its row, found by reference. getScheduleTasks
 * validates and converts every task for commit.
 */
package com.velberia.kim.kit.group.ui.robot

import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.FragmentSubScheduleBinding
import com.velberia.kim.kit.group.robot.model.TaskRequest
import com.velberia.kim.kit.group.robot.model.TaskResp
import com.velberia.kim.kit.group.robot.model.User
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataRequest
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataResp
import com.velberia.kim.kit.group.service.KIMISdkChatSettingService
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.group.service.params.PickMemberConfig
import com.velberia.kim.kit.group.ui.robot.base.KRobotBaseFragment
import com.velberia.kim.kit.group.ui.robot.binder.KAddViewBinder
import com.velberia.kim.kit.group.ui.robot.dialog.KDatePickerDialog
import com.velberia.kim.kit.group.ui.robot.dialog.KTimePickDialog
import com.velberia.kim.kit.group.util.KDateUtil
import com.velberia.kim.kit.group.util.KStringUtils
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerItemClickListener
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.lib.wui.widget.window.pop.MenuPopupWindow

/**
 * 排班编辑页面的基类
 */
abstract class KIMSubScheduleFragment(
    protected val mAssumerId: String,
    protected val mChatID: Long,
    private var mInitData: ScheduleDataResp?): KRobotBaseFragment() {
    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var mBinding: FragmentSubScheduleBinding
    protected var mScheduleAdapter: MultiTypeAdapter? = null
    /**
     * Task whose members are being picked; the picker callback reads this field, not the argument
     * passed to pickMember.
     */
    protected var mCacheTaskResp: TaskResp? = null

    override fun getContainerIndex(): ContainerIndex? = null
    override fun getTabIndex(): TabIndex? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentSubScheduleBinding.inflate(inflater, container, false)
        // Runs before initView so subclasses can already use mScheduleAdapter there.
        initBaseView()
        initView()
        mBinding.rvSchedule.layoutManager = RecyclerViewNoBugLinearLayoutManager(context)
        mBinding.rvSchedule.adapter = mScheduleAdapter
        // Replacing null with a default keeps initData, switchToEmptySchedule and getRemoveItem
        // working on a real object.
        if (mInitData == null) {
            mInitData = ScheduleDataResp()
        }
        mInitData?.let {
            initData(it)
        }
        return mBinding.root
    }

    protected fun initBaseView() {
        mScheduleAdapter = MultiTypeAdapter()
        // javaObjectType gives the boxed java.lang.Boolean class, matching the boxed flag stored
        // in the list; Boolean::class.java would be the primitive type.
        mScheduleAdapter!!.register(Boolean::class.javaObjectType, object : KAddViewBinder() {
            override fun onAddClick() {
                addNewItem()
            }
        })
        mBinding.rvSchedule.addOnItemTouchListener(
            RecyclerItemClickListener(mBinding.rvSchedule,
                object : RecyclerItemClickListener.OnItemClickListener {
                    // Single taps do nothing here; only long presses are forwarded.
                    override fun onItemClick(e: MotionEvent, view: View, position: Int) {
                    }

                    override fun onItemLongClick(e: MotionEvent, view: View, position: Int) {
                        // The qualified this is needed because the anonymous listener has its own
                        // onItemLongClick.
                        this@KIMSubScheduleFragment.onItemLongClick(e, view, position)
                    }
                })
        )
    }

    protected abstract fun isDisabledAdd(): Boolean

    protected abstract fun getNewTask(): TaskResp

    protected abstract fun initView()

    protected abstract fun initData(data: ScheduleDataResp)

    protected abstract fun convertToTaskRequest(taskResponse: TaskResp): TaskRequest

    protected abstract fun isValidationTaskResponse(task: TaskResp?): Boolean

    protected abstract fun onItemLongClick(e: MotionEvent, view: View, position: Int)

    /**
     * 添加按钮的功能
     */
    fun addNewItem() {
        // Returns silently if the items are not a MutableList. With [item0, true] (size 2), the
        // task goes in at index 1, giving [item0, task, true]; notifyItemInserted(1) is size-2,
        // and the scroll goes to index 2, the add item.
        val items = mScheduleAdapter?.items as? MutableList<Any?> ?: return
        // Requires a non-empty list, since the trailing add item is assumed to exist.
        items.add(items.size - 1, getNewTask())
        mScheduleAdapter?.items = items
        mScheduleAdapter?.notifyItemInserted(items.size - 2)
        mBinding.rvSchedule.scrollToPosition(items.size - 1)
        // Re-evaluates the add item, so a subclass can disable adding once a limit is reached.
        judgeDisabledAdd()
    }

    /**
     * 添加按钮的功能
     */
    fun addNewItemAndNotifyTime() {
        addNewItem()
        // Item 0 is repainted as well, because it depends on the task rows.
        mScheduleAdapter!!.notifyItemChanged(0) // 通知时间控制器刷新
    }

    protected fun switchToEmptySchedule() {
        mBinding.clNullScheduleContent.visibility = View.VISIBLE
        mBinding.rvSchedule.visibility = View.GONE
        // 设置不同的提示条目
        val textId = if (mInitData?.dutyType == 0) {
            R.string.chat_duty_not_regular_schedule
        } else {
            R.string.chat_duty_not_circle_schedule
        }
        mBinding.tvScheduleNull.text = getString(textId)
        // Tapping the empty-state button shows the list again and adds the first task.
        mBinding.tvAddSchedule.setOnClickListener {
            mBinding.clNullScheduleContent.visibility = View.GONE
            mBinding.rvSchedule.visibility = View.VISIBLE
            addNewItemAndNotifyTime()
        }
    }

    /**
     * 判断是否禁用了添加按钮，尾部条目
     */
    protected fun judgeDisabledAdd() {
        val items = mScheduleAdapter?.items as? MutableList<Any?> ?: return
        val newIndex = items.size - 1
        // Overwrites the last item with the current flag; this relies on the last item always
        // being the add marker.
        items[newIndex] = isDisabledAdd()
        mScheduleAdapter?.notifyItemChanged(newIndex)
    }

    /**
     * 弹出时间选择器
     */
    protected fun showTimePickerDialog(
        context: Context?,
        time: String,
        listener: TimePickerDialog.OnTimeSetListener?
    ) {
        // Splits on ':' and drops trailing empty pieces, so "09:30" gives hour 9 and minute 30,
        // while "0930" or "9:30:00" give a piece count other than 2 and no dialog appears.
        val times = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
        // 格式非法不显示弹框
        if (times.size != 2) {
            return
        }
        KTimePickDialog(
            context,
            KTimePickDialog.THEME_HOLO_LIGHT,
            listener,
            times[0].toInt(),
            times[1].toInt(),
            true
        ).show()
    }

    /**
     * 弹出日期选择器
     */
    protected fun showDatePicker(
        context: Context, date: String, isALl: Boolean,
        disableDay: List<CalendarDay>,
        listener: KDatePickerDialog.OnCompleteListener
    ) {
        // An empty or non-numeric date falls back to today; otherwise it is parsed as yyyyMMdd.
        val calendarDay =
            if (TextUtils.isEmpty(date) || !KStringUtils
                    .isNumeric(date)
            ) CalendarDay.today() else KDateUtil.dateStrToCalendar(
                date, "yyyyMMdd"
            )
        // With isALl set, no disabled days are applied; otherwise disableDay is passed to the
        // dialog.
        val datePickerDialog = if (isALl) {
            KDatePickerDialog(context, null)
        } else {
            KDatePickerDialog(context).also {
                it.setDisabledDay(disableDay)
            }
        }
        datePickerDialog.setCancelable(false)
        datePickerDialog.setSelected(calendarDay)
        datePickerDialog.show()
        // The listener is attached after show(); it only fires when the user completes a choice.
        datePickerDialog.setOnCompleteListener(listener)
    }

    /**
     * 批量添加位班次的方法
     */
    protected fun pickMember(taskResponse: TaskResp) {
        // A detached fragment returns without caching or opening the picker.
        val activity = activity ?: return
        // A second call before the first callback replaces the cached task, so results go to the
        // latest one.
        mCacheTaskResp = taskResponse

        // 获取用户id
        val users = getSelectedUsers(taskResponse.users)
        val service = KIM.getService()
            .getLinkUpService<KIMISdkChatSettingService>(KIMISdkChatSettingService::class.java)
        // If the service lookup returns null, nothing happens.
        service?.pickMember(
            activity, mAssumerId, mChatID.toString(), PickMemberConfig(
                WResourcesUtil.getString(R.string.public_pick_memeber),
                MAXIMUM_SCHEDULE_USER_SIZE,
                mutableListOf(), users.toMutableList(), null,
                from = null,
                selectableType = 0
            ), object : KIMISdkChatSettingService.PickerMemberCallback {
                override fun onSuccess(userList: ArrayList<MemberParams?>) {
                    val task = mCacheTaskResp ?: return
                    // 进行本地排班的更新
                    if (mBinding.rvSchedule.visibility == View.VISIBLE) {
                        // 将获取的成员添加到排班任务中
                        if (userList.isNotEmpty()) {
                            // An empty selection leaves the task's users unchanged; null entries
                            // are dropped first.
                            task.convertUserToSchedule(userList.filterNotNull())
                        }
                        // 获取到 user 的位置局部刷新
                        val index = findPosition(task)
                        // A task removed while the picker was open yields -1 and no refresh.
                        if (index >= 0) {
                            mScheduleAdapter?.notifyItemChanged(index)
                        }
                    }
                }
            })
    }

    private fun getSelectedUsers(users: ArrayList<User>?): List<String> {
        // Null or empty input yields an empty list.
        if (users.isNullOrEmpty()) return ArrayList(0)
        val result = ArrayList<String>()
        for (user in users) {
            result.add(user.id.toString())
        }
        return result
    }

    /**
     * Compares by reference, so two tasks with equal content still map to their own rows.
     */
    protected fun findPosition(task: TaskResp?): Int {
        if (task == null) return -1
        val items = mScheduleAdapter!!.items
        if (items.isEmpty()) {
            return -1
        }
        val size = items.size
        for (i in 0 until size) {
            if (items[i] === task) {
                return i
            }
        }
        return -1
    }

    /**
     * The position is captured when the menu item is built, and that index is removed when it is
     * tapped.
     */
    protected fun getRemoveItem(position: Int): MenuPopupWindow.Item =
        MenuPopupWindow.Item(R.string.delete) {
            // 移除选择的排班
            val items = mScheduleAdapter?.items as? MutableList<Any?> ?: return@Item
            items.removeAt(position)
            mScheduleAdapter!!.notifyItemRemoved(position)
            // The task count fell, so the add item is re-evaluated.
            judgeDisabledAdd()
            // 如果删除的时最后一位，进入添加文案状态
            if (items.size == 2) {
                mInitData?.apply {
                    isCycle = 0
                    cycleStartTime = KDateUtil.timeStamp2Date(
                        System.currentTimeMillis(),
                        "yyyyMMdd"
                    )
                    dutyRemindTime = "09:00"
                }
                switchToEmptySchedule()
            }
        }

    protected fun getScheduleTime(items: List<*>): ScheduleDataResp? {
        // Returns the first ScheduleDataResp found, or null if there is none.
        for (ob in items) if (ob is ScheduleDataResp) return ob
        return null
    }

    abstract fun getCommitData(): ScheduleDataRequest?

    protected fun getScheduleTasks(items: List<*>): ArrayList<TaskRequest>? {
        // Non-task items are skipped, and any invalid task aborts with null instead of a partial
        // list; a list with no tasks yields an empty list, not null.
        val tasks = ArrayList<TaskRequest>()
        for (ob in items) {
            if (ob !is TaskResp) continue
            if (!isValidationTaskResponse(ob)) return null
            tasks.add(convertToTaskRequest(ob))
        }
        return tasks
    }

    /**
     * 判断排班任务是否为空
     */
    protected fun isTaskEmpty(): Boolean {
        // True when no TaskResp is present; item 0 and the add marker do not count.
        val items = mScheduleAdapter!!.items
        for (ob in items) {
            if (ob is TaskResp) {
                return false
            }
        }
        return true
    }

    companion object {
        /**
         * The member limit passed to the picker.
         */
        const val MAXIMUM_SCHEDULE_USER_SIZE = 20
        const val DEFAULT_SCHEDULE_NUM = 3
    }
}
