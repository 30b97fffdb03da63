/*
 * Declares one hook for adjusting a LinearLayout's layout parameters to suit a card action
 * element.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action

import android.widget.LinearLayout

import com.velberia.kim.core.service.model.CardMsg

interface LayoutCallback {
    /**
     * 调整布局参数
     */
    fun updateLinearLayoutParams(layout: LinearLayout, actionElement: CardMsg.CardMsgActionElement)
}
