/*
 * Gson-mapped holder for entry JSON settings, read from keys such as entry_json_key.
 */
package com.norvavio.woa.sdk.entry

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null; port is text here, unlike ROOT's integer port.
 */
class EntryJsonConfig(
        @SerializedName("host")
        var host: String? = null,

        @SerializedName("scheme")
        var scheme: String? = null,

        @SerializedName("port")
        var port: String? = null,

        @SerializedName("webpath")
        var webpath: String? = null,

        @SerializedName("encryption")
        var encryption: Boolean? = null,

        @SerializedName("entry_json_key")
        var entryJsonKey: String? = null,

        @SerializedName("proxy_path")
        var proxyPath: String? = null
)
