/*
 * Abstract cell: createView builds an item view of type IV; onBindData fills it with data and
 * payloads.
 */
package com.velberia.kim.api.search.ex.base

import android.view.ViewGroup
import com.norvavio.woa.lib.meatframe.Meat

abstract class KIMExpBaseCell<IV : KIMExpItemView<D>, D> : Meat {
    abstract fun createView(parent: ViewGroup): IV

    abstract fun onBindData(
        view: IV,
        data: D,
        payloads: MutableList<Any>
    )
}
