/*
 * Gson wrapper holding the single root address.
 */
package com.norvavio.woa.sdk.entry

import com.google.gson.annotations.SerializedName

class Addresses(

    @SerializedName(value = "root")
    var root: Address? = null,

    )
