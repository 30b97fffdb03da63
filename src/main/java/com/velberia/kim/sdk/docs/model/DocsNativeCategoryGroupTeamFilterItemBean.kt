/*
 * Selectable entry in the team filter list, carrying an optional icon, a label, a document type
 * key and a selected flag.
 */
package com.velberia.kim.sdk.docs.model

data class DocsNativeCategoryGroupTeamFilterItemBean(
        val icon: String?,
        val desc: String,
        val docType: String,
        val selected: Boolean
) : DocsNativeCategoryGroupTeamFilterBaseBean() {

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }

    override fun areItemsTheSame(other: Any): Boolean {
        // Compares every constructor field plus the inherited spanSize, so flipping selected makes
        // this a different item rather than the same item with changed content.
        if (other is DocsNativeCategoryGroupTeamFilterItemBean
                && other.icon == icon
                && other.desc == desc
                && other.docType == docType
                && other.selected == selected
                && other.spanSize == spanSize) {
            return true
        }
        return false
    }
}
