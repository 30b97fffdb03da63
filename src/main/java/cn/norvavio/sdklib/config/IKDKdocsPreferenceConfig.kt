/*
 * Maps requested keys with KDKdcosPreferenceTransform, passes them to the implementer's fetch,
 * then maps the fetched result back through resultTransform.
 */
package cn.norvavio.sdklib.config

import org.json.JSONObject

interface IKDKdocsPreferenceConfig : IKDPreferenceConfig {
    override fun preferenceTransform(): KDPreferenceTransform = KDPreferenceTransform.KDKdcosPreferenceTransform

    override fun preference(keys: Array<String>): JSONObject {
        // Reads the "kdocs" array from the transformed keys and keeps only its string entries; if
        // the array is missing, fetch still runs with an empty array.
        val kdKeys =
            preferenceTransform().transform(keys).optJSONArray("kdocs")
                ?.let { array -> (0 until array.length()).mapNotNull { array.opt(it) as? String } }
                ?.toTypedArray() ?: emptyArray()
        return preferenceTransform().resultTransform(fetch(kdKeys))
    }

    fun fetch(keys: Array<String>): JSONObject
}
