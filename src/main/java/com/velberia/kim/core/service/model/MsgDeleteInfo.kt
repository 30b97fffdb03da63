/*
 * Gson-serializable pair of a deleted flag and a time; only time is mutable.
 */
package com.velberia.kim.core.service.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MsgDeleteInfo(@SerializedName("deleted") val isDeleted: Boolean, @SerializedName("time") @JvmField var time: Long) : Serializable
