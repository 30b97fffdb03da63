/*
 * Event that carries one ServicePerson; its toString prints it under the KSelectedServicePerson
 * label.
 */
package chat.event

import com.velberia.kim.kit.provider.api.servicedesk.response.WorkServicePersons
import com.velberia.kim.kit.talk.KIMEvent

/**
 * 请选择人
 *
 */
data class SelectedServicePersonEvent(val person: WorkServicePersons.ServicePerson) : KIMEvent() {
    override fun toString(): String = "KSelectedServicePerson(person=$person)"
}
