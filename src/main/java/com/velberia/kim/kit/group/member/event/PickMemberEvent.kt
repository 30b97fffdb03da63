/*
 * Event that carries a list of member parameters with an optional from value.
 */
package com.velberia.kim.kit.group.member.event

import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.talk.KIMEvent

class PickMemberEvent(val from: String?, val memberParamsList: ArrayList<MemberParams>) : KIMEvent()
