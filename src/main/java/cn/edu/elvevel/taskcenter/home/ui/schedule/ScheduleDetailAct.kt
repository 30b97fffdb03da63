/*
 * Shows one calendar event as a form, or starts a new one. Every field lives in activity state
 * (start, end, allDay, reminder, repeat, repeatEnd, calendarId), and showTimes, showRepeat,
 * showReminder and showCalendar redraw the labels from that state after each change. In view mode
 * the event arrives through ScheduleViewModel's eventDetailLiveData and showDetail copies it into
 * the state. In create mode, onCreate seeds the state directly. On save, buildDetail folds the
 * state back into an EventDetail; an existing repeating event first asks for an edit scope, then
 * the event is submitted through the view model and the screen finishes on success.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarBase
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.EventDetail
import cn.edu.elvevel.taskcenter.databinding.ActivityScheduleDetailBinding
import cn.edu.elvevel.taskcenter.net.entity.ScheduleResponse
import cn.edu.elvevel.taskcenter.util.TimeUtils
import cn.edu.elvevel.taskcenter.widget.CommonDialog
import cn.edu.elvevel.taskcenter.widget.calendar.DeleteRepeatEventPopup
import com.dylanc.longan.toast
import com.lxj.xpopup.XPopup
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * 日程详情：查看、编辑、删除一个日程（KEY_DETAIL_TYPE 为 0），或新建日程（为 2）。
 * 时间、全天、重复及重复截止、提醒、所属日历和地点都在这里设置。
 */
class ScheduleDetailAct : BaseAct(), View.OnClickListener {

    companion object {
        const val KEY_DETAIL_TYPE = "KEY_DETAIL_TYPE"
        const val KEY_EVENT_ID = "KEY_EVENT_ID"
        const val KEY_CALENDAR_ID = "KEY_CALENDAR_ID"
        const val KEY_SHARE_GROUP_ID = "KEY_SHARE_GROUP_ID"
        const val KEY_CALENDAR_LIST = "KEY_CALENDAR_LIST"
        const val KEY_SELECTED_DATE = "KEY_SELECTED_DATE"

        private const val TYPE_VIEW = 0
        private const val TYPE_CREATE = 2
        /**
         * Request code for picking a calendar in CalendarListAct, matched in onActivityResult.
         */
        private const val REQUEST_CALENDAR = 1001
        /**
         * This is the format exchanged with the server. The display patterns drop leading zeros,
         * so a month of 3 shows as 3, not 03.
         */
        private const val SERVER_PATTERN = "yyyy-MM-dd HH:mm"
        private const val DATE_PATTERN = "yyyy-M-d"
        private const val TIME_PATTERN = "yyyy-M-d HH:mm"
    }

    lateinit var binding: ActivityScheduleDetailBinding
    private val mViewModel: ScheduleViewModel by ViewModelLazy(
        ScheduleViewModel::class,
        ViewModelStoreProducer(this),
        ViewModelFactoryProducer(this),
        ViewModelExtrasProducer(null, this)
    )

    /**
     * start and end are epoch milliseconds.
     */
    var start = 0L
    var end = 0L
    /**
     * Defaults to one hour (3,600,000 ms). showDetail replaces it with the loaded event's own
     * length.
     */
    var timeGap = 3600 * 1000L
    /**
     * 0 means the repetition has no end date.
     */
    var repeatEnd = 0L

    /**
     * A missing extra is treated as create.
     */
    private var type = TYPE_CREATE
    private var eventId: String? = null
    private var calendarId: String? = null
    private var shareGroupId: String? = null
    private var calendarList: List<CalendarBase> = ArrayList()
    private var eventDetail: EventDetail? = null
    // Whether the loaded event repeats; buildDetail overwrites eventDetail.recurrence with the edit.
    private var repeating = false
    private var allDay = false
    /**
     * Minutes before the start. -1 means no reminder, which buildDetail turns into isReminderOn =
     * false.
     */
    private var reminder = 15
    /**
     * The server's pattern type, or null for no repetition.
     */
    private var repeat: String? = null

    /**
     * These maps go from label to value. Labels are listed in the choice dialogs, and current
     * values are mapped back to labels by searching the entries.
     */
    private val reminderMap = ReminderMap()
    private val allDayReminderMap = AllDayReminderMap()
    private val repeatMap = RepeatMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScheduleDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(getString(R.string.schedule_detail), binding.toolbar, binding.tvToolbarTitle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        type = intent.getIntExtra(KEY_DETAIL_TYPE, TYPE_CREATE)
        eventId = intent.getStringExtra(KEY_EVENT_ID)
        calendarId = intent.getStringExtra(KEY_CALENDAR_ID)
        shareGroupId = intent.getStringExtra(KEY_SHARE_GROUP_ID)
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra(KEY_CALENDAR_LIST) as? List<CalendarBase>)?.let { calendarList = it }

