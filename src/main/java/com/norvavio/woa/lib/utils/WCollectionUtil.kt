/*
 * Provides null-tolerant helpers for collections and maps: emptiness checks that treat null as
 * empty, and builders that turn a collection into a HashMap or a HashSet.
 */
package com.norvavio.woa.lib.utils

object WCollectionUtil {
    /**
     * 判空
     */
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean {
        return collection == null || collection.isEmpty()
    }

    /**
     * 非空判断
     */
    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean {
        return collection != null && !collection.isEmpty()
    }

    /**
     * 至少两个元素
     */
    @JvmStatic
    fun atLeastTwo(collection: Collection<*>?): Boolean {
        return collection != null && collection.size >= 2
    }

    /**
     * 判空
     */
    @JvmStatic
    fun isEmpty(map: Map<*, *>?): Boolean {
        return map == null || map.isEmpty()
    }

    /**
     * 非空判断
     */
    @JvmStatic
    fun isNotEmpty(map: Map<*, *>?): Boolean {
        return map != null && !map.isEmpty()
    }

    /**
     * 不为null
     */
    @JvmStatic
    fun <T> emptyListOrSelf(collection: List<T>?): List<T> {
        // A null list becomes a new empty ArrayList, so each such call returns a distinct
        // instance.
        return collection ?: ArrayList(0)
    }

    /**
     * Keys each element by getKey and stores the element itself as the value.
     */
    @JvmStatic
    fun <K,V> toMapSelf(list: Collection<V>?, getKey: (V) -> K): Map<K, V> {
        return toMap(list, getKey = getKey) { it }
    }

    @JvmStatic
    fun <T, K, V> toMap(
            list: Collection<T>?, getKey: (T) -> K, getValue: (T) -> V
    ): Map<K, V> {
        // A null input returns an empty HashMap, never null.
        if (list == null) return HashMap()
        val map = HashMap<K, V>()
        list.forEach {
            // Null elements are skipped before getKey runs, and for a duplicate key the later
            // element overwrites the earlier one.
            it ?: return@forEach
            map[getKey(it)] = getValue(it)
        }
        return map
    }

    @JvmStatic
    fun <T, V> toSet(
            list: Collection<T>?, getValue: (T) -> V
    ): Set<V> {
        if (list == null) return HashSet()
        val set = HashSet<V>()
        list.forEach {
            // Null elements are skipped, and values that compare equal are kept once.
            it ?: return@forEach
            set.add(getValue(it))
        }
        return set
    }

}
