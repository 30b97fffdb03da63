/*
 * Title row in the team filter list. It has the same shape as the description row, and only the
 * type check tells the two apart.
 */
package com.velberia.kim.sdk.docs.model

data class DocsNativeCategoryGroupTeamFilterTitleBean(
        val title: String
) : DocsNativeCategoryGroupTeamFilterBaseBean() {

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }

    override fun areItemsTheSame(other: Any): Boolean {
        // Also compares the inherited spanSize, which data-class equality does not cover.
        if (other is DocsNativeCategoryGroupTeamFilterTitleBean
                && other.title == title
                && other.spanSize == spanSize) {
            return true
        }
        return false
    }
}
