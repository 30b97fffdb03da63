/*
 * Wraps an optional UserEntity and exposes its fields through getters and setters. Getters return
 * a fallback when no entity is attached: 0L for ids, -1 for type and online status, "" for
 * strings, false for flags and null for departments. Setters write through to the entity and do
 * nothing when it is absent, so setUserEntity must come first. Parcelling, equality and hashing
 * all act on the wrapped entity alone.
 */
package com.norvavio.woa.sdk.db.entity

import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.db.converter.model.Department
import java.util.Objects

class UserDbModel() : Parcelable {
    private var userEntity: com.norvavio.woa.sdk.db.entity.UserEntity? = null

    /**
     * Must read exactly what writeToParcel wrote, which is one parcelable entity that may be null.
     */
    protected constructor(`in`: Parcel) : this() {
        userEntity = `in`.readParcelable<UserEntity?>(UserEntity::class.java.getClassLoader())
    }

    fun getUserEntity(): UserEntity? {
        return userEntity
    }

    fun setUserEntity(userEntity: UserEntity?) {
        this.userEntity = userEntity
    }

    /**
     * 成员的userid
     */
    fun getUserid(): Long {
        // A missing entity and a real userid of 0 both give 0L here, so callers cannot tell them
        // apart.
        return if (userEntity != null) userEntity!!.userid else 0L
    }

    /**
     * 成员的userid
     */
    fun setUserid(userid: Long) {
        // The ?. call skips the assignment when no entity is set, so the value is lost without any
        // error.
        userEntity?.userid = userid
    }

    /**
     * 成员类型，无用户实体时为 -1
     */
    fun getType(): Int {
        return if (userEntity != null) userEntity!!.type else -1
    }

    /**
     * 成员类型
     */
    fun setType(type: Int) {
        userEntity?.type = type
    }

    /**
     * 成员的企业id
     */
    fun getCompanyid(): Long {
        return if (userEntity != null) userEntity!!.companyid else 0L
    }

    /**
     * 成员的企业id
     */
    fun setCompanyid(companyid: Long) {
        userEntity?.companyid = companyid
    }

    /**
     * 成员头像Id
     */
    fun getPic(): String? {
        // Gives "" only when there is no entity; if the entity's own pic is null, null is
        // returned, hence String?.
        return if (userEntity != null) userEntity!!.pic else ""
    }

    /**
     * 成员头像Id
     */
    fun setPic(pic: String?) {
        userEntity?.pic = pic
    }

    /**
     * 成员状态
     */
    fun getStatus(): String? {
        return if (userEntity != null) userEntity!!.status else ""
    }

    /**
     * 成员状态
     */
    fun setStatus(status: String?) {
        userEntity?.status = status
    }

    /**
     * 用户名
     */
    fun getName(): String? {
        return if (userEntity != null) userEntity!!.name else ""
    }

    /**
     * 用户名
     */
    fun setName(name: String?) {
        userEntity?.name = name
    }

    fun getMarkName(): String? {
        return if (userEntity != null) userEntity!!.markName else ""
    }

    val isDimission: Boolean
        /**
         * 是否离职
         *
         * @return true:离职 false:在职
         */
        get() = userEntity?.isDimission ?: false
    val workStatusJson: String?
        /**
         * 员工状态Json
         */
        get() = if (userEntity != null) userEntity!!.workStatus else ""

    /**
     * 员工状态Json
     */
    fun setWorkStatus(workStatusJson: String?) {
        userEntity?.workStatus = workStatusJson
    }

    val onlineStatus: Int
        /**
         * 获取用户在线状态
         */
        get() = if (userEntity != null) userEntity!!.onlineStatus else -1
    var isExternal: Boolean
        get() = if (userEntity != null) {
            // The entity keeps this flag as an Int, and any positive value reads as true (2 gives
            // true), while the setter only writes 1 or 0.
            userEntity!!.isExternal > 0
        } else {
            false
        }
        set(external) {
            userEntity?.isExternal = if (external) 1 else 0
        }

    /**
     * 获取员工部门详情 , 员工可以属于多个部门
     */
    val departmentList: List<Department>?
        get() = userEntity?.departments ?: null

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        // Comparing javaClass means an instance of a subclass is never equal to a plain
        // UserDbModel.
        if (o == null || javaClass != o.javaClass) {
            return false
        }
        val disturbModel = o as UserDbModel
        // Delegates to UserEntity.equals, so two models that both have no entity are equal.
        return userEntity == disturbModel.userEntity
    }

    override fun hashCode(): Int {
        // Agrees with equals because it hashes only the entity; a null entity gives
        // Objects.hash(null), which is 31.
        return Objects.hash(userEntity)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the entity as the parcel's only content; the protected constructor reads it back
        // in the same order.
        dest.writeParcelable(userEntity, flags)
    }

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Parcelable needs to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<UserDbModel> {
        override fun createFromParcel(`in`: Parcel): UserDbModel {
            return UserDbModel(`in`)
        }

        override fun newArray(size: Int): Array<UserDbModel?> {
            return arrayOfNulls(size)
        }
    }
}
