/*
 * Department is a Parcelable model of a department attachment whose four string fields Gson fills
 * from the keys id, name, id_path and abs_path. The Parcel constructor, writeToParcel and CREATOR
 * together carry the object across a Parcel. The constructor must read the fields in the same
 * order writeToParcel writes them. Two instances are equal when all four fields match, and
 * hashCode uses the same four fields so the two stay consistent.
 */
package com.norvavio.woa.sdk.db.converter.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * 部门挂靠
 */
class Department(

        @SerializedName("id")
        var id: String? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("id_path")
        var idPath: String? = null,

        @SerializedName("abs_path")
        var absPath: String? = null,

) : Parcelable {

    /**
     * Reads the four strings back in the order writeToParcel writes them (id, name, idPath,
     * absPath); changing either order without the other puts values in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * With a null dest nothing is written, because every write goes through a safe call.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(id)
        dest?.writeString(name)
        dest?.writeString(idPath)
        dest?.writeString(absPath)
    }

    /**
     * Compares all four fields, including nulls, so two departments with the same id but different
     * names are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Department) return false

        return id == other.id
                && name == other.name
                && idPath == other.idPath
                && absPath == other.absPath
    }

    override fun hashCode(): Int {
        return Objects.hash(id, name, idPath, absPath)
    }

    /**
     * Gives Parcel readers a way to rebuild a Department through the Parcel constructor and to
     * make empty arrays.
     */
    companion object CREATOR : Parcelable.Creator<Department> {
        override fun createFromParcel(parcel: Parcel): Department {
            return Department(parcel)
        }

        override fun newArray(size: Int): Array<Department?> {
            return arrayOfNulls(size)
        }
    }
}
