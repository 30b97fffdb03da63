/*
 * Keeps one process-wide manager for the floating urgent-message window. It pushes message lists
 * to registered views and reports a message as read once its view is exposed.
 * showOrUpdateUrgentMsgWindow caches each list. It opens the float view when none is marked shown
 * or no listener is attached; otherwise it passes the list to every listener. addListener replays
 * the cached list, so a view attached after data arrived still fills itself. registerExposeManager
 * must run before observeView, and onDestroy drops all of this state.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.service

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.urgentmessage.api.UrgentMsgService
import com.velberia.kim.sdk.urgentmessage.msg.expose.IViewExposeManager
import com.velberia.kim.sdk.urgentmessage.msg.expose.OnViewExposedListener
import com.velberia.kim.sdk.urgentmessage.msg.expose.ViewExposeManager
import com.velberia.kim.sdk.urgentmessage.suspend.service.view.UrgentMsgView
import com.velberia.kim.sdk.urgentmessage.suspend.window.manager.FloatViewManager
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class UrgentMsgViewMgr {

    companion object {
        const val TAG = "UrgentMsgViewMgr"

        @Volatile
        private var instance: UrgentMsgViewMgr? = null

        /**
         * Double-checked locking: the volatile field lets the unlocked check skip the lock once
         * the instance exists. The second check inside the lock stops two racing threads from each
         * creating one.
         */
        fun getInstance(): UrgentMsgViewMgr {
            if (instance == null) {
                synchronized(UrgentMsgViewMgr::class.java) {
                    if (instance == null) {
                        instance = UrgentMsgViewMgr()
                    }
                }
            }
            return instance!!
        }
    }

    private val mRefreshListeners = mutableListOf<UrgentMsgDataListener>()
    /**
     * Set once the float view has been requested. It is cleared when the window is hidden or the
     * last listener is removed, so the next data update opens the window again.
     */
    private var mIsShowFloatView = false

    interface UrgentMsgOpt {
        fun urgentMessageRead(view: View, assumerId: String, chatId: Long, msgID: Long)
        fun urgentRemindDelay(assumerId: String, chatId: Long, msgID: Long, delayTime: String)
        fun switchToMsgPage(assumerId: String, chatId: Long, chatType: Int, chatName: String?, seq: Long, msgID: Long)
    }

    interface UrgentMsgDataListener {
        fun onRefreshView(list: List<Any>)
    }

    private var mManager: IViewExposeManager? = null

    private var mCacheMessages: List<Any>? = null

    /**
     * 注册ViewExposeManager
     */
    fun registerExposeManager(lifecycleOwner: LifecycleOwner) {
        // Replaces any earlier manager. Exposed views whose attached data is UrgentMsgReadData are
        // reported as read; other data is ignored.
        mManager = ViewExposeManager(lifecycleOwner, object : OnViewExposedListener {
            override fun onViewExposed(view: View, data: Any?, position: Int) {
                data?.let {
                    if (data is UrgentMsgReadData) {
                        urgentMessageRead(view, data.assumerId, data.chatID, data.msgID)
                    }
                }
            }
        }, 0f, 1000, 100, 0)
    }

    /**
     * 添加VIEW信息
     */
    fun observeView(view: View, assumerId: String, chatId: Long, msgID: Long, position: Int) {
        // Does nothing until registerExposeManager has created the manager, so views observed
        // earlier are never tracked.
        mManager?.observeView(view, UrgentMsgReadData(assumerId, chatId, msgID), position)
    }

    fun unObserveView(view: View) {
        mManager?.unObserveView(view)
    }

    fun addListener(listener: UrgentMsgDataListener) {
        mRefreshListeners.add(listener)
        // Replays the last list so that a listener added after showOrUpdateUrgentMsgWindow still
        // renders current data instead of waiting for the next update.
        mCacheMessages?.let {
            listener.onRefreshView(mCacheMessages!!)
        }
    }

    fun removeListener(listener: UrgentMsgDataListener) {
        mRefreshListeners.remove(listener)
        if (mRefreshListeners.isEmpty()) {
            mIsShowFloatView = false
        }
    }

    /**
     * 加急提醒延迟
     */
    fun urgentRemindDelay(assumerId: String, chatId: Long, msgID: Long, delayTime: String) {
        mUrgentMsgOpt?.urgentRemindDelay(assumerId, chatId, msgID, delayTime)
    }

    /**
     * 跳转加急消息指定页面
     */
    fun switchToMsgPage(assumerId: String, chatId: Long, chatType: Int, chatName: String?, seq: Long, msgID: Long) {
        mUrgentMsgOpt?.switchToMsgPage(assumerId, chatId, chatType, chatName, seq, msgID)
    }

    fun showOrUpdateUrgentMsgWindow(list: List<Any>) {

        mCacheMessages = list

        // If the window is marked shown but no listener is attached yet, the else branch runs and
        // the float view is requested again rather than dropping the update.
        if (mIsShowFloatView && mRefreshListeners.isNotEmpty()) {
            for (listener in mRefreshListeners) {
                listener.onRefreshView(list)
            }
        } else {
            mIsShowFloatView = true

            // The window is 40dp high and 110dp wide, converted to pixels for the current display
            // density.
            val height = WDisplayUtil.dip2px(40f)
            val width = WDisplayUtil.dip2px(110f)
            FloatViewManager.instance.showFloatView(UrgentMsgView::class.java, height, width)
        }
    }

    fun hideFloating() {
        mIsShowFloatView = false
        FloatViewManager.instance.removeAllFloatView()
    }

    fun onDestroy() {
        hideFloating()
        mCacheMessages = null
        mRefreshListeners.clear()
        mUrgentMsgOpt = null
        mManager = null
    }

    fun urgentMessageRead(view: View, assumerId: String, chatID: Long, msgID: Long) {
        // The message id is sent as a string. Because of the safe call, no callback runs if the
        // service returns null.
        UrgentMsgService.INSTANCE.urgentMessageRead(assumerId, chatID, msgID.toString())
            ?.subscribe(object : WResult.Callback<AbsResponse> {
                override fun onSuccess(result: AbsResponse) {
                    // A successful report is recorded only as a true tag on the exposed view;
                    // failures are just logged.
                    view.tag = true
                }

                override fun onFailure(error: WCommonError) {
                    WLog.log(TAG, "更新加急消息已读失败：$error")
                }

            })
    }

    data class UrgentMsgReadData(
        val assumerId: String,
        val chatID: Long,
        val msgID: Long
    )

    /**
     * Until the host calls setUrgentMsgWindowOpt, urgentRemindDelay and switchToMsgPage silently
     * do nothing.
     */
    private var mUrgentMsgOpt: UrgentMsgOpt? = null

    fun setUrgentMsgWindowOpt(opt: UrgentMsgOpt) {
        mUrgentMsgOpt = opt
    }
}
