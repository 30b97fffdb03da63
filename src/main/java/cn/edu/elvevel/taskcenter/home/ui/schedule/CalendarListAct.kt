/*
 * Lists calendars so the user can pick one, and returns the chosen id to the caller. With no share
 * group id extra, it shows the user's own calendars except those with role "Read". With a share
 * group id, it shows that shared group's calendars and hides the add button. Each onResume fetches
 * calendars through the view model, and the LiveData observer stores the result and calls
 * updateList. A row tap returns the id, the drawer action opens the detail screen with TYPE 0, and
 * the add button opens it with TYPE 1.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarBase
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarList
import cn.edu.elvevel.taskcenter.databinding.ActivityCalendarListBinding
import java.io.Serializable

class CalendarListAct : BaseAct() {

    lateinit var binding: ActivityCalendarListBinding
    private val mViewModel by viewModels<ScheduleViewModel>()
    private var calendarList: CalendarList? = null
    private var type: Int = 0
    private var mAdapter: CalendarListAdapter? = null
    /**
     * This is read from the intent, and when it is present the screen shows that shared group
     * instead of the user's own calendars.
     */
    private var shareGroupId: String? = null
    private var calendarId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalendarListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle("日历", binding.toolbar.toolbar, binding.toolbar.tvToolbarTitle)
        // Missing extras leave these fields null, and a null shareGroupId selects the user's own
        // calendars.
        try {
            shareGroupId = intent.getStringExtra(ScheduleDetailAct.KEY_SHARE_GROUP_ID)
            calendarId = intent.getStringExtra(ScheduleDetailAct.KEY_CALENDAR_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mAdapter = CalendarListAdapter(mutableListOf()).apply {
            this.setOnItemClickListener(object : CalendarListAdapter.OnItemClickListener {
                override fun onItemClick(v: View?, position: Int, current: CalendarBase) {
                    // Returns the tapped calendar's id under the key "id" with RESULT_OK and then
                    // closes the screen.
                    setResult(Activity.RESULT_OK, Intent().putExtra("id", current.id))
                    finish()
                }

                override fun onItemInUseChecked(v: View?, c: CalendarBase?, checked: Boolean) {

                }
            })

            this.setOnDrawerClickListener(object : CalendarListAdapter.OnItemClickListener {
                override fun onItemClick(v: View?, position: Int, current: CalendarBase) {
                    startActivity(
                        Intent(
                            this@CalendarListAct,
                            CalendarDetailAct::class.java
                        ).putExtra("TYPE", 0)
                            .putExtra("CALENDAR", current as Serializable)
                    )
                }

                override fun onItemInUseChecked(v: View?, c: CalendarBase?, checked: Boolean) {

                }
            })

            setSwipeEnable(true)

        }
        if (!TextUtils.isEmpty(calendarId)) {
            // setDefaultId is called only when the caller supplied a calendar id.
            mAdapter!!.setDefaultId(calendarId)
        }
        binding.rvCalendarList.apply {
            layoutManager = LinearLayoutManager(this@CalendarListAct)
            adapter = mAdapter
        }
        binding.tvAdd.setOnClickListener {
            startActivity(
                Intent(
                    this@CalendarListAct, CalendarDetailAct::class.java
                ).putExtra("TYPE", 1)
            )
        }
        if (!TextUtils.isEmpty(shareGroupId)) {
            binding.tvAdd.visibility = View.GONE
        }
        mViewModel.calendarLiveData.observe(this) {
            // Responses with null data are ignored, so the previous list stays in place.
            if (it != null && it.data != null) {
                calendarList = it.data
                updateList()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Fetching here, and not only once in onCreate, reloads the list after the user returns
        // from the detail screen.
        mViewModel.getCalendar()
    }

    private fun updateList() {

        if (TextUtils.isEmpty(shareGroupId)) {
            // If nothing has loaded yet, the adapter is left unchanged.
            val my = calendarList?.my ?: return
            mAdapter!!.setData(my.filter { "Read" != it.role }.toMutableList())
        } else {
            // Uses the first group whose id matches, and if none matches the list stays as it was.
            val sharedCalendarGroup = calendarList?.share?.firstOrNull {
                shareGroupId == it.shareGroupId
            } ?: return
            mAdapter!!.setData(sharedCalendarGroup.list)
        }
    }
}
