/*
 * Breadcrumb item that copyFrom fills from a Levels.Level, carrying company id, paths and business
 * id beside the inherited id and name.
 */
package com.velberia.kim.kit.contacts.model

import com.velberia.kim.kit.contacts.ui.breadcrumb.BaseBreadcrumbView

class BreadcrumbLevel: BaseBreadcrumbView.BaseItem() {
    //该条目对应的企业id
    @JvmField
    var compId:Long = 0
    //该条目idPath
    @JvmField
    var idPath:String =""
    @JvmField
    var absPath:String = ""
    @JvmField
    var businessId:Long = 0
    fun copyFrom(level: Levels.Level):BreadcrumbLevel {
        // The breadcrumb id is the idPath, while level.id goes to businessId.
        id = level.idPath
        name = level.name
        compId = level.compId
        absPath = level.absPath
        idPath = level.idPath
        businessId = level.id
        return this
    }

}
