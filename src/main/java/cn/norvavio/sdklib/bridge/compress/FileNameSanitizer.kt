/*
 * Serves as the (String) -> String sanitizer; names without any fileNameRegex match come back
 * unchanged.
 */
package cn.norvavio.sdklib.bridge.compress

/**
 * 将文件名中匹配 fileNameRegex 的字符替换为 "_"
 */
object FileNameSanitizer : (String) -> String {
    override fun invoke(fileName: String): String =
        fileName.replace(KDCompressRouteApi.fileNameRegex, "_")
}
