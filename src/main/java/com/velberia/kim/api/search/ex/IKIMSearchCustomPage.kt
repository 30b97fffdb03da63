/*
 * Contract for a custom search page that searches a keyword and reports results through a
 * callback.
 */
package com.velberia.kim.api.search.ex

interface IKIMSearchCustomPage {
    fun searchKey(keyword: String, showInMergeCallback: KIMSearchCallback<KIMBaseSearchResultItem>)
}
