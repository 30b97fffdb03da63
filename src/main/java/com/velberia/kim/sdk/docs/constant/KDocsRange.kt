/*
 * Sharing scopes, parsed from names.
 */
package com.velberia.kim.sdk.docs.constant

enum class KDocsRange {//@formatter:off
    anyone,
    company,
    group,
    unknown,
    ;//@formatter:on

    companion object {
        fun value(name: String?): KDocsRange = try {
            // The match is exact and case-sensitive; null trips !! and, like no match, yields
            // unknown.
            valueOf(name!!)
        } catch (e: Exception) {
            unknown
        }
    }
}
