/*
 * Gson body with three optional string-id arrays under company_ids, dept_ids and company_uids;
 * null arrays are left out when serialized.
 */
package com.velberia.kim.kit.contacts.api.model

import com.google.gson.annotations.SerializedName

class CompanyUidDecodeBody {
    @SerializedName("company_ids")
    var companyIds: Array<String>? = null

    @SerializedName("dept_ids")
    var deptIDS: Array<String>? = null

    @SerializedName("company_uids")
    var companyUids: Array<String>? = null
}
