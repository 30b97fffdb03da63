/*
 * Gson-mapped status of one user, with a check that treats two status values as having left.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

data class ContactUserStatus (
    @SerializedName("status")
    var status:String?,
    @SerializedName("user_id")
    var userId: Long


){

    /**
     * 是否离职
     */
    fun isDimission():Boolean{
        return status == "dimission" || status == "deleted"
    }
}
