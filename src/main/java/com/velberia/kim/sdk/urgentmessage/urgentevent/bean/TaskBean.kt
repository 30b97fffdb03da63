/*
 * Holds an urgent task's body and footer. Gson reads and writes both through
 * JsonObj2StringAdapter, and the class is Java-serializable.
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent.bean

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter
import java.io.Serializable

/**
 * Either field stays null when its key is missing from the JSON.
 */
data class TaskBean(
    @field:JsonAdapter(JsonObj2StringAdapter::class)
    @SerializedName("body")
    var body: String? = null,
    @field:JsonAdapter(JsonObj2StringAdapter::class)
    @SerializedName("footer")
    var footer: String? = null
) : Serializable
