/*
 * Splits a list into consecutive batches of at most 900 elements and passes each batch to a caller
 * block, keeping the original order. A null or empty list yields no batches, so the block is never
 * called.
 */
package com.velberia.kim.core.db

object DaoUtil {

    /**
     * 把 list 按每批最多 900 个拆分，对每个非空批次调用 block
     */
    fun <T> forEachChunk(list: List<T>?, block: (List<T>) -> Unit) {
        val chunks = chunk(list)
        chunks.forEach {
            if (it.isNotEmpty()) {
                block(it)
            }
        }
    }

    private fun <T> chunk(list: List<T>?): Array<List<T>> {
        if (list.isNullOrEmpty()) {
            return emptyArray()
        }
        val lists = arrayListOf<List<T>>()
        val maxSize = 900 // 一次批量查询的最多数量
        var s = 0
        while (s < list.size) {
            // The last batch is cut at the list's end: 1900 items give batches of 900, 900 and
            // 100.
            var e = s + maxSize
            if (e > list.size) {
                e = list.size
            }
            val tmp = mutableListOf<T>()
            for (i in s until e) {
                tmp.add(list[i])
            }
            lists.add(tmp)
            s = e
        }
        return lists.toTypedArray()
    }
}
