/*
 * Gson response holding a result status and an optional wps_sids string.
 */
package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

data class GetWpsSidsResult(@SerializedName("result") var result: String,
                                 @SerializedName("wps_sids") var wpsSids: String?) {
    /**
     * Unlike CommonResponse.ok, the comparison ignores case, so "OK" counts as success.
     */
    fun ok(): Boolean {
        return result.equals("ok", true)
    }

}
