/*
 * Link in a singly linked handler chain; next points to the following handler.
 */
package com.velberia.kim.kit.transformer.chain

open class CNode {
    var next: CNode? = null
}
