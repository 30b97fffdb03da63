/*
 * Wraps the JSON groups array; groupList stays null when absent.
 */
package com.velberia.kim.api.webapp.model

import com.google.gson.annotations.SerializedName

data class KIMAppGroupData(
    @SerializedName("groups") val groupList: List<KIMAppGroup>? = null
)
