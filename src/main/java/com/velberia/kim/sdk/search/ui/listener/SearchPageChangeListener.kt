/*
 * Lets search pages read the host's search text, key and chat context, and drop input focus.
 */
package com.velberia.kim.sdk.search.ui.listener

interface SearchPageChangeListener {
    fun clearFocus()
    fun hideSoftInput()

    fun getSearchText() : String
    fun getCurrentKey() : String?

    fun getChatID() : Long

    fun getChatType() : Int
    fun getChatName() : String?
    fun getAssumerId() : String?
}
