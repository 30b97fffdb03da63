/*
 * Holds one department record whose four nullable strings Gson fills from JSON keys, and lets it
 * move between Android components as a Parcelable or through Java serialization. Equality and
 * hashing use all four fields together, so two records match only when id, name, id path and abs
 * path all agree.
 */
package com.velberia.kim.kit.provider.api.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Objects

class Department : Parcelable, Serializable {

    /**
     * id : <部门id>
     * name : <部门名>
     */
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("id_path")
    var idPath: String? = null

    @SerializedName("abs_path")
    var absPath: String? = null

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is Department) {
            return false
        }
        return id == other.id && name == other.name && idPath == other.idPath && absPath == other.absPath
    }

    override fun hashCode(): Int {
        return Objects.hash(id, name, idPath, absPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the reads in the Parcel constructor, and a null dest writes
     * nothing.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(id)
        dest?.writeString(name)
        dest?.writeString(idPath)
        dest?.writeString(absPath)
    }

    /**
     * The companion is named CREATOR, the static field name Android looks up to rebuild Parcelable
     * objects.
     */
    companion object CREATOR : Parcelable.Creator<Department> {
        override fun createFromParcel(parcel: Parcel): Department {
            return Department(parcel)
        }

        override fun newArray(size: Int): Array<Department?> {
            return arrayOfNulls(size)
        }
    }

    constructor(id: String?, name: String?, idPath: String?, absPath: String?) {
        this.id = id
        this.name = name
        this.idPath = idPath
        this.absPath = absPath
    }

    constructor() {}

    /**
     * Reads in the same order that writeToParcel wrote, so reordering either side shifts values
     * into the wrong fields.
     */
    constructor(parcel: Parcel) {
        id = parcel.readString()
        name = parcel.readString()
        idPath = parcel.readString()
        absPath = parcel.readString()
    }
}
