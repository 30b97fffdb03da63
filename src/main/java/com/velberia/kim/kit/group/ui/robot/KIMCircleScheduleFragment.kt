/*
 * Shows and edits a cyclic or one-off duty schedule as a single list in which the header row holds
 * the start date, reminder time and cycle flag, one row per numbered day follows, and a Boolean
 * trailer row sits at the end. initData builds that list and marks today's row, and the adapter
 * binders route clicks on time, date, cycle and member controls back into this fragment. An
 * adapter observer re-runs the today calculation after any insert or remove, because the cycle
 * length is read from the last day row. getCommitData checks the rows against the 180-day and
 * 60-filled-row limits and turns them into a request.
 */
package com.velberia.kim.kit.group.ui.robot

import android.app.TimePickerDialog
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.member.event.PickMemberEvent
import com.velberia.kim.kit.group.robot.model.TaskRequest
import com.velberia.kim.kit.group.robot.model.TaskResp
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataRequest
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataResp
import com.velberia.kim.kit.group.service.params.PickMemberMessage
import com.velberia.kim.kit.group.ui.robot.binder.ItemHolder
import com.velberia.kim.kit.group.ui.robot.binder.KCircleScheduleViewBinder
import com.velberia.kim.kit.group.ui.robot.binder.KSelectCircleTimeViewBinder
import com.velberia.kim.kit.group.ui.robot.dialog.KDatePickerDialog
import com.velberia.kim.kit.group.util.KDateUtil
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.utils.AppUtil
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.woa.lib.utils.WObjectValUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.util.XClickUtil
import com.norvavio.woa.lib.wui.widget.window.pop.MenuPopupWindow
import org.threeten.bp.format.DateTimeFormatter
import kotlin.math.abs

/**
 * description ： 循环排班
 */
