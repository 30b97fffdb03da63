/*
 * Gson shape that pairs each submitted string id with its decoded form, under the same three keys
 * as CompanyUidDecodeBody.
 */
package com.velberia.kim.kit.contacts.api.model

import com.google.gson.annotations.SerializedName

class CompanyUidDecodeResult {
    @SerializedName("company_ids")
    var companyIds: Array<CompanyId>? = null

    @SerializedName("dept_ids")
    var deptIDS: Array<DeptId>? = null

    @SerializedName("company_uids")
    var companyUids: Array<CompanyUid>? = null

    /**
     * Decoded department ids stay strings, unlike the Long values decoded for companies and
     * company uids.
     */
    inner class DeptId {
        @SerializedName("decoded_dept_id")
        var decodeDeptID: String? = null

        @SerializedName("dept_id")
        var deptID: String? = null
    }

    inner class CompanyId {
        @SerializedName("decoded_company_id")
        var decodedCompanyId: Long? = null

        @SerializedName("company_id")
        var companyId: String? = null
    }

    /**
     * Maps a company_uid string to a numeric user_id.
     */
    inner class CompanyUid {
        @SerializedName("user_id")
        var userId: Long? = null

        @SerializedName("company_uid")
        var companyUid: String? = null
    }
}
