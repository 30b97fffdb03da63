/*
 * Gson model for member custom data that maps the snake_case JSON keys to a nick name section and
 * a customer service section.
 */
package com.velberia.kim.kit.info

import com.google.gson.annotations.SerializedName

class MemberCustomData(
    @SerializedName("nick_name")
    val nickName: NickName? = null,
    @SerializedName("customer_service")
    val customService: CustomService? = null,
) {
    class NickName (
        val nickname: String? = null,
        val utime: Long? = null
    )

    /**
     * Here utime is read as a String, unlike the Long utime in NickName.
     */
    class CustomService(
        val name: String? = null,
        val avatar: String? = null,
        @SerializedName("store_key") val storeKey: String? = null,
        val utime: String? = null,
    )
}
