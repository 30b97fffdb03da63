package com.velberia.kim.kit.userinfo.service.model

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped; each entry ties one department_id to the job title held there.
 */
class DeptRelationField {
    /**
     * specifies the department ID.
     */
    @SerializedName("department_id")
    var departmentId: String? = null

    /**
     * specifies the job title name in current department.
     */
    @SerializedName("title")
    var title: String? = null

    /**
     * specifies the job title ID in current department.
     */
    @SerializedName("title_id")
    var titleId: String? = null
}
