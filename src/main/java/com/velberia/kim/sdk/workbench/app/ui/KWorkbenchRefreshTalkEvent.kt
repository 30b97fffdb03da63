package com.velberia.kim.sdk.workbench.app.ui

import com.velberia.kim.kit.talk.KIMEvent

/**
 * @Description: event
 */
data class KWorkbenchRefreshTalkEvent(val refresh: Boolean) : KIMEvent()
