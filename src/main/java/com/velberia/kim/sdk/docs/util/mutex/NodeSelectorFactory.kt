/*
 * Builds a NodeSelector instance for the requested implementation class.
 */
package com.velberia.kim.sdk.docs.util.mutex

interface NodeSelectorFactory{

    fun create(nodeSelectorClazz: Class<out NodeSelector>): NodeSelector
}
