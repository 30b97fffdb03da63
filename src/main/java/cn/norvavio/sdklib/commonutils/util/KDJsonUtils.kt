package cn.norvavio.sdklib.commonutils.util

import org.json.JSONObject

/**
 * JSON 取值工具类，取不到时返回默认值
 */
object KDJsonUtils {

    fun getBoolean(jsonObject: JSONObject?, key: String, defaultValue: Boolean = false): Boolean =
        jsonObject?.optBoolean(key, defaultValue) ?: defaultValue

    fun getLong(jsonObject: JSONObject?, key: String, defaultValue: Long = -1): Long =
        jsonObject?.optLong(key, defaultValue) ?: defaultValue

    fun getString(jsonObject: JSONObject?, key: String, defaultValue: String? = ""): String? {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) return defaultValue
        return jsonObject.optString(key, defaultValue)
    }

    fun getString(json: String?, key: String, defaultValue: String? = ""): String? =
        getString(toJSONObject(json), key, defaultValue)

    fun getJSONObject(json: String?, key: String, defaultValue: JSONObject?): JSONObject? =
        toJSONObject(json)?.optJSONObject(key) ?: defaultValue

    private fun toJSONObject(json: String?): JSONObject? {
        if (json.isNullOrEmpty()) return null
        return try {
            JSONObject(json)
        } catch (e: Exception) {
            null
        }
    }
}
