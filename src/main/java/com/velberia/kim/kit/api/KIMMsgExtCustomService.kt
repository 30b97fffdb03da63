package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

/**
 * 扩展字段--客服
 * @param userId 客服的userid
 * @param name 客服的名字
 * @param avatar 客服的头像
 * @param storeKey 客服店铺的店铺标识
 * @param utime 客服名片信息更新的时间戳
 */
data class KIMMsgExtCustomService(
    @SerializedName(value = "user_id")
    val userId: String? = null,
    @SerializedName(value = "name")
    val name: String? = null,
    @SerializedName(value = "avatar")
    val avatar: String? = null,
    @SerializedName(value = "store_key")
    val storeKey: String? = null,
    @SerializedName(value = "utime")
    val utime: String? = null
)
