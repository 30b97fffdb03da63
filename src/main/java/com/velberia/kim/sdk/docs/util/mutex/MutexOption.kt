/*
 * Wraps a Node together with its conflict bit mask, decides whether two options exclude each
 * other, and parcels itself as the mask followed by the node.
 */
package com.velberia.kim.sdk.docs.util.mutex

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

class MutexOption(private val conflictId: Long, val node: Node?) : Parcelable, Cloneable {
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readParcelable(Node::class.java.classLoader)) {
    }

    public override fun clone(): MutexOption {
        return MutexOption(conflictId, node?.clone())
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode use only the node id, so two options that both have null nodes are
        // equal.
        if (other is MutexOption && node?.id == other.node?.id) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hashCode(node?.id)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(conflictId)
        parcel.writeParcelable(node, flags)
    }

    fun isMutex(other: MutexOption): Boolean {
        // Two options are mutex when their masks share no set bit. For example, 0b01 and 0b10 give
        // 0, so they exclude each other, while the default -1 has every bit set and excludes only
        // a mask of 0.
        return conflictId and other.conflictId == 0L
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MutexOption> {
        override fun createFromParcel(parcel: Parcel): MutexOption {
            return MutexOption(parcel)
        }

        override fun newArray(size: Int): Array<MutexOption?> {
            return arrayOfNulls(size)
        }
    }

}
