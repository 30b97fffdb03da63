/*
 * Calendar service for integrators: delegates navigation to KCalendarUtil and returns fixed link
 * prefixes.
 */
package com.velberia.kim.calendar.impl

import android.content.Context
import com.velberia.kim.api.calendar.KIMISdkCalendarService
import com.velberia.kim.calendar.util.KCalendarUtil

/**
 * 供集成方使用的 Service
 */
class KModuleCalendarService : KIMISdkCalendarService {

    override fun gotoNewCalendarPage(context: Context) {
        KCalendarUtil.gotoNewCalendarPage(context)
    }

    override val calendarDeeplink: String get() = "ksoxz://app.example/webapp?app_id=calendar&url="

    /**
     * The escaped dollar signs keep the entry placeholder as literal text rather than a Kotlin
     * template.
     */
    override val calendarUrl: String get() = "\$entry(rili)\$/m/schedule/view?"
}
