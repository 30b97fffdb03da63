/*
 * Event carrying a schedule key together with its ScheduleDataRequest, sent as a KIMEvent.
 */
package com.velberia.kim.kit.group.robot.model.schedule

import com.velberia.kim.kit.talk.KIMEvent

class ScheduleEvent constructor(val currentScheduleKey: Int,
                                val scheduleData: ScheduleDataRequest
) : KIMEvent()
