/*
 * Decides whether and where an in-app message banner appears, then shows it on the right activity.
 * A registered activity gets a KInnerAppNotificationManager in a weak map; LifecycleOwner
 * activities not in the filter list also get lifecycle-bound observers for remote notifications,
 * the shared state LiveData and message-list creation events. Each incoming notification goes
 * through receiveNotification, which either consumes it, defers it into pendingTask or hands it to
 * displayInnerAppNotification. A deferred task runs on the next posted state other than
 * STATE_NOTIFY_OFF, and onActivityResumed clears banners on other activities and replays the last
 * shown notification.
 */
package com.velberia.kim.kit.notification.innerapp.multiproc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KNotificationService
import com.velberia.kim.kit.notification.innerapp.KInnerAppNotificationFragment
import com.velberia.kim.kit.notification.innerapp.KInnerAppNotificationManager
import com.velberia.kim.kit.notification.innerapp.notifier.KNotification
import com.velberia.kim.kit.notification.innerapp.notifier.KRemoteInnerAppNotifier
import com.velberia.kim.kit.notification.innerapp.stat.KInnerAppNotificationStat
import com.velberia.kim.kit.remote.delegate.bridges.isBrowserProcess
import com.velberia.kim.kit.remote.event.KRemoteOpEvents
import com.velberia.kim.kit.remote.event.use
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.MultiFrameActivity
import com.norvavio.koa.SingleFrameActivity
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.WeakHashMap
import kotlin.jvm.JvmStatic
import kotlin.math.abs

/**
 * 应用内消息横幅代理类
 */
