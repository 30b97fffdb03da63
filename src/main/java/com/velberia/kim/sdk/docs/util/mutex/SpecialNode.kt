/*
 * A node type that adds an optional icon to Node and defines its own equality, content comparison,
 * copying and hashing. These checks use different field sets: equals compares all six fields,
 * areContentsTheSame leaves out conflictId, and hashCode uses only conflictId, name and desc.
 */
package com.velberia.kim.sdk.docs.util.mutex

import java.util.Objects

data class SpecialNode(
    val icon: String?,
    override val id: String,
    override var name: String,
    override val desc: String,
    override val conflictId: Long = 1L,
    override var isSelected: Boolean
) : Node(
    id = id,
    name = name,
    desc = desc,
    conflictId = conflictId,
    isSelected = isSelected
) {
    /**
     * Nodes that differ only in isSelected or icon are unequal, yet they still hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpecialNode) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (desc != other.desc) return false
        if (conflictId != other.conflictId) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * Any object that is not a SpecialNode gives false; two nodes that differ only in conflictId
     * count as the same content.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        if (other is SpecialNode) {
            if (other.id == this.id && other.name == this.name && other.desc == this.desc && other.isSelected == this.isSelected && other.icon == this.icon) {
                return true
            } else {
                return false
            }
        }
        return false
    }

    /**
     * Builds a new SpecialNode from the current field values, including the current name and
     * selection.
     */
    override fun clone(): Node {
        return SpecialNode(
            icon,
            id = id,
            name = name,
            desc = desc,
            conflictId = conflictId,
            isSelected = isSelected
        )
    }

    override fun hashCode(): Int {
        // Selection state is not part of the hash, so toggling a node leaves its hash unchanged.
        return Objects.hash(conflictId, name, desc)
    }
}
