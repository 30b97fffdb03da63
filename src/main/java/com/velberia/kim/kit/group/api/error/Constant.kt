/*
 * Holds a shared error result string, exposed statically to Java callers.
 */
package com.velberia.kim.kit.group.api.error

class Constant {
    companion object {
        @JvmStatic
        val ERROR_INVALIDARGUMENT = "InvalidArgument"
    }
}
