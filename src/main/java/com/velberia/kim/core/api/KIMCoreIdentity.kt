/*
 * Serializable identity record whose JSON keys are snake_case (biz_uid, type, assumer_biz_uid), as
 * mapped by SerializedName.
 */
package com.velberia.kim.core.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 当前系统中的身份
 */
class KIMCoreIdentity(
    /**
     * 当前身份对应的用户bizId
     */
    @JvmField
    @SerializedName("biz_uid")
    var bizUid: String,

    /**
     * 当前身份类型
     */
    @JvmField
    @SerializedName("type")
    var type: Int,

    /**
     * 当前身份切换的服务的bizId
     */
    @JvmField
    @SerializedName("assumer_biz_uid")
    var assumerBizUid: String
) : Serializable {

    companion object {
        /**
         * Value of type that callers can compare against to detect the identity kind this constant
         * names.
         */
        const val IDENTITY_TYPE_VIRTUAL_USER_VALUE = 5
    }
}
