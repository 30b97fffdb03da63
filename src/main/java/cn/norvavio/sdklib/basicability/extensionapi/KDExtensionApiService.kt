/*
 * Holds optional extension implementations for the SDK. The zip-merge API must be assigned by
 * callers, while the archive reader is loaded by reflection on first read if none was assigned.
 * Both accessors log when the API is absent and return null rather than failing, so callers must
 * handle a missing feature.
 */
package cn.norvavio.sdklib.basicability.extensionapi

import cn.norvavio.compressapi.KDArchiveReaderApi
import cn.norvavio.sdklib.config.logI
import cn.norvavio.sdklib.utils.KDDebugLog
import cn.norvavio.zipmergeapi.IKDZipMergeApi

object KDExtensionApiService {
    private const val TAG = "KDExtensionApiService"

    var zipMergeApi: IKDZipMergeApi? = null

    var archiveReaderApi: KDArchiveReaderApi? = null
        get() {
            // The load is retried on every read while the field stays null, so a missing class
            // costs a reflection attempt and a log line each time.
            if (field == null) {
                field = createArchiveReader()
            }
            if (field == null) {
                logI(TAG, "getArchiveReaderApi : no support")
            }
            return field
        }
        set(value) {
            field = value
        }

    fun getZipApi(): IKDZipMergeApi? {
        if (zipMergeApi == null) {
            logI(TAG, "getZipApi : no support")
        }
        return zipMergeApi
    }

    private fun createArchiveReader(): KDArchiveReaderApi? {
        return try {
            val clazz = Class.forName("cn.norvavio.compressapiextension.archive.KDDefaultArchiveReader")
            val constructor = clazz.getConstructor()
            val instance = constructor.newInstance()
            val api = instance as? KDArchiveReaderApi
            KDDebugLog.d(TAG, "Loaded KDArchiveReaderApi")
            api
        } catch (e: ClassNotFoundException) {
            // 该功能为 KDSdkLib 的拓展功能，允许某些依赖库为空
            null
        } catch (e: Exception) {
            KDDebugLog.e(TAG, "Error instantiating KDArchiveReaderApi extension", e)
            null
        }
    }
}
