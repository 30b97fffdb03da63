package com.velberia.kim.api.seats.model

/**
 * A seat command pushed to the client (a removed seat, a duty status change...); the seat module
 * hands these to its observers.
 */
interface KSeatCmdEvent
