/*
 * Shows a calendar with a list of the selected day's events and tasks, for either the user's own
 * calendars or one shared calendar group. On resume the fragment asks the view model for the
 * calendar list. The calendar observer builds the group-picker popup and then requests schedules
 * for the visible month, padded by day offsets of -6 and 6. The schedule observer rebuilds
 * monthMap, flags overlapping events, pushes day markers into the calendar view and refreshes the
 * list for the selected day. The handlers share one set of fields: calendarId, currentSharedGroup,
 * mYear, mMonth, mDay and selectedCalendar, and goToDate may store a pending jump until the
 * calendars arrive.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFrag
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarBase
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarList
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.DaySchedule
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.Event
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.SharedCalendarGroup
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.TaskBean
import cn.edu.elvevel.taskcenter.databinding.FragmentScheduleBinding
import cn.edu.elvevel.taskcenter.util.TimeUtils
import cn.edu.elvevel.taskcenter.widget.calendar.CalendarListPopup
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback
import java.io.Serializable
import java.util.Collections
import java.util.HashMap

class ScheduleFragment : BaseFrag() {

    /**
     * Set only between onCreateView and onDestroyView. Reading binding outside that window throws
     * through the !! below.
     */
    private var _binding: FragmentScheduleBinding? = null
    private val binding get() = _binding!!
    private val mViewModel: ScheduleViewModel by viewModels()
    private var calendarList: CalendarList? = null
    /**
     * Maps each loaded day to its DaySchedule, keyed by the toString of a library Calendar built
     * by dateString2Calendar. Lookups use selectedCalendar.toString(), so both keys must come from
     * year, month and day the same way.
     */
    private val monthMap = HashMap<String, DaySchedule>()
    /**
     * This same instance is handed to mAdapter and is refilled in place by updateScheduleView. The
     * click handler indexes it by adapter position.
     */
    private val eventList = ArrayList<Event>()
    private val taskList = ArrayList<TaskBean>()
    /**
     * Holds the last non-null schedule response, so a response with null data redraws from the
     * previous days.
     */
    private var daySchedules: List<DaySchedule> = ArrayList()
    private val taskBeans = ArrayList<TaskBean>()
    /**
     * Must be created after selectedCalendar is set, because the constructor receives it.
     */
    lateinit var mAdapter: ScheduleAdapter
    private var currentSharedGroup: SharedCalendarGroup? = null

    private var mYear: Int = 0
    private var mMonth: Int = 0
    private var mDay: Int = 0
    /**
     * Set from the calendar view in initCalendarData, and replaced on every date selection.
     */
    lateinit var selectedCalendar: Calendar
    /**
     * The view-change listener sets 0 for month view and 1 otherwise. updateScheduleView refreshes
     * the list only for 0 or 1.
     */
    private var mType = 1
    private var mPopupWindow: CalendarListPopup? = null
    /**
     * Null means the user's own calendars. Otherwise it holds the comma-joined ids of the current
     * shared group, so ids a and b give "a,b".
     */
    private var calendarId: String? = null
    /**
     * jumpDate, jumpId and jumpType hold a goToDate request that arrived before calendarList was
     * loaded. The calendar observer consumes them.
     */
    private var jumpDate: String? = null
    private var jumpId: String? = null
    private var jumpType: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentScheduleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        // The title is the year followed by 年, then the month followed by 月.
        binding.tvCalendarTitle.text =
            "${binding.calendarView.curYear}年${binding.calendarView.curMonth}月"
        // Must run before the adapter is built below, since ScheduleAdapter takes selectedCalendar
        // and the property is lateinit.
        initCalendarData()

        binding.rvSchedule.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            mAdapter = ScheduleAdapter(selectedCalendar, eventList)
            val adapter = mAdapter
            adapter.setOnEventClickListener(object : ScheduleAdapter.OnEventClickListener {
                override fun onEventClick(view: View?, position: Int) {
                    // A group whose first calendar has the FreeBusyRead role only exposes busy
                    // times, so tapping an event opens nothing.
                    if (currentSharedGroup != null && "FreeBusyRead" == (currentSharedGroup!!.list!![0] as CalendarBase).role) {
                        return
                    }
                    // Detail type 0 opens an existing event. The position indexes eventList, which
                    // is the list the adapter is drawing.
                    val intent = Intent(context, ScheduleDetailAct::class.java)
                        .putExtra(ScheduleDetailAct.KEY_DETAIL_TYPE, 0)
                        .putExtra(
                            ScheduleDetailAct.KEY_EVENT_ID,
                            eventList[position].eventId
                        )
                        .putExtra(
                            ScheduleDetailAct.KEY_CALENDAR_ID,
                            eventList[position].calendarId
                        )
                    // For a shared group the detail screen gets the group id and the group's
                    // calendars. For the user's own calendars it gets calendarList.my.
                    if (currentSharedGroup != null) {
                        intent.putExtra(
                            ScheduleDetailAct.KEY_SHARE_GROUP_ID,
                            currentSharedGroup?.shareGroupId
                        )
                        intent.putExtra(
                            ScheduleDetailAct.KEY_CALENDAR_LIST,
                            currentSharedGroup?.list as Serializable?
                        )
                    } else {
                        intent.putExtra(
                            ScheduleDetailAct.KEY_CALENDAR_LIST,
                            calendarList?.my as Serializable?
                        )
                    }
                    startActivity(intent)
                }
            })
            this.adapter = mAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }

        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            // Selecting a day stores it and its day number. It then shows either the today label
            // or the jump-to-today button, and redraws the header and list from monthMap without a
            // new request.
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                selectedCalendar = calendar
                mDay = calendar.day
                if (calendar.isCurrentDay) {
                    binding.scheduleHeader.tvToday.visibility = View.VISIBLE
                    binding.fabToday.visibility = View.GONE
                } else {
                    binding.scheduleHeader.tvToday.visibility = View.GONE
                    binding.fabToday.visibility = View.VISIBLE
                }
                updateScheduleView()
            }

            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }
        })

        // Paging to another month stores the new year and month. It then requests that month
        // padded by the offsets -6 and 6, using whichever calendars are currently chosen.
        binding.calendarView.setOnMonthChangeListener { year, month ->
            mYear = year
            mMonth = month
            binding.tvCalendarTitle.text = "${year}年${month}月"
            val start = TimeUtils.getFirstDayOfMonthWithDayOffset(
                mYear,
                mMonth, -6
            )
            val end = TimeUtils.getLastDayOfMonthWithDayOffset(mYear, mMonth, 6)
            getScheduleData(start, end, calendarId, false)
        }

        binding.calendarView.setOnViewChangeListener { isMonthView ->
            mType = if (isMonthView) 0 else 1
        }

        // An empty string tells the search screen that no shared group is selected.
        binding.ivSearch.setOnClickListener {
            startActivity(
                Intent(context, ScheduleSearchAct::class.java)
                    .putExtra(
                        ScheduleSearchAct.KEY_SEARCH_CALENDAR_ID,
                        if (currentSharedGroup == null) "" else currentSharedGroup?.shareGroupId
                    )
            )
        }

        binding.tvToolbarName.setOnClickListener {
            // The popup exists only after the first calendar response, so taps before that do
            // nothing. setCurrent marks the active group before the popup is shown.
            if (mPopupWindow != null) {
                mPopupWindow!!.setCurrent(currentSharedGroup)
                XPopup.Builder(context)
                    .hasShadowBg(true)
                    .atView(binding.tvToolbarName)
                    .popupPosition(PopupPosition.Bottom)
                    .isCenterHorizontal(true)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .setPopupCallback(object : SimpleCallback() {})
                    .asCustom(mPopupWindow)
                    .show()
            }
        }

        binding.ivToolbarMessage.setOnClickListener {
            startActivity(Intent(context, ScheduleSettingAct::class.java))
        }

        // Detail type 2 creates a new event. When calendarLayout is hidden, the date comes from
        // mYear, mMonth and mDay with the current time of day. Otherwise it is the selected day's
        // millis.
        binding.fabAdd.setOnClickListener {
            val intent = Intent(activity, ScheduleDetailAct::class.java)
                .putExtra(ScheduleDetailAct.KEY_DETAIL_TYPE, 2)
                .putExtra(
                    ScheduleDetailAct.KEY_SELECTED_DATE,
                    if (binding.calendarLayout.visibility != View.VISIBLE)
                        TimeUtils.getMillisWithNowTime(
                            mYear,
                            mMonth,
                            mDay
                        ) else selectedCalendar.timeInMillis
                )

            if (currentSharedGroup != null) {
                intent.putExtra(
                    ScheduleDetailAct.KEY_SHARE_GROUP_ID,
                    currentSharedGroup!!.shareGroupId
                )
                intent.putExtra(
                    ScheduleDetailAct.KEY_CALENDAR_LIST,
                    currentSharedGroup!!.list as Serializable?
                )
            } else {
                intent.putExtra(
                    ScheduleDetailAct.KEY_CALENDAR_LIST,
                    calendarList?.my as Serializable?
                )
            }
            startActivity(intent)
        }

        // Resets the stored date and title to today. It scrolls the calendar only while
        // calendarLayout is visible.
        binding.fabToday.setOnClickListener {
            mYear = binding.calendarView.curYear
            mMonth = binding.calendarView.curMonth
            mDay = binding.calendarView.curDay
            binding.tvCalendarTitle.text = "${mYear}年${mMonth}月"
            if (binding.calendarLayout.visibility == View.VISIBLE) {
                binding.calendarView.scrollToCurrent()
            }
        }
    }

    private fun initCalendarData() {
        mYear = binding.calendarView.curYear
        mMonth = binding.calendarView.curMonth
        mDay = binding.calendarView.curDay
        selectedCalendar = binding.calendarView.selectedCalendar
    }

    override fun initObserver() {
        // A null response or null data leaves the current calendars, popup and schedules
        // unchanged.
        mViewModel.calendarLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            it.data ?: return@observe
            calendarList = it.data
            // Runs when the user picks an entry in the popup. A null share means the user's own
            // calendars.
            val callback: MyPopupCallback = object : MyPopupCallback {
                override fun onItemClick(share: SharedCalendarGroup?) {
                    currentSharedGroup = share
                    val builder = StringBuilder()
                    // Joins the group's calendar ids with a leading comma and then drops the first
                    // one, so ids a and b give ",a,b" and then "a,b". An empty list leaves
                    // calendarId as "" rather than null, so the group still counts as shared.
                    if (currentSharedGroup != null && currentSharedGroup!!.list != null) {
                        for (item in currentSharedGroup!!.list!!) {
                            builder.append(",").append(item?.id)
                        }
                        if (builder.isNotEmpty()) {
                            builder.deleteCharAt(0)
                        }
                        calendarId = builder.toString()
                        // The settings icon is only offered for the user's own calendars.
                        binding.ivToolbarMessage.visibility = View.INVISIBLE
                    } else {
                        calendarId = null
                        binding.ivToolbarMessage.visibility = View.VISIBLE
                    }
                    binding.tvToolbarName.text =
                        share?.displayName ?: getString(R.string.my_calendar)
                    // Safe to dereference here because mPopupWindow is assigned below before this
                    // callback can fire.
                    mPopupWindow!!.dismiss()

                    val start = TimeUtils.getFirstDayOfMonthWithDayOffset(
                        mYear,
                        mMonth, -6
                    )
                    val end = TimeUtils.getLastDayOfMonthWithDayOffset(mYear, mMonth, 6)
                    getScheduleData(start, end, calendarId, false)
                }
            }
            // The popup is rebuilt on every calendar response, including each onResume, so it
            // always reflects the latest list.
            mPopupWindow = CalendarListPopup(context, calendarList)
            mPopupWindow!!.setOnPopItemClickListener(callback)
            // A stored jump wins over the normal month load. jumpDate is cleared so that later
            // calendar refreshes load the visible month again.
            if (!jumpDate.isNullOrBlank() && !jumpId.isNullOrBlank() && jumpId.isNullOrBlank().not()) {
                jumpToDate(jumpDate!!, jumpId!!, jumpType!!)
                jumpDate = null
            } else {
                val start = TimeUtils.getFirstDayOfMonthWithDayOffset(
                    mYear,
                    mMonth, -6
                )
                val end = TimeUtils.getLastDayOfMonthWithDayOffset(mYear, mMonth, 6)
                getScheduleData(start, end, calendarId, true)
            }
        }

        mViewModel.scheduleLivaData.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.data != null) {
                    // Null data keeps the previous days, but the markers and the list are still
                    // redrawn.
                    daySchedules = it.data!!
                }
                updateMonthMap(daySchedules, taskBeans)
                updateCalendarView()
                updateScheduleView()
            }
        }
    }

    /**
     * Rebuilds monthMap from scratch. It first copies a calendar name and colour onto each event,
     * searching calendarList.my when calendarId is null and the current group's list otherwise.
     * This step and the conflict flags run only when calendarList.my is non-null.
     */
    private fun updateMonthMap(data: List<DaySchedule>, tasks: List<TaskBean>) {
        monthMap.clear()
        for (schedule in data) {
            if (schedule.events != null) {
                if (calendarList?.my != null) {
                    for (event in schedule.events!!) {
                        val calendarId = event.calendarId
                        if (this.calendarId == null) {
                            for (base in calendarList!!.my!!) {
                                if (calendarId == base?.id) {
                                    event.calendarName = base.name
                                    event.color = base.color
                                    break
                                }
                            }
                        } else {
                            for (base in currentSharedGroup!!.list!!) {
                                if (calendarId == base?.id) {
                                    event.calendarName = base.name
                                    event.color = base.color
                                    break
                                }
                            }
                        }
                    }
                    //判断日程是否有冲突
                    val eventsList = schedule.events
                    eventsList?.let {
                        // startTime is parsed below as "yyyy-MM-dd HH:mm". In that zero-padded
                        // format, comparing the strings orders events by time.
                        Collections.sort(it, Comparator<Event> { o1, o2 ->
                            compareValues(o1.startTime, o2.startTime)
                        })
                    }

                    // conflictTime is the latest end among events before the current one. Example:
                    // A runs 9:00–11:00, B 9:30–10:00 and C 10:30–11:30. A overlaps B, so both are
                    // flagged and conflictTime becomes 11:00. B's start is before 11:00, so B
                    // stays flagged. C's start is before 11:00, so C is flagged even though it
                    // only overlaps A.
                    if (eventsList!!.size > 1) {
                        var conflictTime: Long = 0
                        for (i in 0 until eventsList.size - 1) {
                            val event = eventsList[i]
                            val nextEvent = eventsList[i + 1]
                            val startTime = TimeUtils.string2Millis(
                                event.startTime,
                                "yyyy-MM-dd HH:mm"
                            )
                            val endTime = TimeUtils.string2Millis(
                                event.endTime,
                                "yyyy-MM-dd HH:mm"
                            )
                            if (endTime > TimeUtils.string2Millis(
                                    nextEvent.startTime,
                                    "yyyy-MM-dd HH:mm"
                                )
                            ) {
                                event.isConflict = true
                                nextEvent.isConflict = true
                            }
                            // Compared before conflictTime takes this event's own end, so an event
                            // is only tested against earlier events.
                            if (startTime < conflictTime) {
                                event.isConflict = true
                            }
                            if (endTime > conflictTime) {
                                conflictTime = endTime
                            }
                        }
                        // The loop stops one short of the last event, so the last event is checked
                        // against conflictTime here.
                        val lastEvent = eventsList[eventsList.size - 1]
                        if (TimeUtils.string2Millis(
                                lastEvent.startTime,
                                "yyyy-MM-dd HH:mm"
                            ) < conflictTime
                        ) {
                            lastEvent.isConflict = true
                        }
                    }
                }
            }
            // Every day is stored, including days with no events, so its term week and holiday can
            // still be shown.
            monthMap[dateString2Calendar(schedule.date!!).toString()] = schedule
        }

        // Each task is attached to the day its reminderTime falls on. A task whose day is not in
        // monthMap is not shown.
        for (bean in tasks) {
            val schedule = monthMap[dateString2Calendar(bean.reminderTime!!).toString()]
            if (schedule != null) {
                if (schedule.tasks == null) {
                    schedule.tasks = ArrayList()
                }
                schedule.tasks!!.add(bean)
            }
        }
    }

    /**
     * Builds one marker per day that has holiday text, lunar text, events or tasks. Holiday text
     * takes priority over lunar text. Days with none of these are skipped.
     */
    private fun updateCalendarView() {
        val shemeMap: MutableMap<String, Calendar> = HashMap()
        for (schedule in monthMap.values) {
            val holiday =
                if (!TextUtils.isEmpty(schedule.holiday)) schedule.holiday else schedule.lunar
            var flag: Boolean
            flag = when {
                // True when there are events. With no events, it is true only if the task list is
                // non-null and non-empty.
                schedule.events.isNullOrEmpty() -> !(schedule.tasks == null || schedule.tasks!!.isEmpty())
                else -> {
                    true
                }
            }
            if (TextUtils.isEmpty(holiday) && !flag) continue
            val calendar = java.util.Calendar.getInstance()
            calendar.time = TimeUtils.string2Date(
                schedule.date, "yyyy-MM-dd"
            )
            val day = calendar[java.util.Calendar.DAY_OF_MONTH]
            val year = calendar[java.util.Calendar.YEAR]
            // java.util.Calendar months start at 0, while the library Calendar expects 1–12.
            val month = calendar[java.util.Calendar.MONTH] + 1
            // Keyed by the marker's own toString, the same way monthMap is keyed.
            shemeMap[getSchemeCalendar(year, month, day, holiday, flag).toString()] =
                getSchemeCalendar(year, month, day, holiday, flag)
        }
        binding.calendarView.setSchemeDate(shemeMap)
    }

    /**
     * Redraws everything that depends on the selected day: the term week, the holiday mark, the
     * add button and the event and task lists.
     */
    private fun updateScheduleView() {
        val term = if (monthMap[selectedCalendar.toString()] == null)
            ""
        else
            monthMap[selectedCalendar.toString()]?.week
        if (!TextUtils.isEmpty(term)) {
            binding.scheduleHeader.tvTermWeek.visibility = View.VISIBLE
            binding.scheduleHeader.tvTermWeek.text = term
        } else {
            binding.scheduleHeader.tvTermWeek.visibility = View.GONE
        }

        val holiday = if (monthMap[selectedCalendar.toString()] == null)
            ""
        else
            monthMap[selectedCalendar.toString()]?.holiday
        if (!TextUtils.isEmpty(holiday)) {
            binding.scheduleHeader.tvMark.visibility = View.VISIBLE
            binding.scheduleHeader.tvMark.text = holiday
        } else {
            binding.scheduleHeader.tvMark.visibility = View.GONE
        }

        // With the user's own calendars the add button is always shown. For a shared group, it is
        // hidden when the first calendar's role is Read or FreeBusyRead, or when the group has no
        // list.
        if (calendarId != null) {
            if (currentSharedGroup != null && currentSharedGroup!!.list != null) {
                if ("Read" == (currentSharedGroup!!.list!![0] as CalendarBase).role) {
                    binding.fabAdd.visibility = View.GONE
                } else if ("FreeBusyRead" == (currentSharedGroup!!.list!![0] as CalendarBase).role) {
                    binding.fabAdd.visibility = View.GONE
                } else {
                    binding.fabAdd.visibility = View.VISIBLE
                }
            } else {
                binding.fabAdd.visibility = View.GONE
            }
        } else {
            binding.fabAdd.visibility = View.VISIBLE
        }

        if (mType == 0 || mType == 1) {
            eventList.clear()
            taskList.clear()
            val schedule: DaySchedule? = monthMap[selectedCalendar.toString()]
            // A day with neither events nor tasks shows the empty view and returns before the
            // adapter is notified.
            if (schedule == null || (schedule.events.isNullOrEmpty() && schedule.tasks.isNullOrEmpty())) {
                binding.nestScroll.visibility = View.GONE
                binding.clEmpty.visibility = View.VISIBLE
                return
            }
            if (!schedule.events.isNullOrEmpty()) {
                eventList.addAll(schedule.events!!)
            }
            if (!schedule.tasks.isNullOrEmpty()) {
                // Sorts the day's tasks in place by reminderTime, so the stored DaySchedule keeps
                // the order.
                Collections.sort(schedule.tasks, Comparator<TaskBean> { o1, o2 ->
                    compareValues(o1.reminderTime, o2.reminderTime)
                })
                taskList.addAll(schedule.tasks!!)
            }
            // The adapter's own notifyDataSetChanged overload also receives the newly selected
            // day.
            mAdapter.notifyDataSetChanged(selectedCalendar)
            binding.clEmpty.visibility = View.GONE
            binding.nestScroll.visibility = View.VISIBLE
        }
    }

    /**
     * Builds a marker for one day. Text longer than 3 characters is cut to its first 2 plus "...",
     * so a 5-character name shows 2 characters and "...", while 3 or fewer characters are kept
     * whole.
     */
    private fun getSchemeCalendar(
        year: Int,
        month: Int,
        day: Int,
        holiday: String?,
        hasEvent: Boolean
    ): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        var shortHoliday = holiday
        if (!TextUtils.isEmpty(holiday)) {
            if (holiday!!.length > 3) {
                shortHoliday = holiday.substring(
                    0, 2
                ) + "..."
            }
        }
        calendar.scheme = shortHoliday
        if (hasEvent) {
            // The extra scheme entry is added only when the day has events or tasks.
            calendar.addScheme(0, "")
        }
        return calendar
    }

    /**
     * Parses the date as "yyyy-MM-dd" and copies year, 1-based month and day into a library
     * Calendar, which is used only as a map key.
     */
    private fun dateString2Calendar(date: String): Calendar {
        val nativeCalendar = java.util.Calendar.getInstance()
        nativeCalendar.time = TimeUtils.string2Date(date, "yyyy-MM-dd")
        val calendar = Calendar()
        calendar.year = nativeCalendar[java.util.Calendar.YEAR]
        calendar.month = nativeCalendar[java.util.Calendar.MONTH] + 1
        calendar.day = nativeCalendar[java.util.Calendar.DAY_OF_MONTH]
        return calendar
    }

    /**
     * Public entry point for opening a given date in a given calendar. If calendarList is not
     * loaded yet, it stores the request and reloads the calendars.
     */
    fun goToDate(date: String, id: String, type: String) {
        if (calendarList == null) {
            // Kept until the calendars arrive; the calendar observer then jumps once.
            jumpDate = date
            jumpId = id
            jumpType = type
            getCalendarData()
        } else {
            jumpToDate(date, id, type)
        }
    }

    /**
     * The type "my" switches to the user's own calendars. Any other type searches the shared
     * groups for the id, and if no group matches, the current group and calendarId stay as they
     * were.
     */
    private fun jumpToDate(date: String, id: String, type: String) {
        if ("my" == type) {
            binding.tvToolbarName.text = getString(R.string.my_calendar)
            currentSharedGroup = null
            calendarId = null
            binding.ivToolbarMessage.visibility = View.VISIBLE
        } else {
            for (group in calendarList!!.share!!) {
                if (group.shareGroupId == id) {
                    currentSharedGroup = group
                    binding.tvToolbarName.text = currentSharedGroup!!.displayName
                    binding.ivToolbarMessage.visibility = View.INVISIBLE
                    val builder = StringBuilder()
                    for (base in currentSharedGroup!!.list!!) {
                        builder.append(",").append(base?.id)
                    }
                    if (builder.isNotEmpty()) {
                        builder.deleteCharAt(0)
                    }
                    calendarId = builder.toString()
                }
            }
        }
        // The date must be year-month-day with numeric parts. Integer.valueOf throws
        // NumberFormatException on anything else.
        val dateCut = date.split("-")
        binding.calendarView.scrollToCalendar(
            Integer.valueOf(dateCut[0]),
            Integer.valueOf(dateCut[1]),
            Integer.valueOf(dateCut[2])
        )
        val start = TimeUtils.getFirstDayOfMonthWithDayOffset(
            Integer.valueOf(dateCut[0]),
            Integer.valueOf(dateCut[1]), -6
        )
        val end = TimeUtils.getLastDayOfMonthWithDayOffset(
            Integer.valueOf(dateCut[0]),
            Integer.valueOf(dateCut[1]), 6
        )
        // Loads the target month padded by -6 and 6 days, using the calendarId chosen above.
        getScheduleData(start, end, calendarId, false)
    }

    /**
     * Results come back through scheduleLivaData, which rebuilds monthMap and the views.
     */
    private fun getScheduleData(start: String, end: String, ids: String?, needCache: Boolean) {
        mViewModel.getSchedule(start, end, ids)
    }

    override fun onResume() {
        super.onResume()
        //日程从后台切入前台时刷新
        getCalendarData()
    }

    /**
     * The result arrives through calendarLiveData, whose observer then reloads the schedules or
     * performs a stored jump.
     */
    private fun getCalendarData() {
        mViewModel.getCalendar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here and must not be read
        // until onCreateView runs again.
        _binding = null
    }
}
