/*
 * Runs a search inside one chat. The title-bar input supplies the keyword, and a filter panel adds
 * an optional sender and a date range picked in a calendar dialog. Each change becomes a
 * SearchParam posted to a MediatorLiveData that the result pager shares with its pages. A
 * horizontal tag strip and the ViewPager are kept on the same position through mTagHelper, and
 * either one can drive the switch. Filter state lives in the visibility and text of the panel's
 * views, so fitSearchTime, filterCondCount and the badge all read it from there. For that reason
 * onCreateView must build the input, filter panel, date dialog and calendar before the pager.
 */
package com.velberia.kim.sdk.search.ui.fragment.chat

import android.app.AlertDialog
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.getColorCompat
import com.velberia.kim.kit.common.extensions.internal.getDrawableCompat
import com.velberia.kim.kit.group.service.KIMISdkChatSettingService
import com.velberia.kim.kit.group.service.params.PickMemberConfig
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.kit.watermark.WatermarkController
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.api.SearchApiUtil
import com.velberia.kim.sdk.search.ui.fragment.adapter.SearchPagerAdapter
import com.velberia.kim.sdk.search.ui.fragment.adapter.SearchTagAdapter
import com.velberia.kim.sdk.search.ui.listener.ISelection
import com.velberia.kim.sdk.search.ui.listener.SearchPageChangeListener
import com.velberia.kim.sdk.search.ui.model.stat.SearchStatUtil
import com.velberia.kim.sdk.search.ui.model.tag.SearchTagHelper
import com.velberia.kim.sdk.search.ui.model.transfer.SearchParam
import com.velberia.kim.sdk.search.util.APICallback
import com.velberia.kim.sdk.search.util.DateUtil
import com.velberia.kim.sdk.search.util.ImageLoader
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.ui.view.watermark.WatermarkHelper
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener
import com.norvavio.woa.lib.wui.util.XClickUtil
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.lib.wui.widget.WBadgeView
import com.norvavio.woa.lib.wui.widget.decoration.FixedBarDecoration
import com.norvavio.woa.lib.wui.widget.decoration.calendar.DisableDecorator
import com.norvavio.woa.lib.wui.widget.decoration.calendar.SelectBaseDecorator
import com.norvavio.woa.lib.wui.widget.decoration.calendar.SelectFirstDecorator
import com.norvavio.woa.lib.wui.widget.decoration.calendar.SelectLastDecorator
import com.norvavio.woa.lib.wui.widget.decoration.calendar.SelectMiddleDecorator
import com.norvavio.woa.lib.wui.widget.decoration.calendar.SelectNullDecorator
import com.norvavio.woa.lib.wui.widget.decoration.calendar.SelectSingleDecorator
import com.norvavio.woa.lib.wui.widget.decoration.calendar.TodayDecorator
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedList

/**
 * 文件描述：会话内搜索
 *
 */
