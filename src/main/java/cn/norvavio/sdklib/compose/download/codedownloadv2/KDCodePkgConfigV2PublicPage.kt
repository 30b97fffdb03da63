/*
 * Implements a code package config as a data class whose SerializedName keys map JSON onto its
 * fields. The kind is kept as JSON text and rebuilt on every read, and the code path comes from
 * the kind's applyCodePathV2 store for serviceVersion. No length or sha1 is given, and validity
 * just means the code exists.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

data class KDCodePkgConfigV2PublicPage(

    @SerializedName("serviceUrl")
    val serviceLoadUrl: String?,

    @SerializedName("createTime")
    var createTime: Long?,

    @SerializedName("forceUpdate")
    val forceUpdate: Int?,

    @SerializedName("version")
    val serviceVersion: String?,

    @SerializedName("available")
    var availableS: Boolean,

    @SerializedName("activate")
    var activateS: Boolean,

    @SerializedName("kindType")
    val kindType: String,

    @SerializedName("verifyInitTime")
    val verifyInitTime: Boolean = false,
) : IKDCodePkgConfigV2 {

    override fun applyCodePath(): String {
        return kind
            .applyCodePathV2()
            .applyCodePath(
                kind,
                serviceVersion ?: ""
            ) ?: ""
    }

    override fun codeIsValid(): Boolean {
        return codeIsExist()
    }

    /**
     * With no version, createTime serves as the identifier; if both are null, it is the text null.
     */
    override fun identification(): String {
        return serviceVersion ?: createTime.toString()
    }

    override val initialTime: Long
        get() = createTime ?: 0L

    override fun updateInitialTime(time: Long) {
        createTime = time
    }

    /**
     * Only 0 turns this off, so a null forceUpdate also forces an upgrade.
     */
    override val isMustUpgrade: Boolean
        get() = forceUpdate != 0

    override val isVerifyInitialTime: Boolean
        get() = verifyInitTime

    override fun serviceUrl(): String? {
        return serviceLoadUrl
    }

    override fun serviceFileLength(): Long? {
        return null
    }

    override fun sha1(): String? {
        return null
    }

    /**
     * kindType is parsed anew on each access, so a malformed kindType throws every time.
     */
    override val kind: KDDownloadV2Kind
        get() = KDDownloadV2Kind.createKind(JSONObject(kindType))

    override val version: String?
        get() = serviceVersion

    override var isAvailable: Boolean
        get() = availableS
        set(value) {
            availableS = value
        }

    override var isActivate: Boolean
        get() = activateS
        set(value) {
            activateS = value
        }
}
