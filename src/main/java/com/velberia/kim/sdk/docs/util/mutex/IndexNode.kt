/*
 * Pairs a Node with the group it may belong to, and defines when two such pairs are equal.
 */
package com.velberia.kim.sdk.docs.util.mutex

class IndexNode(val node: Node, val groupNode: GroupNode?): Cloneable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IndexNode) return false

        if (!isSameIndexNode(this, other)) return false

        return true
    }

    override fun clone(): IndexNode {
        return IndexNode(node.clone(), groupNode?.clone())
    }

    override fun hashCode(): Int {
        // Based on node's id, which node and the group's matching child share.
        return node.id.hashCode()
    }

    private fun acquireGroupCacheNode(): Node? {
        return groupNode?.children?.firstOrNull { it.id == node.id }
    }

    /**
     * If either group is null, the two nodes are compared directly. Otherwise each side looks up
     * the child in its own group whose id matches its node, and those children are compared, so
     * two pairs whose groups both lack the id compare equal, null to null.
     */
    private fun isSameIndexNode(currentIndexNode: IndexNode, compareIndexNode: IndexNode): Boolean {
        return if ((currentIndexNode.groupNode == null) || (compareIndexNode.groupNode == null)) {
            currentIndexNode.node == compareIndexNode.node
        } else {
            currentIndexNode.acquireGroupCacheNode() == compareIndexNode.acquireGroupCacheNode()
        }
    }
}
