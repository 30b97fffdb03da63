/*
 * Keeps one DoublyLinkedList per bottom tab and a pointer to the current tab's list, which push,
 * pop and peek act on. initStack must run first; it fills the lists and points at tab 0. When not
 * in small-size mode, elements that are TabIndicator are routed to the tab their whichTab names,
 * both when added and when a tab switch calls relink. Remove methods search every tab, not only
 * the current one.
 */
package com.norvavio.koa.multiscreen.frame

import com.norvavio.koa.TabIndicator
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime

/**
 * 由双向链表栈组成的[Fragment]栈：主要用于底部Tab切换时，[Fragment]的显示
 */
class TabPageStack<E> {

    // 由各个Tab组成的 Fragment 栈链表
    private val mTabPageLinkedList = mutableListOf<DoublyLinkedList<E>>()

    // 当前Tab的栈，initStack后为第0个Tab
    private var mDoublyLinkedList: DoublyLinkedList<E>? = null

    /**
     * 初始化Tab栈, 初始化好后如果有要存放[Fragment]在哪个Tab中，必须让[E]继承[TabIndicator]
     */
    fun initStack(tabSize: Int) {
        // Lists are appended, so tabSize must be at least 1, or indexing 0 below throws.
        for (i in 0 until tabSize) {
            val eDoublyLinkedList = DoublyLinkedList<E>()
            mTabPageLinkedList.add(eDoublyLinkedList)
        }
        mDoublyLinkedList = mTabPageLinkedList[0]
    }

    /**
     * 切换Tab
     */
    fun switchTab(tabIndex: Int, isSmallSize: Boolean) {
        if (mTabPageLinkedList.size == 0) {
            // debug时抛出异常，否则只打印错误
            if (WAppRuntime.isDebugable()) {
                throw IllegalStateException("stack is empty, init first!")
            } else {
                System.err.println("switchTab, stack is empty, init first!")
            }
            return
        }
        // A valid index changes only the current pointer. In large-screen mode, relink then moves
        // misplaced elements to their own tabs.
        if (tabIndex in 0 until mTabPageLinkedList.size) {
            mDoublyLinkedList = mTabPageLinkedList[tabIndex]
            if (!isSmallSize) {
                relink()
            }
        } else {
            if (WAppRuntime.isDebugable()) {
                throw IllegalArgumentException("tabIndex = $tabIndex is Illegal!")
            } else {
                System.err.println("switchTab, tabIndex = $tabIndex is Illegal!")
            }
        }
    }

    /**
     * 添加节点到栈顶
     */
    fun addFirst(newNode: DoublyNode<E>, isSmallSize: Boolean) {
        if (newNode.e == null) {
            if (WAppRuntime.isDebugable()) {
                throw IllegalStateException("node element can not be null!")
            } else {
                System.err.println("addFirst, node element can not be null!")
            }
            return
        }

        // 只有E是TabIndicator的抽象类，才能快速放入对应的Tab栈中
        when (val e = newNode.e) {
            is TabIndicator -> {
                // With 3 tabs, not small size and whichTab() = 2, the current pointer moves to tab
                // 2 and the node is pushed there. In small-size mode, or with an out-of-range
                // index, the node goes on the current tab.
                val tabIndex = e.whichTab()
                when {
                    isSmallSize -> {
                        mDoublyLinkedList?.addFirst(newNode)
                    }
                    tabIndex in 0 until mTabPageLinkedList.size -> {
                        // 大屏情况下，切换到对应的Tab
                        mDoublyLinkedList = mTabPageLinkedList[tabIndex]
                        mDoublyLinkedList?.addFirst(newNode)
                    }
                    else -> {
                        mDoublyLinkedList?.addFirst(newNode)
                    }
                }
            }
            else -> {
                mDoublyLinkedList?.addFirst(newNode)
            }
        }
    }

    /**
     * 删除栈顶的节点
     */
    fun removeFirst(): E? {
        return mDoublyLinkedList?.removeFirst()?.e
    }

