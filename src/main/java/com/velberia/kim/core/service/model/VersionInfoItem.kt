package com.velberia.kim.core.service.model

import com.google.gson.annotations.SerializedName

/**
 * 数据版本号的 item
 */
data class VersionInfoItem(
  @SerializedName("version")
  val version: String? = null,

  @SerializedName("user")
  val user: String? = null
)
