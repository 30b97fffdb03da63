package com.velberia.kim.kit.group.ui.robot.dialog

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Context

/**
 * 排班页的时间选择框；传入 THEME_HOLO_LIGHT 时以滚轮样式选择时、分
 */
class KTimePickDialog(
    context: Context?,
    themeResId: Int,
    listener: OnTimeSetListener?,
    hourOfDay: Int,
    minute: Int,
    is24HourView: Boolean
) : TimePickerDialog(context, themeResId, listener, hourOfDay, minute, is24HourView) {

    companion object {
        @Suppress("DEPRECATION")
        const val THEME_HOLO_LIGHT = AlertDialog.THEME_HOLO_LIGHT
    }
}
