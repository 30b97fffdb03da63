/*
 * Document permission levels, parsed from exact names.
 */
package com.velberia.kim.sdk.docs.constant

enum class KDocsPermission {
    read,
    write,
    comment,
    other,
    share_save,//@formatter:off
    unknown,
    manage,//@formatter:on
    ;

    companion object {
        fun value(name: String?): KDocsPermission = try {
            // The match is case-sensitive; null or unmatched names fall back to unknown through
            // the catch.
            valueOf(name!!)
        } catch (e: Exception) {
            unknown
        }
    }
}
