/*
 * Holds the header, method, params and url fields of the watermark reply. The private setters
 * leave them to deserialization, and each is null when its key is missing.
 */
package com.velberia.kim.kit.provider.api.model

import com.google.gson.annotations.SerializedName

class CreateDigitalWatermarkResp {
    /**
     * The JSON key is singular "header", but the property is named headers.
     */
    @SerializedName("header")
    var headers: Map<String, String>? = null
        private set

    @SerializedName("method")
    var method: String? = null
        private set

    @SerializedName("params")
    var params: Map<String, String>? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

}
