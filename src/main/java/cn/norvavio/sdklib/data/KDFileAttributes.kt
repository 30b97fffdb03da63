/*
 * Holds optional file metadata; only isOfflineEdit is visible outside the module.
 */
package cn.norvavio.sdklib.data

data class KDFileAttributes(
    val isOfflineEdit:Boolean? = null,
    internal val updateTime:Long? = null,
    internal val fileName: String? = null,
    internal val pkgInfo: KDFilePkgInfoAttributes? = null,
    internal val cleanable:Boolean? = null,
    internal val checkSum:String? = null,
    internal val extension:String? = null
) {
    /**
     * Returns a new instance that keeps every other field and replaces only fileName, which may be
     * null.
     */
    fun setUpdateFileName(fileName:String?):KDFileAttributes{
        return KDFileAttributes(
            isOfflineEdit,updateTime,fileName, pkgInfo = pkgInfo,cleanable = cleanable, checkSum = checkSum,extension = this.extension
        )
    }
}
