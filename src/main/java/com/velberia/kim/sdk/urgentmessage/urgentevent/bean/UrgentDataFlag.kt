package com.velberia.kim.sdk.urgentmessage.urgentevent.bean

/**
 * An item the urgent float card pages through.
 */
interface UrgentDataFlag
