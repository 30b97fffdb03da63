/*
 * Gson model of one page of contact applications, with an offset and a flag for loading further
 * pages.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

data class ContactApplyResult(
  @SerializedName("next_offset")
  var nextOffset: Long,
  @SerializedName("has_next")
  var hasNext: Boolean,
  @SerializedName("applies") var list: MutableList<ApplyContactInfo>
)
