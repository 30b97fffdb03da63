/*
 * Event that carries one picked member.
 */
package com.velberia.kim.kit.group.member.event

import com.velberia.kim.kit.group.member.model.GroupPickMember
import com.velberia.kim.kit.talk.KIMEvent

class PickContactEvent(val memberParams: GroupPickMember) : KIMEvent()
