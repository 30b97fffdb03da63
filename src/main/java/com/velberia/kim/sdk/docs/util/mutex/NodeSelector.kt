/*
 * Selects or clears nodes in a group and reports the outcome through callbacks.
 */
package com.velberia.kim.sdk.docs.util.mutex

interface NodeSelector {

    fun toggleNode(groupNode: GroupNode, node: Node, afterSelect: (Boolean)->Unit)

    fun unSelectAll(groupNode: GroupNode, afterUnSelectAll: (Boolean)->Unit)

    fun hasSelect(groupNode: GroupNode): Boolean
}
