/*
 * Department record whose id, name and two path strings, id_path and abs_path, all stay null when
 * absent.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

class Department {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("id_path")
    var idPath: String? = null

    @SerializedName("abs_path")
    var absPath: String? = null
}
