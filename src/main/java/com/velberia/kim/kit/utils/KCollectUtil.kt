/*
 * Splits a list into consecutive chunks of at most limit elements.
 */
package com.velberia.kim.kit.utils

object KCollectUtil {
    fun <T> split(limit: Int, source: List<T>): List<List<T>> {
        val result = mutableListOf<List<T>>()

        // A limit below 1 or a list shorter than limit comes back as one chunk; an empty source
        // gives one empty chunk.
        if (limit < 1 || source.size < limit) {
            result.add(source)
            return result
        }

        val sourceSize = source.size
        val listMod = sourceSize % limit
        val step = if (listMod == 0) (sourceSize / limit) else ((sourceSize / limit) + 1)

        val dest = ArrayList<T>(sourceSize)

        // For example, 7 items with limit 3 give step 3 and the ranges [0,3), [3,6), [6,7).
        for (i in 0 until step) {
            val startIndex = i * limit
            val endIndex = (startIndex + limit).coerceAtMost(sourceSize)
            result.add(source.subList(startIndex, endIndex))
        }
        return result
    }
}
