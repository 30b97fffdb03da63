/*
 * Keeps nodes between fixed head and tail sentinels so that every insert and remove links real
 * nodes without special cases for the ends. The first node is the one right after the head, which
 * makes the list usable as a stack through addFirst, removeFirst and peekFirst. mSize counts real
 * nodes and is changed only by add and remove. Removed nodes get null links, so they can be pushed
 * into another list.
 */
package com.norvavio.koa.multiscreen.frame

/**
 * 双向链表
 */
class DoublyLinkedList<E> {
    // head node
    private val mHead = DoublyNode<E>(null)

    // tail node
    private val mTail = DoublyNode<E>(null)

    // store size of linked list
    private var mSize = 0

    /**
     * Linking the sentinels to each other makes an empty list satisfy head.next == tail, which
     * hasNext and toString rely on.
     */
    init {
        mHead.next = mTail
        mTail.pre = mHead
    }

    /**
     * add a node to first position
     */
    fun addFirst(newNode: DoublyNode<E>) {
        // A node with a null element is rejected and the size stays unchanged.
        if (newNode.e == null) {
            System.err.println("addFirst, element of node should not be null!")
            return
        }

        // This must run before head.next is overwritten, because it updates the old first node's
        // back link.
        mHead.next?.pre = newNode

        // update newNode's pre、next
        newNode.next = mHead.next
        mHead.next = newNode
        newNode.pre = mHead

        mSize++
    }

    /**
     * remove first node
     */
    fun removeFirst(): DoublyNode<E>? {
        if (mSize == 0) {
            System.err.println("removeFirst, doubly linked list is empty! return null!")
            return null
        }

        val removePositionNode = mHead.next
        if (removePositionNode == null || removePositionNode == mTail) {
            return null
        }

        // update first node's position
        mHead.next = removePositionNode.next
        removePositionNode.next?.pre = mHead

        // Clearing the links lets the caller reuse the node in any list.
        removePositionNode.next = null
        removePositionNode.pre = null
        mSize--

        return removePositionNode
    }

    /**
     * peek first node
     */
    fun peekFirst(): DoublyNode<E>? {
        if (mSize == 0) {
            return null
        }
        return mHead.next
    }

    fun peekLast(): DoublyNode<E>? {
        if (mSize == 0) {
            return null
        }
        return mTail.pre
    }

    /**
     * has next
     */
    fun hasNext(node: DoublyNode<E>): Boolean {
        // This is false for the last real node, because its next is the tail sentinel.
        return node.next != mTail
    }

    /**
     * has previous
     */
    fun hasPrevious(node: DoublyNode<E>): Boolean {
        return node.pre != mHead
    }

    /**
     * remove specified node from linked list
     */
    fun remove(node: DoublyNode<E>): DoublyNode<E>?{
        // The sentinels are refused; any other node is unlinked from its neighbours and counted
        // off the size.
        if(node == mHead || node == mTail){
            System.err.println("remove, can not remove head node or tail node!")
            return null
        }
        node.pre?.next = node.next
        node.next?.pre = node.pre

        node.next = null
        node.pre = null
        mSize--
        return node
    }

    /**
     * Returns the first node whose element equals e by walking forward. For a non-null e with no
     * match, the walk passes the tail, whose element is null, and ends at null.
     */
    fun find(e: E): DoublyNode<E>? {
        var node = mHead.next
        while (node != null && node.e != e) {
            node = node.next
        }
        return node
    }

    /**
     * 双向链表的大小
     */
    fun getSize(): Int {
        return mSize
    }

    fun isEmpty(): Boolean {
        return mSize == 0
    }

    override fun toString(): String {
        var output = "DoublyLinkedList ["
        var node = mHead.next
        while (node != mTail) {
            output += node
            if (node?.next != mTail) {
                output += "->"
            }
            node = node?.next
        }
        output += "]"
        output += ", size = $mSize"
        return output
    }
}
