/*
 * Plain result holder whose success depends only on the result string.
 */
package com.velberia.kim.kit.group.api.response

data class Response(val result: String?) {

    fun ok(): Boolean {
        // A null result, or any value other than "ok", counts as failure.
        return result != null && result == "ok"
    }

}
