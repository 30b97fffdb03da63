/*
 * Receives a chosen filter item and holds a settable interceptor function.
 */
package com.velberia.kim.api.search.ex

interface KIMFilterItemSelectedCallback {

    fun onFilterItemSelected(item: KIMSearchFilterItem)

    /**
     * 拦截 item 的选中
     */
    var interceptor: (KIMSearchFilterItem) -> Unit
}
