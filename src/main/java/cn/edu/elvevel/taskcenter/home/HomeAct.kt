package cn.edu.elvevel.taskcenter.home

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.TaskCenter
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.databinding.ActivityHomeBinding
import cn.edu.elvevel.taskcenter.home.ui.home.HomeFragment
import cn.edu.elvevel.taskcenter.home.ui.home.HomeFragmentStateAdapter
import cn.edu.elvevel.taskcenter.home.ui.message.MessageCenterFrag
import cn.edu.elvevel.taskcenter.home.ui.schedule.ScheduleFragment
import cn.edu.elvevel.taskcenter.home.ui.task.TaskFragment
import cn.edu.elvevel.taskcenter.login.LoginAct
import cn.edu.elvevel.taskcenter.push.PushManager
import cn.edu.elvevel.taskcenter.util.Global
import cn.edu.elvevel.taskcenter.util.StatisticManager
import cn.edu.elvevel.taskcenter.util.SvgXmlUtil
import cn.edu.elvevel.taskcenter.util.UpdateManager
import cn.edu.elvevel.taskcenter.web.WebViewAct
import com.dylanc.longan.toast
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsTools
import com.huawei.hms.jos.AppParams
import com.huawei.hms.jos.JosApps
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.support.account.request.AccountAuthParams
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.tencent.bugly.crashreport.CrashReport
import java.net.URI

