/*
 * Holds a group of selectable Node children under an id, changes their isSelected flags by child
 * id, and can deep-copy, compare and parcel itself. toggle, setSelected and unSelect each act on
 * the first child whose id matches and do nothing when no child matches. toggle goes through the
 * other two open methods, so a subclass that overrides them also changes how toggle behaves.
 * Selection lives in the Node objects themselves, so every holder of those nodes sees each change.
 */
package com.velberia.kim.sdk.docs.util.mutex

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

open class GroupNode(open val id: String, open var children: List<Node>) : Parcelable, Cloneable {
    /**
     * Reads fields in the order writeToParcel writes them; a null id becomes an empty string and a
     * null list becomes an empty one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?: "",
        parcel.createTypedArrayList(Node.CREATOR)?: arrayListOf()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeTypedList(children)
    }

    open fun toggle(id: String) {
        children.firstOrNull { it.id == id }?.let {
            if (!it.isSelected) {
                setSelected(id)
            } else {
                unSelect(id)
            }
        }
    }
    open fun setSelected(id: String) {
        children.firstOrNull { it.id == id }?.isSelected = true
    }
    open fun unSelect(id: String) {
        children.firstOrNull { it.id == id }?.isSelected = false
    }

    open fun selectAll() {
        children.forEach {
            it.isSelected = true
        }
    }

    open fun unSelectAll() {
        children.forEach {
            it.isSelected = false
        }
    }
    open fun hasSelect(): Boolean {
        return children.any { it.isSelected }
    }

    /**
     * Each child is cloned, so changing the copy's selection leaves this group's nodes untouched.
     */
    public override fun clone(): GroupNode {
        return GroupNode(id, ArrayList<Node>().apply {
            children.forEach {
                add(it.clone())
            }
        })
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupNode) return false
        if (id != other.id) return false
        // Order is ignored. Every child on each side must appear in the other's children.
        if (!children.containsAll(other.children)) return false
        children.forEach {
            if (!other.children.contains(it)) return false
        }
        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupNode> {
        override fun createFromParcel(parcel: Parcel): GroupNode {
            return GroupNode(parcel)
        }

        override fun newArray(size: Int): Array<GroupNode?> {
            return arrayOfNulls(size)
        }
    }
}
