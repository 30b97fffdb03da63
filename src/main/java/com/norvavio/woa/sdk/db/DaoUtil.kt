/*
 * Runs a DAO operation over a long list in slices of at most MAX_CAPABILITY elements and merges
 * what each slice returns. getLimitList does the slicing, and the three execute helpers differ
 * only in how they merge: not at all, as concatenated lists, or as a CombinedLiveData that emits
 * the concatenation once every slice has delivered.
 */
package com.norvavio.woa.sdk.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object DaoUtil {

    /**
     * Slice size used by getLimitList; a list of 2000 becomes slices of 900, 900 and 200.
     */
    const val MAX_CAPABILITY = 900

    @JvmSuppressWildcards
    fun <T> executeBranch(list: List<T>?, block: (List<T>) -> Unit) {
        getLimitList(list).forEach {
            if (it.isNotEmpty()) {
                block.invoke(it)
            }
        }
    }

    /**
     * Results are appended slice by slice in input order; a null or empty list returns an empty
     * list without calling block.
     */
    @JvmSuppressWildcards
    fun <T, E> executeBranchWithResult(list: List<T>?, block: (List<T>) -> List<E>): List<E> {
        val re = ArrayList<E>()
        getLimitList(list).forEach {
            if (it.isNotEmpty()) {
                re.addAll(block.invoke(it))
            }

        }
        return re
    }

    /**
     * With a null or empty list the combined LiveData has no sources and never receives a value.
     */
    @JvmSuppressWildcards
    fun <T, E> executeBranchWithLiveData(
        list: List<T>?,
        block: (List<T>) -> LiveData<List<E>>
    ): LiveData<List<E>> {
        val re = ArrayList<LiveData<List<E>>>()
        getLimitList(list).forEach {
            if (it.isNotEmpty()) {
                re.add(block.invoke(it))
            }

        }
        return CombinedLiveData(*re.toTypedArray())
    }

    private fun <T> getLimitList(list: List<T>?): Array<List<T>> {
        if (!list.isNullOrEmpty()) {
            val re = ArrayList<List<T>>()
            var lastOffset = 0
            while (lastOffset < list.size) {
                var endOffset = lastOffset + MAX_CAPABILITY
                if (endOffset > list.size) {
                    endOffset = list.size
                }
                // Copying into a new ArrayList detaches each slice from the input, unlike a bare
                // subList view.
                re.add(ArrayList(list.subList(lastOffset, endOffset)))
                lastOffset = endOffset
            }

            return re.toTypedArray()
        } else {
            return emptyArray()
        }

    }


    /**
     * Each source is keyed by its toString(), so sources are told apart only by that string.
     * Nothing is emitted until every source has delivered once; after that, any source's change
     * re-emits the full concatenation.
     */
    class CombinedLiveData<T>(vararg source: LiveData<List<T>>) :
        MediatorLiveData<List<T>>() {

        /**
         * Entries keep the order in which sources first delivered, not the order they were passed:
         * if B emits [b] before A emits [a], the result is [b, a].
         */
        private val dataList: MutableMap<String, List<T>> = LinkedHashMap()
        private val dataListInitStat: MutableMap<String, AtomicBoolean> = ConcurrentHashMap()

        init {
            source.forEach {
                dataListInitStat[it.toString()] = AtomicBoolean(false)
            }
            source.forEach {
                // super.addSource is called directly because this class's own addSource override
                // throws, which keeps the source set fixed.
                super.addSource(it) { con ->
                    dataList[it.toString()] = con
                    dataListInitStat[it.toString()]?.compareAndSet(false, true)
                    if (!checkAllDataReady()) {
                        return@addSource
                    }
                    val result: MutableList<T> = ArrayList()

                    for (value in dataList.entries) {
                        result.addAll(value.value)
                    }
                    super.setValue(result)
                }

            }


        }

        override fun <T> addSource(source: LiveData<T>, onChanged: Observer<in T>) {
            throw UnsupportedOperationException()
        }

        override fun <T> removeSource(toRemote: LiveData<T>) {
            throw UnsupportedOperationException()
        }

        private fun checkAllDataReady(): Boolean {
            for (c in dataListInitStat.entries) {
                if (!c.value.get()) {
                    return false
                }
            }
            return true
        }

    }

}
