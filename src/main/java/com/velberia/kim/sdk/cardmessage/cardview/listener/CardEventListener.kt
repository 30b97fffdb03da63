/*
 * Defines the callback a card view uses to report a clicked action, together with its card item
 * and optional extras.
 */
package com.velberia.kim.sdk.cardmessage.cardview.listener

import com.velberia.kim.api.cardmessage.KCardActionType
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem

interface CardEventListener {
    fun onClickAction(@KCardActionType action: String, item: KCardItem, extra: Map<String, Any>?)
}
