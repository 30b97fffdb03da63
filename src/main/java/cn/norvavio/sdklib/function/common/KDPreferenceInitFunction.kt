/*
 * Reads feature switches that are stored in preferences as JSON strings and copies them into
 * global settings. init runs the new-docs step: it stores the quick-preview flag and marks each
 * listed office type as supported in a shared map. The preview step parses its entry with the same
 * pattern and passes the global, offline-edit, preview and edit values to KDFacade.
 */
package cn.norvavio.sdklib.function.common

import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.basicability.preference.KDPreferenceClient
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.constant.isGlobalEnable
import cn.norvavio.sdklib.constant.isOfflineEnable
import cn.norvavio.sdklib.constant.KDModuleGlobal
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.preference.KDNewDocsPreference

internal object KDPreferenceInitFunction {

    fun init() {
        initModelsNewdocs()
    }

    private fun initModelsPreview() {
        val key = "models_preview_edit"
        val TAG = "KDPreferenceInitFunction"
        // If the preference is missing or is not a String, "{}" is parsed instead, which gives
        // false flags and null arrays. Text that is not valid JSON throws JSONException here.
        val jsonObject = org.json.JSONObject(
            KDPreferenceClient.preferences(listOf(key))
                .opt(key) as? String ?: "{}"
        )
        val global = jsonObject.optBoolean("global")
        val offlineEdit = jsonObject.optBoolean("offline_edit")
        // Entries that are not strings are dropped before conversion, so ["word", 3, null] gives
        // one kind. If the key is absent, the result is null, not an empty list.
        val previews = jsonObject.optJSONArray("previews")?.let {
            val length = it.length()
            arrayListOf<String?>().apply {
                for (i in 0 until length) {
                    add(it.opt(i) as? String)
                }
            }.filterNotNull().map {
                KDFile.kindBuildByOfficeType(it)
            }
        }
        val edites = jsonObject.optJSONArray("edites")?.let {
            val length = it.length()
            arrayListOf<String?>().apply {
                for (i in 0 until length) {
                    add(it.opt(i) as? String)
                }
            }.filterNotNull().map {
                KDFile.kindBuildByOfficeType(it)
            }
        }

        // A missing array is passed on as null.
        KDFacade.setGlobalEnable(global, offlineEdit, previews, edites)

        // The logged values are read back from the global state after the update.
        logD(
            TAG, "initModelsPreview :" +
                    "switch === $isGlobalEnable  $isOfflineEnable  ${KDModuleGlobal.previewMap}  ${KDModuleGlobal.offlineEditMap}"
        )
    }

    private fun initModelsNewdocs() {
        val key = "models_newdocs"
        val TAG = "KDPreferenceInitFunction"

        val jsonObject = org.json.JSONObject(
            KDPreferenceClient.preferences(listOf(key))
                .opt(key) as? String ?: "{}"
        )
        jsonObject.optBoolean("newdocs_quick_preview")
        KDNewDocsPreference.newDocsQuickPreview =
            jsonObject.optBoolean("newdocs_quick_preview")
        // The shared map is changed in place and entries are only ever set to true, so types
        // marked earlier are never cleared here. A duplicate entry just writes true again.
        val supportModels = KDNewDocsPreference.supportModels
        jsonObject.optJSONArray("support_models")?.let {
            val length = it.length()
            arrayListOf<String?>().apply {
                for (i in 0 until length) {
                    add(it.opt(i) as? String)
                }
            }.filterNotNull().map {
                // The map call is used only for its side effect, and its result list is discarded.
                supportModels[KDFile.kindBuildByOfficeType(it)] = true
            }
        }
        logD(
            TAG,
            "initModelsNewdocs : switch === ${KDNewDocsPreference.newDocsQuickPreview}  ${KDNewDocsPreference.supportModels}"
        )
    }
}
