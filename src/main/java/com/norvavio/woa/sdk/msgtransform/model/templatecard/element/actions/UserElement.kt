/*
 * Models an action element holding an optional content string and an optional array of users, and
 * makes both it and User Parcelable and comparable by value. UserElement writes its content, then
 * a null marker, then the user count and each User's own fields inline. Its CREATOR reads them
 * back in exactly that order, so the write and read sides must change together. User parcels
 * itself as a long id followed by two strings.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Arrays
import java.util.Objects

class UserElement(
    @SerializedName("content") val content: String? = null,
    @SerializedName("users") val users: Array<User>? = null
) : ActionElement() {
    /**
     * Two elements are equal when their content matches and their user arrays match element by
     * element through User.equals. Two null arrays count as equal, but a null array never equals
     * an empty one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserElement) return false
        return content == other.content && users.contentEquals(other.users)
    }

    override fun hashCode(): Int {
        return Objects.hash(
            content,
            Arrays.hashCode(users)
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun isSupport(): Boolean {
        return true
    }

    override fun tag(): String {
        return TAG
    }

    /**
     * Users are written without class names. For example, two users give 1, 2, then a long and two
     * strings for each user. An empty array gives 1, 0 and reads back as empty, not null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        if (users == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(users.size)
            users.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    class User(
        @SerializedName("user_id") val userID: Long = 0L,
        @SerializedName("company_uid") val companyUID: String? = null,
        @SerializedName("status") val status: String?
    ) : Parcelable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is User) return false
            return userID == other.userID
                    && companyUID == other.companyUID
                    && status == other.status
        }

        override fun hashCode(): Int {
            return Objects.hash(userID, companyUID, status)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(userID)
            parcel.writeString(companyUID)
            parcel.writeString(status)
        }

        companion object {

            const val NORMAL = "normal"
            const val FINISH = "finish"

            @JvmField
            val CREATOR = object : Parcelable.Creator<User> {
                override fun createFromParcel(parcel: Parcel): User {
                    return User(
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<User?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        const val TAG = "user"

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserElement> {
            override fun createFromParcel(parcel: Parcel): UserElement {
                return UserElement(
                    parcel.readString(),
                    (if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The count is read once to size the array, then each slot calls
                        // User.CREATOR directly to match the inline writes.
                        Array(parcel.readInt()) { User.CREATOR.createFromParcel(parcel) }
                    })
                )
            }

            override fun newArray(size: Int): Array<UserElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
