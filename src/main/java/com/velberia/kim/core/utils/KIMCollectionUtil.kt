package com.velberia.kim.core.utils

/**
 * 集合工具类：拷贝，以及把 proto 的重复字段转为 Java 集合。
 */
object KIMCollectionUtil {

    /**
     * A null source gives null; otherwise a new list with the same elements.
     */
    @JvmStatic
    fun <T> copyList(list: List<T>?): MutableList<T>? {
        return list?.let { ArrayList(it) }
    }

    /**
     * A null source gives null; otherwise a new HashMap with the same entries.
     */
    @JvmStatic
    fun <K, V> copyMap(map: Map<K, V>?): HashMap<K, V>? {
        return map?.let { HashMap(it) }
    }

    /**
     * A null source gives an empty list.
     */
    @JvmStatic
    fun <T> toArrayList(collection: Collection<T>?): ArrayList<T> {
        return if (collection == null) ArrayList() else ArrayList(collection)
    }

    /**
     * Each element becomes its toString(); a null source gives an empty list.
     */
    @JvmStatic
    fun toStringList(collection: Collection<*>?): List<String> {
        return collection?.map { it.toString() } ?: emptyList()
    }
}
