/*
 * Cell that passes the data and payloads straight to its item view's bindData. The bounds force
 * the view and the data types to match.
 */
package com.velberia.kim.api.search.ex

import com.velberia.kim.api.search.ex.base.KIMExpBaseCell

abstract class KIMExpSearchBaseCell<IV, D>() : KIMExpBaseCell<IV, D>()
    where IV : KIMExpSearchBaseItemView<D>,
          D : KIMBaseSearchResultItem {

    override fun onBindData(view: IV, data: D, payloads: MutableList<Any>) {
        view.bindData(data, payloads)
    }
}
