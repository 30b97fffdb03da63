/*
 * Request body whose only field, linkUrl, is sent under the JSON key link_url.
 */
package com.velberia.kim.sdk.docs.kit.message.model

import com.google.gson.annotations.SerializedName

class KAIDocSummarySSEParams{
    @SerializedName("link_url")
    var linkUrl:String = ""
}
