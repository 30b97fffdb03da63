/*
 * Response with three optional arrays of decoded ids (company user ids, company ids and department
 * ids), each null when its key is absent.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

class CompanyUidDecodeResp {
    @SerializedName("company_uids")
    var companyUids: Array<CompanyUid>? = null

    @SerializedName("company_ids")
    var companyIds: Array<CompanyId>? = null

    @SerializedName("dept_ids")
    var deptIDS: Array<DeptId>? = null

    /**
     * Pairs a numeric user id with its company uid string; either may be null.
     */
    inner class CompanyUid {
        @SerializedName("user_id")
        var userId: Long? = null

        @SerializedName("company_uid")
        var companyUid: String? = null
    }

    /**
     * The encoded company id is a string, while the decoded one is numeric.
     */
    inner class CompanyId {
        @SerializedName("company_id")
        var companyId: String? = null

        @SerializedName("decoded_company_id")
        var decodedCompanyId: Long? = null
    }
    /**
     * Unlike the other two entries, both the department id and its decoded value are strings.
     */
    inner class DeptId {
        @SerializedName("dept_id")
        var deptID: String? = null
        @SerializedName("decoded_dept_id")
        var decodeDeptID: String? = null
    }
}
