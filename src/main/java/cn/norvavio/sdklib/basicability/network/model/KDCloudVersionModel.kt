/*
 * Models a Gson-parsed version-query response: a status made of code, result and ucode, plus four
 * version records that share one shape. Every property is nullable, so a key absent from the JSON
 * leaves that property null.
 */
package cn.norvavio.sdklib.basicability.network.model

import com.google.gson.annotations.SerializedName

data class KDCloudVersionModel(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("data")
    val data: ServiceData?,
    @SerializedName("result")
    val result: String?,
    @SerializedName("ucode")
    val ucode: Int?
) {
    data class ServiceData(
        @SerializedName("mobilenewdocs")
        val mobilenewdocs: Data?,
        @SerializedName("padhome")
        val padhome: Data?,
        @SerializedName("padnewdocs")
        val padnewdocs: Data?,
        @SerializedName("mobiledecompress")
        val mobiledecompress: Data?
    ) {
        /**
         * forceUpdate is typed Int rather than Boolean, so callers compare it against a number.
         */
        data class Data(
            @SerializedName("app")
            val app: String?,
            @SerializedName("assets")
            val assets: String?,
            @SerializedName("branch")
            val branch: String?,
            @SerializedName("createTime")
            val createTime: Long?,
            @SerializedName("env")
            val env: String?,
            @SerializedName("forceUpdate")
            val forceUpdate: Int?,
            @SerializedName("key")
            val key: String?,
            @SerializedName("success")
            val success: String?,
            @SerializedName("version")
            val version: String?
        )
    }
}
