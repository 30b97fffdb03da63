/*
 * Translates preference names to and from the key formats of two backends, using the mapping table
 * in a bundled asset. The base class loads and caches that table. For each backend, transform
 * turns requested preference names into a request body, and resultTransform renames reply keys
 * back to preference names. If the table can't be loaded, transform returns an empty object and
 * resultTransform keeps every key as it is.
 */
package cn.norvavio.sdklib.config

import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.commonutils.util.KDUtils
import org.json.JSONArray
import org.json.JSONObject

sealed class KDPreferenceTransform {
    @Volatile
    internal var transform: KDPreference? = null

    /**
     * Parses the asset only while nothing is cached; a failed read or parse yields null, and the
     * load is tried again on the next call.
     */
    internal fun getJson(): KDPreference? {
        if (transform == null) {
            transform = runCatching {
                val json = KDUtils.getApp()
                    .resources.assets.open("kdocs_sdk_assets/kdcos_preference_transform.json").use {
                        it.readBytes().decodeToString()
                    }
                KDGsonUtils.fromJson(json, KDPreference::class.java)
            }.getOrNull()
        }
        return transform
    }

    abstract fun transform(keys: Array<String>): JSONObject

    abstract fun resultTransform(srcResult: JSONObject): JSONObject

    object KDKdcosPreferenceTransform : KDPreferenceTransform() {
        override fun transform(keys: Array<String>): JSONObject {
            return getJson()?.let {
                // The array follows the table's order, not the order of keys; for example, entries
                // dark_mode→theme and font→size with keys [dark_mode] give {"kdocs":["theme"]}.
                it.mappings?.filter { pm -> pm.preference in keys }?.map { pm -> pm.mapping?.kdocs?.key }?.let { list ->
                    JSONObject().apply {
                        put("kdocs", JSONArray().apply {
                            list.forEach { key ->
                                put(key)
                            }
                        })
                    }
                }
            } ?: JSONObject()
        }

        override fun resultTransform(srcResult: JSONObject): JSONObject {
            val transform = getJson()
            val list = transform?.mappings
            return JSONObject().apply {
                // Each reply key is matched against the kdocs keys, so {"theme":1} becomes
                // {"dark_mode":1}; a key with no matching entry is copied under its own name.
                srcResult.keys().forEach { key ->
                    val preference =
                        list?.firstOrNull { it.mapping?.kdocs?.key == key }
                            ?.preference ?: key
                    put(preference, srcResult.opt(key))
                }
            }
        }
    }

    object KDHoneyCombPreferenceTransform : KDPreferenceTransform() {
        override fun transform(keys: Array<String>): JSONObject {
            return getJson()?.let { kdPreference ->
                kdPreference.mappings?.filter { it.preference in keys }?.let { list ->
                    val map = mutableMapOf<String?, MutableList<String?>>()
                    list.forEach {
                        val group = it.mapping?.honeyComb?.group
                        map.getOrPut(group) { mutableListOf() }.add(it.mapping?.honeyComb?.key)
                    }
                    JSONObject().apply {
                        map.keys.forEach { key ->
                            key?.let {
                                put(key, map[key]?.let { JSONArray().apply { map[key]!!.forEach { i -> put(i) } } })
                            }
                        }
                    }
                }
            } ?: JSONObject()
        }

        override fun resultTransform(srcResult: JSONObject): JSONObject {
            return JSONObject().apply {
                srcResult.keys().forEach { key ->
                    val transform = getJson()
                    val list = transform?.mappings
                    val preference =
                        list?.firstOrNull { it.mapping?.honeyComb?.key == key }
                            ?.preference ?: key
                    put(preference, srcResult.opt(key))
                }
            }
        }
    }
}
