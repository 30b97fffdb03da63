package com.velberia.kim.core.model.ws

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * websocket 消息中身份协议类
 *
 * @property bizUid 通行证uid
 * @property type 身份
 * @property assumerBizUid 身份通行证
 */
data class SenderIdentityModel(
    @SerializedName("biz_uid")
    val bizUid: String?,//通行证uid

    @SerializedName("type")
    val type: Int?,//身份

    @SerializedName("assumer_biz_uid")
    val assumerBizUid: String?,//身份通行证

) : Serializable
