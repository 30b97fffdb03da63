/*
 * Process-wide flags: which file kinds may be created (false when a kind is unknown), and a
 * quick-preview switch.
 */
package cn.norvavio.sdklib.preference

import cn.norvavio.sdklib.data.KDFile

object KDNewDocsPreference {

    val supportModels: HashMap<KDFile.Kind, Boolean> by lazy {
        HashMap()
    }

    fun kindSupportCreate(kind: KDFile.Kind): Boolean = supportModels[kind] ?: false

    var newDocsQuickPreview: Boolean = false
}
