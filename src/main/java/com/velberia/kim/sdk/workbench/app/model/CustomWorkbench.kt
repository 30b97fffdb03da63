/*
 * Serializable Gson workbench layout: a style number and a list of workbench items, compared by
 * value in equals.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class CustomWorkbench : Serializable {

    @SerializedName("style")
    var style = 0

    @SerializedName("workbenchs")
    var workbenchs: ArrayList<WorkbenchItem>? = null

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is CustomWorkbench) {
            return false
        }

        // Equality needs the same style and a non-null list equal to the other's, with element
        // comparison done by WorkbenchItem.equals. As a result, instances whose workbenchs is null
        // are never equal, not even to themselves.
        return (style == other.style) && (workbenchs != null && workbenchs == other.workbenchs)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
