package com.velberia.kim.sdk.seats.ui

/**
 * 类名：ISeatDutySelection
 * 功能：客服值班列表选中状态
 */
interface ISeatDutySelection {
    /**
     * 工作人员是否处于被选中的状态
     */
    fun isSelected(seatId: String): Boolean
}
