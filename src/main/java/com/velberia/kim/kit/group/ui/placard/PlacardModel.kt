/*
 * Gson-mapped types for group notices: single-field holders for a name, a publish flag and a
 * be_top flag; the Placard notice with an optional attached File; and Notice, a list of placards
 * with a next_id value. Placard and File are Parcelable. Each writes its fields in a fixed order
 * that its parcel constructor reads back in the same order. Notice.filterUserId joins creator and
 * pinner ids into one comma-separated string.
 */
package com.velberia.kim.kit.group.ui.placard

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class PlacardModel {

    class Name {
        @SerializedName("name")
        @JvmField
        var name: String? = null
    }

    class Publish {
        @SerializedName("publish")
        @JvmField
        var publish = false
    }

    class Stick {
        @SerializedName("be_top")
        @JvmField
        var beTop = false
    }


    open class Placard : Parcelable {
        @SerializedName("id")
        @JvmField
        var id: Long = 0

        @SerializedName("creator")
        @JvmField
        var creator: Long = 0

        @SerializedName("ctime")
        @JvmField
        var ctime: Long = 0

        @SerializedName("top_setter")
        var topSetter: Long = 0

        @SerializedName("name_changed")
        @JvmField
        var nameChanged: Boolean = false

        /**
         * state is neither written nor read by the parcel methods, so a Placard rebuilt from a
         * Parcel has state 0.
         */
        @SerializedName("state")
        var state = 0

        @SerializedName("operation_level")
        @JvmField
        var operationLevel = 0

        @SerializedName("name")
        @JvmField
        var name: String? = null

        @SerializedName("file")
        @JvmField
        var file: File? = null

        /**
         * Reads must match writeToParcel exactly: id, creator, ctime, topSetter, a byte,
         * operationLevel, name, file. A new field has to be added at the same place in both
         * methods.
         */
        protected constructor(parcel: Parcel) {
            id = parcel.readLong()
            creator = parcel.readLong()
            ctime = parcel.readLong()
            topSetter = parcel.readLong()
            // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
            nameChanged = parcel.readByte() != 0.toByte()
            operationLevel = parcel.readInt()
            name = parcel.readString()
            // File's class loader is passed so the nested Parcelable class can be resolved. A null
            // file written by writeParcelable reads back as null.
            file = parcel.readParcelable(File::class.java.classLoader)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeLong(creator)
            dest.writeLong(ctime)
            dest.writeLong(topSetter)
            dest.writeByte(if (nameChanged) 1 else 0)
            dest.writeInt(operationLevel)
            dest.writeString(name)
            dest.writeParcelable(file, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android's
         * Parcel looks up.
         */
        companion object CREATOR : Parcelable.Creator<Placard> {
            override fun createFromParcel(parcel: Parcel): Placard {
                return Placard(parcel)
            }

            override fun newArray(size: Int): Array<Placard?> {
                return arrayOfNulls(size)
            }
        }

    }

    class File: Parcelable {
        @SerializedName("fileid")
        var fileid: Long = 0

        @SerializedName("groupid")
        var groupid: Long = 0

        @SerializedName("sid")
        var sid: String? = null

        @SerializedName("link")
        @JvmField
        var link: String? = null

        @SerializedName("user_permission")
        var userPermission: String? = null

        /**
         * Field order must mirror writeToParcel: two longs, then sid, link and userPermission as
         * strings.
         */
        protected constructor(parcel: Parcel) {
            fileid = parcel.readLong()
            groupid = parcel.readLong()
            sid = parcel.readString()
            link = parcel.readString()
            userPermission = parcel.readString()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(fileid)
            dest.writeLong(groupid)
            dest.writeString(sid)
            dest.writeString(link)
            dest.writeString(userPermission)
        }

        companion object CREATOR : Parcelable.Creator<File> {
            override fun createFromParcel(parcel: Parcel): File {
                return File(parcel)
            }

            override fun newArray(size: Int): Array<File?> {
                return arrayOfNulls(size)
            }
        }

    }

    class Notice {
        @SerializedName("placards")
        var placardList: List<Placard>? = null

        @SerializedName("next_id")
        var nextId: Long = 0

        /**
         * Returns an empty string when there are no placards. Ids are not de-duplicated: placards
         * (creator 5, topSetter 0) and (creator 8, topSetter 5) build "5,8,5," and return "5,8,5".
         */
        fun filterUserId(): String {
            var userIds = ""
            if (placardList == null || placardList!!.isEmpty()) return userIds
            val builderName = StringBuilder()
            for (i in placardList!!.indices) {
                val placard = placardList!![i]
                builderName.append(placard.creator).append(",")
                if (placard.topSetter != 0L) {
                    builderName.append(placard.topSetter).append(",")
                }
            }
            // The builder is never empty once a placard exists, since each one appends its
            // creator. The check mainly guards the substring against a length of zero.
            if (!TextUtils.isEmpty(builderName)) {
                userIds = builderName.substring(0, builderName.length - 1) //去除最后一个 , 符号
            }
            return userIds
        }

    }
}
