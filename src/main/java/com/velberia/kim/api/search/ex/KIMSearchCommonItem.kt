/*
 * Common item that wraps ISearchResultCommonData together with a type. Both the id and the content
 * comparison come from the wrapped result.
 */
package com.velberia.kim.api.search.ex

class KIMSearchCommonItem(
    val result: ISearchResultCommonData,
    val type: String
) : KIMBaseSearchResultItem() {
    override val stableId get() = result.stableId

    /**
     * Compares only the title, summary and icon. Items that differ only in type or highlight keys
     * count as the same, and any non-common item compares unequal.
     */
    override fun areContentSame(other: KIMBaseSearchResultItem): Boolean {
        if (other !is KIMSearchCommonItem) {
            return false
        }
        val resultA = this.result
        val resultB = other.result
        // CharSequence == uses each object's equals, so a String and a StringBuilder with the same
        // text compare unequal.
        return (resultA.title == resultB.title &&
                resultA.summary == resultB.summary &&
                resultA.icon == resultB.icon)
    }
}
