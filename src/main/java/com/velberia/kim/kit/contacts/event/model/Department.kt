package com.velberia.kim.kit.contacts.event.model

import com.google.gson.annotations.SerializedName

/**
 * One department entry from a user_dept_info value; any field may be missing, and updateDeptInfo
 * turns missing ones into empty strings.
 */
data class Department(
         @SerializedName("id")
         val id: String?,
         @SerializedName("name")
         val name: String?,
         @SerializedName("id_path")
         val idPath: String?,
         @SerializedName("abs_path")
         val absPath: String?)
