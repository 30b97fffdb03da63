package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

class DepartmentInfos {
    @SerializedName("result")
    var result: String? = null

    @JvmField
    @SerializedName("infos")
    var infos: MutableList<DepartmentInfo>? = null

    /**
     * As a nested class, instances hold no reference to an enclosing DepartmentInfos and
     * can be created without one.
     */
    class DepartmentInfo {
        @JvmField
        @SerializedName("id")
        var id: Long = 0

        @JvmField
        @SerializedName("comp_id")
        var compId: Long = 0

        @JvmField
        @SerializedName("name")
        var name: String? = null

        /**
         * Kept as a String, although id is a Long. Defaults to "0" when absent.
         */
        @JvmField
        @SerializedName("parent_id")
        var parentID: String = "0"

        @JvmField
        @SerializedName("id_path")
        var idPath: String? = null

        @JvmField
        @SerializedName("abs_path")
        var absPath: String? = null
    }
}
