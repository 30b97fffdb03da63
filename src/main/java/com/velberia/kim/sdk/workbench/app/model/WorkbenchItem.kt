/*
 * Identifies a workbench by its numeric id and its name.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WorkbenchItem: Serializable {
    @SerializedName("id")
    var id = 0

    @SerializedName("name")
    var name: String? = null

    /**
     * Two items match only when both id and name are equal; a null or any other type gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null && other is WorkbenchItem) {
            val compareTo = other
            return id == compareTo.id && name == compareTo.name
        }
        return false
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
