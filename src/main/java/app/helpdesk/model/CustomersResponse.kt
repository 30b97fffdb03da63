/*
 * Gson response model: a customers list where each wrapper carries id, name, avatar and a nested
 * customer object mapped to CustomerUser.
 */
package app.helpdesk.model

import com.google.gson.annotations.SerializedName

class CustomersResponse {
    /**
     * 客户信息列表
     */
    @SerializedName("customers")
    var customers: List<CustomerWrapper>? = null
        /**
         * Private setters leave Kotlin callers read-only. Gson fills the fields by reflection, so
         * values stay null or 0 when a key is absent.
         */
        private set

    class CustomerWrapper {
        /**
         * 客户id
         */
        @SerializedName("id")
        var customerId: Long = 0
            private set

        /**
         * 客户名称
         */
        @SerializedName("name")
        var customerName: String? = null
            private set

        /**
         * 头像
         */
        @SerializedName("avatar")
        var avatarUrl: String? = null
            private set

        /**
         * 具体数据
         */
        @SerializedName("customer")
        var customerUser: CustomerUser? = null
            private set
    }

    class CustomerUser {
        /**
         * 客户用户id
         */
        @SerializedName("id")
        var userId: Long = 0
            private set

        /**
         * 客户用户名称
         */
        @SerializedName("name")
        var userName: String? = null
            private set

        /**
         * 头像
         */
        @SerializedName("avatar")
        var userAvatar: String? = null
            private set
    }
}
