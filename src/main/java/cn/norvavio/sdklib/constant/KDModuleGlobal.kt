/*
 * Registry of which file kinds support in-app preview and offline editing. registerMap marks kinds
 * as supported in two maps. globalPreview and globalOffline then report true for a registered kind
 * and false otherwise.
 */
package cn.norvavio.sdklib.constant

import cn.norvavio.sdklib.data.KDFile

object KDModuleGlobal {

    val previewMap: HashMap<KDFile.Kind, Boolean> by lazy {
        hashMapOf<KDFile.Kind, Boolean>()
    }

    val offlineEditMap: HashMap<KDFile.Kind, Boolean> by lazy {
        hashMapOf<KDFile.Kind, Boolean>()
    }

    /**
     * Registration only ever adds: repeated calls keep earlier kinds, and a null list is skipped.
     * The maps are plain HashMaps without synchronization.
     */
    fun registerMap(previews: List<KDFile.Kind>?, offlineEdits: List<KDFile.Kind>?) {
        previews?.forEach {
            previewMap[it] = true
        }

        offlineEdits?.forEach {
            offlineEditMap[it] = true
        }
    }

    /**
     * 判断指定类型的文件是否支持产品内预览功能 true 为支持
     */
    fun globalPreview(
        kind: KDFile.Kind
    ) = run {
        previewMap[kind] ?: false
    }

    /**
     * 判断指定类型的文件是否支持产品内离线编辑功能 true 为支持
     */
    fun globalOffline(
        kind: KDFile.Kind
    ) = run {
        offlineEditMap[kind] ?: false
    }
}
