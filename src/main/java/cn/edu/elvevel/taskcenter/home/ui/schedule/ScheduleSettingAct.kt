/*
 * Manages the schedule feature's reminder preferences, subscription switches and the user's
 * calendars. onCreate wires the views and then, in one coroutine, loads the reminder setting and
 * after it the subscription list. The calendar list comes through calendarLiveData and is
 * requested again on every onResume, so changes made in CalendarDetailAct show up on return. Each
 * switch is written to the server through ScheduleViewModel as soon as it changes, and
 * remindSetting holds the last successfully saved state.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Patterns
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.CalendarBase
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.RemindSetting
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.SubscribeBean
import cn.edu.elvevel.taskcenter.databinding.ActivityScheduleSettingBinding
import cn.edu.elvevel.taskcenter.widget.calendar.SubscribeHintPopup
import com.dylanc.longan.toast
import com.lxj.xpopup.XPopup
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * 日程设置：默认提醒方式（推送、邮件及邮箱地址）、订阅源开关和我的日历列表。
 */
class ScheduleSettingAct : BaseAct() {

    lateinit var binding: ActivityScheduleSettingBinding
    private val mViewModel: ScheduleViewModel by viewModels()
    /**
     * Replaced only by a load or a successful save, so it always reflects what the server
     * accepted.
     */
    private var remindSetting: RemindSetting? = null
    private val subscribeList = ArrayList<SubscribeBean>()
    private lateinit var subscribeAdapter: SubscribeListAdapter
    private lateinit var calendarAdapter: CalendarListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScheduleSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(getString(R.string.schedule_manage_setting), binding.toolbar.toolbar, binding.toolbar.tvToolbarTitle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Opens the system notification settings for this app.
        binding.ivGo.setOnClickListener {
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            )
        }
        // Tapping the row toggles the switch. Saving happens in the switch listeners, which are
        // attached once showRemind runs.
        binding.rlRemindPush.setOnClickListener { binding.sbRemindPush.toggle() }
        binding.rlRemindMail.setOnClickListener { binding.sbRemindMail.toggle() }
        binding.tvRemindMailConfirm.setOnClickListener {
            val email = binding.etRemindMailAddress.text.toString().trim()
            // Rejects anything that is not an email address, such as an empty field or "abc",
            // without saving.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                toast(getString(R.string.input_mail_hint))
                return@setOnClickListener
            }
            // Confirming saves with mail reminders on, keeping the current push choice.
            editRemind(email, binding.sbRemindPush.isChecked, true)
        }

        subscribeAdapter = SubscribeListAdapter(subscribeList)
        subscribeAdapter.setOnSubscribeListener(object : SubscribeListAdapter.OnSubscribeListener {
            override fun onCheckedChanged(position: Int, isChecked: Boolean) {
                lifecycleScope.launch {
                    // A failed save only shows a toast. The switch stays in its new position.
                    val res = mViewModel.editSubscribe(subscribeList[position].source, isChecked)
                    if (!res.success) {
                        toast(if (res.msg.isBlank()) getString(R.string.save_fail) else res.msg)
                    }
                }
            }

            override fun onHintClicked(view: View, position: Int) {
                // The hint wraps the subscription's calendar name between two string resources.
                val hint = getString(R.string.display_in_calendar_1) + subscribeList[position].calendar +
                        getString(R.string.display_in_calendar_2)
                XPopup.Builder(this@ScheduleSettingAct).atView(view)
                    .asCustom(SubscribeHintPopup(this@ScheduleSettingAct, hint)).show()
            }
        })
        binding.rvSubscribe.layoutManager = LinearLayoutManager(this)
        binding.rvSubscribe.adapter = subscribeAdapter
        binding.rlSubscribe.setOnClickListener { toggleSection(binding.rvSubscribe, binding.ivSubscribeMark) }

        // Starts empty and is filled when calendarLiveData delivers.
        calendarAdapter = CalendarListAdapter(mutableListOf(), true)
        calendarAdapter.setOnItemClickListener(object : CalendarListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, calendar: CalendarBase) {
                // TYPE 0 opens an existing calendar passed as CALENDAR. The add button below uses
                // TYPE 1 with no calendar.
                startActivity(
                    Intent(this@ScheduleSettingAct, CalendarDetailAct::class.java)
                        .putExtra("TYPE", 0)
                        .putExtra("CALENDAR", calendar as Serializable)
                )
            }

            override fun onItemInUseChecked(view: View, calendar: CalendarBase, isChecked: Boolean) {
                lifecycleScope.launch {
                    // The result is not checked, so a failed change gives no feedback.
                    mViewModel.useCalendar(calendar.id, isChecked)
                }
            }
        })
        binding.rvCalendar.layoutManager = LinearLayoutManager(this)
        binding.rvCalendar.adapter = calendarAdapter
        binding.rlCalendar.setOnClickListener { toggleSection(binding.rvCalendar, binding.ivCalendarMark) }
        binding.tvAdd.setOnClickListener {
            startActivity(Intent(this, CalendarDetailAct::class.java).putExtra("TYPE", 1))
        }

        mViewModel.calendarLiveData.observe(this) {
            // Only the user's own calendars are shown. Null data leaves the list as it was.
            it?.data?.my?.let { my -> calendarAdapter.setData(my) }
        }

        lifecycleScope.launch {
            // The subscription list is requested only after this call returns.
            val setting = mViewModel.getRemindSetting()
            setting.data?.let { showRemind(it) }
            val subscribes = mViewModel.getSubscribeList()
            // Null data leaves the list and adapter unchanged.
            subscribes.data?.let {
                subscribeList.clear()
                subscribeList.addAll(it)
                subscribeAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on each resume, since the user may have changed notification permission in
        // system settings.
        binding.rlAppPushHint.visibility =
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) View.GONE else View.VISIBLE
        // 从日历管理回来时刷新日历列表
        mViewModel.getCalendar()
    }

    private fun showRemind(setting: RemindSetting) {
        remindSetting = setting
        // The switches are set before their listeners exist, so these assignments trigger no save.
        binding.sbRemindPush.isChecked = setting.noticeApp
        binding.sbRemindMail.isChecked = setting.noticeEmail
        binding.etRemindMailAddress.setText(setting.email)
        binding.llMailAddress.visibility = if (setting.noticeEmail) View.VISIBLE else View.GONE
        // 开关的监听在显示已保存的设置之后再设，显示时不会写回服务器
        binding.sbRemindPush.setOnCheckedChangeListener { _, isChecked ->
            editRemind(remindSetting?.email.orEmpty(), isChecked, binding.sbRemindMail.isChecked)
        }
        binding.sbRemindMail.setOnCheckedChangeListener { _, isChecked ->
            binding.llMailAddress.visibility = if (isChecked) View.VISIBLE else View.GONE
            // 打开邮件提醒要先填邮箱并确认；关闭立即保存
            if (!isChecked || !remindSetting?.email.isNullOrBlank()) {
                editRemind(remindSetting?.email.orEmpty(), binding.sbRemindPush.isChecked, isChecked)
            }
        }
    }

    private fun editRemind(email: String, noticeApp: Boolean, noticeEmail: Boolean) {
        // accountNo and name come from the loaded setting and are null if it never loaded.
        val setting = RemindSetting(remindSetting?.accountNo, remindSetting?.name, email, noticeApp, noticeEmail)
        lifecycleScope.launch {
            val res = mViewModel.editRemindSetting(setting)
            if (res.success) {
                // Updating only on success keeps the mail switch's email check tied to the last
                // saved address.
                remindSetting = setting
            } else {
                toast(if (res.msg.isBlank()) getString(R.string.save_fail) else res.msg)
            }
        }
    }

    private fun toggleSection(list: View, mark: View) {
        // A section opens when its list is hidden and closes otherwise. The arrow is at 0 degrees
        // when open and -90 when closed.
        val show = list.visibility != View.VISIBLE
        list.visibility = if (show) View.VISIBLE else View.GONE
        mark.rotation = if (show) 0f else -90f
    }
}
