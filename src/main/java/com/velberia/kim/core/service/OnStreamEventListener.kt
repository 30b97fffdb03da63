/*
 * Base for batch event listeners; the default callback ignores every list.
 */
package com.velberia.kim.core.service

import com.velberia.kim.core.service.ws.event.KIMEvent

abstract class OnStreamEventListener {

    // 批量处理
    open fun onEventList(woaEventList: List<KIMEvent>) {}
}
