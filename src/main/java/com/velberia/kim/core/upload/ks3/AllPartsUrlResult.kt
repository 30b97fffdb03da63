/*
 * Response listing one Token per part, each with the target url, the headers to send and the part
 * number.
 */
package com.velberia.kim.core.upload.ks3

import com.google.gson.annotations.SerializedName

class AllPartsUrlResult(
    @field:SerializedName("tokens") val tokens: ArrayList<Token>
) {
    /**
     * No-arg constructors give Gson defaults when a field is absent: an empty token list, and for
     * a token an empty url, no headers and number 0.
     */
    constructor() : this(ArrayList())

    class Token(url: String, headers: Map<String, String>, number: Int) {
        @SerializedName("url")
        val url: String

        @SerializedName("headers")
        val headers: Map<String, String>

        @SerializedName("number")
        val number: Int

        init {
            this.url = url
            this.headers = headers
            this.number = number
        }

        constructor() : this("", emptyMap(), 0)
    }
}
