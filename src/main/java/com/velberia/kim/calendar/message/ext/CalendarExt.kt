/*
 * Defines the calendar entry in the chat input panel: its title, icon, priority and identifier,
 * which chats show it, and what a tap does. A tap records statistics, then opens the calendar URL
 * for the current chat.
 */
package com.velberia.kim.calendar.message.ext

import androidx.fragment.app.Fragment
import com.velberia.kim.calendar.R
import com.velberia.kim.calendar.util.CalendarStatUtil
import com.velberia.kim.calendar.util.KCalendarUtil
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WResourcesUtil

class CalendarExt : KIMExpInputPanelExtension() {
    override fun title(): String = WResourcesUtil.getString(R.string.kim_ui_calendar_ext)

    override fun image(): Int = R.drawable.kim_ui_ic_panel_rili

    override fun priority(): Int = 600

    override fun identifier(): String = "kim_input_calendar"

    override fun isSupported(
        chatType: Int, chatId: String, customType: String?
    ): Boolean {
        //customType:helpdesk:帮助台
        return customType != HELP_DESK && chatType != 3
    }

    override fun onClicked(hostFragment: Fragment) {
        // Stops if the fragment has no activity or the activity is finishing. In that case no
        // tracking call, URL open or stat event happens.
        val activity = hostFragment.activity ?: return
        if (activity.isFinishing) {
            return
        }
        CalendarStatUtil.trackingCreateSchedule()
        // assumerId, chatId and chatType come from the extension base class and are passed with
        // the fixed path string.
        KCalendarUtil.openCalendarUrl(
            activity, assumerId, chatId, chatType, "\$entry(rili)\$/m/add/event?mp=woa"
        )
        // This event is sent after the URL is opened, in addition to the CalendarStatUtil tracking
        // above.
        StatManager.instance().event("rili_schedulecreate_click", "entrance", "chattool")
    }

    private companion object {
        @Deprecated("")
        const val HELP_DESK = "helpdesk"
    }
}
