/*
 * Keeps an ordered set of listeners through weak references, so being listed here does not keep a
 * listener from garbage collection. Reads and add first prune cleared references, and add skips a
 * listener already present by equals. The forEach variants walk a snapshot copy, so callbacks may
 * add or remove listeners while iterating.
 */
package com.norvavio.woa.lib.wui.uimode.util

import java.lang.ref.WeakReference
import java.util.LinkedList

class WeakLinkedList<T> {

    private val linkedList = LinkedList<WeakReference<T>>()

    fun size(): Int {
        ensureValid()
        return linkedList.size
    }

    fun isEmpty(): Boolean {
        return size() == 0
    }

    /**
     * Drops every cleared reference and every entry equal to listener, and returns true if
     * anything was dropped, even if that was only a cleared reference.
     */
    fun remove(listener: T): Boolean {
        var find = false
        linkedList.iterate {
            val temp = it.next()?.get()
            if (temp == null || temp == listener) {
                it.remove()
                find = true
            }
        }
        return find
    }

    fun add(listener: T) {
        // One pass both prunes cleared entries and detects an equal listener, so the list holds at
        // most one entry per listener.
        val isExist = ensureValid(listener)

        if (!isExist) {
            linkedList.add(WeakReference(listener))
        }
    }

    fun clear() {
        linkedList.clear()
    }

    fun forEach(action: (T) -> Unit) {
        ensureValid()
        LinkedList(linkedList).iterate {
            val listener = it.next()?.get()
            if (listener == null) {
                it.remove()
            } else {
                action.invoke(listener)
            }
        }
    }

    fun descendingForEach(action: (T) -> Unit) {
        ensureValid()
        LinkedList(linkedList).descendingIterate {
            val listener = it.next()?.get()
            if (listener == null) {
                it.remove()
            } else {
                action.invoke(listener)
            }
        }
    }

    /**
     * 清理已被回收的引用，并返回 listener 是否已存在
     */
    private fun ensureValid(listener: T? = null): Boolean {
        var isExist = false
        linkedList.iterate {
            val temp = it.next()?.get()
            if (temp == null) {
                it.remove()
            } else if (temp == listener) {
                isExist = true
            }
        }
        return isExist
    }
}

/**
 * The callback must call next() on each invocation, or hasNext() stays true and the loop never
 * ends.
 */
fun <T> LinkedList<T>.iterate(action: (MutableIterator<T>) -> Unit) {
    val iterator: MutableIterator<T> = iterator()
    while (iterator.hasNext()) {
        action.invoke(iterator)
    }
}

fun <T> LinkedList<T>.descendingIterate(action: (MutableIterator<T>) -> Unit) {
    val iterator: MutableIterator<T> = descendingIterator()
    while (iterator.hasNext()) {
        action.invoke(iterator)
    }
}
