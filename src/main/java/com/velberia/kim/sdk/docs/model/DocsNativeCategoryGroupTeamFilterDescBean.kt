/*
 * Description row in the team filter list, matched by its title and its spanSize.
 */
package com.velberia.kim.sdk.docs.model

data class DocsNativeCategoryGroupTeamFilterDescBean(
        val title: String
) : DocsNativeCategoryGroupTeamFilterBaseBean() {

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }

    override fun areItemsTheSame(other: Any): Boolean {
        // spanSize is declared in the base class, outside data-class equality, so only this check
        // compares it.
        if (other is DocsNativeCategoryGroupTeamFilterDescBean
                && other.title == title
                && other.spanSize == spanSize) {
            return true
        }
        return false
    }
}
