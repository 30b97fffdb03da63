/*
 * Gathers, for one base class, the subclasses listed by a set of configurations, reorders them by
 * the rules registered for that class, and caches the result per class. MeatOrderBuilder adds
 * rules through setMeatOrderConf, and getMeatListFromConf applies them in the order they were
 * added. getMeatListFromCache only reads what the last build stored, so rules added after a build
 * show up only once the list is built again.
 */
package com.norvavio.woa.lib.meatframe

class MeatMgr {

    data class MeatOrder<T : Meat>(
        val clazz: Class<T>,
        var head: List<Class<out T>>? = null,
        var target: Class<out T>? = null,
        var beforeInsert: Class<out T>? = null,
        var afterInsert: Class<out T>? = null,
        val tail: List<Class<out T>>? = null
    )

    /**
     * Holds the last list built by getMeatListFromConf for each base class; each new build
     * replaces it.
     */
    private val meatSortedMap = LinkedHashMap<Class<out Meat>, List<Class<out Meat>>>()

    /**
     * Rules are kept in the order they were added and are never removed, so a later rule can undo
     * what an earlier one moved.
     */
    private val meatOrderConfList: MutableList<MeatOrder<*>> = ArrayList()

    fun <T : Meat> getMeatListFromCache(clazz: Class<T>): List<Class<out Meat>>? {
        /**
         * Returns null until getMeatListFromConf has run for this class.
         */
        return meatSortedMap[clazz]
    }

    fun <T : Meat> getMeatListFromConf(clazz: Class<T>, meatsConf: Set<KIMSdkApplication>): List<Class<out Meat>> {
        val confMeatList = ArrayList<Class<out Meat>>()
        // Joins the lists in the set's iteration order, keeps duplicates and skips configurations
        // that give null.
        meatsConf.forEach {
            val meatList = it.confMeatsOnBone().getValues(clazz)
            meatList?.forEach { meat ->
                confMeatList.add(meat)
            }
        }
        //重排序列表
        meatOrderConfList.forEach { order->
            if (order.clazz == clazz) {
                //先处理头部排序
                order.head?.reversed()?.forEach {
                    // Head is walked in reverse and each entry moved to the front, so head order
                    // wins: head [A,B] on [C,B,A] gives [B,C,A] and then [A,B,C].
                    val index = confMeatList.indexOfFirst { old -> old == it }
                    if (index != -1) {
                        val meat = confMeatList.removeAt(index)
                        confMeatList.add(0, meat)
                    }
                }
                //处理插入before
                if (order.target != null && order.beforeInsert != null) {
                    val removeIndex = confMeatList.indexOfFirst { old -> old == order.beforeInsert }
                    if (removeIndex != -1) {
                        val removeMeat = confMeatList.removeAt(removeIndex)
                        // Target is searched after the removal so its index already reflects the
                        // shift: X before B on [A,X,B] removes X to give [A,B], finds B at 1 and
                        // inserts back to [A,X,B].
                        val targetIndex =
                            confMeatList.indexOfFirst { old -> old == order.target }
                        if (targetIndex != -1) {
                            confMeatList.add(targetIndex, removeMeat)
                        }
                    }
                }
                //处理插入after
                if (order.target != null && order.afterInsert != null) {
                    val removeIndex = confMeatList.indexOfFirst { old -> old == order.afterInsert }
                    if (removeIndex != -1) {
                        val removeMeat = confMeatList.removeAt(removeIndex)
                        val targetIndex =
                            confMeatList.indexOfFirst { old -> old == order.target }
                        if (targetIndex != -1) {
                            // Inserting at targetIndex + 1 puts the class just behind the target:
                            // X after A on [X,A,B] gives [A,B], then [A,X,B].
                            confMeatList.add(targetIndex + 1, removeMeat)
                        }
                    }
                }
                //处理尾部排序
                order.tail?.forEach {
                    // Each tail entry goes to the end in list order, so tail [A,B] leaves the list
                    // ending in A, B.
                    val index = confMeatList.indexOfFirst { old -> old == it }
                    if (index != -1) {
                        val meat = confMeatList.removeAt(index)
                        confMeatList.add(meat)
                    }
                }
            }
        }
        meatSortedMap[clazz] = confMeatList
        return confMeatList
    }

    internal fun <T : Meat> setMeatOrderConf(
        clazz: Class<T>,
        head: List<Class<out T>>? = null,
        target: Class<out T>? = null,
        beforeInsert: Class<out T>? = null,
        afterInsert: Class<out T>? = null,
        tail: List<Class<out T>>? = null
    ) {
        // Duplicate rules are not merged and both are applied.
        meatOrderConfList.add(MeatOrder(clazz, head, target, beforeInsert, afterInsert, tail))
    }

    fun <T : Meat> orderBuilder(baseMeat: Class<T>): MeatOrderBuilder<T> {
        return MeatOrderBuilder(this, baseMeat)
    }
}
