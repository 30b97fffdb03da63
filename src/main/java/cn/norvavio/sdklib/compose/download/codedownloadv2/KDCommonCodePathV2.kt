/*
 * Maps each package kind to folders under the storage root and keeps that kind's config list as
 * one JSON string in light key-value storage, keyed by the kind's key. Reads go through
 * getCodePkgConfigList, which parses with the kind's Type; each write re-reads the whole list,
 * edits it in memory and stores it back through putConfig. putActivateConfig and removeFirstConfig
 * both filter by identification(), so at most one stored entry per identity survives either call.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import cn.norvavio.sdklib.basicability.storage.KDLightStorageHelper
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import java.io.File

class KDCommonCodePathV2: IKDCodePathV2 {

    /**
     * A getter, so a new storage helper is built on every access rather than held in a field.
     */
    private val offlineCodeKv
        get() = KDLightStorageHelper("offline_code_infoPACKAGE")

    override fun applyCodePath(kind: KDDownloadV2Kind, version: String): String {
        // For key padHome and version 1.2.0 this gives <root>/offline_code/padHome/1.2.0.
        val path =  "${getBaseCodePath(kind)}${File.separatorChar}${version}"
        return path
    }

    override fun applyCodeDownloadPath(kind: KDDownloadV2Kind, version: String): String {
        // The version argument is not used here, so every version of a kind shares this one
        // download folder.
        val path =  "${getBaseCodePath(kind)}${File.separatorChar}download"
        return path
    }

    override fun getCodePkgConfigList(kind: KDDownloadV2Kind): List<IKDCodePkgConfigV2>? {
        val type = kind.toCodePathType()
        val infoJson = offlineCodeKv.getValue(type)
        // No stored entry, or an empty one, reads as null rather than an empty list.
        if (infoJson.isNullOrEmpty()) {
            return null
        }
        return kind.type.resolverJson2ConfigV2(infoJson)
    }

    override fun getActivateConfig(kind: KDDownloadV2Kind): IKDCodePkgConfigV2? {
        val list = getCodePkgConfigList(kind)

        // Returns the first entry with isActivate set, in stored order, or null if none is set.
        list?.forEach {
            if (it.isActivate) {
                return it
            }
        }
        return null
    }


    override fun putActivateConfig(
        kind: KDDownloadV2Kind,
        configV2: IKDCodePkgConfigV2
    ): Boolean {
        val codePkgConfigList = getCodePkgConfigList(kind)
        // Any stored entry with the same identity as configV2 is dropped, and every remaining
        // entry is marked inactive. configV2 itself is then appended unchanged, so it ends up as
        // the last entry.
        val filterCodePkgConfigList = codePkgConfigList
            ?.filter { it.identification() != configV2.identification() }
            .orEmpty()
            .onEach { it.isActivate = false }
            .toMutableList()
        filterCodePkgConfigList.add(configV2)
        putConfig(kind, filterCodePkgConfigList)
        return true
    }

    override fun removeFirstConfig(kind: KDDownloadV2Kind, configV2: IKDCodePkgConfigV2): Boolean {
        val codePkgConfigList = getCodePkgConfigList(kind)
        var configList = codePkgConfigList?.filter {
            it.identification() != configV2.identification()
        }

        // With maxSize 2, stored A (initialTime 100) and B (200), and a new C: the filtered size
        // is 2 >= 2, so A and its folder are removed and [B] is stored. If C is B instead, the
        // filtered size is 1 and nothing changes.
        if ((configList?.size ?: 0) >= maxConfig(kind)) {
            // Drop the oldest stored version
            val removeTarget = configList?.minBy {
                it.initialTime
            }
            KDFileUtils.delete(removeTarget?.applyCodePath())
            // This filters the original list, not the filtered one, so an entry matching configV2
            // is kept.
            configList = codePkgConfigList?.filter {
                it.identification() != removeTarget?.identification()
            }
            putConfig(kind, configList)
        }

        return true
    }

    private fun putConfig(kind: KDDownloadV2Kind, configs: List<IKDCodePkgConfigV2>?) {
        offlineCodeKv.put(kind.toCodePathType(), KDGsonUtils.toJson(configs))
    }

    private fun getBaseCodePath(kind: KDDownloadV2Kind): String {
        return "${KDPathAbility.getRootPath()}${File.separatorChar}offline_code${File.separatorChar}${kind.toCodePathType()}"
    }

    private fun maxConfig(kind: KDDownloadV2Kind): Int {
        return kind.maxSize
    }
}
