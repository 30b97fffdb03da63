/*
 * Creates the calendar card view for message-list cells. It inflates the card layout, binds the
 * element layout to the same root, and passes the binding and the message-list page config to
 * KEMessageCalendarView.
 */
package com.velberia.kim.calendar.message.ext

import android.view.ViewGroup
import com.velberia.kim.calendar.databinding.KimUiCalenderCardElementBinding
import com.velberia.kim.calendar.databinding.KimUiMessageCalendarCardBinding
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell

class KEMessageCalendarCell : KIMExpMessageBaseCell<KEMessageCalendarView, CalendarItem>() {
    /**
     * Resolved once, on the first onCreateView: the registered KIMCfgPageMessageList if there is
     * one, else a new instance made by reflection.
     */
    private val config by lazy {
        KIM.getService()
        var cfg = KIM.getKFun().configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        // Fall back to a fresh instance when no config has been registered
        if (cfg == null && !KIMCfgPageMessageList::class.isAbstract) {
            cfg = KIMCfgPageMessageList::class.java.newInstance()
        }
        cfg!!
    }

    override fun onCreateView(parent: ViewGroup): KEMessageCalendarView {
        val vb = KimUiMessageCalendarCardBinding.inflate(parent.inflater, parent, false)
        // Calling bind on vb.root reuses the views just inflated instead of inflating a second
        // layout.
        val calendarCardElementBinding = KimUiCalenderCardElementBinding.bind(vb.root)
        return KEMessageCalendarView(parent, calendarCardElementBinding, config)
    }
}