class KIMCircleScheduleFragment(
    assumerId: String,
    chatID: Long,
    data: ScheduleDataResp?
) : KIMSubScheduleFragment(assumerId, chatID, data) {
    /**
     * Limits and a minimum list size shared by initData, the long-press menu, isAddItemVisible,
     * isDisabledAdd and getCommitData.
     */
    companion object {
        // 循环排班最多180天
        private const val MAXIMUM_SCHEDULE = 180

        // 循环排班中不能超过60个非空的排班
        private const val MAXIMUM_NOT_NULL_SCHEDULE = 60
        /**
         * Minimum adapter size, header plus trailer, that a list must exceed before a long press
         * opens the row menu.
         */
        private const val SEIZE_NUM = 2
    }

    /**
     * The row currently highlighted as today; showCurrentDay clears its flag before it picks the
     * new row.
     */
    private var mCurrentTask: TaskResp? = null

    /**
     * Registers one binder for the header row and one for day rows, then attaches the adapter and
     * an observer that keeps the today highlight in step with row changes.
     */
    override fun initView() {
        mScheduleAdapter!!.register(ScheduleDataResp::class.java, object :
            KSelectCircleTimeViewBinder() {
            override fun onTimeClick(
                view: View,
                time: String,
                listener: TimePickerDialog.OnTimeSetListener
            ) {
                // A fast repeat tap on the same view is dropped so only one picker dialog opens.
                if (XClickUtil.isFastDoubleClick(view)) {
                    return
                }
                showTimePickerDialog(view.context, time, listener)
            }

            // Toggling between cyclic and one-off changes how today's day number is computed, so
            // the highlight is redone at once.
            override fun onCircleClick(view: View, isCycle: Int, date: String) {
                showCurrentDay(isCycle, date)
            }

            override fun onDateClick(
                view: View,
                isCycle: Int,
                date: String,
                listener: KDatePickerDialog.OnCompleteListener
            ) {
                if (XClickUtil.isFastDoubleClick(view)) {
                    return
                }
                // The caller's listener is wrapped so the header row still gets the chosen day
                // before the highlight is recomputed from that new start date.
                showDatePicker(
                    requireContext(),
                    date,
                    true,
                    emptyList(),
                    object : KDatePickerDialog.OnCompleteListener {
                        override fun onSelected(day: CalendarDay?) {
                            listener.onSelected(day)
                            // The chosen date is turned into the same yyyyMMdd text that
                            // getBetweenDays parses; a null selection passes an empty string.
                            val cycleStartTime = day?.date?.let { KDateUtil.timeStamp2Date(it.time, "yyyyMMdd") }

                            showCurrentDay(isCycle, cycleStartTime ?: "")
                        }
                    }
                )
            }
        })
        // Day rows report member picks and member clearing; clearing people can lower the
        // filled-row count, so the add state is rechecked.
        mScheduleAdapter!!.register(
            TaskResp::class.java,
            KCircleScheduleViewBinder(object : ItemHolder.MemberSelectCallback {
                override fun onAddMemberClick(view: View, taskResponse: TaskResp) {
                    if (XClickUtil.isFastDoubleClick(view)) {
                        return
                    }
                    pickMember(taskResponse)
                }

                override fun onRemoveAllMember(view: View) {
                    judgeDisabledAdd()
                }
            })
        )

        mBinding.rvSchedule.adapter = mScheduleAdapter
        mBinding.rvSchedule.layoutManager = RecyclerViewNoBugLinearLayoutManager(context)
        // Adding or removing a day row can change the highest day number, which is the cycle
        // length, so today's row must be found again.
        mScheduleAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                reCalculate()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                reCalculate()
            }

            /**
             * 重新计算并高亮当前日
             */
            fun reCalculate() {
                // Reads the start date and cycle flag from the rows; nothing is redrawn if the
                // rows yield none.
                val scheduleTime = getScheduleTime(mScheduleAdapter!!.items)
                if (scheduleTime != null) {
                    showCurrentDay(
                        scheduleTime.isCycle ?: 0,
                        scheduleTime.cycleStartTime ?: ""
                    )
                }
            }
        })
    }

    /**
     * 计算并显示出当前日
     *
     * @param isCycle
     * @param cycleStartTime
     */
    fun showCurrentDay(isCycle: Int, cycleStartTime: String) {
        // If no task has been marked current yet, only the new highlight is applied.
        // 去掉当前日
        mCurrentTask?.isCurrentDay = false
        // First the old row is unflagged and redrawn, then every day row whose day equals the
        // computed number is flagged; when several match, the last one becomes mCurrentTask.
        mScheduleAdapter?.apply {
            items?.let {
                for ((i, item) in it.withIndex()) {
                    if (item === mCurrentTask) {
                        // 刷新上一次高亮的日
                        notifyItemChanged(i)
                    }
                }
                // The cycle length is the day of the last day row, so it must be read after the
                // rows are final.
                val currentDay =
                    getBetweenDays(isCycle, getMaxDayFromAdapter(), cycleStartTime)
                // A computed number of 0 (start date in the future or an unknown cycle flag)
                // matches only a row whose day is 0.
                for ((i, item) in items.withIndex()) {
                    if (item is TaskResp && item.day == currentDay.toLong()) {
                        // 高亮本日
                        item.isCurrentDay = true
                        mCurrentTask = item
                        // 刷新当前选择的日
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    /**
     * 获取当前是第几日
     *
     * @param isCycle
     * @param maxDay
     * @param cycleStartTime
     * @return
     */
    private fun getBetweenDays(isCycle: Int, maxDay: Int, cycleStartTime: String): Int {
        // Returns which day of the schedule today is, counting the start date as day 1.
        val dateStr = KDateUtil.dateStrToDate(cycleStartTime, "yyyyMMdd")
        // 开始时间到今天的天数间隔=>数值为负
        val betweenDays = KDateUtil.getBetweenDays(dateStr)
        // A positive gap means the start date has not come yet, so no day is current.
        if (betweenDays > 0) {
            return 0
        } else {
            // 逻辑上排班的第一天为起始日
            val daysInterval = (abs(betweenDays.toDouble()) + 1).toInt()
            return when (isCycle) {
                0 -> {
                    daysInterval
                }
                1 -> {
                    // 超过maxDay日需要从1开始
                    val currentDay = daysInterval % maxDay
                    if (currentDay == 0) {
                        maxDay
                    } else {
                        currentDay
                    }
                }
                else -> {
                    0
                }
            }
        }
    }

    /**
     * Builds the header, day rows and trailer in that order; positions in the rest of the class
     * depend on the header being at index 0 and the trailer last.
     */
    override fun initData(defaultScheduleDataResp: ScheduleDataResp) {
        val items = mutableListOf<Any>()
        // A blank start date becomes today and a blank reminder time becomes 09:00 before the
        // today calculation reads them.
        if (TextUtils.isEmpty(defaultScheduleDataResp.cycleStartTime)) {
            defaultScheduleDataResp.cycleStartTime =
                KDateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyyMMdd")
        }
        if (TextUtils.isEmpty(defaultScheduleDataResp.dutyRemindTime)) {
            defaultScheduleDataResp.dutyRemindTime = "09:00"
        }
        // 循环，单次
        val isCycle = defaultScheduleDataResp.isCycle ?: 0
        // 最大天数
        val maxDay = getMaxDayFromData(defaultScheduleDataResp)
        // 计算出今天是第几天
        val currentDay =
            getBetweenDays(isCycle, maxDay, defaultScheduleDataResp.cycleStartTime ?: "")
        // With no saved tasks, three empty rows for days 1 to 3 are created and the add button is
        // shown.
        if (defaultScheduleDataResp.tasks.isNullOrEmpty()) {
            items.add(defaultScheduleDataResp)
            // 默认生成第1到第3天
            for (i in 1..3) {
                // Each new row whose day equals today's number is flagged and remembered as the
                // highlighted row.
                val taskResp = TaskResp()
                taskResp.day = i.toLong()
                if (taskResp.day == currentDay.toLong()) {
                    taskResp.isCurrentDay = true
                    mCurrentTask = taskResp
                }
                items.add(taskResp)
            }
            // The trailing Boolean tells the adapter whether the add button is shown.
            items.add(true)
        } else {
            // Saved tasks are shown in their stored order; getMaxDayFromAdapter assumes the last
            // of them has the highest day.
            items.add(defaultScheduleDataResp)
            items.addAll(defaultScheduleDataResp.tasks!!)
            // Counts tasks that already have people, for the 60-row limit.
            var count = 0
            defaultScheduleDataResp.tasks!!.forEach {
                if (it.day == currentDay.toLong()) {
                    it.isCurrentDay = true
                    mCurrentTask = it
                }
                if (!it.users.isNullOrEmpty()) {
                    count++
                }
            }
            // 排班不少于180天或非空数据达到60行，则隐藏添加按钮
            val isAddVisible = defaultScheduleDataResp.tasks!!.size < MAXIMUM_SCHEDULE &&
                    count < MAXIMUM_NOT_NULL_SCHEDULE

            // Index size + 1 is just after the header and all tasks, so the flag becomes the last
            // row.
            items.add(defaultScheduleDataResp.tasks!!.size + 1, isAddVisible)
        }
        // The whole list is replaced at once, so a full refresh is used rather than range
        // notifications.
        mScheduleAdapter!!.items = items
        mScheduleAdapter!!.notifyDataSetChanged()
    }

    override fun convertToTaskRequest(taskResponse: TaskResp): TaskRequest {
        return taskResponse.convertToCircleTaskRequest()
    }

    override fun onMsgEvent(event: KIMEvent): Boolean {
        when (event) {
            is PickMemberEvent -> {
            }
        }
        return super.onMsgEvent(event)
    }

    /**
     * After a member pick finishes, the add state is re-evaluated, but only when a task is waiting
     * for members and the list is on screen.
     */
    override fun onMessageReceived(data: TransferMessage) {
        super.onMessageReceived(data)
        // 选人完成之后
        if (data is PickMemberMessage && mCacheTaskResp != null
            && mBinding.rvSchedule.visibility == View.VISIBLE
        ) {
            judgeDisabledAdd()
        }
    }

    /**
     * Long-pressing a day row opens a menu with remove and add; add inserts a row above the
     * pressed one.
     */
    override fun onItemLongClick(e: MotionEvent, view: View, position: Int) {
        val items = mScheduleAdapter!!.items as MutableList<Any>
        // 最少2项
        if (items.size > SEIZE_NUM && items[position] is TaskResp) {
            AppUtil.performVibrate(view)
            // The method returns here if the fragment is no longer attached to a context.
            val context = context ?: return
            val popupWindow = MenuPopupWindow(context)
            popupWindow.addItem(getRemoveItem(position))
            popupWindow.addItem(
                MenuPopupWindow.Item(R.string.chat_public_add) {
                    val taskResp = TaskResp()
                    // 按降序添加，确保能顺序排列
                    taskResp.day = (items[position] as TaskResp).day!! - 1
                    items.add(position, taskResp)
                    mScheduleAdapter!!.notifyItemInserted(position)
                    judgeDisabledAdd()
                }.apply {
                    // The add entry is shown but disabled when no gap exists above the pressed
                    // row.
                    setIsEnable(isAddItemVisible(items, position))
                }
            )
            popupWindow.showAtLocationForRv(view, e.x, e.y)
        }
    }

    /**
     * 是否允许在当前位置添加。
     * 1、当前排班的天数小于180天 && 非空的排班小于60项
     * 2、当前选择项的位置不小于1
     * 3、如果当前长按项为第一项，且day大于一天
     * 4、排除第一项时，比较当前项的day和上一项的day，如果差1天，则不允许添加
     */
    private fun isAddItemVisible(items: List<Any>, position: Int): Boolean {
        // Adding needs fewer than 180 day rows and fewer than 60 rows that have people.
        if (getAllSchedulesCount() < MAXIMUM_SCHEDULE &&
            getAllSchedulesNotNullCount() < MAXIMUM_NOT_NULL_SCHEDULE
        ) {
            // items.size below 182 allows at most 180 day rows besides the header and trailer.
            if (position >= 1 && items.size < MAXIMUM_SCHEDULE + 2) {
                // Position 1 is the first day row, so a gap exists only if its day is above 1.
                if (position == 1) {
                    if ((items[position] as TaskResp).day!! > 1) {
                        return true
                    }
                } else {
                    // A gap needs at least one missing day: days 2 and 5 give 2 + 1 < 5, true;
                    // days 2 and 3 do not.
                    if ((items[position - 1] as TaskResp).day!! + 1 < (items[position]
                            as TaskResp).day!!
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * An adapter holding only header and trailer starts at day 1; otherwise the new row follows
     * the current highest day, so day rows 1..5 give day 6.
     */
    override fun getNewTask(): TaskResp {
        val taskResp = TaskResp()
        // Two items means no day rows exist yet.
        if (mScheduleAdapter!!.items.size == 2) {
            taskResp.day = 1
        } else {
            taskResp.day = (getMaxDayFromAdapter() + 1).toLong()
        }
        return taskResp
    }

    /**
     * 从adapter中获取最大天数
     */
    fun getMaxDayFromAdapter(): Int {
        // Reads the row just before the trailer; for [header, day1, day2, day3, trailer] that is
        // index 3, giving 3.
        val items = mScheduleAdapter!!.items

        // When that row is not a day row, 1 is used so cycle arithmetic never divides by zero.
        if (items.size >= 2 && items[items.size - 2] is TaskResp) {
            val maxDay = (items[items.size - 2] as TaskResp).day!!
            return maxDay.toInt()
        }
        return 1
    }

    /**
     * 从data中获取最大天数
     */
    fun getMaxDayFromData(defaultScheduleDataResp: ScheduleDataResp?): Int {
        // Starts at 1 and scans every task, treating a missing day as 0, so the result is at least
        // 1.
        var maxDay: Long = 1
        if (!defaultScheduleDataResp?.tasks.isNullOrEmpty()) {
            for (taskResp in defaultScheduleDataResp!!.tasks!!) {
                if (maxDay < (taskResp.day ?: 0)) {
                    maxDay = taskResp.day ?: 0
                }
            }
        }
        return maxDay.toInt()
    }

    /**
     * Returns null after logging or showing a toast when checks fail, and the caller gets a
     * request only when all checks pass.
     */
    override fun getCommitData(): ScheduleDataRequest? {
        val items = mScheduleAdapter!!.items
        val scheduleTime = getScheduleTime(items)
        // Without header data there is no start date or cycle flag to send.
        if (null == scheduleTime) {
            WLog.log("CircleScheduleFragment getCommitData scheduleTime == null")
            return null
        }
        // With no tasks a default one-off request is sent, starting today with a 09:00 reminder.
        if (isTaskEmpty()) {
            return ScheduleDataRequest().apply {
                dutyType = 1
                dutyRemindTime = "09:00"
                // 默认今天
                cycleStartTime =
                    KDateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyyMMdd")
                // 单次
                isCycle = 0
            }
        }

        // A blank start date is rejected before any task is looked at.
        if (TextUtils.isEmpty(scheduleTime.cycleStartTime)) {
            WToastUtil.show(R.string.tip_schedule_option_empty)
            return null
        }

        val scheduleTasks = getScheduleTasks(items)
        if (!scheduleTasks.isNullOrEmpty()) {
            // A task counts as filled only when both users and cacheUsers are non-empty.
            var effectiveCount = 0
            for (scheduleTask in scheduleTasks) {
                if (scheduleTask.users != null
                    && scheduleTask.users!!.size > 0
                    && scheduleTask.cacheUsers != null
                    && scheduleTask.cacheUsers!!.size > 0
                ) {
                    effectiveCount++
                }
            }
            // At least one filled task is required.
            if (effectiveCount == 0) {
                WToastUtil.show(R.string.chat_at_lease_get_one_duty_info)
                return null
            }

            // More than 60 filled tasks is rejected; the limit is put into the message through
            // String.format.
            if (effectiveCount > MAXIMUM_NOT_NULL_SCHEDULE) {
                val notNullScheduleTips = WResourcesUtil.getString(
                    R.string.chat_at_Most_schedule_num_with_regex
                )
                WToastUtil.show(String.format(notNullScheduleTips, MAXIMUM_NOT_NULL_SCHEDULE))
                return null
            }

            // The header supplies time, start and cycle flag, while the day rows supply the tasks.
            return ScheduleDataRequest().apply {
                dutyType = 1
                dutyRemindTime = scheduleTime.dutyRemindTime
                cycleStartTime = scheduleTime.cycleStartTime
                isCycle = scheduleTime.isCycle ?: 0
                tasks = scheduleTasks
            }
        } else {
            WToastUtil.show(R.string.tip_schedule_option_empty)
            return null
        }
    }

    /**
     * 获取已填写人员的排班数量
     */
    private fun getAllSchedulesNotNullCount(): Int {
        // Uses the same filled-row rule as getCommitData: users and cacheUsers both non-empty.
        var count = 0
        val scheduleTasks = getScheduleTasks(mScheduleAdapter!!.items) ?: return count
        scheduleTasks.forEach {
            if (!it.users.isNullOrEmpty() && !it.cacheUsers.isNullOrEmpty()) {
                count++
            }
        }
        return count
    }

    /**
     * 获取Adapter中所有排班数量
     */
    private fun getAllSchedulesCount(): Int {
        // Counts day rows only; 0 when the adapter yields no task list.
        val scheduleTasks = getScheduleTasks(mScheduleAdapter!!.items) ?: return 0
        return scheduleTasks.size
    }

    /**
     * True only when the task's day, read through WObjectValUtil.longVal, is above zero.
     */
    protected fun isValidationTaskResp(taskResp: TaskResp): Boolean {
        return WObjectValUtil.longVal(taskResp.day) > 0
    }

    /**
     * Same positive-day rule, for the superclass hook, which accepts a nullable task.
     */
    override fun isValidationTaskResponse(taskResponse: TaskResp?): Boolean {
        return WObjectValUtil.longVal(taskResponse?.day) > 0
    }

    /**
     * Returns true while both the 180-row and 60-filled-row counts are under their limits, the
     * same test isAddItemVisible uses first.
     */
    override fun isDisabledAdd(): Boolean {
        return getAllSchedulesCount() < MAXIMUM_SCHEDULE &&
                getAllSchedulesNotNullCount() < MAXIMUM_NOT_NULL_SCHEDULE
    }
}
