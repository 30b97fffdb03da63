/*
 * Preference contract: preference returns a JSONObject for the requested keys, and
 * preferenceTransform supplies the key mapping.
 */
package cn.norvavio.sdklib.config

import org.json.JSONObject

/**
 * 获取时候的偏好设置的实现，如果存在的话会通过这些内容来转换成具体的偏好设置
 */
interface IKDPreferenceConfig : KDConfigManager.IBasicConfig {

    fun preferenceTransform(): KDPreferenceTransform

    fun preference(keys: Array<String>): JSONObject
}
