/*
 * Gson-mapped holders for group settings: a setting and name pair, plus a member-forbid request
 * whose action applies to the member id lists stored under the enable and disable keys.
 */
package com.velberia.kim.kit.group.setting

import com.google.gson.annotations.SerializedName

class GroupSettingRep {
    @JvmField
    @SerializedName("setting")
    var setting: String? = null

    @SerializedName("name")
    var name: String? = null

    class MemberForbidReq {
        @JvmField
        @SerializedName("action")
        var action: String? = null

        @JvmField
        @SerializedName("mids")
        var mids: MemberForbidIds? = null
    }

    class MemberForbidIds {
        @JvmField
        @SerializedName("enable")
        var enableMemberIDs: List<Long>? = null

        @JvmField
        @SerializedName("disable")
        var disableMemberIDs: List<Long>? = null
    }

}
