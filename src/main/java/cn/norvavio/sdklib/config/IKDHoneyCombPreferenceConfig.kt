/*
 * Builds a preference result by splitting the requested keys into numeric groups, fetching each
 * group and merging the values. Implementers supply only fetch. preference runs the HoneyComb
 * transform on the keys first and on the merged object last.
 */
package cn.norvavio.sdklib.config

import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONObject

interface IKDHoneyCombPreferenceConfig : IKDPreferenceConfig {

    /**
     * Returns a Gson object with the values of fieldNames within group type.
     */
    fun fetch(type: Int, fieldNames: Array<String>): JsonObject


    override fun preference(preferenceKey: Array<String>): JSONObject {
        val transform = preferenceTransform().transform(preferenceKey)

        val result = JSONObject()

        // Each key of the transform is a group id mapped to the keys to fetch for it; results are merged.
        transform.keys().forEach { type ->
            val int = type.toInt()
            // A group whose value is not an array gets an empty name list but is still fetched,
            // and non-string entries are dropped.
            val tempArray: JSONArray? = transform.optJSONArray(type)
            val tempKey = tempArray?.let {
                val s = mutableListOf<String>()
                for (i in 0 until it.length()) {
                    val temp = it.opt(i)
                    if (temp is String) {
                        s.add(temp)
                    }
                }
                s.toTypedArray()
            } ?: arrayOf()

            KDGsonUtils.toJson(fetch(int, tempKey)).let { str ->
                val oj = JSONObject(str)
                // When two groups return the same key, the later group's value overwrites the
                // earlier one.
                oj.keys().forEach {
                    result.put(it, oj.get(it))
                }
            }
        }

        return preferenceTransform().resultTransform(result)
    }

    override fun preferenceTransform(): KDPreferenceTransform {
        return KDPreferenceTransform.KDHoneyCombPreferenceTransform
    }


}
