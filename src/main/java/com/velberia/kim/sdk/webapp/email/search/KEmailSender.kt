/*
 * Sender of an email, read by Gson from the nested from object; every field may be null.
 */
package com.velberia.kim.sdk.webapp.email.search

import com.google.gson.annotations.SerializedName

data class KEmailSender(
    @SerializedName("email_address")
    val address: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("avatar")
    val avatar: String? = null
) {
}
