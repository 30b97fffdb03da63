/*
 * Copies the deleted flag and the time from a MsgDeleteInfo once, at construction.
 */
package com.velberia.kim.core.model

import com.velberia.kim.core.service.model.MsgDeleteInfo

import java.io.Serializable

class KIMDeleteInfo(info: MsgDeleteInfo) : Serializable {
    @JvmField
    var deleted = info.isDeleted
    @JvmField
    var time = info.time


}
