/*
 * Holds entry settings and, on construction, derives origin from entryJsonUrl and a trimmed copy
 * of subOrigin; the shorter constructors pass null subOrigin and corpId -1.
 */
package com.norvavio.woa.sdk.entry

class EntryConfig(
    val allowUnsafeHttps: Boolean,
    val entryJsonUrl: String,
    val isV7: Boolean,
    subOrigin: Array<String>? = null,
    val corpId: Long = -1
) {

    val origin: String
    val subOrigin: Array<String>?

    constructor(
        allowUnsafeHttps: Boolean = false,
        entryJsonUrl: String = "",
        isV7: Boolean = false
    ) : this(allowUnsafeHttps, entryJsonUrl, isV7, null)

    constructor(
        allowUnsafeHttps: Boolean,
        entryJsonUrl: String,
        isV7: Boolean,
        subOrigin: Array<String>? = null
    ) : this(allowUnsafeHttps, entryJsonUrl, isV7, subOrigin, -1L)

    init {
        // Removes the fixed entry-JSON path wherever it occurs; other URLs pass unchanged.
        var domain = entryJsonUrl.replace("/drive/wps-private-entry.json", "")
        origin = domain

        // Strips one trailing slash or backslash per entry on a copy, so a// becomes a/.
        this.subOrigin = subOrigin?.toMutableList()?.apply {
            indices.forEach {
                val subDomain = get(it)
                if (subDomain.endsWith("/") || subDomain.endsWith("\\")) {
                    set(it, subDomain.substring(0, subDomain.length - 1))
                }
            }
        }?.toTypedArray()
    }
}
