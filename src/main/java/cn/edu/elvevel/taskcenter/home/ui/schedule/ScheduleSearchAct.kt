/*
 * Searches the user's schedule events by keyword and shows them in a paged list where each day's
 * events follow a header row. onCreate wires the search box and the load-more footer to
 * getSearchResult. getSearchResult calls the view model, flattens the returned days through
 * getEvents into eventList and refreshes the adapter. Calendar data from calendarLiveData supplies
 * the names and colours filled into events; when a shared group id arrives in the intent, it also
 * supplies the comma-joined calendar ids passed to each search. Tapping an event opens the detail
 * screen, and onResume then reloads the shown results and restores the scroll position.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarList
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.DaySchedule
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.Event
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.SearchResult
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.SharedCalendarGroup
import cn.edu.elvevel.taskcenter.databinding.ActivityScheduleSearchBinding
import cn.edu.elvevel.taskcenter.home.ui.schedule.ScheduleDetailAct.Companion.KEY_CALENDAR_ID
import cn.edu.elvevel.taskcenter.home.ui.schedule.ScheduleDetailAct.Companion.KEY_CALENDAR_LIST
import cn.edu.elvevel.taskcenter.home.ui.schedule.ScheduleDetailAct.Companion.KEY_DETAIL_TYPE
import cn.edu.elvevel.taskcenter.home.ui.schedule.ScheduleDetailAct.Companion.KEY_EVENT_ID
import cn.edu.elvevel.taskcenter.util.TimeUtils
import com.dylanc.longan.hideKeyboard
import com.dylanc.longan.showKeyboard
import com.dylanc.longan.toast
import com.scwang.smart.refresh.footer.ClassicsFooter
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

class ScheduleSearchAct : BaseAct() {
    /**
     * Index of the next page to request: reset to 0 by a new search and incremented after each
     * non-detail load while further pages remain.
     */
    private var mPage = 0
    private var mAdapter: ScheduleSearchAdapter? = null
    /**
     * Backs the adapter as a flat list: for each day, a header Event with a blank eventId,
     * followed by that day's events.
     */
    private val eventList = arrayListOf<Event>()
    lateinit var binding: ActivityScheduleSearchBinding
    private val mViewModel by viewModels<ScheduleViewModel>()

    /**
     * Adapter position of the last tapped event, -1 until a tap; onResume reloads only when it is
     * above 0.
     */
    private var clickedPosition = -1
    private var calendarList: CalendarList? = null
    /**
     * Recorded when an event is tapped, so the reload in onResume can scroll back to it.
     */
    private var firstVisiblePosition = 0
    /**
     * When non-empty, calendar names and colours come from the matching shared group instead of
     * the user's own calendars.
     */
    private var sharedGroupId: String? = null
    /**
     * Comma-joined ids of the matching shared group's calendars, passed to every search; stays
     * null while no group has matched.
     */
    private var ids: String? = null
    private var currentSharedGroup: SharedCalendarGroup? = null
    private var mLayoutManager: LinearLayoutManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScheduleSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        try {
            sharedGroupId = intent.getStringExtra(KEY_SEARCH_CALENDAR_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Pull-to-refresh is off; the footer's load-more is the only gesture that fetches, and it
        // requests page mPage with 10 items.
        binding.smartRefresh.setEnableRefresh(false)
        binding.smartRefresh.setRefreshFooter(ClassicsFooter(this));
        binding.smartRefresh.setOnLoadMoreListener {
            getSearchResult(binding.editSearch.text.toString().trim { it <= ' ' }, ids, mPage, 10, false)
        }
        binding.editSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A new search restarts at page 0 and re-enables load-more, which the previous
                // search may have turned off after reaching its last page.
                mPage = 0
                binding.smartRefresh.setEnableLoadMore(true)
                getSearchResult(binding.editSearch.text.toString().trim(), ids, mPage, 10, false)
                true
            } else {
                false
            }
        }
        binding.rvSearch.apply {
            mLayoutManager = LinearLayoutManager(this@ScheduleSearchAct)
            layoutManager = mLayoutManager
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Every item gets 8dp on the left, right and bottom, and only the first item
                    // also gets 8dp on top, so the gaps between items stay 8dp rather than 16dp.
                    val childPosition: Int = binding.rvSearch.getChildAdapterPosition(view)
                    if (childPosition == 0) outRect.top = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                    ).toInt()
                    outRect.left = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                    ).toInt()
                    outRect.right = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                    ).toInt()
                    outRect.bottom = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
                    ).toInt()
                }
            })

            mAdapter = ScheduleSearchAdapter(eventList).apply {
                // Opens the detail screen with type 0 and the tapped event's ids. It also passes
                // the user's own calendars when no shared group matched, and otherwise the shared
                // group's calendars.
                setOnEventClickListener { _, position ->
                    clickedPosition = position
                    firstVisiblePosition = mLayoutManager?.findFirstVisibleItemPosition()!!
                    //------跳转到详情页------
                    startActivity(
                        Intent(this@ScheduleSearchAct, ScheduleDetailAct::class.java).putExtra(
                            KEY_DETAIL_TYPE,
                            0
                        ).putExtra(KEY_EVENT_ID, eventList[position].eventId).putExtra(
                            KEY_CALENDAR_ID, eventList[position].calendarId
                        ).putExtra(
                            KEY_CALENDAR_LIST,
                            (if (currentSharedGroup == null) calendarList?.my else currentSharedGroup?.list) as Serializable?
                        )
                    )
                }
            }
            binding.rvSearch.adapter = mAdapter
        }

        //------获取用户日历数据------
        binding.editSearch.requestFocus()
        binding.editSearch.showKeyboard()
        // Keeps the loaded calendars. If a shared group id was given, it finds the group with an
        // equal shareGroupId, remembers it and builds ids from its calendars.
        mViewModel.calendarLiveData.observe(this) { calendarResult ->
            if (calendarResult != null && calendarResult.data != null) {
                calendarList = calendarResult.data
                if (!TextUtils.isEmpty(sharedGroupId) && calendarList?.share != null) {
                    for (sharedCalendarGroup in calendarList!!.share) {
                        if (sharedGroupId == sharedCalendarGroup.shareGroupId) {
                            currentSharedGroup = sharedCalendarGroup
                            val sb = StringBuilder()
                            sharedCalendarGroup.list.forEach {
                                sb.append(",").append(it.id)
                            }
                            // Each id is appended with a leading comma, so the first comma is
                            // removed: ids 3 and 7 give ",3,7", which becomes "3,7"; an empty
                            // group leaves an empty string.
                            if (sb.isNotEmpty()) {
                                sb.deleteCharAt(0)
                            }
                            ids = sb.toString()
                            break
                        }
                    }
                }
            }
        }
        // Until this result arrives, calendarList is null, so searches run with null ids and
        // getEvents fills in no names or colours.
        mViewModel.getCalendar()
    }

    override fun onResume() {
        super.onResume()
        // Returning from the detail page reloads everything already shown in one request: page 0,
        // with the page size set to the number of events shown (day header rows, which have a
        // blank eventId, are not counted). The list is then scrolled back to the remembered position.
        if (clickedPosition > 0 && eventList.size > 0) {
            getSearchResult(
                binding.editSearch.text.toString().trim { it <= ' ' }, ids, 0, eventList.count { it.eventId.isNotEmpty() }, true
            )
        }
    }

    private fun getSearchResult(
        content: String,
        ids: String?,
        currentPage: Int,
        pageSize: Int,
        isFromDetail: Boolean,
    ) {
        lifecycleScope.launch {
            val result = mViewModel.searchEvent(content, ids, currentPage, pageSize)
            if (result?.data != null) {
                if (binding.smartRefresh.isLoading) {
                    binding.smartRefresh.finishLoadMore(true)
                }
                val searchResult = result.data as SearchResult
                // Page 0 replaces the list, both for a new search and for the reload after the
                // detail screen; other pages append.
                if (currentPage == 0) {
                    eventList.clear()
                }
                eventList.addAll(getEvents(searchResult.eventList))
                if (isFromDetail) {
                    // The reload after the detail page keeps the paging state of the earlier loads.
                } else if (mPage < searchResult.totalPages - 1) {
                    // With totalPages 3, the loads of pages 0 and 1 move mPage to 1 and 2, and the
                    // load of page 2 turns load-more off.
                    mPage++
                } else {
                    binding.smartRefresh.setEnableLoadMore(false)
                }
                // The empty view shows only when the search found no pages at all.
                binding.clEmpty.visibility = if (searchResult.totalPages == 0) View.VISIBLE else View.GONE
                if (searchResult.totalPages > 0) {
                    binding.editSearch.hideKeyboard()
                }
                // The whole list may have been replaced, so the adapter is told that everything
                // changed rather than just the range that was added.
                mAdapter!!.notifyDataSetChanged()
                if (isFromDetail) {
                    mLayoutManager?.scrollToPosition(firstVisiblePosition)
                }
            } else {
                // On failure, or when data is null, the load-more footer is finished as failed and
                // the server message is toasted, with "异常" used when that message is blank.
                if (binding.smartRefresh.isLoading) {
                    binding.smartRefresh.finishLoadMore(false)
                }
                toast(if (result?.msg.isNullOrBlank()) "异常" else result?.msg)
            }
        }
    }

    /**
     * 解析Event数据源
     * @param data [DaySchedule]
     */
    private fun getEvents(data: List<DaySchedule>?): ArrayList<Event> {
        // Returns an empty list for null or empty input; each day adds a header row followed by
        // its events.
        val events = arrayListOf<Event>()
        if (!data.isNullOrEmpty()) {
            //date：yyyy年MM月dd日
            data.forEach {
                // Header row: every field is blank except date and title, and its blank eventId
                // keeps it out of the count used in onResume.
                events.add(Event(date = "", eventId = "", calendarId = "", calendarName = "", color = "",
                    startTime = "", endTime = "", title = "", location = "", timeMillis = 0,
                    canEdit = false, isConflict = false, recurrence = false, allDay = false,
                    share = 0).apply {
                    // Parses the day with a "yyyy年MM月dd日" pattern and reformats it as "yyyy年M月d日",
                    // dropping leading zeros from month and day, then appends the Chinese weekday.
                    date = "${TimeUtils.millis2String(
                        TimeUtils.string2Millis(
                            it.date, "yyyy年MM月dd日"
                        ), "yyyy年M月d日"
                    )} ${TimeUtils.getChineseWeek(TimeUtils.string2Millis(it.date, "yyyy年MM月dd日"))}"
                    title = it.week
                })
                // Events are coloured from the user's own calendars when no shared group id was
                // given, or from the matched shared group's calendars when one was. Events left
                // unmatched keep their own values.
                it.events.forEach { event ->
                    if (calendarList != null && TextUtils.isEmpty(sharedGroupId) && calendarList?.my != null) {
                        for (calendarBase in calendarList!!.my) {
                            if (event.calendarId == calendarBase.id) {
                                event.calendarName = calendarBase.name
                                event.color = calendarBase.color
                                break
                            }
                        }
                    } else if (calendarList != null && !TextUtils.isEmpty(sharedGroupId) && currentSharedGroup != null) {
                        for (calendarBase in currentSharedGroup!!.list) {
                            if (event.calendarId == calendarBase.id) {
                                event.calendarName = calendarBase.name
                                event.color = calendarBase.color
                                break
                            }
                        }
                    }
                    events.add(event)
                }
            }
            // When a page is appended to a list that is not empty, the first new day may continue
            // the last shown day; in that case its header is dropped so the day does not get a
            // second header. For page 0, eventList was cleared beforehand, so this check is
            // skipped.
            if (eventList.size > 0 && data[0].events != null && data[0].events.isNotEmpty()) {
                //获取最新的一条事件数据
                val event = data[0].events[0]
                //获取当前页最后一条Event数据
                val event1 = eventList[eventList.size - 1]
                // Both start times are read with the "yyyy-MM-dd HH:mm" pattern and compared only
                // as yyyyMMdd day strings, so different times on the same day still match.
                val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                val newStartDay = sdf.format(
                    TimeUtils.string2Date(event.startTime, "yyyy-MM-dd HH:mm")
                )
                val lastOldStartDay = sdf.format(
                    TimeUtils.string2Date(event1.startTime, "yyyy-MM-dd HH:mm")
                )
                if (lastOldStartDay == newStartDay) {
                    events.removeAt(0)
                }
            }
        }
        return events
    }


    companion object {
        /**
         * Intent extra holding the shared calendar group id; it is read with getStringExtra in
         * onCreate.
         */
        val KEY_SEARCH_CALENDAR_ID = "KEY_SEARCH_CALENDAR_ID"
    }
}