class HomeAct : BaseAct(), HomeFragment.OnUpdateMessageBadgeListener,
    TaskFragment.OnUpdateBadgeListener {
    /**
     * Set only after the login check passes, so members that read it must not run when onCreate
     * returned early.
     */
    private lateinit var binding: ActivityHomeBinding
    /**
     * Count and dot views inflated into the task tab item; nullable because they are looked up
     * with findViewById.
     */
    private var badgeTodo: TextView? = null
    private var dotTodo: TextView? = null
    /**
     * Count view placed on the fifth bottom navigation item view and driven by
     * onUpdateMessageBadge.
     */
    private var badgeMsg: TextView? = null

    /**
     * 公告未读数
     */
    private var announceUnread: Int = 0
    /**
     * 待办数量
     */
    private var todoNum: Int = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // finish() does not end onCreate, so it returns here after the login screen is started.
        if (TextUtils.isEmpty(Global.getAccessToken())) {
            startActivity(Intent(this, LoginAct::class.java))
            finish()
            return
        }

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        // configure ViewPager2
        val viewPager2 = binding.viewpager2

        viewPager2.setAdapter(HomeFragmentStateAdapter(this))
        viewPager2.setUserInputEnabled(false)
        // With a limit of 3 and four pages, every page stays alive once created, so badge
        // listeners keep reporting.
        viewPager2.setOffscreenPageLimit(3)

        val navView = binding.navView
        // Clears any tint here; onUpdateBottom below then sets the checked and unchecked colours
        // for icons and text.
        navView.itemIconTintList = null
        // The first child of a BottomNavigationView is its menu view, whose children are the item
        // views indexed below.
        val bottomNav = navView.getChildAt(0) as BottomNavigationMenuView
        // Returning true marks the tapped item as selected; the task badge is hidden only while
        // the task page is showing.
        navView.setOnItemSelectedListener { item: MenuItem ->
            if (item.itemId == R.id.navigation_home) {
                binding.viewpager2.setCurrentItem(0, false)
                updateTodoBadge(false)
            } else if (item.itemId == R.id.navigation_task) {
                binding.viewpager2.setCurrentItem(1, false)
                updateTodoBadge(true)
            } else if (item.itemId == R.id.navigation_schedule) {
                binding.viewpager2.setCurrentItem(2, false)
                updateTodoBadge(false)
            } else if (item.itemId == R.id.navigation_mine) {
                binding.viewpager2.setCurrentItem(3, false)
                updateTodoBadge(false)
            }
            true
        }

        // add badgeview for task tab
        val itemView = bottomNav.getChildAt(1) as BottomNavigationItemView
        // Inflated with the menu view as parent for layout params but not attached, then added to
        // the item view by hand.
        var badgeLayout = LayoutInflater.from(navView.context).inflate(
            R.layout.tab_badge_view,
            bottomNav, false
        )
        badgeTodo = badgeLayout.findViewById(R.id.tv_badge)
        dotTodo = badgeLayout.findViewById(R.id.tv_dot)
        itemView.addView(badgeLayout)

        // add badgeview for message tab
        val itemView1 = bottomNav.getChildAt(4) as BottomNavigationItemView
        badgeLayout =
            LayoutInflater.from(navView.context).inflate(R.layout.tab_badge_view, bottomNav, false)
        badgeMsg = badgeLayout.findViewById(R.id.tv_badge)
        itemView1.addView(badgeLayout)

        onUpdateBottom("#00A6EF")

        // Push setup runs on its own thread so it does not hold up the first frame.
        object : Thread() {
            override fun run() {
                PushManager.init(this@HomeAct)
            }
        }.start()

        binding.llCenter.setOnClickListener { v: View ->
            startActivity(
                Intent(this, WebViewAct::class.java)
                    .putExtra("URI", "https://assistant.example/ui/chat/YOUR_CHAT_ID"))
        }

        // Crash reporting is set up and tagged with the user account only when the stored PRIVACY
        // flag is true.
        if (Global.getBoolean("PRIVACY")) {
            TaskCenter.getInstance().initBugly()
            CrashReport.setUserId(Global.getUserAccount())
        }
        StatisticManager.init()
        // 启动时检查新版本：有新版本时一天提示一次，强制更新每次提示
        UpdateManager.checkUpdate()

        // 当线程空闲时，上报统计数据
        Looper.myQueue().addIdleHandler {
            StatisticManager.upload()
            // Returning false removes the idle handler, so the upload happens once, at the first
            // idle moment after creation.
            false
        }

        initHWSdk()
    }

    override fun onResume() {
        super.onResume()

        // 处理软链
        val intent: Intent = getIntent()
        // onResume also follows onNewIntent, so a link delivered to an already open screen is
        // handled here too.
        dealIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only stores the new intent; processing is left to the onResume call that follows.
        setIntent(intent)
    }

    private fun dealIntent(intent: Intent) {
        try {
            // Any failure from auto login is printed and ignored so link handling still runs.
            KIM.getControl().autoLogin()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val action: String? = intent.getAction()
        if (Intent.ACTION_VIEW == action) {
            val uri: Uri? = intent.getData()
            if (uri != null) {
                // Page index defaults to 0, so a "/chat" link or an unknown path ends on the home
                // page.
                var item = 0
                when (uri.path) {
                    "/todo" -> item = 1
                    "/schedule" -> item = 2
                    "/messageCenter" -> item = 3
                    "/calendar" -> item = 2
                    "/chat" -> KIM.getService().getLinkUpService(KIMISdkKitService::class.java)?.openChat(this, uri.getQueryParameter("chat_id").orEmpty())
                }
                // A "/calendar" link both shows page 2 and asks the schedule page to jump to a
                // date, only when date, id and type are all present.
                if (uri.path=="/calendar") {
                    jumpSchedule(uri.getQueryParameter("date"),uri.getQueryParameter("id"),uri.getQueryParameter("type"))
                }
                binding.viewpager2.setCurrentItem(item, false)
                val navView = binding.navView
                // Selecting the menu item of that page keeps the bottom bar in step with the page
                // shown; the menu has the assistant placeholder in the middle, so pages map by id.
                navView.setSelectedItemId(
                    intArrayOf(R.id.navigation_home, R.id.navigation_task, R.id.navigation_schedule, R.id.navigation_mine)[item]
                )
            }
        }
        // Replacing the intent with an empty one stops the same link from being handled again on
        // every later onResume.
        setIntent(Intent())
    }

    private fun initHWSdk(){
        // 华为-鉴权
        JosApps.getJosAppsClient(this).init(
            AppParams(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
        )
        // 华为-统计
        HiAnalyticsTools.enableLog()
        HiAnalytics.getInstance(this)
    }

    /**
     * Silently does nothing if any of the three arguments is null or blank.
     */
    private fun jumpSchedule(date:String?, id:String?, type:String?){
        if (date.isNullOrBlank() || id.isNullOrBlank() || type.isNullOrBlank()){
            return
        }
        // FragmentStateAdapter tags each page fragment "f" plus its item id, so "f2" finds the
        // schedule page when ids equal positions.
        val fragment = supportFragmentManager.findFragmentByTag("f2")
        if (fragment == null) {
            // On a cold start the pager makes its pages at its first layout, after onResume: jump once
            // they are there.
            binding.viewpager2.post { (supportFragmentManager.findFragmentByTag("f2") as? ScheduleFragment)?.goToDate(date, id, type) }
            return
        }
        (fragment as ScheduleFragment).goToDate(date, id, type)
    }

    private fun updateTodoBadge(todoSelected: Boolean) {
        if (todoSelected) {
            badgeTodo?.visibility = View.GONE
            dotTodo?.visibility = View.GONE
        } else if (todoNum > 0) {
            dotTodo?.visibility = View.GONE
            badgeTodo?.visibility = View.VISIBLE
            if (todoNum > 99) badgeTodo?.text = "99+"
            else badgeTodo?.text = todoNum.toString() + ""
        } else {
            badgeTodo?.visibility = View.GONE
            dotTodo?.visibility = View.GONE
        }
    }

    override fun onUpdateMessageBadge(messageNumber: Int) {
        if (messageNumber > 0) {
            badgeMsg?.visibility = View.VISIBLE
            if (messageNumber > 99) badgeMsg?.text = "99+"
            else badgeMsg?.text = messageNumber.toString() + ""
        } else {
            badgeMsg?.visibility = View.GONE
        }
    }

    /**
     * The empty state array matches every state not matched before it, so checked items use the
     * given colour and all others the grey.
     */
    override fun onUpdateBottom(color: String) {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )
        val colors = intArrayOf(
            Color.parseColor(color),
            Color.parseColor("#909399")
        )
        val csl = ColorStateList(states, colors)
        binding.navView.setItemIconTintList(csl)
        binding.navView.setItemTextColor(csl)
    }

    override fun onUpdateAnnounceUnread(unread: Int) {
        this.announceUnread = unread
        setHWBadgeNum(this.announceUnread + this.todoNum)
    }

    override fun onUpdateBadge(todoNumber: Int) {
        this.todoNum = todoNumber
        // Passing whether the task tab is selected keeps the count hidden while the user is
        // looking at that page.
        updateTodoBadge(binding.navView.getSelectedItemId() == R.id.navigation_task)
        setHWBadgeNum(this.announceUnread + this.todoNum)
    }

    /**
     * Listeners are wired as each fragment attaches, including fragments the system recreates, so
     * counts reach this activity.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        if (fragment is HomeFragment) {
            fragment.setOnMessageBadgeUpdateListener(this)
        }
        if (fragment is TaskFragment) {
            fragment.setOnBadgeUpdateListener(this)
        }
        if (fragment is MessageCenterFrag) {
            fragment.setOnMessageBadgeUpdateListener(this)
        }
    }

    override fun onStop() {
        super.onStop()
        SvgXmlUtil.updateCache()
    }

    // 返回键时将应用移到后台
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only when this activity is the root of its task does back send the app to the background
        // instead of finishing it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && this.isTaskRoot()) {
            moveTaskToBack(false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // 联网二维码扫描
        if (resultCode == RESULT_OK && data != null) {
            // Handles only results for request code 555; a missing SCAN_RESULT_CODE defaults to 0
            // and is treated as success.
            if (requestCode == 555) {
                val errorCode = data.getIntExtra("SCAN_RESULT_CODE", 0)
                if (errorCode == 0) {
                    val hmsScan: HmsScan? = data.getParcelableExtra("SCAN_RESULT")
                    if (hmsScan != null) {
                        val value: String? = hmsScan.getOriginalValue()
                        if(!value.isNullOrEmpty()){
                            try {
                                // The parsed URI is discarded; its only use is to throw on
                                // malformed text, which sends the raw value to the toast in the
                                // catch below.
                                URI(value) // 解析URL
                                // Text that parses and matches a web URL opens in WebViewAct;
                                // anything else is shown to the user as a toast.
                                if (Patterns.WEB_URL.matcher(value).matches()){
                                    startActivity(Intent(this, WebViewAct::class.java).putExtra("URI",value))
                                }else{
                                    this.toast(value)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                this.toast(value)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the badge number to the launcher's badge content provider through
     * ContentResolver.call; any exception is printed and ignored, so the caller's update still
     * completes.
     */
    fun setHWBadgeNum(num: Int) {
        try {
            val bundle = Bundle()
            bundle.putString("package", "cn.edu.elvevel.taskcenter")
            bundle.putString("class", "cn.edu.elvevel.taskcenter.home.HomeAct")
            bundle.putInt("badgenumber", num)
            this@HomeAct.getContentResolver()
                .call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bundle
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
