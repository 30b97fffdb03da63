/*
 * Wraps an AtSomeoneResult in a KIMEvent so it can be sent as an event.
 */
package com.velberia.kim.kit.group.ui.member

import com.velberia.kim.kit.group.service.model.AtSomeoneResult
import com.velberia.kim.kit.talk.KIMEvent

class AtResultEvent(val result: AtSomeoneResult) : KIMEvent()
