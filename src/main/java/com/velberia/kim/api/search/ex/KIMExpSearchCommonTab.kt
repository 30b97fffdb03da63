/*
 * Tab over common items, whose subclasses must handle item clicks.
 */
package com.velberia.kim.api.search.ex

import android.view.View

abstract class KIMExpSearchCommonTab : KIMExpSearchTab<KIMSearchCommonItem>() {

    abstract fun onItemClicked(itemView: View, item: KIMSearchCommonItem)
}
