/*
 * Keeps the head of a CNode chain; handlers added later sit in front and are reached first.
 */
package com.velberia.kim.kit.transformer.chain

class HandlerChain<T : CNode> {
    private var head: T? = null

    fun getHandler(): T? {
        return head
    }

    /**
     * 单链表头插法
     */
    fun addHandler(handler: T) {
        if (head == null) {
            head = handler
            return
        }
        handler.next = head
        head = handler
    }

    fun clear() {
        if (head == null) {
            return
        }
        // Breaks every link so detached handlers no longer reference each other.
        var point: CNode? = head
        var next: CNode?
        while (point != null) {
            next = point.next
            point.next = null
            point = next
        }
        head = null
    }

    fun size(): Int {
        if (head == null) {
            return 0
        }
        var point = head
        var count = 0
        // Stops at the first node that is not a T, since the cast then yields null.
        while (point != null) {
            count++
            point = point.next as? T
        }
        return count
    }
}