class KInnerAppNotificationHelper(private val activityCallback: KInnerAppNotificationActivityCallback) {
    /**
     * Companion members are static, so stateLiveData is shared by every helper instance and a
     * state posted from anywhere reaches the observer of every registered activity.
     */
    companion object {
        /**
         * 状态管理
         */
        private val stateLiveData: MutableLiveData<Int?> = MutableLiveData()

        // 状态：通知不显示
        const val STATE_NOTIFY_OFF = 6

        /**
         * 应用前后台状态存储key
         */
        const val KEY_BROWSER_FOREGROUND = "browserForeground"
        //打印输出用
        private const val TAG = "InnerAppNotificationHelper"

        /**
         * 当前是否在前台
         */
        @JvmStatic
        fun isBrowserForeground(): Boolean {
            // Reads the flag from the "InnerAppNotification" preferences; it is false when the key
            // was never written.
            val sp = WSharedPreferences.get("InnerAppNotification")
            return sp.getBoolean(KEY_BROWSER_FOREGROUND, false)
        }

        fun setBrowserForeground(foreground: Boolean) {
            applyBrowserForeground(foreground)
        }

        private fun applyBrowserForeground(foreground: Boolean) {
        }

        @JvmStatic
        fun getTopNotificationFragment(activity: Activity): KInnerAppNotificationFragment? {
            // Activities that are not AppCompatActivity have no support FragmentManager to search,
            // so they have no panel.
            if (activity !is AppCompatActivity) {
                return null
            }
            //遍历FragmentManager的Fragments,递归收集KInnerAppNotificationFragment,取栈顶
            val fragmentManager = activity.supportFragmentManager
            // push adds to the front, so the fragment found last, which is the most deeply nested,
            // ends up at the head.
            val stack = LinkedList<KInnerAppNotificationFragment>()
            collectNotificationFragments(activity, fragmentManager, stack)

            // Example: outer panel A holds child panel B; A is pushed, then B, giving [B, A], so
            // peek returns B. It returns null when nothing was collected.
            return stack.peek()
        }

        @JvmStatic
        fun hasNotificationFragment(activity: Activity): Boolean {
            return findNotificationFragment(activity) != null
        }

        @JvmStatic
        fun findNotificationFragment(activity: Activity): KInnerAppNotificationFragment? {
            // Only top-level fragments of these two activity types are searched, unlike
            // collectNotificationFragments, which also descends into nested panels.
            if (activity is SingleFrameActivity || activity is MultiFrameActivity) {
                for (fragment in (activity as AppCompatActivity).supportFragmentManager.fragments) {
                    if (fragment is KInnerAppNotificationFragment) {
                        WLog.debugLog(TAG, "findInnerAppNotificationFragment, hit($fragment).")
                        //找到第一个KInnerAppNotificationFragment
                        return fragment
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun collectNotificationFragments(activity: Activity, fragmentManager: FragmentManager, stack: LinkedList<KInnerAppNotificationFragment>) {
            // When MultiFrameHelper.isSupportFrameAbility is false for the activity, nothing is
            // collected and callers see an empty stack.
            if (!MultiFrameHelper.isSupportFrameAbility(activity)) {
                return
            }
            for (fragment in fragmentManager.fragments) {
                if (fragment is KInnerAppNotificationFragment) {
                    stack.push(fragment)
                    WLog.debugLog(TAG, "findAllNotificationFragments, hit($fragment).")
                    // The search descends only into the children of notification fragments; other
                    // fragments' child managers are never visited.
                    collectNotificationFragments(activity, fragment.childFragmentManager, stack)
                }
            }
        }

        /**
         * 当前Activity的KInnerAppNotificationFragment是否正在显示这个Chat
         */
        @JvmStatic
        fun isChatDisplaying(activity: Activity, chatId: String): Boolean {
            if (activity !is AppCompatActivity) {
                return false
            }
            //遍历FragmentManager的Fragments,递归查找到所有KInnerAppNotificationFragment
            val fragmentManager = activity.supportFragmentManager
            val stack = LinkedList<KInnerAppNotificationFragment>()
            collectNotificationFragments(activity, fragmentManager, stack)

            // This is false when the stack is empty, and true as soon as any nested panel's
            // "chatId" argument matches.
            return stack.any {
                val chatId2 = it.arguments?.getString("chatId")
                WLog.debugLog(TAG, "isChatDisplaying, hit($chatId2, $chatId).")
                chatId == chatId2
            }
        }

        /**
         * 当前Fragment的KInnerAppNotificationFragment正在显示这个Chat
         */
        @JvmStatic
        fun isChatDisplaying(fragment: Fragment?, chatId: String): Boolean {
            // Only the last BaseFragment among the panel's children is checked, which is taken as
            // the page currently on top inside the panel.
            val childFragment: BaseFragment? = fragment
                ?.childFragmentManager
                ?.fragments
                ?.filterIsInstance<BaseFragment>()
                ?.lastOrNull()

            WLog.debugLog(TAG, "isChatDisplaying, hit(${childFragment?.arguments?.getString("chatId")}, $chatId).")
            // This is true only when that child is a message list for the same chat. A null
            // fragment or a missing argument gives false.
            return fragment != null && childFragment is KIMMessageListFragment && chatId == childFragment.arguments?.getString("chatId")
        }

        @JvmStatic
        fun postState(state: Int?) {
            // postValue delivers on the main thread later, and several posts made before delivery
            // are merged so that only the last value arrives.
            stateLiveData.postValue(state)
        }

        @JvmStatic
        fun observeState(owner: LifecycleOwner, observer: Observer<Int?>) {
            stateLiveData.observe(owner, observer)
        }
    }

    /**
     * Keys are weak, so an activity that is garbage-collected without being unregistered drops out
     * of the map on its own.
     */
    private val managers: WeakHashMap<Activity, KInnerAppNotificationManager> = WeakHashMap()

    /**
     * This holds the last notification handed to a manager. It decides whether an incoming
     * notification counts as the same one, and onActivityResumed replays it.
     */
    private var pendingNotification: KNotification? = null
    /**
     * This holds the single deferred display. A newer deferral replaces it, and every state change
     * clears it.
     */
    private var pendingTask: Runnable? = null
    //拦截声音、消息横幅的Activity 类名
    private val filterActivityClassNames: Set<String>

    init {
        val kNotificationService = KIM.getService().getLinkUpService(KNotificationService::class.java)
        // When the notification service is absent, no activity is filtered.
        filterActivityClassNames = kNotificationService?.filterActivityClassNames ?: emptySet()
    }

    private fun registerActivity(activity: Activity) {
        // The manager is created before the filter check, so filtered activities can still have
        // banners removed or cleared through the map.
        managers[activity] = KInnerAppNotificationManager(WeakReference(activity))
        if (activity !is LifecycleOwner || filterActivityClassNames.contains(activity.javaClass.name)) {
            return
        }

        // 状态变化时执行待处理任务，通知不显示的状态除外
        observeState(activity) { state: Int? ->
            WLog.log(TAG, "observeInnerAppNotificationActivityFinishEvent, state:$state, pending:$pendingTask")
            // The task runs on a null state or any state except STATE_NOTIFY_OFF, and is dropped
            // in every case. With several registered activities, the first observer to fire
            // consumes it.
            if (state == null || state != STATE_NOTIFY_OFF) {
                pendingTask?.run()
            }
            pendingTask = null
        }

        // The observer is bound to the activity's lifecycle, and null emissions are ignored.
        val observer = Observer { notification: KNotification? ->
            notification?:return@Observer
            receiveNotification(notification, activity)
        }
        KRemoteInnerAppNotifier.receive(activity).observe(activity, observer)

        // 消息列表页创建时移除对应会话的横幅
        KRemoteOpEvents.subscribe("msgListPageCreate", activity) {
            // Both "assumerId" and "chatId" must be present. If either is missing, no banner is
            // removed.
            it.data?.use { data ->
                val assumerId = data.getString("assumerId") ?: return@use
                val chatId = data.getString("chatId") ?: return@use
                // The removal is posted to the UI thread before the banner is touched.
                activity.runOnUiThread {
                    managers[activity]?.removeNotificationFor(assumerId, chatId, true)
                }
            }
        }
    }

    fun unregisterActivity(activity: Activity) {
        // The banner must be removed before the manager entry is dropped, because afterwards the
        // lookup returns null and the view could no longer be reached.
        managers[activity]?.removeNotification(false, false)
        managers.remove(activity)
    }

    fun onActivityCreated(activity: Activity) {
        registerActivity(activity)
    }

    private fun receiveNotification(notification: KNotification, activity: Activity) {
        // A notification counts as the same when nothing has been shown yet or it equals the last
        // shown one. Only the same notification is dropped here for being timed out or consumed.
        val isSameNotification = pendingNotification == null || pendingNotification == notification
        if (isSameNotification) {
            WLog.log(TAG, "doReceiveNotification, same notification matched.")
            if (notification.isTimeout) {
                WLog.log(TAG, "doReceiveNotification, isTimeout true.")
                return
            }
            if (notification.isConsume) {
                WLog.log(TAG, "doReceiveNotification, isConsume true.")
                return
            }
        }
        // 手机会话列表页 && Chat与Notification相同 -- 不弹会话横幅
        if (WMultiScreenUtil.isSmallSize(activity) && isChatDisplayingOnNormalMsgList(activity, notification.chatId)) {
            WLog.log(TAG, "doReceiveNotification, isChatDisplayingOnNormalMsgList true.")
            notification.consume()
            return
        }

        val browserProcess = isBrowserProcess()
        val panelFragment = getTopNotificationFragment(activity)
        val isPanelDisplaying = panelFragment != null
        val isPanelExpand = panelFragment?.isPanelExpanded() == true
        // Outside the browser process, an open panel either already shows this chat, so the
        // notification is consumed, or is collapsed, so the display waits in pendingTask. An
        // expanded panel falls through to the normal display.
        if (!browserProcess && isPanelDisplaying) {
            if (isChatDisplaying(panelFragment, notification.chatId)) {
                pendingTask = null
                WLog.log(TAG, "doReceiveNotification, isChatDisplayingTop false, mPendingTask null.")
                notification.consume()
                return
            }

            if (!isPanelExpand) {
                pendingTask = Runnable {
                    executePendingTask(activity, notification)
                }
                WLog.log(TAG, "doReceiveNotification, isChatDisplayingTop false, create mPendingTask.")
                return
            }
        }

        if (browserProcess) {
            //跳转前后完全一致的url，则消费该通知
            activity.intent.getStringExtra("LauncherUrl")?.let {
                if (it == notification.intent?.getStringExtra("url")) {
                    WLog.log(TAG, "doReceiveNotification, isBrowserProcess true, same url hit.")
                    notification.consume()
                    return
                }
            }
        }

        // In the browser process, any notification panel blocks immediate display. A different
        // chat is deferred, and the same chat is consumed.
        if (browserProcess && hasNotificationFragment(activity)) {
            if (!isChatDisplaying(activity, notification.chatId)) {
                pendingTask = Runnable {
                    executeBrowserPendingTask(activity, notification)
                }
                WLog.log(TAG, "doReceiveNotification#browser, isChatDisplaying false, create mPendingTask.")
            } else {
                pendingTask = null
                notification.consume()
                WLog.log(TAG, "doReceiveNotification#browser, isChatDisplaying true, mPendingTask null.")
            }
            WLog.log(TAG, "doReceiveNotification#browser, detail panel displaying.")
            return
        }

        // Reaching here cancels any earlier deferral, because this notification either shows now
        // or is dropped.
        pendingTask = null
        if (notification.isConsume) {
            WLog.log(TAG, "doReceiveNotification, consumed or timeout.")
            return
        }
        if (activityCallback.isTopActivity(activity)) {
            // A different notification is shown with showForced true. Example: the last shown is A
            // and B arrives, so isSameNotification is false and showForced is true.
            displayInnerAppNotification(activity, notification, !isSameNotification)
        } else {
            WLog.log(TAG, "doReceiveNotification, isTopActivity false:${activity.javaClass.simpleName}.")
        }
    }

    private fun executeBrowserPendingTask(activity: Activity, notification: KNotification) {
        // Deferred displays pass showForced false, whichever notification they hold.
        displayInnerAppNotification(activity, notification, false)
        WLog.log(TAG, "doReceiveNotification#browser, mPendingTask executed.")
    }

    private fun executePendingTask(activity: Activity, notification: KNotification) {
        displayInnerAppNotification(activity, notification, false)
        WLog.log(TAG, "doReceiveNotification, mPendingTask executed.")
    }

    fun onActivityResumed(activity: Activity) {
        // Banners on every other registered activity are removed, so only the resumed activity can
        // show one.
        for ((key, value) in managers) {
            if (key != activity) {
                value.removeNotification(false, false)
            }
        }
        // The replay compares pendingNotification with itself, so isSameNotification is true and a
        // notification that timed out or was consumed is not shown again.
        pendingNotification?.let {
            receiveNotification(it, activity)
        }
    }

    private fun displayInnerAppNotification(activity: Activity, notification: KNotification, showForced: Boolean) {
        val kNotificationService = KIM.getService().getLinkUpService(KNotificationService::class.java)
        val isInnerAppNotificationDetailSwitchOpen = kNotificationService?.isInnerAppNotificationDetailSwitchOpen() ?: false
        WLog.debugLog(TAG, "displayInnerAppNotification, isInnerAppNotificationDetailSwitchOpen: $isInnerAppNotificationDetailSwitchOpen.")
        // This is set before the manager lookup, so the notification is remembered even when the
        // activity has no manager and no view is returned.
        pendingNotification = notification
        // When the service's detail switch is open, the latency variant is used. A missing service
        // counts as switched off.
        val notificationView = if (isInnerAppNotificationDetailSwitchOpen) {
            managers[activity]?.showNotificationWithLatency(notification, showForced)
        } else {
            managers[activity]?.showNotification(notification, showForced)
        }
        // A click consumes the notification and cancels any deferral before navigating. The banner
        // is cleared 100 ms after navigation starts rather than at once.
        notificationView?.setOnBannerClickListener { v: View ->
            notification.consume()
            pendingTask = null
            openNotification(activity, notification)
            notificationView.postDelayed({ dismissNotification(activity) }, 100)
            KInnerAppNotificationStat.traceMessageBannerClick(notification.chatType)
            WLog.debugLog(TAG, "displayInnerAppNotification, click.")
        }
        notificationView?.setOnFlyListener { x: Float, y: Float ->
            WLog.debugLog(TAG, "displayInnerAppNotification, flying removeNotification, $x, $y.")
            // Only an upward fling clears the banners. Example: y = -250 clears, while y = -150 or
            // y = 300 leaves them in place. The listener returns true in every case.
            if (y < 0 && abs(y) > 200) {
                managers[activity]?.clearNotifications(true)
            }
            true
        }
    }

    private fun dismissNotification(activity: Activity) {
        managers[activity]?.clearNotifications(true)
    }


    private fun openNotification(activity: Activity, notification: KNotification) {
        //首先检查是否有自定义的 intent
        val intent: Intent? = notification.intent
        // A custom intent on the notification takes priority over the default chat route.
        if (intent != null) {
            activity.startActivity(intent)
        } else {
            //默认跳转的默认路由和默认 bundle 组装
            val bundle: Bundle = KIMMessageListFragment.defaultArguments(notification.chatId, notification.chatName)
            bundle.putString("assumerId", notification.assumerId)
            // Activities with frame ability open the chat inside a new
            // KInnerAppNotificationFragment with animations turned off. Other activities ask the
            // notification service to show the chat list and jump straight to the chat.
            if (MultiFrameHelper.isSupportFrameAbility(activity)) {
                bundle.putBoolean("animation", false)
                bundle.putBoolean("hide_last", false);
                bundle.putBoolean("no_animation", true);
                bundle.putString("tag", KInnerAppNotificationFragment::class.simpleName);
                (activity as FrameAbility).startFragment(KInnerAppNotificationFragment::class.java, LaunchMode.NEW, bundle)
            } else {
                bundle.putBoolean("goChatDirect", true)
                KIM.getService().getLinkUpService(KNotificationService::class.java)?.postShowChatList(activity, bundle)
            }
        }
    }

    /**
     * 会话列表页消息列表当前对话是否是这个chat
     */
    private fun isChatDisplayingOnNormalMsgList(activity: Activity, chatId: String?): Boolean {
        if (activity !is FragmentActivity) {
            return false
        }
        val fm = activity.supportFragmentManager
        // The fragments are walked from the end, so the most recently added KIMMessageListFragment
        // alone decides the result.
        val fragments = fm.fragments.listIterator(fm.fragments.size)
        while (fragments.hasPrevious()) {
            val fragment = fragments.previous()
            if (fragment is KIMMessageListFragment) {
                val chatId2 = fragment.arguments?.getString("chatId")
                return chatId == chatId2
            }
        }
        // 没有消息列表页时按空chatId比较
        return chatId == null
    }
}
