/*
 * Gson-mapped gateway settings with nullable fields; the Application constructor in Entries
 * replaces missing values with its own defaults.
 */
package com.norvavio.woa.sdk.entry

import com.google.gson.annotations.SerializedName

class GatewayConfig(
        @SerializedName("encryption")
        var encryption: Encryption? = null,

        @SerializedName("cache_control")
        var cacheControl: Int? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("is_private")
        var isPrivate: Boolean? = null,

        @SerializedName("entry_json_config")
        var entryJsonConfig: EntryJsonConfig? = null
)
