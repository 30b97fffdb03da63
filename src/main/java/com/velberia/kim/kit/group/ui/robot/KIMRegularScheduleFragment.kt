/*
 * Edits a regular, date-based duty schedule as one adapter list. The list holds the
 * ScheduleDataResp header with the remind time first, then one TaskResp row per date, then a
 * Boolean that controls the add button. initView registers binders for the header and the task
 * rows, and initData builds the list from the server response. Picking a date is refused when
 * another row already uses that day. getCommitData reads the same list back into a
 * ScheduleDataRequest.
 */
package com.velberia.kim.kit.group.ui.robot

import android.app.TimePickerDialog
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.robot.model.TaskRequest
import com.velberia.kim.kit.group.robot.model.TaskResp
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataRequest
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataResp
import com.velberia.kim.kit.group.ui.robot.binder.ItemHolder
import com.velberia.kim.kit.group.ui.robot.binder.KRegularScheduleViewBinder
import com.velberia.kim.kit.group.ui.robot.binder.KRegularSelectTimeViewBinder
import com.velberia.kim.kit.group.ui.robot.dialog.KDatePickerDialog
import com.velberia.kim.kit.group.util.KDateUtil
import com.velberia.kim.kit.utils.AppUtil
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.XClickUtil
import com.norvavio.woa.lib.wui.widget.window.pop.MenuPopupWindow
import org.threeten.bp.format.DateTimeFormatter

/**
 * 编辑定期排班
 *
 */
