/*
 * Holds the token key, which starts as an empty string.
 */
package com.norvavio.woa.sdk.login.internal.model

import com.google.gson.annotations.SerializedName

class CropsVerifyResult {
    @SerializedName("token")
    var token = ""
}
