/*
 * Response over CommonResult whose two deny flags read as false while data is absent, and whose
 * setters create data on first write.
 */
package com.velberia.kim.kit.userinfo.service

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.userinfo.service.model.CommonResult

class UserP2PPrivilege : CommonResult() {
    @SerializedName("data")
    var data: UserP2PPrivilegeData? = null

    /**
     * A missing payload counts as not denied.
     */
    fun getCreateChatDeny(): Boolean {
        return data?.createChatDeny ?: false
    }

    fun setCreateChatDeny(deny: Boolean) {
        // The payload is created here so a setter also works on a response that carried no data.
        if (data == null) {
            data = UserP2PPrivilegeData()
        }
        data!!.createChatDeny = deny
    }

    fun getApplyChatDeny(): Boolean {
        return data?.applyChatDeny ?: false
    }

    fun setApplyChatDeny(deny: Boolean) {
        if (data == null) {
            data = UserP2PPrivilegeData()
        }
        data!!.applyChatDeny = deny
    }
}
