/*
 * Response holding per-user privilege items; the list starts empty, but a JSON null for data makes
 * it null.
 */
package com.velberia.kim.kit.userinfo.service

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.userinfo.service.model.CommonResult

class UserPrivilegeBatch : CommonResult() {
    @SerializedName("data")
    var data: List<UserPrivilegeBatchItem>? = ArrayList()
}
