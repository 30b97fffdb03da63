/*
 * Gson model linking one department id to a title id and title text, all optional strings.
 */
package com.velberia.kim.kit.contacts.api.model

import com.google.gson.annotations.SerializedName

class DeptRelationField constructor() {
    @SerializedName("department_id")
    var departmentId: String? = null

    @SerializedName("title_id")
    var titleId: String? = null

    @SerializedName("title")
    var title: String? = null
}
