package com.velberia.kim.core.service.model

import com.google.gson.annotations.SerializedName

/**
 * 数据版本号
 */
data class VersionInfoList(
  @SerializedName("version_info")
  var versions: List<VersionInfoItem>? = null
)
