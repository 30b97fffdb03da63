/*
 * One breadcrumb step, filled in and serialized to JSON by Department2; fields default to zero or
 * empty.
 */
package com.velberia.kim.kit.contacts.service.model

import java.io.Serializable

class BreadcrumbLevel : Serializable {

    @JvmField
    var compId = 0L
    @JvmField
    var idPath = ""
    @JvmField
    var absPath = ""
    @JvmField
    var businessId = ""
    @JvmField
    var id = ""
    @JvmField
    var name = ""

}
