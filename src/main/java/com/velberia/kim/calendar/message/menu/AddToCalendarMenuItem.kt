/*
 * Supplies a message menu entry's icon, a label read from string resources on every call, the
 * fixed identifier "kim_message_calendar" and priority 80 to the base KIMMessageMenuItem; it adds
 * no behaviour of its own.
 */
package com.velberia.kim.calendar.message.menu

import com.velberia.kim.calendar.R
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.norvavio.woa.lib.utils.WResourcesUtil

class AddToCalendarMenuItem : KIMMessageMenuItem() {

    override fun iconResId(): Int {
        return R.drawable.kim_ui_ic_message_calendar_task
    }

    override fun label(): String {
        return WResourcesUtil.getString(R.string.kim_ui_add_calendar_task)
    }

    override fun identifier(): String {
        return "kim_message_calendar"
    }

    override fun priority(): Int {
        return 80
    }
}
