/*
 * Reads preference values by key from KDConfigManager's preference source, or gives an empty
 * JSONObject when that source is null.
 */
package cn.norvavio.sdklib.basicability.preference

import cn.norvavio.sdklib.config.KDConfigManager
import org.json.JSONObject

object KDPreferenceClient {

    inline fun <reified T> preference(key: String): T? {
        // The reified cast yields null when the key is absent or holds another type.
        return preferences(listOf(key)).opt(key) as? T
    }

    fun preferences(keys: List<String>): JSONObject {
        return KDConfigManager.getInstance().preference?.preference(keys.toTypedArray()) ?: JSONObject()
    }
}
