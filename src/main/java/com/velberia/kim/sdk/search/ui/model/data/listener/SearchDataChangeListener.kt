/*
 * Callback contract a search data source uses to push list items to its screen, switch between
 * error, content and hidden states, and read the keyword and lifecycle owner.
 */
package com.velberia.kim.sdk.search.ui.model.data.listener

import androidx.lifecycle.LifecycleOwner
import com.norvavio.woa.lib.wui.widget.multitype.ItemsSafe

interface SearchDataChangeListener {

    val searchKeyWord: String

    fun updateUI(itemsSafe: ItemsSafe)

    fun showError(items: ItemsSafe)

    fun showContent()

    fun hideView(isDataEmpty: Boolean,items: ItemsSafe)

    fun getLifecycleOwner(): LifecycleOwner

    val mainPageKey: String
}
