/*
 * Holds a Gson-mapped prefetch reply: a status, a message, a code and a list of entries. Each
 * entry carries front package details and optional patch data. Getters on each entry work out its
 * checksum, file kind and a task key, and they recompute these from the nullable fields on every
 * access.
 */
package cn.norvavio.sdklib.compose.download.model

import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.officeType2Kind
import com.google.gson.annotations.SerializedName

data class PrefetchCodeResponse(
    @SerializedName("result")
    val result: String? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("data")
    val data: List<Data>? = null
) {
    /**
     * Success depends only on result being exactly "ok", so code and msg are not consulted here,
     * and a null result counts as failure.
     */
    val isSuccess: Boolean
        get() = result == "ok"

    data class Data(
        @SerializedName("office_type")
        val office_type: String? = null,
        @SerializedName("cdn_path")
        val cdn_path: String? = null,
        @SerializedName("must_upgrade")
        val must_upgrade: Boolean = false,
        @SerializedName("now_time")
        val now_time: Long? = null,
        @SerializedName("front_data")
        val front_data: FrontFata? = null,
        @SerializedName("patch_data")
        val patchData: PatchData? = null
    ) {
        /**
         * This is null when front_data is absent or has no checksums.
         */
        val sha: String?
            get() = front_data?.checksums

        val fileKind: KDFile.Kind
            get() = officeType2Kind(office_type)
        /**
         * Kotlin string concatenation turns a null part into the text "null", so office_type "doc"
         * with no checksum gives "docnull".
         */
        val taskId: String
            get() {
                return office_type + sha
            }
    }

    data class FrontFata(
        @SerializedName("front_ver")
        val front_ver: String? = null,
        @SerializedName("download_url")
        val download_url: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("compress")
        val compress: String? = null,
        @SerializedName("fsize")
        val fsize: Long? = null,
        @SerializedName("build_time")
        val build_time: Long? = null,
        @SerializedName("expire_time")
        val expire_time: Long? = null,
        @SerializedName("checksums")
        val checksums: String? = null
    )

    data class PatchData(
        @SerializedName("patch_download_url")
        val downloadUrl: String? = null,
        @SerializedName("expire_time")
        val expireTime: Long? = null,
        @SerializedName("hash")
        val hash: String? = null,
        @SerializedName("md5")
        val md5: String? = null
    )
}
