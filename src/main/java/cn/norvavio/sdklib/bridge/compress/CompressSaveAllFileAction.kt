package cn.norvavio.sdklib.bridge.compress

import cn.norvavio.sdklib.analytics.KDAnalyticsListener
import java.io.File

/**
 * 创建解压保存全部文件的 Action
 */
internal fun compressSaveAllFileAction(outPath: File, pathInfo: String): (KDAnalyticsListener) -> Unit = { it.compressSaveAllFile(outPath, pathInfo) }
