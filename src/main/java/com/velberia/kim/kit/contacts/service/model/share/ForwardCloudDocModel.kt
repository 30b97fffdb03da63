/*
 * Describes a cloud document share, always forwarded by server with a null chat id.
 */
package com.velberia.kim.kit.contacts.service.model.share

class ForwardCloudDocModel(assumerId: String?, val fieldId: Long, val link: String, val fileName: String) : BaseForwardModel(true, null, assumerId)
