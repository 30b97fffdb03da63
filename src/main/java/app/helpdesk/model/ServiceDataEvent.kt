/*
 * KIMEvent subclass pairing a service id with its CustomersViewData, both fixed at construction.
 */
package app.helpdesk.model

import com.velberia.kim.kit.talk.KIMEvent

class ServiceDataEvent(val serviceId: Long, val data: CustomersViewData) : KIMEvent()
