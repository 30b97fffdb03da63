/*
 * Parcelable login outcome that carries a success flag, login type, user and company ids, cookie,
 * key and error message. It is built either from the full constructor or from a Parcel through
 * CREATOR. writeToParcel must write the fields in exactly the order the Parcel constructor reads
 * them.
 */
package com.norvavio.woa.sdk.login

import android.os.Parcel
import android.os.Parcelable

class LoginResult : Parcelable {
    /**
     * true：登录成功
     * false：登录失败
     */
    @JvmField
    var isLogin: Boolean = false
    /**
     * 登录方式：正常/ SSO
     */
    @JvmField
    var loginType: String
    /**
     * 用户id
     */
    @JvmField
    var userId: Long = 0
    /**
     * 用户cookies
     */
    @JvmField
    var cookie: String? = null
    /**
     * 用户key
     */
    @JvmField
    var key: String? = null
    /**
     * 团队id
     */
    @JvmField
    var companyId: Long = 0
    /**
     * 登录错误信息
     */
    @JvmField
    var errorMsg: String? = null

    constructor(
        isLogin: Boolean, loginType: String, userId: Long, cookie: String?,
        key: String?, companyId: Long, errorMsg: String?
    ) {
        this.isLogin = isLogin
        this.loginType = loginType
        this.userId = userId
        this.cookie = cookie
        this.key = key
        this.companyId = companyId
        this.errorMsg = errorMsg
    }


    constructor(parcel: Parcel) {
        // The boolean travels as an int; writeToParcel stores 1 or 0, and any non-zero value reads
        // back as true.
        isLogin = parcel.readInt() != 0
        userId = parcel.readLong()
        // A null string in the parcel becomes LOGIN_TYPE_DEFAULT, so loginType stays non-null.
        loginType = parcel.readString() ?: LOGIN_TYPE_DEFAULT
        cookie = parcel.readString()
        key = parcel.readString()
        companyId = parcel.readLong()
        errorMsg = parcel.readString()
    }


    override fun describeContents(): Int {
        return 0
    }



    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order is isLogin, userId, loginType, cookie, key, companyId, errorMsg. Changing it
        // here without changing the Parcel constructor would misread every field after the change.
        dest.writeInt(if (isLogin) 1 else 0)
        dest.writeLong(userId)
        dest.writeString(loginType)
        dest.writeString(cookie)
        dest.writeString(key)
        dest.writeLong(companyId)
        dest.writeString(errorMsg)
    }


    override fun toString(): String {
        return "LoginResult{" +
                "isLogin=" + isLogin +
                ", loginType='" + loginType + '\'' +
                ", userId=" + userId +
                ", cookie='" + cookie + '\'' +
                ", key='" + key + '\'' +
                ", companyId='" + companyId + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}'
    }

    companion object {
        /**
         * Known loginType values; the Parcel path falls back to the default one.
         */
        const val LOGIN_TYPE_DEFAULT: String = "default"
        const val LOGIN_TYPE_SSO: String = "sso"

        @JvmField
        val CREATOR: Parcelable.Creator<LoginResult> = object : Parcelable.Creator<LoginResult> {
            override fun createFromParcel(parcel: Parcel): LoginResult {
                return LoginResult(parcel)
            }

            // The slots start as null and are filled in by the caller.
            override fun newArray(size: Int): Array<LoginResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
