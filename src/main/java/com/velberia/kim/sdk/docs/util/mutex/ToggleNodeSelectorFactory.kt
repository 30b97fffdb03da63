/*
 * A singleton that returns a NodeSelector for a requested class. It returns a cached instance if
 * the map holds one, or else builds a new one by reflection.
 */
package com.velberia.kim.sdk.docs.util.mutex

object ToggleNodeSelectorFactory : NodeSelectorFactory {
    /**
     * LazyThreadSafetyMode.NONE takes no lock, so the map is not guarded against concurrent first
     * access.
     */
    private val nodeSelector: MutableMap<Class<out NodeSelector>, NodeSelector> by lazy(LazyThreadSafetyMode.NONE) {
        mutableMapOf<Class<out NodeSelector>, NodeSelector>()
    }

    override fun create(nodeSelectorClazz: Class<out NodeSelector>): NodeSelector {
        // When the class is missing from the map, each call makes a new, uncached instance through
        // the no-arg constructor; newInstance throws if there is none.
        return nodeSelector[nodeSelectorClazz] ?: nodeSelectorClazz.newInstance()
        ?: DefaultToggleSelector()
    }

    /**
     * 默认的切换选择实现类
     */
    class DefaultToggleSelector : NodeSelector {
        /**
         * Toggles synchronously and always reports success.
         */
        override fun toggleNode(groupNode: GroupNode, node: Node, afterSelect: (Boolean) -> Unit) {
            groupNode.toggle(node.id)
            afterSelect(true)
        }

        override fun unSelectAll(groupNode: GroupNode, afterUnSelectAll: (Boolean) -> Unit) {
            groupNode.unSelectAll()
            afterUnSelectAll(true)
        }

        override fun hasSelect(groupNode: GroupNode): Boolean {
           return groupNode.hasSelect()
        }
    }
}
