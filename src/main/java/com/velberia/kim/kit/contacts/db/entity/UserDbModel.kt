/*
 * Parcelable wrapper around a nullable UserEntity that exposes its user fields through delegating
 * getters and setters. Each setter forwards only when an entity is present and otherwise does
 * nothing. Getters fall back to fixed defaults: 0 for ids, -1 for type and online status, false
 * for flags, and an empty string for text fields. Equality, hash code and parceling all depend
 * only on the wrapped entity, so a model made with the no-arg constructor needs userEntity
 * assigned before its accessors return real data.
 */
package com.velberia.kim.kit.contacts.db.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

class UserDbModel() :Parcelable{

    var userEntity: UserEntity? = null

    /**
     * Reads back exactly the one value that writeToParcel writes, using UserEntity's class loader;
     * the two methods must stay in step.
     */
    protected constructor(parcel: Parcel) : this() {
        userEntity = parcel.readParcelable(UserEntity::class.java.classLoader)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass is never equal to a plain
        // UserDbModel, even with the same entity.
        if (javaClass != other?.javaClass) return false
        other as UserDbModel
        return userEntity == other.userEntity
    }

    override fun hashCode(): Int {
        return Objects.hash(userEntity)
    }

    fun getUserid(): Long {
        return this.userEntity?.getUserid() ?: 0
    }

    /**
     * When userEntity is null the value is dropped, and getUserid keeps returning 0.
     */
    fun setUserid(userId : Long) {
        this.userEntity?.setUserid(userId)
    }

    fun getType():Int{
        return this.userEntity?.getType()?: -1
    }
    fun setType(type :Int){
        this.userEntity?.setType(type)
    }

    fun getCompanyid():Long{
        return this.userEntity?.getCompanyid()?: 0L
    }
    fun setCompanyid(companyId :Long){
        this.userEntity?.setCompanyid(companyId)
    }

    /**
     * The empty-string fallback applies only when there is no entity; a null pic held by the
     * entity is returned as null.
     */
    fun getPic():String?{
        return if (this.userEntity != null) this.userEntity!!.getPic() else ""
    }

    fun setPic(pic : String?){
        this.userEntity?.setPic(pic)
    }

    fun getStatus():String?{
        return if (this.userEntity != null) this.userEntity!!.getStatus() else ""
    }
    fun setStatus(status : String?){
        this.userEntity?.setStatus(status)
    }

    fun getName():String?{
        return if (this.userEntity != null) this.userEntity!!.getName() else ""
    }

    fun setName(name :String?){
        this.userEntity?.setName(name)
    }

    fun getMarkName():String?{
        return if (this.userEntity != null) this.userEntity!!.getMarkName() else ""
    }

    fun isDimission():Boolean{
        return this.userEntity?.isDimission()?: false
    }

    fun getWorkStatusJson():String?{
        return if (this.userEntity != null) this.userEntity!!.getWorkStatus() else ""
    }

    fun setWorkStatus(workStatusJson : String?){
        this.userEntity?.setWorkStatus(workStatusJson)
    }

    fun getOnlineStatus():Int{
        return this.userEntity?.getOnlineStatus()?: -1
    }
    fun isExternal():Boolean{
        // The stored int counts as external only when positive; a missing entity reads as 0 and so
        // gives false.
        if ((this.userEntity?.getIsExternal()?: 0) > 0){
            return true
        }
        return false
    }

    fun setExternal(isExternal:Boolean){
        // Stores the boolean as 1 or 0, which isExternal reads back through its positive check.
        this.userEntity?.setIsExternal( if (isExternal) 1 else 0)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(userEntity, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android Parcelable mechanism can find it; it rebuilds models through
     * the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<UserDbModel> {
        override fun createFromParcel(parcel: Parcel): UserDbModel {
            return UserDbModel(parcel)
        }

        override fun newArray(size: Int): Array<UserDbModel?> {
            return arrayOfNulls(size)
        }
    }
}
