/*
 * Models a Gson-deserialized prefetch reply: a status string, message and code, plus a nested
 * payload with size, version, package details, a download url, times and a checksum. isSuccess and
 * canDownload are independent checks, so a successful reply can still lack a url.
 */
package cn.norvavio.sdklib.compose.download.model

import com.google.gson.annotations.SerializedName

data class PrefetchFileDataResponse(
    @SerializedName("result") val result: String? = null,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("code") val code: Int? = null,
    @SerializedName("data") val data: Data? = null,
) {

    val sha: String?
        get() {
            return data?.checksum
        }

    fun isSuccess(): Boolean {
        // Exact, case-sensitive match; a null or any other result counts as failure.
        return result == "ok"
    }

    fun canDownload(): Boolean {
        // False if data or url is null, or url is empty.
        return !data?.url.isNullOrEmpty()
    }

    data class Data(
        @SerializedName("fsize") val fsize: Long? = null,
        @SerializedName("fversion") val fversion: Long? = null,
        @SerializedName("package_info") val package_info: FileDataPackageInfo? = null,
        @SerializedName("package_file_clean") val package_file_clean: Boolean? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("now_time") val now_time: Long? = null,
        @SerializedName("expire_time") val expire_time: Long? = null,
        @SerializedName("checksum") val checksum: String? = null,
    )
}
