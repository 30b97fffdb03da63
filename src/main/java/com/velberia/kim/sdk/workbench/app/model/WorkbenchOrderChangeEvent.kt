/*
 * Event that carries the workbench list in its new order.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.velberia.kim.kit.talk.KIMEvent

class WorkbenchOrderChangeEvent(val workbenchList: List<WorkbenchItem>): KIMEvent()
