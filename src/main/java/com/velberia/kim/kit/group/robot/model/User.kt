/*
 * Serializable duty member whose id, name, avatar and corp id map to JSON keys through Gson.
 */
package com.velberia.kim.kit.group.robot.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class User(
    @JvmField
    @SerializedName("id")
    var id: Long?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("avatar")
    var avatar: String?,
    @SerializedName("corpid")
    var corpId: Long?
) : Serializable {

    /**
     * Id-only form: name and avatar are null and corpId is 0.
     */
    constructor(id: Long?) : this(id, null, null, 0)
}
