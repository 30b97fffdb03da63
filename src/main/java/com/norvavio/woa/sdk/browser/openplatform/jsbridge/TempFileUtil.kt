/*
 * Maps real file paths to virtual paths made of a fixed prefix plus the WMD5Util.encode result of
 * the real path, and maps them back. Mappings live in an in-memory map guarded by synchronized
 * blocks and are also written to shared preferences. After the memory map is lost, lookups fall
 * back to preferences and refill the map.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge

import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WSharedPreferences

object TempFileUtil {

    // 临时给文件一个虚拟path，在本地会还原本地真实的路径
    private val tempFileMap = HashMap<String, String>()

    private const val TEMP_PATH_PREFIX = "ksoxz://temp/"
    private const val TEMP_PATH_CONFIG = "temp_path_config"

    fun getTempPath(realPath: String): String? {
        if (realPath.isEmpty()) {
            return null
        }
        // An empty real path returns null earlier, so no mapping is ever stored for it.
        val tempPath = TEMP_PATH_PREFIX + WMD5Util.encode(realPath)
        synchronized(tempFileMap) { tempFileMap[tempPath] = realPath }
        //永久存着真实地址，确保关闭 web 容器后还生效
        WSharedPreferences.get(TEMP_PATH_CONFIG).edit()
            .putString(tempPath, realPath).commit()
        return tempPath
    }

    fun getRealPath(tempPath: String?): String? {
        if (tempPath.isNullOrEmpty()) {
            return null
        }
        var realPath = synchronized(tempFileMap) { tempFileMap[tempPath] }

        // On a memory miss, preferences are read. A missing entry there yields an empty string
        // rather than null, and that empty result is not cached.
        if (realPath.isNullOrEmpty()) {
            realPath = WSharedPreferences.get(TEMP_PATH_CONFIG).getString(tempPath, "") ?: ""
            if (realPath.isNotEmpty()) {
                synchronized(tempFileMap) { tempFileMap[tempPath] = realPath }
            }
        }
        return realPath
    }
}
