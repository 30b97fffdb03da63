/*
 * Request naming a department and a field to edit; the field name defaults to title and the field
 * id to empty.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

class EditDepartmentTitleListReq {

    @SerializedName("department_id")
    var departmentId: String? = null

    @SerializedName("field_name")
    var fieldName = "title"

    @SerializedName("field_id")
    var fieldId: String = ""

}
