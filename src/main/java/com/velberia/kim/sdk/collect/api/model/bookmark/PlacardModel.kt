/*
 * Models Gson-mapped JSON for placards, one page of them and three one-field holders, all matched
 * to JSON keys through @SerializedName. Notice holds a page of placards plus next_id and can
 * collapse their user ids into one comma-joined string. Placard and File can travel in an Android
 * Parcel, with Placard writing its File as a nested parcelable. On both types the read order must
 * match the write order.
 */
package com.velberia.kim.sdk.collect.api.model.bookmark

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class PlacardModel {

    class Notice {
        @SerializedName("next_id")
        var nextId: Long? = 0L

        @SerializedName("placards")
        var placardList: List<Placard>? = null
        /**
         * Walks the placards in order. For each one it appends the creator, then a non-zero top
         * setter, each followed by a comma, and at the end it cuts off the final comma. Example:
         * creators 5 and 7 with top setters 0 and 9 give "5,7,9". Ids are not de-duplicated, so a
         * creator who also pinned the placard appears twice. A null or empty list returns the
         * empty string, not null.
         */
        fun filterUserId(): String? {
            var userIds: String? = ""
            if (placardList != null && placardList!!.isNotEmpty()) {
                val stringBuilder = StringBuilder()
                for (i in placardList!!.indices) {
                    val bean: Placard = placardList!![i]
                    stringBuilder.append(bean.creator)
                        .append(",")
                    // A topSetter of 0 or null is skipped; any other value is appended.
                    if (bean.topSetter != null && bean.topSetter != 0L) {
                        stringBuilder.append(bean.topSetter)
                            .append(",")
                    }
                }
                // Inside this branch the builder always holds at least one creator and comma, so
                // the character dropped here is always that trailing comma.
                if (!TextUtils.isEmpty(stringBuilder)) {
                    userIds = stringBuilder.substring(0, stringBuilder.length - 1)
                }
            }
            return userIds
        }
    }

    class Placard : Parcelable {
        @SerializedName("id")
        var id: Long? = 0L      //公告id

        @SerializedName("creator")
        var creator: Long? = 0L//创建人id

        @SerializedName("ctime")
        var ctime: Long? = 0L//创建时间

        @SerializedName("top_setter")
        var topSetter: Long? = 0L// 置顶人id

        @SerializedName("name_changed")
        var nameChanged: Boolean? = false//是否重命名过

        @SerializedName("operation_level")
        var operationLevel: Int? = 0//操作权限

        @SerializedName("state")
        var state: Int? = 0  //状态

        @SerializedName("name")
        var name: String? = null// 公告

        @SerializedName("file")
        var file: File? = null

        /**
         * Reads fields in exactly the order writeToParcel writes them. A change to one side must
         * be mirrored in the other, or every later field reads misaligned bytes.
         */
        protected constructor(`in`: Parcel) {
            id = `in`.readLong()
            creator = `in`.readLong()
            ctime = `in`.readLong()
            topSetter = `in`.readLong()
            nameChanged = `in`.readByte() != 0.toByte()
            operationLevel = `in`.readInt()
            name = `in`.readString()
            file = `in`.readParcelable(File::class.java.classLoader)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Null numbers are written as 0 and a null nameChanged as 0. After a round trip they
            // therefore come back as 0 or false rather than null.
            dest.writeLong(id ?: 0)
            dest.writeLong(creator ?: 0)
            dest.writeLong(ctime ?: 0)
            dest.writeLong(topSetter ?: 0)
            dest.writeByte(if (nameChanged == true) 1 else 0)
            dest.writeInt(operationLevel ?: 0)
            dest.writeString(name)
            dest.writeParcelable(file, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Placard> {
                override fun createFromParcel(`in`: Parcel): Placard {
                    return Placard(`in`)
                }

                override fun newArray(size: Int): Array<Placard?> {
                    return arrayOfNulls(size)
                }
            }
        }


    }

    class File : Parcelable {
        @SerializedName("fileid")
        var fileid: Long? = 0L

        @SerializedName("groupid")
        var groupid: Long? = 0L

        @SerializedName("sid")
        var sid: String? = null

        @SerializedName("link")
        var link: String? = null

        @SerializedName("user_permission")
        var userPermission: String? = null

        /**
         * Mirrors writeToParcel field by field. Null ids are written as 0L, so they read back as
         * 0.
         */
        protected constructor(`in`: Parcel) {
            fileid = `in`.readLong()
            groupid = `in`.readLong()
            sid = `in`.readString()
            link = `in`.readString()
            userPermission = `in`.readString()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(fileid ?: 0L)
            dest.writeLong(groupid ?: 0L)
            dest.writeString(sid)
            dest.writeString(link)
            dest.writeString(userPermission)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<File> = object : Parcelable.Creator<File> {
                override fun createFromParcel(`in`: Parcel): File {
                    return File(`in`)
                }

                override fun newArray(size: Int): Array<File?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class Publish {
        @SerializedName("publish")
        var publish = false
    }

    class Stick {
        @SerializedName("be_top")
        var beTop = false
    }

    class Name {
        @SerializedName("name")
        var name: String? = null
    }


}
