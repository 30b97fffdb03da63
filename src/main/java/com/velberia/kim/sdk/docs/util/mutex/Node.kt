/*
 * Describes one selectable item: an id, name and description, a conflict bit mask and a mutable
 * selected flag. The item can be parceled, cloned and compared for list diffing.
 */
package com.velberia.kim.sdk.docs.util.mutex

import android.os.Parcel
import android.os.Parcelable
import com.velberia.kim.sdk.docs.util.DiffUtilItem
import java.util.Objects

/**
 * 选择属性 Node
 */
open class Node(open val id: String, open var name: String, open val desc: String, open val conflictId: Long = -1L, open var isSelected: Boolean = false) : Parcelable, Cloneable, DiffUtilItem {
    /**
     * Reads fields in exactly the order writeToParcel writes them; a null string becomes empty,
     * and the selected flag is stored as one byte, where nonzero means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?: "",
        parcel.readString()?: "",
        parcel.readString()?: "",
        parcel.readLong(),
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeLong(conflictId)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    /**
     * conflictId is left out, so two nodes that differ only in their mask count as unchanged.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return if (other is Node) {
            other.id == id && other.name == name && other.desc == desc && other.isSelected == isSelected
        } else {
            false
        }
    }

    /**
     * Selection is part of equality, so a group's equals also sees selection changes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Node) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (desc != other.desc) return false
        if (isSelected != other.isSelected) return false
        return true
    }

    public override fun clone(): Node {
        return Node(id, name, desc, conflictId, isSelected)
    }

    /**
     * isSelected is left out, so the hash stays the same when a node is selected or cleared; equal
     * nodes still hash alike because they share id, name and desc.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, name, desc)
    }

    override fun toString(): String {
        return "Node(id= $id, name=$name, desc=$desc, conflict=$conflictId, isSelected=$isSelected)"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Node> {
        override fun createFromParcel(parcel: Parcel): Node {
            return Node(parcel)
        }

        override fun newArray(size: Int): Array<Node?> {
            return arrayOfNulls(size)
        }
    }
}
