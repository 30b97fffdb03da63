/*
 * Immutable value holding SDK name, app name and numeric client version.
 */
package cn.norvavio.sdklib.data

data class KDBridgeV3Config(
        val sdkName: String,
        val appName: String,
        val clientVersion: Int
)
