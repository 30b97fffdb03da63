/*
 * Gson request body holding the ids to decode.
 */
package com.velberia.kim.kit.userinfo.extension

import com.google.gson.annotations.SerializedName

/**
 * 应用内加密的企业用户id解码请求
 */
class CompanyUidDecodeParams {
    /**
     * Sent as a JSON array.
     */
    @SerializedName("company_uids")
    var companyUids: Array<String>? = null
}
