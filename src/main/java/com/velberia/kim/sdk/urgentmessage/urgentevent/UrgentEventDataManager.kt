/*
 * Keeps the current list of urgent events and publishes it through LiveData to observers. In the
 * main app process it listens to websocket transparent messages and connection changes. In other
 * processes, when multi-process support is on, it gets the same signals through local broadcasts.
 * Commands that create, update, handle or invalidate an event edit the cached list, and each
 * reconnect reloads the full list from the server. Every change goes through updateUrgentMessages,
 * which may sort the list and then sets or posts it.
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velberia.kim.api.seats.KIMISdkSeatsService
import com.velberia.kim.core.api.KIMCoreIdentity
import com.velberia.kim.core.api.callback.KIMOnReceiveTransparentMessageListener
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.chat.seat.KEISdkSeatsService
import com.velberia.kim.kit.extension.chat.seat.SeatBean
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.sdk.urgentmessage.api.CmdWrapper
import com.velberia.kim.sdk.urgentmessage.api.UrgentMsgService
import com.velberia.kim.sdk.urgentmessage.msg.SoundPoolPlayer
import com.velberia.kim.sdk.urgentmessage.urgentevent.bean.UrgentEvent
import com.velberia.kim.sdk.urgentmessage.urgentevent.bean.UrgentEventResp
import com.velberia.kim.sdk.urgentmessage.urgentevent.windowview.ActivityWindowTopViewManager
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WResultUtil

class UrgentEventDataManager {

    @Volatile
    private var currentUserId: Long? = null

    /**
     * Holds the list that observers see; it is empty of any value until the first load or command.
     */
    private val mUrgentMessagesLiveData: MutableLiveData<List<UrgentEvent>> = MutableLiveData()

    // The latest list handed to updateUrgentMessages, readable before a posted value is applied.
    private var mLatestEvents: List<UrgentEvent>? = null

    /**
     * A process whose name equals the package name listens directly. Other processes register a
     * broadcast receiver that holds this manager and load the list once, but only when
     * multi-process support is on; otherwise nothing is registered.
     */
    fun registerUrgentMsgListener(lifecycleOwner: LifecycleOwner?) {
        if (WAppRuntime.getProcessName() == WAppRuntime.getApplication().packageName) {
            innerListenUrgentEvent(lifecycleOwner)
        } else if (UrgentConfig.supportMultiProcess()) {
            LocalBroadcastManager.getInstance(WAppRuntime.getApplication())
                .registerReceiver(
                    UrgentBroadcastReceiver(this),
                    UrgentBroadcastReceiver.intentFilter
                )
            loadUrgentMessage()
        }
    }

    private fun innerListenUrgentEvent(lifecycleOwner: LifecycleOwner?) {

        KIMCoreMsgReceiveDelegate.addKIMOnReceiveTransparentMessageListener(
            lifecycleOwner,
            object : KIMOnReceiveTransparentMessageListener {
                // Only messages whose type equals CMD are handled; the bytes are decoded with the
                // platform default charset.
                override fun onReceived(type: String, receiver: KIMCoreIdentity, message: ByteArray) {
                    if (CMD == type && message != null) {
                        val s = String(message)
                        WLog.debugLog(
                            TAG,
                            "收到websocket(cmd):${s}, receiver:${receiver}"
                        )
                        handleCmdJson(s, receiver)
                        // Handles the command locally first, then forwards the raw JSON and
                        // receiver so other processes can apply the same change.
                        if (UrgentConfig.supportMultiProcess()) {
                            LocalBroadcastManager.getInstance(WAppRuntime.getApplication())
                                .sendBroadcast(
                                    UrgentBroadcastReceiver.getNotifyWebsocketJsonIntent(
                                        s,
                                        receiver
                                    )
                                )
                        }
                    }
                }

            })

        KIMCoreEventDelegate.addOnConnectStatusListener(
            lifecycleOwner,
            object : OnConnectStatusListener {
                override fun change(state: Int) {
                    // states 2 and 3 are treated as a connected websocket
                    if (state == 2 || state == 3) {
                        // handleWebsocketConnected reads and writes currentUserId and unapplies a
                        // view, so it is always run on the main thread.
                        if (WAppRuntime.isOnMainThread()) {
                            handleWebsocketConnected()
                        } else {
                            ThreadManager.getInstance().mainThread().execute {
                                handleWebsocketConnected()
                            }
                        }
                    }
                }
            })
    }

    /**
     * On every reconnect, even for the same user, the list is reloaded, so events missed while
     * disconnected appear again.
     */
    private fun handleWebsocketConnected() {
        if (currentUserId == null) {
            currentUserId = LoginDataProvider.getUserId()
        } else if (currentUserId != LoginDataProvider.getUserId()) {
            // 切换用户了，需要卸载掉紧急浮窗，重新刷新紧急浮窗
            currentUserId = LoginDataProvider.getUserId()
            WLog.log(TAG, "发现账号被切换过")
            // Removes the float before the reload so the old account's events are not shown while
            // the new list is fetched.
            ActivityWindowTopViewManager.unapplyViewFactory("topview_type_urgent_float")
        }
        loadUrgentMessage()
        if (UrgentConfig.supportMultiProcess()) {
            LocalBroadcastManager.getInstance(WAppRuntime.getApplication())
                .sendBroadcast(UrgentBroadcastReceiver.getLoadListIntent())
        }
    }

    /**
     * Public entry for command JSON; invalid JSON or a missing target is logged and dropped, and
     * unknown targets are ignored silently.
     */
    fun handleCmdJson(content: String, receiver: KIMCoreIdentity?) {
        val jsonObject: CmdWrapper? = WJsonUtil.fromJson(content, CmdWrapper::class.java)
        if (jsonObject == null || jsonObject.target.isNullOrEmpty()) {
            WLog.log(TAG, "非cmd命令的websocket数据，无法处理：$content")
            return
        }
        when (jsonObject.target) {
            TARGET_URGENT_CREATE -> {
                WLog.log(TAG, "收到加急事件websocket:$TARGET_URGENT_CREATE")
                triggerUrgentEvent(jsonObject.data, receiver)
            }

            TARGET_URGENT_UPDATE -> {
                WLog.log(TAG, "收到加急事件websocket:$TARGET_URGENT_UPDATE")
                updateUrgentEvent(jsonObject.data, receiver)
            }

            TARGET_URGENT_HANDLED -> {
                WLog.log(TAG, "收到加急事件websocket:$TARGET_URGENT_HANDLED")
                removeUrgentEvent(jsonObject.data, receiver)
            }

            // Invalid events are removed the same way as handled ones.
            TARGET_URGENT_INVALID -> {
                WLog.log(TAG, "收到加急事件websocket:$TARGET_URGENT_INVALID")
                removeUrgentEvent(jsonObject.data, receiver)
            }

            else -> {

            }
        }
    }

    fun loadUrgentMessage() {
        val liveService = KIM.getService()
        val seatsService: KIMISdkSeatsService? =
            liveService.getLinkUpService(KIMISdkSeatsService::class.java)
        // Duty state is read on the calling thread; the network requests below run later on the
        // network IO thread and block there.
        val dutyEnabled = seatsService?.isDutyEnabled() ?: false
        ThreadManager.getInstance().networkIO().execute {
            val list = mutableListOf<UrgentEvent>()
            if (dutyEnabled) {
                val kimiSdkSeatsService: KEISdkSeatsService? =
                    KIM.getService().getLinkUpService(KEISdkSeatsService::class.java)
                val onDutySeats: List<SeatBean>? = kimiSdkSeatsService?.getOnDutySeats()
                if (!onDutySeats.isNullOrEmpty()) {
                    for (seatBean in onDutySeats) {
                        val seatId = seatBean.seatId
                        if (seatId.isEmpty()) {
                            continue
                        }
                        // A failing seat request is only logged, so the other seats and the final
                        // request still run.
                        try {
                            val result: UrgentEventResp = WResultUtil.blockingGet(
                                UrgentMsgService.INSTANCE.getUrgentEvents(seatId)
                            ) as UrgentEventResp
                            val urgentEventList = result.urgentRemindList
                            if (urgentEventList == null) {
                                WLog.logError(TAG, "获取加急信息列表为null：$seatId")
                            } else if (urgentEventList.isNotEmpty()) {
                                // 如果是坐席加急事件，那么将 receiver 设置为坐席
                                urgentEventList.forEach {
                                    val msg = it.msg
                                    // The receiver built here points at the seat, while the sender
                                    // id comes from the message, or is an empty string when the
                                    // message or its sender is null.
                                    it.receiver = KIMCoreIdentity(
                                        seatId, 5,
                                        msg?.sender?.toString() ?: ""
                                    )
                                }
                                list.addAll(urgentEventList)
                            }
                        } catch (e: Exception) {
                            WLog.log(TAG, "获取加急信息列表失败：$seatId,$e")
                        }
                    }
                }
            }
            // One more request with an empty seat id runs whether or not duty is enabled, and its
            // events are appended after all seat events. If it throws, updateUrgentMessages is not
            // called and nothing from this load is published.
            try {
                val result: UrgentEventResp = WResultUtil.blockingGet(
                    UrgentMsgService.INSTANCE.getUrgentEvents("")
                ) as UrgentEventResp
                val urgentEventList: List<UrgentEvent>? = result.urgentRemindList
                if (urgentEventList != null) {
                    list.addAll(urgentEventList)
                } else {
                    WLog.logError(TAG, "获取加急信息列表为null：$result")
                }
                updateUrgentMessages(list)
            } catch (e: Exception) {
                WLog.log(TAG, "获取加急信息列表失败：$e")
            }
        }
    }

    @Synchronized
    fun updateUrgentMessages(list: List<UrgentEvent>) {
        mLatestEvents = list
        if (UrgentConfig.sortByTimestamp()) {
            val localRef: List<UrgentEvent> = list.map {
                if (it.timestamp == null || it.timestamp == 0L) {
                    // Changes the event objects in place, so a missing or zero timestamp sorts
                    // first. Example: timestamps 100, null, 300 become 100, Long.MAX_VALUE, 300
                    // and are ordered MAX_VALUE, 300, 100.
                    it.timestamp = Long.MAX_VALUE
                }
                it
            }.sortedWith(Comparator { o1, o2 ->
                // 按时间戳倒序排列，即最新的在前面
                compareValues(o2.timestamp, o1.timestamp)
            })
            mLatestEvents = localRef
            // setValue is only allowed on the main thread; postValue keeps just the last value
            // posted before the main thread runs, which is why mLatestEvents is kept as well.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                mUrgentMessagesLiveData.value = localRef
            } else {
                mUrgentMessagesLiveData.postValue(localRef)
            }
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            mUrgentMessagesLiveData.value = list
        } else {
            mUrgentMessagesLiveData.postValue(list)
        }
    }

    @Synchronized
    fun triggerUrgentEvent(dataJson: String, receiver: KIMCoreIdentity?) {
        val event = parseUrgentEventFromJson(dataJson, receiver)
        if (event != null) {
            val oldList: List<UrgentEvent>? = mLatestEvents
            // 判断是否有重复加急事件：如果重复的加急事件，则不触发
            val find = oldList?.find { it.id == event.id }
            if (find != null) {
                WLog.log(TAG, "加急事件已经存在，忽略")
                return
            }
            SoundPoolPlayer.instance.play(1)
            val newList = arrayListOf<UrgentEvent>()
            // The new event is placed first; with timestamp sorting on, updateUrgentMessages
            // reorders it anyway.
            newList.add(event)
            if (oldList != null) {
                newList.addAll(oldList)
            }
            updateUrgentMessages(newList)
        }
    }

    /**
     * Sets the given receiver on the parsed event; returns null when the JSON does not parse.
     */
    fun parseUrgentEventFromJson(json: String, receiver: KIMCoreIdentity?): UrgentEvent? {
        val event: UrgentEvent? = WJsonUtil.fromJson(json, UrgentEvent::class.java)
        event?.receiver = receiver
        WLog.log(
            TAG,
            "加急信息：${event?.id},bussType=${event?.bussType},timestamp=${event?.timestamp},receiver:${receiver?.bizUid}"
        )
        return event
    }

    fun removeUrgentEvent(dataJson: String, receiver: KIMCoreIdentity?) {
        // The payload is parsed only to get an id; an event without an id is logged and ignored.
        val event = parseUrgentEventFromJson(dataJson, receiver) ?: return
        event.id?.let {
            removeUrgentEvent(it)
        } ?: WLog.log(TAG, "非加急事件，忽略")
    }

    @Synchronized
    fun removeUrgentEvent(urgentId: Long) {
        val oldList: List<UrgentEvent>? = mLatestEvents
        val find = oldList?.find { it.id == urgentId }
        if (find != null) {
            // Drops every entry with this id, not only the first one found.
            val newList = oldList.filterIndexed { index, item ->
                item.id != urgentId
            }
            updateUrgentMessages(newList)
        } else {
            WLog.log(TAG, "加急事件已经不存在，不用移除")
        }
    }

    @Synchronized
    fun updateUrgentEvent(dataJson: String, receiver: KIMCoreIdentity?) {
        val updateEvent = parseUrgentEventFromJson(dataJson, receiver) ?: return
        val oldList: List<UrgentEvent>? = mLatestEvents
        val old = oldList?.find { it.id == updateEvent.id }
        SoundPoolPlayer.instance.play(1)
        if (old == null) {
            WLog.log(TAG, "加急事件已经不存在，需要插入")
            val newList = arrayListOf<UrgentEvent>()
            newList.add(updateEvent)
            if (oldList != null) {
                newList.addAll(oldList)
            }
            updateUrgentMessages(newList)
        } else {
            WLog.log(TAG, "加急事件已经存在，需要更新")
            if (oldList != null) {
                val newList = oldList.map {
                    if (it.id == updateEvent.id) {
                        updateEvent
                    } else {
                        it
                    }
                }
                updateUrgentMessages(newList)
            }
        }
    }

    /**
     * Exposed as read-only LiveData so only this manager changes the list.
     */
    fun getUrgentMessageLiveData(): LiveData<List<UrgentEvent>> {
        return mUrgentMessagesLiveData
    }

    /**
     * 通知所有观察方
     */
    fun forceNotifyObservers() {
        // Posts the current value again so every observer runs even when the list did not change;
        // delivery happens later on the main thread.
        mUrgentMessagesLiveData.postValue(mUrgentMessagesLiveData.value)
    }

    companion object {
        const val TAG: String = "UrgentEventDataManager"
        /**
         * Command type and target names are compared with equals against incoming strings; they
         * are vars, so any change here alters which messages match.
         */
        var CMD = "cmd"
        var TARGET_URGENT_CREATE = "urgent_create"
        var TARGET_URGENT_UPDATE = "urgent_update"
        var TARGET_URGENT_HANDLED = "urgent_handled"
        var TARGET_URGENT_INVALID = "urgent_invalid"
    }
}
