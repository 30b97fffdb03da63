/*
 * Holds one element plus previous and next links for DoublyLinkedList.
 */
package com.norvavio.koa.multiscreen.frame

open class DoublyNode<E>(val e: E?){
    var next: DoublyNode<E>? = null
    var pre: DoublyNode<E>? = null
}
