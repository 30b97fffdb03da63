/*
 * Carries an on/off switch for the calendar feature as a feature config, enabled by default.
 */
package com.velberia.kim.api.calendar

import com.norvavio.woa.lib.meatframe.KIMFunConfig

class KIMCalendarFunConfig constructor(
     val calendarEnable: Boolean = true
) : KIMFunConfig()
