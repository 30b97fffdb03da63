/*
 * A KIMEvent subclass that carries only an event type string.
 */
package com.velberia.kim.sdk.workbench.app.ui

import com.velberia.kim.kit.talk.KIMEvent

class WorkbenchRefreshEvent(val eventType: String): KIMEvent()
