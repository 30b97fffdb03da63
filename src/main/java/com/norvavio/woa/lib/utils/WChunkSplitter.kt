/*
 * Splits a list into consecutive sublists of chunkSize elements and passes each to an Action. It
 * works front to back, or, when reversed, back to front with each chunk's elements reversed.
 * Chunks are subList views over the input, not copies.
 */
package com.norvavio.woa.lib.utils

import kotlin.collections.asReversed

/**
 * @description  集合分片工具类
 * val chunkSplitter = WChunkSplitter(2)
 *
 * chunkSplitter.split((1..6).toList(), reverse = false) {
 *   Logcat.i("TEST", it)
 * }
 *
 * chunkSplitter.split((1..6).toList(), reverse = true) {
 *   Logcat.i("TEST_REVERSE", it)
 * }
 */
class WChunkSplitter(private val chunkSize: Int) {
    fun interface Action<T> {
        fun invoke(chunk: List<T>)
    }

    fun <T> split(list: List<T>, action: Action<T>) {
        split(list, false, action)
    }

    fun <T> split(list: List<T>, reverse: Boolean, action: Action<T>) {
        if (list.isEmpty()) {
            return
        }
        // A chunkSize of zero throws here for any non-empty list. With 5 items and a size of 2,
        // chunkCount is 2, which leaves one leftover item.
        val chunkCount = list.size / chunkSize
        var preIndex = 0
        // Reverse walks from the end: for 1..5 with a size of 2 it emits [5,4], then [3,2], then
        // the leftover [1].
        if (reverse) {
            var index = list.size
            for (i in 1..chunkCount) {
                preIndex = index - chunkSize
                action.invoke(list.subList(preIndex, index).asReversed())
                index -= chunkSize
            }
            if (index > 0) action.invoke(list.subList(0, index).asReversed())
        } else {
            for (i in 1..chunkCount) {
                preIndex = i * chunkSize
                action.invoke(list.subList((i - 1) * chunkSize, preIndex))
            }
            // preIndex is still 0 when the list is shorter than chunkSize, so the whole list goes
            // out as one chunk.
            if (preIndex < list.size) {
                action.invoke(list.subList(preIndex, list.size))
            }
        }
    }
}
