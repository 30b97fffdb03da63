/*
 * Room row in contact_summary holding one contact's profile as flat fields keyed by userid. Nested
 * data such as departments and custom fields is kept as strings. Every field except
 * userSetPhoneStatus is a @JvmField, so Java code reads and writes those fields directly.
 */
package com.norvavio.woa.sdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contact_summary")
class ContactSummaryEntity {

    /**
     * 用户 id
     */
    @JvmField
    @ColumnInfo(name = "userid", index = true)
    @PrimaryKey(autoGenerate = false)
    var userid: Long = 0

    /**
     * Stored under apply_id and defaults to 0, like the other numeric fields.
     */
    @JvmField
    @ColumnInfo(name = "apply_id")
    var applyId: Long = 0

    /** 用户在企业下的别名  */
    @JvmField
    @ColumnInfo(name = "name")
    var name: String? = null

    /** 用户昵称  */
    @JvmField
    @ColumnInfo(name = "nickname")
    var nickName: String? = null

    /** 用户在私聊下的别名  */
    @JvmField
    @ColumnInfo(name = "alias")
    var alias: String? = null

    /** 员工 id  */
    @JvmField
    @ColumnInfo(name = "employee_id")
    var employeeId: String? = null

    /** 用户头像  */
    @JvmField
    @ColumnInfo(name = "avatar")
    var avatar: String? = null

    /** 用户关系  */
    @JvmField
    @ColumnInfo(name = "relation")
    var relation: String? = null

    /** 性别  */
    @JvmField
    @ColumnInfo(name = "gender")
    var gender: String? = null

    /**
     * 用户职务
     */
    @JvmField
    @ColumnInfo(name = "job")
    var job: String? = null

    /**
     * 用户所在企业
     */
    @JvmField
    @ColumnInfo(name = "corpid")
    var corpid: Long = 0

    /** 用户所在部门  */
    @JvmField
    @ColumnInfo(name = "department")
    var departments: String? = null

    /** 备注 */
    @JvmField
    @ColumnInfo(name = "remarkname")
    var mark: String? = null

    /**
     * 是否为外部人员  0:企业内部人员  1:企业外部人员
     */
    @JvmField
    @ColumnInfo(name = "is_external")
    var isExternal = 0

    /** 整合的自定义字段  */
    @JvmField
    @ColumnInfo(name = "custom_fields")
    var customFields: String? = null

    /**
     * 用户状态
     */
    @JvmField
    @ColumnInfo(name = "status")
    var status: String? = null

    /** 在线状态  */
    @JvmField
    @ColumnInfo(name = "onlinestatus")
    var onlineStatus = 0

    /**
     * 用户签名
     */
    @JvmField
    @ColumnInfo(name = "note")
    var note: String? = null

    /** 直属上级  */
    @JvmField
    @ColumnInfo(name = "leader")
    var leader: String? = null

    /** 手机号码  */
    @JvmField
    @ColumnInfo(name = "telephone")
    var telephone: String? = null

    /**
     * 默认是否隐藏电话
     */
    @JvmField
    @ColumnInfo(name = "phone_status")
    var phoneStatus = 0

    /**
     * 用户手动设置的隐藏电话状态
     */
    @ColumnInfo(name = "user_set_phone_status")
    var userSetPhoneStatus = 0

    /** 工作的城市  */
    @JvmField
    @ColumnInfo(name = "workplace")
    var workPlace: String? = null

    /** 用户电子邮箱  */
    @JvmField
    @ColumnInfo(name = "email")
    var email: String? = null

    /** 工作状态  */
    @JvmField
    @ColumnInfo(name = "workstatus")
    var workStatus: String? = null

    /**
     * 登录名称，用户名
     */
    @JvmField
    @ColumnInfo(name = "logname")
    var loginName: String? = null

    /**
     * 最后一次更新时间
     */
    @JvmField
    @ColumnInfo(name = "utime")
    var uTime: Long = 0

    /** 企业名称  */
    @JvmField
    @ColumnInfo(name = "corp_name")
    var corpName: String? = null

    /**
     * 忙闲信息是否显示
     */
    @JvmField
    @ColumnInfo(name = "calendar_show")
    var calendarShow = false
}
