/*
 * Data class wrapping a model name; toString quotes the name.
 */
package com.velberia.kim.api.webapp.model

data class KIMAIModel(
    var name: String
) {
    override fun toString(): String {
        return "KIMAIModel(name='$name')"
    }
}
