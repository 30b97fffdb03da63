package com.velberia.kim.kit.contacts.event.model

import com.google.gson.annotations.SerializedName

/**
 * Parsed form of a user_dept_info value; departments may be absent.
 */
data class UserDepartmentInfo(
        @SerializedName("departments")
        val departments: List<Department>?)
