package com.norvavio.woa.sdk.upgrade.util

import android.content.Context
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.sdk.upgrade.task.entity.Version
import java.io.File

/**
 * @des 本地安装包检查：安装包保存在 files/<版本名>/<文件名>
 */
object SdkVersionCheckUtil {

    /**
     * 该版本（服务端返回的最新版本）对应的本地安装包路径，文件不一定存在
     */
    @JvmStatic
    fun getLocalApkFile(context: Context, version: Version): File {
        val newest = version.newest ?: version
        val fileName = newest.filename ?: version.file?.fileName ?: ""
        return File(File(context.filesDir, newest.versionName), fileName)
    }

    /**
     * 安装包存在且非空；服务端给出 hash 时还须与文件 md5 一致
     */
    @JvmStatic
    fun isValidApk(file: File?, version: Version?): Boolean {
        if (file == null || !file.isFile || file.length() == 0L || version == null) {
            return false
        }
        val hash = (version.newest ?: version).hash
        return hash.isNullOrEmpty() || hash.equals(WMD5Util.getFileMD5(file), ignoreCase = true)
    }

    /**
     * 本地已下载且比当前安装版本新的有效安装包，没有时为 null
     */
    @JvmStatic
    fun hasLocalFileWhetherNewest(context: Context, version: Version?): File? {
        if (version == null || !Version.isBigger(version.newest ?: version, SdkAppUtil.getVersion(context))) {
            return null
        }
        val file = getLocalApkFile(context, version)
        return if (isValidApk(file, version)) file else null
    }
}
