/*
 * Contract for each chat-group action: parse an event into a typed payload, build its diff key,
 * and apply a batch of payloads.
 */
package com.velberia.kim.kit.eventstream.person.chatgroup.actions

import com.velberia.kim.kit.proto.event.v3.PersonalEvent

interface IProcessorAction<T> {

    fun handleLastActionList(assumerId: String, lastActionList: List<Pair<PersonalEvent, T>>)

    fun parseEventGetAction(event: PersonalEvent): T?

    fun getDiffActionKey(action: T): String

}
