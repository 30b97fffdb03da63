/*
 * Builds the SDK's storage directory paths as strings. The root and cache root come from the
 * client channel when it supplies them, else from kdstorage folders under the app's internal files
 * and external cache dirs. User documents sit under userfiles/<userId>, and extra directories are
 * looked up by key through getOtherPath.
 */
package cn.norvavio.sdklib.basicability.storage

import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.basicability.clientinfo.KDClient
import cn.norvavio.sdklib.commonutils.util.KDPathUtils
import cn.norvavio.sdklib.error.KDFilePathException

import java.io.File
import java.util.HashMap

object KDPathAbility {

    /**
     * These are the keys getOtherPath accepts, and each maps to a subdirectory in pathTypeMap.
     */
    const val cache_test = "test"
    const val decompressPath = "decompress_external_path"
    const val preopenBinary = "preopen_binary"
    const val htmlConvertDir = "html_convert_dir"
    const val codeTempPath = "code_temp_path"
    const val codePatchPath = "code_patch_path"

    /**
     * These fallbacks are computed once when the object initialises, while the channel roots are
     * asked again on every call.
     */
    private val rootPath =
        KDPathUtils.getInternalAppFilesPath() + File.separatorChar + "kdstorage"
    private val rootCachePath =
        KDPathUtils.getExternalAppCachePath() + File.separatorChar + "kdstorage"

    /**
     * The map is built on the first getOtherPath call, so its entries keep the roots in effect at
     * that moment. The decompressPath entry uses the external cache dir and ignores the channel.
     */
    private val pathTypeMap: HashMap<String, String> by lazy {
        hashMapOf(
            cache_test to (getRootCachePath() + File.separatorChar + cache_test),
            codeTempPath to (getRootCachePath() + File.separatorChar + "codedownload"),
            codePatchPath to (getRootPath() + File.separatorChar + "offline_patch"),
            preopenBinary to (getRootCachePath() + File.separatorChar + "preopen"),
            decompressPath to (getExternalCachePath() + File.separatorChar + "decompress"),
            htmlConvertDir to (getRootCachePath() + File.separatorChar + "htmlconvert")
        )
    }

    fun getRootPath(): String {
        return KDClient.instance.channel?.fileStorageSpace() ?: rootPath
    }

    fun getRootCachePath(): String {
        return KDClient.instance.channel?.fileCacheStorageSpace()
            ?: rootCachePath
    }

    fun getExternalCachePath(): String {
        return KDPathUtils.getExternalAppCachePath() + File.separatorChar + "kdstorage"
    }

    fun getDocumentsBasicPath(): String {
        return getRootPath() + File.separatorChar + "userfiles"
    }

    fun getDocumentsPath(): String {
        // The result follows the current userId, so it changes when the account changes.
        return getRootPath() + File.separatorChar + "userfiles" + File.separatorChar + KDAccount.instance.userId
    }

    fun getDocumentPath(localId: String): String {
        return getDocumentsPath() + File.separatorChar + localId
    }

    /**
     * An unknown key throws KDFilePathException instead of returning null.
     */
    fun getOtherPath(type: String): String {
        if (!pathTypeMap.containsKey(type))
            throw KDFilePathException()

        return pathTypeMap[type]!!
    }
}
