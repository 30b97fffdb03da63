/*
 * Gson model of one page of external contacts, with next_offset and has_next describing further
 * pages.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

data class ContactExternalResult(
  @SerializedName("next_offset")
  var nextOffset: Long,
  @SerializedName("has_next")
  var hasNext: Boolean,
  @SerializedName("contacts")
  var contacts: MutableList<ExternalContactInfo>
)
