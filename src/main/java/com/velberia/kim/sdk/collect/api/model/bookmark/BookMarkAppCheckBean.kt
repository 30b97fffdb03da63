/*
 * Gson model of an app check response. It holds visibility, the current application with its
 * status and auditors, and references to the owner, company and super admin. It also nests
 * ReasonBody, a one-field object holding a reason. visible and type are non-null and default to
 * false and 0; all the other fields are nullable.
 */
package com.velberia.kim.sdk.collect.api.model.bookmark

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class BookMarkAppCheckBean {
    /**
     * visible : false
     * apply : {"status":1,"reason":""}
     */
    @SerializedName("visible")
    var visible = false

    @SerializedName("apply")
    var apply: Apply? = null

    @SerializedName("owner")
    var owner: Owner? = null

    @SerializedName("type")
    var type = 0

    @SerializedName("company")
    var company: Company? = null

    @SerializedName("is_ep")
    var isEP: Boolean? = false

    @SerializedName("is_corp_user")
    var isCorpUser: Boolean? = false

    @SerializedName("is_ep_share_range")
    var isEpShareRange: Boolean? = false

    @SerializedName("ep_super_admin")
    var epSuperAdmin: EpSuperAdmin? = null

    /**
     * status : 1
     * reason :
     */
    class Apply {
        /**
         * Compare against the STATUS_ constants below. A missing key leaves 0, which is
         * STATUS_UN_SUBMIT.
         */
        @SerializedName("status")
        var status: Int? = 0

        @SerializedName("reason")
        var reason: String? = ""

        /**
         * Starts as an empty list, but an explicit JSON null replaces it with null.
         */
        @SerializedName("auditors")
        var auditors: List<Auditor>? = ArrayList<Auditor>()

        class Auditor {
            @SerializedName("id")
            var id: Long? = 0

            @SerializedName("name")
            var name: String? = ""
        }

        /**
         * The only status values named here; any other number from the server matches none of
         * them.
         */
        companion object {
            const val STATUS_UN_SUBMIT = 0
            const val STATUS_CHECKING = 1
            const val STATUS_REFUSE = 2
        }
    }

    class Owner {
        @SerializedName("id")
        var id: Long? = 0

        @SerializedName("name")
        var name: String? = ""
    }

    class Company {
        @SerializedName("id")
        var id: Long? = 0

        @SerializedName("name")
        var name: String? = ""
    }

    class EpSuperAdmin {
        @SerializedName("id")
        var id: Long? = 0

        @SerializedName("name")
        var name: String? = ""
    }

    class ReasonBody {
        @SerializedName("reason")
        var reason: String? = ""
    }
}
