/*
 * A seat with a single order value, comparable for sorting.
 */
package com.velberia.kim.core.model

class KIMSeat : Comparable<KIMSeat> {
    @JvmField
    var order : Long = 0

    // 按 order 降序排列
    override fun compareTo(other: KIMSeat): Int {
        // The receiver and argument are swapped: for orders 5 and 3, compareTo returns a negative
        // number, so the seat with 5 sorts first.
        return other.order.compareTo(order)
    }

    companion object {

    }
}