    /**
     * 获取当前栈顶
     */
    fun peekFirst(): E? {
        return mDoublyLinkedList?.peekFirst()?.e
    }

    /**
     * 获取当前栈顶的向下一个Fragment
     */
    fun peekSecond(): E? {
        // With only one element, next is the tail sentinel, whose element is null, so the result
        // is null.
        return mDoublyLinkedList?.peekFirst()?.next?.e
    }

    /**
     * 移除指定的节点
     */
    fun remove(node: DoublyNode<E>): E?{
        // The node is matched by identity after a search by element in every tab, and the last tab
        // that matches wins. Null is returned if no tab holds the node.
        node.e ?: return null
        var doublyLinkedList: DoublyLinkedList<E>? = null
        mTabPageLinkedList.forEach {
            val findNode = it.find(node.e)
            if(findNode == node){
                doublyLinkedList = it

            }
        }
        doublyLinkedList?.let {
            return it.remove(node)?.e
        }
        return null
    }

    /**
     * 移除指定的[Fragment]
     */
    fun remove(e: E){
        // Stops at the first tab holding an equal element and removes that node only.
        var doublyLinkedList: DoublyLinkedList<E>? = null
        var node: DoublyNode<E>? = null
        for (item in mTabPageLinkedList){
            node = item.find(e)
            if(node?.e == e){
                doublyLinkedList = item
                break
            }
        }
        if(node != null && doublyLinkedList != null){
            doublyLinkedList.remove(node)
        }
    }

    override fun toString(): String {
        var output = "\nTabPageStack ["
        mTabPageLinkedList.forEachIndexed { index, eDoublyLinkedList ->
            output += "\n{"
            output += eDoublyLinkedList
            output += if (index + 1 == mTabPageLinkedList.size) {
                "\n}"
            } else {
                "\n},"
            }
        }
        output += "]\n"
        return output
    }

    /**
     * 将栈中的源[Fragment]放入到指定Tab栈中
     * 使用时机：大屏幕下
     */
    private fun relink() {
        // Each tab is walked from bottom to top. pre is saved before removal because remove clears
        // the node's links. Example: if tab 0 holds a node whose whichTab is 1, that node is moved
        // to the top of tab 1. The head sentinel is reached last, skipped because its element is
        // null, and its null pre ends the loop.
        for (i in mTabPageLinkedList.indices) {
            val doublyLinkedList = mTabPageLinkedList[i]
            var tail = doublyLinkedList.peekLast()
            while (tail != null) {
                val pre = tail.pre
                if (tail.e is TabIndicator) {
                    val tabIndex = (tail.e as TabIndicator).whichTab()
                    if (tabIndex != i && tabIndex != TabIndex.TAB_NONE.ordinal) {
                        if (tabIndex in mTabPageLinkedList.indices) {
                            doublyLinkedList.remove(tail)
                            mTabPageLinkedList[tabIndex].addFirst(tail)
                        }
                    }
                }
                tail = pre
            }
        }
    }

    /**
     * 获取各自Tab集合
     */
    fun getTabPageLinkedList(): MutableList<DoublyLinkedList<E>> {
        // Returns the internal list itself, so changes through it alter the stack.
        return mTabPageLinkedList
    }

    /**
     * 把栈中当前Tab中的所有元素取出，顺序从下到上
     */
    fun getElementsInCurrentTab(): MutableList<E> {
        // The walk goes from the top and inserts at 0; with C on top and A at the bottom, the
        // result is [A, B, C].
        val elements = mutableListOf<E>()
        val doublyLinkedList = mDoublyLinkedList ?: return elements
        val listSize = doublyLinkedList.getSize()
        var e = doublyLinkedList.peekFirst()
        for (index in 0 until listSize) {
            if (e != null && e.e != null) {
                // 顺序从下到上
                elements.add(0, e.e!!)
                e = e.next
            }
        }
        return elements
    }

    fun getTabsCount() = mTabPageLinkedList.size

    fun getCurrentTabPageLinkedList() = mDoublyLinkedList
}
