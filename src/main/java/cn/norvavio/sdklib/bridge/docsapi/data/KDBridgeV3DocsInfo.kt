/*
 * Holds one document record that Gson reads or writes under the JSON keys listed, with file
 * identity, three timestamps, sync state and package paths. Its one method, webCanUpdate, decides
 * from the record's own fields alone whether the web side may update it.
 */
package cn.norvavio.sdklib.bridge.docsapi.data

import cn.norvavio.sdklib.utils.isPositive
import com.google.gson.annotations.SerializedName

/**
 * The Kotlin property kdExtends is bound to the JSON key "extends" through its annotation.
 */
data class KDBridgeV3DocsInfo(
    @SerializedName("localId")
    val localId: String?,
    @SerializedName("fileType")
    val fileType: String? = null,
    @SerializedName("fileName")
    val fileName: String? = null,
    @SerializedName("fileId")
    val fileId: String? = null,
    @SerializedName("createTimeL")
    val createTimeL: Long? = 0,
    @SerializedName("accessTimeL")
    val accessTimeL: Long? = 0,
    @SerializedName("modifyTimeL")
    val modifyTimeL: Long? = 0,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("fileSyncStatus")
    val fileSyncStatus: Int? = 0,
    @SerializedName("cleanable")
    val cleanable: Int? = 0,
    @SerializedName("extends")
    val kdExtends: String? = null,
    @SerializedName("pkgDataPath")
    val pkgDataPath: String? = null,
    @SerializedName("pkgSyncPath")
    val pkgSyncPath: String? = null,
    @SerializedName("pkgCachePath")
    val pkgCachePath: String? = null,
    @SerializedName("pkgVersion")
    val pkgVersion: String? = null,
    @SerializedName("pkgSyncServer")
    val pkgSyncServer: String? = null,
    @SerializedName("pkgUpgradeServer")
    val pkgUpgradeServer: String? = null,
    @SerializedName("pkgExtends")
    val pkgExtends: String? = null
) {
    /**
     * 网页端是否可更新该数据
     */
    fun webCanUpdate(): Boolean {
        // The result is true only when all five checks pass, so any single filled field makes it
        // false: a non-empty fileType or source, or any timestamp that isPositive accepts.
        return (fileType.isNullOrEmpty()
            && !createTimeL.isPositive()
            && !accessTimeL.isPositive()
            && !modifyTimeL.isPositive()
            && source.isNullOrEmpty())
    }
}
