/*
 * Carries the domain_list JSON array from the domain list call, mapped by Gson.
 */
package com.velberia.kim.kit.message.ext.api.response

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.utils.AbsResponse

class WhiteListResponse : AbsResponse(){
    @JvmField
    @SerializedName("domain_list")
    var domainList:List<String>? = null
}
