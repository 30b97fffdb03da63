/*
 * Lazily picks the calendar feature config registered in KIM's config map, falling back to a
 * reflective instance when the class is not abstract, and otherwise to the default constructor.
 */
package com.velberia.kim.calendar

import com.velberia.kim.api.calendar.KIMCalendarFunConfig
import com.velberia.kim.kit.KIM

val calendarFunConfig: KIMCalendarFunConfig by lazy {
    KIM.service
    (KIM.kFun.configMaps[KIMCalendarFunConfig::class.java] as? KIMCalendarFunConfig).let {
        it ?: KIMCalendarFunConfig::class.takeIf { !it.isAbstract }?.java?.newInstance()
    } ?: run {
        KIMCalendarFunConfig()
    }
}
