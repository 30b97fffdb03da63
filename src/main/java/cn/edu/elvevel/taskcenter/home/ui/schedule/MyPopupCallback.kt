package cn.edu.elvevel.taskcenter.home.ui.schedule

import cn.edu.elvevel.taskcenter.widget.calendar.CalendarListPopup

/**
 * Callback of the calendar-group popup on the schedule tab: a null group means the user's own
 * calendars.
 */
interface MyPopupCallback : CalendarListPopup.OnPopItemClickListener
