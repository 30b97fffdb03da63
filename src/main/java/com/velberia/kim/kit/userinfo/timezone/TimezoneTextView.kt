/*
 * A text view that shows the current time in a chosen time zone and refreshes itself while
 * attached to a window. Attaching creates a WHandler and posts the view as a Runnable. Each run
 * redraws and reposts after refreshIntervalMs, and detaching removes the callback and drops the
 * handler. Every redraw goes through onUpdateText, which does nothing unless the view is visible
 * and hands the time to customConfig. Without setTimezone, the device's default zone is used.
 */
package com.velberia.kim.kit.userinfo.timezone

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WHandler
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * 时区文本，动态展示时间
 */
class TimezoneTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), Runnable {
    /**
     * 工作的handler
     */
    private var handler: WHandler? = null

    //当前的时区
    private var zoneId: String? = null

    //全局时间记录
    private var sdf: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")

    //刷新间隔时间
    private var refreshIntervalMs = 20000L

    /**
     * 自定义展示时间的内容
     */
    private var customConfig: ICustomDisplayContent = object : ICustomDisplayContent {}

    /**
     * 设置时区ID，呈现的是改时区下的日期
     */
    fun setTimezone(zoneId: String) {
        // Empty ids are ignored, so the previous zone stays in effect.
        if (zoneId.isEmpty()) return
        this.zoneId = zoneId
        refreshNow()
    }

    /**
     * 设置刷新时间间隔
     *
     * @param refreshIntervalMs
     */
    fun setRefreshInterval(refreshIntervalMs: Long) {
        // The already-posted run keeps its old delay; the new interval applies from the next
        // reschedule.
        this.refreshIntervalMs = refreshIntervalMs
        refreshNow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh handler is created on each attach, and the first update runs as soon as the
        // posted message is handled.
        handler = WHandler().apply {
            post(this@TimezoneTextView)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler?.removeCallbacks(this)
        // Clearing the field stops a run in progress from rescheduling, because run posts through
        // handler?.
        handler = null
    }

    /**
     * 更新显示的文本
     * @param zoneId String
     * @param dateFormat SimpleDateFormat
     */
    fun onUpdateText(zoneId: String, dateFormat: SimpleDateFormat) {
        if (visibility == VISIBLE) {
            // The shared sdf gets its zone reset on every update. With the default pattern, the
            // time shows like 14:05:09.
            dateFormat.timeZone = TimeZone.getTimeZone(zoneId)//时间演示方式
            customConfig.onUpdateText(this, Calendar.getInstance().timeInMillis, zoneId, dateFormat)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            refreshNow()
        }
    }

    /**
     * 刷新文本
     */
    fun refreshNow() {
        onUpdateText(zoneId ?: TimeZone.getDefault().id, sdf)
    }

    /**
     * 检查当前设备是不是 24小时制
     *
     * @return
     */
    fun is24HourFormat(): Boolean {
        return if (context != null) {
            android.text.format.DateFormat.is24HourFormat(context)
        } else {
            android.text.format.DateFormat.is24HourFormat(WAppRuntime.getApplication())
        }
    }

    /**
     * This is one loop step: update the text, then reschedule, but only while a handler exists.
     */
    override fun run() {
        handleBusiness()
        handler?.postDelayed(this, refreshIntervalMs)
    }

    private fun handleBusiness() {
        onUpdateText(zoneId ?: TimeZone.getDefault().id, sdf)
    }

    interface ICustomDisplayContent {
        fun onUpdateText(
            timezoneTextView: TimezoneTextView,
            timestamp: Long,
            zoneId: String,
            dateFormat: SimpleDateFormat
        ) {
            // Default text is the formatted time followed by TimezoneUtil's offset text in
            // parentheses. Implementers override this to render differently.
            timezoneTextView.text =
                "${dateFormat.format(Date(timestamp))} (${TimezoneUtil.getOffsetFormat(zoneId)})"
        }
    }

    /**
     * 自定义展示内容
     *
     * @param custom
     */
    fun customDisplayContent(custom: ICustomDisplayContent) {
        // The new renderer takes effect at the next update; call refreshNow to redraw at once.
        customConfig = custom
    }
}
