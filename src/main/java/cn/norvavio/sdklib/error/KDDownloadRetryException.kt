/*
 * Passes its optional message, null by default, to KDException; without @JvmOverloads, Java
 * callers must supply it.
 */
package cn.norvavio.sdklib.error

class KDDownloadRetryException(message: String? = null) : KDException(message)
