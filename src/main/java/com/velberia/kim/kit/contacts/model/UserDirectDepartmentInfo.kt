/*
 * Serializable Gson model that pairs an enterprise with a user's direct departments; @JvmField
 * exposes its fields to Java directly.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserDirectDepartmentInfo : Serializable {
    @JvmField
    @SerializedName("corpid")
    var cropId: Long = 0

    /**
     * It is read-only in Kotlin, though Gson can still set it by reflection.
     */
    @JvmField
    @SerializedName("corp_name")
    val cropName: String? = ""

    @JvmField
    @SerializedName("departments")
    var departmentListInfo: List<DepartmentInfos.DepartmentInfo>? = null
}
