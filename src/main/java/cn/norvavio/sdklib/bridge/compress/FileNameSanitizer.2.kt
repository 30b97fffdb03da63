package cn.norvavio.sdklib.bridge.compress

internal object FileNameSanitizer : (String) -> String {
    /**
     * Each fileNameRegex match becomes an underscore; names without matches are returned
     * unchanged.
     */
    override fun invoke(name: String): String = name.replace(KDCompressRouteApi.fileNameRegex, "_")
}
