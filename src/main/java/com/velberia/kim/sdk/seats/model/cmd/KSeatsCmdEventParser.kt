/*
 * Turns raw command messages into typed seat events and fans them out to registered observers.
 * parse decodes the bytes to JSON text, and parseEvent reads the envelope with its data kept as a
 * string, then decodes that string into a response class chosen by target. notifySeatCmdEvent
 * turns duty-status and removal payloads into KSeatCmdEvent objects. The observer list is shared
 * state; add, remove and notify lock on the list itself.
 */
package com.velberia.kim.sdk.seats.model.cmd

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.google.gson.reflect.TypeToken
import com.velberia.kim.api.seats.model.KSeatCmdEvent
import com.velberia.kim.api.seats.model.KSeatDutyStatusChangeCmdEvent
import com.velberia.kim.api.seats.model.KSeatRemoveCmdEvent
import com.velberia.kim.sdk.seats.model.SeatItemRsp
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import java.util.HashSet
import java.util.LinkedList

object KSeatsCmdEventParser {

    private const val TAG = "KSeatsCmdEventParser"

    /**
     * Target names that select the payload class in parseEvent; any other target makes parseEvent
     * return null.
     */
    private const val TARGET_IM_SEAT_UPDATE = "im_seat_update"
    private const val TARGET_IM_SEAT_REMOVE = "im_seat_remove"
    private const val TARGET_IM_SEAT_DUTY_STATUS_CHANGE = "im_seat_duty_status_change"

    /**
     * Registered callbacks, kept in registration order.
     */
    private val mSeatCmdEventObservers = LinkedList<Observer<KSeatCmdEvent>>()

    @JvmStatic
    fun registerSeatCmdEvents(observer: Observer<KSeatCmdEvent>) {
        // Skips an observer that is already present, so registering twice still yields one
        // callback per event.
        if (mSeatCmdEventObservers.contains(observer)) {
            return
        }
        synchronized(mSeatCmdEventObservers) {
            mSeatCmdEventObservers.add(observer)
        }
    }

    @JvmStatic
    fun unregisterSeatCmdEvents(observer: Observer<KSeatCmdEvent>) {
        synchronized(mSeatCmdEventObservers) {
            mSeatCmdEventObservers.remove(observer)
        }
    }

    @JvmStatic
    fun notifySeatCmdEvent(target: String?, data: Any?) {
        // Nothing is dispatched without both a target and a payload; the target is only copied
        // into the event, never matched here.
        target ?: return
        data ?: return
        // Only duty-status and removal payloads produce callbacks; other payload types, such as
        // SeatUpdateResp, fall through with no event.
        if (data is SeatDutyStatusChangeResp) {
            val onlineUids = HashSet<String>()
            val offlineUids = HashSet<String>()
            // Seats without an id are skipped; e.g. statuses 2, 1 and null put the first id in
            // onlineUids and the other two in offlineUids.
            data.seatList?.forEach { item ->
                item.id ?: return@forEach
                when (item.dutyStatus != null && item.dutyStatus == 2) {
                    true -> {
                        onlineUids.add(item.id)
                    }
                    else -> {
                        offlineUids.add(item.id)
                    }
                }
            }
            // Observers run synchronously on the caller's thread while the lock is held, each
            // getting its own event object that shares the same id sets.
            synchronized(mSeatCmdEventObservers) {
                mSeatCmdEventObservers.forEach {
                    it.onChanged(
                        KSeatDutyStatusChangeCmdEvent(
                            target = target,
                            onDutyIds = onlineUids,
                            unDutyIds = offlineUids
                        )
                    )
                }
            }
        } else if (data is SeatRemoveResp) {
            synchronized(mSeatCmdEventObservers) {
                mSeatCmdEventObservers.forEach {
                    // A missing seat or seat id is sent as an empty string.
                    it.onChanged(KSeatRemoveCmdEvent(target, data.seat?.id ?: ""))
                }
            }
        }
    }

    @JvmStatic
    fun parse(type: String?, message: ByteArray?): CmdEvent<Any>? {
        // type is used only in the debug log below.
        if (message == null || message.isEmpty()) {
            return null
        }
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
        val messageJsonStr = String(message)
        // Message content is logged only in debuggable builds.
        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(TAG, "parse, type:$type,message:$messageJsonStr")
        }
        if (!TextUtils.isEmpty(messageJsonStr)) {
            return parseEvent(messageJsonStr)
        }
        return null
    }

    private fun parseEvent(rawMessage: String?): CmdEvent<Any>? {
        // The first pass reads the envelope with data kept as a raw JSON string, because the shape
        // of that string depends on target.
        val event: CmdEvent<String>? =
            WJsonUtil.fromJson(rawMessage, object : TypeToken<CmdEvent<String>>(){}.type)
        event ?: return null
        val target = event.target
        // The second pass decodes the nested string into the class for this target.
        val data: Any? = when (target) {
            TARGET_IM_SEAT_UPDATE -> {
                WJsonUtil.fromJson(event.data, SeatUpdateResp::class.java)
            }
            TARGET_IM_SEAT_REMOVE -> {
                WJsonUtil.fromJson(event.data, SeatRemoveResp::class.java)
            }
            TARGET_IM_SEAT_DUTY_STATUS_CHANGE -> {
                WJsonUtil.fromJson(event.data, SeatDutyStatusChangeResp::class.java)
            }
            else -> {
                null
            }
        }
        // A null payload, from an unknown target or a data string that yields no object, discards
        // the whole event; otherwise the envelope fields are copied around the decoded payload.
        return if (data != null) {
            CmdEvent<Any>(
                type = event.type,
                corpid = event.corpid,
                target = event.target,
                data = data
            )
        } else {
            null
        }
    }
}
