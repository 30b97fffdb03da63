/*
 * Registers ordering rules for one base class on a MeatMgr, where each call appends one separate
 * rule that is applied at the next list build.
 */
package com.norvavio.woa.lib.meatframe

class MeatOrderBuilder<T : Meat>(
    private val mgr: MeatMgr,
    private val baseMeatClass: Class<T>
) {

    fun insertBefore(targetClass: Class<out T>, insertClass: Class<out T>) {
        mgr.setMeatOrderConf(baseMeatClass, target = targetClass, beforeInsert = insertClass)
    }

    fun insertAfter(targetClass: Class<out T>, insertClass: Class<out T>) {
        mgr.setMeatOrderConf(baseMeatClass, target = targetClass, afterInsert = insertClass)
    }

    fun sort(
        headSort: List<Class<out T>>? = null,
        tailSort: List<Class<out T>>? = null,
    ) {
        // Head moves run before tail moves within this single rule, and passing neither list adds
        // a rule that moves nothing.
        mgr.setMeatOrderConf(baseMeatClass, head = headSort, tail = tailSort)
    }
}