class KIMRegularScheduleFragment(
        assumerId: String,
        chatID: Long,
        scheduleData: ScheduleDataResp?
) : KIMSubScheduleFragment(assumerId, chatID, scheduleData) {

    companion object {
        /**
         * The adapter also holds the header and the add-button flag, so 60 task rows make 62
         * items.
         */
        private const val MAXIMUM_SCHEDULE = 60 // 期望达到60天，但表格上有一个时间设定，所以设定60 + 2实现
    }

    override fun isDisabledAdd(): Boolean {
        // Returns true when there is no adapter or it holds fewer than 62 items; header, 60 tasks
        // and the button flag give exactly 62 and return false.
        return mScheduleAdapter == null || mScheduleAdapter!!.itemCount < MAXIMUM_SCHEDULE + 2
    }

    override fun isValidationTaskResponse(task: TaskResp?): Boolean {
        // A task passes only with a non-empty date and at least one user.
        return task != null && !TextUtils.isEmpty(task.date) && !task.users.isNullOrEmpty()
    }

    override fun initView() {
        mScheduleAdapter?.register(ScheduleDataResp::class.java, object : KRegularSelectTimeViewBinder() {
            override fun onTimeClick(view: View, time: String, listener: TimePickerDialog.OnTimeSetListener) {
                // A null time becomes an empty string before the picker opens.
                showTimePickerDialog(view?.context, time ?: "", listener)
            }
        })
        mScheduleAdapter?.register(TaskResp::class.java, object : KRegularScheduleViewBinder(object : ItemHolder.MemberSelectCallback {
            override fun onAddMemberClick(view: View, taskResponse: TaskResp) {
                // Fast repeated taps are ignored, so the member picker does not open twice.
                if (XClickUtil.isFastDoubleClick(view)) {
                    return
                }
                pickMember(taskResponse)
            }

            override fun onRemoveAllMember(view: View) {
            }
        }) {

            override fun onDateClick(view: View?,
                                     date: String?,
                                     item: TaskResp?,
                                     listener: KDatePickerDialog.OnCompleteListener?) {
                if (XClickUtil.isFastDoubleClick(view)) {
                    return
                }
                // Taken once, when the dialog opens, and leaves out this row's own date, so the
                // current day can be picked again.
                val disabledDays = getDisabledDays(item)
                val tempListener =
                        object : KDatePickerDialog.OnCompleteListener {
                            override fun onSelected(day: CalendarDay?) {
                                for (disabledDay in disabledDays) {
                                    // Both sides are formatted as yyyyMMdd strings, so only the
                                    // calendar day is compared and the time of day is ignored.
                                    if (day?.date?.let { KDateUtil.timeStamp2Date(it.time, "yyyyMMdd") }
                                            == KDateUtil.timeStamp2Date(
                                                    disabledDay.date.time, "yyyyMMdd"
                                            )
                                    ) {
                                        WToastUtil.show(R.string.chat_date_already_select_error_hint)
                                        // The wrapped listener is not called, so the row keeps its
                                        // previous date.
                                        return
                                    }
                                }
                                listener?.onSelected(day)
                            }
                        }
                showDatePicker(requireContext(), date ?: "", false, disabledDays, tempListener)
            }
        })
    }

    override fun initData(response: ScheduleDataResp) {
        val list = ArrayList<Any>()
        // The default is written into the response object itself, so the header binder shows
        // 09:00.
        if (TextUtils.isEmpty(response.dutyRemindTime)) {
            response.dutyRemindTime = "09:00"
        }
        // An empty schedule gets the header, three blank rows and an enabled button flag, five
        // items in all.
        if (response.tasks.isNullOrEmpty()) {
            //数据item一个
            list.add(response)
            //添加3个数据条
            for (i in 0 until 3) {
                list.add(TaskResp())
            }
            //添加按钮索引
            list.add(true)
            mScheduleAdapter?.items = list
            mScheduleAdapter?.notifyDataSetChanged()

        } else {
            //数据item一个
            list.add(response)
            //添加对应的数据条
            list.addAll(1, response.tasks!!)
            //添加按钮索引
            list.add(response.tasks!!.size + 1, list.size < MAXIMUM_SCHEDULE + 2)
            mScheduleAdapter?.items = list
            mScheduleAdapter?.notifyDataSetChanged()
        }

    }

    override fun convertToTaskRequest(taskResponse: TaskResp): TaskRequest {
        return taskResponse.convertToRegularTaskRequest()
    }

    override fun onItemLongClick(e: MotionEvent, view: View, position: Int) {
        val items = mScheduleAdapter!!.items
        // Only task rows offer the remove menu, and only when the list has more than two items.
        if (items.size > 2 && items[position] is TaskResp) {
            AppUtil.performVibrate(view)
            // Stops if the fragment is no longer attached.
            val context = context ?: return
            val window = MenuPopupWindow(context)
            window.addItem(getRemoveItem(position))
            window.showAtLocationForRv(view, e.x, e.y)
        }
    }

    override fun getNewTask(): TaskResp = TaskResp()

    /**
     * 获取已被选中的日期
     */
    protected fun getDisabledDays(exclude: TaskResp?): List<CalendarDay> {
        val items = mScheduleAdapter!!.items
        val list = ArrayList<CalendarDay>()
        items.forEach {
            // Identity comparison skips only the row being edited, even if another row holds an
            // equal value.
            if (it is TaskResp && it !== exclude) {
                if (!TextUtils.isEmpty(it.date)) {
                    // Dates that fail to parse are left out of the disabled list.
                    val dateStrToCalendar = KDateUtil.dateStrToCalendar(
                            it.date!!, "yyyyMMdd"
                    )
                    if (dateStrToCalendar != null) {
                        list.add(dateStrToCalendar)
                    }
                }
            }
        }
        return list
    }

    override fun getCommitData(): ScheduleDataRequest? {
        val items = mScheduleAdapter!!.items
        // Without the header item there is no remind time, so the commit is aborted after logging.
        val scheduleTime = getScheduleTime(items) ?: run {
            WLog.log("RegularScheduleFragment getCommitData scheduleTime == null")
            return null
        }
        // When every task is empty, the request carries the default time and no tasks.
        if (isTaskEmpty()) {
            return ScheduleDataRequest().apply {
                dutyType = 0
                dutyRemindTime = "09:00"
                //tasks 值为空
            }
        }
        val scheduleTasks = getScheduleTasks(items)
        // Tasks exist but none converted, so the user is warned and nothing is committed.
        if (scheduleTasks.isNullOrEmpty()) {
            WToastUtil.show(R.string.tip_schedule_option_empty)
            return null
        }
        return ScheduleDataRequest().apply {
            dutyType = 0
            dutyRemindTime = scheduleTime.dutyRemindTime
            tasks = scheduleTasks
        }

    }


    /**
     * Same test as isValidationTaskResponse for a non-null task: a non-empty date and a non-empty
     * user list.
     */
    protected fun isValidationTaskResp(task: TaskResp): Boolean {
        return !TextUtils.isEmpty(task.date) && task.users != null && task.users!!.size > 0
    }

}
