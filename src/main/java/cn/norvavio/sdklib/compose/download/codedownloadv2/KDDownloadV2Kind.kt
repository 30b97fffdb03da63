/*
 * Describes a kind of code package: key serves as both the storage key and the folder name, Type
 * parses stored configs and supplies the path helper, and maxSize is the number of versions to
 * keep. Kinds are built from saved JSON through createKind, which reads the fields toJson writes,
 * or from fixed tables for web URL kinds and file kinds.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDWebUrl
import cn.norvavio.sdklib.extend.getOfficeType
import cn.norvavio.sdklib.utils.optStringOrNull
import org.json.JSONException
import org.json.JSONObject

/**
 * 包类型
 * @param key 存储使用的key
 * @param type 区分资源的类型
 * @param maxSize 保留的最大版本数
 */
class KDDownloadV2Kind private constructor(
        val key: String,
        val type: Type,
        val maxSize: Int
) {
    companion object {
        fun createKind(saveJson: JSONObject): KDDownloadV2Kind {
            // A key that optStringOrNull reports as null becomes the empty string.
            val key = saveJson.optStringOrNull("key") ?: ""
            // Whatever number is stored, Type.type maps it to Default.
            val type = Type.type(saveJson.optInt("type"))
            // optInt yields 0 when maxSize is absent or not a number.
            val maxSize = saveJson.optInt("maxSize")
            return KDDownloadV2Kind(key, type, maxSize)
        }

        fun createKindByUrlKind(kind: KDWebUrl.UrlKind): KDDownloadV2Kind {
            return when (kind) {
                // All web URL kinds keep two versions; an unmatched kind shares the single key
                // "unknow" and so the same storage and folder.
                KDWebUrl.UrlKind.PadHome -> KDDownloadV2Kind("padHome", Type.Default, 2)
                KDWebUrl.UrlKind.PadTemplate -> KDDownloadV2Kind("padtemplate", Type.Default, 2)
                KDWebUrl.UrlKind.PhoneTemplate -> KDDownloadV2Kind("phonetemplate", Type.Default, 2)
                KDWebUrl.UrlKind.MobileDecompress -> KDDownloadV2Kind("mobiledecompress", Type.Default, 2)
                else -> KDDownloadV2Kind("unknow", Type.Default, 2)
            }
        }

        fun createKindByFileKind(kind: KDFile.Kind): KDDownloadV2Kind {
            // File kinds keep only one version, keyed by the office type string.
            return KDDownloadV2Kind(kind.getOfficeType(), Type.Default, 1)
        }
    }

    fun applyCodePathV2(): IKDCodePathV2 {
        return type.applyCodePathV2()
    }

    @Throws(JSONException::class)
    fun toJson(): String {
        return JSONObject().apply {
            put("key", key)
            put("type", type.type)
            put("maxSize", maxSize)
        }.toString()
    }

    fun toCodePathType(): String {
        return key
    }

    /**
     * 区分资源的类型
     */
    sealed class Type {
        companion object {
            /**
             * The when has only an else branch, so every input, including null, gives Default.
             */
            fun type(type: Int?): Type {
                return when (type) {
                    else -> Default
                }
            }
        }

        abstract fun resolverJson2ConfigV2(json: String): List<IKDCodePkgConfigV2>

        abstract val type: Int
        abstract fun applyCodePathV2(): IKDCodePathV2
        object Default : Type() {
            override fun resolverJson2ConfigV2(json: String): List<IKDCodePkgConfigV2> {
                // Parses the stored JSON as a list of KDCodePkgConfigV2PublicPage, the one
                // concrete config class used here.
                return KDGsonUtils.fromJson(json, KDGsonUtils.getListType(KDCodePkgConfigV2PublicPage::class.java))
            }

            /**
             * 0 is the value toJson writes for this type.
             */
            override val type: Int
                get() = 0

            override fun applyCodePathV2(): IKDCodePathV2 {
                return KDCommonCodePathV2()
            }
        }
    }

}