class KIMSearchInChatFragment : BaseFragment() , ISelection , OnDateSelectedListener ,
    OnRangeSelectedListener , View.OnClickListener{

    /**
     * Chat whose messages are searched. It is read from the arguments in initParams, passed to the
     * first-message lookup and the member picker, and attached to each stat event.
     */
    var mChatID: Long = 0
    /**
     * Read from the "assumerId" argument and empty when absent. It is handed to the member picker
     * and exposed to pages through mChatPageChangeListener.
     */
    private var mAssumerId = ""
    private var mChatName: String? = ""
    /**
     * A sender filter counts as active while this view is VISIBLE. fitSearchTime then parses its
     * tag as the sender id, and setSelectUser toggles it against mUserAddView.
     */
    var mSelectedUserView: View? = null
    /**
     * Holds the formatted date label. A time filter counts only while this view is VISIBLE with
     * non-empty text, and setSendTime keeps it in step with mTimeAddView.
     */
    private var mSendTime: TextView? = null
    private var mSearchFilterIV: ImageView? = null
    private var mUnReadCountView: WBadgeView? = null

    private var mSearchTitle: View? = null
    /**
     * The five selection decorators are built once in initDecorator. They are fed together on
     * every date tap and range, and cleared together by calendarReset.
     */
    private var mSelectSingleDecorator: SelectBaseDecorator? = null
    private var mSelectFirstDecorator: SelectBaseDecorator? = null
    private var mSelectMiddleDecorator: SelectBaseDecorator? = null
    private var mSelectLastDecorator: SelectBaseDecorator? = null
    private var mSelectNullDecorator: SelectBaseDecorator? = null
    /**
     * Kept apart from mMinDateDecorator: onDateSelected passes it the first selected date, and
     * calendarReset passes it null.
     */
    private var mDisableDecorator: DisableDecorator? = null
    private var mMinDateDecorator: DisableDecorator? = null

    private var mSearchInput: EditText? = null

    private var mCalendarWidget: MaterialCalendarView? = null
    private var mDateTitleView: TextView? = null
    /**
     * Fragment-side copy of the calendar selection, first date first. updateSelectedDate and
     * onRangeSelected replace it with fresh LinkedLists, and its head is the anchor used when a
     * range is extended.
     */
    private var mSelectedDates: LinkedList<CalendarDay> = LinkedList()
    /**
     * Created in initCalendarView. It is given mFilterDateDialog as its window content each time
     * the send-time row is tapped.
     */
    private var mCalendarDialogView: Dialog? = null
    /**
     * Calendar dialog layout, inflated once. The calendar widget, the month title and the
     * navigation buttons are all looked up inside it.
     */
    private var mFilterDateDialog: View? = null
    /**
     * Overlay that holds the filter panel. VISIBLE means the panel is open, and onClick uses that
     * to toggle it.
     */
    private var mContentViewShade: FrameLayout? = null
    private var mUserAddView: View? = null
    private var mTimeAddView: View? = null
    private var mViewPager: ViewPager? = null
    private var mTagAdapter: SearchTagAdapter? = null
    private var mTagList: RecyclerView? = null
    /**
     * Stays -1 until the first-message lookup succeeds. setMinDate treats the value as epoch
     * milliseconds.
     */
    private var mMinMsgTimeStamp: Long = -1
    private var mChatType = 0
    /**
     * Shared with SearchPagerAdapter. Every search request is a new SearchParam posted here, and
     * checkAndSearch compares each candidate against the current value.
     */
    private var mLiveData: MediatorLiveData<SearchParam>? = null
    /**
     * When true, the filter bar is hidden and fitSearchTime stamps fromFavorites = true on every
     * SearchParam it builds.
     */
    private var mFromFavorites = false

    /**
     * Assigned in initTage. Anything touching tags, including setCurrentTagInner, page-change
     * callbacks and mChatPageChangeListener.getCurrentKey, must run after that.
     */
    private lateinit var mTagHelper: SearchTagHelper

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_0
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the tinted down arrow and the calendar text styles after a configuration
        // change. The work is posted to the filter icon and dropped if the fragment is no longer
        // added when it runs.
        mSearchFilterIV!!.post {
            if(!isAdded){
                return@post
            }
            val drawable =
                getDrawableCompat(mSearchFilterIV!!.context, R.drawable.search_ic_search_arrow_down)
            if (drawable != null) {
                val themeColor = getColorCompat(mSearchFilterIV!!.context, R.color.kd_color_icon_secondary)
                drawable.colorFilter = PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN)
            }
            mSearchFilterIV!!.setImageDrawable(drawable)
            mCalendarWidget!!.setDateTextAppearance(R.style.search_calendar_date_text)
            mCalendarWidget!!.setWeekDayTextAppearance(R.style.search_calendar_week_day_text)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment framework adds the view to container.
        val root = inflater.inflate(
            R.layout.search_fragment_search_in_chat_entry,
            container,
            false
        )
        // The order of these calls matters. initParams fills the chat fields used by later steps,
        // and initSearchFilter and initCalendarView create the views that fitSearchTime reads.
        // initViewPager then calls fitSearchTime to build the first SearchParam.
        initParams()
        initSearchInput(root)
        initSearchResultView(root)
        initSearchFilter(root)
        // The date dialog layout must exist before initCalendarView, which finds the calendar
        // widget inside it.
        initFilterDateDialog(inflater)
        initCalendarView()
        initTage(root)
        initViewPager(root)
        // Bypasses the equality check in setCurrentTag. The strip highlight, pager page and
        // keyboard state are therefore set even if the helper already reports "all".
        setCurrentTagInner("all")
        // UI 模式变化时重新初始化日历控件
        UiModeHelper.registerUiModeChangeListener(mCalendarWidget!!, object :
            IOnUiModeChangeListener {
            override fun onUiModeChange(v: View) {
                // Reruns the widget setup on a UI mode change. It looks up the same view in
                // mFilterDateDialog again and reapplies listeners, tile sizes and text styles.
                initCalendarWidget()
            }
        })
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView on the same widget instance.
        UiModeHelper.unregisterUiModeChangeListener(mCalendarWidget!!)
    }

    private fun initViewPager(root: View) {
        // Optional starting keyword, empty when absent. defaultArguments never stores it, so
        // callers using only that bundle start with an empty keyword.
        val searchKey = arguments?.getString(KEY_SEARCH_KEYWORD) ?:""
        val data = MediatorLiveData<SearchParam>()
        mLiveData = data
        // The first value goes through fitSearchTime like every later request, so it already
        // carries any active filters and the favorites flag.
        data.value = fitSearchTime(SearchParam(searchKey))
        mViewPager = root.findViewById(R.id.view_pager)
        mViewPager?.addOnPageChangeListener(PagerChangeListener())
        val pagerAdapter = SearchPagerAdapter(childFragmentManager)
        // The adapter receives the same live data, plus the listener that exposes this fragment's
        // keyword, tag and chat fields to the pages.
        pagerAdapter.initChat(mChatPageChangeListener, data)
        mViewPager?.adapter = pagerAdapter
        // Keeps up to four pages on each side of the current one alive rather than rebuilding them
        // during swipes.
        mViewPager?.offscreenPageLimit = 4
    }

    private inner class PagerChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // This is the swipe path, which maps the page back to its tag key. When the page
            // change came from setCurrentTagInner, the key already matches, so setCurrentTag
            // returns without looping.
            setCurrentTag(mTagHelper.getTagKey(position))
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    private fun initTage(root: View) {
        mTagHelper = SearchTagHelper()
        // The tag set depends on whether the search was opened from favorites.
        mTagHelper.initChatTags(mFromFavorites)
        mTagList = root.findViewById(R.id.tab_list)
        mTagList?.setHasFixedSize(false)
        mTagList?.layoutManager = RecyclerViewNoBugLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The adapter gets its own mutable copy of the helper's tags.
        mTagAdapter = SearchTagAdapter(mTagHelper.getTags().toMutableList(), requireContext())
        mTagAdapter?.setLayout(R.layout.search_fragment_search_in_chat_entry_tag_item)
        mTagAdapter?.setOnItemClickListener(object : SearchTagAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // This is the tap path of the same sync: a tag tap switches the page. The page
                // callback that follows is then ignored by setCurrentTag's equality check.
                setCurrentTag(mTagHelper.getTagKey(position))
            }
        })
        mTagList?.adapter = mTagAdapter
        val decoration = FixedBarDecoration(WDisplayUtil.dip2px(16f))
        mTagList?.addItemDecoration(decoration)
    }

    /**
     * Disables calendar dates before the chat's first message. A non-positive timestamp disables
     * every date. This includes the initial -1 and any failed lookup. Each call replaces the
     * DisableDecorator the previous call added, and any exception is swallowed.
     */
    private fun setMinDate() {
        try {
            val disableDecorator = DisableDecorator()
            if (mMinMsgTimeStamp > 0) {
                val todayDate = Calendar.getInstance()
                // 要使用clear()不然时分秒会有影响
                todayDate.clear()
                // Setting timeInMillis resolves the stored timestamp in the default time zone, and
                // only year, month and day are kept.
                todayDate.timeInMillis = mMinMsgTimeStamp
                // 第一条消息日期
                val day: CalendarDay =
                    CalendarDay.from(
                        todayDate[Calendar.YEAR],
                        todayDate[Calendar.MONTH],
                        todayDate[Calendar.DATE]
                    )
                // Calendar.MONTH is already zero-based, the same base CalendarDay uses, so no
                // adjustment is made.
                disableDecorator.setDate(day)
            } else {
                disableDecorator.setAllDisable()
            }
            mMinDateDecorator?.let { mCalendarWidget!!.removeDecorator(it) }
            mCalendarWidget!!.addDecorator(
                disableDecorator
            )
            mMinDateDecorator = disableDecorator
        } catch (e: Exception) {
        }
    }

    /**
     * Counts active filters for the badge, at most two: one for a visible, non-empty send time and
     * one for a visible sender. For example, a date range with no sender gives 1, and adding a
     * sender gives 2.
     */
    private fun filterCondCount(): Int {
        var filterCondCount = 0
        if (mSendTime!!.visibility == View.VISIBLE) {
            if (!TextUtils.isEmpty(mSendTime!!.text.toString())) {
                filterCondCount++
            }
        }
        if (mSelectedUserView!!.visibility == View.VISIBLE) {
            filterCondCount++
        }
        return filterCondCount
    }

    /**
     * Empty text hides the time label and shows the add control. Any other text does the reverse
     * and records an add_time stat event. The panel reset calls this with "", and the dialog OK
     * calls it with getSendTimeFormat's result.
     */
    private fun setSendTime(str: String) {
        mSendTime!!.text = str
        mSendTime!!.visibility = if (TextUtils.isEmpty(str)) View.GONE else View.VISIBLE
        mTimeAddView!!.visibility = if (TextUtils.isEmpty(str)) View.VISIBLE else View.GONE
        if(!TextUtils.isEmpty(str)){
            SearchStatUtil.dwChatClickOpt("add_time",mChatID)
        }
    }

    /**
     * Wires the calendar dialog buttons. The dialog reset clears only the calendar state and
     * leaves the shown send time alone. OK dismisses the dialog and formats whatever the widget
     * has selected, so OK with nothing selected clears the time filter.
     */
    private fun initFilterDateDialog(inflater: LayoutInflater) {
        mFilterDateDialog = inflater.inflate(
            R.layout.search_fragment_search_in_chat_filter_date_dialog,
            null
        )

        mFilterDateDialog!!.findViewById<View>(R.id.tv_reset).setOnClickListener {
            mSelectedDates = LinkedList()
            calendarReset()
        }
        mFilterDateDialog!!.findViewById<View>(R.id.tv_ok).setOnClickListener {
            mCalendarDialogView!!.dismiss()
            // Reads the widget's own selection rather than mSelectedDates.
            val selectedDays: MutableList<CalendarDay> = mCalendarWidget!!.selectedDates
            setSendTime(getSendTimeFormat(selectedDays))
        }
        // The widget's top bar is hidden in initCalendarWidget. These buttons therefore navigate
        // months and refresh the custom title.
        mFilterDateDialog!!.findViewById<View>(R.id.previous).setOnClickListener {
            mCalendarWidget!!.goToPrevious()
            updateTitle()
        }
        mFilterDateDialog!!.findViewById<View>(R.id.next).setOnClickListener {
            mCalendarWidget!!.goToNext()
            updateTitle()
        }
    }

    private fun initCalendarView() {
        initCalendarWidget()
        initDecorator()
        // Created once from the activity. Its window background is made transparent so only the
        // inflated layout shows.
        mCalendarDialogView = AlertDialog.Builder(activity).create()
        mCalendarDialogView!!.window!!.setBackgroundDrawableResource(R.color.search_transparent)
        // The title view must be found before updateTitle writes the first month name into it.
        mDateTitleView = mFilterDateDialog!!.findViewById(R.id.month_name)
        updateTitle()
    }

    /**
     * Tile sizes and week-day styles depend on the device. Tablets take one branch, while phones
     * switch on the font gear position, and gear 1 or any value above 5 falls to the default
     * week-day style. For example, gear 3 gives adapted tiles with the big_second style, and gear
     * 0 gives standard tiles with the small style.
     */
    private fun initCalendarWidget() {
        mCalendarWidget = mFilterDateDialog!!.findViewById(
            R.id.calendarView
        )
        // The fragment listens to both the single-date and the range callbacks, since range mode
        // reports a second tap as a range.
        mCalendarWidget!!.selectionMode = MaterialCalendarView.SELECTION_MODE_RANGE
        mCalendarWidget!!.setOnDateChangedListener(this)
        mCalendarWidget!!.setOnRangeSelectedListener(this)
        mCalendarWidget!!.setShowOtherDates(MaterialCalendarView.SHOW_ALL)
        mCalendarWidget!!.setTitleAnimationOrientation(MaterialCalendarView.VERTICAL)
        mCalendarWidget!!.setTopbarVisible(false)
        if (WMultiScreenUtil.isTablet(activity)) {
            mCalendarWidget!!.setTileWidth(KIMSdkDisplayUtils.adaptFontDpSize(43))
            mCalendarWidget!!.setTileHeight(KIMSdkDisplayUtils.adaptFontDpSize(36))
            mCalendarWidget!!.setWeekDayTextAppearance(R.style.search_calendar_week_day_text)
        } else {
            // 手机需要适配字体
            if (KIMSdkDisplayUtils.atLeastGearPosition(2)){
                mCalendarWidget!!.setTileWidth(KIMSdkDisplayUtils.adaptFontDpSize(43, 2))
                mCalendarWidget!!.setTileHeight(KIMSdkDisplayUtils.adaptFontDpSize(36, 2))
            }else{
                mCalendarWidget!!.setTileWidth(KIMSdkDisplayUtils.standFontDpSize(43))
                mCalendarWidget!!.setTileHeight(KIMSdkDisplayUtils.standFontDpSize(36))
            }
            when (KIMSdkDisplayUtils.acquireGearPosition()) {
                2 -> {
                    mCalendarWidget!!.setWeekDayTextAppearance(R.style.search_calendar_week_day_text_big_first)
                }
                3 -> {
                    mCalendarWidget!!.setWeekDayTextAppearance(R.style.search_calendar_week_day_text_big_second)
                }
                4 -> {
                    mCalendarWidget!!.setWeekDayTextAppearance(R.style.search_calendar_week_day_text_big_third)
                }
                5 -> {
                    mCalendarWidget!!.setWeekDayTextAppearance(R.style.search_calendar_week_day_text_big_four)
                }
                0 -> {
                    mCalendarWidget!!.setWeekDayTextAppearance(R.style.search_calendar_week_day_text_small)
                }
                else -> {
                    mCalendarWidget!!.setWeekDayTextAppearance(R.style.search_calendar_week_day_text)
                }
            }
        }
        mCalendarWidget!!.setDateTextAppearance(R.style.search_calendar_date_text)
        mCalendarWidget!!.setWeekDayLabels(R.array.SearchWeekdayLabels)
        // Keeps the custom title in step when the shown month changes, using the same last-day
        // computation as updateTitle.
        mCalendarWidget!!.setOnMonthChangedListener { widget, date ->
            val todayDate = Calendar.getInstance()
            todayDate.clear()
            todayDate[date.year, date.month + 1] = 0
            mDateTitleView!!.text = getDateString(todayDate)
        }
    }

    /**
     * All decorators are added once. The selection decorators are kept in fields so later taps can
     * feed them dates and the reset can clear them, while TodayDecorator is not kept.
     */
    private fun initDecorator() {
        mDisableDecorator = DisableDecorator()
        mSelectSingleDecorator = SelectSingleDecorator()
        mSelectFirstDecorator = SelectFirstDecorator()
        mSelectMiddleDecorator = SelectMiddleDecorator()
        mSelectLastDecorator = SelectLastDecorator()
        mSelectNullDecorator = SelectNullDecorator()
        mCalendarWidget!!.addDecorator(
            TodayDecorator()
        )
        mCalendarWidget!!.addDecorator(mDisableDecorator)
        mCalendarWidget!!.addDecorator(mSelectSingleDecorator)
        mCalendarWidget!!.addDecorator(mSelectFirstDecorator)
        mCalendarWidget!!.addDecorator(mSelectMiddleDecorator)
        mCalendarWidget!!.addDecorator(mSelectLastDecorator)
        mCalendarWidget!!.addDecorator(mSelectNullDecorator)
    }

    /**
     * Formats with the localized pattern from resources and asserts the result is non-null.
     */
    private fun getDateString(todayDate: Calendar): String {
        val dateFormat = WResourcesUtil.getString(R.string.search_in_chat_date_format)
        return DateUtil.date2DateString(todayDate.time, dateFormat)!!
    }

    private fun updateTitle() {
        val date: CalendarDay = mCalendarWidget!!.currentDate
        val todayDate = Calendar.getInstance()
        todayDate.clear()
        // Calendar.set(year, month + 1, 0). CalendarDay's month (material-calendarview 1.4.3)
        // counts from 0, as Calendar's does: month + 1 is the next month, and day 0 rolls back to
        // the last day of the shown month. The default lenient Calendar is needed for this.
        todayDate[date.year, date.month + 1] = 0
        mDateTitleView!!.text = getDateString(todayDate)
    }

    /**
     * Clears all five selection decorators, the first-date mark, the widget selection and
     * mSelectedDates, then redraws the decorators. It leaves mSendTime and the min-date decorator
     * untouched.
     */
    private fun calendarReset() {
        mSelectSingleDecorator?.clear()
        mSelectFirstDecorator?.clear()
        mSelectMiddleDecorator?.clear()
        mSelectLastDecorator?.clear()
        mSelectNullDecorator?.clear()
        mDisableDecorator?.setDate(null)
        mCalendarWidget!!.clearSelection()
        mCalendarWidget!!.invalidateDecorators()
        mSelectedDates?.clear()
    }

    /**
     * Turns a selection into label text. Empty gives "", which setSendTime treats as no filter,
     * and one day gives a single yyyy-MM-dd date. More days give the first and last list entries
     * joined by the localized "to" word.
     */
    private fun getSendTimeFormat(days: List<CalendarDay>): String {
        var time = ""
        if (days.isEmpty()) {
            return time
        }

        // The pattern uses the default locale. Calendar.set keeps the current time of day, which
        // the day-only pattern drops.
        val formatDay: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        val instance = Calendar.getInstance()
        if (days.size == 1) {
            val calendarDay = days[0]
            instance.set(calendarDay.year, calendarDay.month, calendarDay.day)
            time = formatDay.format(instance.time)
            return time
        }
        // 选取多天
        val calendarDayStart = days[0]
        instance.set(calendarDayStart.year, calendarDayStart.month, calendarDayStart.day)
        val startTime = formatDay.format(instance.time)
        // Only the two ends are read; the days between come from the widget's range.
        val calendarDayEnd = days[days.size - 1]
        instance.set(calendarDayEnd.year, calendarDayEnd.month, calendarDayEnd.day)
        val endTime = formatDay.format(instance.time)
        return "$startTime ${WResourcesUtil.getString(R.string.search_in_chat_filter_to)} $endTime"
    }

    /**
     * Skips a key that is already current. This breaks the cycle with onPageSelected, which
     * setCurrentTagInner triggers through setCurrentItem.
     */
    private fun setCurrentTag(tagKey: String) {
        if (mTagHelper.getCurrentKey() == tagKey) {
            return
        }
        setCurrentTagInner(tagKey)
    }

    private fun setCurrentTagInner(tagKey: String) {
        // Repaints the previously current tag before the helper moves to the new key, so its
        // position must be read first.
        mTagAdapter?.notifyItemChanged(mTagHelper.getPosition(), false)
        mTagHelper.setCurrentTag(tagKey)
        val position = mTagHelper.getPosition()
        // Changes page without animation, while the strip scrolls smoothly so the new tag stays
        // visible.
        mViewPager?.setCurrentItem(position, false)
        mTagList?.smoothScrollToPosition(position)
        mTagAdapter?.notifyItemChanged(position, true)
        // Switching tags also closes the keyboard.
        WKeyboardUtil.hideSoftInput(mSearchInput)
    }

    /**
     * Reads the chat fields from the arguments, leaving missing values at their defaults. It then
     * asks for the chat's first message time.
     */
    private fun initParams() {
        arguments?.run {
            mChatID = getLong(KEY_SEARCH_CHAT_ID)
            mAssumerId = getString("assumerId") ?: ""
            mChatName = getString(KEY_SEARCH_CHAT_NAME)
            mChatType = getInt(KEY_SEARCH_CHAT_TYPE)
            mFromFavorites = getBoolean(KEY_SEARCH_FROM_FAVORITES, false)
        }

        // The lookup is tied to viewLifecycleOwner. On success the timestamp is stored and applied
        // to the calendar; on failure mMinMsgTimeStamp keeps -1.
        SearchApiUtil.getChatFirstMsgTime(viewLifecycleOwner, mChatID, object :
            APICallback.Callback<Long>{
            override fun onSuccess(data: Long) {
                mMinMsgTimeStamp = data
                setMinDate()
            }

            override fun onFailure(throwable: Throwable?) {
            }

        })
    }

    /**
     * Uses the title bar's own input view as the search box.
     */
    private fun initSearchInput(root: View) {
        val titleBar = root.findViewById<CommonTitleBar>(R.id.appbar)
        PageGlobalUtil.configTitlebar(this,titleBar)
        titleBar?.apply {
            setBottomDividerVisibility(View.GONE)
            setClickListener { p0, p1 ->
                if (p0 == 0) { // 返回
                    // Index 0 of the title-bar click is treated as back; other indices are
                    // ignored.
                    performBack()
                }
            }
            inputView?.apply {
                mSearchInput = this
                setHint(R.string.search)
                imeOptions = EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI
                // Enter on key-down only hides the keyboard and consumes the event. The search
                // itself is driven by the text watcher below.
                setOnKeyListener { _, p1, event ->
                    if (KeyEvent.KEYCODE_ENTER == p1 && event?.action == KeyEvent.ACTION_DOWN) {
                        WKeyboardUtil.hideSoftInput(this)
                        return@setOnKeyListener true
                    }
                    return@setOnKeyListener false
                }
                addTextChangedListener(object :TextWatcher{
                    // Every edit immediately posts a new search, with the current filters applied
                    // through fitSearchTime and no duplicate check. The posted keyword is re-read
                    // through searchKeyword, while the locally trimmed key only feeds the title
                    // visibility and the stat. The title is shown for non-empty text but never
                    // hidden here.
                    override fun afterTextChanged(p0: Editable) {
                        val key = p0.toString().trim()
                        val isEmpty = key.isEmpty()
                        if (!isEmpty) {
                            mSearchTitle!!.visibility = View.VISIBLE
                        }
                        SearchStatUtil.dwChatClickInput(isEmpty,mChatID)
                        mLiveData!!.postValue(fitSearchTime(SearchParam(searchKeyword)
                        ))
                    }

                    override fun beforeTextChanged(
                        p0: CharSequence,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {
                    }

                    override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                    }

                })
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                    }
                })
            }
        }
    }

    /**
     * Copies the filter state from the panel views into searchParam and returns the same object.
     * Both time bounds stay 0 unless mSendTime is visible with text. In that case one selected day
     * gives its 00:00:00 to 23:59:59, and two or more days give the first day's start to the last
     * day's end, in nanoseconds from getNano. The days come from the widget's current selection,
     * not from the label text.
     */
    private fun fitSearchTime(searchParam: SearchParam): SearchParam {
        var startTime: Long = 0
        var endTime: Long = 0
        if (mSendTime!!.visibility == View.VISIBLE) {
            if (!TextUtils.isEmpty(mSendTime!!.text)) {
                val days: MutableList<CalendarDay> = mCalendarWidget!!.selectedDates
                if (days.size == 1) {
                    // 1. 只选择单天
                    startTime = getNano(days[0], false)
                    endTime = getNano(days[0], true)
                }
                if (days.size >= 2) {
                    // 3. 选择多个日期
                    startTime = getNano(days[0], false)
                    endTime = getNano(days[days.size - 1], true)
                }
            }
        }
        if (mSelectedUserView!!.visibility == View.VISIBLE) {
            // Takes the sender id from the selected view's tag, parsed with 0 as the default.
            // Without a visible sender, senderId keeps whatever SearchParam set.
            searchParam.senderId = WConvertUtil.parseLong(mSelectedUserView!!.tag as String, 0)
        }
        // The bounds are always written, so both are 0 when no time filter is active, which
        // checkAndSearch compares against.
        searchParam.startTime = startTime
        searchParam.endTime = endTime
        searchParam.fromFavorites = mFromFavorites
        return searchParam
    }

    /**
     * Sets up the result header and the filter toggle; the filter label and its arrow share
     * onClick.
     */
    private fun initSearchResultView(root: View) {
        mSearchTitle = root.findViewById(R.id.search_title)
        mSearchTitle!!.visibility = View.VISIBLE
        mUnReadCountView = root.findViewById(R.id.filter_cond_unread)
        mSearchFilterIV = root.findViewById(R.id.search_filter_iv)
        // Starts with the tinted down arrow, marking the panel as closed.
        toggleArrowDownStyle()
        mSearchFilterIV!!.setOnClickListener(this)
        root.findViewById<TextView>(R.id.search_filter).setOnClickListener(this)
    }

    /**
     * Builds the filter panel inside the overlay, and tapping the overlay closes the panel through
     * hideFilter.
     */
    private fun initSearchFilter(root: View) {
        mContentViewShade = root.findViewById(R.id.content_view_filter)
        mContentViewShade?.setOnClickListener {
            hideFilter()
        }
        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.search_fragment_search_in_chat_filter, null)
        mContentViewShade?.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        contentView.findViewById<View?>(R.id.csl_send_time).setOnClickListener {
            if (XClickUtil.isFastDoubleClick(it)){
                return@setOnClickListener
            }
            // Reapplies the first-message limit each time the dialog opens, using whatever
            // mMinMsgTimeStamp holds at that moment.
            setMinDate()
            // With nothing selected, the calendar opens on today's month; an existing selection
            // keeps the month already shown.
            if (mCalendarWidget!!.selectedDates.isEmpty()) {
                // 设置今天
                mCalendarWidget!!.currentDate = CalendarDay.today()
            }
            // The dialog width is chosen the same way as the calendar tile sizes and written to
            // the window after show().
            mCalendarDialogView!!.show()
            val params = mCalendarDialogView!!.window!!.attributes
            if (WMultiScreenUtil.isTablet(activity)) {
                params.width = KIMSdkDisplayUtils.adaptFontDpSize(320)
            } else {
                // 手机需要适配字体
                if (KIMSdkDisplayUtils.atLeastGearPosition(2)){
                    params.width = KIMSdkDisplayUtils.adaptFontDpSize(320, 2)
                }else{
                    params.width = KIMSdkDisplayUtils.standFontDpSize(320)
                }
            }
            mCalendarDialogView!!.window!!.attributes = params
            mCalendarDialogView!!.window!!
                .setContentView(mFilterDateDialog!!)
        }
        // Captured once as a string when the panel is built, after initParams has set mChatID.
        val chatId = mChatID.toString()
        contentView.findViewById<View>(R.id.csl_sender).apply {
            setOnClickListener {
                val activity = activity
                // Ignores fast repeated taps and activities that are gone or finishing.
                if (XClickUtil.isFastDoubleClick(it) || activity == null || activity.isFinishing) {
                    return@setOnClickListener
                }
                // 选择群成员
                val param =PickMemberConfig(
                    WResourcesUtil.getString(R.string.search_select_chat_contacts),
                    1,
                    null,
                    null,
                    null,
                    false
                )
                // Gets the picker from the kit's service lookup. If the service host or the
                // service is null, the tap does nothing, and the result goes to a
                // SearchFilterMemberCallback holding this fragment.
                val sourceService = KIM.getService()?.getLinkUpService(
                    KIMISdkChatSettingService::class.java
                )
                sourceService?.pickMember(activity,mAssumerId,chatId,param,SearchFilterMemberCallback(this@KIMSearchInChatFragment))

            }
        }
        // The panel reset clears the calendar, sender and time label but does not search; the next
        // OK applies the cleared state.
        contentView.findViewById<View>(R.id.tv_reset).setOnClickListener {
            calendarReset()
            setSelectUser("", "")
            setSendTime("")
        }
        contentView.findViewById<View>(R.id.tv_ok).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (XClickUtil.isFastDoubleClick(v)) {
                    return
                }
                // Records a submit stat and searches only if the params differ from the current
                // ones. It then closes the panel and refreshes the badge.
                SearchStatUtil.dwChatClickOpt("submit",mChatID)
                checkAndSearch()
                hideFilter()
            }
        })
        // Searches opened from favorites hide the whole filter bar.
        if (mFromFavorites) {
            root.findViewById<View>(R.id.ll_filter).visibility = View.GONE
        }
        // Assigned after the handlers above are attached. They are read only when those handlers
        // run, or by later init steps such as initViewPager.
        mSelectedUserView = contentView.findViewById(R.id.selected_user)
        mUserAddView = contentView.findViewById(R.id.user_add)
        mSendTime = contentView.findViewById(R.id.tv_send_time)
        mTimeAddView = contentView.findViewById(R.id.time_add)
    }

    /**
     * Same tinted down-arrow setup as in onConfigurationChanged. A null drawable is still set,
     * which clears the icon.
     */
    private fun toggleArrowDownStyle() {
        val drawable =
            getDrawableCompat(mSearchFilterIV!!.context, R.drawable.search_ic_search_arrow_down)
        if (drawable != null) {
            val themeColor = getColorCompat(mSearchFilterIV!!.context, R.color.kd_color_icon_secondary)
            drawable.colorFilter = PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN)
        }
        mSearchFilterIV!!.setImageDrawable(drawable)
    }

    /**
     * This is the closing path. The badge shows the active filter count and is hidden at 0, the
     * overlay goes away and the arrow turns down.
     */
    private fun hideFilter(){
        val count = filterCondCount()
        mUnReadCountView!!.setBadgeCount(count)
        mUnReadCountView!!.visibility = if (count == 0) View.GONE else View.VISIBLE
        mContentViewShade!!.visibility = View.GONE
        toggleArrowDownStyle()
    }
    /**
     * Builds the param from the trimmed input and the filters, then posts it unless it would
     * change nothing. For example, a current key "abc" with the same sender and time bounds
     * returns early. If the current key is empty, the first check is skipped and an equal param is
     * still posted. The second check only stops a fully empty param when no value has been set
     * yet.
     */
    private fun checkAndSearch() {
        val keyword = mSearchInput!!.text.toString().trim { it <= ' ' }
        val param = fitSearchTime(SearchParam(keyword))
        val liveData = mLiveData
        val current = liveData!!.value
        if (current != null && current.key.isNotEmpty()) {
            if (current.key == param.key
                && current.senderId == param.senderId && current.startTime == param.startTime && current.endTime == param.endTime) {
                return
            }
        }
        if (current == null && TextUtils.isEmpty(param.key) && param.startTime == 0L && param.endTime == 0L && param.senderId == 0L) {
            return
        }
        mLiveData!!.postValue(param)
    }

    /**
     * Trims the current input at each read. The text watcher, checkAndSearch's equivalent and
     * pages through getSearchText all see the live text.
     */
    private val searchKeyword: String
        get() = mSearchInput!!.text.toString().trim { it <= ' ' }

    private fun performBack() {
        finishFragment()
    }

    /**
     * This is the single-tap path. updateSelectedDate first adjusts mSelectedDates, then all five
     * selection decorators get the new list. mDisableDecorator gets its first date when one
     * exists, and the widget redraws.
     */
    override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
        updateSelectedDate(date, widget, selected)
        if (mSelectedDates != null) {
            val days: List<CalendarDay> = mSelectedDates
            mSelectSingleDecorator!!.set(days)
            mSelectFirstDecorator!!.set(days)
            mSelectMiddleDecorator!!.set(days)
            mSelectLastDecorator!!.set(days)
            mSelectNullDecorator!!.set(days)
            if (!mSelectedDates.isEmpty()) {
                mDisableDecorator!!.setDate(mSelectedDates!![0])
            }
        }
        widget.invalidateDecorators()
    }

    /**
     * Keeps mSelectedDates in step with the widget. With an empty list, a selected day becomes the
     * first date. With one date, a deselect clears everything and copies back what the widget
     * still reports, while a select is not handled here. With several dates, a tap before the
     * start is ignored; otherwise the range is rebuilt from the old start to the tapped day. For
     * example, with days 3 to 7 selected, tapping day 5 gives 3 to 5, and tapping day 1 leaves
     * mSelectedDates unchanged.
     */
    private fun updateSelectedDate(day: CalendarDay, widget: MaterialCalendarView, select: Boolean) {
        if (mSelectedDates.isEmpty()) {
            // 1. if no date, just add it
            if (select) {
                mSelectedDates.add(day)
                mCalendarWidget!!.invalidateDecorators()
            }
        } else if (mSelectedDates.size == 1) {
            // 2. if only one date
            if (!select) {
                this.calendarReset()
                mSelectedDates = LinkedList(widget.selectedDates)
            }
        } else {
            // 3. multi date
            if (day.isBefore(mSelectedDates[0])) {
                // 3.1 if date before startDate, just return
                return
            }
            val start = mSelectedDates[0]
            // start is read before calendarReset clears the list.
            this.calendarReset()
            widget.selectRange(start, day)
            // Copies the widget's resulting selection, so mSelectedDates holds every day of the
            // new range.
            mSelectedDates = LinkedList(widget.selectedDates)
        }
    }

    /**
     * This is the range path. The full list replaces mSelectedDates, and only its first and last
     * days are handed to each selection decorator; an empty list is ignored.
     */
    override fun onRangeSelected(widget: MaterialCalendarView, dates: List<CalendarDay>) {
        if(dates.isNotEmpty()){
            mSelectedDates = LinkedList(dates)
            val startDay = dates[0]
            val endDay = dates[dates.size - 1]
            mSelectSingleDecorator!!.addFirstAndLast(startDay, endDay)
            mSelectFirstDecorator!!.addFirstAndLast(startDay, endDay)
            mSelectMiddleDecorator!!.addFirstAndLast(startDay, endDay)
            mSelectLastDecorator!!.addFirstAndLast(startDay, endDay)
            mSelectNullDecorator!!.addFirstAndLast(startDay, endDay)
            widget.invalidateDecorators()
        }
    }

    /**
     * An empty or null nickName hides the sender chip and shows the add control, which is how the
     * panel reset clears the sender. The avatar is loaded only when avatarUrl is non-null, and the
     * tag that fitSearchTime parses is not set here.
     */
    internal fun setSelectUser(avatarUrl: String?, nickName: String?) {
        mSelectedUserView?.visibility = if (TextUtils.isEmpty(nickName)) View.GONE else View.VISIBLE
        mSelectedUserView?.let {
            val iconView = it.findViewById<ImageView>(R.id.user_icon)
            avatarUrl?.let { avatar ->
                ImageLoader.loadAvatar(requireContext(), avatar, iconView)
            }
            val nameView = it.findViewById<TextView>(R.id.user_name)
            nameView.text = nickName
        }
        mUserAddView!!.visibility = if (TextUtils.isEmpty(nickName)) View.VISIBLE else View.GONE
    }

    // 根据搜索水印开关显示或隐藏遮罩水印
    private fun handleFilterContentWatermark(contentView: View) {
        // The cover watermark on the panel follows the search watermark switch, and a null
        // controller counts as off.
        val watermarkController = WatermarkController.getInstance()
        if (watermarkController?.searchIsOpen() == true) {
            WatermarkHelper.getInstance().showCoverWatermark(contentView, null, 0)
        } else {
            WatermarkHelper.getInstance().hideCoverWatermark(contentView, null, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewPager?.adapter = null
    }

    /**
     * Gives result pages read access to this fragment's live state. The keyword is re-read on each
     * call and the tag key comes from mTagHelper, so getCurrentKey needs initTage to have run. A
     * null chat name is reported as empty.
     */
    private val mChatPageChangeListener: SearchPageChangeListener = object : SearchPageChangeListener {
        override fun getSearchText() = searchKeyword

        override fun clearFocus() {
            mSearchInput?.clearFocus()
        }

        override fun hideSoftInput() {
            WKeyboardUtil.hideSoftInput(mSearchInput)
        }

        override fun getCurrentKey(): String {
            return mTagHelper.getCurrentKey()
        }

        override fun getChatID() = mChatID

        override fun getChatType(): Int {
            return mChatType
        }

        override fun getChatName() = mChatName ?: ""

        override fun getAssumerId() = mAssumerId
    }

    /**
     * Toggles the filter panel from the label or its arrow. Opening hides the badge, shows the up
     * arrow and applies the watermark to filter_content when present. Closing goes through
     * hideFilter, which restores the badge and the down arrow.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.search_filter, R.id.search_filter_iv -> {
                WKeyboardUtil.hideSoftInput(view)
                if (mContentViewShade!!.visibility == View.VISIBLE) {
                    // 隐藏时设置器默认状态为箭头向下
                    hideFilter()
                } else {
                    mUnReadCountView!!.visibility = View.GONE
                    val upDrawable =
                        getDrawableCompat(mSearchFilterIV!!.context, R.drawable.search_ic_search_arrow_up)
                    if (upDrawable != null) {
                        val themeColor = getColorCompat(mSearchFilterIV!!.context, R.color.kd_color_icon_secondary)
                        upDrawable.colorFilter = PorterDuffColorFilter(themeColor,PorterDuff.Mode.SRC_IN)
                    }
                    mSearchFilterIV!!.setImageDrawable(upDrawable)
                    val flMainContent = mContentViewShade!!.findViewById<View>(R.id.filter_content)
                    if (flMainContent != null) {
                        handleFilterContentWatermark(flMainContent)
                    }
                    mContentViewShade!!.visibility = View.VISIBLE
                }
            }

            else -> {}
        }
    }

    /**
     * The ISelection answers are fixed: any user can be toggled, none starts selected, and picking
     * runs in single mode.
     */
    override fun changeable(userId: Long): Boolean {
        return true
    }

    override fun isSelected(userId: Long): Boolean {
        return false
    }

    override fun singleMode(): Boolean {
        return true
    }

    companion object {
        const val TAG = "KIMSearchInChatFragment"
        const val KEY_SEARCH_CHAT_ID = "search_chat_id"
        const val KEY_SEARCH_CHAT_NAME = "search_chat_name"
        const val KEY_SEARCH_CHAT_TYPE = "search_chat_type"
        const val KEY_SEARCH_FROM_FAVORITES = "search_from_favorites"
        const val KEY_SEARCH_KEYWORD="search_keyword"

        /**
         * Builds the argument bundle read by initParams. The assumer id uses the literal key
         * "assumerId" on both sides, and no keyword is stored.
         */
        fun defaultArguments(assumerId: String,chatId: Long, chatType: Int, chatName: String?, fromFavorites: Boolean): Bundle {
            return Bundle().apply {
                putLong(KEY_SEARCH_CHAT_ID, chatId)
                putString("assumerId",assumerId)
                putInt(KEY_SEARCH_CHAT_TYPE, chatType)
                putString(KEY_SEARCH_CHAT_NAME, chatName)
                putBoolean(KEY_SEARCH_FROM_FAVORITES, fromFavorites)
            }
        }

        /**
         * Converts a day to a nanosecond bound in the default time zone. The start is 00:00:00 and
         * the end is 23:59:59, with milliseconds zero after clear(), and the result is multiplied
         * by 1,000,000. For example, 86,400,000 ms becomes 86,400,000,000,000 ns.
         */
        private fun getNano(dayStart: CalendarDay, isEnd: Boolean): Long {
            val calendar = Calendar.getInstance()
            // ⚠️要使用clear()不然时分秒会有影响
            calendar.clear()
            if (isEnd) {
                // CalendarDay months (material-calendarview 1.4.3) count from 0, as Calendar's do.
                calendar.set(
                    dayStart.year,
                    dayStart.month,
                    dayStart.day,
                    23,
                    59,
                    59
                )
            } else {
                calendar.set(dayStart.year, dayStart.month, dayStart.day, 0, 0, 0)
            }
            // 毫秒转纳秒
            return calendar.timeInMillis * 1000000L
        }
    }
}
