/*
 * Holds one chat member's identity, role and names, picks the name to display, and can pass
 * between Android components as a Parcelable whose read order mirrors its write order.
 */
package com.velberia.kim.sdk.search.ui.fragment.member.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.velberia.kim.sdk.search.api.result.UserInfoResult

open class MemberItem() : Parcelable {
    var userId: Long = 0
    var onlineStatus = 0
    /**
     * 角色：1 为 master，10 为 admin
     */
    var role = 0
    var realName: String? = null
    var remarkName: String? = null
    var nickName: String? = null
    var avatar: String? = null
    var workStatus: UserInfoResult.User.WorkStatus? = null
    //true:外部
    var isExternal = false

    /**
     * 获取群成员昵称
     */
    fun getShowNameWithMember(isShowChatNick: Boolean): String? {
        // Tries the remark name first, then the nickname only when isShowChatNick is true, then
        // the real name; a null or empty real name gives an empty string, not null.
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName
        }
        if (isShowChatNick && !TextUtils.isEmpty(nickName)) {
            return nickName
        }
        return if (TextUtils.isEmpty(realName)) "" else realName
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; workStatus is not in the
     * parcel, so it is null after unparceling.
     */
    protected constructor(parcel: Parcel):this(){
        userId = parcel.readLong()
        onlineStatus = parcel.readInt()
        role = parcel.readInt()
        realName = parcel.readString()
        remarkName = parcel.readString()
        nickName = parcel.readString()
        avatar = parcel.readString()
        // The boolean is stored as one byte: 1 for true and 0 for false.
        isExternal = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
        dest.writeInt(onlineStatus)
        dest.writeInt(role)
        dest.writeString(realName)
        dest.writeString(remarkName)
        dest.writeString(nickName)
        dest.writeString(avatar)
        dest.writeByte((if (isExternal)1.toByte() else 0.toByte()))
    }

    override fun describeContents(): Int {
        return 0
    }

    val isAdmin: Boolean
        get() = role == 10

    val isMaster: Boolean
        get() = role == 1

    /**
     * The named companion serves as the CREATOR that Parcelable needs to rebuild items and arrays.
     */
    companion object CREATOR : Parcelable.Creator<MemberItem> {
        override fun createFromParcel(parcel: Parcel): MemberItem {
            return MemberItem(parcel)
        }

        override fun newArray(size: Int): Array<MemberItem?> {
            return arrayOfNulls(size)
        }
    }
}
