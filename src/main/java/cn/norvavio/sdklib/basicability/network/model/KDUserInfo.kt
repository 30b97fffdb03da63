/*
 * Holds a user record that Gson parses from JSON, with @SerializedName mapping each JSON key to a
 * property and snake_case keys to camelCase names. The top-level record holds Corp, Privilege and
 * Vipinfo objects, and Vipinfo holds a list of Enabled entries. Every property is nullable, so a
 * key missing from the JSON leaves null and callers must check before use.
 */
package cn.norvavio.sdklib.basicability.network.model

import com.google.gson.annotations.SerializedName

data class KDUserInfo(
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("corp")
    val corp: Corp?,
    @SerializedName("curtime")
    val curtime: Int?,
    @SerializedName("first_login")
    val firstLogin: Int?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("is_company_account")
    val isCompanyAccount: Boolean?,
    @SerializedName("is_plus")
    val isPlus: Boolean?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("privilege")
    val privilege: Privilege?,
    @SerializedName("regtime")
    val regtime: Int?,
    @SerializedName("roamingswitch")
    val roamingswitch: Int?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("vipinfo")
    val vipinfo: Vipinfo?,
    @SerializedName("web_guide_versions")
    val webGuideVersions: List<Any?>?
) {
    data class Corp(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("name")
        val name: String?
    )

    data class Privilege(
        @SerializedName("create_group")
        val createGroup: Boolean?,
        @SerializedName("remain_group_num")
        val remainGroupNum: Long?
    )

    /**
     * The expire_time, memberid and name keys appear both here and in each Enabled entry of the
     * enabled list, so these fields and the list's entries are read separately.
     */
    data class Vipinfo(
        @SerializedName("enabled")
        val enabled: List<Enabled?>?,
        @SerializedName("expire_time")
        val expireTime: Int?,
        @SerializedName("has_ad")
        val hasAd: Int?,
        @SerializedName("memberid")
        val memberid: Int?,
        @SerializedName("name")
        val name: String?
    )

    data class Enabled(
        @SerializedName("expire_time")
        val expireTime: Int?,
        @SerializedName("memberid")
        val memberid: Int?,
        @SerializedName("name")
        val name: String?
    )
}
