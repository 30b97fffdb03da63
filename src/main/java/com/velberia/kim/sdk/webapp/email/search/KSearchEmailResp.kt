/*
 * Gson model of one search response: the matched emails, plus a token taken from next_page_token;
 * both are null when absent.
 */
package com.velberia.kim.sdk.webapp.email.search

import com.google.gson.annotations.SerializedName

class KSearchEmailResp(
    @SerializedName("items")
    val items: List<KEmailContent>? = null,
    @SerializedName("next_page_token")
    val nextPageToken: String? = null
)
