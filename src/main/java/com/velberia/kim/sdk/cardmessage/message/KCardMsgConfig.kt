/*
 * Holds card message settings that Gson fills from JSON: the client types a card does not support,
 * with localized and plain descriptions, and a list of integer operator permissions. The
 * isNotSupport method checks whether the android platform string is among those client types.
 */
package com.velberia.kim.sdk.cardmessage.message

import com.google.gson.annotations.SerializedName
import java.util.Objects

class KCardMsgConfig {

    @SerializedName("nonsupport_client")
    var nonSupportClient: NonSupportClient? = null
        private set

    @SerializedName("operator_allow")
    var operatorAllow: ArrayList<Int>? = null
        private set

    class NonSupportClient {

        @SerializedName("client_type")
        var clientType: Array<String>? = null
            private set

        @SerializedName("describe_i18n")
        var describeI18n: MutableMap<String, String>? = null
            private set

        @SerializedName("describe")
        val describe: String = ""

        /**
         * Returns true only when clientType contains exactly the string android; a null or empty
         * array gives false.
         */
        fun isNotSupport(): Boolean {
            clientType?.let {
                if (it.isNullOrEmpty()) return false
                for (client in it) {
                    if (PLATFORM_ANDROID == client) return true
                }
                return false
            }

            return false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as KCardMsgConfig
        // Equality and hashCode use only operatorAllow, so configs that differ only in
        // nonSupportClient compare equal.
        return operatorAllow == other.operatorAllow
    }

    override fun hashCode(): Int {
        return Objects.hash(operatorAllow)
    }

    companion object {
        const val PLATFORM_ANDROID = "android"
    }
}
