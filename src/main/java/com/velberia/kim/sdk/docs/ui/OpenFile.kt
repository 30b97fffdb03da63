/*
 * Gson-mapped holder for the url, fname and webtype JSON keys, each starting as an empty string.
 */
package com.velberia.kim.sdk.docs.ui

import com.google.gson.annotations.SerializedName

class OpenFile {

    @SerializedName("url")
    var url: String? = ""

    @SerializedName("fname")
    var fname: String? = ""

    @SerializedName("webtype")
    var webType: String? = ""
}