        binding.rlStart.setOnClickListener(this)
        binding.rlEnd.setOnClickListener(this)
        binding.rlAllDay.setOnClickListener(this)
        binding.rlRepeat.setOnClickListener(this)
        binding.rlRepeatEndDate.setOnClickListener(this)
        binding.rlRemind.setOnClickListener(this)
        binding.rlCalendar.setOnClickListener(this)
        binding.tvToolbarDone.setOnClickListener(this)
        binding.tvScheduleDelete.setOnClickListener(this)
        // Every switch change, including ones made in code, goes through setAllDay.
        binding.sbAllDay.setOnCheckedChangeListener { _, isChecked -> setAllDay(isChecked) }
        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Re-checks whether Done may be enabled on every title edit.
                updateDoneButton()
            }
        })

        if (type == TYPE_CREATE) {
            binding.tvScheduleDelete.visibility = View.GONE
            // 新日程从所选日期的下一个整点开始，持续一小时
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = intent.getLongExtra(KEY_SELECTED_DATE, System.currentTimeMillis())
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // For example, 14:37 becomes 14:00 and then 15:00. A 23:xx time rolls over to midnight
            // of the next day.
            calendar.add(Calendar.HOUR_OF_DAY, 1)
            start = calendar.timeInMillis
            end = start + timeGap
            if (calendarId == null) {
                // Defaults to the first calendar whose role is neither Read nor FreeBusyRead. If
                // none qualifies it stays null, which keeps Done disabled.
                calendarId = calendarList.firstOrNull { "Read" != it.role && "FreeBusyRead" != it.role }?.id
            }
            showTimes()
            showRepeat()
            showReminder()
            showCalendar()
            updateDoneButton()
        } else {
            binding.tvToolbarDone.visibility = View.GONE
            mViewModel.eventDetailLiveData.observe(this, FunctionObserver { value ->
                @Suppress("UNCHECKED_CAST")
                val detail = (value as? ScheduleResponse<EventDetail>)?.data
                // A failed or differently typed response only shows a toast and leaves the form
                // empty.
                if (detail == null) {
                    toast(getString(R.string.load_failed))
                } else {
                    showDetail(detail)
                }
            })
            // Missing ids are sent as empty strings.
            mViewModel.getEventDetail(eventId.orEmpty(), calendarId.orEmpty())
        }
    }

    private fun showDetail(detail: EventDetail) {
        eventDetail = detail
        // Captured once from the loaded event. Delete and save keep asking for a scope even if the
        // user later sets repeat to never.
        repeating = detail.recurrence != null
        // Keeps the id from the intent when the server returns none.
        calendarId = detail.calendarId ?: calendarId
        binding.etTitle.setText(detail.title)
        binding.etLocation.setText(detail.location)
        binding.etContent.setText(detail.body)
        allDay = detail.isAllDay
        // Setting the switch fires setAllDay, which returns early because allDay already holds
        // this value. reminder is assigned a few lines later in any case.
        binding.sbAllDay.isChecked = allDay
        start = TimeUtils.string2Millis(detail.startTime, SERVER_PATTERN)
        end = TimeUtils.string2Millis(detail.endTime, SERVER_PATTERN)
        timeGap = end - start
        // An event whose reminder is off maps to -1.
        reminder = if (detail.isReminderOn) detail.reminderMinutes else -1
        repeat = detail.recurrence?.patternType
        // Any negative parse result becomes 0, which the rest of the class reads as no end date.
        repeatEnd = TimeUtils.string2Millis(detail.recurrence?.endDate, "yyyy-MM-dd").coerceAtLeast(0)
        showTimes()
        showRepeat()
        showReminder()
        showCalendar()
        if (detail.isCanEdit) {
            binding.tvToolbarDone.visibility = View.VISIBLE
            binding.tvScheduleDelete.visibility = View.VISIBLE
        } else {
            // 只读日程：不能修改，也不能删除
            binding.tvToolbarDone.visibility = View.GONE
            binding.tvScheduleDelete.visibility = View.GONE
            for (view in listOf(binding.etTitle, binding.etLocation, binding.etContent, binding.rlStart, binding.rlEnd,
                binding.rlAllDay, binding.sbAllDay, binding.rlRepeat, binding.rlRepeatEndDate, binding.rlRemind,
                binding.rlCalendar)) {
                // Read-only events disable every input, so neither edit fields nor pickers
                // respond.
                view.isEnabled = false
            }
        }
        updateDoneButton()
    }

    private fun pattern() = if (allDay) DATE_PATTERN else TIME_PATTERN

    private fun showTimes() {
        binding.tvStartTime.text = TimeUtils.millis2String(start, pattern())
        binding.tvEndTime.text = TimeUtils.millis2String(end, pattern())
    }

    private fun showRepeat() {
        // Finds the label by value. A null pattern, or one missing from repeatMap, shows as never.
        binding.tvRepeat.text = repeatMap.entries.firstOrNull { it.value == repeat }?.key ?: getString(R.string.never)
        if (repeat == null) {
            binding.rlRepeatEndDate.visibility = View.GONE
        } else {
            binding.rlRepeatEndDate.visibility = View.VISIBLE
            // The end-date row is visible only when repeating. An end of 0 shows never.
            binding.tvRepeatEnd.text = if (repeatEnd > 0) TimeUtils.millis2String(repeatEnd, DATE_PATTERN) else getString(R.string.never)
        }
    }

    private fun showReminder() {
        val map = if (allDay) allDayReminderMap else reminderMap
        // A value with no label in the current map, such as an unusual minute count loaded from
        // the server, shows the map's first label.
        binding.tvRemind.text = map.entries.firstOrNull { it.value == reminder }?.key ?: map.keys.first()
    }

    private fun showCalendar() {
        val calendar = calendarList.firstOrNull { it.id == calendarId } ?: return
        binding.tvCalendarName.text = calendar.name
        // Names shorter than 3 characters are shown whole; longer ones show their first two
        // characters, so "Work" shows "Wo".
        binding.tvCalendarIcon.text = if (calendar.name.length < 3) calendar.name else calendar.name.substring(0, 2)
        // mutate() gives this view its own drawable state, so recolouring does not affect other
        // users of the same resource.
        val drawable = ContextCompat.getDrawable(this, R.drawable.shape_circle_gray)!!.mutate() as GradientDrawable
        // An empty color falls back to a fixed gray. Any other value must be in a form
        // Color.parseColor accepts.
        drawable.setColor(Color.parseColor(if (!TextUtils.isEmpty(calendar.color)) calendar.color else "#FF6F6F6F"))
        binding.tvCalendarIcon.background = drawable
    }

    private fun setAllDay(checked: Boolean) {
        // Without this guard, showDetail setting the switch to the current value would reset
        // reminder to a default.
        if (allDay == checked) return
        allDay = checked
        // 全天与定时的提醒选项不同，切换后回到各自的默认项
        reminder = if (allDay) 0 else 15
        showTimes()
        showReminder()
    }

    /**
     * 标题不为空、结束不早于开始且选了日历时，才能完成。
     */
    fun updateDoneButton() {
        // An end equal to the start is allowed. An end earlier than the start, for example after
        // picking an earlier end, disables Done.
        binding.tvToolbarDone.isEnabled = binding.etTitle.text.toString().isNotBlank() && end >= start &&
                !calendarId.isNullOrEmpty()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_start -> pickTime(start, StartTimePicked(this, pattern()), StartTimeCancel)
            R.id.rl_end -> pickTime(end, EndTimePicked(this, pattern()), EndTimeCancel)
            R.id.rl_allDay -> binding.sbAllDay.toggle()
            // The picker starts from the existing repeat end, or from the event end if none is
            // set.
            R.id.rl_repeatEndDate -> pickDate(if (repeatEnd > 0) repeatEnd else end, RepeatEndPicked(this), RepeatEndCancel)
            R.id.rl_repeat -> {
                val labels = repeatMap.keys.toTypedArray()
                AlertDialog.Builder(this).setItems(labels) { _, which ->
                    repeat = repeatMap[labels[which]]
                    showRepeat()
                }.show()
            }
            R.id.rl_remind -> {
                val map = if (allDay) allDayReminderMap else reminderMap
                val labels = map.keys.toTypedArray()
                AlertDialog.Builder(this).setTitle(R.string.set_remind_type).setItems(labels) { _, which ->
                    reminder = map[labels[which]] ?: -1
                    showReminder()
                }.show()
            }
            R.id.rl_calendar -> startActivityForResult(
                Intent(this, CalendarListAct::class.java)
                    .putExtra(KEY_SHARE_GROUP_ID, shareGroupId)
                    .putExtra(KEY_CALENDAR_ID, calendarId), REQUEST_CALENDAR
            )
            R.id.tv_toolbar_done -> save()
            R.id.tv_schedule_delete -> {
                // Repeating events first ask which occurrences to remove, and the chosen position
                // goes straight to deleteEvent.
                if (repeating) {
                    val popup = DeleteRepeatEventPopup(this, DeleteRepeatEventPopup.TYPE_DELETE, true)
                    popup.setOnPopItemClickListener { position -> deleteEvent(position) }
                    XPopup.Builder(this).asCustom(popup).show()
                } else {
                    CommonDialog.newInstance(getString(R.string.confirm_delete), getString(R.string.delete_schedule_ask))
                        .setOnClickDialogListener(DeleteEventListener(this))
                        .show(supportFragmentManager, "delete")
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CALENDAR && resultCode == Activity.RESULT_OK) {
            // Only an OK result that carries an id changes the calendar. Cancelling keeps the
            // current one.
            data?.getStringExtra("id")?.let {
                calendarId = it
                showCalendar()
                updateDoneButton()
            }
        }
    }

    private fun pickDate(millis: Long, picked: (Long) -> Unit, cancel: () -> Unit) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        DatePickerDialog(this, { _, year, month, day ->
            calendar.set(year, month, day)
            picked(calendar.timeInMillis)
        }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).apply {
            setOnCancelListener { cancel() }
        }.show()
    }

    /**
     * 全天日程只选日期，否则选完日期再选时间。
     */
    private fun pickTime(millis: Long, picked: (Long) -> Unit, cancel: () -> Unit) {
        if (allDay) {
            pickDate(millis, picked, cancel)
            return
        }
        // The time dialog opens only after a date is picked, pre-set to the time of the original
        // value. Cancelling either dialog runs cancel.
        pickDate(millis, { date ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date
            TimePickerDialog(this, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                picked(calendar.timeInMillis)
            }, calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], true).apply {
                setOnCancelListener { cancel() }
            }.show()
        }, cancel)
    }

    private fun buildDetail(): EventDetail {
        // Updates the loaded object in place when there is one, so server fields the form does not
        // show are sent back unchanged.
        val detail = eventDetail ?: EventDetail()
        detail.title = binding.etTitle.text.toString().trim()
        detail.location = binding.etLocation.text.toString().trim()
        detail.body = binding.etContent.text.toString().trim()
        detail.calendarId = calendarId
        detail.isAllDay = allDay
        detail.startTime = TimeUtils.millis2String(start, SERVER_PATTERN)
        detail.endTime = TimeUtils.millis2String(end, SERVER_PATTERN)
        // A reminder of -1 is sent as off with 0 minutes. A reminder of 30 is sent as on with 30
        // minutes.
        detail.isReminderOn = reminder >= 0
        detail.reminderMinutes = if (reminder >= 0) reminder else 0
        // A null repeat clears the recurrence. Otherwise the recurrence start date follows the
        // event start, and a repeatEnd of 0 becomes NoEnd with no end date.
        detail.recurrence = repeat?.let {
            EventDetail.RecurrenceInfo().apply {
                patternType = it
                startDate = TimeUtils.millis2String(start, "yyyy-MM-dd")
                rangeType = if (repeatEnd > 0) "EndDate" else "NoEnd"
                endDate = if (repeatEnd > 0) TimeUtils.millis2String(repeatEnd, "yyyy-MM-dd") else null
            }
        }
        return detail
    }

    private fun save() {
        val detail = buildDetail()
        // Only existing repeating events ask for a scope. New events and single events are
        // submitted at once.
        if (type != TYPE_CREATE && repeating) {
            // 重复日程：先选修改范围（仅此日程、此日程及以后、全部）
            val popup = DeleteRepeatEventPopup(this, DeleteRepeatEventPopup.TYPE_EDIT, true)
            popup.setOnPopItemClickListener { position ->
                detail.type = position
                submit(detail)
            }
            XPopup.Builder(this).asCustom(popup).show()
        } else {
            submit(detail)
        }
    }

    private fun submit(detail: EventDetail) {
        lifecycleScope.launch {
            val res = mViewModel.createOrUpdateEvent(type, detail)
            // Finishes only on success. On failure the form stays open so the user can try again.
            if (res.success) {
                finish()
            } else {
                toast(if (res.msg.isBlank()) getString(R.string.save_fail) else res.msg)
            }
        }
    }

    /**
     * position：1 仅此日程，2 此日程及以后，3 全部。
     */
    fun deleteEvent(position: Int) {
        lifecycleScope.launch {
            // The scope is sent as a string, for example "2" for this occurrence and later ones.
            val res = mViewModel.deleteEvent(eventId, position.toString())
            if (res.success) {
                finish()
            } else {
                toast(if (res.msg.isBlank()) "删除失败，请稍后重试" else res.msg)
            }
        }
    }
}
